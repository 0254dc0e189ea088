/*
 * Configures a slow, rotating creature that yields Vitalion eggs rather than genes. It sets a 0.2
 * speed modifier, clears turnSprite and afraidOfEnemy, and uses a cooldown of 10800. Growth costs
 * 50 food, with mitosis disabled at level 10. After each superclass managed update, it rotates by
 * a fixed step whose size and direction are chosen once in the constructor. onGeneratingUpdate
 * starts the gene glow, and onTouch stops it and adds three eggs to the inventory stack.
 */
package sk.calbelix.vitalionevolution.creatures.specific;

import java.util.Random;

import sk.calbelix.vitalionevolution.creatures.BaseAttributes;
import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.creatures.EvolutionAttributes;
import sk.calbelix.vitalionevolution.creatures.PhysicsAttributes;
import sk.calbelix.vitalionevolution.items.VitalionEgg;
import sk.calbelix.vitalionevolution.managers.ResourceManager;

public class Hatchery extends Creature {
  private float angle;
  private boolean positive;

  public Hatchery(float x, float y, float rotation) {
    super(x, y, rotation, ResourceManager.hatchery);
    turnSprite = false;

    // The hatchery does not fear anyone.
    afraidOfEnemy = false;
    setCooldown(10800.0f);

    Random random = new Random();
    // nextInt(2) returns 0 or 1, so the step is 0.1 or 0.2 per update.
    angle = (random.nextInt(2) + 1) / 10f;
    positive = random.nextBoolean();
  }

  @Override
  protected void initBaseAttributes(BaseAttributes attributes) {
    attributes.speedModifier = 0.2f;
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
  protected String onGatherText() {
    return "3 Vitalion Eggs";
  }

  @Override
  public void onGeneratingUpdate() {
    geneGlow();
  }

  @Override
  protected void onManagedUpdate(float delta) {
    super.onManagedUpdate(delta);
    if (positive) {
      // The step is applied once per call regardless of delta.
      setRotation(getRotation() + angle);
    } else {
      setRotation(getRotation() - angle);
    }
  }

  @Override
  public void onTouch() {
    geneGlowStop();
    VitalionEgg egg = (VitalionEgg) ResourceManager.getInstance().scene.getInventory().getItem(VitalionEgg.class);
    // The loop count of three must match the "3" in onGatherText. The cast above requires the
    // inventory to hold a VitalionEgg for that class.
    for (int i = 0; i < 3; i++) {
      egg.addToStack();
    }
  }
}
