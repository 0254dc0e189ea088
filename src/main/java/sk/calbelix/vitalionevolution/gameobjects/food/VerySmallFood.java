/*
 * Food worth 1 growth point at 0.2 alpha on food00Texture; Feeder also spawns it as the fallback
 * when its bag is empty.
 */
package sk.calbelix.vitalionevolution.gameobjects.food;

import sk.calbelix.vitalionevolution.managers.ResourceManager;

public class VerySmallFood extends FoodObject {
	
	public VerySmallFood(float pX, float pY, float rotation) {
		this(pX, pY, rotation, true);
	}
	
	public VerySmallFood(float pX, float pY, float rotation , boolean createBody) {
		super(pX, pY, rotation, ResourceManager.food00Texture, createBody);
		foodValue = 1;
		this.setAlpha(0.2f);
	}
}
