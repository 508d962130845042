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
import net.valreren.catacombs.entity.boss.CharonEntity;

/**
 * The ferryman: a tall, hooded DemonModel in a long robe that hides the legs, with an oar in the
 * right hand and a lantern hanging from the left. The robe is a body child; the oar and lantern
 * hang off their arms.
 */
public class CharonModel extends DemonModel<CharonEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(Catacombs.id("charon"), "main");

    private final ModelPart robe;
    private final ModelPart lantern;

    public CharonModel(ModelPart root) {
        super(root);
        this.robe = this.body.getChild("robe");
        this.lantern = this.leftArm.getChild("lantern");
        // He glides more than he walks: the legs, hidden by the robe, peak at 1.4 × 0.3 = 0.42 rad.
        this.strideScale = 0.3F;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // The hood is the whole head, with its tip drooping at the back.
        root.addOrReplaceChild("head", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-5.0F, -9.0F, -5.0F, 10.0F, 10.0F, 10.0F)
                        .texOffs(40, 0).addBox(-2.0F, -11.0F, 2.0F, 4.0F, 3.0F, 4.0F),
                PartPose.offset(0.0F, -10.0F, 0.0F));

        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create()
                        .texOffs(0, 20).addBox(-5.0F, 0.0F, -3.0F, 10.0F, 16.0F, 6.0F),
                PartPose.offset(0.0F, -10.0F, 0.0F));
        // The robe hangs from y 14 of the body to the ground, wider and deeper than the legs.
        body.addOrReplaceChild("robe", CubeListBuilder.create()
                        .texOffs(56, 0).addBox(-6.0F, 0.0F, -4.0F, 12.0F, 20.0F, 8.0F),
                PartPose.offset(0.0F, 14.0F, 0.0F));

        CubeListBuilder arm = CubeListBuilder.create().texOffs(32, 20)
                .addBox(-2.0F, -2.0F, -2.0F, 4.0F, 20.0F, 4.0F);
        PartDefinition rightArm = root.addOrReplaceChild("right_arm", arm, PartPose.offset(-7.0F, -8.0F, 0.0F));
        PartDefinition leftArm = root.addOrReplaceChild("left_arm", arm, PartPose.offset(7.0F, -8.0F, 0.0F));
        // Gripped at y 17, the oar rises 20 above the fist and its paddle ends 14 below it, just
        // above the ground.
        rightArm.addOrReplaceChild("oar", CubeListBuilder.create()
                        .texOffs(112, 0).addBox(-0.5F, -20.0F, -0.5F, 1.0F, 32.0F, 1.0F)
                        .texOffs(0, 42).addBox(-0.5F, 4.0F, -2.5F, 1.0F, 10.0F, 5.0F),
                PartPose.offset(0.0F, 17.0F, 0.0F));
        // A short chain from the fist at y 18, then the lamp.
        leftArm.addOrReplaceChild("lantern", CubeListBuilder.create()
                        .texOffs(12, 42).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 3.0F, 1.0F)
                        .texOffs(16, 42).addBox(-2.0F, 3.0F, -2.0F, 4.0F, 5.0F, 4.0F),
                PartPose.offset(0.0F, 18.0F, 0.0F));

        CubeListBuilder leg = CubeListBuilder.create().texOffs(96, 0)
                .addBox(-2.0F, 0.0F, -2.0F, 4.0F, 16.0F, 4.0F);
        root.addOrReplaceChild("right_leg", leg, PartPose.offset(-2.5F, 8.0F, 0.0F));
        root.addOrReplaceChild("left_leg", leg, PartPose.offset(2.5F, 8.0F, 0.0F));

        return LayerDefinition.create(mesh, 128, 64);
    }

    @Override
    public void setupAnim(CharonEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // The lantern undoes its arm's rotation, so it hangs plumb whatever the arm does, then
        // swings ±0.15 rad about every 63 ticks.
        this.lantern.xRot = -this.leftArm.xRot + Mth.sin(ageInTicks * 0.1F) * 0.15F;
        this.lantern.zRot = -this.leftArm.zRot;
        // The robe drifts ±0.05 rad and billows back up to 0.3 rad more at limbSwingAmount 1.
        this.robe.xRot = Mth.sin(ageInTicks * 0.05F) * 0.05F + limbSwingAmount * 0.3F;
    }
}
