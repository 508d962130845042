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
import net.valreren.catacombs.entity.monster.ThroneGuardianEntity;

/**
 * Tall sentinel DemonModel with a crested helm, a halberd in the right hand and a tower shield on
 * the left arm. The halberd is kept upright while the guardian walks.
 */
public class ThroneGuardianModel extends DemonModel<ThroneGuardianEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(Catacombs.id("throne_guardian"), "main");

    private final ModelPart crest;
    private final ModelPart halberd;
    private final ModelPart shield;

    public ThroneGuardianModel(ModelPart root) {
        super(root);
        this.crest = this.head.getChild("crest");
        this.halberd = this.rightArm.getChild("halberd");
        this.shield = this.leftArm.getChild("shield");
        this.strideScale = 0.55F;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-5.0F, -10.0F, -5.0F, 10.0F, 10.0F, 10.0F),
                PartPose.offset(0.0F, -5.0F, 0.0F));
        // Pivot y -10 is the top of the helm; the crest runs front to back along it.
        head.addOrReplaceChild("crest", CubeListBuilder.create()
                        .texOffs(40, 0).addBox(-1.0F, -3.0F, -4.0F, 2.0F, 3.0F, 9.0F),
                PartPose.offset(0.0F, -10.0F, 0.0F));

        root.addOrReplaceChild("body", CubeListBuilder.create()
                        .texOffs(0, 20).addBox(-7.0F, 0.0F, -4.0F, 14.0F, 16.0F, 8.0F),
                PartPose.offset(0.0F, -5.0F, 0.0F));

        CubeListBuilder arm = CubeListBuilder.create().texOffs(62, 0)
                .addBox(-3.0F, -2.0F, -3.0F, 6.0F, 16.0F, 6.0F);
        PartDefinition rightArm = root.addOrReplaceChild("right_arm", arm, PartPose.offset(-10.0F, -3.0F, 0.0F));
        PartDefinition leftArm = root.addOrReplaceChild("left_arm", arm, PartPose.offset(10.0F, -3.0F, 0.0F));
        // Gripped at y 13, the shaft rises 22 above the fist and reaches 12 below it. The blade
        // juts 5 forward near the top.
        rightArm.addOrReplaceChild("halberd", CubeListBuilder.create()
                        .texOffs(86, 0).addBox(-0.5F, -22.0F, -0.5F, 1.0F, 34.0F, 1.0F)
                        .texOffs(90, 0).addBox(-0.5F, -19.0F, -5.0F, 1.0F, 6.0F, 4.0F),
                PartPose.offset(0.0F, 13.0F, 0.0F));
        // The tower shield is strapped to the outer face of the left arm and covers y -6 to 14.
        leftArm.addOrReplaceChild("shield", CubeListBuilder.create()
                        .texOffs(100, 0).addBox(0.0F, -8.0F, -6.0F, 2.0F, 20.0F, 12.0F),
                PartPose.offset(3.0F, 5.0F, 0.0F));

        CubeListBuilder leg = CubeListBuilder.create().texOffs(44, 22)
                .addBox(-3.0F, 0.0F, -3.0F, 6.0F, 14.0F, 6.0F);
        root.addOrReplaceChild("right_leg", leg, PartPose.offset(-3.5F, 10.0F, 0.0F));
        root.addOrReplaceChild("left_leg", leg, PartPose.offset(3.5F, 10.0F, 0.0F));

        return LayerDefinition.create(mesh, 128, 64);
    }

    @Override
    public void setupAnim(ThroneGuardianEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        byte pose = entity.getPoseState();
        // The halberd cancels its arm's swing, so the shaft stays upright while walking and in
        // guard. In the wind-up and strike (poses 1 and 2) it follows the arm into the blow.
        this.halberd.xRot = pose == AbstractCatacombsMonster.POSE_WINDUP || pose == AbstractCatacombsMonster.POSE_STRIKE ? 0.0F : -this.rightArm.xRot;
        // In guard (pose 4) the tower shield turns 0.6 rad inward, a wall across the front.
        this.shield.yRot = pose == AbstractCatacombsMonster.POSE_SPECIAL ? 0.6F : 0.0F;
        // The crest rocks ±0.06 rad in time with the stride and is still at rest.
        this.crest.zRot = Mth.sin(limbSwing * 0.6662F) * 0.06F * limbSwingAmount;
    }
}
