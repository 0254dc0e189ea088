// Stand-in for AndEngine's IParticleInitializer: a setting a particle system keeps for new particles.
package org.andengine.entity.particle.initializer;

public interface IParticleInitializer<T> {
}
