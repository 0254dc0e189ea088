/*
 * Immutable snapshot of one entity's kind, position, transform and progress. The constructor
 * assigns each argument to a public final field, so a def cannot change once it is built.
 */
package sk.calbelix.vitalionevolution;

import java.io.Serializable;

import org.andengine.entity.Entity;

/**
 * Serializable record of one saved scene entity; SavesManager writes it and EvolutionScene.populate
 * rebuilds the entity from it.
 */
public class EntityDef implements Serializable {
	/**
	 * Saved defs are read back only while this number matches; changing it makes earlier saves
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 3162540498112713562L;

	/**
	 * Java serializes enum constants by name, so renaming or removing a constant breaks reading
	 * saves that hold it.
	 */
	public enum EntityType {
		CREATURE, GAME_OBJECT, TIMED_GAME_OBJECT, MERGING_OBJECT
	}

	public final Class<? extends Entity> clazz;
	public final Class<?> enclosingClass;
	public final Class<?> mergingCreature;
	public final EntityType type;
	public final float x;
	public final float y;
	public final float rotation;
	public final float scale;
	public final float baseScale;
	public final float timePast;
	public final float foodConsumed;
	public final int level;
	public final int sisterBacteriaLeft;

	public EntityDef(Class<? extends Entity> clazz, Class<?> enclosingClass, Class<?> mergingCreature, EntityType type,
			float x, float y, float rotation, float scale, float baseScale, float timePast, float foodConsumed,
			int level, int sisterBacteriaLeft) {
		this.clazz = clazz;
		this.enclosingClass = enclosingClass;
		this.mergingCreature = mergingCreature;
		this.type = type;
		this.x = x;
		this.y = y;
		this.rotation = rotation;
		this.scale = scale;
		this.baseScale = baseScale;
		this.timePast = timePast;
		this.foodConsumed = foodConsumed;
		this.level = level;
		this.sisterBacteriaLeft = sisterBacteriaLeft;
	}
}
