// Stand-in for AndEngine's PhysicsConnector: moves a sprite to its body (top-left from the body's centre).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class PhysicsConnector {
	private final Sprite sprite;
	Body body;
	private final boolean updatePosition, updateRotation;
	private final float halfWidth, halfHeight;

	public PhysicsConnector(Sprite sprite, Body body, boolean updatePosition, boolean updateRotation) {
		this.sprite = sprite;
		this.body = body;
		this.updatePosition = updatePosition;
		this.updateRotation = updateRotation;
		halfWidth = sprite.getWidth() / 2;
		halfHeight = sprite.getHeight() / 2;
	}

	public Sprite getShape() {
		return sprite;
	}

	/**
	 * Package-private and given no time, unlike AndEngine's update-handler onUpdate; PhysicsWorld
	 * calls it after stepping.
	 */
	void onUpdate() {
		if (updatePosition) {
			Vector2 position = body.getPosition();
			sprite.setPosition(position.x * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT - halfWidth,
					position.y * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT - halfHeight);
		}
		if (updateRotation) {
			sprite.setRotation((float) Math.toDegrees(body.getAngle()));
		}
	}
}
