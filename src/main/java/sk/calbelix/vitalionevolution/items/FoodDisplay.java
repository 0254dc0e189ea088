/*
 * Shows on an item button how much of one food class the scene's feeder counts; the class is the
 * item's data. The feeder is looked up when the item is built. The first update shows 0 and
 * fetches the counter, and later updates show its count, shortened with K above 1000.
 */
package sk.calbelix.vitalionevolution.items;

import sk.calbelix.vitalionevolution.gameobjects.food.FoodObject;
import sk.calbelix.vitalionevolution.gameutilities.Feeder;
import sk.calbelix.vitalionevolution.inventory.Item;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.ui.andengine.ItemButton;

public abstract class FoodDisplay<T> extends Item<Class<? extends FoodObject>> {

	private Feeder.FoodCounter counter;
	private Feeder feeder = ResourceManager.getInstance().scene.getFeeder();
	
	public FoodDisplay(Class<T> data) {
		super(data);
	}

	@Override
	public void updateItemButton(ItemButton button) {
		String text;
		
		if (counter != null){
			int count = counter.count;
			if (count > 10000){
				text = count/1000+"K";
			}else if (count > 1000){
				// Keeps one decimal: 2345 gives 23, then 2.3K.
				text = count/100/10f+"K";
			}else{
				text = count+"";
			}
		}else{
			text = "0";
			counter = feeder.getFoodCounter((Class<? extends FoodObject>) data);
		}
		
		button.text.setText(text);
	}
	
}
