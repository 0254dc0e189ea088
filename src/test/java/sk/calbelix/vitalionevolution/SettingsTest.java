/*
 * Drives the settings screen opened by the corner button. Its options act on the running tank at
 * once, the studio link image keeps its size in dip, music follows the game and its setting across
 * restarts, and a reset empties the tank. After a reset a new start is a fresh game again, even
 * when the game ends with the settings still open. hatchPrymos and mergeMorphus build a tank with
 * a merge running, by the same taps a player uses.
 */
package sk.calbelix.vitalionevolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.creatures.specific.Prymo;
import sk.calbelix.vitalionevolution.gameutilities.Feeder;

/** The options and the reset in VitalionSettings, opened by the corner button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private Device device = new Device();

	/** A new game with an egg placed at each given point and hatched into Prymos. */
	private void hatchPrymos(float... xy) throws Exception {
		this.device = SaveAndMergeTest.startAndPlaceEggs(xy);
		// Six seconds hatch the eggs; OK closes the message that follows, and two more seconds
		// pass.
		this.device.waitSeconds(6);
		this.device.click("OK");
		this.device.waitSeconds(2);
	}

	/** Merges three Prymos into a Morphus through the store. */
	private void mergeMorphus() throws Exception {
		// The store opens with a message; Morphus, Merge and OK start the merge, and back leaves
		// the store.
		this.device.tapButton("store");
		this.device.click("OK");
		this.device.click("Morphus");
		this.device.click("Merge");
		this.device.click("OK");
		this.device.back();
	}

	@Test
	public void optionsChangeTheRunningTank() throws Exception {
		hatchPrymos(60, 120, 120, 60);
		mergeMorphus();
		Creature prymo = null;
		for (Creature creature : this.device.creatures(Prymo.class)) {
			// Keeps the last Prymo that is not merging, so its scale, speed and colour change only
			// through the settings.
			prymo = creature.isEvolving() ? prymo : creature;
		}
		// With the time shown, the merge line has the time in brackets; after the Merging time
		// option it ends with a semicolon, with no time.
		assertTrue(this.device.describe().contains("1 merging ("));
		this.device.tapButton("settings");
		this.device.click("Music");
		this.device.click("Merging time");
		this.device.slide("Vitalion size", 50);
		this.device.slide("Vitalion speed", 200);
		this.device.slide("Button size", 50);
		this.device.slide("Red", 255);
		// The studio link opens a browser intent, which the device records in opened.
		this.device.click("Calbelix");
		assertEquals("http://www.examplestudio.example", this.device.opened.get(0).getDataString());
		this.device.back();
		assertFalse(Device.musicPlaying());
		assertTrue(this.device.describe().contains("1 merging;"));
		// Slider 50 gives half the base scale, speed slider 200 gives a speed of 500, Red 255
		// gives a red of 1, and button size 50 puts the settings button at x 16, within 2.
		assertEquals(prymo.getEvolutionAttributes().baseScale * 0.5f, prymo.getScaleX(), 0.001f);
		assertEquals(500, prymo.getAttributes().speed, 0);
		assertEquals(1, prymo.getRed(), 0);
		assertEquals(16, this.device.buttons().get("settings")[0], 2);
	}

	@Test
	@Config(qualifiers = "+hdpi")
	public void studioLinkKeepsItsSizeOnADenseScreen() throws Exception {
		this.device.startGame();
		this.device.click("OK");
		this.device.tapButton("settings");
		this.device.click("Calbelix");
		// 180 by 60 dip at 1.5 pixels a dip
		View image = this.device.top().findViewById(R.id.image);
		assertEquals(270, image.getLayoutParams().width);
		assertEquals(90, image.getLayoutParams().height);
	}

	@Test
	public void musicFollowsTheGameAndItsSetting() throws Exception {
		this.device.startGame();
		// The music waits while the welcome is up and starts on OK; a pause stops it, and the
		// settings screen keeps it playing.
		assertFalse(Device.musicPlaying());
		this.device.click("OK");
		assertTrue(Device.musicPlaying());
		this.device.pause();
		assertFalse(Device.musicPlaying());
		this.device.resume();
		this.device.tapButton("settings");
		assertTrue(Device.musicPlaying());
		this.device.click("Music");
		this.device.back();
		this.device.pause();
		this.device = new Device();
		this.device.startGame();
		// Music turned off in the settings stays off on the next start, until the option is
		// clicked again.
		assertFalse(Device.musicPlaying());
		this.device.tapButton("settings");
		this.device.click("Music");
		assertTrue(Device.musicPlaying());
	}

	@Test
	public void resetStartsOver() throws Exception {
		hatchPrymos(60, 120, 120, 60);
		mergeMorphus();
		this.device.tapButton("settings");
		this.device.click("Reset game");
		this.device.click("Yes");
		this.device.back();
		this.device.waitSeconds(1);
		assertTrue(this.device.vitalions().isEmpty());
		// Nothing of the old game is left in the tank: the merging vitalion, egg fragments.
		for (int i = 0; i < this.device.scene().getChildCount(); i++) {
			IEntity child = this.device.scene().getChildByIndex(i);
			// After the reset only the game object container and the Feeder are left as direct
			// children of the scene.
			assertTrue(child == this.device.scene().gameObjects || child instanceof Feeder);
		}
		this.device.pause();
		this.device = new Device();
		this.device.startGame();
		assertTrue(this.device.describe().contains("XP: 0, genes: 0, vitalions: {}"));
		assertTrue(this.device.describe().contains("eggs: 3"));
		// The tutorials come again, but the dividing one only once.
		assertTrue(this.device.describe().contains("| Welcome |"));
		this.device.click("OK");
		this.device.tapButton("sidebar");
		this.device.waitSeconds(1);
		assertTrue(this.device.describe().contains("| Sidebar |"));
		this.device.click("OK");
		this.device.tapButton("VitalionEgg");
		this.device.tap(100, 200);
		this.device.waitSeconds(7);
		assertFalse(this.device.vitalions().isEmpty());
		// null means no dialog is open once the eggs have hatched.
		assertEquals(null, this.device.shownDialog());
	}

	@Test
	public void resetHoldsWhenTheGameEndsUnderTheSettings() throws Exception {
		// The reset is confirmed with the settings still open, and a new device starts without a
		// pause or back; the three eggs show the reset was already stored.
		this.device = SaveAndMergeTest.startAndPlaceEggs(80, 120);
		this.device.tapButton("settings");
		this.device.click("Reset game");
		this.device.click("Yes");
		this.device = new Device();
		this.device.startGame();
		assertTrue(this.device.describe().contains("eggs: 3"));
	}
}
