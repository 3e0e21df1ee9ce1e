// Stand-in for Minecraft's LookController: turns the mob to face a point.
package net.minecraft.entity.ai.controller;

import net.minecraft.entity.MobEntity;

public class LookController {
    private final MobEntity mob;

    public LookController(MobEntity mob) {
        this.mob = mob;
    }

    public void func_220679_a(double x, double y, double z) {
        double dx = x - mob.func_226277_ct_(), dz = z - mob.func_226281_cx_();
        if (dx * dx + dz * dz > 1.0E-6) mob.field_70177_z = (float) Math.toDegrees(Math.atan2(-dx, dz));
    }
}
