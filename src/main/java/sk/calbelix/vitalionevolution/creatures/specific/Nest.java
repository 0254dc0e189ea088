/*
 * Configures a slow creature with a 0.3 speed modifier whose sprite turns steadily. turnSprite and
 * afraidOfEnemy are cleared, and after each superclass managed update it adds or subtracts a fixed
 * rotation step. The step size and direction are drawn once per instance in the constructor, so
 * each nest keeps turning the same way. Growth costs 50 food, with mitosis disabled at level 10.
 */
package sk.calbelix.vitalionevolution.creatures.specific;

import java.util.Random;

import sk.calbelix.vitalionevolution.creatures.BaseAttributes;
import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.creatures.EvolutionAttributes;
import sk.calbelix.vitalionevolution.creatures.PhysicsAttributes;
import sk.calbelix.vitalionevolution.managers.ResourceManager;

public class Nest extends Creature {
  private float angle;
  private boolean positive;

  public Nest(float x, float y, float rotation) {
    super(x, y, rotation, ResourceManager.nest);

    // The nest does not fear anyone and keeps its sprite unturned.
    afraidOfEnemy = false;
    turnSprite = false;

    Random random = new Random();
    // nextInt(3) yields 0 to 2, so the step is 0.3, 0.4 or 0.5 per update, faster than the
    // hatchery's 0.1 or 0.2.
    angle = (random.nextInt(3) + 3) / 10f;
    positive = random.nextBoolean();
  }

  @Override
  protected void initBaseAttributes(BaseAttributes attributes) {
    attributes.speedModifier = 0.3f;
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

  @Override
  protected void onManagedUpdate(float delta) {
    super.onManagedUpdate(delta);
    if (positive) {
      setRotation(getRotation() + angle);
    } else {
      setRotation(getRotation() - angle);
    }
  }
}
