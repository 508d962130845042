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
import net.valreren.catacombs.entity.boss.AbaddonEntity;

/**
 * The locust king: a crowned, mandibled DemonModel in a breastplate, with buzzing wings and a
 * stinging tail. Wings and tail hang off the body, so they follow its lean.
 */
public class AbaddonModel extends DemonModel<AbaddonEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(Catacombs.id("abaddon"), "main");

    private final ModelPart rightWing;
    private final ModelPart leftWing;
    private final ModelPart tail;

    public AbaddonModel(ModelPart root) {
        super(root);
        this.rightWing = this.body.getChild("right_wing");
        this.leftWing = this.body.getChild("left_wing");
        this.tail = this.body.getChild("tail");
        this.strideScale = 0.5F;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // Head, then the mandibles below the face, then the crown band on top with three points.
        // The two side points share one texture region.
        root.addOrReplaceChild("head", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-5.0F, -10.0F, -5.0F, 10.0F, 10.0F, 10.0F)
                        .texOffs(40, 0).addBox(-4.0F, -3.0F, -7.0F, 8.0F, 3.0F, 2.0F)
                        .texOffs(60, 0).addBox(-5.5F, -12.0F, -5.5F, 11.0F, 2.0F, 11.0F)
                        .texOffs(104, 0).addBox(-5.0F, -15.0F, -1.0F, 2.0F, 3.0F, 2.0F)
                        .texOffs(112, 0).addBox(-1.0F, -16.0F, -1.0F, 2.0F, 4.0F, 2.0F)
                        .texOffs(104, 0).addBox(3.0F, -15.0F, -1.0F, 2.0F, 3.0F, 2.0F),
                PartPose.offset(0.0F, -9.0F, -1.0F));

        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create()
                        .texOffs(0, 20).addBox(-8.0F, 0.0F, -4.5F, 16.0F, 17.0F, 9.0F),
                PartPose.offset(0.0F, -9.0F, 0.0F));

        CubeListBuilder wing = CubeListBuilder.create().texOffs(0, 46)
                .addBox(0.0F, -2.0F, 0.0F, 22.0F, 20.0F, 1.0F);
        // The mirrored box runs from x -22 to 0, so the right wing spreads away from the left.
        CubeListBuilder mirrored = CubeListBuilder.create().texOffs(0, 46).mirror()
                .addBox(-22.0F, -2.0F, 0.0F, 22.0F, 20.0F, 1.0F);
        // The wings pivot at z 4.5, the body's back face.
        body.addOrReplaceChild("left_wing", wing, PartPose.offset(3.0F, 1.0F, 4.5F));
        body.addOrReplaceChild("right_wing", mirrored, PartPose.offset(-3.0F, 1.0F, 4.5F));
        // The tail runs 14 back from the base of the spine, with the stinger hooked up at its
        // end. A positive xRot raises it; it rests at 0.6 rad.
        body.addOrReplaceChild("tail", CubeListBuilder.create()
                        .texOffs(50, 20).addBox(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 14.0F)
                        .texOffs(84, 20).addBox(-1.0F, -4.0F, 12.0F, 2.0F, 4.0F, 2.0F),
                PartPose.offsetAndRotation(0.0F, 15.0F, 4.5F, 0.6F, 0.0F, 0.0F));

        CubeListBuilder arm = CubeListBuilder.create().texOffs(46, 46)
                .addBox(-3.0F, -2.0F, -3.0F, 6.0F, 19.0F, 6.0F);
        root.addOrReplaceChild("right_arm", arm, PartPose.offset(-11.0F, -7.0F, 0.0F));
        root.addOrReplaceChild("left_arm", arm, PartPose.offset(11.0F, -7.0F, 0.0F));

        CubeListBuilder leg = CubeListBuilder.create().texOffs(70, 46)
                .addBox(-3.0F, 0.0F, -3.0F, 6.0F, 16.0F, 6.0F);
        root.addOrReplaceChild("right_leg", leg, PartPose.offset(-4.0F, 8.0F, 0.0F));
        root.addOrReplaceChild("left_leg", leg, PartPose.offset(4.0F, 8.0F, 0.0F));

        // 128 tall: the arm region at v 46 is 6 + 19 tall, reaching v 71.
        return LayerDefinition.create(mesh, 128, 128);
    }

    @Override
    public void setupAnim(AbaddonEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // At 1.3 rad per tick a wing beat takes under 5 ticks. The left wing's yRot runs from -0.75
        // to -0.25 and the right mirrors it.
        float buzz = Mth.sin(ageInTicks * 1.3F);
        this.leftWing.yRot = -0.5F - buzz * 0.25F;
        this.rightWing.yRot = 0.5F + buzz * 0.25F;
        // The tail sways ±0.2 rad side to side and bobs ±0.1 about its 0.6 rest. On a strike
        // (pose 2) or a blink strike (pose 4) it whips up to 1.4 rad, the stinger over the back.
        byte pose = entity.getPoseState();
        this.tail.xRot = pose == AbstractCatacombsMonster.POSE_STRIKE || pose == AbstractCatacombsMonster.POSE_SPECIAL ? 1.4F : 0.6F + Mth.sin(ageInTicks * 0.08F) * 0.1F;
        this.tail.yRot = Mth.sin(ageInTicks * 0.06F) * 0.2F;
    }
}
