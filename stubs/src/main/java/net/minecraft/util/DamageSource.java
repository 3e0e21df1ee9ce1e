// Stand-in for Minecraft's DamageSource: a cause of damage and the entity behind it.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;

public class DamageSource {
    private final Entity trueSource;

    private DamageSource(Entity trueSource) {
        this.trueSource = trueSource;
    }

    public static DamageSource func_76358_a(LivingEntity mob) { return new DamageSource(mob); }
    public Entity func_76346_g() { return trueSource; }
}
