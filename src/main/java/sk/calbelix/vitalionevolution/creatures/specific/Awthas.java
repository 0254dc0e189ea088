/*
 * Configures a creature built from ResourceManager.awthas with a 1.25 speed modifier, a turning
 * radius of 5 and afraidOfEnemy cleared. Growth costs 50 food, and mitosis is disabled even though
 * levelToMitosis is set to 10. It overrides no growth, touch or gather hooks, so those keep the
 * Creature behavior.
 */
package sk.calbelix.vitalionevolution.creatures.specific;

import sk.calbelix.vitalionevolution.creatures.BaseAttributes;
import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.creatures.EvolutionAttributes;
import sk.calbelix.vitalionevolution.creatures.PhysicsAttributes;
import sk.calbelix.vitalionevolution.managers.ResourceManager;

public class Awthas extends Creature {
  public Awthas(float x, float y, float rotation) {
    super(x, y, rotation, ResourceManager.awthas);

    // The awthas do not fear other lifeforms.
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
    attributes.turningRadius = 5.0f;
  }
}
