/*
 * Base for inventory entries, which are engine entities carrying a data object. Subclasses set the
 * name, description and button texture through initItem after construction. updateItemButton does
 * nothing here and is overridden to refresh a button's label.
 */
package sk.calbelix.vitalionevolution.inventory;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.TextureRegion;

import sk.calbelix.vitalionevolution.ui.andengine.ItemButton;

public abstract class Item<T> extends Entity {

	protected Object data;
	protected TextureRegion buttonTexture;
	protected String name, description;
	
	public Item(Object data) {
		this.data = data;
		
	}
	public TextureRegion getButtonTexture() {
		return buttonTexture;
	}
	public Object getData() {
		return data;
	}
	public String getDescription(){
		return description;
	}
	public String getName() {
		return name;
	}
	public void initItem(String name, String description, TextureRegion buttonTexture){
		this.name = name;
		this.description = description;
		this.buttonTexture = buttonTexture;
	}
	public void updateItemButton(ItemButton button){
		
	}
}
