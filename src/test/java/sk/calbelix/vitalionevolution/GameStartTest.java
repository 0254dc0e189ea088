/*
 * Checks a first start on the Robolectric device. The welcome message comes up on top of the game,
 * and closing it starts the music with the mute setting off. The tank is built with its walls, its
 * wave background, the feeder, the HUD counter, the three corner buttons and the starting
 * inventory. A second start after a pause goes straight to the game activity, so the welcome is
 * shown only once.
 */
package sk.calbelix.vitalionevolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sk.calbelix.vitalionevolution.gameobjects.Wall;
import sk.calbelix.vitalionevolution.items.FoodDisplay;
import sk.calbelix.vitalionevolution.items.VitalionEgg;
import sk.calbelix.vitalionevolution.managers.SoundsManager;
import sk.calbelix.vitalionevolution.ui.background.specific.WaveBackground;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	@Test
	public void freshStartShowsTheTankAndTheWelcomeOnce() throws Exception {
		Device device = new Device();
		device.startGame();
		EvolutionScene scene = device.scene();
		assertTrue(device.top() instanceof MessageActivity);
		assertTrue(device.describe().contains("| Welcome"));
		device.click("OK");
		device.waitSeconds(0.1);
		// playing() needs both the music running and the mute setting off.
		assertTrue(playing());

		int walls = 0;
		for (int i = 0; i < scene.getChildCount(); i++) {
			walls += scene.getChildByIndex(i) instanceof Wall ? 1 : 0;
		}
		// Only direct children of the scene are counted, so walls kept in a nested entity would
		// not show here.
		assertEquals(4, walls);
		assertTrue(scene.getBackground() instanceof WaveBackground);
		assertTrue(scene.getFeeder().hasParent());
		assertTrue(device.describe().startsWith("XP: 0, genes: 0, vitalions: {}"));
		// The counter is read as the fourth child of the HUD, so this breaks if the HUD attaches
		// its children in another order.
		assertEquals("Vitalions: 0/100", ((org.andengine.entity.text.Text) scene.hud.getChildByIndex(3)).getText().toString());
		Map<String, float[]> buttons = device.buttons();
		assertTrue(buttons.containsKey("store") && buttons.containsKey("settings") && buttons.containsKey("sidebar"));
		assertEquals(3, ((VitalionEgg) scene.getInventory().getItem(VitalionEgg.class)).getStackSize());
		int foodDisplays = 0;
		for (int i = 0; i < scene.getInventory().size(); i++) {
			foodDisplays += scene.getInventory().get(i) instanceof FoodDisplay ? 1 : 0;
		}
		assertEquals(4, foodDisplays);

		device.pause();
		// Same device, started again after a pause: the game activity on top means the welcome is
		// not repeated.
		device.startGame();
		assertTrue(device.top() instanceof EvolutionActivity);
	}

	private static boolean playing() throws Exception {
		return Device.musicPlaying() && !SoundsManager.isMusicMuted();
	}
}
