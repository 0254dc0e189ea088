package sk.calbelix.vitalionevolution.creatures;

/**
 * Attributes needed for the evolution algorithm.
 *
 * @see Creature
 */
public class EvolutionAttributes extends Attributes {
  private static final long serialVersionUID = 7885669538371954755L;
  /**
   * The level at which the creature reproduces into two.
   */
  public int levelToMitosis = 1;
  /**
   * The current level of the creature.
   */
  public int level = 0;
  /**
   * The amount of food needed to increase the level.
   */
  public int foodToGrowth = 1;
  /**
   * The current amount of food consumed.
   */
  public float foodConsumed = 0.0f;
  /**
   * Left true, a creature may split once it reaches levelToMitosis; species that never split set
   * this to false.
   */
  public boolean canPerformMitosis = true;
  /**
   * This is a multiplier on the sprite's scale, so 1.0 keeps the sprite at its drawn size.
   */
  public float baseScale = 1.0f;
}
