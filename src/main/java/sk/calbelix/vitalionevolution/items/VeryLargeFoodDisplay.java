/*
 * Food display for VeryLargeFood, using its simple class name as both name and description, and
 * the food05 texture.
 */
package sk.calbelix.vitalionevolution.items;

import sk.calbelix.vitalionevolution.gameobjects.food.VeryLargeFood;
import sk.calbelix.vitalionevolution.managers.ResourceManager;

public class VeryLargeFoodDisplay extends FoodDisplay<VeryLargeFood> {

	public VeryLargeFoodDisplay() {
		super(VeryLargeFood.class);
		initItem(getClass().getSimpleName(), getClass().getSimpleName(), ResourceManager.food05Texture);
	}
}
