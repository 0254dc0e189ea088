/*
 * Food display for SmallFood, using its simple class name as both name and description, and the
 * food00 texture.
 */
package sk.calbelix.vitalionevolution.items;

import sk.calbelix.vitalionevolution.gameobjects.food.SmallFood;
import sk.calbelix.vitalionevolution.managers.ResourceManager;

public class SmallFoodDisplay extends FoodDisplay<SmallFood> {

	public SmallFoodDisplay() {
		super(SmallFood.class);
		initItem(getClass().getSimpleName(), getClass().getSimpleName(), ResourceManager.food00Texture);
	}
}
