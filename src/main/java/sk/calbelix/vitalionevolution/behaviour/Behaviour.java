package sk.calbelix.vitalionevolution.behaviour;

import org.andengine.entity.Entity;

import sk.calbelix.vitalionevolution.EvolutionScene;
import sk.calbelix.vitalionevolution.creatures.Creature;

/**
 * Base of all behaviours: an entity attached as a child of its creature, so it is updated
 * together with it.
 */
public abstract class Behaviour extends Entity {
	/** The creature acting by this behaviour. */
	protected Creature user;
	/**
	 * Both fields stay null until init is called, so nothing may use them before that.
	 */
	protected EvolutionScene scene;

	/**
	 * Called by the creature before the behaviour is bound and attached.
	 */
	public void init(Creature creature, EvolutionScene scene) {
		// init always comes before onBind, so onBind can rely on user and scene.
		user = creature;
		this.scene = scene;
	}

	/**
	 * Called once the behaviour has been bound to its creature.
	 */
	public void onBind() {
	}

	/**
	 * Called after the behaviour has been taken from its creature.
	 */
	public void onUnbind() {
	}
}
