/*
 * Shapes and animates a bloated winged demon whose right arm carries a chain, all layered on
 * DemonModel. createBodyLayer hangs a belly and two wings off the body and the chain off the right
 * arm. The constructor fetches those parts through the inherited body and rightArm fields. In
 * setupAnim, the base class runs first, and the wing buzz, belly sway and chain pose are written
 * afterwards. The arm rotations the base produced are also damped and splayed.
 */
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
import net.valreren.catacombs.entity.boss.BeelzebubEntity;

public class BeelzebubModel extends DemonModel<BeelzebubEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(Catacombs.id("beelzebub"), "main");

    /**
     * belly and the wings move with the torso. chain is a child of the right arm, so it follows
     * that arm's rotation.
     */
    private final ModelPart belly;
    private final ModelPart rightWing;
    private final ModelPart leftWing;
    private final ModelPart chain;

    public BeelzebubModel(ModelPart root) {
        super(root);
        this.belly = this.body.getChild("belly");
        this.rightWing = this.body.getChild("right_wing");
        this.leftWing = this.body.getChild("left_wing");
        // This depends on super(root) having already set rightArm, and on the child name matching
        // createBodyLayer.
        this.chain = this.rightArm.getChild("chain");
        this.strideScale = 0.4F;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // The head is pushed 2 units forward (z −2) relative to the body, giving a hunched
        // posture. The last box is a forward snout.
        root.addOrReplaceChild("head", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-6.0F, -8.0F, -6.0F, 12.0F, 9.0F, 12.0F)
                        .texOffs(48, 0).addBox(-7.0F, -12.0F, -2.0F, 3.0F, 5.0F, 3.0F)
                        .texOffs(60, 0).addBox(4.0F, -12.0F, -2.0F, 3.0F, 5.0F, 3.0F)
                        .texOffs(0, 21).addBox(-5.0F, -3.0F, -8.0F, 10.0F, 4.0F, 3.0F),
                PartPose.offset(0.0F, -4.0F, -2.0F));

        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create()
                        .texOffs(0, 28).addBox(-11.0F, 0.0F, -7.0F, 22.0F, 12.0F, 14.0F),
                PartPose.offset(0.0F, -4.0F, 0.0F));
        // The belly box is larger than the torso on every axis. It starts at y 10, so it overlaps
        // the torso's lower 2 units and bulges below it.
        body.addOrReplaceChild("belly", CubeListBuilder.create()
                        .texOffs(0, 89).addBox(-13.0F, 0.0F, -9.0F, 26.0F, 16.0F, 18.0F),
                PartPose.offset(0.0F, 10.0F, 1.0F));

        CubeListBuilder wing = CubeListBuilder.create().texOffs(72, 28)
                .addBox(0.0F, -1.0F, 0.0F, 20.0F, 14.0F, 1.0F);
        // The mirrored copy reuses the same texture region with the UVs flipped. Its box runs from
        // x −20 to 0, so it extends out the opposite side from the pivot.
        CubeListBuilder mirrored = CubeListBuilder.create().texOffs(72, 28).mirror()
                .addBox(-20.0F, -1.0F, 0.0F, 20.0F, 14.0F, 1.0F);
        // Both wings pivot 7 units behind the body centre, on the torso's back face (torso z
        // −7..7).
        body.addOrReplaceChild("left_wing", wing, PartPose.offset(4.0F, 1.0F, 7.0F));
        body.addOrReplaceChild("right_wing", mirrored, PartPose.offset(-4.0F, 1.0F, 7.0F));

        PartDefinition rightArm = root.addOrReplaceChild("right_arm", CubeListBuilder.create()
                        .texOffs(72, 46).addBox(-4.5F, -3.0F, -4.5F, 9.0F, 22.0F, 9.0F),
                PartPose.offset(-14.0F, -2.0F, 0.0F));
        // The arm box spans y −3..19, so an offset of 19 puts the chain's pivot at the end of the
        // arm. The chain's second box, a 6-unit weight, starts at y 20, near the bottom of its
        // 22-long link.
        rightArm.addOrReplaceChild("chain", CubeListBuilder.create()
                        .texOffs(72, 78).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 22.0F, 2.0F)
                        .texOffs(80, 78).addBox(-3.0F, 20.0F, -3.0F, 6.0F, 6.0F, 6.0F),
                PartPose.offset(0.0F, 19.0F, 0.0F));

        root.addOrReplaceChild("left_arm", CubeListBuilder.create()
                        .texOffs(72, 46).addBox(-4.5F, -3.0F, -4.5F, 9.0F, 22.0F, 9.0F),
                PartPose.offset(14.0F, -2.0F, 0.0F));

        CubeListBuilder leg = CubeListBuilder.create().texOffs(0, 54)
                .addBox(-4.0F, 0.0F, -4.0F, 8.0F, 11.0F, 8.0F);
        root.addOrReplaceChild("right_leg", leg, PartPose.offset(-6.0F, 21.0F, 0.0F));
        root.addOrReplaceChild("left_leg", leg, PartPose.offset(6.0F, 21.0F, 0.0F));

        return LayerDefinition.create(mesh, 128, 128);
    }

    @Override
    public void setupAnim(BeelzebubEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // The lines below scale and shift the rotations the base pass has just set, so this call
        // must come first.
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // A rate of 1.4 rad per tick gives a period of about 4.5 ticks, a fast buzz compared with
        // the other models' wing beats.
        float buzz = Mth.sin(ageInTicks * 1.4F);
        // The left wing's yRot ranges from −0.6 to −0.1 and the right wing's from 0.1 to 0.6. The
        // opposite signs keep the flap symmetric.
        this.leftWing.yRot = -0.35F - buzz * 0.25F;
        this.rightWing.yRot = 0.35F + buzz * 0.25F;
        // Idle sway of ±0.04 rad, plus a forward lean of 0.1 × limbSwingAmount while walking, for
        // example 0.1 rad at full speed.
        this.belly.xRot = Mth.sin(ageInTicks * 0.05F) * 0.04F + limbSwingAmount * 0.1F;
        // Halves whatever arm swing the base computed, so the arms move half as far as the base
        // pose.
        this.rightArm.xRot *= 0.5F;
        this.leftArm.xRot *= 0.5F;
        // Adds an outward splay on top of the base value rather than replacing it.
        this.rightArm.zRot += 0.25F;
        this.leftArm.zRot -= 0.25F;
        // Pose state 4 swings the chain forward
        boolean throwing = entity.getPoseState() == AbstractCatacombsMonster.POSE_SPECIAL;
        // The throwing pose fixes the chain at −1.9 rad. Otherwise it hangs at 0.15 rad with a
        // ±0.08 wobble over a period of about 63 ticks. Because the chain is a child of the right
        // arm, the arm's own rotation adds to this.
        this.chain.xRot = throwing ? -1.9F : 0.15F + Mth.sin(ageInTicks * 0.1F) * 0.08F;
    }
}
