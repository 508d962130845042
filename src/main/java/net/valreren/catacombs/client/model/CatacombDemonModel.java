/*
 * Builds and animates a four-limbed demon: the mesh gives the head a jaw child and the body a tail
 * child, and adds four identical limbs. setupAnim runs DemonModel's look, walk, breath and pose
 * logic first, then replaces the limb angles with a diagonal gait and sets the jaw, tail sway and
 * a fixed body pitch.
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
import net.valreren.catacombs.entity.monster.CatacombDemonEntity;

/**
 * CatacombDemonModel — four-limbed demon with a hinged jaw and a swaying tail.
 */
public class CatacombDemonModel extends DemonModel<CatacombDemonEntity> {

    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(Catacombs.id("catacomb_demon"), "main");

    /**
     * Field initializers run after the superclass constructor, so head and body are already
     * assigned here; jaw and tail inherit their parents' rotation.
     */
    private final ModelPart jaw  = head.getChild("jaw");
    private final ModelPart tail = body.getChild("tail");

    public CatacombDemonModel(ModelPart root) {
        super(root);
        strideScale = 1.35F;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        PartDefinition head = root.addOrReplaceChild("head",
                CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-3.5F, -4.0F, -9.0F, 7, 6, 10)
                        .texOffs(34, 0).addBox(-1.5F, -6.0F, -5.0F, 3, 2, 5),
                PartPose.offset(0, 9, -5));
        head.addOrReplaceChild("jaw",
                CubeListBuilder.create()
                        .texOffs(0, 17).addBox(-3, 0, -8.5F, 6, 2, 9),
                PartPose.offset(0, 2, 0));

        PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create()
                        .texOffs(0, 29).addBox(-4, -4, -6, 8, 8, 15)
                        .texOffs(38, 29).addBox(-1, -6, -4, 2, 2, 11),
                PartPose.offset(0, 11, 1));
        body.addOrReplaceChild("tail",
                CubeListBuilder.create()
                        .texOffs(40, 17).addBox(-1, -1, 0, 2, 2, 10),
                PartPose.offset(0, -1, 9));

        // The arms at z -4 and the legs at z 7 share this one builder, so all four limbs get the
        // same box and texture region.
        CubeListBuilder limb = CubeListBuilder.create().texOffs(50, 0).addBox(-1.5F, 0, -1.5F, 3, 13, 3);
        root.addOrReplaceChild("right_arm", limb, PartPose.offset(-3.5F, 11, -4));
        root.addOrReplaceChild("left_arm",  limb, PartPose.offset( 3.5F, 11, -4));
        root.addOrReplaceChild("right_leg", limb, PartPose.offset(-3.5F, 11,  7));
        root.addOrReplaceChild("left_leg",  limb, PartPose.offset( 3.5F, 11,  7));

        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(CatacombDemonEntity e, float walk, float swing, float age, float yaw, float pitch) {
        // DemonModel.setupAnim handles: head rotation, walking, limb base pose, breath bob, applyPose
        super.setupAnim(e, walk, swing, age, yaw, pitch);

        // Four-legged gait: diagonal limbs move together
        float cycle = Mth.cos(walk * 0.7F) * 1.5F * swing;
        // Diagonal pairs share a sign: right arm with left leg, and left arm with right leg. At
        // walk 0 and swing 1 they sit at ∓1.5 rad. Because these lines run after super, they
        // replace the base's limb walk and pose angles, and they clear the arms' breath sway.
        this.rightArm.xRot = -cycle;
        this.leftArm.xRot  =  cycle;
        this.rightLeg.xRot =  cycle;
        this.leftLeg.xRot  = -cycle;
        this.rightArm.zRot = 0.0F;
        this.leftArm.zRot  = 0.0F;

        // Override jaw/tail with catacomb-specific values after base setupAnim
        float jawTarget = 0.15F + swing * 0.5F;
        // In the strike pose the jaw starts at 0.9 rad and closes by 0.15 per pose tick. It
        // reaches 0.6 after 2 ticks and 0 from tick 6, where the min holds it. Outside that pose
        // it opens with movement, from 0.15 when idle to 0.65 at swing 1.
        if (e.getPoseState() == AbstractCatacombsMonster.POSE_STRIKE) {
            jawTarget = 0.9F - Math.min(0.9F, e.getPoseTicks() * 0.15F);
        }
        this.jaw.xRot = jawTarget;
        // Swings ±0.25 rad, a full cycle about every 52 ticks of age.
        this.tail.yRot = Mth.sin(age * 0.12F) * 0.25F;
        // Assigned last, so it replaces any lean the base applyPose set.
        this.body.xRot  = 0.08F; // slightly hunched
    }
}
