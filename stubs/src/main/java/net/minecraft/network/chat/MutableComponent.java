// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private final boolean translatable;

    MutableComponent(String text, Object[] args, boolean translatable) {
        this.text = text;
        this.args = args;
        this.translatable = translatable;
    }

    /** Formatting only changes how the text looks, which is not drawn here. */
    public MutableComponent withStyle(ChatFormatting... formats) {
        return this;
    }

    /** The translation key, or the literal text. */
    public String getKey() { return text; }

    public Object[] getArgs() { return args; }

    @Override
    public String getString() {
        if (!translatable) return text;
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        return String.format(Language.getInstance().getOrDefault(text), shown);
    }

    @Override public String toString() { return getString(); }
}
