/*
 * Food display for MediumFood, using its simple class name as both name and description, and the
 * food00 texture.
 */
package sk.calbelix.vitalionevolution.items;

import sk.calbelix.vitalionevolution.gameobjects.food.MediumFood;
import sk.calbelix.vitalionevolution.managers.ResourceManager;

public class MediumFoodDisplay extends FoodDisplay<MediumFood> {

	public MediumFoodDisplay() {
		super(MediumFood.class);
		initItem(getClass().getSimpleName(), getClass().getSimpleName(), ResourceManager.food00Texture);
	}
}
