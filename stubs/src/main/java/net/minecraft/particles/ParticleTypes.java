// Stand-in for Minecraft's ParticleTypes: the particles the mod names.
package net.minecraft.particles;

public class ParticleTypes {
    public static final BasicParticleType field_197614_g = new BasicParticleType(); // CRIT
    public static final BasicParticleType field_197599_J = new BasicParticleType(); // PORTAL
    public static final BasicParticleType field_197625_r = new BasicParticleType(); // ENTITY_EFFECT
    public static final BasicParticleType field_197633_z = new BasicParticleType(); // HEART
}
