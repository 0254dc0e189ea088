/*
 * Configures a gene-producing creature with a 0.75 speed modifier, a frame duration of 100 and a
 * cooldown of 43200, and it keeps the inherited afraidOfEnemy. Growth costs 40 food, with mitosis
 * disabled at level 7. Each growth grants 10 XP. onGeneratingUpdate starts the gene glow, and
 * onTouch stops it and adds 100 genes, the amount onGatherText reports.
 */
package sk.calbelix.vitalionevolution.creatures.specific;

import sk.calbelix.vitalionevolution.creatures.BaseAttributes;
import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.creatures.EvolutionAttributes;
import sk.calbelix.vitalionevolution.creatures.PhysicsAttributes;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.resources.Resources;

public class Jellyfish extends Creature {
  public Jellyfish(float x, float y, float rotation) {
    super(x, y, rotation, ResourceManager.jellyfish);
    setCooldown(43200.0f);
  }

  @Override
  protected void initBaseAttributes(BaseAttributes attributes) {
    attributes.speedModifier = 0.75f;
  }

  @Override
  protected void initEvolutionAttributes(EvolutionAttributes attributes) {
    attributes.foodToGrowth = 40;
    attributes.levelToMitosis = 7;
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
  protected String onGatherText() {
    return (new Resources.Gene(100)).toString();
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
    // This 100 must stay equal to the amount in onGatherText.
    Resources.getInstance().increaseGenes(new Resources.Gene(100));
  }
}
