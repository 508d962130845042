/*
 * Drives the Catacombs Compass against a structure generated at chunk 0,0 and checks the
 * translatable message it sends. One helper puts a fresh compass in the main hand and returns the
 * use result. Another reads the newest chat message, so each assertion sees the outcome of the
 * latest use. The single test covers a successful search, the cooldown that follows and a search
 * from too far away.
 */
package net.valreren.catacombs.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.ExampleHost;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.valreren.catacombs.TestWorld;
import net.valreren.catacombs.registry.ModItems;
import net.valreren.catacombs.registry.ModSounds;

/** Job 23: the Catacombs Compass finds a generated catacombs. */
class CompassTest {

    /**
     * Each call builds a new stack, so a PASS on a later call cannot come from state kept on the
     * stack itself.
     */
    private static InteractionResult use(ServerLevel level, ServerPlayer player) {
        ItemStack compass = new ItemStack(ModItems.CATACOMBS_COMPASS.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, compass);
        return compass.use(level, player, InteractionHand.MAIN_HAND).getResult();
    }

    private static MutableComponent lastMessage(ServerPlayer player) {
        return (MutableComponent) player.messages.get(player.messages.size() - 1);
    }

    @Test
    void compassFindsTheCatacombsAndWaitsOutItsCooldown() {
        ServerLevel level = TestWorld.level();
        StructureStart start = ExampleHost.generate(level, ExampleHost.STRUCTURE,
                ExampleHost.decodeStructure(ExampleHost.STRUCTURE), new ChunkPos(0, 0)).start();
        ServerPlayer near = TestWorld.player(level, 300.5, 64, -200.5);

        assertEquals(InteractionResult.CONSUME, use(level, near));
        MutableComponent found = lastMessage(near);
        assertEquals("message.catacombs.compass_found", found.getKey());
        BoundingBox box = start.getBoundingBox();
        // Arguments 0 and 1 are the target's x and z, and both must fall inside the structure's
        // bounding box.
        int x = (Integer) found.getArgs()[0], z = (Integer) found.getArgs()[1];
        assertTrue(box.minX() <= x && x <= box.maxX() && box.minZ() <= z && z <= box.maxZ(), x + ", " + z + " in " + box);
        // Argument 2 is a distance no shorter than the truncated horizontal gap from the player at
        // (300, -200) to that point; 200 + z has the same size as the gap between -200 and z.
        assertTrue((Integer) found.getArgs()[2] >= (int) Math.hypot(300 - x, 200 + z));
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == ModSounds.RELIC_USE.get()));

        // An immediate second use is refused with PASS and sends nothing; after 200 ticks the
        // cooldown has run out and a second message arrives.
        assertEquals(InteractionResult.PASS, use(level, near));
        assertEquals(1, near.messages.size());
        TestWorld.tick(level, 200);
        assertEquals(InteractionResult.CONSUME, use(level, near));
        assertEquals(2, near.messages.size());

        // At x 2000 no structure is in range, so the nothing message is sent, and the immediate
        // retry still returns PASS.
        ServerPlayer far = TestWorld.player(level, 2000.5, 64, 0.5);
        use(level, far);
        assertEquals("message.catacombs.compass_nothing", lastMessage(far).getKey());
        assertEquals(InteractionResult.PASS, use(level, far));
    }
}
