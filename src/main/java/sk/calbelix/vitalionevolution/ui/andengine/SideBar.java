package sk.calbelix.vitalionevolution.ui.andengine;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

import sk.calbelix.vitalionevolution.inventory.Inventory;
import sk.calbelix.vitalionevolution.inventory.Item;
import sk.calbelix.vitalionevolution.inventory.UsableItem;
import sk.calbelix.vitalionevolution.managers.ResourceManager;

/**
 * Base for sidebars; keeps every button it creates in one list and holds the shared item selection
 * listener.
 */
public abstract class SideBar extends Entity
{
	protected List<ButtonSprite> buttons = new ArrayList<ButtonSprite>();
	protected OnItemSelectedListener onSelect;

	/**
	 * Add specified button to the sidebar.
	 * 
	 * @param pParent
	 *            The parent entity, mosty likely the sidebar.
	 */
	public ButtonSprite addButton(Entity pParent,
			float pX, float pY, TextureRegion region)
	{
		// The button takes the region's own size, so the texture is drawn unscaled.
		ButtonSprite buttonSprite = new ButtonSprite(pX, pY, region.getWidth(), region.getHeight(),
				region, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// Every button is recorded in the list even when attached to a parent other than the
		// sidebar, such as the panel.
		buttons.add(buttonSprite);
		// Attaching throws IllegalStateException if the new button cannot be attached; it has
		// already been added to the list by then.
		pParent.attachChild(buttonSprite);

		return buttonSprite;
	}

	/**
	 * Add specified button to the sidebar.
	 * 
	 * @param pParent
	 *            The parent entity, mosty likely the sidebar.
	 */
	public ButtonSprite addButton(Entity pParent,
			float pX, float pY, TiledTextureRegion region)
	{
		ButtonSprite buttonSprite = new ButtonSprite(pX, pY, region.getWidth(), region.getHeight(),
				region, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		buttons.add(buttonSprite);
		pParent.attachChild(buttonSprite);

		return buttonSprite;
	}

	/**
	 * Add specified item button to the sidebar.
	 * 
	 * @param pParent
	 *            The parent entity, mosty likely the sidebar.
	 */
	public ItemButton addItemButton(Entity pParent,
			float pX, float pY, float pWidth, float pHeight, Item<?> item, TextureRegion region)
	{
		ItemButton buttonSprite = new ItemButton(pX, pY, pWidth, pHeight, item, region);
		buttons.add(buttonSprite);
		pParent.attachChild(buttonSprite);

		return buttonSprite;
	}

	/**
	 * Add specified item button to the sidebar.
	 * 
	 * @param pParent
	 *            The parent entity, mosty likely the sidebar.
	 */
	public ItemButton addItemButton(Entity pParent,
			float pX, float pY, Item<?> item, TextureRegion region)
	{
		// Uses the region's natural size for the button.
		return addItemButton(pParent, pX, pY, region.getWidth(), region.getHeight(), item, region);
	}

	public List<ButtonSprite> getButtons()
	{
		// This returns the live list, so changes by callers affect the sidebar's own record.
		return buttons;
	}

	/**
	 * Set the buttons to the specified inventory.
	 */
	public abstract void setButtons(Inventory inventory);

	/**
	 * Set an OnItemSelectedListener for this sidebar.
	 */
	public void setOnItemSelectedListener(OnItemSelectedListener listener)
	{
		// A null listener turns item clicks into no-ops, since the click handlers check for null.
		onSelect = listener;
	}

	public interface OnItemSelectedListener
	{
		void itemSelected(ItemButton item, UsableItem uItem);
	}
}
