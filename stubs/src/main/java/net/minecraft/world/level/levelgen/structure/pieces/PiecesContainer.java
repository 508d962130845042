// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.world.level.levelgen.structure.pieces;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

public record PiecesContainer(List<StructurePiece> pieces) {
    public boolean isEmpty() { return pieces.isEmpty(); }

    public ListTag save(StructurePieceSerializationContext context) {
        ListTag list = new ListTag();
        pieces.forEach(p -> list.add(p.createTag(context)));
        return list;
    }

    /** Each saved piece loads back through the type its "id" names. */
    public static PiecesContainer load(ListTag list, StructurePieceSerializationContext context) {
        List<StructurePiece> pieces = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.getCompound(i);
            StructurePieceType type = BuiltInRegistries.STRUCTURE_PIECE.get(ResourceLocation.parse(tag.getString("id")));
            // Minecraft logs and skips a piece with an unknown id; here one unknown id fails the
            // whole load.
            if (type == null) throw new IllegalArgumentException("Unknown structure piece " + tag.getString("id"));
            pieces.add(type.load(context, tag));
        }
        return new PiecesContainer(pieces);
    }
}
