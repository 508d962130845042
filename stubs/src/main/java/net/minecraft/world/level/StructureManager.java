// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagFiles;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/** The structure starts generated in this level, with the id of their structure. */
public class StructureManager {
    private final List<Entry> starts = new ArrayList<>();

    private record Entry(ResourceLocation structure, StructureStart start) {
    }

    public void addStart(ResourceLocation structure, StructureStart start) {
        starts.add(new Entry(structure, start));
    }

    public List<StructureStart> startsIn(TagKey<Structure> tag) {
        return starts.stream().filter(e -> TagFiles.contains(tag, e.structure())).map(Entry::start).toList();
    }

    /** The start of a structure in the tag with a piece holding pos, or an invalid start. */
    public StructureStart getStructureWithPieceAt(BlockPos pos, TagKey<Structure> tag) {
        for (StructureStart start : startsIn(tag)) {
            if (start.getPieces().stream().anyMatch(p -> p.getBoundingBox().isInside(pos))) return start;
        }
        return StructureStart.INVALID_START;
    }
}
