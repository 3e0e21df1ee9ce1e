// Stand-in for Minecraft's MobEntity: goal and target selectors, attack target, navigator and look controller, ticked in that order.
package net.minecraft.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.entity.ai.controller.LookController;
import net.minecraft.entity.ai.goal.GoalSelector;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.pathfinding.PathNavigator;
import net.minecraft.world.World;

public class MobEntity extends LivingEntity {
    public final GoalSelector field_70714_bg = new GoalSelector();
    public final GoalSelector field_70715_bh = new GoalSelector();
    private final PathNavigator navigator = new PathNavigator(this);
    private final LookController lookController = new LookController(this);
    private final Map<EquipmentSlotType, Float> dropChances = new EnumMap<>(EquipmentSlotType.class);
    private LivingEntity attackTarget;

    protected MobEntity(EntityType<? extends MobEntity> type, World world) {
        super(type, world);
    }

    /**
     * Chances are only stored; nothing here drops equipment on death as the game does.
     */
    public void func_184642_a(EquipmentSlotType slot, float chance) { dropChances.put(slot, chance); }
    /**
     * No target-change event is fired, unlike Forge.
     */
    public void func_70624_b(LivingEntity target) { attackTarget = target; }
    public LivingEntity func_70638_az() { return attackTarget; }
    public PathNavigator func_70661_as() { return navigator; }
    public LookController func_70671_ap() { return lookController; }

    @Override
    public void func_70071_h_() {
        if (func_70089_S()) {
            field_70715_bh.func_75774_a();
            field_70714_bg.func_75774_a();
            navigator.func_75501_e();
        }
        super.func_70071_h_();
    }
}
