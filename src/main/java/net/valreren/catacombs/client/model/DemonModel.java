package net.valreren.catacombs.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.valreren.catacombs.entity.AbstractCatacombsMonster;

/**
 * Common base model for Catacombs monsters.
 * <p>
 * Part naming convention shared by all subclass geometries:
 *   "head", "body", "right_arm", "left_arm", "right_leg", "left_leg"
 * <p>
 * setupAnim handles:
 *   • walking cycle (leg + arm swing)
 *   • optional walking bob / idle arm sway
 *   • pose-state overrides via AbstractCatacombsMonster.getPoseState()
 *
 * Pose states:
 *   0 = none, 1 = wind-up, 2 = charge, 3 = aim, 4 = guard
 */
public abstract class DemonModel<T extends AbstractCatacombsMonster> extends EntityModel<T> {

    // ── Shared parts ──────────────────────────────────────────────────────────
    protected final ModelPart root;
    protected final ModelPart head;
    protected final ModelPart body;
    protected final ModelPart rightArm;
    protected final ModelPart leftArm;
    protected final ModelPart rightLeg;
    protected final ModelPart leftLeg;

    /** Walking swing magnitude (different monsters may tune this). */
    protected float strideScale = 1.0F;
    /** Vertical bob amplitude applied to root while walking. */
    protected float bobScale    = 0.0F;

    /**
     * Every subclass layer must define all six named parts directly under the root.
     */
    protected DemonModel(ModelPart root) {
        this.root    = root;
        this.head    = root.getChild("head");
        this.body    = root.getChild("body");
        this.rightArm = root.getChild("right_arm");
        this.leftArm  = root.getChild("left_arm");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg  = root.getChild("left_leg");
    }

    /**
     * Order matters: base rotations are written first, then applyPose replaces some of them.
     * Subclasses that call super and assign afterwards win over both.
     */
    @Override
    public void setupAnim(T e, float walk, float swing, float age, float yaw, float pitch) {
        // ── Head look ────────────────────────────────────────────────────────
        this.head.yRot = yaw   * Mth.DEG_TO_RAD;
        // yaw and pitch arrive in degrees, while parts take radians.
        this.head.xRot = pitch * Mth.DEG_TO_RAD;

        // ── Walking (legs + opposing arm swing) ──────────────────────────────
        float s = Mth.cos(walk * 0.6662F) * 1.4F * swing * strideScale;
        // The legs swing opposite each other, and each arm swings opposite its same-side leg at
        // 60% amplitude. At swing 1 and strideScale 1 the legs peak at 1.4 rad and the arms at
        // 0.84.
        this.rightLeg.xRot =  s;
        this.leftLeg.xRot  = -s;
        this.rightArm.xRot = -s * 0.6F;
        this.leftArm.xRot  =  s * 0.6F;

        // Reset arm z-rotation each frame (pose overrides set it below)
        this.rightArm.zRot = 0.0F;
        this.leftArm.zRot  = 0.0F;

        // Reset body lean
        this.body.xRot = 0.0F;

        // Walking bob
        this.root.y = bobScale == 0.0F ? this.root.y : Mth.cos(walk * 1.3324F) * bobScale * swing;

        // ── Idle arm sway ─────────────────────────────────────────────────────
        float breath = Mth.sin(age * 0.06F) * 0.03F;
        this.body.y += 0.0F;
        // Breath is ±0.03 rad with a period of about 105 ticks. It is added after the zero reset,
        // so it does not build up across frames.
        this.rightArm.zRot +=  breath;
        this.leftArm.zRot  -=  breath;

        // ── Pose overrides ────────────────────────────────────────────────────
        applyPose(e, age);
    }

    /**
     * Apply pose-driven overrides on top of the walking/breath animation.
     * Subclasses may override for their own unique silhouettes.
     */
    protected void applyPose(T e, float age) {
        byte pose = e.getPoseState();
        // t climbs 0.1 per tick and holds at 1 from tick 10. At 5 ticks the wind-up arms are at
        // −1.3 rad.
        float t = Math.min(1.0F, e.getPoseTicks() / 10.0F); // 0→1 ramp

        // Each case assigns rather than adds, replacing walking values for the parts it touches.
        // Parts it leaves alone keep the walk cycle.
        switch (pose) {
            case AbstractCatacombsMonster.POSE_WINDUP -> {
                // Wind-up: both arms up
                this.rightArm.xRot = -2.6F * t;
                this.leftArm.xRot  = -2.6F * t;
                this.body.xRot     = -0.15F * t; // lean back
            }
            // spring rises from 0 to 1 at 2.5 ticks and falls back to 0 at 5. It then stays 0,
            // leaving the arms at −1.6 and −1.2 rad.
            case AbstractCatacombsMonster.POSE_STRIKE -> {
                // Charge: arms swing through, body pitches forward
                float spring = Mth.sin(Math.min(1.0F, e.getPoseTicks() / 5.0F) * Mth.PI);
                this.rightArm.xRot = -1.6F + spring * 2.6F;
                this.leftArm.xRot  = -1.2F + spring * 2.0F;
                this.body.xRot     = spring * 0.35F;
            }
            case AbstractCatacombsMonster.POSE_CAST -> {
                // Aim: both arms raised forward and spread, with a slight tremble
                this.rightArm.xRot = -1.9F;
                // The tremble is ±0.08 rad and mirrored, so both arms spread and close together.
                this.rightArm.zRot = -0.6F - Mth.sin(age * 0.3F) * 0.08F;
                this.leftArm.xRot  = -1.9F;
                this.leftArm.zRot  =  0.6F + Mth.sin(age * 0.3F) * 0.08F;
            }
            case AbstractCatacombsMonster.POSE_SPECIAL -> {
                // Guard: arms crossed in front
                this.rightArm.xRot = -1.35F;
                this.rightArm.zRot =  0.55F;
                this.leftArm.xRot  = -1.35F;
                this.leftArm.zRot  = -0.55F;
                // Scales the look pitch set earlier to 40% rather than replacing it.
                this.head.xRot    *= 0.4F; // tuck head
            }
            default -> { /* no pose — free animation */ }
        }
    }

    public void renderToBuffer(PoseStack pose, VertexConsumer buffer, int light, int overlay, int color) {
        // Children render through root, so subclass-only parts need no extra call.
        root.render(pose, buffer, light, overlay, color);
    }
}
