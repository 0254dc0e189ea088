/*
 * Configures the only creature shown that keeps mitosis enabled, leaving canPerformMitosis at its
 * default of true, and it sets colorAdjustable. Growth costs 20 food and the mitosis level is 3.
 * Each growth grants 2 XP and each mitosis grants 10 XP through the shared Resources singleton.
 */
package sk.calbelix.vitalionevolution.creatures.specific;

import sk.calbelix.vitalionevolution.creatures.BaseAttributes;
import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.creatures.EvolutionAttributes;
import sk.calbelix.vitalionevolution.creatures.PhysicsAttributes;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.resources.Resources;

public class Prymo extends Creature {
  public Prymo(float x, float y, float rotation) {
    super(x, y, rotation, ResourceManager.prymo);
    colorAdjustable = true;
  }

  @Override
  protected void initBaseAttributes(BaseAttributes attributes) {

  }

  @Override
  protected void initEvolutionAttributes(EvolutionAttributes attributes) {
    // At 20 food per level, this is the cheapest growth among the creatures here, which range from
    // 30 to 50.
    attributes.foodToGrowth = 20;
    attributes.levelToMitosis = 3;
  }

  @Override
  protected void initPhysicsAttributes(PhysicsAttributes attributes) {

  }

  @Override
  public void onGrow() {
    Resources.getInstance().increaseXP(new Resources.XP(2));
  }

  @Override
  public void onMitosis() {
    Resources.getInstance().increaseXP(new Resources.XP(10));
  }
}
