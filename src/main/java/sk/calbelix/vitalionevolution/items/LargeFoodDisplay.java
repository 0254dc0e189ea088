/*
 * Food display for LargeFood, using its simple class name as both name and description, and the
 * food04 texture.
 */
package sk.calbelix.vitalionevolution.items;

import sk.calbelix.vitalionevolution.gameobjects.food.LargeFood;
import sk.calbelix.vitalionevolution.managers.ResourceManager;

public class LargeFoodDisplay extends FoodDisplay<LargeFood> {

	public LargeFoodDisplay() {
		super(LargeFood.class);
		initItem(getClass().getSimpleName(), getClass().getSimpleName(), ResourceManager.food04Texture);
	}
}
