/*
 * Configures a creature that sets a frame duration of 100 and leaves its base and physics
 * attributes as passed in, because both of those hooks are empty. Growth costs 40 food, and
 * mitosis is disabled with levelToMitosis at 7. Each growth adds 10 XP to the shared Resources
 * singleton.
 */
package sk.calbelix.vitalionevolution.creatures.specific;

import sk.calbelix.vitalionevolution.creatures.BaseAttributes;
import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.creatures.EvolutionAttributes;
import sk.calbelix.vitalionevolution.creatures.PhysicsAttributes;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.resources.Resources;

public class Balerin extends Creature {
  public Balerin(float x, float y, float rotation) {
    super(x, y, rotation, ResourceManager.balerin);
  }

  @Override
  protected void initBaseAttributes(BaseAttributes attributes) {

  }

  @Override
  protected void initEvolutionAttributes(EvolutionAttributes attributes) {
    attributes.foodToGrowth = 40;
    attributes.levelToMitosis = 7;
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
   * The reward grows with the food cost: 40 food here earns 10 XP.
   */
  @Override
  public void onGrow() {
    Resources.getInstance().increaseXP(new Resources.XP(10));
  }
}
