/*
 * One ancestor cost of an evolution: the creature class and how many of it are needed.
 */
package sk.calbelix.vitalionevolution.store.evolution;

import java.io.Serializable;

import sk.calbelix.vitalionevolution.creatures.Creature;

public class EvolutionPrice implements Serializable
{

	private static final long serialVersionUID = -1232646977956303521L;
	
	public Class<? extends Creature> ancestor;
	public int number;
	
	
	public EvolutionPrice(Class<? extends Creature> ancestor, int number)
	{
		this.ancestor = ancestor;
		this.number = number;
		
	}
	
	@Override
	public String toString()
	{
		// Prints as the count, "x ", then the fully qualified class name.
		return number + "x " + ancestor.getName();
	}
}
