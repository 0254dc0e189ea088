/*
 * Callback for a ToolDef: applies a purchase to the scene and returns the scene's current tool.
 */
package sk.calbelix.vitalionevolution.store.tools;

import java.io.Serializable;

import sk.calbelix.vitalionevolution.EvolutionScene;

public interface OnBuyToolListener extends Serializable {

	public void onBought(EvolutionScene scene, ToolDef tool);
	
	public Tool prerequisiteTool(EvolutionScene scene);
}
