// Stand-in for AndEngine's PhysicsFactory: fixture definitions, and bodies sized and placed from a sprite.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class PhysicsFactory {
	private static final float RATIO = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

	public static FixtureDef createFixtureDef(float density, float elasticity, float friction) {
		return createFixtureDef(density, elasticity, friction, false, (short) 1, (short) -1, (short) 0);
	}

	public static FixtureDef createFixtureDef(float density, float elasticity, float friction, boolean sensor, short categoryBits, short maskBits, short groupIndex) {
		FixtureDef def = new FixtureDef();
		def.density = density;
		def.restitution = elasticity;
		def.friction = friction;
		def.isSensor = sensor;
		def.filter.categoryBits = categoryBits;
		def.filter.maskBits = maskBits;
		def.filter.groupIndex = groupIndex;
		return def;
	}

	public static Body createCircleBody(PhysicsWorld world, Sprite sprite, BodyType type, FixtureDef fixtureDef) {
		CircleShape shape = new CircleShape();
		shape.setRadius(sprite.getWidth() * sprite.getScaleX() / 2 / RATIO);
		return createBody(world, sprite, type, fixtureDef, shape);
	}

	public static Body createBoxBody(PhysicsWorld world, Sprite sprite, BodyType type, FixtureDef fixtureDef) {
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(sprite.getWidth() * sprite.getScaleX() / 2 / RATIO, sprite.getHeight() * sprite.getScaleY() / 2 / RATIO);
		return createBody(world, sprite, type, fixtureDef, shape);
	}

	private static Body createBody(PhysicsWorld world, Sprite sprite, BodyType type, FixtureDef fixtureDef, Shape shape) {
		BodyDef def = new BodyDef();
		def.type = type;
		// The centre comes from the sprite's own x, y and unscaled size, while AndEngine takes the
		// sprite's scene centre, so a sprite inside a moved parent gets its body placed
		// differently here.
		def.position.set((sprite.getX() + sprite.getWidth() / 2) / RATIO, (sprite.getY() + sprite.getHeight() / 2) / RATIO);
		def.angle = (float) Math.toRadians(sprite.getRotation());
		Body body = world.createBody(def);
		fixtureDef.shape = shape;
		body.createFixture(fixtureDef);
		shape.dispose();
		return body;
	}
}
