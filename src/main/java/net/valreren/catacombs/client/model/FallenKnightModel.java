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
import net.valreren.catacombs.entity.monster.FallenKnightEntity;

/**
 * Armoured DemonModel with a crested helm, a cape, a sword in the right hand and a shield on the
 * left arm. The sword is held at a fixed angle and only moves with its arm.
 */
public class FallenKnightModel extends DemonModel<FallenKnightEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(Catacombs.id("fallen_knight"), "main");

    private final ModelPart cape;
    private final ModelPart shield;

    public FallenKnightModel(ModelPart root) {
        super(root);
        this.cape = this.body.getChild("cape");
        this.shield = this.leftArm.getChild("shield");
        this.strideScale = 0.9F;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // The helm is the head, half a unit larger than a bare one, with a crest along its top.
        root.addOrReplaceChild("head", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-4.5F, -9.0F, -4.5F, 9.0F, 9.0F, 9.0F)
                        .texOffs(36, 0).addBox(-0.5F, -11.0F, -4.0F, 1.0F, 2.0F, 8.0F),
                PartPose.ZERO);

        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create()
                        .texOffs(0, 18).addBox(-4.5F, 0.0F, -2.5F, 9.0F, 12.0F, 5.0F),
                PartPose.ZERO);
        // The cape hangs from the shoulders at the body's back face, z 2.5, down to y 20. A
        // positive xRot lifts its hem backwards.
        body.addOrReplaceChild("cape", CubeListBuilder.create()
                        .texOffs(28, 18).addBox(-4.5F, 0.0F, 0.0F, 9.0F, 20.0F, 1.0F),
                PartPose.offset(0.0F, 0.0F, 2.5F));

        CubeListBuilder arm = CubeListBuilder.create().texOffs(48, 18)
                .addBox(-2.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F);
        PartDefinition rightArm = root.addOrReplaceChild("right_arm", arm, PartPose.offset(-6.5F, 2.0F, 0.0F));
        PartDefinition leftArm = root.addOrReplaceChild("left_arm", arm, PartPose.offset(6.5F, 2.0F, 0.0F));
        // Pivot y 10 is the fist: grip above it, guard and a 14-long blade below. Tilted 1.2 rad
        // forward, the blade points ahead and down at rest and over the shoulder in the wind-up.
        rightArm.addOrReplaceChild("sword", CubeListBuilder.create()
                        .texOffs(22, 39).addBox(-0.5F, -2.0F, -0.5F, 1.0F, 3.0F, 1.0F)
                        .texOffs(26, 39).addBox(-2.5F, 1.0F, -1.0F, 5.0F, 1.0F, 2.0F)
                        .texOffs(40, 39).addBox(-0.5F, 2.0F, -1.0F, 1.0F, 14.0F, 2.0F),
                PartPose.offsetAndRotation(0.0F, 10.0F, 0.0F, -1.2F, 0.0F, 0.0F));
        // The shield is strapped to the outer face of the left arm, x 2 from its pivot.
        leftArm.addOrReplaceChild("shield", CubeListBuilder.create()
                        .texOffs(0, 39).addBox(0.0F, -4.0F, -5.0F, 1.0F, 12.0F, 10.0F),
                PartPose.offset(2.0F, 4.0F, 0.0F));

        CubeListBuilder leg = CubeListBuilder.create().texOffs(48, 34)
                .addBox(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F);
        root.addOrReplaceChild("right_leg", leg, PartPose.offset(-2.0F, 12.0F, 0.0F));
        root.addOrReplaceChild("left_leg", leg, PartPose.offset(2.0F, 12.0F, 0.0F));

        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(FallenKnightEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // The cape stirs ±0.04 rad at rest and streams back up to 0.6 rad more at limbSwingAmount
        // 1. It is a body child, so a pose's body lean is added on top.
        this.cape.xRot = 0.05F + limbSwingAmount * 0.6F + Mth.sin(ageInTicks * 0.07F) * 0.04F;
        // In guard (pose 4) the shield turns 0.5 rad inward across the crossed arms.
        this.shield.yRot = entity.getPoseState() == AbstractCatacombsMonster.POSE_SPECIAL ? 0.5F : 0.0F;
    }
}
