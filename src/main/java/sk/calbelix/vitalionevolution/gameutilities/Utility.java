/*
 * Base for timed scene helpers: onManagedUpdate counts timePassed down by elapsed seconds and
 * calls onUtilityUpdate whenever it reaches 0, then restarts it at cooldown.
 */
package sk.calbelix.vitalionevolution.gameutilities;

import java.io.Serializable;

import org.andengine.entity.Entity;

import sk.calbelix.vitalionevolution.EvolutionScene;

public abstract class Utility extends Entity implements Serializable{
	private static final long serialVersionUID = 8247844986319816103L;
	
	/**
	 * Being transient, it is null after deserialization until init supplies a scene.
	 */
	protected transient EvolutionScene scene;

	protected float timePassed, cooldown;

	public Utility(EvolutionScene scene) {
		this.scene = scene;
	}

	public float getCooldown() {
		return cooldown;
	}

	public void init(EvolutionScene scene) {

		this.scene = scene;
	}

	@Override
	public void onAttached() {
		super.onAttached();

		timePassed = cooldown;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {

		timePassed -= pSecondsElapsed;

		// Leftover time is dropped; with cooldown 2.5 and 1-second frames, timePassed goes 1.5,
		// 0.5, -0.5, so it fires on the third frame.
		if (timePassed <= 0) {
			timePassed = cooldown;
			onUtilityUpdate();
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	public abstract void onUtilityUpdate();

}
