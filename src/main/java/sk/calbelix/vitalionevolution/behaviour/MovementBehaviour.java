package sk.calbelix.vitalionevolution.behaviour;

import com.badlogic.gdx.math.Vector2;

import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;

/**
 * Behaviours determine how entities move and act.
 * 
 * Each entity has its own movement behaviour.
 * 
 */
public abstract class MovementBehaviour extends Behaviour {
	/** Creature speed. */
	protected float speed = 1f;

	/**
	 * Seconds between wander direction changes; wanderPassed counts toward it.
	 */
	protected float wanderTime = 3f;
	protected float wanderPassed = 0f;
	/**
	 * Last random wander direction; wander() keeps only its angle, so its length does not matter.
	 */
	private float prevXVel;
	private float prevYVel;

	/**
	 * Calculates where the creature should go to (from its position) in order
	 * to get position of this target.
	 * 
	 * @param target
	 *            target position
	 * @return velocity vector for the creature to get to the target
	 */
	protected Vector2 calculateMoveTo(Vector2 target) {
		// calculate movement in x and y axis
		float diffX = target.x - (user.getX() + user.getWidth() / 2);
		// Measured from the user's centre; this overload takes the target point as given.
		float diffY = target.y - (user.getY() + user.getHeight() / 2);
		// The y difference is negated before atan2 and the sine negated again, so the result is a
		// unit vector pointing at the target, scaled by speed. Example: diffX 3, diffY 4 gives
		// (0.6, 0.8) times speed.
		float angle = (float) Math.atan2(-diffY, diffX);
		float xVel = (float) Math.cos(angle);
		float yVel = (float) -Math.sin(angle);

		// calculate
		return new Vector2(speed * xVel, speed * yVel);
	}

	/**
	 * Calculates where the creature should go to (from its position) in order
	 * to get position of this target.
	 * 
	 * @param target
	 *            entity to go to
	 * @return velocity vector for the creature to go to the target
	 */
	protected Vector2 calculateMoveTo(Entity target) {
		// calculate movement in x and y axis
		float diffX = target.getX() - user.getX() - user.getWidth() / 2;
		// Unlike the Sprite overload, the target's own position is used without adding its half
		// size.
		float diffY = target.getY() - user.getY() - user.getHeight() / 2;
		float angle = (float) Math.atan2(-diffY, diffX);
		float xVel = (float) Math.cos(angle);
		float yVel = -(float) Math.sin(angle);

		// calculate
		return new Vector2(speed * xVel, speed * yVel);
	}

	/**
	 * Calculates where the creature should go to (from its position) in order
	 * to get position of this sprite target.
	 * 
	 * A sprite has position as top-left corner, that's why the object's width
	 * and height need to be added to x and y coordinates.
	 * 
	 * The <code>user</code> variable must be set.
	 * 
	 * @param target
	 *            entity to go to
	 * @return velocity vector for the creature to get to the target
	 */
	protected Vector2 calculateMoveTo(Sprite target) {
		// calculate movement in x and y axis
		float diffX = target.getX() + target.getWidth() / 2 - (user.getX() + user.getWidth() / 2);
		// Both positions are top-left corners, so half the size of each is added to compare
		// centres.
		float diffY = target.getY() + target.getHeight() / 2 - (user.getY() + user.getHeight() / 2);
		float angle = (float) Math.atan2(-diffY, diffX);
		float xVel = (float) Math.cos(angle);
		float yVel = (float) -Math.sin(angle);

		// calculate
		return new Vector2(speed * xVel, speed * yVel);
	}
	
	/**
	 * Calculates new random wander direction.
	 */
	protected void changeWanderDirection() {
		// Each component takes its own sign, so any of the four quadrants can be chosen.
		Random r = new Random();
		int sign = r.nextBoolean() ? 1 : -1;
		prevXVel = sign * r.nextFloat();
		sign = r.nextBoolean() ? 1 : -1;
		prevYVel = sign * r.nextFloat();
	}

	/**
	 * Wanders, changing direction every wanderTime seconds.
	 */
	protected void wander(float pSecondsElapsed) {
		wanderPassed += pSecondsElapsed;
		if (wanderPassed >= wanderTime) {
			wanderPassed = 0;
			changeWanderDirection();
		}
		wander();
	}

	/**
	 * Moves the creature based on wander algorithm.
	 */
	protected void wander() {
		// calculate new velocities from last velocities
		float angle = (float) Math.atan2(-prevYVel, prevXVel);
		// Normalising through the angle makes the wander step independent of the random
		// magnitudes; it is half the normal speed.
		float xVel = (float) Math.cos(angle);
		float yVel = -(float) Math.sin(angle);

		// move
		user.move(speed * xVel / 2, speed * yVel / 2);
	}
}
