package sk.calbelix.vitalionevolution.store.evolution;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

import sk.calbelix.vitalionevolution.EvolutionScene;
import sk.calbelix.vitalionevolution.behaviour.MoveTo;
import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.store.Store;
import sk.calbelix.vitalionevolution.utils.Distance;

/**
 * One possible merge of ancestor creatures into def; an instance tracks a single running merge in
 * mergeEntity.
 */
public class Evolution {
	private boolean mergingStarted;
	private Entity mergeEntity;
	
	public final List<EvolutionPrice> from;
	public final CreatureDef def;

	public Evolution(List<EvolutionPrice> from, CreatureDef to)
	{
		this.from = from;
		this.def = to;
	}
	/**
	 * Checks for available evolutions based on the content in the specified
	 * EvolutionScene.
	 * 
	 * @param evoScene
	 *            evolution scene to get the counts of creatures from
	 * @return the list of Evolutions that can be accomplished
	 */
	public static List<Evolution> checkForAvailableEvolutions(EvolutionScene evoScene)
	{
		return checkForAvailableEvolutions(evoScene, false);
	}
	
	/**
	 * Checks for available evolutions based on the content in the specified
	 * EvolutionScene.
	 * 
	 * @param evoScene
	 *            evolution scene to get the counts of creatures from
	 * @param booster
	 *            Determines if evolution should be boosted by booster
	 * @return the list of Evolutions that can be accomplished
	 */
	public static List<Evolution> checkForAvailableEvolutions(EvolutionScene evoScene, boolean booster) {
		EvolutionTree evoTree = Store.getInstance().tree;
		
		// A set so a descendant reachable from several creatures on screen is checked once.
		Set<Class<? extends Creature>> decendantsSet = new HashSet<Class<? extends Creature>>();
		List<Evolution> evolutions = new ArrayList<Evolution>();

		// 1. Create set of available decendants
		for (int i = 0; i < evoScene.getCreatureCount(); i++)
		{
			// A collected creature has no descendants to check.
			Creature creature = evoScene.getCreature(i);
			CreatureDef def = creature == null ? null : evoTree.findDefByClass(creature.getClass());
			if (def != null)
			{
				for (int j = 0; j < def.decendants.size(); j++)
				{
					decendantsSet.add(def.decendants.get(j));
				}
			}
		}

		// 2. Check all decendants
		Object[] decendantsArr = decendantsSet.toArray();

		for (int i = 0; i < decendantsArr.length; i++)
		{
			boolean evolvable = true;
			List<EvolutionPrice> ancestors = new ArrayList<EvolutionPrice>();
			CreatureDef child = evoTree.findDefByClass((Class<? extends Creature>) decendantsArr[i]);

			// Cannot be evolved
			if (!child.tier.isAvailable())
				continue;

			for (int j = 0; j < child.ancestors.size(); j++)
			{
				EvolutionScene.CategoryEntity ancestorManager = evoScene.findCreaturesByClass(child.ancestors.get(j).ancestor);
				if (ancestorManager != null)
				{
					int ancestorsCount = 0;
					// With a booster or mitosis, any creature not already evolving counts;
					// otherwise only those at 80 percent or more.
					if (booster || ancestorManager.canPerformMitosis())
						ancestorsCount = ancestorManager.getUnevolvingCreatureCount();
					else
						ancestorsCount = ancestorManager.getCreaturesAtLeast80Percent().size();
					
					if (ancestorsCount < child.ancestors.get(j).number)
					{
						evolvable = false;
						break;
					}
					else
						ancestors.add(new EvolutionPrice(child.ancestors.get(j).ancestor, child.ancestors.get(j).number));
				}
				else
					evolvable = false;
			}
			if (evolvable)
			{
				evolutions.add(new Evolution(ancestors, child));
			}

		}

		return evolutions;
	}
	
	/**
	 * Creates evolutions for every creature of the available tiers
	 * @param scene the scene to get creatures from
	 * @return evolutions mapped to how many times each can be performed
	 */
	public static Hashtable<Evolution, Integer> getAllEvolutions(EvolutionScene scene) {
		return getAllEvolutions(scene, false);
	}
	
	/**
	 * Creates evolutions for every creature of the available tiers
	 * @param scene the scene to get creatures from
	 * @param booster
	 *            Determines if evolution should be boosted by booster
	 * @return evolutions mapped to how many times each can be performed
	 */
	public static Hashtable<Evolution, Integer> getAllEvolutions(EvolutionScene scene, boolean booster) {
		EvolutionTree evoTree = Store.getInstance().tree;
		
		Hashtable<Evolution, Integer> evolutions = new Hashtable<Evolution, Integer>();

		// Starts at 1, so creatures in the first tier are never offered as evolution results.
		for (int i = 1; i < evoTree.getTiers().size(); i++)
		{
			Tier tier = evoTree.getTiers().get(i);
			// Cannot be evolved
			if (!tier.isAvailable())
				continue;
			for (int j = 0; j < tier.getSize(); j++)
			{
				int count = getMinimumCountOfEvolution(scene, tier.getCreatureDef(j), booster);
				if(count > 0)
					evolutions.put(new Evolution(tier.getCreatureDef(j).ancestors, tier.getCreatureDef(j)), count);
			}
		}
		return evolutions;
	}

	/**
	 * Creates evolutions into the creature described by def
	 * @param scene scene to get the creatures from
	 * @param def CreatureDef that contains both ancestor and child
	 * @return list of evolutions
	 */
	public static List<Evolution> getEvolutions(EvolutionScene scene, CreatureDef def) {
		return getEvolutions(scene, def, false);
	}
	
	/**
	 * Creates evolutions into the creature described by def
	 * @param scene scene to get the creatures from
	 * @param def CreatureDef that contains both ancestor and child
	 * @param booster Determines if evolution should be boosted by booster
	 * @return list of evolutions
	 */
	public static List<Evolution> getEvolutions(EvolutionScene scene, CreatureDef def, boolean booster)
	{
		List<Evolution> evolutions = new LinkedList<Evolution>();
		int count = getMinimumCountOfEvolution(scene, def, booster);
		// A definition without ancestors yields MAX_VALUE, which is treated as zero evolutions
		// here.
		if(count == Integer.MAX_VALUE)
			count = 0;

		// Puts them into list
		for (int i = 0; i < count; i++)
		{
			evolutions.add(new Evolution(def.ancestors, def));
		}

		return evolutions;
	}
	
	public static Vector2 getMergingPoint(List<Creature> creatures)
	{
		float xAvg = 0;
		float yAvg = 0;
		
		for (int i = 0; i < creatures.size(); i++)
		{
			xAvg += creatures.get(i).getX();
			yAvg += creatures.get(i).getY();			
		}
		
		return new Vector2(xAvg/ creatures.size(),yAvg/ creatures.size());
	}
	
	public static Vector2 getMergingPoint(Creature... creatures)
	{
		float xAvg = 0;
		float yAvg = 0;
		
		for (int i = 0; i < creatures.length; i++)
		{
			xAvg += creatures[i].getX();
			yAvg += creatures[i].getY();			
		}
		
		return new Vector2(xAvg/ creatures.length,yAvg/ creatures.length);
	}

	private static int getMinimumCountOfEvolution(EvolutionScene scene, CreatureDef def, boolean booster)
	{
		int min = Integer.MAX_VALUE;
			for (EvolutionPrice ep : def.ancestors)
			{
				EvolutionScene.CategoryEntity ancestorManager = scene.findCreaturesByClass(ep.ancestor);
				if (ancestorManager != null) {
					int ancestorsCount;
					if (booster || ancestorManager.canPerformMitosis())
						ancestorsCount = ancestorManager.getUnevolvingCreatureCount();
					else
						ancestorsCount = ancestorManager.getCreaturesAtLeast80Percent().size();
					// Integer division gives how many full sets this ancestor supplies; the
					// smallest over all ancestors limits the evolution. For example, 7 creatures
					// at 3 per evolution gives 2.
					min = Math.min(ancestorsCount / ep.number, min);
				} else
					min = 0;
				// Zero cannot get smaller, so the remaining ancestors are skipped.
				if (min == 0)
					break;
			}
		return min;
	}
	
	private void merge(EvolutionScene scene, final List<Creature> creatures, float mergingTime)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ResourceManager.getInstance().context);
		// The preference falls back to 150, giving a starting scale of 0.75.
		float vSize = sp.getInt(EvolutionScene.VITALION_SIZE, 150);

		MergingEntity merged = new MergingEntity(mergeEntity.getX(), mergeEntity.getY(), new Random().nextInt(360) - 180, scene, def.clazz, mergingTime);
		merged.setAlpha(0);
		merged.setScale(0.005f * vSize);
		scene.attachChild(merged);
		merged.startGrowth();
		
		// Only the first creature's fade carries the listener, so cleanup runs once; all fades
		// last 2 seconds and end together.
		creatures.get(0).registerEntityModifier(new FadeOutModifier(2, new IEntityModifier.IEntityModifierListener()
		{

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
			{
				ResourceManager.getInstance().runOnUpdateThread(new Runnable()
				{
					
					@Override
					public void run()
					{
						// Detaching and unbinding run on the update thread, not inside the
						// modifier callback.
						mergeEntity.detachSelf();
						for(int i = 0; i < creatures.size(); i++)
							creatures.get(i).unbindAll();
					}
				});
				
			}
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
		}));
		
		for(int i = 1; i < creatures.size(); i++)
		{
			creatures.get(i).registerEntityModifier(new FadeOutModifier(2));
		}
	}

	/**
	 * Evolves requested creatures merging the correct amount of creatures of
	 * types from the 'from' member and creating a creature described by 'def',
	 * that takes time for merging.
	 * 
	 * @param scene
	 *            the scene from which creatures will be merged
	 */
	public void evolve(EvolutionScene scene)
	{
		evolve(scene, false);
	}
	
	/**
	 * Evolves requested creatures merging the correct amount of creatures of
	 * types from the 'from' member and creating a creature described by 'def',
	 * that takes time for merging.
	 * 
	 * @param scene
	 *            the scene from which creatures will be merged
	 * @param booster
	 *            Determines if evolution should be boosted by booster
	 */
	public void evolve(final EvolutionScene scene, boolean booster)
	{
		// Reset so the merge entity triggers merge exactly once for this run.
		mergingStarted = false;
		scene.increaseMergingCounter(1);
		final List<Creature> creatures = new ArrayList<Creature>();
		
		for(int i = 0; i < from.size(); i++)
		{
			List<Creature> toTake;
			// The same rule as in the availability checks chooses the pool, so the counts checked
			// earlier match what is taken here.
			if(booster || scene.findCreaturesByClass(from.get(i).ancestor).canPerformMitosis())
				toTake = scene.findCreaturesByClass(from.get(i).ancestor).getUnevolvingCreatures();
			else{
				toTake = scene.findCreaturesByClass(from.get(i).ancestor).getCreaturesAtLeast80Percent();
			}
			for(int j = 0; j < from.get(i).number; j++)
			{
				Creature c = toTake.get(j);
				//not repicking it
				creatures.add(c);
				// Flagging the creature keeps it out of the pools used by a later evolution.
				c.setPickedForEvolution(true);
			}
		}
		
		Vector2 mergeTo = getMergingPoint(creatures);
		
		mergeEntity = new Entity(mergeTo.x,mergeTo.y)
		{
			@Override
			protected void onManagedUpdate(float pSecondsElapsed)
			{
				boolean finished = true;
				// Merging begins once every creature is within a quarter of the larger camera side
				// from the meeting point.
				float maxDist = Math.max(ResourceManager.CAMERA_WIDTH, ResourceManager.CAMERA_HEIGHT)/4;
				
				for(int i = 0; i < creatures.size(); i++)
					if(Distance.getDistanceBetweenTwoEntities(this, creatures.get(i)) > maxDist)
						finished = false;
				
				if(!mergingStarted && finished)
				{
					mergingStarted = true;
					merge(scene, creatures, def.mergingTime);
				}
				
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		scene.attachChild(mergeEntity);
		
		for(int i = 0; i < creatures.size();i++)
		{
			// All creatures head to the average of their positions.
			MoveTo mt = new MoveTo(mergeTo, 20.0f, false);
			creatures.get(i).changeToMerging(mt);
		}
	}
	@Override
	public String toString()
	{
		return from + " -> "+ def.clazz.getSimpleName();
	}

}
