// Stand-in for AndEngine's ScaleParticleModifier: keeps its scale change over a span of a particle's life.
package org.andengine.entity.particle.modifier;

public class ScaleParticleModifier<T> extends BaseSingleValueSpanParticleModifier<T> {
	public ScaleParticleModifier(float fromTime, float toTime, float fromScale, float toScale) {
		super(fromTime, toTime, fromScale, toScale);
	}
}
