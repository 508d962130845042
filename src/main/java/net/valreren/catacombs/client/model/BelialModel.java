/*
 * Builds and animates a crowned, winged demon on the DemonModel base. createBodyLayer puts the
 * crown on the head and the pauldrons and wings on the body, and the constructor fetches them
 * through the inherited head and body fields. In setupAnim, the base class poses the shared parts
 * first. A single beat wave then drives both wings on two axes, slow sines move the crown and
 * pauldrons, and the base's leg swing is cut down to a short stride.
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
import net.valreren.catacombs.entity.boss.BelialEntity;

public class BelialModel extends DemonModel<BelialEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(Catacombs.id("belial"), "main");

    /**
     * Wings and pauldrons follow the torso, and the crown follows the head's turn and tilt.
     */
    private final ModelPart rightWing;
    private final ModelPart leftWing;
    private final ModelPart crown;
    private final ModelPart pauldrons;

    public BelialModel(ModelPart root) {
        super(root);
        this.rightWing = this.body.getChild("right_wing");
        this.leftWing = this.body.getChild("left_wing");
        // The crown is read from head rather than body, so it depends on super(root) having set
        // head, and on the name matching createBodyLayer.
        this.crown = this.head.getChild("crown");
        this.pauldrons = this.body.getChild("pauldrons");
        this.strideScale = 0.55F;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-4.5F, -9.0F, -4.5F, 9.0F, 9.0F, 9.0F),
                PartPose.offset(0.0F, -5.0F, 0.0F));
        // An offset of −9 seats the crown on top of the 9-tall head box (y −9..0). The ring is 1
        // unit wider than the head on each side, and two spikes rise above it.
        head.addOrReplaceChild("crown", CubeListBuilder.create()
                        .texOffs(36, 0).addBox(-5.0F, -3.0F, -5.0F, 10.0F, 3.0F, 10.0F)
                        .texOffs(36, 14).addBox(-6.0F, -8.0F, -1.5F, 3.0F, 6.0F, 3.0F)
                        .texOffs(48, 14).addBox(3.0F, -8.0F, -1.5F, 3.0F, 6.0F, 3.0F),
                PartPose.offset(0.0F, -9.0F, 0.0F));

        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create()
                        .texOffs(0, 20).addBox(-6.0F, 0.0F, -3.5F, 12.0F, 18.0F, 7.0F),
                PartPose.offset(0.0F, -5.0F, 0.0F));
        // A zero offset puts the pauldrons at the body origin. They span 19 units against the
        // torso's 12, overhanging each shoulder by 3.5.
        body.addOrReplaceChild("pauldrons", CubeListBuilder.create()
                        .texOffs(38, 24).addBox(-9.5F, 0.0F, -4.5F, 19.0F, 5.0F, 9.0F),
                PartPose.offset(0.0F, 0.0F, 0.0F));

        CubeListBuilder wing = CubeListBuilder.create().texOffs(0, 46)
                .addBox(0.0F, -2.0F, 0.0F, 22.0F, 24.0F, 1.0F);
        // The mirrored builder flips the texture and places the box from x −22 to 0, so the right
        // wing extends away from the body on its own side.
        CubeListBuilder mirrored = CubeListBuilder.create().texOffs(0, 46).mirror()
                .addBox(-22.0F, -2.0F, 0.0F, 22.0F, 24.0F, 1.0F);
        // The wing pivots sit at z 3.5, the back face of the 7-deep torso.
        body.addOrReplaceChild("left_wing", wing, PartPose.offset(3.0F, 1.0F, 3.5F));
        body.addOrReplaceChild("right_wing", mirrored, PartPose.offset(-3.0F, 1.0F, 3.5F));

        // The arm builder is shared by both sides; only the ±8.5 x offsets differ.
        CubeListBuilder arm = CubeListBuilder.create().texOffs(48, 46)
                .addBox(-3.0F, -3.0F, -3.0F, 6.0F, 19.0F, 6.0F);
        root.addOrReplaceChild("right_arm", arm, PartPose.offset(-8.5F, -3.0F, 0.0F));
        root.addOrReplaceChild("left_arm", arm, PartPose.offset(8.5F, -3.0F, 0.0F));

        CubeListBuilder leg = CubeListBuilder.create().texOffs(72, 46)
                .addBox(-3.0F, 0.0F, -3.0F, 6.0F, 15.0F, 6.0F);
        root.addOrReplaceChild("right_leg", leg, PartPose.offset(-3.5F, 13.0F, 0.0F));
        root.addOrReplaceChild("left_leg", leg, PartPose.offset(3.5F, 13.0F, 0.0F));

        return LayerDefinition.create(mesh, 128, 128);
    }

    @Override
    public void setupAnim(BelialEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // Leg scaling below acts on the base pass's output, so this call has to come first.
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // A single wave drives both wings. Its rate of 0.2 gives a period of about 31 ticks, a
        // slow flap.
        float beat = Mth.sin(ageInTicks * 0.2F);
        // The left wing's yRot ranges from −0.65 to −0.25 and the right wing's from 0.25 to 0.65,
        // opening and closing together.
        this.leftWing.yRot = -0.45F - beat * 0.2F;
        this.rightWing.yRot = 0.45F + beat * 0.2F;
        // Both wings share the same pitch, from 0.05 to 0.15 rad, tilting back slightly more at
        // the top of each beat.
        this.leftWing.xRot = 0.1F + beat * 0.05F;
        this.rightWing.xRot = 0.1F + beat * 0.05F;
        // The crown twists ±0.05 rad around the head's vertical axis, on top of the head's own
        // yaw.
        this.crown.yRot = Mth.sin(ageInTicks * 0.03F) * 0.05F;
        this.pauldrons.xRot = Mth.sin(ageInTicks * 0.05F) * 0.02F;
        // Keeps 40% of the base leg swing, for example 0.5 rad becomes 0.2 rad, which gives a
        // short gliding stride.
        this.rightLeg.xRot *= 0.4F;
        this.leftLeg.xRot *= 0.4F;
    }
}
