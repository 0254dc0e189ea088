package sk.calbelix.vitalionevolution.gameobjects;

/** Enumerator to set the object shape */
public enum ObjectShape {
	/**
	 * Body shapes supported by createObject.
	 */
	CIRCLE,
	BOX
}
