/*
 * Food worth 5 growth points, drawn with food05Texture at 0.6 scale, the most of the five kinds
 * that Feeder builds.
 */
package sk.calbelix.vitalionevolution.gameobjects.food;

import sk.calbelix.vitalionevolution.managers.ResourceManager;

public class VeryLargeFood extends FoodObject {

	public VeryLargeFood(float pX, float pY, float rotation) {
		this(pX, pY, rotation, true);
	}
	
	public VeryLargeFood(float pX, float pY, float rotation, boolean createBody) {
		super(pX, pY, rotation, ResourceManager.food05Texture, createBody);
		foodValue = 5;
		this.setScale(0.6f);
	}
}
