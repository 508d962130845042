/*
 * Builds and animates a large winged humanoid with a crowned head, three wing pairs per side and a
 * morningstar part carried by the right arm. setupAnim runs DemonModel's logic first; during that
 * step the overridden applyPose lets only POSE_CAST through while the entity is seated. It then
 * drives the wings from the seated flag and the phase, and either folds the model into a seat or
 * clears the seated offsets. A transition flag is checked last and overrides the arm, head and
 * body angles from every earlier step.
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
import net.valreren.catacombs.entity.boss.LuciferEntity;

/**
 * LuciferModel — large winged humanoid with spiked crown, towering wings, and no jaw.
 * Overrides applyPose so that while seated only the aim pose is applied.
 */
public class LuciferModel extends DemonModel<LuciferEntity> {

    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(Catacombs.id("lucifer"), "main");

    // Wing groups (three flap segments per side)
    private final ModelPart rightWing      = body.getChild("right_wing");
    private final ModelPart leftWing       = body.getChild("left_wing");
    private final ModelPart rightWingMid   = body.getChild("right_wing_mid");
    private final ModelPart leftWingMid    = body.getChild("left_wing_mid");
    private final ModelPart rightWingLower = body.getChild("right_wing_lower");
    private final ModelPart leftWingLower  = body.getChild("left_wing_lower");
    private final ModelPart crown          = head.getChild("crown");
    /**
     * A child of the right arm, so it swings with the arm's walk and pose angles; setupAnim sets
     * only its own xRot relative to the arm.
     */
    private final ModelPart morningstar    = rightArm.getChild("morningstar");

    public LuciferModel(ModelPart root) {
        super(root);
        // At swing 1 the base stride peaks at 1.4 × 0.7 = 0.98 rad per leg.
        strideScale = 0.7F; // colossal, slow
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        PartDefinition head = root.addOrReplaceChild("head",
                CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-5, -10, -5, 10, 10, 10)
                        .texOffs(40, 0).addBox(-3, -5, -7, 6, 4, 2),
                PartPose.offset(0, -12, 0));
        head.addOrReplaceChild("crown",
                CubeListBuilder.create()
                        .texOffs(64, 0).addBox(-5.5F, -3, -5.5F, 11, 3, 11)
                        .texOffs(64, 14).addBox(-8, -11, -2, 3, 9, 3)
                        .texOffs(76, 14).addBox(5, -11, -2, 3, 9, 3)
                        .texOffs(88, 14).addBox(-1.5F, -14, -1.5F, 3, 11, 3),
                PartPose.offset(0, -10, 0));

        PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create()
                        .texOffs(0, 21).addBox(-8, 0, -4.5F, 16, 24, 9)
                        .texOffs(128, 0).addBox(-11, 0, -5.5F, 22, 6, 11),
                PartPose.offset(0, -12, 0));

        // ── Three wing segments per side ──────────────────────────────────
        addWingPair(body, "left_wing",  "right_wing",  0,  56, 30, 34, 3,  0);
        // The arguments are texture u and v, wing width and height, then the x and y offsets. Each
        // lower pair is smaller and hangs further down: 30x34 at y 0, 24x26 at y 8, then 18x20 at
        // y 15.
        addWingPair(body, "left_wing_mid",  "right_wing_mid",  0,  92, 24, 26, 4, 8);
        addWingPair(body, "left_wing_lower","right_wing_lower", 62, 92, 18, 20, 4, 15);

        // ── Arms & Legs ────────────────────────────────────────────────────
        PartDefinition rightArm = root.addOrReplaceChild("right_arm",
                CubeListBuilder.create().texOffs(100, 30).addBox(-3.5F, -3.5F, -3.5F, 7, 24, 7),
                PartPose.offset(-11, -10, 0));
        rightArm.addOrReplaceChild("morningstar",
                CubeListBuilder.create()
                        .texOffs(100, 62).addBox(-1.5F, 0, -1.5F, 3, 18, 3)
                        .texOffs(112, 62).addBox(-4, 16, -4, 8, 8, 8),
                PartPose.offset(0, 20, 0));
        root.addOrReplaceChild("left_arm",
                CubeListBuilder.create().texOffs(100, 30).addBox(-3.5F, -3.5F, -3.5F, 7, 24, 7),
                PartPose.offset(11, -10, 0));

        CubeListBuilder leg = CubeListBuilder.create().texOffs(72, 62).addBox(-3.5F, 0, -3.5F, 7, 20, 7);
        root.addOrReplaceChild("right_leg", leg, PartPose.offset(-4.5F, 12, 0));
        root.addOrReplaceChild("left_leg",  leg, PartPose.offset(4.5F,  12, 0));

        return LayerDefinition.create(mesh, 256, 256);
    }

    /**
     * The left box runs from the pivot to +w and the mirrored right box from -w to the pivot, so
     * both wings spread outward. Both sit at z 4.5, the back face of the 9-deep body box.
     */
    private static void addWingPair(PartDefinition body,
                                    String lName, String rName,
                                    int u, int v, int w, int h,
                                    float x, float y) {
        CubeListBuilder lc = CubeListBuilder.create().texOffs(u, v).addBox(0, -2, 0, w, h, 1);
        CubeListBuilder rc = CubeListBuilder.create().texOffs(u, v).mirror().addBox(-w, -2, 0, w, h, 1);
        body.addOrReplaceChild(lName, lc, PartPose.offset( x, y, 4.5F));
        body.addOrReplaceChild(rName, rc, PartPose.offset(-x, y, 4.5F));
    }

    @Override
    public void setupAnim(LuciferEntity e, float walk, float swing, float age, float yaw, float pitch) {
        // Base — handles head look, walking, breath bob, applyPose (overridden below)
        super.setupAnim(e, walk, swing, age, yaw, pitch);

        int   phase   = e.getPhase();
        boolean seated = e.isSeated();
        // Seated gives the narrowest, slowest wings, with 0.15 spread and 0.03 speed. Standing
        // uses 0.7 and 0.12 below phase 3, then 1.0 and 0.35. Standing below phase 3 with flap at
        // 1, the top pair turns 0.7 × 1.25 × 0.55 ≈ 0.48 rad and the lowest pair about 1.01.
        float wingSpread = seated ? 0.15F : (phase >= 3 ? 1.0F : 0.7F);
        float flapSpeed  = seated ? 0.03F : (phase >= 3 ? 0.35F : 0.12F);
        float flap       = Mth.sin(age * flapSpeed);

        applyWing(this.leftWing,      this.rightWing,      wingSpread, flap, 0.55F);
        applyWing(this.leftWingMid,   this.rightWingMid,   wingSpread, flap, 0.85F);
        applyWing(this.leftWingLower, this.rightWingLower, wingSpread, flap, 1.15F);

        this.crown.yRot = Mth.sin(age * 0.02F) * 0.03F;

        if (seated) {
            // Lowers the model into the seat. Everything in this block runs after super, so it
            // replaces walking values; the arms keep the aim pose (3) while it is on.
            this.root.y = 6.0F;
            this.rightLeg.xRot = -1.45F;
            this.leftLeg.xRot  = -1.45F;
            this.rightLeg.zRot =  0.25F;
            this.leftLeg.zRot  = -0.25F;
            // When POSE_CAST is active, applyPose has already raised the arms, so these rest
            // values are skipped.
            if (e.getPoseState() != AbstractCatacombsMonster.POSE_CAST) {
                this.rightArm.xRot = -0.35F;
                this.leftArm.xRot  = -0.35F;
                this.rightArm.zRot =  0.4F;
                this.leftArm.zRot  = -0.4F;
            }
            this.body.xRot     = 0.06F;
            this.morningstar.xRot = -1.5F;
        } else {
            // These resets are required because the base leaves the legs' zRot untouched, and
            // root.y too while bobScale is 0. Without them the seated values would persist.
            this.root.y = 0.0F;
            this.rightLeg.zRot = 0.0F;
            this.leftLeg.zRot  = 0.0F;
            this.morningstar.xRot = -0.2F + Mth.sin(age * 0.06F) * 0.06F;
            // This adds to the body lean from applyPose and the head pitch from look instead of
            // replacing them, which gives a forward hunch from phase 3 on.
            if (phase >= 3) { this.body.xRot += 0.22F; this.head.xRot += 0.12F; }
        }

        // Checked last, so its arm, head and body angles win over the seated, standing and pose
        // values; legs, wings and root.y keep what was set above.
        if (e.isTransitioning()) {
            this.rightArm.xRot = -2.4F;
            this.leftArm.xRot  = -2.4F;
            this.rightArm.zRot = -0.9F;
            this.leftArm.zRot  =  0.9F;
            this.head.xRot     = -0.6F;
            this.body.xRot     = -0.2F;
        }
    }

    /**
     * Each segment's yaw is spread × (0.9 + 0.35·flap) × swingMult, mirrored between the sides.
     * zRot adds a small droop that grows with spread and rocks with flap. With spread 0.15 and
     * flap 0, the lowest pair turns 0.15 × 0.9 × 1.15 ≈ 0.155 rad.
     */
    private void applyWing(ModelPart l, ModelPart r, float spread, float flap, float swingMult) {
        float angle = spread * (0.9F + flap * 0.35F) * swingMult;
        l.yRot = -angle;
        r.yRot =  angle;
        l.zRot = -0.12F * spread - flap * 0.06F;
        r.zRot =  0.12F * spread + flap * 0.06F;
    }

    /**
     * The early return skips every base pose while seated except POSE_CAST. The arms then keep
     * their walk and breath values until the seated block in setupAnim replaces them.
     */
    @Override
    protected void applyPose(LuciferEntity e, float age) {
        // While seated, only the aim pose (3) is applied
        if (e.isSeated() && e.getPoseState() != AbstractCatacombsMonster.POSE_CAST) return;
        super.applyPose(e, age);
    }
}
