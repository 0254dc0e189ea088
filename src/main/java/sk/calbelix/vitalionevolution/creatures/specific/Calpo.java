/*
 * Configures a gene-producing creature with a 1.25 speed modifier, a turning radius of 5,
 * afraidOfEnemy cleared and a cooldown of 28800. Growth costs 40 food, and mitosis is disabled at
 * level 7. Each growth grants 10 XP. onGeneratingUpdate starts the gene glow, and onTouch stops it
 * and adds 150 genes, the same figure onGatherText displays.
 */
package sk.calbelix.vitalionevolution.creatures.specific;

import sk.calbelix.vitalionevolution.creatures.BaseAttributes;
import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.creatures.EvolutionAttributes;
import sk.calbelix.vitalionevolution.creatures.PhysicsAttributes;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.resources.Resources;

public class Calpo extends Creature {
  public Calpo(float x, float y, float rotation) {
    super(x, y, rotation, ResourceManager.calpo);

    // The calpo doesn't fear anyone.
    afraidOfEnemy = false;
    setCooldown(28800.0f);
  }

  @Override
  protected void initBaseAttributes(BaseAttributes attributes) {
    attributes.speedModifier = 1.25f;
  }

  @Override
  protected void initEvolutionAttributes(EvolutionAttributes attributes) {
    attributes.foodToGrowth = 40;
    attributes.levelToMitosis = 7;
    attributes.canPerformMitosis = false;
  }

  @Override
  protected void initPhysicsAttributes(PhysicsAttributes attributes) {
    attributes.turningRadius = 5.0f;
  }

  @Override
  protected String onGatherText() {
    return (new Resources.Gene(150)).toString();
  }

  @Override
  public void onGeneratingUpdate() {
    geneGlow();
  }

  @Override
  public void onGrow() {
    Resources.getInstance().increaseXP(new Resources.XP(10));
  }

  @Override
  public void onTouch() {
    geneGlowStop();
    // Keep this 150 equal to the one in onGatherText so the displayed and granted amounts agree.
    Resources.getInstance().increaseGenes(new Resources.Gene(150));
  }
}
