// Stand-in for AndEngine's BaseSingleValueParticleInitializer: keeps a value range.
package org.andengine.entity.particle.initializer;

public abstract class BaseSingleValueParticleInitializer<T> implements IParticleInitializer<T> {
	protected final float minValue, maxValue;

	public BaseSingleValueParticleInitializer(float minValue, float maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}
}
