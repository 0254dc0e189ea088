/*
 * Builds the fixed evolution graph of creatures for the store: a starting tier with Prymo, then a
 * top branch and a bottom branch of five tiers each, with every tier holding CreatureDefs linked
 * to their ancestors and descendants. Outside this class, the only way to get a tree is
 * initEvolutionTree, which runs init once on a fresh instance so the lists are filled before use.
 * findDefByClass and getTiers walk the starting tier first, then the top branch, then the bottom
 * branch. The inner TopTier and BottomTier read the enclosing tree's branch lists to decide
 * whether their predecessor is unlocked, so they depend on those lists being kept in index order.
 */
package sk.calbelix.vitalionevolution.store.evolution;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.creatures.specific.Atanis;
import sk.calbelix.vitalionevolution.creatures.specific.Awthas;
import sk.calbelix.vitalionevolution.creatures.specific.Bale;
import sk.calbelix.vitalionevolution.creatures.specific.Balerin;
import sk.calbelix.vitalionevolution.creatures.specific.Barnacle;
import sk.calbelix.vitalionevolution.creatures.specific.Calpo;
import sk.calbelix.vitalionevolution.creatures.specific.Cupcake;
import sk.calbelix.vitalionevolution.creatures.specific.Gistrod;
import sk.calbelix.vitalionevolution.creatures.specific.Hatchery;
import sk.calbelix.vitalionevolution.creatures.specific.Jellyfish;
import sk.calbelix.vitalionevolution.creatures.specific.Morphus;
import sk.calbelix.vitalionevolution.creatures.specific.Nest;
import sk.calbelix.vitalionevolution.creatures.specific.Prymo;
import sk.calbelix.vitalionevolution.creatures.specific.Radar;
import sk.calbelix.vitalionevolution.creatures.specific.Switch;
import sk.calbelix.vitalionevolution.resources.Resources.Gene;

public class EvolutionTree implements Serializable
{
	private static final long serialVersionUID = -2766744706213786632L;
	/**
	 * Tier 0 is kept apart from both branches and is unlocked during init.
	 */
	private Tier initialTier;
	/**
	 * Holds top-branch tiers 1 to 5 in index order, so tier N sits at position N-1, which
	 * TopTier.isAvailable relies on.
	 */
	private List<Tier> topTiers = new ArrayList<Tier>();
	/**
	 * Holds bottom-branch tiers 1b to 5b in the same index order, which BottomTier.isAvailable
	 * relies on.
	 */
	private List<Tier> bottomTiers = new ArrayList<Tier>();
	
	/**
	 * The constructor is private so that no tree exists without init having filled it; use
	 * initEvolutionTree.
	 */
	private EvolutionTree(){}
	
	private void init()
	{ 
		//################ TIER 0 ###################
		Tier tier0 = new Tier(0, 0);
		// The numeric second argument rises by tier, written as products of 60 from tier 1 on:
		// 900, 1800, 3600, 7200 and 14400 for tiers 1 to 5, against 5 here.
		CreatureDef prymo = new CreatureDef(Prymo.class,  5f, new Gene(200), new Gene(), "Gains 2 XP when grows\nGains 10 XP when divides");
		// Links are declared from both ends: each class listed here names Prymo as an ancestor in
		// its own definition, and every link in this table is paired the same way.
		prymo.addDecendants(Morphus.class);
		prymo.addDecendants(Radar.class);
		tier0.addCreature(prymo);
		// Tiers 0, 1 and 1b are unlocked at construction, and each needs 0 XP, so the deduction in
		// unlock takes nothing. Tiers 2 and up start locked.
		tier0.unlock();
		
		//################ TIER 1 ###################
		Tier tier1 = new TopTier( 1, 0 );
		CreatureDef morphus = new CreatureDef(Morphus.class, 15*60, new Gene(), new Gene(100), "Gains 6 XP when grows");
		morphus.addAncestor(Prymo.class, 3);
		morphus.addDecendants(Bale.class);
		morphus.addDecendants(Gistrod.class);
		tier1.addCreature(morphus);
		tier1.unlock();
		
		// Tier 1 exists once per branch, and both copies have index 1, so neither looks for an
		// earlier tier in its own branch.
		Tier tier1b = new BottomTier( 1, 0 );
		CreatureDef radar = new CreatureDef(Radar.class, 15*60, new Gene(), new Gene(100), "Gains 6 XP when grows");
		radar.addAncestor(Prymo.class, 2);
		radar.addDecendants(Cupcake.class);
		tier1b.addCreature(radar);
		tier1b.unlock();
		
		//################ TIER 2 ###################
		Tier tier2 = new TopTier( 2, 1500 );
		CreatureDef gistrod = new CreatureDef(Gistrod.class, 30*60, new Gene(), new Gene(300), "Gains 8 XP when grows");
		gistrod.addAncestor(Morphus.class, 2);
		gistrod.addDecendants(Barnacle.class);
		// Switch and Barnacle also descend from Balerin, so tier 4 can be reached through Gistrod
		// or through the Bale line.
		gistrod.addDecendants(Switch.class);
		tier2.addCreature(gistrod);
		CreatureDef bale = new CreatureDef(Bale.class, 30*60, new Gene(), new Gene(200), "Gains 8 XP when grows");
		bale.addAncestor(Morphus.class, 1);
		bale.addDecendants(Balerin.class);
		tier2.addCreature(bale);
		
		Tier tier2b = new BottomTier( 2, 1500 );
		CreatureDef cupcake = new CreatureDef(Cupcake.class, 30*60, new Gene(), new Gene(200), "Gains 8 XP when grows");
		cupcake.addAncestor(Radar.class, 3);
		cupcake.addDecendants(Jellyfish.class);
		cupcake.addDecendants(Calpo.class);
		tier2b.addCreature(cupcake);
		
		//################ TIER 3 ###################
		Tier tier3 = new TopTier( 3, 3000 );
		CreatureDef balerin = new CreatureDef(Balerin.class, 60*60, new Gene(), new Gene(400), "Gains 10 XP when grows");
		balerin.addAncestor(Bale.class, 1);
		balerin.addDecendants(Switch.class);
		balerin.addDecendants(Barnacle.class);
		tier3.addCreature(balerin);
		
		// The two branches need different XP at tiers 3 and 5: 2500 against 3000, and 25000
		// against 20000.
		Tier tier3b = new BottomTier( 3, 2500 );
		CreatureDef jellyfish = new CreatureDef(Jellyfish.class, 60*60, new Gene(), new Gene(400), "Gains 10 XP when grows\nGenerates 100 genes every 12 hours");
		jellyfish.addAncestor(Cupcake.class, 3);
		jellyfish.addDecendants(Hatchery.class);
		tier3b.addCreature(jellyfish);
		CreatureDef calpo = new CreatureDef(Calpo.class, 60*60, new Gene(), new Gene(500), "Gains 10 XP when grows\nGenerates 150 genes every 10 hours");
		calpo.addAncestor(Cupcake.class, 2);
		calpo.addDecendants(Atanis.class);
		tier3b.addCreature(calpo);
		
		//################ TIER 4 ###################
		Tier tier4 = new TopTier( 4, 7500 );
		CreatureDef switch1 = new CreatureDef(Switch.class, 2*60*60, new Gene(), new Gene(800), "Gains 14 XP when grows");
		switch1.addAncestor(Balerin.class, 1);
		switch1.addAncestor(Gistrod.class,  1);
		switch1.addDecendants(Awthas.class);
		switch1.addDecendants(Nest.class);
		tier4.addCreature(switch1);
		CreatureDef barnacle = new CreatureDef(Barnacle.class, 2*60*60, new Gene(), new Gene(900), "Gains 14 XP when grows");
		barnacle.addAncestor(Balerin.class, 1);
		barnacle.addAncestor(Gistrod.class,  1);
		barnacle.addDecendants(Awthas.class);
		barnacle.addDecendants(Nest.class);
		tier4.addCreature(barnacle);
		
		Tier tier4b = new BottomTier( 4, 7500 );
		CreatureDef atanis = new CreatureDef(Atanis.class, 2*60*60, new Gene(), new Gene(650), "Gains 14 XP when grows\nGenerates 300 genes every 6 hours");
		atanis.addAncestor(Calpo.class, 2);
		atanis.addDecendants(Hatchery.class);
		tier4b.addCreature(atanis);
		
		//################ TIER 5 ###################
		Tier tier5 = new TopTier( 5, 20000 );
		// Tier 5 creatures get no descendants, so the tree ends here.
		CreatureDef awthas = new CreatureDef(Awthas.class, 4*60*60, new Gene(), new Gene(800), "");
		awthas.addAncestor(Barnacle.class, 1);
		awthas.addAncestor(Switch.class, 1);
		tier5.addCreature(awthas);
		CreatureDef nest = new CreatureDef(Nest.class, 4*60*60, new Gene(), new Gene(1200), "");
		nest.addAncestor(Switch.class, 1);
		nest.addAncestor(Barnacle.class, 1);
		tier5.addCreature(nest);
		
		Tier tier5b = new BottomTier( 5, 25000 );
		CreatureDef hatchery = new CreatureDef(Hatchery.class, 4*60*60, new Gene(), new Gene(1000), "\nGenerates 3 vitalion eggs every 3 hours");
		// Hatchery has ancestors in two bottom tiers, Jellyfish in 3b and Atanis in 4b, and both
		// of them list Hatchery as a descendant.
		hatchery.addAncestor(Jellyfish.class, 3);
		hatchery.addAncestor(Atanis.class, 1);
		tier5b.addCreature(hatchery);
		
		initialTier = tier0;
		// The branch lists must be filled in index order; reordering these adds would make
		// isAvailable check the wrong predecessor.
		topTiers.add(tier1);
		topTiers.add(tier2);
		topTiers.add(tier3);
		topTiers.add(tier4);
		topTiers.add(tier5);
		
		bottomTiers.add(tier1b);
		bottomTiers.add(tier2b);
		bottomTiers.add(tier3b);
		bottomTiers.add(tier4b);
		bottomTiers.add(tier5b);
	}
	
	/**
	 * Each call builds a new, independent set of tiers and definitions.
	 */
	public static EvolutionTree initEvolutionTree() {
		EvolutionTree tree = new EvolutionTree();
		tree.init();
		return tree ;
	}
	
	/**
	 * Searches linearly in getTiers order and returns the first definition whose class equals the
	 * argument exactly, so a subclass does not match. It returns null when no tier holds the
	 * class.
	 */
	public CreatureDef findDefByClass(Class<? extends Creature> clazz) {
		for (Tier tier : this.getTiers()) {
			for (int i = 0; i < tier.getSize(); i++) if (tier.getCreatureDef(i).clazz.equals(clazz)) return tier.getCreatureDef(i);
		}
		return null ;
	}

	/**
	 * Returns the live list rather than a copy, so changes made through it alter the tree.
	 */
	public List<Tier> getBottomTiers() {
		return bottomTiers;
	}

	/**
	 * Builds a new list of 11 tiers on every call: tier 0, top tiers 1 to 5, then bottom tiers 1b
	 * to 5b. Adding to this list leaves the tree unchanged, but the tiers inside it are the tree's
	 * own objects.
	 */
	public List<Tier> getTiers() {
		List<Tier> list = new ArrayList<Tier>() ;
		list.add(initialTier);
		list.addAll(topTiers);
		list.addAll(bottomTiers);
		return list ;
	}

	public List<Tier> getTopTiers() {
		return topTiers;
	}

	/**
	 * This is an inner class, not a static one, so each instance is bound to the EvolutionTree
	 * that created it and reaches that tree's bottomTiers. Serializing a BottomTier therefore also
	 * writes its tree.
	 */
	public class BottomTier extends Tier
	{
		private static final long serialVersionUID = -5742789818488320226L;

		public BottomTier( int index, int requiredXP )
		{
			super( index, requiredXP );
		}

		// also requires the previous tier of the bottom branch to be unlocked
		@Override
		public boolean isAvailable()
		{
			// For index 2 this reads position 0, which is tier 1b; tier 1 follows tier 0, unlocked from the start.
			return super.isAvailable() && ( index == 1 || bottomTiers.get( index - 2 ).isUnlocked() );
		}
	}

	/**
	 * Like BottomTier, each instance is bound to its creating tree and reads that tree's topTiers.
	 */
	public class TopTier extends Tier
	{
		private static final long serialVersionUID = -5742789818488320226L;

		public TopTier( int index, int requiredXP )
		{
			super( index, requiredXP );
		}

		// also requires the previous tier of the top branch to be unlocked
		@Override
		public boolean isAvailable()
		{
			// For index 2 this reads position 0, which is tier 1; tier 1 follows tier 0, unlocked from the start.
			return super.isAvailable() && ( index == 1 || topTiers.get( index - 2 ).isUnlocked() );
		}
	}
}
