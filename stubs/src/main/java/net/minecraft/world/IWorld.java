// Stand-in for Minecraft's IWorld: a type only (the members sit on World).
package net.minecraft.world;

public interface IWorld {
}
