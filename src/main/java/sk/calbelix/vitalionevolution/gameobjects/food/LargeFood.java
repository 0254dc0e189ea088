/*
 * Food worth 4 growth points, drawn with food04Texture at 0.6 scale; the three-argument
 * constructor always creates a physics body.
 */
package sk.calbelix.vitalionevolution.gameobjects.food;

import sk.calbelix.vitalionevolution.managers.ResourceManager;

public class LargeFood extends FoodObject {
	
	public LargeFood(float pX, float pY, float rotation) {
		this(pX, pY, rotation, true);
	}
	
	public LargeFood(float pX, float pY, float rotation, boolean createBody) {
		super(pX, pY, rotation, ResourceManager.food04Texture, createBody);
		foodValue = 4;
		this.setScale(0.6f);
	}
}
