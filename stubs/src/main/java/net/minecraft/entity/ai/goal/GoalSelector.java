// Stand-in for Minecraft's GoalSelector: keeps goals by priority; each tick stops, starts and ticks them (no mutex flags).
package net.minecraft.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class GoalSelector {
    private final List<PrioritizedGoal> goals = new ArrayList<>();

    public void func_75776_a(int priority, Goal goal) {
        int i = 0;
        while (i < goals.size() && goals.get(i).priority <= priority) i++;
        goals.add(i, new PrioritizedGoal(priority, goal));
    }

    public void func_85156_a(Goal goal) {
        goals.removeIf(g -> g.func_220772_j() == goal);
    }

    public Stream<PrioritizedGoal> func_220888_c() {
        return new ArrayList<>(goals).stream().filter(g -> g.running);
    }

    public void func_75774_a() {
        List<PrioritizedGoal> all = new ArrayList<>(goals);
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
