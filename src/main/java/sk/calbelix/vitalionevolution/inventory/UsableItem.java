/*
 * Gives inventory items a stack of uses that refills over time. subFromStack takes a use and
 * starts refreshing. Each engine update then counts timePast down; at zero it resets timePast to
 * cooldown and adds a use, and addToStack stops refreshing once the stack is full. A max stack
 * size of INFINITE_STACK_SIZE makes subFromStack leave the stack untouched.
 */
package sk.calbelix.vitalionevolution.inventory;

import org.andengine.opengl.texture.region.TextureRegion;

import sk.calbelix.vitalionevolution.EvolutionScene;
import sk.calbelix.vitalionevolution.ui.andengine.ItemButton;

public abstract class UsableItem extends Item<Object> {

	public static final int INFINITE_STACK_SIZE = -10;
	
	protected EvolutionScene scene;
	/**
	 * stackSize starts equal to maxStackSize, so a new item is full; the four-argument initItem
	 * resets both.
	 */
	protected int maxStackSize = 1, stackSize = maxStackSize;
	protected float timePast, cooldown = 10;
	
	private boolean refreshing = false;
	
	public UsableItem(EvolutionScene scene) {
		super(null);
		this.scene = scene;
	}

	public void addToStack(){
		stackSize++;
		// Refreshing stops on reaching the maximum, also for a stack pushed past it.
		if (stackSize >= maxStackSize){
			refreshing = false;
		}
	}
	
	public abstract void activate(float x, float y);
	
	public void decreaseCooldownBy(float time){
		// Each whole cooldown in the elapsed time adds one use, up to the maximum. For example,
		// time 25 with cooldown 10 gives count 2, and the remainder 5 is taken off timePast if
		// still refreshing.
		int count = (int)(time/cooldown);
		for (int q = 0; q < count; q++){
			if (stackSize < maxStackSize){
				addToStack();
			}
		}
		if (refreshing){
			timePast -= time%cooldown;
		}
	}
	
	public int getStackSize() {
		return stackSize;
	}
	
	public int getMaxStackSize() {
		return maxStackSize;
	}

	public float getTimePast() {
		return timePast;
	}

	public void initItem(String name, String description, TextureRegion buttonTexture, int maxStackSize){
		initItem(name, description, buttonTexture);
		this.maxStackSize = maxStackSize;
		stackSize = maxStackSize;
		timePast = cooldown;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (refreshing){
			timePast -= pSecondsElapsed;
			// A zero or negative cooldown never refills the stack, because the reset is skipped.
			if (timePast <= 0 && cooldown > 0){
				timePast = cooldown;
				addToStack();
			}
		}
		
		super.onManagedUpdate(pSecondsElapsed);
	}

	public void setCooldown(float cooldown) {
		this.cooldown = cooldown;
		if (timePast > cooldown){
			timePast = cooldown;
		}
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	public void setStackSize(int stackSize){
		this.stackSize = stackSize;
	}
	
	public void setTimePast(float timePast){
		this.timePast = timePast;
	}

	public void subFromStack(){
		if (maxStackSize != INFINITE_STACK_SIZE){
			stackSize--;
			refreshing = true;
		}
	}
	
	@Override
	public void updateItemButton(ItemButton button){
		button.text.setText(stackSize+"");
	}
}
