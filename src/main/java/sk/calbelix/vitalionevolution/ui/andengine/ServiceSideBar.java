package sk.calbelix.vitalionevolution.ui.andengine;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.modifier.IModifier;

import sk.calbelix.vitalionevolution.EvolutionScene;
import sk.calbelix.vitalionevolution.StoreActivity;
import sk.calbelix.vitalionevolution.inventory.Inventory;
import sk.calbelix.vitalionevolution.inventory.Item;
import sk.calbelix.vitalionevolution.inventory.UsableItem;
import sk.calbelix.vitalionevolution.managers.ResourceManager;

public class ServiceSideBar extends SideBar
{
	//Position constants
	public static final int EDGE_LEFT = 0;
	public static final int EDGE_RIGHT = 1;

	private final static float SLIDE_DURATION = 0.25f;

	private Sprite panel;

	/**
	 * Seconds the bar stays open after open() or instantOpen() before onManagedUpdate closes it.
	 */
	private float remainOpened = 20f; //The time this sidebar stays opened
	/**
	 * Counts down every frame, including while closed, so it is reset on each open.
	 */
	private float timeLeft; //Time left before the sidebar closes automatically

	private OnCloseSidebar onClose;
	private OnOpenSidebar onOpen;

	private boolean opened = false;
	private int edge;

	private static float WIDTH = 100;
	private static float HEIGHT = 400;

	public ServiceSideBar(int edge)
	{
		// Centres the panel vertically on the camera, using the HEIGHT constant rather than the
		// texture height.
		this(	edge,
				ResourceManager.CAMERA_HEIGHT / 2.0f - HEIGHT / 2);
	}

	public ServiceSideBar(int edge, float y)
	{
		this.edge = edge;

		initBar(y);

		initArrow();

		initStoreButton();

		//All scaling is later done around the left side.
		setScaleCenter(0, panel.getHeight() / 2);
	}

	/**
	 * Initializes an arrow to open and close the sidebar.
	 */
	private void initArrow()
	{
		TextureRegion arrowRegion = ResourceManager.sidebarButton;

		float x = 0;

		//Position the button correctly
		switch (edge)
		{
			// The arrow hangs just outside the panel on the side facing the screen, so it stays
			// visible while the panel is off-screen.
			case EDGE_LEFT:
				x = panel.getWidth();
				break;
			case EDGE_RIGHT:
				x = -arrowRegion.getWidth();
				break;
		}

		//Create a button with an arrow
		ButtonSprite arrow = addButton(panel, x, panel.getHeight() / 2 - arrowRegion.getHeight() / 2,
				arrowRegion);

		//Set appropriate transparency
		arrow.setAlpha(0.75f);

		arrow.setOnClickListener(new ButtonSprite.OnClickListener()
		{
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				//Open or close the bar
				if (opened)
					close();
				else
					open();
			}
		});
	}

	/**
	 * Initializes a panel Sprite based on the specified edge. Waits to be
	 * opened.
	 */
	private void initBar(float y)
	{
		// This default is used only when edge is neither EDGE_LEFT nor EDGE_RIGHT.
		float x = -85f;

		switch (edge)
		{
			case EDGE_LEFT:
				// Both edges start fully off-screen; open() slides the panel in.
				x = -WIDTH;
				break;
			case EDGE_RIGHT:
				x = ResourceManager.CAMERA_WIDTH;
				break;
		}

		//Create the sidebar entity and set its transparency
		panel = new Sprite(x, y, ResourceManager.sidebar,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		panel.setAlpha(.75f);

		//Attach the panel to the sidebar
		attachChild(panel);
	}

	/**
	 * Initializes the store button and attaches it to the sidebar panel.
	 */
	private void initStoreButton()
	{
		TextureRegion storeRegion = ResourceManager.shopIcon;

		ButtonSprite store = addButton(	panel,
										panel.getWidth() / 2 - storeRegion.getWidth() / 2,
										-storeRegion.getHeight() / 2,
										storeRegion);

		//Start the store activity
		store.setOnClickListener(new ButtonSprite.OnClickListener()
		{
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				//Prevent button mashing
				if (!EvolutionScene.storeClicked)
				{
					ResourceManager.getInstance().showToast("Loading store...", Toast.LENGTH_SHORT);

					// The flag is set before starting the activity, so further taps are ignored
					// until something else resets it.
					EvolutionScene.storeClicked = true;

					Context context = ResourceManager.getInstance().context;

					Intent storeIntent = new Intent(context, StoreActivity.class);
					// NEW_TASK is needed because the context held by ResourceManager may not be an
					// Activity.
					storeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					context.startActivity(storeIntent);
				}
			}
		});

		store.setScale(.75f);
	}

	/**
	 * Closes the side bar to the specified edge.
	 */
	public void close()
	{
		opened = false;

		float closeTo = 0;

		//Set the close distance
		if (edge == EDGE_LEFT)
			closeTo = -(panel.getWidth() * panel.getScaleX());
		else
			closeTo = (panel.getWidth() * panel.getScaleX());

		// The modifier moves relative to the current position, so calling close twice moves the
		// panel twice as far.
		panel.registerEntityModifier(new MoveByModifier(SLIDE_DURATION, closeTo, 0,
				new IEntityModifier.IEntityModifierListener()
				{

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
					{}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
					{
						// onClose fires only after the slide finishes, while instantClose fires it
						// right away.
						if (onClose != null)
							onClose.close();
					}
				}));
	}

	/**
	 * Closes the sidebar with no transition.
	 */
	public void instantClose()
	{
		opened = false;

		if (onClose != null)
			onClose.close();

		float closeTo = 0;

		//Set the close distance
		if (edge == EDGE_LEFT)
			closeTo = -(panel.getWidth() * panel.getScaleX());
		else
			closeTo = (panel.getWidth() * panel.getScaleX());

		panel.setX(panel.getX() + closeTo);
	}

	/**
	 * Opens the sidebar with no transition.
	 */
	public void instantOpen()
	{
		opened = true;
		timeLeft = remainOpened;

		if (onOpen != null)
			onOpen.opened();

		float openTo = 0;

		//Set the open distance
		if (edge == EDGE_LEFT)
			openTo = (panel.getWidth() * panel.getScaleX());
		else
			openTo = -(panel.getWidth() * panel.getScaleX());

		panel.setX(panel.getX() + openTo);
	}

	/**
	 * Returns whether the sidebar is opened.
	 */
	public boolean isOpened()
	{
		return opened;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		timeLeft -= pSecondsElapsed;

		//Close the side bar after the specified amount of time has passed
		if (timeLeft <= 0 && opened)
		{
			close();
			opened = false;
		}

		super.onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * Opens the side bar to the specified edge.
	 */
	public void open()
	{
		opened = true;
		timeLeft = remainOpened;

		float openTo = 0;

		//Set the open distance
		if (edge == EDGE_LEFT)
			openTo = (panel.getWidth() * panel.getScaleX());
		else
			openTo = -(panel.getWidth() * panel.getScaleX());

		panel.registerEntityModifier(new MoveByModifier(SLIDE_DURATION, openTo, 0,
				new IEntityModifier.IEntityModifierListener()
				{

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
					{}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
					{
						// onOpen fires after the slide, unlike instantOpen, which fires it before
						// moving the panel.
						if (onOpen != null)
							onOpen.opened();
					}
				}));
	}

	/**
	 * Set buttons for this sidebar based on the specified items.
	 */
	@Override
	public void setButtons(final Inventory inventory)
	{
		for (int i = 0; i < inventory.size(); i++)
		{
			final Item item = inventory.get(i);
			final int index = i;

			TextureRegion texture = item.getButtonTexture();

			//The item button corresponding to the item
			final ItemButton sprite = addItemButton(	panel,
													panel.getWidth() / 2 - 40 / 2,
													(i * 40) + ((i + 1) * 20 + 10),
													40, 40, item, texture);

			//Set OnClickListener for usable items
			if (item instanceof UsableItem)
			{
				sprite.setOnClickListener(new ButtonSprite.OnClickListener()
				{

					@Override
					public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
					{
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
					this.attachChild(inventory.get(i));
				} catch (IllegalStateException e)
				{
					Log.w("Item","Item already has a parent");
				}
		}
	}

	/**
	 * Set listener for sidebar close.
	 */
	public void setOnClose(OnCloseSidebar pOnClose)
	{
		onClose = pOnClose;
	}

	/**
	 * Set an OnItemSelectedListener for this sidebar.
	 */
	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener)
	{
		onSelect = listener;
	}

	/**
	 * Set listener for sidebar open.
	 */
	public void setOnOpen(OnOpenSidebar pOnOpen)
	{
		onOpen = pOnOpen;
	}

	/**
	 * Scale calls go to the panel only, so the sidebar entity itself stays unscaled and the arrow
	 * and buttons scale with their parent.
	 */
	@Override
	public void setScale(float pScale)
	{
		panel.setScale(pScale);
	}

	@Override
	public void setScale(float pScaleX, float pScaleY)
	{
		panel.setScale(pScaleX, pScaleY);
	}

	@Override
	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY)
	{
		panel.setScaleCenter(pScaleCenterX, pScaleCenterY);
	}

	@Override
	public void setScaleCenterX(float pScaleCenterX)
	{
		panel.setScaleCenterX(pScaleCenterX);
	}

	@Override
	public void setScaleCenterY(float pScaleCenterY)
	{
		panel.setScaleCenterY(pScaleCenterY);
	}

	@Override
	public void setScaleX(float pScaleX)
	{
		panel.setScaleX(pScaleX);
	}

	@Override
	public void setScaleY(float pScaleY)
	{
		panel.setScaleY(pScaleY);
	}

	public interface OnCloseSidebar
	{
		void close();
	}

	public interface OnOpenSidebar
	{
		void opened();
	}
}
