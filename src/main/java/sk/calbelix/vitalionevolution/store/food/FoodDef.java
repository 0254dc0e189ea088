/*
 * Immutable description of one buyable food item: display text, image path, the FoodObject
 * subclass to create, and its price as a varargs array of Gene amounts.
 */
package sk.calbelix.vitalionevolution.store.food;

import sk.calbelix.vitalionevolution.gameobjects.food.FoodObject;
import sk.calbelix.vitalionevolution.resources.Resources.Gene;

/**
 * Holds name, description, image path, food class and resource cost
 */
public class FoodDef {

	public final String name;
	public final String description;
	public final String imagePath;
	public final Class<? extends FoodObject> clazz;
	public final Gene[] geneCost;
	
	/**
	 * Passing no Gene arguments gives an empty cost array.
	 */
	public FoodDef(String name, String description, String imagePath, Class<? extends FoodObject> clazz, Gene...geneCost) {
		this.name = name;
		this.description = description;
		this.imagePath = imagePath;
		this.clazz = clazz;
		this.geneCost = geneCost;
	}
}
