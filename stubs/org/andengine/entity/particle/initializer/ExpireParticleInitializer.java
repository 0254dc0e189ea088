// Stand-in for AndEngine's ExpireParticleInitializer: keeps the particles' lifetime.
package org.andengine.entity.particle.initializer;

public class ExpireParticleInitializer<T> extends BaseSingleValueParticleInitializer<T> {
	public ExpireParticleInitializer(float lifeTime) {
		super(lifeTime, lifeTime);
	}
}
