package sk.calbelix.vitalionevolution.creatures;

import sk.calbelix.vitalionevolution.resources.Resources;

/**
 * Attributes associated with store containers.
 *
 * @see Creature
 */
public class StoreAttributes extends Attributes {
  private static final long serialVersionUID = -98972703494953359L;
  /**
   * This is the gene price charged per container; it defaults to 1000 unless a subclass changes
   * it.
   */
  public Resources.Gene geneCost = new Resources.Gene(1000);
}
