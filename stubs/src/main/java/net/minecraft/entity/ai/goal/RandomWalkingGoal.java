// Stand-in for Minecraft's RandomWalkingGoal: a plain goal that never starts (the game's own behaviour is not rebuilt).
package net.minecraft.entity.ai.goal;

import net.minecraft.entity.CreatureEntity;

public class RandomWalkingGoal extends Goal {
    public RandomWalkingGoal(CreatureEntity creature, double speed) {}

    @Override
    public boolean func_75250_a() { return false; }
}
