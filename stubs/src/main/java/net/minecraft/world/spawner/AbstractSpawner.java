// Stand-in for Minecraft's AbstractSpawner: the logic of a mob spawner block; only its presence on a spawn event is read.
package net.minecraft.world.spawner;

public abstract class AbstractSpawner {
}
