// Stand-in for Minecraft's ParticleType: a kind of particle.
package net.minecraft.particles;

public class ParticleType<T extends IParticleData> {
}
