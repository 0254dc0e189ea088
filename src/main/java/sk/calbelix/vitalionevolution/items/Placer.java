/*
 * Usable item that builds a creature of a chosen class at the activation point through
 * CreatureBuilder and attaches it to the scene. Its stack holds up to 20 uses, and its button
 * shows the creature class's simple name instead of the stack count.
 */
package sk.calbelix.vitalionevolution.items;

import sk.calbelix.vitalionevolution.EvolutionScene;
import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.inventory.UsableItem;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.ui.andengine.ItemButton;
import sk.calbelix.vitalionevolution.utils.CreatureBuilder;

public class Placer extends UsableItem {
	
	private Class<? extends Creature> clazz;
	
	public Placer(EvolutionScene scene, Class<? extends Creature> clazz) {
		super(scene);
		this.clazz = clazz;
		initItem("Vitalion", "Places vitalion on the wall", ResourceManager.eggTexture, 20);
	}

	@Override
	public void activate(float x, float y) {
		Creature creature = CreatureBuilder.build(clazz, x, y, 0);
		scene.attachChild(creature);
	}
	
	@Override
	public void updateItemButton(ItemButton button) {
		button.text.setText(clazz.getSimpleName());
	}
}
