package sk.calbelix.vitalionevolution.behaviour;

import com.badlogic.gdx.math.Vector2;

import sk.calbelix.vitalionevolution.utils.Distance;

/**
 * Steers a creature to a fixed point (the merge point of an evolution) and stops it there.
 */
public class MoveTo extends MovementBehaviour {
	private final Vector2 target;
	private final boolean slowlyTurning;

	public MoveTo(Vector2 target, float speed, boolean slowlyTurning) {
		this.target = target;
		this.speed = speed;
		this.slowlyTurning = slowlyTurning;
	}

	/**
	 * For example, a creature 40 wide is treated as arrived within 20 of the target. Until then it
	 * is steered every frame; after that its velocity is zeroed every frame, so it stays put.
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// arrived once the creature's centre is within half its width of the target
		if (Distance.getDistanceBetweenTwoPoints(user.getX() + user.getWidth() / 2, user.getY() + user.getHeight() / 2,
				target.x, target.y) > user.getWidth() / 2) {
			user.move(calculateMoveTo(target), slowlyTurning);
		} else {
			user.getBody().setLinearVelocity(0, 0);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
