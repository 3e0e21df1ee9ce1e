// Stand-in for Minecraft's SwimGoal: a plain goal that never starts (the game's own behaviour is not rebuilt).
package net.minecraft.entity.ai.goal;

import net.minecraft.entity.MobEntity;

public class SwimGoal extends Goal {
    public SwimGoal(MobEntity mob) {}

    @Override
    public boolean func_75250_a() { return false; }
}
