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
import net.valreren.catacombs.entity.monster.TreacheryKnightEntity;

/**
 * Frost-bound DemonModel with a horned helm, ice shards grown over the shoulders and an ice blade
 * in the right hand. The shards are a body child, the blade a right-arm child.
 */
public class TreacheryKnightModel extends DemonModel<TreacheryKnightEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(Catacombs.id("treachery_knight"), "main");

    private final ModelPart shards;

    public TreacheryKnightModel(ModelPart root) {
        super(root);
        this.shards = this.body.getChild("shards");
        this.strideScale = 0.8F;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // Both horns share the texture region at (36, 0).
        root.addOrReplaceChild("head", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-4.5F, -9.0F, -4.5F, 9.0F, 9.0F, 9.0F)
                        .texOffs(36, 0).addBox(-6.5F, -12.0F, -1.0F, 2.0F, 6.0F, 2.0F)
                        .texOffs(36, 0).addBox(4.5F, -12.0F, -1.0F, 2.0F, 6.0F, 2.0F),
                PartPose.offset(0.0F, -3.0F, 0.0F));

        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create()
                        .texOffs(0, 18).addBox(-5.0F, 0.0F, -3.0F, 10.0F, 13.0F, 6.0F),
                PartPose.offset(0.0F, -3.0F, 0.0F));
        // Pivot y 0 is the shoulder line, so yScale grows the shards upward: one over each
        // shoulder, the left one taller, and a third at the back of the neck.
        body.addOrReplaceChild("shards", CubeListBuilder.create()
                        .texOffs(32, 18).addBox(-7.0F, -5.0F, -1.5F, 3.0F, 6.0F, 3.0F)
                        .texOffs(44, 18).addBox(4.0F, -6.0F, -1.5F, 3.0F, 7.0F, 3.0F)
                        .texOffs(44, 0).addBox(-1.5F, -4.0F, 2.0F, 3.0F, 5.0F, 2.0F),
                PartPose.ZERO);

        CubeListBuilder arm = CubeListBuilder.create().texOffs(0, 37)
                .addBox(-2.0F, -2.0F, -2.0F, 4.0F, 13.0F, 4.0F);
        PartDefinition rightArm = root.addOrReplaceChild("right_arm", arm, PartPose.offset(-7.0F, -1.0F, 0.0F));
        root.addOrReplaceChild("left_arm", arm, PartPose.offset(7.0F, -1.0F, 0.0F));
        // Pivot y 10 is the fist. The 16-long blade is tilted 1.0 rad forward, so it leads with
        // the arm and rises overhead in the wind-up.
        rightArm.addOrReplaceChild("blade", CubeListBuilder.create()
                        .texOffs(32, 37).addBox(-0.5F, -2.0F, -0.5F, 1.0F, 3.0F, 1.0F)
                        .texOffs(36, 37).addBox(-1.0F, 1.0F, -0.5F, 2.0F, 16.0F, 1.0F),
                PartPose.offsetAndRotation(0.0F, 10.0F, 0.0F, -1.0F, 0.0F, 0.0F));

        CubeListBuilder leg = CubeListBuilder.create().texOffs(16, 37)
                .addBox(-2.0F, 0.0F, -2.0F, 4.0F, 14.0F, 4.0F);
        root.addOrReplaceChild("right_leg", leg, PartPose.offset(-2.5F, 10.0F, 0.0F));
        root.addOrReplaceChild("left_leg", leg, PartPose.offset(2.5F, 10.0F, 0.0F));

        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(TreacheryKnightEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // The ice creeps: shard height breathes between 0.95 and 1.05 about every 90 ticks.
        this.shards.yScale = 1.0F + Mth.sin(ageInTicks * 0.07F) * 0.05F;
        // A fast shiver of ±0.015 rad. The base never sets head.zRot, so it is set every frame.
        this.head.zRot = Mth.sin(ageInTicks * 1.7F) * 0.015F;
    }
}
