// Stand-in for AndEngine's RotationParticleInitializer: keeps its rotation range.
package org.andengine.entity.particle.initializer;

public class RotationParticleInitializer<T> extends BaseSingleValueParticleInitializer<T> {
	public RotationParticleInitializer(float minRotation, float maxRotation) {
		super(minRotation, maxRotation);
	}
}
