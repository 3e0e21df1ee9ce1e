// Stand-in for Minecraft's LookAtGoal: a plain goal that never starts (the game's own behaviour is not rebuilt).
package net.minecraft.entity.ai.goal;

import net.minecraft.entity.MobEntity;
import net.minecraft.entity.LivingEntity;

public class LookAtGoal extends Goal {
    public LookAtGoal(MobEntity mob, Class<? extends LivingEntity> watchTarget, float maxDistance) {}

    @Override
    public boolean func_75250_a() { return false; }
}
