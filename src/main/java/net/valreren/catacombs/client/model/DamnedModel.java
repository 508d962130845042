package net.valreren.catacombs.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.valreren.catacombs.Catacombs;
import net.valreren.catacombs.entity.AbstractCatacombsMonster;
import net.valreren.catacombs.entity.monster.DamnedEntity;

/**
 * Gaunt, stooping DemonModel with a wailing jaw, ragged cloth at the waist and a broken shackle
 * on the left wrist. The jaw is a head child and the rags a body child.
 */
public class DamnedModel extends DemonModel<DamnedEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(Catacombs.id("damned"), "main");

    private final ModelPart jaw;
    private final ModelPart rags;

    public DamnedModel(ModelPart root) {
        super(root);
        // Both names must match those in createBodyLayer.
        this.jaw = this.head.getChild("jaw");
        this.rags = this.body.getChild("rags");
        // A shamble: at full swing the legs peak at 1.4 × 0.7 = 0.98 rad.
        this.strideScale = 0.7F;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F),
                PartPose.ZERO);
        // The jaw spans z -4 to 0 under the front half of the head. A positive xRot drops its front
        // edge, opening the mouth.
        head.addOrReplaceChild("jaw", CubeListBuilder.create()
                        .texOffs(32, 0).addBox(-3.0F, 0.0F, -4.0F, 6.0F, 2.0F, 4.0F),
                PartPose.offset(0.0F, -1.0F, 0.0F));

        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create()
                        .texOffs(0, 16).addBox(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F),
                PartPose.ZERO);
        // The rags hang from y 10 to 16, over the hips, half a unit wider than the body all round.
        body.addOrReplaceChild("rags", CubeListBuilder.create()
                        .texOffs(24, 16).addBox(-4.5F, 0.0F, -2.5F, 9.0F, 6.0F, 5.0F),
                PartPose.offset(0.0F, 10.0F, 0.0F));

        // Thin arms, 14 long against the body's 12, so the hands hang below the hips.
        root.addOrReplaceChild("right_arm", CubeListBuilder.create()
                        .texOffs(0, 32).addBox(-1.5F, -2.0F, -1.5F, 3.0F, 14.0F, 3.0F),
                PartPose.offset(-5.5F, 2.0F, 0.0F));
        // The left arm adds the shackle ring at the wrist and one broken link under it. They are
        // boxes of the arm itself, so they follow it with no part of their own.
        root.addOrReplaceChild("left_arm", CubeListBuilder.create()
                        .texOffs(0, 32).addBox(-1.5F, -2.0F, -1.5F, 3.0F, 14.0F, 3.0F)
                        .texOffs(12, 32).addBox(-2.0F, 9.0F, -2.0F, 4.0F, 2.0F, 4.0F)
                        .texOffs(28, 32).addBox(-0.5F, 11.0F, -0.5F, 1.0F, 3.0F, 1.0F),
                PartPose.offset(5.5F, 2.0F, 0.0F));

        // The legs end at y 24, the ground.
        CubeListBuilder leg = CubeListBuilder.create().texOffs(32, 32)
                .addBox(-1.5F, 0.0F, -1.5F, 3.0F, 12.0F, 3.0F);
        root.addOrReplaceChild("right_leg", leg, PartPose.offset(-2.0F, 12.0F, 0.0F));
        root.addOrReplaceChild("left_leg", leg, PartPose.offset(2.0F, 12.0F, 0.0F));

        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(DamnedEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // The jaw hangs open 0.25 rad and gapes ±0.15 more about every 63 ticks. A strike (pose 2)
        // tears it wide to 0.7 rad.
        this.jaw.xRot = entity.getPoseState() == AbstractCatacombsMonster.POSE_STRIKE ? 0.7F : 0.25F + Mth.sin(ageInTicks * 0.1F) * 0.15F;
        // The base never sets head.zRot, so the loll of ±0.12 rad is set here every frame.
        this.head.zRot = Mth.sin(ageInTicks * 0.05F) * 0.12F;
        // Added to the base and pose lean, so the stoop of 0.25 rad stays under every pose.
        this.body.xRot += 0.25F;
        // The rags trail back with the stride, up to 0.5 rad at limbSwingAmount 1.
        this.rags.xRot = limbSwingAmount * 0.5F;
    }
}
