/*
 * Builds a static physics wall between two points. The constructor measures the segment's length
 * and angle, stretches the wall texture to that length, and places a rotated sprite so that its
 * left end sits on the start point. createObject then wraps that sprite in a static box body with
 * zero density, elasticity and friction, and tags the body with this Wall.
 */
package sk.calbelix.vitalionevolution.gameobjects;

import android.graphics.PointF;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.math.MathUtils;

import sk.calbelix.vitalionevolution.managers.PhysicsManager;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.utils.Distance;

public class Wall extends Entity {

	public Body body;
	public Sprite sprite;

	/**
	 * length is the start-to-end distance; rotation is the wall angle plus 90 degrees, so a
	 * horizontal wall stores 90.
	 */
	public float length, rotation;

	private static class SpriteDef {
		public final float x;
		public final float y;
		public final float rotation;

		public final TextureRegion texture;

		public SpriteDef(float x, float y, float rotation, TextureRegion texture) {
			this.x = x;
			this.y = y;
			this.rotation = rotation;

			this.texture = texture;
		}
	}

	public Wall(float startX, float startY, float endX, float endY) {

		length = calculateLength(startX, startY, endX, endY);
		float angle = calculateRotation(startX, startY, endX, endY);
		rotation = 90 + angle;

		TextureRegion texture = ResourceManager.wallTexture;
		// wallTexture is a shared static region, so its width is set to this wall's length just
		// before this wall's sprite is built.
		texture.setTextureWidth(length);

		double c1, adjusterX, adjusterY;

		float beta = (180 - angle) / 2;

		// At 180 degrees beta is 0, so sin(beta) would divide by zero; length is what the general
		// formula gives there.
		if (angle == 180) {
			c1 = length;
		} else {
			// This reduces to length * sin(angle / 2), which is how far the sprite's left end
			// moves when the sprite turns about its center; angle 90 and length 100 give about
			// 70.7.
			c1 = Math.sin(MathUtils.degToRad(angle)) / Math.sin(MathUtils.degToRad(beta)) * length / 2.0;
		}

		// offset of the sprite position from the start point, derived from the wall angle
		adjusterX = c1 * Math.cos(MathUtils.degToRad(beta));
		// With angle 90 and length 100, beta is 45 and both adjusters are 50, so the rotated
		// sprite spans from startY to startY + 100.
		adjusterY = c1 * Math.sin(MathUtils.degToRad(beta));

		SpriteDef spriteDef = new SpriteDef((float) (startX - adjusterX), (float) (startY + adjusterY), angle, texture);
		createObject(spriteDef, BodyDef.BodyType.StaticBody, ObjectShape.BOX);

		// Turns the body to the wall angle in radians while keeping its world center.
		body.setTransform(body.getWorldCenter(), MathUtils.degToRad(angle));

	}

	private float calculateLength(float startX, float startY, float endX, float endY) {

		PointF startPoint = new PointF(startX, startY);
		PointF endPoint = new PointF(endX, endY);

		return Distance.getDistanceBetweenTwoPoints(startPoint, endPoint);

	}

	private float calculateRotation(float startX, float startY, float endX, float endY) {
		return MathUtils.radToDeg((float) Math.atan2(endY - startY, endX - startX));
	}

	protected void createObject(SpriteDef def, BodyDef.BodyType type, ObjectShape shape) {

		sprite = new Sprite(def.x, def.y, def.texture, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		sprite.setRotation(def.rotation);
		sprite.setCullingEnabled(true);

		final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, 0);
		
		this.body = PhysicsFactory.createBoxBody(PhysicsManager.physicsWorld, sprite, type, FIXTURE_DEF);
		// Both update flags are false, so the connector never moves or turns the sprite to follow
		// the body.
		PhysicsManager.physicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite, this.body, false, false));

		body.setUserData(this);

		body.setAwake(true);
		sprite.setIgnoreUpdate(true);
	}
}
