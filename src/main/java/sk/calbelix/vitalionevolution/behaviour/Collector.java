package sk.calbelix.vitalionevolution.behaviour;

import com.badlogic.gdx.math.Vector2;

import org.andengine.entity.sprite.Sprite;

import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.gameobjects.Collectable;
import sk.calbelix.vitalionevolution.utils.Distance;

/**
 * Vitalion behaviour: flees a near enemy when afraid of it, heads for the nearest food it sees and
 * wanders otherwise; after hitting a wall it turns to a point near the centre for a while.
 */
public class Collector extends MovementBehaviour {
	/** Seconds spent heading to the centre after a wall hit. */
	private static final float CENTER_TIME = 2f;

	/** Distance within which food and the enemy are seen. */
	private final float range;
	private Vector2 center;
	/**
	 * It starts at 0, so the creature does not head for the centre until moveToCenter is called.
	 */
	private float centerLeft;

	public Collector(float speed, float range) {
		this.speed = speed;
		this.range = range;
	}

	/**
	 * Turns the creature to a random point near the centre of the scene for a while.
	 */
	public void moveToCenter() {
		center = scene.getRandomCenterPoint();
		centerLeft = CENTER_TIME;
	}

	@Override
	public void onBind() {
		changeWanderDirection();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		Creature enemy = scene.getEnemy();
		// Recomputed every frame; hasParent leaves out an enemy that has been removed from the
		// scene but is still referenced.
		user.escaping = user.afraidOfEnemy && enemy != null && enemy.hasParent()
				&& Distance.getDistanceBetweenTwoSprites(user, enemy) < range;
		centerLeft -= pSecondsElapsed;
		Sprite food;
		// The order of these branches is the priority: the centre turn after a wall hit comes even
		// before escaping, then escaping, then food, then wandering.
		if (centerLeft > 0) {
			user.move(calculateMoveTo(center));
		} else if (user.escaping) {
			Vector2 toEnemy = calculateMoveTo(enemy);
			// The negated vector toward the enemy moves the creature straight away from it.
			user.move(-toEnemy.x, -toEnemy.y);
		} else if ((food = findFood()) != null) {
			user.move(calculateMoveTo(food));
		} else {
			wander(pSecondsElapsed);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * @return the nearest collectable game object within range, or null
	 */
	private Sprite findFood() {
		Sprite nearest = null;
		// Starting at range means only objects strictly nearer than range count; on a tie the
		// first one found is kept.
		float nearestDistance = range;
		for (int i = 0; i < scene.getGameObjectCount(); i++) {
			Sprite object = scene.getGameObject(i);
			if (object instanceof Collectable) {
				float distance = Distance.getDistanceBetweenTwoSprites(user, object);
				if (distance < nearestDistance) {
					nearestDistance = distance;
					nearest = object;
				}
			}
		}
		return nearest;
	}
}
