/*
 * Builds a column of 40 by 40 item buttons, one per inventory entry, stacked up from the
 * bottom-right corner of the camera. Each button is made through addItemButton, which also stores
 * it in the buttons list and attaches it to this bar. Clicks on usable items go to the onSelect
 * listener. Each frame, every button is restyled by its item's updateItemButton.
 */
package sk.calbelix.vitalionevolution.ui.andengine;

import android.util.Log;

import org.andengine.opengl.texture.region.TextureRegion;

import sk.calbelix.vitalionevolution.inventory.Inventory;
import sk.calbelix.vitalionevolution.inventory.Item;
import sk.calbelix.vitalionevolution.inventory.UsableItem;
import sk.calbelix.vitalionevolution.managers.ResourceManager;

public class ActivitySideBar extends SideBar
{
	public ActivitySideBar()
	{
		// Scaling of the bar is centred on the bottom-right corner the buttons are stacked
		// against.
		setScaleCenter(ResourceManager.CAMERA_WIDTH, ResourceManager.CAMERA_HEIGHT);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void setButtons(final Inventory inventory)
	{
		for (int i = 0; i < inventory.size(); i++)
		{
			final Item item = inventory.get(i);
			final int index = i;

			// Buttons sit 40 px in from the right edge; with 3 items, item 0 gets y =
			// CAMERA_HEIGHT - 150 and item 2 gets CAMERA_HEIGHT - 50, so there are 10 px gaps and
			// the last button ends 10 px above the bottom.
			TextureRegion texture = item.getButtonTexture();

			//The item button corresponding to the activity
			final ItemButton sprite = addItemButton(	this,
														ResourceManager.CAMERA_WIDTH - 40,
														ResourceManager.CAMERA_HEIGHT
																- (10 + 40) * (inventory.size() - i),
														40, 40, item, texture);

			//Set OnClickListener for usable items
			if (item instanceof UsableItem)
			{
				sprite.setOnClickListener(new ButtonSprite.OnClickListener()
				{

					@Override
					public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
					{
						// The item is looked up again through the captured index when the click
						// happens, and clicks are ignored until a listener is set.
						if (onSelect != null)
							onSelect.itemSelected((ItemButton) pButtonSprite, (UsableItem) inventory.get(index));
					}
				});
			}

			//Sets a handler to refresh the button on each game update
			sprite.setOnRefreshListener(new ItemButton.OnItemRefresh()
			{

				@Override
				public void onRefresh(float secondsElapsed, Object data)
				{
					item.updateItemButton(sprite);
				}
			});

			try
			{
				// The inventory entry is itself attached as a child; AndEngine throws
				// IllegalStateException if it already has a parent, so an entry attached earlier
				// is logged and skipped.
				this.attachChild(inventory.get(i));
			}
			catch (IllegalStateException e)
			{
				Log.w("Item", "Item already has a parent");
			}
		}
	}
}
