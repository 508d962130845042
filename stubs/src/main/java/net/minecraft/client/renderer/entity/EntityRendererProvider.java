// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.client.renderer.entity;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;

/** Builds the renderer for one entity type once the layers are known. */
@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /** What a renderer is built from: the dispatcher and the registered model layers. */
    class Context {
        private final EntityRenderDispatcher entityRenderDispatcher;
        private final Map<ModelLayerLocation, Supplier<LayerDefinition>> layers;

        public Context(EntityRenderDispatcher entityRenderDispatcher,
                       Map<ModelLayerLocation, Supplier<LayerDefinition>> layers) {
            this.entityRenderDispatcher = entityRenderDispatcher;
            this.layers = layers;
        }

        public EntityRenderDispatcher getEntityRenderDispatcher() {
            return entityRenderDispatcher;
        }

        /** Bakes a fresh part tree from the layer's definition; a layer never registered fails. */
        public ModelPart bakeLayer(ModelLayerLocation layer) {
            Supplier<LayerDefinition> definition = layers.get(layer);
            if (definition == null) {
                throw new IllegalArgumentException("No model for layer " + layer);
            }
            return definition.get().bakeRoot();
        }
    }
}
