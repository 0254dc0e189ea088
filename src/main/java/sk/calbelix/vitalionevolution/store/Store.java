/*
 * Singleton store that holds the evolution tree, tools, themes and food catalogue, and charges or
 * credits genes for purchases and sales. On creation it loads the saved tree, tools and themes and
 * falls back to fresh defaults for any that come back null; food is always rebuilt. Each buy
 * method calls decreaseGenes first, so when that throws InsufficientResourcesException nothing
 * else happens. Scene changes from sales are posted to the update thread.
 */
package sk.calbelix.vitalionevolution.store;

import java.util.Random;

import sk.calbelix.vitalionevolution.EvolutionScene;
import sk.calbelix.vitalionevolution.StoreActivity;
import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.managers.SavesManager;
import sk.calbelix.vitalionevolution.resources.InsufficientResourcesException;
import sk.calbelix.vitalionevolution.resources.Resources;
import sk.calbelix.vitalionevolution.store.evolution.CreatureDef;
import sk.calbelix.vitalionevolution.store.evolution.EvolutionTree;
import sk.calbelix.vitalionevolution.store.evolution.MergingEntity;
import sk.calbelix.vitalionevolution.store.food.FoodDef;
import sk.calbelix.vitalionevolution.store.food.FoodStore;
import sk.calbelix.vitalionevolution.store.themes.ThemeDef;
import sk.calbelix.vitalionevolution.store.themes.Themes;
import sk.calbelix.vitalionevolution.store.tools.ToolDef;
import sk.calbelix.vitalionevolution.store.tools.Tools;

public class Store
{
	private static Store INSTANCE = new Store();

	public final EvolutionTree tree;
	public final Tools tools;
	public final Themes themes;
	public final FoodStore food;

	private Store()
	{
		this(true);
	}

	/**
	 * With load false, nothing is read from saves and every catalogue starts from its init
	 * default.
	 */
	private Store(boolean load)
	{
		EvolutionTree tmpTree = null;
		Tools tmpTools = null;
		Themes tmpThemes = null;
		if (load)
		{
			tmpTree = SavesManager.getInstance().loadEvolutionProgress();
			tmpTools = SavesManager.getInstance().loadTools();
			tmpThemes = SavesManager.getInstance().loadThemes();
		}
		
		tree = tmpTree == null ? EvolutionTree.initEvolutionTree() : tmpTree;
		tools = tmpTools == null ? Tools.initTools() : tmpTools;
		themes = tmpThemes == null ? Themes.initThemes() : tmpThemes;
		food = FoodStore.initFoodStore();
	}

	public static Store getInstance()
	{
		return INSTANCE;
	}

	public void buyCreature(CreatureDef def) throws InsufficientResourcesException
	{
		Resources.getInstance().decreaseGenes(def.buyCost);

		final EvolutionScene scene = ResourceManager.getInstance().scene;

		Random rand = new Random();
		// The merging entity is spawned at a uniformly random point inside the camera area.
		final float x = rand.nextFloat() * ResourceManager.CAMERA_WIDTH;
		final float y = rand.nextFloat() * ResourceManager.CAMERA_HEIGHT;
		scene.attachChild(new MergingEntity(x, y, 0, scene, def.clazz, def.mergingTime));
	}

	public void buyFood(FoodDef food, int index) throws InsufficientResourcesException
	{
		// This only charges genes; index picks which entry of the food's cost array is paid.
		Resources.getInstance().decreaseGenes(food.geneCost[index]);
	}

	public void buyTheme(ThemeDef theme) throws InsufficientResourcesException
	{
		Resources.getInstance().decreaseGenes(theme.geneCost);
		// The flag is set only after the charge has succeeded.
		theme.bought = true;
	}

	public void buyTool(ToolDef tool) throws InsufficientResourcesException
	{
		Resources.getInstance().decreaseGenes(tool.geneCost);
		tool.bought = true;
	}

	public void resetStore()
	{
		// Replaces the singleton with defaults. References obtained earlier still point at the old
		// store, so callers must call getInstance again.
		INSTANCE = new Store(false);
	}

	public void sellCreature(StoreActivity context, CreatureDef def)
	{
		sellCreatures(def, 1);
	}

	public void sellCreature(final Creature c, Resources.Gene sellCost)
	{
		// Genes are credited at once, while unbinding waits for the update thread.
		Resources.getInstance().increaseGenes(sellCost);

		ResourceManager.getInstance().runOnUpdateThread(new Runnable()
		{

			@Override
			public void run()
			{
				c.unbindAll();
			}
		});
	}

	public void sellCreatures(final CreatureDef def, final int count)
	{
		final EvolutionScene scene = ResourceManager.getInstance().scene;
		// The total credit is sellCost times count; for example, a sellCost of 5 and a count of 3
		// give 15.
		Resources.getInstance().increaseGenes(new Resources.Gene(def.sellCost.getValue() * count));

		ResourceManager.getInstance().runOnUpdateThread(new Runnable()
		{

			@Override
			public void run()
			{
				// Each pass unbinds the current first child of the category for def.clazz.
				for (int i = 0; i < count; i++)
					((Creature) scene.findCreaturesByClass(def.clazz).getFirstChild()).unbindAll();
			}
		});
	}
}
