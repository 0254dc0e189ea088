package sk.calbelix.vitalionevolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.creatures.specific.Calpo;
import sk.calbelix.vitalionevolution.creatures.specific.Prymo;
import sk.calbelix.vitalionevolution.gameobjects.GameObject;
import sk.calbelix.vitalionevolution.managers.PhysicsManager;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.managers.SavesManager;
import sk.calbelix.vitalionevolution.ui.andengine.ButtonSprite;
import sk.calbelix.vitalionevolution.utils.CreatureBuilder;

/** The enemy comes after 24 h of play, hunts and eats afraid vitalions, dies by a tap or a fearless one. */
@RunWith(RobolectricTestRunner.class)
public class EnemyTest {
	/** Fresh tank whose saved enemy timer is one second from its end: the enemy comes, its tutorial is closed. */
	private static Device enemyInFreshTank() throws Exception {
		// A new Device stands for a new process; it reads what the earlier one saved.
		Device device = new Device();
		device.startGame();
		device.click("OK");
		device.pause();
		// Written while paused, after the game stored its state, so the resumed game goes on from
		// this one second.
		SavesManager.writeFloatToSharedPreferences("timeToEnemy", 1);
		device.resume();
		// The one-second timer plus a margin for the enemy to appear.
		device.waitSeconds(1.5);
		device.click("OK");
		return device;
	}

	/** A vitalion made by the game (as a merge or an egg makes one) on the enemy's place. */
	private static void placeOnEnemy(Device device, Class<? extends Creature> species, float dx) {
		Creature enemy = device.scene().getEnemy();
		device.scene().attachChild(CreatureBuilder.build(species, enemy.getX() + dx, enemy.getY(), 0));
	}

	@Test
	public void enemyAfterADayOfPlayEatsThreeVitalionsAndLeaves() throws Exception {
		// The two eggs hatch into six Prymos; the enemy eats three of them.
		Device device = SaveAndMergeTest.startAndPlaceEggs(80, 150, 240, 150);
		device.waitSeconds(7);
		device.click("OK");
		device.waitSeconds(2);
		device.pause();
		SavesManager.writeFloatToSharedPreferences("timeToEnemy", 2);

		// The next start reads the two-second timer written above; 2.5 s lets it run out.
		device = new Device();
		device.startGame();
		device.waitSeconds(2.5);
		assertTrue(device.describe(), device.describe().contains("Enemy has appeared"));
		device.click("OK");
		// At most 3000 steps of 0.1 s, which is 300 s of game time for the enemy to eat and leave.
		for (int i = 0; i < 3000 && device.scene().isEnemyPresent(); i++) {
			device.waitSeconds(0.1);
		}
		assertEquals("{Prymo=3}", device.vitalions().toString());
	}

	@Test
	public void enemyOnAGroupEatsThreeOfItAndLeaves() throws Exception {
		Device device = enemyInFreshTank();
		// Four on the enemy: it eats three, its last meal, and leaves one.
		for (int i = 0; i < 4; i++) {
			placeOnEnemy(device, Prymo.class, 0);
		}
		device.waitSeconds(0.5);
		assertFalse(device.scene().isEnemyPresent());
		assertEquals("{Prymo=1}", device.vitalions().toString());
		// the eaten vitalions and the enemy leave the physics world
		assertEquals(0, device.strayConnectors());
		// one contact listener for the last vitalion and one for each food
		assertEquals(1 + device.foodInTank(), PhysicsManager.contactListeners.size());
		// Eaten vitalions stay as entries that read null once collected. System.gc is only a
		// request, so it is repeated up to 20 times until all three are gone.
		int collected = 0;
		for (int i = 0; i < 20 && collected < 3; i++) {
			System.gc();
			collected = 0;
			for (int j = 0; j < device.scene().getCreatureCount(); j++) {
				collected += device.scene().getCreature(j) == null ? 1 : 0;
			}
		}
		assertEquals(3, collected);
		// a tap and the size and colour settings pass over the vitalions that are gone
		device.tap(240, 400);
		device.tapButton("settings");
		device.slide("Vitalion size", 120);
		device.slide("Red", 255);
		device.back();
		device.waitSeconds(0.1);
		assertTrue(device.describe(), device.describe().contains("Prymo: size 0.6, speed 300, colour 255 255 0"));
	}

	@Test
	public void tapOnTheEnemyKillsIt() throws Exception {
		Device device = enemyInFreshTank();
		Creature enemy = device.scene().getEnemy();
		// whole pixels, as the game takes a touch
		int x = 0, y = 0;
		// Retries every 0.1 s while the enemy moves, until its centre is on the screen and off
		// every button; otherwise the tap would reach a button or miss.
		for (boolean onButton = true; onButton; device.waitSeconds(0.1)) {
			x = (int) (enemy.getX() + enemy.getWidth() / 2);
			y = (int) (enemy.getY() + enemy.getHeight() / 2);
			onButton = x < 0 || y < 0 || x > ResourceManager.CAMERA_WIDTH || y > ResourceManager.CAMERA_HEIGHT;
			for (ButtonSprite button : device.scene().buttons) {
				onButton |= button.contains(x, y);
			}
		}
		// AndEngine keeps the scene's update handlers in a private list, so the count is read by
		// reflection.
		Field handlers = Entity.class.getDeclaredField("updateHandlers");
		handlers.setAccessible(true);
		int before = ((List<?>) handlers.get(device.scene())).size();
		device.tap(x, y);
		assertFalse(device.scene().isEnemyPresent());
		assertFalse(enemy.hasParent());
		// the blood's two timers leave the scene once they have fired
		device.waitSeconds(3.6);
		assertEquals(before, ((List<?>) handlers.get(device.scene())).size());
	}

	@Test
	public void fearlessVitalionDestroysTheEnemy() throws Exception {
		Device device = enemyInFreshTank();
		placeOnEnemy(device, Calpo.class, 0);
		device.waitSeconds(0.5);
		assertNull(device.scene().getEnemy());
		assertEquals("{Calpo=1}", device.vitalions().toString());
	}

	@Test
	public void vitalionsEatenWhileMergingLeaveNewFoodItsBody() throws Exception {
		Device device = enemyInFreshTank();
		placeOnEnemy(device, Prymo.class, 0);
		device.waitSeconds(0.5);
		float x = device.scene().getEnemy().getX();
		// the first of the three merges from afar; the enemy eats the other two (its third and last meal)
		placeOnEnemy(device, Prymo.class, x > 160 ? -100 : 100);
		placeOnEnemy(device, Prymo.class, 0);
		placeOnEnemy(device, Prymo.class, 0);
		SaveAndMergeTest.evolveMorphus(device);
		device.waitSeconds(0.5);
		assertEquals("{Prymo=1}", device.vitalions().toString());
		device.tap(x > 160 ? 60 : 230, 240);
		device.waitSeconds(3);
		assertEquals("{}", device.vitalions().toString());
		assertTrue(device.foodInTank() > 0);
		for (int i = 0; i < device.scene().getGameObjectCount(); i++) {
			GameObject food = (GameObject) device.scene().getGameObject(i);
			// Food left by vitalions eaten while merging must be linked to its body like any other
			// game object.
			assertSame(food, food.getBody().getUserData());
		}
	}
}
