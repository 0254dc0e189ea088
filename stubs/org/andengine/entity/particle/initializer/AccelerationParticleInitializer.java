// Stand-in for AndEngine's AccelerationParticleInitializer: keeps its x and y ranges.
package org.andengine.entity.particle.initializer;

public class AccelerationParticleInitializer<T> extends BaseDoubleValueParticleInitializer<T> {
	public AccelerationParticleInitializer(float minX, float maxX, float minY, float maxY) {
		super(minX, maxX, minY, maxY);
	}
}
