// Stand-in for Minecraft's PrioritizedGoal: a goal with its priority and whether it is running.
package net.minecraft.entity.ai.goal;

public class PrioritizedGoal extends Goal {
    final int priority;
    private final Goal goal;
    boolean running;

    public PrioritizedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public Goal func_220772_j() { return goal; }
    @Override public boolean func_75250_a() { return goal.func_75250_a(); }
    @Override public boolean func_75253_b() { return goal.func_75253_b(); }
    @Override public void func_75249_e() { goal.func_75249_e(); }
    @Override public void func_75246_d() { goal.func_75246_d(); }
}
