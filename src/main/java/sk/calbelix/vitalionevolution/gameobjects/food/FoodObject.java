/*
 * Base for edible objects: unless told otherwise, each one builds a kinematic body during
 * construction, and collecting it adds the subclass-set foodValue to the creature's growth points.
 */
package sk.calbelix.vitalionevolution.gameobjects.food;

import com.badlogic.gdx.physics.box2d.BodyDef;

import org.andengine.opengl.texture.region.TextureRegion;

import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.gameobjects.Collectable;
import sk.calbelix.vitalionevolution.gameobjects.GameObject;

public abstract class FoodObject extends GameObject implements Collectable {

	protected int foodValue;

	public FoodObject(float pX, float pY, float rotation, TextureRegion pTextureRegion) {
		this(pX, pY, rotation, pTextureRegion, true);
	}
	
	/**
	 * Passing false skips the body; Feeder does this to read a value from a throwaway instance.
	 */
	public FoodObject(float pX, float pY, float rotation, TextureRegion pTextureRegion, boolean createBody) {
		super(pX, pY, rotation, pTextureRegion);

		if (createBody) {
			createObject(false, false, BodyDef.BodyType.KinematicBody);
		}
	}

	@Override
	public void collect(Creature creature) {
		creature.addGrowthPoints(foodValue);
	}

	public int getFoodValue() {
		return foodValue;
	}
}
