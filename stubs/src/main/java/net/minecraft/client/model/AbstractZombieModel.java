// Stand-in for Minecraft 1.21.1 (not the game): a humanoid model that holds both arms out in
// front, higher when the zombie is aggressive.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Monster;

public abstract class AbstractZombieModel<T extends Monster> extends HumanoidModel<T> {
    protected AbstractZombieModel(ModelPart root) {
        super(root);
    }

    public abstract boolean isAggressive(T entity);

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Arms forward (about 80 degrees, 97 when aggressive), with a slow bob over time.
        float lift = isAggressive(entity) ? 1.7F : 1.4F;
        float bob = (float) Math.sin(ageInTicks * 0.07F) * 0.05F;
        rightArm.setRotation(-lift + bob, 0.0F, 0.05F + bob);
        leftArm.setRotation(-lift - bob, 0.0F, -0.05F - bob);
    }
}
