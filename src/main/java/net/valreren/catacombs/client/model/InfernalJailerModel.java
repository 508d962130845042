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
import net.valreren.catacombs.entity.monster.InfernalJailerEntity;

/**
 * Hulking DemonModel in an iron mask, with a ring of keys at the belt and an iron club in the
 * right hand. The keys hang off the body and the club off the right arm.
 */
public class InfernalJailerModel extends DemonModel<InfernalJailerEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(Catacombs.id("infernal_jailer"), "main");

    private final ModelPart keys;
    private final ModelPart club;

    public InfernalJailerModel(ModelPart root) {
        super(root);
        this.keys = this.body.getChild("keys");
        // The club is a child of rightArm, so it rises and falls with the slam.
        this.club = this.rightArm.getChild("club");
        this.strideScale = 0.6F;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // The head sits 3 forward of the body, thrust out like a bull's. The mask plate covers the
        // face half a unit proud of it.
        root.addOrReplaceChild("head", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-4.5F, -9.0F, -4.5F, 9.0F, 9.0F, 9.0F)
                        .texOffs(36, 0).addBox(-4.0F, -7.0F, -5.5F, 8.0F, 6.0F, 1.0F),
                PartPose.offset(0.0F, -7.0F, -3.0F));

        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create()
                        .texOffs(0, 18).addBox(-8.0F, 0.0F, -5.0F, 16.0F, 17.0F, 10.0F),
                PartPose.offset(0.0F, -7.0F, 0.0F));
        // The ring hangs from the belt on the left_arm side at x 6, just in front of the body's
        // face at z -5.
        body.addOrReplaceChild("keys", CubeListBuilder.create()
                        .texOffs(54, 0).addBox(-2.0F, 0.0F, -0.5F, 4.0F, 6.0F, 1.0F),
                PartPose.offset(6.0F, 14.0F, -5.5F));

        CubeListBuilder arm = CubeListBuilder.create().texOffs(64, 0)
                .addBox(-3.0F, -2.0F, -3.0F, 6.0F, 18.0F, 6.0F);
        PartDefinition rightArm = root.addOrReplaceChild("right_arm", arm, PartPose.offset(-11.0F, -5.0F, 0.0F));
        root.addOrReplaceChild("left_arm", arm, PartPose.offset(11.0F, -5.0F, 0.0F));
        // Pivot y 15 is the fist. The 6-long handle leads into the 5x7x5 head, which ends at arm y
        // 27, 2 above the ground at rest.
        rightArm.addOrReplaceChild("club", CubeListBuilder.create()
                        .texOffs(88, 0).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 6.0F, 2.0F)
                        .texOffs(96, 0).addBox(-2.5F, 5.0F, -2.5F, 5.0F, 7.0F, 5.0F),
                PartPose.offset(0.0F, 15.0F, 0.0F));

        CubeListBuilder leg = CubeListBuilder.create().texOffs(64, 24)
                .addBox(-3.5F, 0.0F, -3.5F, 7.0F, 14.0F, 7.0F);
        root.addOrReplaceChild("right_leg", leg, PartPose.offset(-4.5F, 10.0F, 0.0F));
        root.addOrReplaceChild("left_leg", leg, PartPose.offset(4.5F, 10.0F, 0.0F));

        return LayerDefinition.create(mesh, 128, 64);
    }

    @Override
    public void setupAnim(InfernalJailerEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // The keys jingle ±0.1 rad at rest and up to ±0.5 at limbSwingAmount 1.
        this.keys.zRot = Mth.sin(ageInTicks * 0.2F) * (0.1F + limbSwingAmount * 0.4F);
        // The club hangs loose and lags the arm by 30% of its swing. In the strike (pose 2) it is
        // gripped rigid, straight along the arm, so the blow lands head first.
        this.club.xRot = entity.getPoseState() == AbstractCatacombsMonster.POSE_STRIKE ? 0.0F : -this.rightArm.xRot * 0.3F;
    }
}
