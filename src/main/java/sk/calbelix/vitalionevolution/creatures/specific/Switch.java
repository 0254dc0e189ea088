/*
 * Configures a creature built from ResourceManager.switchCreature with afraidOfEnemy cleared, a
 * turning radius of 5 and a frame duration of 125, the only duration here other than 100. Growth
 * costs 45 food, and mitosis is disabled with levelToMitosis at 8. Each growth grants 14 XP, the
 * same as the other 45-food creatures.
 */
package sk.calbelix.vitalionevolution.creatures.specific;

import sk.calbelix.vitalionevolution.creatures.BaseAttributes;
import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.creatures.EvolutionAttributes;
import sk.calbelix.vitalionevolution.creatures.PhysicsAttributes;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.resources.Resources;

public class Switch extends Creature {
  public Switch(float x, float y, float rotation) {
    super(x, y, rotation, ResourceManager.switchCreature);

    // The switch do not fear other lifeforms.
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
  protected long initFrameDuration() {
    return 125L;
  }

  @Override
  protected void initPhysicsAttributes(PhysicsAttributes attributes) {
    attributes.turningRadius = 5.0f;
  }

  @Override
  public void onGrow() {
    Resources.getInstance().increaseXP(new Resources.XP(14));
  }
}
