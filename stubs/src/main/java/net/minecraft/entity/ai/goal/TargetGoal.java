// Stand-in for Minecraft's TargetGoal: a plain goal that never starts (the game's own behaviour is not rebuilt).
package net.minecraft.entity.ai.goal;

import net.minecraft.entity.MobEntity;

public class TargetGoal extends Goal {
    public TargetGoal(MobEntity mob) {}

    @Override
    public boolean func_75250_a() { return false; }
}
