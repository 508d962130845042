/*
 * Defines the mesh and idle animation for a horned demon that carries back shards, a shoulder
 * mantle and a hanging key, all built on DemonModel. createBodyLayer attaches shards, key and
 * mantle to the body, and the constructor fetches them from the inherited body part by those
 * names. In setupAnim, the base class poses the shared limbs, and then three slow sine waves of
 * ageInTicks drift the attachments. The key's sway grows with walking speed.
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
import net.valreren.catacombs.entity.boss.AstarothEntity;

public class AstarothModel extends DemonModel<AstarothEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(Catacombs.id("astaroth"), "main");

    /**
     * These three parts are children of body, so they follow every rotation the base class gives
     * the torso.
     */
    private final ModelPart shards;
    private final ModelPart key;
    private final ModelPart mantle;

    public AstarothModel(ModelPart root) {
        super(root);
        // Lookups depend on body having been assigned by super(root) and on the names matching
        // createBodyLayer.
        this.shards = this.body.getChild("shards");
        this.key = this.body.getChild("key");
        this.mantle = this.body.getChild("mantle");
        this.strideScale = 0.6F;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // The head box is 9 units tall and sits at y −5, the same offset as the body, so the two
        // meet at the neck. The extra boxes are two horns and a front ridge.
        root.addOrReplaceChild("head", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-4.5F, -9.0F, -4.5F, 9.0F, 9.0F, 9.0F)
                        .texOffs(36, 0).addBox(-6.5F, -14.0F, -2.0F, 3.0F, 7.0F, 3.0F)
                        .texOffs(48, 0).addBox(3.5F, -14.0F, -2.0F, 3.0F, 7.0F, 3.0F)
                        .texOffs(60, 0).addBox(-1.5F, -12.0F, -5.5F, 3.0F, 4.0F, 2.0F),
                PartPose.offset(0.0F, -5.0F, 0.0F));

        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create()
                        .texOffs(0, 20).addBox(-6.0F, 0.0F, -3.5F, 12.0F, 18.0F, 7.0F),
                PartPose.offset(0.0F, -5.0F, 0.0F));
        // The mantle has a zero pose, so it sits exactly on the body's origin and is 2.5 units
        // wider per side than the torso.
        body.addOrReplaceChild("mantle", CubeListBuilder.create()
                        .texOffs(38, 20).addBox(-8.5F, 0.0F, -5.0F, 17.0F, 8.0F, 10.0F),
                PartPose.ZERO);
        // The three shards are tilted back by 0.35 rad here. setupAnim overwrites that tilt every
        // frame with a value that swings around the same 0.35, so the two numbers must be changed
        // together.
        body.addOrReplaceChild("shards", CubeListBuilder.create()
                        .texOffs(0, 46).addBox(-6.0F, -12.0F, 0.0F, 3.0F, 14.0F, 3.0F)
                        .texOffs(14, 46).addBox(3.0F, -15.0F, 0.0F, 3.0F, 17.0F, 3.0F)
                        .texOffs(28, 46).addBox(-1.5F, -18.0F, 1.0F, 3.0F, 20.0F, 3.0F),
                PartPose.offsetAndRotation(0.0F, 10.0F, 3.5F, 0.35F, 0.0F, 0.0F));
        // The key hangs at the torso's right front edge (x 6.5, z −3). Its box starts at y 0, so a
        // zRot swings it from its top like a pendulum.
        body.addOrReplaceChild("key", CubeListBuilder.create()
                        .texOffs(42, 46).addBox(-1.0F, 0.0F, -0.5F, 2.0F, 6.0F, 1.0F),
                PartPose.offset(6.5F, 12.0F, -3.0F));

        // One builder is shared by both arms; only the ±8.5 x offsets differ.
        CubeListBuilder arm = CubeListBuilder.create().texOffs(50, 46)
                .addBox(-3.0F, -3.0F, -3.0F, 6.0F, 19.0F, 6.0F);
        root.addOrReplaceChild("right_arm", arm, PartPose.offset(-8.5F, -3.0F, 0.0F));
        root.addOrReplaceChild("left_arm", arm, PartPose.offset(8.5F, -3.0F, 0.0F));

        CubeListBuilder leg = CubeListBuilder.create().texOffs(74, 46)
                .addBox(-3.0F, 0.0F, -3.0F, 6.0F, 15.0F, 6.0F);
        root.addOrReplaceChild("right_leg", leg, PartPose.offset(-3.5F, 13.0F, 0.0F));
        root.addOrReplaceChild("left_leg", leg, PartPose.offset(3.5F, 13.0F, 0.0F));

        return LayerDefinition.create(mesh, 128, 128);
    }

    @Override
    public void setupAnim(AstarothEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // All writes below replace values outright rather than adding to them, so they do not
        // build up across frames.
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Tilt varies from 0.32 to 0.38 rad. The 0.02 rate gives a period of about 314 ticks.
        this.shards.xRot = 0.35F + Mth.sin(ageInTicks * 0.02F) * 0.03F;
        // Shards stretch lengthwise between 0.96× and 1.04×.
        this.shards.yScale = 1.0F + Mth.sin(ageInTicks * 0.03F) * 0.04F;
        this.mantle.xRot = Mth.sin(ageInTicks * 0.03F) * 0.02F;
        // The amplitude is 0.2 × (0.2 + 2 × limbSwingAmount). At rest that is about 0.04 rad, and
        // at amount 1 it is 0.44 rad, so the key swings much harder while walking.
        this.key.zRot = Mth.sin(ageInTicks * 0.09F) * 0.2F * (0.2F + limbSwingAmount * 2.0F);
    }
}
