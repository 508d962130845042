/*
 * Builds and animates a humanoid with two wing pairs on its back and a tilted ring above its head.
 * createBodyLayer defines the parts, and the field initializers fetch the wings from body and the
 * halo from head. setupAnim first runs DemonModel's look, walk, breath and pose logic. It then
 * sets every wing from one shared flap value, holds the legs in a fixed forward bend and spins the
 * halo.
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
import net.valreren.catacombs.entity.monster.FallenAngelEntity;

/**
 * FallenAngelModel — humanoid with two wing sets (upper, lower) that flap, and a spinning halo.
 */
public class FallenAngelModel extends DemonModel<FallenAngelEntity> {

    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(Catacombs.id("fallen_angel"), "main");

    /**
     * The wings are children of body and the halo is a child of head, so they follow body lean and
     * head look on top of their own rotation.
     */
    private final ModelPart rightWing      = body.getChild("right_wing");
    private final ModelPart leftWing       = body.getChild("left_wing");
    private final ModelPart rightWingLower = body.getChild("right_wing_lower");
    private final ModelPart leftWingLower  = body.getChild("left_wing_lower");
    private final ModelPart halo           = head.getChild("halo");

    public FallenAngelModel(ModelPart root) { super(root); }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        PartDefinition head = root.addOrReplaceChild("head",
                CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-4, -8, -4, 8, 8, 8)
                        .texOffs(32, 0).addBox(-4.5F, -6, -4.5F, 9, 2, 9),
                PartPose.ZERO);
        // Sits 12 units above the head pivot with a fixed tilt; the yRot that setupAnim assigns
        // spins it inside that tilted frame.
        head.addOrReplaceChild("halo",
                CubeListBuilder.create().texOffs(0, 17).addBox(-5, 0, -5, 10, 1, 10),
                PartPose.offsetAndRotation(0, -12, 0, 0.25F, 0, 0.12F));

        PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create()
                        .texOffs(0, 29).addBox(-4, 0, -2.5F, 8, 13, 5)
                        .texOffs(76, 29).addBox(-5, 0, -3, 10, 4, 6),
                PartPose.ZERO);

        // ── Wing sets ──────────────────────────────────────────────────────
        CubeListBuilder wingL = CubeListBuilder.create().texOffs(0, 48)
                .addBox(0, -2, 0, 18, 22, 1);
        // The right-hand boxes reach from the pivot toward -x and are mirrored. Each wing
        // therefore grows outward from its own side of the spine while reusing the left wing's
        // texture region.
        CubeListBuilder wingR = CubeListBuilder.create().texOffs(0, 48).mirror()
                .addBox(-18, -2, 0, 18, 22, 1);
        body.addOrReplaceChild("left_wing",  wingL, PartPose.offset(2,  1, 2.5F));
        body.addOrReplaceChild("right_wing", wingR, PartPose.offset(-2, 1, 2.5F));

        CubeListBuilder wingLL = CubeListBuilder.create().texOffs(40, 48)
                .addBox(0, -1, 0, 12, 16, 1);
        CubeListBuilder wingRL = CubeListBuilder.create().texOffs(40, 48).mirror()
                .addBox(-12, -1, 0, 12, 16, 1);
        body.addOrReplaceChild("left_wing_lower",  wingLL, PartPose.offset(2,  6, 3));
        body.addOrReplaceChild("right_wing_lower", wingRL, PartPose.offset(-2, 6, 3));

        // ── Arms & Legs ────────────────────────────────────────────────────
        CubeListBuilder arm = CubeListBuilder.create().texOffs(44, 29)
                .addBox(-2, -2, -2, 4, 14, 4);
        root.addOrReplaceChild("right_arm", arm, PartPose.offset(-6, 1.5F, 0));
        root.addOrReplaceChild("left_arm",  arm, PartPose.offset(6,  1.5F, 0));

        CubeListBuilder leg = CubeListBuilder.create().texOffs(60, 29)
                .addBox(-2, 0, -2, 4, 13, 4);
        root.addOrReplaceChild("right_leg", leg, PartPose.offset(-2, 12, 0));
        root.addOrReplaceChild("left_leg",  leg, PartPose.offset(2,  12, 0));

        return LayerDefinition.create(mesh, 128, 128);
    }

    @Override
    public void setupAnim(FallenAngelEntity e, float walk, float swing, float age, float yaw, float pitch) {
        super.setupAnim(e, walk, swing, age, yaw, pitch);

        // The flap rate grows with movement, from 0.35 rad per tick idle to 0.85 at full swing: walk
        // advances by swing each tick, so the phase never jumps when swing changes.
        float flap = Mth.sin(age * 0.35F + walk * 0.5F);

        // Left and right signs are opposite, which keeps the pairs symmetric. With flap at 1 the
        // upper wings reach ∓0.95 rad and the lower ∓1.15. At flap -1 they close to ∓0.05 and
        // ∓0.45.
        this.leftWing.yRot       = -0.5F - flap * 0.45F;
        this.rightWing.yRot      =  0.5F + flap * 0.45F;
        this.leftWingLower.yRot  = -0.8F - flap * 0.35F;
        this.rightWingLower.yRot =  0.8F + flap * 0.35F;
        this.leftWing.zRot       = -0.1F - flap * 0.1F;
        this.rightWing.zRot      =  0.1F + flap * 0.1F;

        // These replace the base stride, so the legs stay bent forward at 0.35 and 0.25 rad. They
        // sway ±0.05 in opposite phase over roughly 105 ticks.
        this.rightLeg.xRot = 0.35F + Mth.sin(age * 0.06F) * 0.05F;
        this.leftLeg.xRot  = 0.25F - Mth.sin(age * 0.06F) * 0.05F;

        // Spins at 0.03 rad per tick of age, a full turn in about 209 ticks.
        this.halo.yRot = age * 0.03F;
    }
}
