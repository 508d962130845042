package net.valreren.catacombs.client.renderer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

/**
 * Draws a Catacombs mob through its model with one fixed texture. CatacombsClient builds one per
 * mob type from the model baked off that mob's LAYER.
 */
public class CatacombsMobRenderer<T extends Mob, M extends EntityModel<T>> extends MobRenderer<T, M> {

    private final ResourceLocation texture;

    public CatacombsMobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius,
                                ResourceLocation texture) {
        super(context, model, shadowRadius);
        this.texture = texture;
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) {
        // Every mob of a type looks the same, so the entity itself is not read.
        return texture;
    }
}
