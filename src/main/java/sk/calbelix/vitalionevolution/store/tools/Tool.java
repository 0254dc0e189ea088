/*
 * Serializable base for an installed tool, carrying the rank that ToolDef.isUnlocked compares
 * against a prerequisite's rank.
 */
package sk.calbelix.vitalionevolution.store.tools;

import java.io.Serializable;

public abstract class Tool implements Serializable {

	private static final long serialVersionUID = 8225185570367272728L;
	
	protected int rank;
	
	public Tool(int rank) {
		this.rank = rank;
	}
	
	public int getRank() {
		return rank;
	}
}
