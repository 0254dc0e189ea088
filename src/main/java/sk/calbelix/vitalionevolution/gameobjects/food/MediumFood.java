/*
 * Food worth 3 growth points; it shares food00Texture with the small kinds and differs from them
 * only by its 0.6 alpha.
 */
package sk.calbelix.vitalionevolution.gameobjects.food;

import sk.calbelix.vitalionevolution.managers.ResourceManager;

public class MediumFood extends FoodObject {
	
	public MediumFood(float pX, float pY, float rotation) {
		this(pX, pY, rotation, true);
		
	}
	
	public MediumFood(float pX, float pY, float rotation, boolean createBody) {
		super(pX, pY, rotation, ResourceManager.food00Texture, createBody);
		
		foodValue = 3;
		this.setAlpha(0.6f);
		
	}
}
