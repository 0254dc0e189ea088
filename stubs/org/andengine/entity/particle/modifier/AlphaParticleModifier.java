// Stand-in for AndEngine's AlphaParticleModifier: keeps its alpha change over a span of a particle's life.
package org.andengine.entity.particle.modifier;

public class AlphaParticleModifier<T> extends BaseSingleValueSpanParticleModifier<T> {
	public AlphaParticleModifier(float fromTime, float toTime, float fromAlpha, float toAlpha) {
		super(fromTime, toTime, fromAlpha, toAlpha);
	}
}
