/*
 * Shared helpers start a game, place eggs and begin a merge, and the other test classes reuse
 * them. tank() turns the scene into a sorted text of its creatures and objects, the running merge,
 * the top of describe() and a tier flag. Taking that text after a pause and again after a new
 * start shows whether the save brought everything back. The other tests check the prediction for
 * time away and the merge that ends the intro.
 */
package sk.calbelix.vitalionevolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sk.calbelix.vitalionevolution.behaviour.MoveTo;
import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.creatures.specific.Morphus;
import sk.calbelix.vitalionevolution.creatures.specific.Prymo;
import sk.calbelix.vitalionevolution.gameobjects.food.SmallFood;
import sk.calbelix.vitalionevolution.items.VitalionEgg;
import sk.calbelix.vitalionevolution.resources.Resources;
import sk.calbelix.vitalionevolution.store.Store;
import sk.calbelix.vitalionevolution.store.evolution.Evolution;
import sk.calbelix.vitalionevolution.store.evolution.MergingEntity;
import sk.calbelix.vitalionevolution.store.evolution.Tier;

/** The tank saved on pause and restored on start, the time away predicted, merging. */
@RunWith(RobolectricTestRunner.class)
public class SaveAndMergeTest {
	/** Fresh start: closes the welcome, opens the side bar and places an egg at each point. */
	static Device startAndPlaceEggs(float... xy) throws Exception {
		Device device = new Device();
		device.startGame();
		device.click("OK");
		// Opening the side bar brings a message after a second, which OK closes before the egg
		// item is chosen.
		device.tapButton("sidebar");
		device.waitSeconds(1);
		device.click("OK");
		device.tapButton("VitalionEgg");
		// xy holds x, y pairs; an odd length fails on xy[i + 1].
		for (int i = 0; i < xy.length; i += 2) {
			device.tap(xy[i], xy[i + 1]);
		}
		return device;
	}

	/** Starts the three Prymos merging into a Morphus as the store does. */
	static void evolveMorphus(Device device) {
		// Takes the first evolution the scene offers for the Morphus definition in the store's
		// tree and starts it, as the store's Merge does.
		device.scene().evolve(Evolution.getEvolutions(device.scene(), Store.getInstance().tree.findDefByClass(Morphus.class)).get(0));
	}

	/** Two eggs hatched into six Prymos, three of them merging into a Morphus. */
	private static Device startMergingMorphus() throws Exception {
		Device device = startAndPlaceEggs(80, 150, 240, 150);
		// Seven seconds hatch the two eggs; OK closes the message that follows, and three more
		// seconds pass before and after the merge starts.
		device.waitSeconds(7);
		device.click("OK");
		device.waitSeconds(3);
		evolveMorphus(device);
		device.waitSeconds(3);
		return device;
	}

	static MergingEntity merger(Device device) {
		// Only direct children of the scene are searched; null means no merge is running.
		for (int i = 0; i < device.scene().getChildCount(); i++) {
			if (device.scene().getChildByIndex(i) instanceof MergingEntity) {
				return (MergingEntity) device.scene().getChildByIndex(i);
			}
		}
		return null;
	}

	private static int calculatingTexts(Device device) {
		int count = 0;
		for (int i = 0; i < device.scene().hud.getChildCount(); i++) {
			IEntity child = device.scene().hud.getChildByIndex(i);
			// contentEquals compares the CharSequence that getText returns with the plain string.
			count += child instanceof Text && "Calculating...".contentEquals(((Text) child).getText()) ? 1 : 0;
		}
		return count;
	}

	/** What the save must bring back: vitalions, food, eggs, the merge, feeder bag, XP, genes, tree. */
	private static String tank(Device device) {
		List<String> lines = new ArrayList<>();
		for (int i = 0; i < device.scene().getCreatureCount(); i++) {
			Creature c = device.scene().getCreature(i);
			// Slots can be null or hold a creature no longer attached, as when it has been eaten;
			// both are left out.
			if (c != null && c.hasParent()) {
				lines.add(c.getClass().getSimpleName() + " level " + c.getEvolutionAttributes().level + " food "
						+ c.getEvolutionAttributes().foodConsumed + " cells " + c.daughterCells + " scale " + c.getScaleX());
			}
		}
		for (int i = 0; i < device.scene().getGameObjectCount(); i++) {
			lines.add(device.scene().getGameObject(i).getClass().getSimpleName());
		}
		// Sorting makes the text independent of the order in which the restore attaches creatures
		// and objects.
		Collections.sort(lines);
		Tier tier2 = Store.getInstance().tree.getTopTiers().get(1);
		// merger() must find a running merge here, or this line fails; describe() is cut before
		// its buttons part.
		return lines + "\nmerging " + merger(device).getMergingCreature().getSimpleName() + "\n" + device.describe().split("\nbuttons")[0]
				// the merge's time left goes on while the game starts
				.replaceAll(" merging \\(.*?\\)", " merging")
				+ "\ntier 2 unlocked " + tier2.isUnlocked();
	}

	@Test
	public void pausingSavesTheTankAndTheNextStartRestoresIt() throws Exception {
		Device device = startMergingMorphus();
		device.tap(120, 80);
		device.waitSeconds(2);
		// Food, XP, genes and the second tier are changed just before the pause, so each saved
		// part differs from a fresh game.
		device.scene().getFeeder().addFood(SmallFood.class, 100);
		Resources.getInstance().increaseXP(new Resources.XP(2000));
		Resources.getInstance().increaseGenes(new Resources.Gene(300));
		Store.getInstance().tree.getTopTiers().get(1).unlock();
		device.pause();
		// The text is taken after the pause, so it shows the state that was saved.
		String saved = tank(device);
		assertTrue(saved, saved.contains("VitalionEggObject") && saved.contains("Prymo level"));

		device = new Device();
		device.startGame();
		assertEquals(saved, tank(device));
		device.waitSeconds(5);
		// Six Prymos are counted five seconds after the restore, while the merge still runs.
		assertEquals(6, (int) device.vitalions().get("Prymo"));
	}

	@Test
	public void timeAwayIsPredictedOnResumeAndStart() throws Exception {
		Device device = startMergingMorphus();
		int xp = Resources.getInstance().getXP().getValue();
		device.pause();
		// 25 hours away (90000 seconds) is more than a day, so the prediction also brings the
		// enemy, and a Morphus is in the tank when it shows.
		device.clockForward(25 * 3600);
		device.resume();
		assertTrue(device.describe(), device.describe().contains("Prediction"));
		// Only one Calculating text is in the HUD, on a resume as on a new start.
		assertEquals(1, calculatingTexts(device));
		assertEquals(Integer.valueOf(1), device.vitalions().get("Morphus"));
		device.click("OK");
		device.waitSeconds(0.5);
		assertTrue(device.describe(), device.describe().contains("Enemy has appeared"));
		device.click("OK");
		device.waitSeconds(2);
		assertTrue(Resources.getInstance().getXP().getValue() > xp);

		device.pause();
		device.clockForward(600);
		device = new Device();
		device.startGame();
		assertEquals(1, calculatingTexts(device));
	}

	@Test
	public void threePrymosMergeIntoAMorphusAndTheSeventhMergingEndsTheIntro() throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// A counter of 6 saved before the start makes this merge the seventh, the one that shows
		// Intro ending and turns intro mode off.
		prefs.edit().putInt(EvolutionScene.MERGING_COUNTER, 6).commit();
		Device device = startAndPlaceEggs(100, 150);
		device.waitSeconds(7);
		device.click("OK");
		device.waitSeconds(2);
		evolveMorphus(device);
		device.waitSeconds(1);
		EvolutionScene.CategoryEntity prymos = device.scene().findCreaturesByClass(Prymo.class);
		assertEquals(3, prymos.getChildCount());
		for (int i = 0; i < prymos.getChildCount(); i++) {
			assertTrue(((Creature) prymos.getChildByIndex(i)).getMovementBehaviour() instanceof MoveTo);
		}
		assertTrue(device.describe(), device.describe().contains("Intro ending"));
		device.click("OK");
		MergingEntity merger = merger(device);
		assertEquals(Morphus.class, merger.getMergingCreature());
		// The merge time starts with 14m, and committing the SHOW_TIME preference hides it at
		// once, without a restart.
		assertTrue(merger.getText().getText().toString(), merger.getText().getText().toString().startsWith("14m"));
		assertTrue(merger.getText().isVisible());
		prefs.edit().putBoolean(EvolutionScene.SHOW_TIME, false).commit();
		assertFalse(merger.getText().isVisible());
		assertFalse(prefs.getBoolean(EvolutionScene.INTRO_MODE, true));

		// 900 seconds, 15 minutes, is enough for the merge to finish into one Morphus.
		device.waitSeconds(900);
		assertEquals("{Morphus=1}", device.vitalions().toString());
		assertTrue(((VitalionEgg) device.scene().getInventory().getItem(VitalionEgg.class)).getTimePast() > 40000);
	}
}
