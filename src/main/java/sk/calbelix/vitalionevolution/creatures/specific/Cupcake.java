/*
 * Configures a slower creature with a 0.75 speed modifier and a frame duration of 100, leaving its
 * physics hook empty. Growth costs 35 food, and mitosis is disabled at level 6. Each growth adds 8
 * XP to the shared Resources singleton. It keeps the inherited afraidOfEnemy and overrides no
 * touch or gather hooks.
 */
package sk.calbelix.vitalionevolution.creatures.specific;

import sk.calbelix.vitalionevolution.creatures.BaseAttributes;
import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.creatures.EvolutionAttributes;
import sk.calbelix.vitalionevolution.creatures.PhysicsAttributes;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.resources.Resources;

public class Cupcake extends Creature {
  public Cupcake(float x, float y, float rotation) {
    super(x, y, rotation, ResourceManager.cupcake);
  }

  @Override
  protected void initBaseAttributes(BaseAttributes attributes) {
    attributes.speedModifier = 0.75f;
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

  @Override
  public void onGrow() {
    Resources.getInstance().increaseXP(new Resources.XP(8));
  }
}
