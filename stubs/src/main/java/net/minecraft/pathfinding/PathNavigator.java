// Stand-in for Minecraft's PathNavigator: walks the mob straight toward its destination (0.1 block a tick times the speed), facing it.
package net.minecraft.pathfinding;

import net.minecraft.entity.Entity;
import net.minecraft.entity.MobEntity;
import net.minecraft.util.math.BlockPos;

public class PathNavigator {
    private final MobEntity mob;
    private Entity targetEntity;
    private double destX, destZ, speed;
    private boolean hasPath;

    public PathNavigator(MobEntity mob) {
        this.mob = mob;
    }

    /**
     * Succeeds once func_175667_e accepts the spot, with no path search as in the game.
     */
    public boolean func_75492_a(double x, double y, double z, double speed) {
        if (!mob.field_70170_p.func_175667_e(new BlockPos(x, y, z))) return false;
        targetEntity = null;
        destX = x;
        destZ = z;
        this.speed = speed;
        hasPath = true;
        return true;
    }

    /**
     * Always true; the game returns false when no path is found.
     */
    public boolean func_75497_a(Entity entity, double speed) {
        targetEntity = entity;
        this.speed = speed;
        hasPath = true;
        return true;
    }

    public void func_75499_g() {
        hasPath = false;
        targetEntity = null;
    }

    public boolean func_75500_f() { return !hasPath; }

    public void func_75501_e() {
        if (!hasPath) return;
        if (targetEntity != null) {
            destX = targetEntity.func_226277_ct_();
            destZ = targetEntity.func_226281_cx_();
        }
        double dx = destX - mob.func_226277_ct_(), dz = destZ - mob.func_226281_cx_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist < 0.5) {
            func_75499_g();
            return;
        }
        mob.field_70177_z = (float) Math.toDegrees(Math.atan2(-dx, dz));
        mob.func_213293_j(dx / dist * 0.1 * speed, mob.func_213322_ci().field_72448_b, dz / dist * 0.1 * speed);
    }
}
