// Stand-in for Minecraft's LivingEntity: health capped at the max-health attribute, potion effects, equipment.
package net.minecraft.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.world.World;

public abstract class LivingEntity extends Entity {
    public boolean field_82175_bq;
    private final ModifiableAttributeInstance maxHealth = new ModifiableAttributeInstance(Attributes.field_233818_a_);
    private float health;
    private final Map<Effect, EffectInstance> effects = new HashMap<>();
    private final Map<Effect, Integer> effectTicksLeft = new HashMap<>();
    private final Map<EquipmentSlotType, ItemStack> equipment = new EnumMap<>(EquipmentSlotType.class);
    private final Random rand = new Random();

    protected LivingEntity(EntityType<? extends LivingEntity> type, World world) {
        super(type, world);
        health = func_110138_aP();
    }

    public ModifiableAttributeInstance func_110148_a(Attribute attribute) {
        // Only max health exists; any other attribute gives null, where the game's living entities
        // also have armour, speed and others.
        return attribute == Attributes.field_233818_a_ ? maxHealth : null;
    }

    public float func_110138_aP() { return (float) maxHealth.func_111126_e(); }
    public float func_110143_aJ() { return health; }
    public void func_70606_j(float value) { health = Math.max(0, Math.min(value, func_110138_aP())); }
    public boolean func_233643_dh_() { return health <= 0; }
    public boolean func_184587_cr() { return false; }
    public Random func_70681_au() { return rand; }

    @Override
    public boolean func_70089_S() { return super.func_70089_S() && health > 0; }

    /**
     * Always replaces and returns true, without the game's checks, merging with an existing effect
     * or events.
     */
    public boolean func_195064_c(EffectInstance effect) {
        effects.put(effect.func_188419_a(), effect);
        effectTicksLeft.put(effect.func_188419_a(), effect.func_76459_b());
        return true;
    }

    public EffectInstance func_70660_b(Effect effect) { return effects.get(effect); }

    public ItemStack func_184582_a(EquipmentSlotType slot) {
        ItemStack stack = equipment.get(slot);
        return stack != null ? stack : ItemStack.field_190927_a;
    }

    @Override
    public void func_184201_a(EquipmentSlotType slot, ItemStack stack) { equipment.put(slot, stack); }

    // tick: effects run out, a dead entity is removed, then it moves
    @Override
    public void func_70071_h_() {
        for (Iterator<Map.Entry<Effect, Integer>> it = effectTicksLeft.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Effect, Integer> e = it.next();
            if (e.getValue() == Integer.MAX_VALUE) continue;
            if (e.getValue() <= 1) {
                effects.remove(e.getKey());
                it.remove();
            } else {
                e.setValue(e.getValue() - 1);
            }
        }
        // Removed at once, whereas the game keeps a dead entity for a death animation first.
        if (func_233643_dh_()) {
            func_70106_y();
            return;
        }
        super.func_70071_h_();
    }
}
