// Stand-in for AndEngine's VelocityParticleInitializer: keeps its x and y ranges.
package org.andengine.entity.particle.initializer;

public class VelocityParticleInitializer<T> extends BaseDoubleValueParticleInitializer<T> {
	public VelocityParticleInitializer(float minX, float maxX, float minY, float maxY) {
		super(minX, maxX, minY, maxY);
	}
}
