/*
 * Configures a creature built from ResourceManager.kilawth with a 1.25 speed modifier and
 * afraidOfEnemy cleared. Growth costs 50 food, and mitosis is disabled even though levelToMitosis
 * is 10. Unlike Awthas, its physics hook is empty, so the turning radius is not reduced to 5. It
 * overrides no growth, touch or gather hooks.
 */
package sk.calbelix.vitalionevolution.creatures.specific;

import sk.calbelix.vitalionevolution.creatures.BaseAttributes;
import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.creatures.EvolutionAttributes;
import sk.calbelix.vitalionevolution.creatures.PhysicsAttributes;
import sk.calbelix.vitalionevolution.managers.ResourceManager;

public class KilAwth extends Creature {
  public KilAwth(float x, float y, float rotation) {
    super(x, y, rotation, ResourceManager.kilawth);

    // The kil-awth do not fear other lifeforms.
    afraidOfEnemy = false;
  }

  @Override
  protected void initBaseAttributes(BaseAttributes attributes) {
    attributes.speedModifier = 1.25f;
  }

  @Override
  protected void initEvolutionAttributes(EvolutionAttributes attributes) {
    attributes.foodToGrowth = 50;
    attributes.levelToMitosis = 10;
    attributes.canPerformMitosis = false;
  }

  @Override
  protected void initPhysicsAttributes(PhysicsAttributes attributes) {

  }
}
