// Stand-in for Forge's LivingSpawnEvent: a mob spawning at a place, naturally or from a spawner.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.MobEntity;
import net.minecraft.world.IWorld;
import net.minecraft.world.spawner.AbstractSpawner;

public class LivingSpawnEvent extends LivingEvent {
    private final IWorld world;
    private final double x;
    private final double y;
    private final double z;

    public LivingSpawnEvent(MobEntity entity, IWorld world, double x, double y, double z) {
        super(entity);
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public IWorld getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public static class CheckSpawn extends LivingSpawnEvent {
        private final AbstractSpawner spawner;

        /**
         * Unlike Forge's event, no spawn reason is taken or exposed; only whether a spawner was
         * given is known.
         */
        public CheckSpawn(MobEntity entity, IWorld world, double x, double y, double z, AbstractSpawner spawner) {
            super(entity, world, x, y, z);
            this.spawner = spawner;
        }

        public boolean isSpawner() {
            return spawner != null;
        }
    }

    public static class SpecialSpawn extends LivingSpawnEvent {
        public SpecialSpawn(MobEntity entity, IWorld world, double x, double y, double z) {
            super(entity, world, x, y, z);
        }
    }
}
