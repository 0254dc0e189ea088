/*
 * Builds the tool shop as two upgrade chains of three tiers each: one raises how many pieces of
 * food the feeder places, and the other shortens its placement interval. Each tier's listener
 * installs a new FeederAmount or FeederCooldown on the scene's feeder, replacing the previous one.
 * It also reports the currently installed object, so a caller can test the next tier with
 * isUnlocked. The definitions are created before they are added because each later tier needs the
 * earlier one as its prerequisite.
 */
package sk.calbelix.vitalionevolution.store.tools;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import sk.calbelix.vitalionevolution.EvolutionScene;
import sk.calbelix.vitalionevolution.gameutilities.Feeder.FeederAmount;
import sk.calbelix.vitalionevolution.gameutilities.Feeder.FeederCooldown;
import sk.calbelix.vitalionevolution.resources.Resources.Gene;

/**
 * - when a tool is bought, it overrides the tool that already exists
 */
public class Tools implements Serializable {

	private static final long serialVersionUID = 7414003173015839041L;
	
	private List<ToolDef> tools;
	
	private Tools() {
		tools = new LinkedList<ToolDef>();
	}
	
	public static Tools initTools() {
		Tools tools = new Tools();
		
		/**
		 * Feeder
		 */
		ToolDef Feeder_1 = new ToolDef("Awesome feeder", new Gene(1000), "feeder_01", "Places 2 pieces of food", new OnBuyToolListener() {
			private static final long serialVersionUID = 5144151781672944915L;

			@Override
			public void onBought(EvolutionScene scene, ToolDef tool) {
				// Replaces the feeder's amount object. Its first argument, 1, equals this tier's
				// rank, and the next tier's isUnlocked checks the installed tool's rank against
				// that value.
				scene.getFeeder().setFeederAmount(new FeederAmount(1, 2));
			}
			
			@Override
			public Tool prerequisiteTool(EvolutionScene scene) {
				return scene.getFeeder().getFeederAmount();
			}
		});
		
		ToolDef Feeder_2 = new ToolDef(Feeder_1, "Crazy feeder", new Gene(3000), "feeder_02", "Places 3 pieces of food", new OnBuyToolListener() {
			private static final long serialVersionUID = 6827224521785782467L;

			@Override
			public void onBought(EvolutionScene scene, ToolDef tool) {
				scene.getFeeder().setFeederAmount(new FeederAmount(2, 3));
			}
			
			@Override
			public Tool prerequisiteTool(EvolutionScene scene) {
				return scene.getFeeder().getFeederAmount();
			}
		});
		
		// Top feeder tier, rank 3; no tier names it as a prerequisite, so buying it ends the
		// chain.
		ToolDef Feeder_3 = new ToolDef(Feeder_2, "Infernal feeder", new Gene(10000), "feeder_03", "Places 4 pieces of food", new OnBuyToolListener() {
			private static final long serialVersionUID = -609506001686923830L;

			@Override
			public void onBought(EvolutionScene scene, ToolDef tool) {
				scene.getFeeder().setFeederAmount(new FeederAmount(3, 4));
			}
			
			@Override
			public Tool prerequisiteTool(EvolutionScene scene) {
				return scene.getFeeder().getFeederAmount();
			}
		});
		
		/**
		 * Timer
		 */
		ToolDef Timer_1 = new ToolDef("Stone timer", new Gene(2000), "timer_01", "Places food every 2 seconds", new OnBuyToolListener() {
			private static final long serialVersionUID = -7778387460691227856L;

			@Override
			public void onBought(EvolutionScene scene, ToolDef tool) {
				scene.getFeeder().setFeederCooldown(new FeederCooldown(1, 2f));
			}
			
			@Override
			public Tool prerequisiteTool(EvolutionScene scene) {
				return scene.getFeeder().getFeederCooldown();
			}
		});
		
		ToolDef Timer_2 = new ToolDef(Timer_1, "Analog timer", new Gene(4000), "timer_02", "Places food every 1 second", new OnBuyToolListener() {
			private static final long serialVersionUID = -7448764399183982301L;

			@Override
			public void onBought(EvolutionScene scene, ToolDef tool) {
				scene.getFeeder().setFeederCooldown(new FeederCooldown(2, 1f));
			}
			
			@Override
			public Tool prerequisiteTool(EvolutionScene scene) {
				return scene.getFeeder().getFeederCooldown();
			}
		});
		
		// Cooldown values halve from 2 to 1 to 0.5 across the three timer tiers, while prices go
		// 2000, 4000 and 10000 genes.
		ToolDef Timer_3 = new ToolDef(Timer_2, "Digital timer", new Gene(10000), "timer_03", "Places food every 0.5 second", new OnBuyToolListener() {
			private static final long serialVersionUID = 6792919887119478316L;

			@Override
			public void onBought(EvolutionScene scene, ToolDef tool) {
				scene.getFeeder().setFeederCooldown(new FeederCooldown(3, 0.5f));
			}
			
			@Override
			public Tool prerequisiteTool(EvolutionScene scene) {
				return scene.getFeeder().getFeederCooldown();
			}
		});
		
		// Add order fixes the indices getToolByIndex returns, with feeders at 0 to 2 and timers at
		// 3 to 5; prerequisites are already linked, so this order does not affect unlocking.
		tools.addTools(Feeder_1);
		tools.addTools(Feeder_2);
		tools.addTools(Feeder_3);
		tools.addTools(Timer_1);
		tools.addTools(Timer_2);
		tools.addTools(Timer_3);
		return tools;
	}
	
	public void addTools(ToolDef tools) {
		this.tools.add(tools);
	}
	
	public ToolDef getToolByIndex(int i) {
		return tools.get(i);
	}
	
	public int getToolCount() {
		return tools.size();
	}
}
