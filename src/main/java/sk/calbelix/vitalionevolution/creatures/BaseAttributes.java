package sk.calbelix.vitalionevolution.creatures;

/**
 * Per-creature stats filled in by Creature.initBaseAttributes before the body is created.
 */
public class BaseAttributes extends Attributes {
	private static final long serialVersionUID = -5019951301707754162L;
	
	/** Max health of the creature */
	public int maxHealth = 100;
	/** Current health of the creature. */
	public int health = 100;
	/** Health regeneration rate */
	public float healthRegenPerSec;
	/** Speed of the creature. */
	public float speed = 250;
	/** Speed modifier. */
	public float speedModifier = 1;
}
