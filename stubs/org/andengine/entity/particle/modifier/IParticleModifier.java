// Stand-in for AndEngine's IParticleModifier: a change a particle system keeps for its particles' lifetime.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.initializer.IParticleInitializer;

public interface IParticleModifier<T> extends IParticleInitializer<T> {
}
