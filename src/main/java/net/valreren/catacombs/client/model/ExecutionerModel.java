package net.valreren.catacombs.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.valreren.catacombs.Catacombs;
import net.valreren.catacombs.entity.AbstractCatacombsMonster;
import net.valreren.catacombs.entity.monster.ExecutionerEntity;

/**
 * Broad, hooded DemonModel with a leather apron and a great axe in the right hand. The axe is a
 * child of the right arm, so the wind-up and strike poses carry it through the chop.
 */
public class ExecutionerModel extends DemonModel<ExecutionerEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(Catacombs.id("executioner"), "main");

    private final ModelPart axe;
    private final ModelPart apron;

    public ExecutionerModel(ModelPart root) {
        super(root);
        this.axe = this.rightArm.getChild("axe");
        this.apron = this.body.getChild("apron");
        this.strideScale = 0.8F;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // The hood is the whole head, with a short peak at the top towards the back.
        root.addOrReplaceChild("head", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-4.5F, -9.0F, -4.5F, 9.0F, 9.0F, 9.0F)
                        .texOffs(36, 0).addBox(-1.5F, -11.0F, -0.5F, 3.0F, 2.0F, 4.0F),
                PartPose.offset(0.0F, -4.0F, 0.0F));

        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create()
                        .texOffs(0, 18).addBox(-6.0F, 0.0F, -3.5F, 12.0F, 14.0F, 7.0F),
                PartPose.offset(0.0F, -4.0F, 0.0F));
        // The apron hangs from the waist at y 12, in front of the body's face at z -3.5.
        body.addOrReplaceChild("apron", CubeListBuilder.create()
                        .texOffs(38, 18).addBox(-4.0F, 0.0F, -1.0F, 8.0F, 8.0F, 1.0F),
                PartPose.offset(0.0F, 12.0F, -3.5F));

        CubeListBuilder arm = CubeListBuilder.create().texOffs(56, 0)
                .addBox(-2.5F, -2.0F, -2.5F, 5.0F, 16.0F, 5.0F);
        PartDefinition rightArm = root.addOrReplaceChild("right_arm", arm, PartPose.offset(-8.5F, -2.0F, 0.0F));
        root.addOrReplaceChild("left_arm", arm, PartPose.offset(8.5F, -2.0F, 0.0F));
        // Pivot y 12 is the fist. The haft runs 4 above it and 14 below, and the blade juts 7
        // forward from its lower end. The 0.5 rad forward tilt keeps the blade off the ground.
        rightArm.addOrReplaceChild("axe", CubeListBuilder.create()
                        .texOffs(76, 0).addBox(-1.0F, -4.0F, -1.0F, 2.0F, 18.0F, 2.0F)
                        .texOffs(84, 0).addBox(-0.5F, 7.0F, -8.0F, 1.0F, 8.0F, 7.0F),
                PartPose.offsetAndRotation(0.0F, 12.0F, 0.0F, -0.5F, 0.0F, 0.0F));

        CubeListBuilder leg = CubeListBuilder.create().texOffs(56, 24)
                .addBox(-2.5F, 0.0F, -2.5F, 5.0F, 14.0F, 5.0F);
        root.addOrReplaceChild("right_leg", leg, PartPose.offset(-3.0F, 10.0F, 0.0F));
        root.addOrReplaceChild("left_leg", leg, PartPose.offset(3.0F, 10.0F, 0.0F));

        return LayerDefinition.create(mesh, 128, 64);
    }

    @Override
    public void setupAnim(ExecutionerEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // While winding up (pose 1) the axe tips back 0.7 rad more on the same 10-tick ramp as the
        // arms, so at full wind-up it hangs behind the head. Otherwise it keeps its 0.5 rad carry.
        float t = Math.min(1.0F, entity.getPoseTicks() / 10.0F);
        this.axe.xRot = entity.getPoseState() == AbstractCatacombsMonster.POSE_WINDUP ? -0.5F - 0.7F * t : -0.5F;
        // Whichever leg swings forward (the more negative xRot) pushes the apron out ahead of it
        // at 80%. A leg swinging back leaves it hanging.
        this.apron.xRot = Math.min(0.0F, Math.min(this.rightLeg.xRot, this.leftLeg.xRot)) * 0.8F;
    }
}
