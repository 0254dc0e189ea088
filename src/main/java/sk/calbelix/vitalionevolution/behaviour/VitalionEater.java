package sk.calbelix.vitalionevolution.behaviour;

import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.utils.Distance;

/**
 * Enemy behaviour: hunts the nearest vitalion within range that is afraid of it and wanders when
 * there is none; eating happens on contact in Enemy.
 */
public class VitalionEater extends MovementBehaviour {
	/** Distance within which prey is seen. */
	private final float range;

	public VitalionEater(float speed, float range) {
		this.speed = speed;
		this.range = range;
	}

	@Override
	public void onBind() {
		changeWanderDirection();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		Creature prey = null;
		// Starting at range means only prey strictly nearer than range counts; on a tie the first
		// creature in scene order wins.
		float preyDistance = range;
		for (int i = 0; i < scene.getCreatureCount(); i++) {
			Creature creature = scene.getCreature(i);
			// the scene keeps references to removed creatures, which have no parent
			if (creature != null && creature.afraidOfEnemy && creature.hasParent()) {
				float distance = Distance.getDistanceBetweenTwoSprites(user, creature);
				if (distance < preyDistance) {
					preyDistance = distance;
					prey = creature;
				}
			}
		}
		if (prey != null) {
			// This only chases; the prey is eaten on contact, not here.
			user.move(calculateMoveTo(prey));
		} else {
			wander(pSecondsElapsed);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
