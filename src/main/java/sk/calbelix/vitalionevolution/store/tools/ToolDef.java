/*
 * Serializable shop entry for one tool tier, chained to its predecessor; rank follows the chain,
 * and isUnlocked compares it with the installed tool.
 */
package sk.calbelix.vitalionevolution.store.tools;

import java.io.Serializable;

import sk.calbelix.vitalionevolution.resources.Resources.Gene;

public class ToolDef implements Serializable {

	private static final long serialVersionUID = 4136171625058180395L;

	public final String name;
	public final int rank;
	public final Gene geneCost;
	public final String resourceName;
	public final String description;
	public final OnBuyToolListener onBuy;
	public final ToolDef prerequisite;
	public boolean bought = false;
	
	public ToolDef(String name, Gene geneCost, String resourceName, String description, OnBuyToolListener onBuy) {
		this(null, name, geneCost, resourceName, description, onBuy);
	}
	
	public ToolDef(ToolDef prerequisite, String name, Gene geneCost, String resourceName, String description, OnBuyToolListener onBuy) {
		// A root tier gets rank 1 and each successor gets one more, so a three-tier chain ends at
		// rank 3.
		if (prerequisite == null)
			this.rank = 1;
		else
			this.rank = prerequisite.rank + 1;
		this.prerequisite = prerequisite;
		this.name = name;
		this.geneCost = geneCost;
		this.resourceName = resourceName;
		this.description = description;
		this.onBuy = onBuy;
	}
	
	public boolean isUnlocked(Tool currentTool) {
		if (prerequisite == null) {
			return true;
		} else {
			// Requires the installed tool to be exactly the prerequisite tier: a rank 2 entry
			// needs current rank 1, while a current rank of 0 or 2 keeps it locked. currentTool
			// must be non-null on this path.
			if (currentTool.rank == prerequisite.rank) {
				return true;
			} else {
				return false;
			}
		}
	}
}
