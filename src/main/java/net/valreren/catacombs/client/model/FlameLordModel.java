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
import net.valreren.catacombs.entity.monster.FlameLordEntity;

/**
 * Robed DemonModel with a crown of flames and a staff topped by an ember. The crown is a head
 * child, the robe a body child and the staff a right-arm child.
 */
public class FlameLordModel extends DemonModel<FlameLordEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(Catacombs.id("flame_lord"), "main");

    private final ModelPart crown;
    private final ModelPart robe;

    public FlameLordModel(ModelPart root) {
        super(root);
        this.crown = this.head.getChild("crown");
        this.robe = this.body.getChild("robe");
        this.strideScale = 0.75F;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F),
                PartPose.offset(0.0F, -2.0F, 0.0F));
        // Pivot y -8 is the top of the head, so yScale grows the flames upward from the band. The
        // two side flames share one texture region.
        head.addOrReplaceChild("crown", CubeListBuilder.create()
                        .texOffs(0, 16).addBox(-4.5F, -2.0F, -4.5F, 9.0F, 2.0F, 9.0F)
                        .texOffs(36, 16).addBox(-4.0F, -4.0F, -1.0F, 2.0F, 2.0F, 2.0F)
                        .texOffs(44, 16).addBox(-1.0F, -5.0F, -1.0F, 2.0F, 3.0F, 2.0F)
                        .texOffs(36, 16).addBox(2.0F, -4.0F, -1.0F, 2.0F, 2.0F, 2.0F),
                PartPose.offset(0.0F, -8.0F, 0.0F));

        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create()
                        .texOffs(0, 27).addBox(-4.5F, 0.0F, -2.5F, 9.0F, 12.0F, 5.0F),
                PartPose.offset(0.0F, -2.0F, 0.0F));
        // The robe skirt hangs from y 10 of the body over the legs, ending 3 above the ground.
        body.addOrReplaceChild("robe", CubeListBuilder.create()
                        .texOffs(28, 27).addBox(-5.0F, 0.0F, -3.0F, 10.0F, 13.0F, 6.0F),
                PartPose.offset(0.0F, 10.0F, 0.0F));

        CubeListBuilder arm = CubeListBuilder.create().texOffs(0, 46)
                .addBox(-2.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F);
        PartDefinition rightArm = root.addOrReplaceChild("right_arm", arm, PartPose.offset(-6.5F, 0.0F, 0.0F));
        root.addOrReplaceChild("left_arm", arm, PartPose.offset(6.5F, 0.0F, 0.0F));
        // Gripped at y 9, the staff rises 15 above the fist to the 4-wide ember and reaches 12
        // below it. It stands upright at rest and points ahead when the arms aim (pose 3).
        rightArm.addOrReplaceChild("staff", CubeListBuilder.create()
                        .texOffs(64, 0).addBox(-0.5F, -15.0F, -0.5F, 1.0F, 27.0F, 1.0F)
                        .texOffs(68, 0).addBox(-2.0F, -19.0F, -2.0F, 4.0F, 4.0F, 4.0F),
                PartPose.offset(0.0F, 9.0F, 0.0F));

        CubeListBuilder leg = CubeListBuilder.create().texOffs(16, 46)
                .addBox(-2.0F, 0.0F, -2.0F, 4.0F, 14.0F, 4.0F);
        root.addOrReplaceChild("right_leg", leg, PartPose.offset(-2.0F, 10.0F, 0.0F));
        root.addOrReplaceChild("left_leg", leg, PartPose.offset(2.0F, 10.0F, 0.0F));

        // 128 wide for the staff: its 27-tall shaft does not fit below the body regions.
        return LayerDefinition.create(mesh, 128, 64);
    }

    @Override
    public void setupAnim(FlameLordEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // The flames flicker between 0.9 and 1.1 of their height every 12.6 ticks, and flare to
        // 1.4 to 1.6 while casting (pose 3).
        float flare = entity.getPoseState() == AbstractCatacombsMonster.POSE_CAST ? 1.5F : 1.0F;
        this.crown.yScale = flare + Mth.sin(ageInTicks * 0.5F) * 0.1F;
        // The forward-swinging leg (the more negative xRot) pushes the robe's front out at 40%.
        this.robe.xRot = Math.min(0.0F, Math.min(this.rightLeg.xRot, this.leftLeg.xRot)) * 0.4F;
    }
}
