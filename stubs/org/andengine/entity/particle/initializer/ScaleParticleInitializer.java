// Stand-in for AndEngine's ScaleParticleInitializer: keeps its scale range.
package org.andengine.entity.particle.initializer;

public class ScaleParticleInitializer<T> extends BaseSingleValueParticleInitializer<T> {
	public ScaleParticleInitializer(float scale) {
		super(scale, scale);
	}

	public ScaleParticleInitializer(float minScale, float maxScale) {
		super(minScale, maxScale);
	}
}
