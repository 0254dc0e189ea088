// Stand-in for AndEngine's BaseSingleValueSpanParticleModifier: keeps a value change over a span of a particle's life.
package org.andengine.entity.particle.modifier;

public abstract class BaseSingleValueSpanParticleModifier<T> implements IParticleModifier<T> {
	protected final float fromTime, toTime, fromValue, toValue;

	public BaseSingleValueSpanParticleModifier(float fromTime, float toTime, float fromValue, float toValue) {
		this.fromTime = fromTime;
		this.toTime = toTime;
		this.fromValue = fromValue;
		this.toValue = toValue;
	}
}
