/*
 * Builds and animates a four-armed demon model on top of the shared DemonModel base.
 * createBodyLayer defines the mesh on a 128×128 texture, and the constructor then looks up the
 * extra lower arms on the root and the core on the body by those same part names. Each frame,
 * setupAnim first lets the base class pose the shared parts, then overwrites the lower-arm
 * rotations and the core's scale.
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
import net.valreren.catacombs.entity.monster.AbyssGuardianEntity;

public class AbyssGuardianModel extends DemonModel<AbyssGuardianEntity> {
    /**
     * Layer id made from the mod namespace path "abyss_guardian" and the layer name "main"; the
     * mesh from createBodyLayer is baked under this key.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(Catacombs.id("abyss_guardian"), "main");

    private final ModelPart lowerRightArm;
    private final ModelPart lowerLeftArm;
    private final ModelPart core;

    public AbyssGuardianModel(ModelPart root) {
        super(root);
        // These names must match the ones used in createBodyLayer. The lower arms hang from the
        // root rather than from the upper arms, so they do not inherit the upper arms' rotation.
        this.lowerRightArm = root.getChild("lower_right_arm");
        this.lowerLeftArm = root.getChild("lower_left_arm");
        // The core is read from the inherited body part, so it relies on super(root) having
        // assigned body first.
        this.core = this.body.getChild("core");
        // Set after super(root), so the value is already in place before the first setupAnim call.
        this.strideScale = 0.5F;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        root.addOrReplaceChild("head", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-6.0F, -10.0F, -6.0F, 12.0F, 10.0F, 12.0F)
                        .texOffs(48, 0).addBox(-7.0F, -13.0F, -3.0F, 3.0F, 5.0F, 3.0F)
                        .texOffs(60, 0).addBox(4.0F, -13.0F, -3.0F, 3.0F, 5.0F, 3.0F),
                PartPose.offset(0.0F, -6.0F, 0.0F));

        // The second, wider box (22 against the torso's 18) forms a shoulder band over the top 6
        // units of the torso.
        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create()
                        .texOffs(0, 24).addBox(-9.0F, 0.0F, -6.0F, 18.0F, 20.0F, 12.0F)
                        .texOffs(0, 58).addBox(-11.0F, 0.0F, -7.0F, 22.0F, 6.0F, 14.0F),
                PartPose.offset(0.0F, -6.0F, 0.0F));
        // The core box spans z −1..1 around an offset of −6.5, giving −7.5..−5.5, so it straddles
        // the torso front face at z −6. At y 11 it sits mid-chest on the 20-tall torso.
        body.addOrReplaceChild("core", CubeListBuilder.create()
                        .texOffs(72, 58).addBox(-3.0F, -3.0F, -1.0F, 6.0F, 6.0F, 2.0F),
                PartPose.offset(0.0F, 11.0F, -6.5F));

        // One builder serves both upper arms, so they share the same cube and texture region; only
        // the ±12 x offsets set them apart.
        CubeListBuilder upperArm = CubeListBuilder.create().texOffs(60, 24)
                .addBox(-4.0F, -3.0F, -4.0F, 8.0F, 22.0F, 8.0F);
        root.addOrReplaceChild("right_arm", upperArm, PartPose.offset(-12.0F, -4.0F, 0.0F));
        root.addOrReplaceChild("left_arm", upperArm, PartPose.offset(12.0F, -4.0F, 0.0F));
        CubeListBuilder lowerArm = CubeListBuilder.create().texOffs(92, 24)
                .addBox(-3.0F, -3.0F, -3.0F, 6.0F, 20.0F, 6.0F);
        // The lower arms are placed 8 units lower and 3 units further back than the upper pair.
        root.addOrReplaceChild("lower_right_arm", lowerArm, PartPose.offset(-10.0F, 4.0F, 3.0F));
        root.addOrReplaceChild("lower_left_arm", lowerArm, PartPose.offset(10.0F, 4.0F, 3.0F));

        CubeListBuilder leg = CubeListBuilder.create().texOffs(0, 78)
                .addBox(-4.0F, 0.0F, -4.0F, 8.0F, 16.0F, 8.0F);
        root.addOrReplaceChild("right_leg", leg, PartPose.offset(-5.0F, 14.0F, 0.0F));
        root.addOrReplaceChild("left_leg", leg, PartPose.offset(5.0F, 14.0F, 0.0F));

        // Every texOffs here, together with its box's unwrapped size, has to fit inside this
        // 128×128 texture.
        return LayerDefinition.create(mesh, 128, 128);
    }

    @Override
    public void setupAnim(AbyssGuardianEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // The base pass runs first so the values written below are not overwritten by it.
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Walk-cycle term scaled by limbSwingAmount. For example, limbSwing 0 and amount 1 give
        // swing 0.9, so the right lower arm gets 0.63 and the left −0.63. When standing still
        // (amount 0), both arms get 0.
        float swing = Mth.cos(limbSwing * 0.6662F) * 0.9F * limbSwingAmount;
        this.lowerRightArm.xRot = swing * 0.7F;
        this.lowerLeftArm.xRot = -swing * 0.7F;
        // A fixed outward splay, with opposite signs so the two sides mirror each other.
        this.lowerRightArm.zRot = 0.22F;
        this.lowerLeftArm.zRot = -0.22F;
        // The core swells while the entity is in pose state 1
        float pulse = entity.getPoseState() == AbstractCatacombsMonster.POSE_WINDUP ? 1.4F : 1.0F;
        // Windup gives an xScale that oscillates between 1.32 and 1.48, and other states oscillate
        // between 0.92 and 1.08. The sine has a period of about 42 ticks (2π/0.15). Only x and y
        // are scaled, so the core keeps its depth.
        this.core.xScale = pulse + Mth.sin(ageInTicks * 0.15F) * 0.08F;
        this.core.yScale = this.core.xScale;
    }
}
