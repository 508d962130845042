// Stand-in for NeoForge 21.1 (host): only what The Catacombs calls.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterSpawnPlacementsEvent extends Event implements IModBusEvent {
    @SuppressWarnings("unchecked")
    public <T extends Entity> void register(EntityType<T> type, SpawnPlacementType placement, Heightmap.Types heightmap,
                                           SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        SpawnPlacements.Data old = SpawnPlacements.get(type);
        SpawnPlacements.SpawnPredicate<T> combined = predicate;
        if (old != null && operation != Operation.REPLACE) {
            SpawnPlacements.SpawnPredicate<T> before = (SpawnPlacements.SpawnPredicate<T>) old.predicate();
            combined = operation == Operation.AND
                    ? (t, l, s, p, r) -> before.test(t, l, s, p, r) && predicate.test(t, l, s, p, r)
                    : (t, l, s, p, r) -> before.test(t, l, s, p, r) || predicate.test(t, l, s, p, r);
        }
        // Writes into SpawnPlacements at once, whereas NeoForge gathers registrations and applies
        // them only after the event has run.
        SpawnPlacements.register(type, new SpawnPlacements.Data(placement, heightmap, combined));
    }

    public enum Operation { REPLACE, OR, AND }
}
