/*
 * Builds a fixed catalogue of four food definitions, small through very large, and serves them by
 * position. The constructor is private, so instances come only from initFoodStore, which fills the
 * list in order before returning; more entries can be appended later with addFoodDef.
 */
package sk.calbelix.vitalionevolution.store.food;

import java.util.LinkedList;
import java.util.List;

import sk.calbelix.vitalionevolution.gameobjects.food.LargeFood;
import sk.calbelix.vitalionevolution.gameobjects.food.MediumFood;
import sk.calbelix.vitalionevolution.gameobjects.food.SmallFood;
import sk.calbelix.vitalionevolution.gameobjects.food.VeryLargeFood;
import sk.calbelix.vitalionevolution.resources.Resources.Gene;

public class FoodStore {

	private List<FoodDef> food = new LinkedList<FoodDef>();
	
	private FoodStore() {
		
	}
	
	public static FoodStore initFoodStore() {
		FoodStore store = new FoodStore();
		// Every entry has three gene prices in the same ratios, e.g. 14, 112, 700 for small
		// food; entries keep insertion order, so index 0 is small food.
		store.addFoodDef(new FoodDef("Small food", "Food value: 2", "vitalion/food-big-02.png", SmallFood.class, new Gene(14), new Gene(112), new Gene(700)));
		store.addFoodDef(new FoodDef("Medium food", "Food value: 3", "vitalion/food-big-03.png", MediumFood.class, new Gene(18), new Gene(144), new Gene(900)));
		store.addFoodDef(new FoodDef("Large food", "Food value: 4", "vitalion/food-big-04.png", LargeFood.class, new Gene(26), new Gene(208), new Gene(1300)));
		store.addFoodDef(new FoodDef("Very large food", "Food value: 5", "vitalion/food-big-05.png", VeryLargeFood.class, new Gene(33), new Gene(264), new Gene(1650)));
		return store;
	}
	
	public void addFoodDef(FoodDef def) {
		food.add(def);
	}
	
	/**
	 * Valid indices run from 0 to getFoodCount() - 1; any other index throws
	 * IndexOutOfBoundsException from the list. A LinkedList walks to the position, which costs
	 * little with four entries.
	 */
	public FoodDef getFoodByIndex(int i) {
		return food.get(i);
	}
	
	public int getFoodCount() {
		return food.size();
	}
}
