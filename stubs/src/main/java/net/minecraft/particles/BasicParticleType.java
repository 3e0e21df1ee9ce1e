// Stand-in for Minecraft's BasicParticleType: a particle kind with no options.
package net.minecraft.particles;

public class BasicParticleType extends ParticleType<BasicParticleType> implements IParticleData {
}
