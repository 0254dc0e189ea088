/*
 * Configures a creature that sets a frame duration of 100 and leaves its base and physics
 * attributes untouched, because both of those hooks are empty. Growth costs 35 food, and mitosis
 * is disabled with levelToMitosis at 6. Each growth adds 8 XP through the shared Resources
 * singleton.
 */
package sk.calbelix.vitalionevolution.creatures.specific;

import sk.calbelix.vitalionevolution.creatures.BaseAttributes;
import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.creatures.EvolutionAttributes;
import sk.calbelix.vitalionevolution.creatures.PhysicsAttributes;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.resources.Resources;

public class Bale extends Creature {
  public Bale(float x, float y, float rotation) {
    super(x, y, rotation, ResourceManager.bale);
  }

  @Override
  protected void initBaseAttributes(BaseAttributes attributes) {

  }

  @Override
  protected void initEvolutionAttributes(EvolutionAttributes attributes) {
    attributes.foodToGrowth = 35;
    attributes.levelToMitosis = 6;
    attributes.canPerformMitosis = false;
  }

  @Override
  protected long initFrameDuration() {
    return 100L;
  }

  @Override
  protected void initPhysicsAttributes(PhysicsAttributes attributes) {

  }

  /**
   * Bale, Cupcake and Gistrod share the same 35-food growth and 8 XP reward.
   */
  @Override
  public void onGrow() {
    Resources.getInstance().increaseXP(new Resources.XP(8));
  }
}
