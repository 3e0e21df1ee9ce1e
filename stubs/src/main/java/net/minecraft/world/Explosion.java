// Stand-in for Minecraft's Explosion: the result of World.createExplosion.
package net.minecraft.world;

public class Explosion {
    public enum Mode { NONE, BREAK, DESTROY }
}
