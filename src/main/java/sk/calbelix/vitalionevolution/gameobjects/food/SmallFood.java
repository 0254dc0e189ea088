/*
 * Food worth 2 growth points, drawn on the shared food00Texture at 0.4 alpha, between
 * VerySmallFood and MediumFood.
 */
package sk.calbelix.vitalionevolution.gameobjects.food;

import sk.calbelix.vitalionevolution.managers.ResourceManager;

public class SmallFood extends FoodObject {
	
	public SmallFood(float pX, float pY, float rotation) {
		this(pX, pY, rotation, true);
	}
	
	public SmallFood(float pX, float pY, float rotation, boolean createBody) {
		super(pX, pY, rotation, ResourceManager.food00Texture, createBody);
		
		foodValue = 2;
		this.setAlpha(0.4f);
		
	}
}
