/*
 * A ButtonSprite tied to an Item, with a Text caption child that all four constructors create
 * through init. The caption's per-frame update is what drives refreshing: on each engine update of
 * the text, the registered OnItemRefresh gets the elapsed seconds and the item's current getData()
 * value. This lets a sidebar restyle the button from its item every frame, without its own update
 * hook.
 */
package sk.calbelix.vitalionevolution.ui.andengine;

import org.andengine.engine.Engine;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.HorizontalAlign;

import sk.calbelix.vitalionevolution.inventory.Item;
import sk.calbelix.vitalionevolution.managers.ResourceManager;

/**
 * Same as ButtonSprite, but also has an Item associated with is and can display
 * a caption. This represents an item button. Like activites as well as side bar
 * buttons.
 */
public class ItemButton extends ButtonSprite
{
	public Item<?> item;
	public Text text;

	private OnItemRefresh onRefresh;

	public ItemButton(float pX, float pY, float pWidth, float pHeight, Item<?> item, TextureRegion pNormalTextureRegion)
	{
		// Variants that omit textVisible show the caption by default.
		this(pX, pY, pWidth, pHeight, item, pNormalTextureRegion, true);
	}

	public ItemButton(float pX, float pY, float pWidth, float pHeight, Item<?> item, TextureRegion pNormalTextureRegion, boolean textVisible)
	{
		super(	pX, pY, pWidth, pHeight, pNormalTextureRegion, ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());

		this.item = item;

		init(textVisible);
	}

	public ItemButton(float pX, float pY, Item<?> item, TextureRegion pNormalTextureRegion)
	{
		this(pX, pY, item, pNormalTextureRegion, true);
	}

	public ItemButton(float pX, float pY, Item<?> item, TextureRegion pNormalTextureRegion, boolean textVisible)
	{
		super(pX, pY, pNormalTextureRegion, ResourceManager.getInstance().engine
				.getVertexBufferObjectManager());

		this.item = item;

		init(textVisible);
	}

	private void init(boolean textVisible)
	{
		Engine engine = ResourceManager.getInstance().engine;

		// The caption starts as "0", and its buffer is sized for at most 50 characters, so a
		// longer string cannot be set later.
		text = new Text(0, 0, ResourceManager.strokeFont, "0", 50, new TextOptions(HorizontalAlign.CENTER),
				engine.getVertexBufferObjectManager())
		{
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed)
			{
				// No refresh happens until setOnRefreshListener has been called.
				if (onRefresh != null)
				{
					onRefresh.onRefresh(pSecondsElapsed, item.getData());
				}
				// The base update still runs after the callback, so modifiers and children of the
				// caption keep updating.
				super.onManagedUpdate(pSecondsElapsed);
			}
		};

		text.setVisible(textVisible);

		this.attachChild(text);
	}

	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	public void setOnRefreshListener(OnItemRefresh listener)
	{
		onRefresh = listener;
	}

	/**
	 * Listener to intercept the refresh event.
	 */
	public interface OnItemRefresh
	{
		void onRefresh(float pSecondsElapsed, Object data);
	}
}
