/*
 * Runs the main game world: creatures sit in per-class CategoryEntity nodes, other sprites go into
 * one batched SpriteGroup, and a feeder, walls, a Box2D physics world and a HUD with a sidebar and
 * labels complete the scene. onLoadScene builds physics, walls, background, feeder, inventory and
 * UI in that order, and populate then restores the saved entities. onPause saves only after
 * populate has finished and always stores the shutdown time. predict reads that time on show or
 * resume and fast-forwards cooldowns, feeding and the enemy timer. Touches go first to buttons,
 * then to the enemy, then to the selected item or the feeder, and finally to the nearest glowing
 * creature. Changes to the default shared preferences resize, recolour or speed up creatures and
 * rescale the UI.
 */
package sk.calbelix.vitalionevolution;

import static sk.calbelix.vitalionevolution.managers.ResourceManager.CAMERA_HEIGHT;
import static sk.calbelix.vitalionevolution.managers.ResourceManager.CAMERA_WIDTH;
import static sk.calbelix.vitalionevolution.managers.ResourceManager.bloodParticle;
import static sk.calbelix.vitalionevolution.managers.ResourceManager.font;
import static sk.calbelix.vitalionevolution.managers.ResourceManager.objectAtlas;
import static sk.calbelix.vitalionevolution.managers.ResourceManager.settingsIcon;
import static sk.calbelix.vitalionevolution.managers.ResourceManager.shopIcon;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.sprite.batch.SpriteGroup;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

import sk.calbelix.vitalionevolution.behaviour.Collector;
import sk.calbelix.vitalionevolution.behaviour.VitalionEater;
import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.creatures.Enemy;
import sk.calbelix.vitalionevolution.creatures.EvolutionAttributes;
import sk.calbelix.vitalionevolution.facebook.FacebookActivity;
import sk.calbelix.vitalionevolution.gameobjects.ITimedGameObject;
import sk.calbelix.vitalionevolution.gameobjects.Wall;
import sk.calbelix.vitalionevolution.gameutilities.Feeder;
import sk.calbelix.vitalionevolution.inventory.Inventory;
import sk.calbelix.vitalionevolution.inventory.UsableItem;
import sk.calbelix.vitalionevolution.items.LargeFoodDisplay;
import sk.calbelix.vitalionevolution.items.MediumFoodDisplay;
import sk.calbelix.vitalionevolution.items.SmallFoodDisplay;
import sk.calbelix.vitalionevolution.items.VeryLargeFoodDisplay;
import sk.calbelix.vitalionevolution.items.VitalionEgg;
import sk.calbelix.vitalionevolution.managers.PhysicsManager;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.managers.SavesManager;
import sk.calbelix.vitalionevolution.managers.TutorialManager;
import sk.calbelix.vitalionevolution.rating.RateApp;
import sk.calbelix.vitalionevolution.resources.Resources;
import sk.calbelix.vitalionevolution.settings.VitalionSettings;
import sk.calbelix.vitalionevolution.store.Store;
import sk.calbelix.vitalionevolution.store.evolution.Evolution;
import sk.calbelix.vitalionevolution.store.evolution.MergingEntity;
import sk.calbelix.vitalionevolution.ui.andengine.ButtonSprite;
import sk.calbelix.vitalionevolution.ui.andengine.ItemButton;
import sk.calbelix.vitalionevolution.ui.andengine.ServiceSideBar;
import sk.calbelix.vitalionevolution.ui.andengine.SideBar;
import sk.calbelix.vitalionevolution.ui.background.AutoParallaxBackground;
import sk.calbelix.vitalionevolution.ui.background.specific.WaveBackground;
import sk.calbelix.vitalionevolution.utils.Distance;

/**
 * Besides being the scene, it receives the sidebar's item selection, its open and close events,
 * and every change to the default shared preferences, which the constructor subscribes to.
 */
public class EvolutionScene extends Scene implements SideBar.OnItemSelectedListener, ServiceSideBar.OnOpenSidebar,
		ServiceSideBar.OnCloseSidebar, SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * A grouping node for creatures of one class. The scene keys each category by class name and
	 * reaches its creatures through it. Detaching a child here keeps the scene's enemy fields and
	 * creature count in step.
	 */
	public class CategoryEntity extends Entity {
		@Override
		public void attachChild(IEntity pEntity) throws IllegalStateException {
			// Only creatures may join a category. Anything else raises IllegalArgumentException
			// rather than being attached.
			if (pEntity instanceof Creature) {
				super.attachChild(pEntity);
			} else {
				throw new IllegalArgumentException("Argument is not a type of Creature");
			}
		}

		/**
		 * The flag is read from the first child only, so the whole category is assumed to share
		 * one setting. Any exception while reading it, as in an empty category, leaves the result
		 * false.
		 */
		public boolean canPerformMitosis() {
			boolean result = false;
			try {
				Creature childAt0 = (Creature)this.getChildByIndex(0);
				result = childAt0.getEvolutionAttributes().canPerformMitosis;
			} catch (Exception e) {
				// exception occured when 0 child is not set
			}
			return result;
		}

		@Override
		public boolean detachChild(IEntity pEntity) {
			// Enemy is tested before Creature so that removing the enemy clears the scene's enemy
			// fields without lowering creatureCount, which mirrors attachChild, where an enemy
			// never raises the count.
			if (pEntity instanceof Enemy) {
				enemy = null;
				enemyPresent = false;
			} else if (pEntity instanceof Creature) {
				// Only non-enemy creatures lower the count shown by the population label. The weak
				// list of creatures is not touched here.
				--creatureCount;
			}
			return super.detachChild(pEntity);
		}

		/**
		 * Get count of Creature which have size 80%-89%
		 */
		public int getCreatureCountAt80PercentSize() {
			int result = 0;
			try {
				Creature childAt0 = (Creature)this.getChildByIndex(0);
				// The first child's levelToMitosis is the reference for the whole category. With
				// levelToMitosis 10, this counts free creatures at level 8. An empty category logs
				// a warning and gives 0.
				result = this.getCreatureCountAtLevel(childAt0.getEvolutionAttributes().levelToMitosis - 2);
			} catch (Exception e) {
				Log.w("CategoryEntity", "No Creature in category");
			}
			return result;
		}

		/**
		 * Get count of Creature which have size 90%-99%
		 */
		public int getCreatureCountAt90PercentSize() {
			int result = 0;
			try {
				Creature childAt0 = (Creature)this.getChildByIndex(0);
				result = this.getCreatureCountAtLevel(childAt0.getEvolutionAttributes().levelToMitosis - 1);
			} catch (Exception e) {
				Log.w("CategoryEntity", "No Creature in category");
			}
			return result;
		}

		/**
		 * Counts creatures whose level equals the given level exactly, leaving out any that are
		 * evolving or already picked for evolution. A level with no such creatures gives 0.
		 */
		public int getCreatureCountAtLevel(int level) {
			int count = 0;
			for (int i = 0; i < super.getChildCount(); i++) {
				Creature currentCreature = (Creature)this.getChildByIndex(i);
				// The same filter is used by getCreaturesAtLevel, getUnevolvingCreatureCount and
				// getUnevolvingCreatures, so counts and lists agree on which creatures are free.
				if (!currentCreature.isEvolving() && !currentCreature.isPickedForEvolution() &&
						currentCreature.getEvolutionAttributes().level == level) {
					++count;
				}

			}
			return count;
		}

		/**
		 * Get count of Creature which are ready to evolve
		 */
		public int getCreatureCountAtMaxSize() {
			int result = 0;
			try {
				Creature childAt0 = (Creature)this.getChildByIndex(0);
				result = this.getCreatureCountAtLevel(childAt0.getEvolutionAttributes().levelToMitosis);
			} catch (Exception e) {
				Log.w("CategoryEntity", "No Creature in category");
			}
			return result;
		}

		/**
		 * Returns creatures which have size 80%-89%
		 */
		public List<Creature> getCreaturesAt80PercentSize() {
			List<Creature> result = null;
			try {
				Creature childAt0 = (Creature)this.getChildByIndex(0);
				result = this.getCreaturesAtLevel(childAt0.getEvolutionAttributes().levelToMitosis - 2);
			} catch (Exception e) {
				Log.w("CategoryEntity", "No Creature in category");
			}
			return result;
		}

		/**
		 * Returns creatures which have size 90%-99%
		 */
		public List<Creature> getCreaturesAt90PercentSize() {
			List<Creature> result = null;
			try {
				Creature childAt0 = (Creature)this.getChildByIndex(0);
				result = this.getCreaturesAtLevel(childAt0.getEvolutionAttributes().levelToMitosis - 1);
			} catch (Exception e) {
				Log.w("CategoryEntity", "No Creature in category");
			}
			return result;
		}

		/**
		 * Returns Creatures which are ready or have maximum 20% to be ready
		 */
		public List<Creature> getCreaturesAtLeast80Percent() {
			// An empty category gives an empty list. The result is ordered from most to least
			// grown: max size, then 90%, then 80%.
			if (this.getChildCount() == 0) {
				return new LinkedList<Creature>();
			}
			// With at least one child, each of the three getters returns a fresh LinkedList built
			// by getCreaturesAtLevel rather than null, so addAll can append to it.
			List<Creature> result = this.getCreaturesAtMaxSize();
			result.addAll(this.getCreaturesAt90PercentSize());
			result.addAll(this.getCreaturesAt80PercentSize());
			return result;
		}

		/**
		 * Returns a new list on each call, so callers may add to or remove from it without
		 * touching the category.
		 */
		public List<Creature> getCreaturesAtLevel(int level) {
			List<Creature> result = new LinkedList<Creature>();
			for (int i = 0; i < super.getChildCount(); i++) {
				Creature currentCreature = (Creature)this.getChildByIndex(i);
				if (!currentCreature.isEvolving() && !currentCreature.isPickedForEvolution() &&
						currentCreature.getEvolutionAttributes().level == level) {
					result.add(currentCreature);
				}

			}
			return result;
		}

		/**
		 * Returns creatures from 100% of max size
		 */
		public List<Creature> getCreaturesAtMaxSize() {
			List<Creature> result = null;
			try {
				Creature childAt0 = (Creature)this.getChildByIndex(0);
				result = this.getCreaturesAtLevel(childAt0.getEvolutionAttributes().levelToMitosis);
			} catch (Exception e) {
				Log.w("CategoryEntity", "No Creature in category");
			}
			return result;
		}

		/**
		 * Counts every child that is neither evolving nor picked for evolution, whatever its
		 * level.
		 */
		public int getUnevolvingCreatureCount() {
			int count = 0;
			for (int i = 0; i < super.getChildCount(); i++) {
				Creature currentCreature = (Creature)this.getChildByIndex(i);
				if (!currentCreature.isEvolving() && !currentCreature.isPickedForEvolution())
					++count;
			}
			return count;
		}

		public List<Creature> getUnevolvingCreatures() {
			List<Creature> result = new LinkedList<Creature>();
			for (int i = 0; i < super.getChildCount(); i++) {
				Creature currentCreature = (Creature)this.getChildByIndex(i);
				if (!currentCreature.isEvolving() && !currentCreature.isPickedForEvolution())
					result.add(currentCreature);
			}
			return result;
		}

		/**
		 * Builds a text dump, first "Count:" with the child count, then one "level/levelToMitosis"
		 * line per creature. Two creatures at levels 3 and 9 of 10 give "Count:2", "3/10", "9/10".
		 */
		public String inventory() {
			StringBuilder builder = new StringBuilder();
			builder.append("Count:");
			builder.append(this.getChildCount());
			builder.append("\n");
			for (int i = 0; i < this.getChildCount(); i++) {
				EvolutionAttributes ea = ((Creature)this.getChildByIndex(i)).getEvolutionAttributes();
				builder.append(ea.level);
				builder.append("/");
				builder.append(ea.levelToMitosis);
				builder.append("\n");
			}
			return builder.toString();
		}
	}

	/**
	 * An on-screen "Calculating..." label that, while attached, applies offline feeding to random
	 * creatures. It feeds up to ten times per frame until its count runs out or 60 seconds pass,
	 * and then removes itself.
	 */
	private class PredictFeeder extends Text {
		/**
		 * Seconds left before the label stops, however many feeds remain.
		 */
		private float timeLeft = 60f;
		private int count;

		private PredictFeeder(int count) {
			super(CAMERA_WIDTH / 2.0f, CAMERA_HEIGHT / 2.0f, font, "Calculating", 50, new TextOptions(HorizontalAlign.CENTER),
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// The label is created at the screen centre and then moved by half its size so that
			// its middle, not its corner, sits there.
			this.setX(this.getX() - this.getWidth() / 2);
			this.setY(this.getY() - this.getHeight() / 2);
			this.setText(this.getText() + "...");
			this.setScaleCenter(this.getWidth() / 2, this.getHeight() / 2);
			// The same label formula as setUISize. The fallback button size of 150 gives a scale
			// of 0.005 * 150 + 0.5 = 1.25.
			this.setScale((float)(0.005 * prefs.getInt(BUTTON_SIZE, 150) + 0.5));
			// When the live wallpaper is running the label stays hidden, but it still feeds
			// creatures.
			this.setVisible(!ResourceManager.getInstance().isWallpaperRunning());
			this.count = count;
		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			// Each frame runs at most ten feeds. A count of 25 is used up over three frames as 10,
			// 10 and 5.
			this.timeLeft -= pSecondsElapsed;
			for (int i = 0; i < 10; i++) {
				Random random = new Random();
				// A category is picked uniformly by its position in the key array, and then a
				// creature within it. An empty table or an empty category skips the feed for that
				// step.
				int size = creatureCategories.keySet().size();
				if (size > 0) {
					int randomCategoryIndex = random.nextInt(size);
					String randomCategoryName = (String)creatureCategories.keySet().toArray()[randomCategoryIndex];
					CategoryEntity randomCategory = creatureCategories.get(randomCategoryName);
					int creatureCountInCategory = randomCategory.getChildCount();
					if (creatureCountInCategory > 0) {
						int randomCreatureIndexInCategory = random.nextInt(creatureCountInCategory);
						Creature randomCreature = (Creature)randomCategory.getChildByIndex(randomCreatureIndexInCategory);
						// A creature gets a random food value from the feeder's bag when it holds
						// food, and 1 growth point otherwise.
						if (feeder.isFoodInBag()) {
							randomCreature.addGrowthPoints(feeder.getRandomFoodValue(), true);
						} else {
							randomCreature.addGrowthPoints(1, true);
						}
					}
				}
				// The count drops on every step, including steps that found no creature, so the
				// label ends after the same number of steps either way.
				--this.count;
				if (this.count == 0 || this.timeLeft <= 0) {
					// Detaching is deferred to the update thread so the label does not leave the
					// entity tree during its own update. The break stops any further feeds this
					// frame.
					ResourceManager.getInstance().runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							PredictFeeder.this.detachSelf();
						}
					});
					break;
				}
			}
			super.onManagedUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Keys into the default shared preferences that this scene reads and writes. BUTTON_SIZE,
	 * VITALION_SIZE and VITALION_SPEED hold percentages, and the three colour keys hold 0 to 255
	 * components.
	 */
	public static final String BUTTON_SIZE = "buttonSize";
	public static final String INTRO_MODE = "mode";
	public static final String MERGING_COUNTER = "counter";
	public static final String MUSIC = "music";
	public static final String SHOW_TIME = "showTime";
	public static final String SOUNDS = "sounds";

	public static final String VITALION_COLOR_BLUE = "blue";
	public static final String VITALION_COLOR_GREEN = "green";
	public static final String VITALION_COLOR_RED = "red";

	/**
	 * Cap on creatureCount. attachChild drops any further non-enemy creature once 100 are counted.
	 */
	public static final int VITALION_MAX_COUNT = 100;
	public static final String VITALION_SIZE = "vitalionSize";
	public static final String VITALION_SPEED = "vitalionSpeed";

	/**
	 * Set on the first store tap so that repeated taps do not start the store activity again.
	 * While it is true the store button only ignores the tap.
	 */
	public static boolean storeClicked = false;

	private Entity cornerButtons;
	protected Camera camera;
	private Creature enemy;
	private Feeder feeder;

	public SpriteGroup gameObjects;
	protected HUD hud;
	private Inventory inventory;
	private Text population;
	private Text genes;
	private Text xp;

	private SideBar sideBar;
	private float timeToEnemy;

	private UsableItem selectedItem;

	protected List<ButtonSprite> buttons = new ArrayList<ButtonSprite>();
	/**
	 * Weak references to every non-enemy creature accepted by attachChild. Nothing in this class
	 * removes entries, so an entry can come back null once its creature has been collected.
	 */
	protected List<WeakReference<Creature>> creatures = new ArrayList<WeakReference<Creature>>();
	protected List<WeakReference<MergingEntity>> mergers = new ArrayList<WeakReference<MergingEntity>>();

	/**
	 * Maps a class name to its CategoryEntity. Each Creature subclass gets its own node, created
	 * the first time one of its instances is attached.
	 */
	protected Hashtable<String, CategoryEntity> creatureCategories = new Hashtable<String, CategoryEntity>();

	private List<Vector2> centerPoints = new ArrayList<Vector2>();

	/**
	 * Live count of non-enemy creatures. It rises in attachChild, falls in
	 * CategoryEntity.detachChild and is shown by the population label.
	 */
	private int creatureCount = 0;
	public float growthModifier = 1.0f;
	/**
	 * Persisted merge count. Reaching 7 in increaseMergingCounter ends intro mode.
	 */
	private int mergingCounter = 0;
	private boolean enemyPresent = false;

	/**
	 * Stays false until populate completes, which keeps onPause from overwriting the save with a
	 * scene still being loaded.
	 */
	private boolean populatingFinished = false;

	private SharedPreferences prefs;

	/**
	 * Builds only the parts that need no saved state. onLoadScene must run afterwards to set up
	 * physics, UI and inventory.
	 */
	public EvolutionScene() {
		VertexBufferObjectManager vbm = ResourceManager.getInstance().engine.getVertexBufferObjectManager();

		// One batched group draws up to 500 sprites from the object atlas. submit prepares its
		// buffers before anything is added.
		this.gameObjects = new SpriteGroup(objectAtlas, 500, vbm);
		this.gameObjects.submit();
		this.attachChild(this.gameObjects);
		// Six centre points on a two-column, three-row grid, at a third and two thirds of the
		// width and a quarter, half and three quarters of the height. On a 480 by 800 camera the
		// first is (160, 200).
		this.centerPoints.add(new Vector2(CAMERA_WIDTH / 3.0f, CAMERA_HEIGHT / 4.0f));
		this.centerPoints.add(new Vector2(CAMERA_WIDTH * 2.0f / 3.0f, CAMERA_HEIGHT / 4.0f));
		this.centerPoints.add(new Vector2(CAMERA_WIDTH / 3.0f, CAMERA_HEIGHT / 2.0f));
		this.centerPoints.add(new Vector2(CAMERA_WIDTH * 2.0f / 3.0f, CAMERA_HEIGHT / 2.0f));
		this.centerPoints.add(new Vector2(CAMERA_WIDTH / 3.0f, CAMERA_HEIGHT * 3.0f / 4.0f));
		this.centerPoints.add(new Vector2(CAMERA_WIDTH * 2.0f / 3.0f, CAMERA_HEIGHT * 3.0f / 4.0f));

		this.prefs = PreferenceManager.getDefaultSharedPreferences(ResourceManager.getInstance().context);
		this.prefs.registerOnSharedPreferenceChangeListener(this);

		int currentVersion = ResourceManager.getInstance().getVersionCode();
		// A missing stored version reads as -1, so a first run also counts as an upgrade. The new
		// code is written before the hook runs.
		int savedVersion = prefs.getInt(VERSION_CODE, -1);
		if (savedVersion < currentVersion) {
			prefs.edit().putInt(EvolutionScene.VERSION_CODE, currentVersion).commit();
			this.onApplicationUpgrade(savedVersion, currentVersion);
		}
	}

	/**
	 * Spawns one enemy at a random point inside the camera bounds with rotation 0. The size and
	 * speed preferences fall back to 100 here.
	 */
	private void addEnemy() {
		TutorialManager.showEnemyTutorial();
		Random random = new Random();
		// nextFloat lies in [0, 1), so both coordinates stay within the screen.
		float randX = random.nextFloat() * CAMERA_WIDTH;
		float randY = random.nextFloat() * CAMERA_HEIGHT;
		Enemy singleEnemy = new Enemy(randX, randY, 0);
		singleEnemy.bindBehaviour(new VitalionEater(0.75f, 400.0f));
		// adjust size and speed accordingly to user settings
		this.setCreatureSize(singleEnemy, prefs.getInt(VITALION_SIZE, 100));
		this.setCreatureSpeed(singleEnemy, prefs.getInt(VITALION_SPEED, 100));
		this.attachChild(singleEnemy);
	}

	private void defaultBackground() {
		this.setBackground(new WaveBackground());
	}

	/**
	 * Builds a fresh six-slot inventory holding an egg item stacked twice and the four food
	 * displays.
	 */
	private void defaultInventory() {
		this.inventory = new Inventory(6);
		// add default inventory
		VitalionEgg egg = new VitalionEgg(this);
		egg.addToStack();
		egg.addToStack();
		this.inventory.add(egg);
		this.inventory.add(new SmallFoodDisplay());
		this.inventory.add(new MediumFoodDisplay());
		this.inventory.add(new LargeFoodDisplay());
		this.inventory.add(new VeryLargeFoodDisplay());
		if (this.sideBar != null) {
			// The sidebar is captured in a final local so that the one detached later is this old
			// bar, even after initUI has put a new one in the field.
			final SideBar side = this.sideBar;
			ResourceManager.getInstance().runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					side.detachSelf();
				}
			});
		}
	}

	/**
	 * Linear scan by distance. An empty list gives null, and on a tie the first creature found is
	 * kept because the comparison is strict.
	 */
	private Creature findClosestCreature(float x, float y, List<Creature> creatures) {
		Creature closest = null;
		float closestDistance = Float.MAX_VALUE;
		for (int i = 0; i < creatures.size(); i++) {
			Creature creature = creatures.get(i);
			float currentDistance = Distance.getDistanceBetweenTwoPoints(x, y, creature.getX(), creature.getY());
			if (currentDistance < closestDistance) {
				closestDistance = currentDistance;
				closest = creature;
			}
		}
		return closest;
	}

	/**
	 * A loaded inventory with no items is replaced by the default one.
	 */
	private void initInventory() {
		this.inventory = SavesManager.getInstance().loadInventory(this);
		if (this.inventory.size() == 0) {
			this.defaultInventory();
		} else {
			// A loaded, non-empty inventory gets the four food displays appended after its saved
			// items.
			this.inventory.add(new SmallFoodDisplay());
			this.inventory.add(new MediumFoodDisplay());
			this.inventory.add(new LargeFoodDisplay());
			this.inventory.add(new VeryLargeFoodDisplay());
		}
		this.resetSelection();
	}

	/**
	 * Creates a zero-gravity Box2D world stepped at a fixed 60 steps per second, with sleeping
	 * off, 8 velocity iterations and 1 position iteration. It publishes the world through
	 * PhysicsManager.physicsWorld.
	 */
	private void initPhysics() {
		int fps = 60;
		Vector2 gravity = new Vector2(0.0f, 0.0f);
		boolean isAllowedToSleep = false;
		int velocityIterations = 8;
		int positionIterations = 1;
		FixedStepPhysicsWorld fspw = new FixedStepPhysicsWorld(fps, gravity, isAllowedToSleep, velocityIterations, positionIterations);
		PhysicsManager.physicsWorld = fspw;
		// Box2D accepts a single contact listener, so this one forwards each callback to every
		// listener in PhysicsManager.contactListeners, in list order.
		PhysicsManager.physicsWorld.setContactListener(new ContactListener() {

			@Override
			public void beginContact(Contact contact) {
				List<ContactListener> listeners = PhysicsManager.contactListeners;
				// The size is read on each pass, so a listener appended during dispatch is also
				// called for this contact.
				for (int i = 0; i < listeners.size(); i++) {
					listeners.get(i).beginContact(contact);
				}
			}

			@Override
			public void endContact(Contact contact) {
				List<ContactListener> listeners = PhysicsManager.contactListeners;
				for (int i = 0; i < listeners.size(); i++) {
					listeners.get(i).endContact(contact);
				}
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
				List<ContactListener> listeners = PhysicsManager.contactListeners;
				for (int i = 0; i < listeners.size(); i++) {
					listeners.get(i).postSolve(contact, impulse);
				}
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
				List<ContactListener> listeners = PhysicsManager.contactListeners;
				for (int i = 0; i < listeners.size(); i++) {
					listeners.get(i).preSolve(contact, oldManifold);
				}
			}
		});
		// Registering the world as an update handler steps the physics together with the scene's
		// own updates.
		this.registerUpdateHandler(fspw);
	}

	/**
	 * Needs inventory to be set, since the sidebar builds its buttons from it. Calling it again,
	 * as resetWallpaper does, replaces the camera's HUD with a new one.
	 */
	private void initUI() {
		ResourceManager rm = ResourceManager.getInstance();
		this.camera = rm.camera;
		this.hud = new HUD();
		this.camera.setHUD(this.hud);
		boolean isWallpaperScene = ResourceManager.getInstance().isWallpaperRunning();

		// The buttons list is replaced by the sidebar's own list, and the store and settings
		// buttons are appended to that same list, so onTouch hit-tests all of them.
		this.sideBar = new ServiceSideBar(1);
		((ServiceSideBar)this.sideBar).setOnOpen(this);
		((ServiceSideBar)this.sideBar).setOnClose(this);
		this.sideBar.setOnItemSelectedListener(this);
		this.sideBar.setButtons(this.inventory);
		this.buttons = this.sideBar.getButtons();
		this.hud.attachChild(this.sideBar);

		this.resetSelection();

		// On the live wallpaper, the XP, genes and population labels and the corner buttons are
		// never created, and those fields stay null.
		if (!isWallpaperScene) {
			final Resources res = Resources.getInstance();
			int xpLabelOffset = 0, genesLabelOffset = 0;
			// On cameras wider than 500 units the XP and genes labels move right by 30 and 40
			// units.
			if (CAMERA_WIDTH > 500) {
				xpLabelOffset = 30;
				genesLabelOffset = 40;
			}

			// experience label
			VertexBufferObjectManager vbm = ResourceManager.getInstance().engine.getVertexBufferObjectManager();
			this.xp = new Text(10 + xpLabelOffset, 20, font, "0", 50, new TextOptions(
					HorizontalAlign.LEFT), vbm) {

				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {
					// Each label rewrites its text every frame from the shared resources or the
					// creature count, so it needs no separate update call.
					this.setText(res.getXP().toString());
					super.onManagedUpdate(pSecondsElapsed);
				}
			};
			this.xp.setScaleCenter(0, 0);

			// genes label
			this.genes = new Text((CAMERA_WIDTH / 3.0f) + genesLabelOffset, 20, font, "0", 50, new TextOptions(HorizontalAlign.CENTER), vbm) {

				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {
					this.setText(res.getGenes().toString());
					super.onManagedUpdate(pSecondsElapsed);
				}
			};
			this.genes.setScaleCenter(0, 0);

			this.population = new Text(2 * (CAMERA_WIDTH / 3.0f), 20, font, "0", 50, new TextOptions(HorizontalAlign.CENTER), vbm) {

				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {
					this.setText("Vitalions: " + String.valueOf(creatureCount) + "/" + VITALION_MAX_COUNT);
					super.onManagedUpdate(pSecondsElapsed);
				}
			};
			this.population.setScaleCenter(0, 0);

			this.hud.attachChild(this.xp);
			this.hud.attachChild(this.genes);
			this.hud.attachChild(this.population);

			float buttonHeight = shopIcon.getHeight();
			this.cornerButtons = new Entity();
			// Scaling the corner group about (0, CAMERA_HEIGHT) keeps it anchored to the
			// bottom-left corner as it grows or shrinks.
			this.cornerButtons.setScaleCenter(0, CAMERA_HEIGHT);
			this.hud.attachChild(this.cornerButtons);

			// The store button sits two button heights above the bottom edge and the settings
			// button sits one, stacked in the corner.
			ButtonSprite storeButton = new ButtonSprite(0, CAMERA_HEIGHT - (buttonHeight * 2), shopIcon, rm.engine.getVertexBufferObjectManager());
			this.buttons.add(storeButton);
			this.cornerButtons.attachChild(storeButton);
			storeButton.setScaleCenter(0, buttonHeight);
			storeButton.setOnClickListener(new ButtonSprite.OnClickListener() {

				@Override
				public void onClick(ButtonSprite button, float xTouch, float yTouch) {
					// A toast gives feedback while the store activity loads, and storeClicked
					// blocks a second launch.
					if (!storeClicked) {
						ResourceManager.getInstance().showToast("Loading store...", Toast.LENGTH_SHORT);
						storeClicked = true;
						Context currentContext = ResourceManager.getInstance().context;
						Intent intent = new Intent(currentContext, StoreActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						currentContext.startActivity(intent);
					}
				}
			});

			ButtonSprite settingsButton = new ButtonSprite(0, CAMERA_HEIGHT - (buttonHeight), settingsIcon, rm.engine.getVertexBufferObjectManager());
			this.buttons.add(settingsButton);
			this.cornerButtons.attachChild(settingsButton);
			settingsButton.setScaleCenter(0, buttonHeight);
			settingsButton.setOnClickListener(new ButtonSprite.OnClickListener() {

				@Override
				public void onClick(ButtonSprite button, float xTouch, float yTouch) {
					Context currentContext = ResourceManager.getInstance().context;
					Intent intent=new Intent(currentContext, VitalionSettings.class);
					currentContext.startActivity(intent);
				}
			});
		}
		// adjust button size
		this.setUISize(prefs.getInt(BUTTON_SIZE, 150));
	}

	/**
	 * A saved feeder is reused after init rebinds it to this scene, and a new one is built when
	 * none was saved.
	 */
	private void initUtilities() {
		this.feeder = SavesManager.getInstance().loadFeeder();
		if (this.feeder == null) {
			this.feeder = new Feeder(this);
		} else {
			// attachChild sends the feeder down its non-creature path, into the sprite group or,
			// if that throws, straight onto the scene.
			this.feeder.init(this);
		}
		this.attachChild(this.feeder);
	}

	/**
	 * Four walls form a closed loop 50 units outside every screen edge: top, right, bottom, then
	 * left. Each ends where the next begins.
	 */
	private void initWalls() {
		this.attachChild(new Wall(-50, -50, CAMERA_WIDTH + 50, -50));
		this.attachChild(new Wall(CAMERA_WIDTH + 50, -50, CAMERA_WIDTH + 50, CAMERA_HEIGHT + 50));
		this.attachChild(new Wall(CAMERA_WIDTH + 50, CAMERA_HEIGHT + 50, -50, CAMERA_HEIGHT + 50));
		this.attachChild(new Wall(-50, CAMERA_HEIGHT + 50, -50, -50));
	}
	
	private static final String VERSION_CODE = "versionCode";

	private void onApplicationUpgrade(int oldVersionCode, int newVersionCode) {
		// yet no upgrade path defined
	}

	/**
	 * Puts intro mode back on with the merge counter at 0 and the egg's cooldown at 30 seconds.
	 */
	private void resetIntroMode() {
		// reset the user to intro mode
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt(MERGING_COUNTER, 0);
		prefsEditor.putBoolean(INTRO_MODE, true);
		prefsEditor.commit();
		((VitalionEgg)this.inventory.getItem(VitalionEgg.class)).setCooldown(30.0f);
	}

	private void resetResources() {
		Resources.getInstance().resetResources();
	}

	/**
	 * Clears the saved scene, puts intro mode on and empties the feeder at once. The entity tree
	 * is cleared later on the update thread.
	 */
	private void resetScene() {
		SavesManager.getInstance().resetScene();
		this.prefs.edit().putBoolean(INTRO_MODE, true).commit();
		if (this.prefs.getBoolean(INTRO_MODE, true))
			((VitalionEgg)this.inventory.getItem(VitalionEgg.class)).setCooldown(30.0f);
		this.feeder.clear();
		// The tree is changed on the update thread so that no child is detached while the scene is
		// iterating its children.
		ResourceManager.getInstance().runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				// Keys are copied to an array first, so detaching categories does not disturb the
				// table while it is being walked.
				Object[] categoryNames = creatureCategories.keySet().toArray();
				for (int i=0; i < categoryNames.length; ++i) {
					String key = (String)categoryNames[i];
					CategoryEntity current = creatureCategories.get(key);
					current.detachSelf();
				}
				creatureCategories.clear();
				// Backwards, so a detached child leaves no following child unvisited.
				for (int i=getChildCount() - 1; i >= 0; --i) {
					IEntity currentChild = getChildByIndex(i);
					if (currentChild != gameObjects) {
						currentChild.detachSelf();
					}
				}
				// Direct children other than the sprite group have already gone, and this empties
				// the group itself before a fresh feeder is attached.
				gameObjects.detachChildren();
				feeder = new Feeder(EvolutionScene.this);
				attachChild(feeder);
			}
		});
	}

	/**
	 * Sets every item button's label back to white. Buttons that are not item buttons are skipped.
	 */
	private void resetSelection() {
		for (int i=0; i < this.buttons.size(); ++i) {
			if (this.buttons.get(i) instanceof ItemButton) {
				ItemButton current = (ItemButton)this.buttons.get(i);
				current.text.setColor(1, 1, 1);
			}
		}
	}

	/**
	 * A button added this way sits on the HUD and also joins buttons, so onTouch hit-tests it.
	 */
	public ButtonSprite addButton(float x, float y, TextureRegion icon) {
		ButtonSprite result = new ButtonSprite(x, y, icon, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		this.buttons.add(result);
		this.hud.attachChild(result);
		return result;
	}

	public ButtonSprite addButtonBehindLeftEdge(float y, TextureRegion icon) {
		// Positions the button just off-screen to the left, using the icon width as the offset.
		return this.addButton(-icon.getWidth(), y, icon);
	}

	public ButtonSprite addButtonBehindRightEdge(float y, TextureRegion icon) {
		// x equals the camera width, so the button starts fully off screen to the right, ready to
		// slide in.
		return this.addButton(this.camera.getWidth(), y, icon);
	}

	public ButtonSprite addButtonOnLeftEdge(float y, TextureRegion icon) {
		return this.addButton(0, y, icon);
	}

	public ButtonSprite addButtonOnRightEdge(float y, TextureRegion icon) {
		// The icon's right side lines up with the screen edge. A 64-wide icon on a 480-wide camera
		// sits at x = 416.
		return this.addButton(this.camera.getWidth() - icon.getWidth(), y, icon);
	}

	/**
	 * Sends each entity to a place by its type: merging entities go to the scene and the mergers
	 * list, the enemy and other creatures go to per-class categories, and everything else goes to
	 * the sprite group. Anything that throws falls back to a direct attach on the scene, and a
	 * second failure is swallowed.
	 */
	@Override
	public void attachChild(final IEntity pEntity) throws IllegalStateException {
		try {
			// The weak reference lets predict and the SHOW_TIME handler reach merging entities
			// without holding them. After this branch the entity still falls through to the checks
			// below.
			if (pEntity instanceof MergingEntity) {
				this.mergers.add(new WeakReference<MergingEntity>((MergingEntity)pEntity));
				super.attachChild(pEntity);
			}
			// Enemy is tested before Creature so that the enemy gets its own category and sets
			// enemy and enemyPresent without using up a creature slot.
			if (pEntity instanceof Enemy) {
				this.enemy = (Creature)pEntity;
				CategoryEntity categoryNode = this.creatureCategories.get(pEntity.getClass().getName());
				if (categoryNode == null) {
					categoryNode = new CategoryEntity();
					this.creatureCategories.put(pEntity.getClass().getName(), categoryNode);
					// A new category node is not a Sprite, so this recursive call fails its cast
					// in the sprite-group branch and ends up attached directly to the scene
					// through the catch below.
					this.attachChild(categoryNode);
				}
				categoryNode.attachChild(pEntity);
				this.enemyPresent = true;
			} else if (pEntity instanceof Creature) {
				// make sure we limit the max creature count
				if (this.creatureCount < VITALION_MAX_COUNT) {
					// Past the cap the creature is silently not attached anywhere. With
					// creatureCount at 100, a new creature neither joins a category nor is
					// counted.
					this.creatures.add(new WeakReference<Creature>((Creature)pEntity));
					CategoryEntity categoryNode = this.creatureCategories.get(pEntity.getClass().getName());
					if (categoryNode == null) {
						categoryNode = new CategoryEntity();
						this.creatureCategories.put(pEntity.getClass().getName(), categoryNode);
						this.attachChild(categoryNode);
					}
					categoryNode.attachChild(pEntity);
					this.creatureCount++;
				}
			} else {
				// The sprite group draws only Sprites. Any other entity throws ClassCastException
				// here and is attached to the scene by the catch.
				this.gameObjects.attachChild((Sprite)pEntity);
			}
		} catch (Exception ex) {
			// This fallback is also the normal path for category nodes and any non-sprite objects.
			try {
				super.attachChild(pEntity);
			} catch (Exception e) {
				// do nothing in case superclass throws exception too(Scene is normal Entity)
			}
		}
	}

	@Override
	public void close() {
		// Closing the sidebar drops the chosen item, so the next touch places food instead of
		// using an item.
		this.selectedItem = null;
		this.resetSelection();
	}
	
	/**
	 * Opens the share screen at most once every two days after the reference time. It runs only
	 * when more than FacebookActivity.ONE_DAY has passed since SHARE_TIME and a network is
	 * available.
	 */
	public void displayShareReward() {
		long shownTime = prefs.getLong(FacebookActivity.SHARE_TIME, 0);
		long currentTime = System.currentTimeMillis();
		if (currentTime - shownTime > FacebookActivity.ONE_DAY) {
			// The reference time is DAYS_COUNTER when stored, otherwise FIRST_RUN_TIME. When
			// neither is stored it is the current time, so the two-day check fails.
			long firstRunTime = prefs.getLong(RateApp.FIRST_RUN_TIME, System.currentTimeMillis());
			firstRunTime = prefs.getLong(FacebookActivity.DAYS_COUNTER, firstRunTime);
			if (currentTime - firstRunTime > FacebookActivity.TWO_DAYS) {
				Context context = ResourceManager.getInstance().context;
				if (VitalionSettings.isNetworkAvailable(context)) {
					// Storing the launch time as DAYS_COUNTER restarts the two-day wait from now.
					prefs.edit().putLong(FacebookActivity.DAYS_COUNTER, System.currentTimeMillis()).commit();
					Intent intent = new Intent(context, ShareUsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			} 
		}
	}

	public void evolve(Evolution evolution) {
		evolution.evolve(this, false);
	}

	/**
	 * force is handed to the evolution unchanged, and the one-argument overload passes false.
	 */
	public void evolve(Evolution evolution, boolean force) {
		evolution.evolve(this, force);
	}

	/**
	 * Returns null when no creature of that exact class has been attached yet. The key is the
	 * class name, so subclasses are not found under a parent type.
	 */
	public CategoryEntity findCreaturesByClass(Class<? extends Creature> creatureType) {
		return this.creatureCategories.get(creatureType.getName());
	}

	/**
	 * Scale from the size preference with a fallback of 150. A baseScale of 1 gives 1 * 0.01 * 150
	 * = 1.5.
	 */
	public double getCorrectSize(Creature creature) {
		return creature.getEvolutionAttributes().baseScale * 0.01 * this.prefs.getInt(VITALION_SIZE, 150);
	}

	/**
	 * May return null once the creature has been collected. The index runs over every creature
	 * ever accepted, not just the live ones.
	 */
	public Creature getCreature(int index) {
		return this.creatures.get(index).get();
	}

	public Hashtable<String, CategoryEntity> getCreatureCategories() {
		return this.creatureCategories;
	}

	/**
	 * Size of the weak list, which keeps entries for creatures that were removed or collected. It
	 * can therefore be larger than creatureCount, which the population label shows.
	 */
	public int getCreatureCount() {
		return this.creatures.size();
	}

	public Creature getEnemy() {
		return this.enemy;
	}

	public Feeder getFeeder() {
		return this.feeder;
	}

	public Sprite getGameObject(int index) {
		return (Sprite)this.gameObjects.getChildByIndex(index);
	}

	public int getGameObjectCount() {
		return this.gameObjects.getChildCount();
	}

	public Inventory getInventory() {
		return this.inventory;
	}

	/**
	 * Each of the six grid points is equally likely.
	 */
	public Vector2 getRandomCenterPoint() {
		return this.centerPoints.get(new Random().nextInt(this.centerPoints.size()));
	}

	/**
	 * The new total is stored at once, so it survives a restart.
	 */
	public void increaseMergingCounter(int toAdd) {
		this.mergingCounter += toAdd;
		this.prefs.edit().putInt(EvolutionScene.MERGING_COUNTER, this.mergingCounter).commit();
		// From a total of 7 upward every call ends intro mode again and sets the egg's cooldown to
		// 43200 seconds, which is 12 hours. A count of 5 plus 2 reaches 7 and triggers it.
		if (this.mergingCounter >= 7) {
			((VitalionEgg)this.inventory.getItem(VitalionEgg.class)).setCooldown(43200.0f);
			this.prefs.edit().putBoolean(INTRO_MODE, false).commit();
			// show tutorial message
			TutorialManager.showIntroEndingTutorial();
		}
	}

	public boolean isEnemyPresent() {
		return this.enemyPresent;
	}

	/**
	 * All highlights are cleared first. Picking the selected item again deselects it, and picking
	 * another item selects that one and turns its label green.
	 */
	@Override
	public void itemSelected(ItemButton item, UsableItem selectedItem) {
		resetSelection();
		// An empty stack is ignored, so the earlier selection stays but its highlight has already
		// been cleared.
		if (selectedItem.getStackSize() > 0) {
			if (this.selectedItem != selectedItem) {
				this.selectedItem = selectedItem;
				item.text.setColor(0, 1, 0); // set green color as highlighting
			} else {
				this.selectedItem = null;
				item.text.setColor(1, 1, 1);
			}
		}
	}

	/**
	 * Registers this scene as the current one, restores the merge count and builds the world.
	 * Inventory must come before initUI because the sidebar reads it.
	 */
	public void onLoadScene() {
		ResourceManager.getInstance().scene = this;
		this.prefs = PreferenceManager.getDefaultSharedPreferences(ResourceManager.getInstance().context.getApplicationContext());
		this.mergingCounter = this.prefs.getInt(MERGING_COUNTER, 0);
		this.initPhysics();
		this.initWalls();
		// The theme's background class is built by reflection. If that fails the stack trace is
		// printed and no background is set here.
		Class<? extends AutoParallaxBackground> bgClazz = Store.getInstance().themes.getBackground();
		if (bgClazz == null) {
			this.defaultBackground();
		} else {
			try {
				this.setBackground(bgClazz.newInstance());
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		this.initUtilities();
		this.initInventory();
		this.initUI();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Counts down to the next enemy. When it runs out the timer restarts at 24 hours and one
		// enemy is spawned.
		this.timeToEnemy -= pSecondsElapsed;
		if (this.timeToEnemy <= 0) {
			this.timeToEnemy = 24 * 60 * 60;
			this.addEnemy();
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	public void onPause() {
		try {
			// Saving waits for populate, so a scene still loading does not replace the stored one
			// with a partial one.
			if (this.gameObjects != null && populatingFinished)  {
				SavesManager.getInstance().saveScene(this);
				SavesManager.getInstance().saveInventory(this.getInventory());
				SavesManager.getInstance().saveResources(Resources.getInstance());
				SavesManager.getInstance().saveFeeder(this.feeder);
				SavesManager.writeFloatToSharedPreferences(SavesManager.SHARED_PREFS_TIME_TO_ENEMY, this.timeToEnemy);
			}
			// The shutdown time is written on every pause, even before populating ends, because
			// predict measures time away from it.
			SavesManager.writeLongToSharedPreferences(SavesManager.SHARED_PREFS_TIME_SHUTDOWN, System.currentTimeMillis());
		} catch (Exception e) {
			Log.e("OnPause", "Message: " + e.getMessage());
		}
	}

	public void onResume() {
		this.predict();
		this.displayShareReward();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// The size and speed fallbacks here are 100. Each changed key updates only the creatures
		// and UI it concerns.
		if (key.equals(EvolutionScene.VITALION_SPEED)) {
			this.setCreaturesSpeed(this.prefs.getInt(key, 100));
		} else if (key.equals(EvolutionScene.VITALION_SIZE)) {
			this.setCreaturesSize(this.prefs.getInt(key, 100));
		} else if (key.equals(EvolutionScene.BUTTON_SIZE)) {
			int percentage = this.prefs.getInt(key, 100);
			// An open sidebar is closed at once before rescaling, so it is not left half-drawn at
			// the old size.
			if (this.sideBar instanceof ServiceSideBar && ((ServiceSideBar)this.sideBar).isOpened()) {
				((ServiceSideBar)this.sideBar).instantClose();
			}
			this.setUISize(percentage);
		} else if (key.equals(VITALION_COLOR_RED) || key.equals(VITALION_COLOR_GREEN) || key.equals(VITALION_COLOR_BLUE)) {
			// Changing any one colour component re-reads all three and recolours every
			// colour-adjustable creature, with green 255 as the fallback.
			this.setCreaturesColor(this.prefs.getInt(VITALION_COLOR_RED, 0), this.prefs.getInt(VITALION_COLOR_GREEN, 255),
					this.prefs.getInt(VITALION_COLOR_BLUE, 0));
		} else if (key.equals(EvolutionScene.SHOW_TIME)) {
			// Shows or hides the time text of every merging entity still alive.
			for (int i = 0; i < this.mergers.size(); i++) {
				MergingEntity merger = this.mergers.get(i).get();
				if (merger != null) {
					merger.getText().setVisible(this.prefs.getBoolean(key, true));
				}
			}
		}
	}

	public void onShowScene() {
		this.predict();
		TutorialManager.showWelcomeTutorial();
		// rate app
		new RateApp(ResourceManager.getInstance().context).promptDialog();
		// While intro mode lasts, each showing of the scene puts the egg's cooldown back to 30
		// seconds.
		if (this.prefs.getBoolean(EvolutionScene.INTRO_MODE, true)) {
			((VitalionEgg)this.inventory.getItem(VitalionEgg.class)).setCooldown(30.0f);
		}
	}

	public void onTouch(int x, int y) {
		this.onTouch(null, x, y);
	}

	/**
	 * Handles one tap at screen point (x, y). A tap on a button ends here. Otherwise an enemy tap
	 * bleeds the enemy, the selected item or food is applied, and the nearest glowing creature
	 * gets onTouch.
	 */
	public void onTouch(TouchEvent pSceneTouchEvent, int x, int y) {
		for (int i = 0; i < this.buttons.size(); i++) {
			final ButtonSprite current = this.buttons.get(i);
			// The first enabled button containing the point takes the touch, even when it has no
			// click listener.
			if (current.contains(x, y) && current.isEnabled()) {
				if (current.getOnClickListener() != null) {
					current.getOnClickListener().onClick(current, x, y);
				}
				return;
			}
		}

		// Tapping the enemy does not stop the rest of the handler, so the same tap still uses an
		// item or places food.
		if (this.enemy != null && this.enemy.contains(x, y)) {
			final float blood_speed = 50;
			final float blood_rate = 100;
			final int blood_part_count = 10;
			final float avgAngleRotation = this.enemy.getRotation();
			// Particles are emitted within a circle centred on the enemy, with the radius set to
			// the smaller of its width and height.
			float circleRadius = Math.min(this.enemy.getWidth(), this.enemy.getHeight());
			CircleParticleEmitter circlePE = new CircleParticleEmitter(this.enemy.getX(), this.enemy.getY(), circleRadius);
			// Emits 100 particles per second, as both minimum and maximum rate, with at most 10
			// alive at once.
			final BatchedSpriteParticleSystem particleSystem = new BatchedSpriteParticleSystem(circlePE, blood_rate, blood_rate, blood_part_count,
					bloodParticle, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// Each particle gets a speed between -50 and 50 on both axes and a rotation within 20
			// degrees of the enemy's.
			particleSystem.addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(blood_speed, -blood_speed, blood_speed, -blood_speed));
			particleSystem.addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(avgAngleRotation - 20, avgAngleRotation + 20));
			particleSystem.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(4));
			// Alpha fades from 1 to 0 over each particle's first 3 seconds, and the particle
			// expires at 4 seconds.
			particleSystem.addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(0, 3, 1, 0));
			this.attachChild(particleSystem);
			// Spawning runs for 0.5 seconds, then the system is detached 3 seconds later, after
			// its particles have faded. Each timer leaves the scene once it has fired.
			this.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {

				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					EvolutionScene.this.unregisterUpdateHandler(pTimerHandler);
					particleSystem.setParticlesSpawnEnabled(false);

					EvolutionScene.this.registerUpdateHandler(new TimerHandler(3, new ITimerCallback() {

						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							EvolutionScene.this.unregisterUpdateHandler(pTimerHandler);
							ResourceManager.getInstance().runOnUpdateThread(new Runnable() {

								@Override
								public void run() {
									particleSystem.detachSelf();
								}
							});
						}
					}));
				}
			}));
			// unbindAll is called on the tapped enemy right after the effect is set up.
			this.enemy.unbindAll();
		}

		// Using the item runs on the update thread, which reads selectedItem at that time rather
		// than at the tap.
		ResourceManager.getInstance().runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				// Using an item takes one from its stack. When the stack reaches 0 the selection
				// and highlights are cleared, so the next tap places food.
				UsableItem currentItem = selectedItem;
				if (currentItem != null) {
					currentItem.activate(x, y);
					currentItem.subFromStack();
					if (currentItem.getStackSize() == 0) {
						selectedItem = null;
						resetSelection();
					}
				} else {
					feeder.placeFood(x, y);
				}
			}
		});

		// display creature information
		List<Creature> possibleCreatures = new LinkedList<Creature>();
		for (int i=0; i < this.getCreatureCount(); ++i) {
			Creature currentCreature = this.getCreature(i);
			// Only glowing creatures within 150 units of the touch are candidates, and the nearest
			// one receives onTouch. A collected creature is skipped.
			if (currentCreature != null && currentCreature.isGlowing() &&
					Distance.getDistanceBetweenTwoPoints(currentCreature.getX(), currentCreature.getY(), x, y) <= 150) {
				possibleCreatures.add(currentCreature);
			}
		}
		Creature closest = this.findClosestCreature(x, y, possibleCreatures);
		if (closest != null) {
			closest.onTouch();
		}
	}

	/**
	 * Teardown runs on the update thread: children, modifiers and touch areas are cleared, every
	 * surviving creature is unbound and the sprite group is emptied.
	 */
	public void onUnloadScene() {
		ResourceManager.getInstance().runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				EvolutionScene.this.detachChildren();
				EvolutionScene.this.clearEntityModifiers();
				EvolutionScene.this.clearTouchAreas();
				for (int i = 0; i < creatures.size(); i++) {
					// get() returns null for a creature that was collected.
					if (creatures.get(i).get() != null) {
						creatures.get(i).get().unbindAll();
					}
				}
				EvolutionScene.this.gameObjects.detachChildren();
			}
		});
	}

	@Override
	public void opened() {
		TutorialManager.showSidebarTutorial();
	}

	/**
	 * Rebuilds saved entities by reflection from each definition's class, using the first public
	 * constructor. A null definition or type is skipped. populatingFinished is set only if every
	 * entity attaches without throwing.
	 */
	public void populate() throws Exception {
		LinkedList<EntityDef> entities = SavesManager.getInstance().loadScene();
		if (entities != null) {
			Random random = new Random();
			for (int i = 0; i < entities.size(); ++i) {
				Entity toAttach = null;
				EntityDef def = entities.get(i);
				// Skipping these leaves the rest of the save loading normally.
				if (def == null || def.type == null) {
					continue;
				}
				switch (def.type) {
					case CREATURE:
						if (def.enclosingClass == null) {
							// The first constructor must take (x, y, rotation), and the saved
							// growth, level, scale and timing fields are copied onto the new
							// creature.
							toAttach = (Entity)def.clazz.getConstructors()[0].newInstance(def.x, def.y, def.rotation);
							Creature creature = (Creature)toAttach;
							// Each restored creature gets a Collector with the 0.75 argument and a
							// second argument picked from 200 to 202.
							creature.bindBehaviour(new Collector(0.75f, random.nextInt(3) + 200));
							creature.getEvolutionAttributes().foodConsumed = def.foodConsumed;
							creature.getEvolutionAttributes().level = def.level;
							creature.getEvolutionAttributes().baseScale = def.baseScale;
							creature.daughterCells = def.sisterBacteriaLeft;
							creature.timePassed = def.timePast;
							// The size fallback here is 150, as in getCorrectSize, while addEnemy
							// falls back to 100.
							this.setCreatureSize(creature, this.prefs.getInt(VITALION_SIZE, 150));
							this.setCreatureSpeed(creature, this.prefs.getInt(VITALION_SPEED, 100));
							this.setCreatureColor(creature, this.prefs.getInt(EvolutionScene.VITALION_COLOR_RED, 0),
									this.prefs.getInt(EvolutionScene.VITALION_COLOR_GREEN, 255),
									this.prefs.getInt(EvolutionScene.VITALION_COLOR_BLUE, 0));
						}
						break;
					case GAME_OBJECT:
						if (def.enclosingClass == null) {
							toAttach = (Entity)def.clazz.getConstructors()[0].newInstance(def.x, def.y, def.rotation);
						} else {
							// An inner-class object needs its enclosing instance, so one is built
							// from this scene and passed as the first constructor argument.
							Entity outerEntity = (Entity)def.enclosingClass.getConstructors()[0].newInstance(this);
							toAttach = (Entity)def.clazz.getConstructors()[0].newInstance(outerEntity, def.x, def.y, def.rotation);
						}
						break;
					case TIMED_GAME_OBJECT:
						// example to create gameobject with owner
						if (def.enclosingClass == null) {
							toAttach = (Entity)def.clazz.getConstructors()[0].newInstance(def.x, def.y, def.rotation);
						} else {
							Entity outerEntity = (Entity)def.enclosingClass.getConstructors()[0].newInstance(this);
							toAttach = (Entity)def.clazz.getConstructors()[0].newInstance(outerEntity, def.x, def.y, def.rotation);
						}
						((ITimedGameObject)toAttach).setTimePast(def.timePast);
						break;
					case MERGING_OBJECT:
						// Merging objects take the scene and the creature being merged, then
						// continue their growth from the saved elapsed time.
						toAttach = (Entity)def.clazz.getConstructors()[0].newInstance(def.x, def.y, def.rotation, this, def.mergingCreature, 10);
						((MergingEntity)toAttach).setTimePast(def.timePast);
						toAttach.setScale(def.scale);
						((MergingEntity)toAttach).startGrowth();
						break;
					default:
						break;
				}
				// The saved scale is applied to every entity here, replacing any scale set from
				// the size preference above.
				toAttach.setScale(def.scale);
				this.attachChild(toAttach);
			}
		}
		// Reached only when the whole loop finishes. Any exception leaves onPause unable to save.
		this.populatingFinished = true;
	}

	/**
	 * Simulates the time the app was away, up to one day. It advances merging entities, feeding,
	 * creature and item cooldowns and the enemy timer.
	 */
	public void predict() {
		long previousTime = SavesManager.getLongFromSharedPreferences(SavesManager.SHARED_PREFS_TIME_SHUTDOWN);
		// No stored shutdown time gives 0 seconds. The gap is capped at 86400 seconds, so a week
		// away counts as one day.
		long secondsToPredict = previousTime > 0 ? (System.currentTimeMillis() - previousTime) / 1000 : 0;
		secondsToPredict = Math.min(secondsToPredict, 86400); // max 24 hours

		// merging objects
		for (int i = 0; i < this.mergers.size(); i++) {
			// Each merger loses the elapsed seconds from its cooldown, restarts growth and gets
			// one update of 1 second to refresh its state.
			MergingEntity merger = this.mergers.get(i).get();
			if (merger != null) {
				merger.decreaseCooldownBy(secondsToPredict);
				merger.startGrowth();
				merger.onUpdate(1);
			}
		}

		// feeder
		int predictedFeed = (int)((secondsToPredict / (this.feeder.getFeederCooldown().cooldown * 2.0f)) * this.feeder.getFeederAmount().amount);
		// Feeds equal elapsed seconds divided by twice the feeder cooldown, times the feeder
		// amount. 3600 seconds with a cooldown of 60 and an amount of 3 gives 3600 / 120 * 3 = 90
		// feeds.
		if (predictedFeed > 0) {
			hud.attachChild(new PredictFeeder(predictedFeed));
		}

		// creatures
		for (int i = 0; i < this.creatures.size(); i++) {
			// Collected creatures are skipped, and the rest lose the elapsed seconds from their
			// cooldowns.
			Creature creature = this.creatures.get(i).get();
			if (creature != null) {
				creature.decreaseCooldownBy(secondsToPredict);
			}
		}

		// inventory items
		for (int i = 0; i < this.inventory.size(); i++) {
			// Inventory entries other than UsableItem are left alone.
			if (this.inventory.get(i) instanceof UsableItem) { // only UsableItem have cooldown
				UsableItem item = (UsableItem)this.inventory.get(i);
				item.decreaseCooldownBy(secondsToPredict);
			}
		}

		// predicted time to enemy
		this.timeToEnemy = SavesManager.getFloatFromSharedPreferences(SavesManager.SHARED_PREFS_TIME_TO_ENEMY);
		// A missing value (0) starts the 24-hour enemy timer. An overdue one, saved when the game
		// paused before its next frame (the prediction tutorial does so), brings the enemy next frame.
		if (this.timeToEnemy != 0) {
			this.timeToEnemy -= secondsToPredict;
		} else {
			this.timeToEnemy = 24 * 60 * 60;
		}

		// show prediction tutorial message
		if (secondsToPredict > 2 * 60)
			TutorialManager.showPredictionTutorial();
	}

	/**
	 * Returns the game to a new start: resources, store, scene, background, inventory, UI, intro
	 * mode, counters and tutorials are all reset.
	 */
	public void resetWallpaper() {
		this.resetResources();
		Store.getInstance().resetStore();
		this.resetScene();
		this.defaultBackground();
		this.defaultInventory();
		this.initUI();
		this.resetIntroMode();
		// Detaching whole categories in resetScene does not pass through
		// CategoryEntity.detachChild, so the count is zeroed here.
		this.creatureCount = 0;
		this.growthModifier = 1;
		TutorialManager.resetTutorials();
		// The game is paused under the settings: the new start is saved now, so it holds after a restart.
		SavesManager.getInstance().resetInventory();
		SavesManager.getInstance().saveResources(Resources.getInstance());
		SavesManager.getInstance().saveFeeder(new Feeder(this));
		EvolutionActivity.saveStore();
	}

	/**
	 * Turns background drawing on, which a background needs in order to appear.
	 */
	public void setBackground(AutoParallaxBackground backgroundParallax) {
		this.setBackgroundEnabled(true);
		super.setBackground(backgroundParallax);
	}

	public void setCreatureColor(Creature creature, float r, float g, float b) {
		if (creature.isColorAdjustable()) {
			// Components arrive on a 0 to 255 scale and are mapped to 0 to 1, so (0, 255, 0)
			// becomes pure green. Creatures that are not colour-adjustable keep their colour.
			creature.setColor(r/255, g/255, b/255);
		}
	}

	public void setCreatureSize(Creature creature, int percentage) {
		// Scale is baseScale times percentage / 100. A baseScale of 0.8 at 150 percent gives 1.2.
		creature.setScale((float)(creature.getEvolutionAttributes().baseScale * 0.01 * percentage));
	}

	public void setCreatureSpeed(Creature creature, int percentage) {
		// Speed is twice the percentage plus 100, so 0 gives 100, 100 gives 300 and 150 gives 400.
		creature.getAttributes().speed = percentage * 2 + 100;
	}

	public void setCreaturesColor(float r, float g, float b) {
		for (int i = 0; i < this.getCreatureCount(); ++i) {
			if (this.getCreature(i) != null && this.getCreature(i).isColorAdjustable()) {
				setCreatureColor(this.getCreature(i), r, g, b);
			}
		}
	}

	public void setCreaturesSize(int percentage) {
		for (int i = 0; i < this.getCreatureCount(); ++i) {
			if (this.getCreature(i) != null) {
				setCreatureSize(this.getCreature(i), percentage);
			}
		}
	}

	public void setCreaturesSpeed(int percentage) {
		for (int i = 0; i < this.getCreatureCount(); ++i) {
			if (this.getCreature(i) != null) {
				this.setCreatureSpeed(this.getCreature(i), percentage);
			}
		}
	}

	public void setUISize(int percentage) {
		// The labels scale more gently than the sidebar and corner buttons. At 150 the labels get
		// 1.25 and the rest 1.5, and at 100 both are 1.0. sideBar must already exist.
		float multiplier = (float)(0.005 * percentage + 0.5);
		this.sideBar.setScale((float)(0.01 * percentage));
		// On the live wallpaper, or before initUI, the labels and corner buttons are null. The
		// catch then leaves only the sidebar rescaled.
		try {
			this.xp.setScale(multiplier);
			this.genes.setScale(multiplier);
			this.population.setScale(multiplier);
			this.cornerButtons.setScale((float)(0.01 * percentage));
		} catch (NullPointerException npe) {
			// do nothing, elements are not yet initialized
		}
	}
}
