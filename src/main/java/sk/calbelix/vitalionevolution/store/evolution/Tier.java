/*
 * Holds one tier of the evolution tree: its creature definitions, its index, the XP it requires
 * and whether it is unlocked. isAvailable compares the player's XP from Resources with requiredXP,
 * and unlock sets the flag and deducts that XP.
 */
package sk.calbelix.vitalionevolution.store.evolution;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import sk.calbelix.vitalionevolution.resources.InsufficientResourcesException;
import sk.calbelix.vitalionevolution.resources.Resources;

public class Tier implements Serializable
{
	private static final long serialVersionUID = -4117589536648443757L;
	
	protected List<CreatureDef> creatures = new ArrayList<CreatureDef>();
	
	protected boolean unlocked = false;
	
	protected int index;
	protected int requiredXP;
	
	public Tier( int index, int requiredXP )
	{
		this.index = index;
		this.requiredXP = requiredXP;
	}

	public void addCreature( CreatureDef def )
	{
		creatures.add( def );
		// Sets the definition's back-reference, so a definition added to two tiers points only to
		// the last one.
		def.tier = this;
	}
	
	public CreatureDef getCreatureDef( int i )
	{
		return creatures.get( i );
	}
	
	public int getRequiredXP()
	{
		return requiredXP;
	}
	
	public int getSize()
	{
		return creatures.size();
	}

	public int getTierIndex()
	{
		return index;
	}
	
	public boolean isAvailable()
	{
		// Equal XP counts, so 1500 XP makes a tier that needs 1500 available.
		return Resources.getInstance().getXP().getValue() >= requiredXP;
	}
	
	public boolean isUnlocked()
	{
		return unlocked;
	}
	
	public void unlock()
	{
		// The flag is set before the deduction; if decreaseXP throws, only the stack trace is
		// printed and the tier stays unlocked.
		unlocked = true;
		try
		{
			Resources.getInstance().decreaseXP(new Resources.XP(requiredXP));
		} catch (InsufficientResourcesException e)
		{
			e.printStackTrace();
		}
	}
}
