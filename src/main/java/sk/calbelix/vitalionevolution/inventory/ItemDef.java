/*
 * Immutable, serializable record pairing a usable-item class with a stack size, a time value and a
 * refreshing flag, whose names match state that UsableItem keeps.
 */
package sk.calbelix.vitalionevolution.inventory;

import java.io.Serializable;

public class ItemDef implements Serializable {
	private static final long serialVersionUID = -2759379116101775573L;
	
	public final Class<? extends UsableItem> clazz;
	public final int stackSize;
	public final float timePast;
	public final boolean refreshing;
	
	public ItemDef(Class<? extends UsableItem> clazz, int stackSize, float timePast, boolean refreshing){
		this.clazz = clazz;
		this.stackSize = stackSize;
		this.timePast = timePast;
		this.refreshing = refreshing;
	}
}
