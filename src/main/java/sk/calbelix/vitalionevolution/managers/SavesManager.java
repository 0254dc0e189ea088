/*
 * Persists game state on app-private storage, either as serialized objects in per-topic files or
 * as single values in one shared-preferences file, all through the context held by
 * ResourceManager. Each typed save/load pair goes through the private save and load helpers, which
 * write or read exactly one object per file and log failures instead of throwing. The scene and
 * the inventory are not serialized directly: saveScene flattens scene children into EntityDef
 * records via getEntityDef, and saveInventory reduces usable items to ItemDef records that
 * loadInventory rebuilds by reflection. The reset methods delete a file so that the next load
 * finds nothing.
 */
package sk.calbelix.vitalionevolution.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.batch.SpriteGroup;

import sk.calbelix.vitalionevolution.EntityDef;
import sk.calbelix.vitalionevolution.EntityDef.EntityType;
import sk.calbelix.vitalionevolution.EvolutionScene;
import sk.calbelix.vitalionevolution.EvolutionScene.CategoryEntity;
import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.creatures.Enemy;
import sk.calbelix.vitalionevolution.gameobjects.IGameObject;
import sk.calbelix.vitalionevolution.gameobjects.ITimedGameObject;
import sk.calbelix.vitalionevolution.gameutilities.Feeder;
import sk.calbelix.vitalionevolution.inventory.Inventory;
import sk.calbelix.vitalionevolution.inventory.Item;
import sk.calbelix.vitalionevolution.inventory.ItemDef;
import sk.calbelix.vitalionevolution.inventory.UsableItem;
import sk.calbelix.vitalionevolution.resources.Resources;
import sk.calbelix.vitalionevolution.store.evolution.EvolutionTree;
import sk.calbelix.vitalionevolution.store.evolution.MergingEntity;
import sk.calbelix.vitalionevolution.store.themes.Themes;
import sk.calbelix.vitalionevolution.store.tools.Tools;

public class SavesManager {

	/**
	 * Public keys callers pass to the static shared-preferences helpers; every helper reads and
	 * writes the single preferences file named by SHARED_PREFS.
	 */
	public static final String	SHARED_PREFS_TIME_SHUTDOWN	= "time";
	public static final String	SHARED_PREFS_TIME_TO_ENEMY	= "timeToEnemy";
	private static final String	SHARED_PREFS				= "vitalion_settings";
	private static final String	LOG_TAG						= "SavesManager";
	private static final String	TREE_FILENAME				= "tree.vitalion";
	private static final String	SCENE_FILENAME				= "scene.vitalion";
	private static final String	FEEDER_FILENAME				= "feeder.vitalion";
	private static final String	TOOLS_FILENAME				= "tools.vitalion";
	private static final String	INVENTORY_FILENAME			= "inventory.vitalion";
	private static final String	THEMES_FILENAME				= "themes.vitalion";
	private static final String	RESOURCES_FILENAME			= "resources.vitalion";
	private static SavesManager	INSTANCE					= new SavesManager();

	private SavesManager() {

	}

	/**
	 * Converts the direct children of a category entity, in child order; children that
	 * getEntityDef rejects (it returns null) are left out, so an empty or fully rejected category
	 * gives an empty list.
	 */
	private List<EntityDef> getCategoryEntityDefList(final CategoryEntity categoryEntity) {
		final LinkedList<EntityDef> entityDefList = new LinkedList<EntityDef>();
		for (int i = 0; i < categoryEntity.getChildCount(); i++) {
			final EntityDef entityDef = this.getEntityDef((Entity) categoryEntity.getChildByIndex(i));
			if (entityDef != null) {
				entityDefList.add(entityDef);
			}
		}
		return entityDefList;
	}

	/**
	 * Snapshots one entity into an EntityDef. The instanceof chain is tested top to bottom and the
	 * first match wins, so the order decides which fields are filled. Fields a branch does not set
	 * keep their defaults (-1, baseScale 1, null class or type). Only the X scale is recorded.
	 * getEnclosingClass returns null for a top-level class, so categoryClass is null unless the
	 * entity's class is nested.
	 */
	private EntityDef getEntityDef(final Entity entity) {

		final Class<? extends Entity> clazz = entity.getClass();
		Class<?> categoryClass = entity.getClass().getEnclosingClass();
		EntityType entityType = null;
		float x = entity.getX();
		float y = entity.getY();
		final float rotation = entity.getRotation();
		final float scale = entity.getScaleX();
		float baseScale = 1;
		float timePast = -1;
		Class<?> mergedCreature = null;
		float foodConsumed = -1;
		int level = -1;
		int daughterCells = -1;

		// Enemy is tested before Creature, so an entity matching both is saved with the default
		// values.
		if (entity instanceof Enemy) {
			// enemies are stored with default values and no entity type
		} else if (entity instanceof Creature) {
			entityType = EntityType.CREATURE;
			final Creature creature = (Creature) entity;
			foodConsumed = creature.getEvolutionAttributes().foodConsumed;
			level = creature.getEvolutionAttributes().level;
			baseScale = creature.getEvolutionAttributes().baseScale;
			daughterCells = creature.daughterCells;
			// A creature's timePassed is stored in the timePast slot.
			timePast = creature.timePassed;
		} else if (entity instanceof MergingEntity) {
			entityType = EntityType.MERGING_OBJECT;
			final MergingEntity mergingEntity = (MergingEntity) entity;
			timePast = mergingEntity.getTimePast();
			mergedCreature = mergingEntity.getMergingCreature();
			// Stores the centre instead of the corner by adding half the merging texture's size;
			// for example, x 100 with a texture 64 wide is saved as 132.
			x = entity.getX() + ResourceManager.merging.getWidth() / 2;
			y = entity.getY() + ResourceManager.merging.getHeight() / 2;
		} else if (entity instanceof ITimedGameObject) {
			entityType = EntityType.TIMED_GAME_OBJECT;
			timePast = ((ITimedGameObject) entity).getTimePast();
		} else if (entity instanceof IGameObject) {
			entityType = EntityType.GAME_OBJECT;
		} else {
			// An entity matching none of the types is not saved; every caller drops the null.
			return null;
		}
		return new EntityDef(clazz, categoryClass, mergedCreature, entityType, x, y, rotation, scale, baseScale,
				timePast, foodConsumed, level, daughterCells);
	}

	/**
	 * Same flattening as getCategoryEntityDefList, but for the sprites inside a SpriteGroup.
	 */
	private List<EntityDef> getEntityDefList(final SpriteGroup spriteGroup) {
		final LinkedList<EntityDef> entityDefList = new LinkedList<EntityDef>();
		for (int i = 0; i < spriteGroup.getChildCount(); i++) {
			final EntityDef entityDef = this.getEntityDef((Entity) spriteGroup.getChildByIndex(i));
			if (entityDef != null) {
				entityDefList.add(entityDef);
			}
		}
		return entityDefList;
	}

	/**
	 * Missing keys read as 0 here and in the int and long readers; the string reader returns null
	 * instead.
	 */
	public static float getFloatFromSharedPreferences(final String key) {
		final Context context = ResourceManager.getInstance().context;
		final SharedPreferences settings = context.getSharedPreferences(SavesManager.SHARED_PREFS, Context.MODE_PRIVATE);
		return settings.getFloat(key, 0);
	}

	public static SavesManager getInstance() {
		return SavesManager.INSTANCE;
	}

	public static int getIntFromSharedPreferences(final String key) {
		final Context context = ResourceManager.getInstance().context;
		final SharedPreferences settings = context.getSharedPreferences(SavesManager.SHARED_PREFS, Context.MODE_PRIVATE);
		return settings.getInt(key, 0);
	}

	public static long getLongFromSharedPreferences(final String key) {
		final Context context = ResourceManager.getInstance().context;
		final SharedPreferences settings = context.getSharedPreferences(SavesManager.SHARED_PREFS, Context.MODE_PRIVATE);
		return settings.getLong(key, 0);
	}

	public static String getStringFromSharedPreferences(final String key) {
		final Context context = ResourceManager.getInstance().context;
		final SharedPreferences settings = context.getSharedPreferences(SavesManager.SHARED_PREFS, Context.MODE_PRIVATE);
		return settings.getString(key, null);

	}

	/**
	 * Reads the single object written by save. A missing file, corrupt stream, unknown class or
	 * I/O error is logged and yields null, so every typed loader returns null in those cases.
	 */
	private Serializable load(final String filename) {
		final Context context = ResourceManager.getInstance().context;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = context.openFileInput(filename);
			ois = new ObjectInputStream(fis);
			return (Serializable) ois.readObject();
		} catch (final ClassNotFoundException e) {
			Log.e(SavesManager.LOG_TAG, "Message: " + e.getMessage());
		} catch (final StreamCorruptedException e) {
			Log.e(SavesManager.LOG_TAG, "Message: " + e.getMessage());
		} catch (final FileNotFoundException e) {
			Log.e(SavesManager.LOG_TAG, "Message: " + e.getMessage());
		} catch (final IOException e) {
			Log.e(SavesManager.LOG_TAG, "Message: " + e.getMessage());
		} finally {
			// Closing the object stream also closes the file stream under it, so the file stream
			// is closed directly only when the object stream was never created.
			if (ois != null) {
				try {
					ois.close();
				} catch (final IOException e) {
					Log.e(SavesManager.LOG_TAG, "Message: " + e.getMessage());
				}
			} else if (fis != null) {
				try {
					fis.close();
				} catch (final IOException e) {
					Log.e(SavesManager.LOG_TAG, "Message: " + e.getMessage());
				}
			}
		}
		return null;
	}

	/**
	 * Replaces the file with one serialized object. Errors are only logged, so the caller cannot
	 * tell whether the write succeeded, and a failure partway can leave a partly written file.
	 */
	private void save(final String filename, final Serializable object) {
		final Context context = ResourceManager.getInstance().context;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(object);
		} catch (final FileNotFoundException e) {
			Log.e(SavesManager.LOG_TAG, "Message: " + e.getMessage());
		} catch (final IOException e) {
			Log.e(SavesManager.LOG_TAG, "Message: " + e.getMessage());
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (final IOException e) {
					Log.e(SavesManager.LOG_TAG, "Message: " + e.getMessage());
				}
			} else if (fos != null) {
				try {
					fos.close();
				} catch (final IOException e) {
					Log.e(SavesManager.LOG_TAG, "Message: " + e.getMessage());
				}
			}
		}
	}

	public static float writeFloatToSharedPreferences(final String key, final float value) {
		final Context context = ResourceManager.getInstance().context;
		final SharedPreferences settings = context.getSharedPreferences(SavesManager.SHARED_PREFS, Context.MODE_PRIVATE);
		// commit writes synchronously; each writer returns its input so a call can be used inline
		// as the new value.
		settings.edit().putFloat(key, value).commit();
		return value;
	}

	public static int writeIntToSharedPreferences(final String key, final int value) {
		final Context context = ResourceManager.getInstance().context;
		// Unlike the other writers, this one skips the write when no context is set yet and still
		// returns the value.
		if (context != null) {
			final SharedPreferences settings = context.getSharedPreferences(SavesManager.SHARED_PREFS, Context.MODE_PRIVATE);
			settings.edit().putInt(key, value).commit();
		}

		return value;
	}

	public static long writeLongToSharedPreferences(final String key, final long value) {
		final Context context = ResourceManager.getInstance().context;
		final SharedPreferences settings = context.getSharedPreferences(SavesManager.SHARED_PREFS, Context.MODE_PRIVATE);
		settings.edit().putLong(key, value).commit();
		return value;
	}

	public static String writeStringToSharedPreferences(final String key, final String value) {
		final Context context = ResourceManager.getInstance().context;
		final SharedPreferences settings = context.getSharedPreferences(SavesManager.SHARED_PREFS, Context.MODE_PRIVATE);
		settings.edit().putString(key, value).commit();
		return value;
	}

	public EvolutionTree loadEvolutionProgress() {
		// The cast relies on the file holding the type its save method wrote; load's null passes
		// through the cast.
		return (EvolutionTree) this.load(SavesManager.TREE_FILENAME);
	}

	public Feeder loadFeeder() {
		return (Feeder) this.load(SavesManager.FEEDER_FILENAME);
	}

	/**
	 * Rebuilds the saved items into a new inventory. For each ItemDef the first public constructor
	 * of the stored class is called with the scene as its only argument, then refreshing, elapsed
	 * time and stack size are restored. Any failure for one item, such as a constructor with other
	 * parameters or a class that is not a UsableItem, is logged and only that item is skipped. A
	 * missing file gives an empty inventory.
	 */
	public Inventory loadInventory(final EvolutionScene scene) {
		final Inventory inventory = new Inventory(6);
		@SuppressWarnings("unchecked")
		final ArrayList<ItemDef> itemList = (ArrayList<ItemDef>) this.load(SavesManager.INVENTORY_FILENAME);
		if (itemList != null) {
			for (int i = 0; i < itemList.size(); i++) {
				try {
					final ItemDef itemDef = itemList.get(i);
					final Constructor<?> constructor = itemDef.clazz.getConstructors()[0];
					final UsableItem usableItem = (UsableItem) constructor.newInstance(scene);
					usableItem.setRefreshing(itemDef.refreshing);
					usableItem.setTimePast(itemDef.timePast);
					usableItem.setStackSize(itemDef.stackSize);
					inventory.add(usableItem);
				} catch (final Exception e) {
					Log.e(SavesManager.LOG_TAG, "Message: " + e.getMessage());
				}
			}
		}
		return inventory;
	}

	public Resources loadResources() {
		return (Resources) this.load(SavesManager.RESOURCES_FILENAME);
	}

	public LinkedList<EntityDef> loadScene() {
		@SuppressWarnings("unchecked")
		final LinkedList<EntityDef> entityDefList = (LinkedList<EntityDef>) this.load(SavesManager.SCENE_FILENAME);
		return entityDefList;
	}

	public Themes loadThemes() {
		return (Themes) this.load(SavesManager.THEMES_FILENAME);
	}

	public Tools loadTools() {
		return (Tools) this.load(SavesManager.TOOLS_FILENAME);
	}

	/**
	 * After this, loadInventory finds no file and returns an empty inventory.
	 */
	public void resetInventory() {
		final Context context = ResourceManager.getInstance().context;
		context.deleteFile(SavesManager.INVENTORY_FILENAME);
	}

	/**
	 * After this, loadScene returns null.
	 */
	public void resetScene() {
		final Context context = ResourceManager.getInstance().context;
		context.deleteFile(SavesManager.SCENE_FILENAME);
	}

	public void saveEvolutionProgress(final EvolutionTree evolutionTree) {
		this.save(SavesManager.TREE_FILENAME, evolutionTree);
	}

	public void saveFeeder(final Feeder feeder) {
		this.save(SavesManager.FEEDER_FILENAME, feeder);
	}

	/**
	 * Saves only UsableItem entries, as class plus stack size, elapsed time and refreshing flag,
	 * the same four values loadInventory restores; other items are dropped.
	 */
	public void saveInventory(final Inventory inventory) {
		final ArrayList<ItemDef> itemList = new ArrayList<ItemDef>();
		for (int i = 0; i < inventory.size(); i++) {
			final Item item = inventory.get(i);
			if (item instanceof UsableItem) {
				final UsableItem usableItem = (UsableItem) item;
				final Class<? extends UsableItem> clazz = usableItem.getClass();
				final int stackSize = usableItem.getStackSize();
				final float timePast = usableItem.getTimePast();
				final boolean refreshing = usableItem.isRefreshing();
				itemList.add(new ItemDef(clazz, stackSize, timePast, refreshing));
			}
		}
		this.save(SavesManager.INVENTORY_FILENAME, itemList);
	}

	public void saveResources(final Resources resources) {
		this.save(SavesManager.RESOURCES_FILENAME, resources);
	}

	/**
	 * Walks the scene's direct children in order. CategoryEntity and SpriteGroup children are
	 * unpacked one level into their own children, and any other child is converted itself, so the
	 * saved list is flat and follows child order. Every other child must be an Entity or the cast
	 * fails.
	 */
	public void saveScene(final EvolutionScene scene) {
		final LinkedList<EntityDef> entityDefList = new LinkedList<EntityDef>();
		for (int i = 0; i < scene.getChildCount(); i++) {
			if (scene.getChildByIndex(i) instanceof CategoryEntity) {
				entityDefList.addAll(this.getCategoryEntityDefList((CategoryEntity) scene.getChildByIndex(i)));
			} else if (scene.getChildByIndex(i) instanceof SpriteGroup) {
				entityDefList.addAll(this.getEntityDefList((SpriteGroup) scene.getChildByIndex(i)));
			} else {
				final EntityDef entityDef = this.getEntityDef((Entity) scene.getChildByIndex(i));
				if (entityDef != null) {
					entityDefList.add(entityDef);
				}
			}
		}
		this.save(SavesManager.SCENE_FILENAME, entityDefList);
	}

	public void saveThemes(final Themes themes) {
		this.save(SavesManager.THEMES_FILENAME, themes);
	}

	public void saveTools(final Tools tools) {
		this.save(SavesManager.TOOLS_FILENAME, tools);
	}
}
