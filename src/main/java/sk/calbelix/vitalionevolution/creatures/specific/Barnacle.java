/*
 * Configures a creature built from ResourceManager.barnacle that clears afraidOfEnemy and leaves
 * its base and physics hooks empty. Growth costs 45 food, and mitosis is disabled with
 * levelToMitosis at 8. Each growth grants 14 XP, which matches the other 45-food creatures.
 */
package sk.calbelix.vitalionevolution.creatures.specific;

import sk.calbelix.vitalionevolution.creatures.BaseAttributes;
import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.creatures.EvolutionAttributes;
import sk.calbelix.vitalionevolution.creatures.PhysicsAttributes;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.resources.Resources;

public class Barnacle extends Creature {
  public Barnacle(float x, float y, float rotation) {
    super(x, y, rotation, ResourceManager.barnacle);
    // The turning radius is written straight into the inherited physicsAttributes after the
    // superclass constructor returns. It is not set in initPhysicsAttributes, which stays empty.
    physicsAttributes.turningRadius = 5.0f;

    // The barnacle does not fear any creatures.
    afraidOfEnemy = false;
  }

  @Override
  protected void initBaseAttributes(BaseAttributes attributes) {

  }

  @Override
  protected void initEvolutionAttributes(EvolutionAttributes attributes) {
    attributes.foodToGrowth = 45;
    attributes.levelToMitosis = 8;
    attributes.canPerformMitosis = false;
  }

  @Override
  protected void initPhysicsAttributes(PhysicsAttributes attributes) {

  }

  @Override
  public void onGrow() {
    Resources.getInstance().increaseXP(new Resources.XP(14));
  }
}
