/*
 * Spawns food into the scene on a timer: each time Utility's countdown runs out, placeFood makes
 * amount.amount items at random spots in the camera area, at least 35 units from each edge. Item
 * kinds are drawn from foodBag, a stock of counts per food class that addFood fills and each spawn
 * uses up by one; with no stock left, a VerySmallFood is made instead. setFeederCooldown copies
 * the interval into the cooldown that Utility counts down.
 */
package sk.calbelix.vitalionevolution.gameutilities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;

import sk.calbelix.vitalionevolution.EvolutionScene;
import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.gameobjects.IGameObject;
import sk.calbelix.vitalionevolution.gameobjects.food.FoodObject;
import sk.calbelix.vitalionevolution.gameobjects.food.LargeFood;
import sk.calbelix.vitalionevolution.gameobjects.food.MediumFood;
import sk.calbelix.vitalionevolution.gameobjects.food.SmallFood;
import sk.calbelix.vitalionevolution.gameobjects.food.VeryLargeFood;
import sk.calbelix.vitalionevolution.gameobjects.food.VerySmallFood;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.store.tools.Tool;

public class Feeder extends Utility implements IGameObject.OnCollectListener {
	
	private static final long serialVersionUID = -2264399268833821115L;
	
	private static final float offset = 35f;

	/**
	 * getRandomFood removes entries whose count drops to 0, so an empty table means there is no
	 * stock.
	 */
	private Hashtable<Class<? extends FoodObject>, FoodCounter> foodBag = new Hashtable<Class<? extends FoodObject>, FoodCounter>();

	protected FeederAmount amount = new FeederAmount(1);
	protected FeederCooldown feederCooldown = new FeederCooldown(2.5f);

	public static class FeederAmount extends Tool {
		
		private static final long serialVersionUID = -8183029323769859503L;
		public int amount;

		public FeederAmount(int amount) {
			this(0, amount);
		}

		public FeederAmount(int toolLevel, int amount) {
			super(toolLevel);
			this.amount = amount;
		}
	}

	public static class FeederCooldown extends Tool {
		
		private static final long serialVersionUID = 1681581791052663571L;
		public float cooldown;

		public FeederCooldown(float cooldown) {
			this(0, cooldown);
		}

		public FeederCooldown(int toolLevel, float cooldown) {
			super(toolLevel);
			this.cooldown = cooldown;
		}
	}

	public class FoodCounter implements Serializable {
		private static final long serialVersionUID = -6278498711327229511L;
		public int count;

		public FoodCounter(int count) {
			this.count = count;
		}

		@Override
		public String toString() {
			return "FoodCounter : " + count;
		}

	}

	public Feeder(EvolutionScene scene) {
		super(scene);
		// Sets the timer interval directly to match the default feederCooldown; later, only
		// setFeederCooldown keeps the two in step.
		cooldown = 2.5f;
	}

	/**
	 * Adds to the type's existing count, or starts a new counter when the type is absent.
	 */
	public void addFood(Class<? extends FoodObject> foodType, int count) {
		FoodCounter foodCounter = foodBag.get(foodType);
		if (foodCounter == null) {
			foodCounter = new FoodCounter(count);
			foodBag.put(foodType, foodCounter);
		} else {
			foodCounter.count += count;
		}
	}

	public void clear() {
		foodBag.clear();
	}

	public FoodObject createFood() {
		Random rand = new Random();
		float x = rand.nextFloat() * ResourceManager.CAMERA_WIDTH;
		float y = rand.nextFloat() * ResourceManager.CAMERA_HEIGHT;

		// Clamps into [35, width - 35]; for example, x = 10 becomes 35.
		if (x < offset) {
			x = offset;
		} else if (x > ResourceManager.CAMERA_WIDTH - offset) {
			x = ResourceManager.CAMERA_WIDTH - offset;
		}

		if (y < offset) {
			y = offset;
		} else if (y > ResourceManager.CAMERA_HEIGHT - offset) {
			y = ResourceManager.CAMERA_HEIGHT - offset;
		}

		// The fallback VerySmallFood does not draw from the bag.
		return isFoodInBag() ? getRandomFood(x, y) : new VerySmallFood(x, y, 0);
	}

	public FoodObject createFoodAroundPoint(int x, int y) {

		Random rand = new Random();

		// nextInt(100) gives 0..99, so x1 falls between x - 50 and x + 49; x = 200 gives 150..249
		// before clamping.
		float x1 = rand.nextInt(50 * 2) + x - 50;
		float y1 = rand.nextInt(50 * 2) + y - 50;

		if (x1 < offset) {
			x1 = offset;
		} else if (x1 > ResourceManager.CAMERA_WIDTH - offset) {
			x1 = ResourceManager.CAMERA_WIDTH - offset;
		}

		if (y1 < offset) {
			y1 = offset;
		} else if (y1 > ResourceManager.CAMERA_HEIGHT - offset) {
			y1 = ResourceManager.CAMERA_HEIGHT - offset;
		}

		return isFoodInBag() ? getRandomFood(x1, y1) : new VerySmallFood(x1, y1, 0);

	}

	public FeederAmount getFeederAmount() {
		return amount;
	}

	public FeederCooldown getFeederCooldown() {
		return feederCooldown;
	}

	public FoodCounter getFoodCounter(Class<? extends FoodObject> foodType) {
		return foodBag.get(foodType);
	}

	public FoodObject getRandomFood(float x, float y) {
		return getRandomFood(x, y, true);
	}

	/**
	 * Picks uniformly among stocked types whatever their counts, so 10 SmallFood and 1 LargeFood
	 * each have a 1 in 2 chance. The bag must not be empty, since nextInt(0) throws
	 * IllegalArgumentException.
	 */
	public FoodObject getRandomFood(float x, float y, boolean createBody) {

		Random rand = new Random();
		List<Class<? extends FoodObject>> foodTypes = new ArrayList<Class<? extends FoodObject>>(foodBag.keySet());
		Class<? extends FoodObject> foodType = foodTypes.get(rand.nextInt(foodTypes.size()));
		FoodCounter foodCounter = foodBag.get(foodType);

		foodCounter.count--;
		if (foodCounter.count == 0) {
			foodBag.remove(foodType);
		}

		if (foodType.equals(VerySmallFood.class)) {
			return new VerySmallFood(x, y, 0, createBody);
		} else if (foodType.equals(SmallFood.class)) {
			return new SmallFood(x, y, 0, createBody);
		} else if (foodType.equals(MediumFood.class)) {
			return new MediumFood(x, y, 0, createBody);
		} else if (foodType.equals(LargeFood.class)) {
			return new LargeFood(x, y, 0, createBody);
		} else if (foodType.equals(VeryLargeFood.class)) {
			return new VeryLargeFood(x, y, 0, createBody);
		}

		return null;
	}

	/**
	 * Uses up one stocked item just to read its value, building it without a body; like
	 * getRandomFood, it needs a non-empty bag.
	 */
	public int getRandomFoodValue() {
		return getRandomFood(0, 0, false).getFoodValue();
	}

	public boolean isFoodInBag() {
		return !foodBag.isEmpty();
	}

	@Override
	public void onCollect(IGameObject gameObject, Creature collector) {
	}

	@Override
	public void onUtilityUpdate() {
		placeFood();
	}

	/**
	 * Each call attaches amount.amount items and registers this feeder as their collect listener.
	 */
	public void placeFood() {
		for (int i = 0; i < amount.amount; i++) {
			FoodObject food = createFood();
			food.setOnCollectListener(this);
			scene.attachChild(food);
		}
	}

	public void placeFood(int x, int y) {
		for (int i = 0; i < amount.amount; i++) {
			FoodObject food = createFoodAroundPoint(x, y);
			food.setOnCollectListener(this);
			scene.attachChild(food);
		}
	}

	public void setFeederAmount(FeederAmount feederAmount) {
		this.amount = feederAmount;
	}

	/**
	 * Utility's timer reads the inherited cooldown, not feederCooldown; the new interval takes
	 * effect at the next reset of timePassed.
	 */
	public void setFeederCooldown(FeederCooldown feederCooldown) {
		this.feederCooldown = feederCooldown;
		cooldown = this.feederCooldown.cooldown;
	}

}
