/*
 * Serializable description of one creature type in the evolution tree. It holds the creature's
 * class, tier, merging time, buy and sell costs and text, plus the ancestor prices needed to
 * evolve into it and the classes it can evolve into.
 */
package sk.calbelix.vitalionevolution.store.evolution;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.resources.Resources;

public class CreatureDef implements Serializable
{

	/**
	 * A fixed id keeps stored instances readable by Java serialization as long as the class shape
	 * stays compatible.
	 */
	private static final long serialVersionUID = -4605759793034101565L;
	
	public final Class<? extends Creature> clazz;
	public Tier tier;
	public final List<EvolutionPrice> ancestors = new ArrayList<EvolutionPrice>();
	public final List<Class<? extends Creature>> decendants = new ArrayList<Class<? extends Creature>>();
	public final float mergingTime;
	public final Resources.Gene buyCost;
	public final Resources.Gene sellCost;
	public final String description;
	
	public CreatureDef(Class<? extends Creature> clazz, float mergingTime, Resources.Gene buyCost, Resources.Gene sellCost, String description)
	{
		this.clazz = clazz;
		this.mergingTime = mergingTime;
		this.buyCost = buyCost;
		this.sellCost = sellCost;
		this.description = description;
	}
	
	public void addAncestor(Class<? extends Creature> ancestor, int number)
	{
		// Each call appends a new price, so adding the same ancestor twice yields two entries.
		ancestors.add(new EvolutionPrice(ancestor, number));
	}
	
	public void addDecendants(Class<? extends Creature> decendants)
	{
		this.decendants.add(decendants);
	}
	
}
