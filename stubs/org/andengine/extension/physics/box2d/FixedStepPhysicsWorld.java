// Stand-in for AndEngine's FixedStepPhysicsWorld: steps the world at a fixed rate, at most 10 steps an update.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
	private static final int STEPS_PER_UPDATE_MAXIMUM = 10;

	private final float timeStep;
	private float secondsAccumulated;

	public FixedStepPhysicsWorld(int stepsPerSecond, Vector2 gravity, boolean allowSleep, int velocityIterations, int positionIterations) {
		super(gravity, allowSleep, velocityIterations, positionIterations);
		timeStep = 1.0f / stepsPerSecond;
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		secondsAccumulated += secondsElapsed;
		int steps = (int) (secondsAccumulated / timeStep);
		// Time beyond the cap is dropped rather than made up later.
		secondsAccumulated -= steps * timeStep;
		for (int i = Math.min(steps, STEPS_PER_UPDATE_MAXIMUM); i > 0; i--) {
			step(timeStep);
		}
		updateConnectors();
	}
}
