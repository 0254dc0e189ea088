/*
 * Configures a creature with a 1.25 speed modifier, a turning radius of 5, afraidOfEnemy cleared
 * and a cooldown of 21600. Growth costs 45 food, and mitosis is disabled even though
 * levelToMitosis is 10. Each growth grants 14 XP. onGeneratingUpdate turns on the gene glow, and
 * onTouch turns it off and adds 300 genes, the amount onGatherText reports.
 */
package sk.calbelix.vitalionevolution.creatures.specific;

import sk.calbelix.vitalionevolution.creatures.BaseAttributes;
import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.creatures.EvolutionAttributes;
import sk.calbelix.vitalionevolution.creatures.PhysicsAttributes;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.resources.Resources;

public class Atanis extends Creature {
  public Atanis(float x, float y, float rotation) {
    super(x, y, rotation, ResourceManager.atanis);

    afraidOfEnemy = false;
    setCooldown(21600.0f);
  }

  @Override
  protected void initBaseAttributes(BaseAttributes attributes) {
    attributes.speedModifier = 1.25f;
  }

  @Override
  protected void initEvolutionAttributes(EvolutionAttributes attributes) {
    attributes.foodToGrowth = 45;
    attributes.levelToMitosis = 10;
    attributes.canPerformMitosis = false;
  }

  @Override
  protected void initPhysicsAttributes(PhysicsAttributes attributes) {
    attributes.turningRadius = 5.0f;
  }

  @Override
  protected String onGatherText() {
    return (new Resources.Gene(300)).toString();
  }

  @Override
  public void onGeneratingUpdate() {
    geneGlow();
  }

  @Override
  public void onGrow() {
    Resources.getInstance().increaseXP(new Resources.XP(14));
  }

  @Override
  public void onTouch() {
    geneGlowStop();
    // This 300 has to match the amount in onGatherText, or the gather text will misstate the
    // reward.
    Resources.getInstance().increaseGenes(new Resources.Gene(300));
  }
}
