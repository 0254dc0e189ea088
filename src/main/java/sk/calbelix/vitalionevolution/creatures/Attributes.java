package sk.calbelix.vitalionevolution.creatures;

import java.io.Serializable;

/**
 * Serializable base of the creature attribute sets.
 */
public abstract class Attributes implements Serializable {
	/**
	 * Subclass instances are checked against this value too, so changing it makes their saved
	 * forms unreadable.
	 */
	private static final long serialVersionUID = 2894413826447961640L;
}
