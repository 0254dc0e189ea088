// Stand-in for AndEngine's BaseDoubleValueParticleInitializer: keeps two value ranges (x and y).
package org.andengine.entity.particle.initializer;

public abstract class BaseDoubleValueParticleInitializer<T> extends BaseSingleValueParticleInitializer<T> {
	protected final float minValueB, maxValueB;

	public BaseDoubleValueParticleInitializer(float minValueA, float maxValueA, float minValueB, float maxValueB) {
		super(minValueA, maxValueA);
		this.minValueB = minValueB;
		this.maxValueB = maxValueB;
	}
}
