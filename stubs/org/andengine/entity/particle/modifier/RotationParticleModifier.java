// Stand-in for AndEngine's RotationParticleModifier: keeps its rotation change over a span of a particle's life.
package org.andengine.entity.particle.modifier;

public class RotationParticleModifier<T> extends BaseSingleValueSpanParticleModifier<T> {
	public RotationParticleModifier(float fromTime, float toTime, float fromRotation, float toRotation) {
		super(fromTime, toTime, fromRotation, toRotation);
	}
}
