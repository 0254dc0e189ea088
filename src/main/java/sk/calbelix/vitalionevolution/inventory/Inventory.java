/*
 * Holds items in a list whose capacity is fixed at construction, five by default. add refuses new
 * items once that many are held, and lookups go by position or by exact runtime class.
 */
package sk.calbelix.vitalionevolution.inventory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Inventory implements Serializable {
	private static final long serialVersionUID = 8356424775800572322L;
	
	private List<Item<?>> items = new ArrayList<Item<?>>();
	private int size;
	
	public Inventory(){
		this(5);
	}
	public Inventory(int size){
		this.size = size;
	}
	
	public boolean add(Item<?> item){
		if (items.size() < size){
			return items.add(item);
		}
		return false;
	}
	
	public Item<?> get(int index){
		return items.get(index);
	}
	
	/**
	 * Compares exact classes, so subclasses do not match; returns the first hit in insertion
	 * order, or null.
	 */
	public Item<?> getItem(Class<? extends Item<?>> itemClass){
		for (int q = 0; q < items.size(); q++){
			if (items.get(q).getClass().equals(itemClass)){
				return items.get(q);
			}
		}
		return null;
	}
	
	public Item<?> remove(int index){
		return items.remove(index);
	}
	
	public boolean remove(Item<?> item){
		return items.remove(item);
	}
	
	/**
	 * Reports how many items are held, not the capacity.
	 */
	public int size(){
		return items.size();
	}
}
