// Stand-in for Minecraft's GoalSelector: keeps goals by priority; each tick stops, starts and ticks them (no mutex flags).
package net.minecraft.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;

public class GoalSelector {
    public final List<PrioritizedGoal> field_220892_d = new ArrayList<>(); // public in Forge by its access transformer

    public void func_75776_a(int priority, Goal goal) {
        int i = 0;
        while (i < field_220892_d.size() && field_220892_d.get(i).priority <= priority) i++;
        field_220892_d.add(i, new PrioritizedGoal(priority, goal));
    }

    public void func_85156_a(Goal goal) {
        // Running goals are dropped without being stopped; Minecraft stops them first.
        field_220892_d.removeIf(g -> g.func_220772_j() == goal);
    }

    public void func_75774_a() {
        List<PrioritizedGoal> all = new ArrayList<>(field_220892_d);
        for (PrioritizedGoal g : all) {
            if (g.running && !g.func_75253_b()) g.running = false;
        }
        for (PrioritizedGoal g : all) {
            if (!g.running && g.func_75250_a()) {
                g.running = true;
                g.func_75249_e();
            }
        }
        for (PrioritizedGoal g : all) {
            if (g.running) g.func_75246_d();
        }
    }
}
