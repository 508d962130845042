package net.valreren.catacombs.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Draws a projectile as its texture on one flat square that always faces the camera, so an orb
 * or bolt looks the same from every side. The square is scale blocks wide.
 */
public class InfernalProjectileRenderer<T extends Entity> extends EntityRenderer<T> {

    private final ResourceLocation texture;
    private final float scale;

    public InfernalProjectileRenderer(EntityRendererProvider.Context context, ResourceLocation texture, float scale) {
        super(context);
        this.texture = texture;
        this.scale = scale;
    }

    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();
        poseStack.scale(this.scale, this.scale, this.scale);
        // Turned after scaling, so the square keeps its size while it follows the camera.
        poseStack.mulPose(this.entityRenderDispatcher.cameraOrientation());
        PoseStack.Pose pose = poseStack.last();
        // Cutout without culling: transparent pixels drop out and the back face still draws.
        VertexConsumer buffer = bufferSource.getBuffer(RenderType.entityCutoutNoCull(this.texture));
        // The square spans x -0.5 to 0.5 and y -0.25 to 0.75 before scaling. Lifting it a quarter
        // puts its middle scale / 4 above the entity's feet, at or near the middle of the hitbox
        // for the scales CatacombsClient gives (e.g. 0.5 for the 1.0 meteor at scale 2.0).
        vertex(buffer, pose, packedLight, -0.5F, -0.25F, 0, 1);
        vertex(buffer, pose, packedLight, 0.5F, -0.25F, 1, 1);
        vertex(buffer, pose, packedLight, 0.5F, 0.75F, 1, 0);
        vertex(buffer, pose, packedLight, -0.5F, 0.75F, 0, 0);
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    /**
     * One corner, lit by the given light and untinted (-1 is opaque white). u and v pick the
     * texture corner, 0 to 1. The normal points up, so the square is shaded alike from every side.
     */
    private static void vertex(VertexConsumer buffer, PoseStack.Pose pose, int light, float x, float y,
                               float u, float v) {
        buffer.addVertex(pose, x, y, 0.0F)
                .setColor(-1)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light)
                .setNormal(pose, 0.0F, 1.0F, 0.0F);
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) {
        return this.texture;
    }
}
