// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.network.chat;

public interface Component {
    /** The text as shown: a translation key rendered through the active language. */
    String getString();

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, args, true);
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, new Object[0], false);
    }
}
