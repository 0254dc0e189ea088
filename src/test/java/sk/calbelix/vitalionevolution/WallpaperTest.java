/*
 * Runs the game as a live wallpaper through Device.startWallpaper. In that mode only the side bar
 * button shows, taps still act on the tank, and the store is reached from the side bar. Tests also
 * check progress while hidden, the restart from saved state, the prompts on start, and messages
 * from the service. Hiding and showing go through pause and resume. clockForward moves the wall
 * clock, so the time away is judged from it, not from waitSeconds.
 */
package sk.calbelix.vitalionevolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.creatures.specific.Atanis;
import sk.calbelix.vitalionevolution.items.Placer;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.rating.RateActivity;
import sk.calbelix.vitalionevolution.resources.Resources;
import sk.calbelix.vitalionevolution.ui.android.MessageDisplay;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	@Test
	public void wallpaperShowsTheTankWithoutHudAndTapsActOnIt() throws Exception {
		Device device = new Device();
		device.startWallpaper();
		device.click("OK");
		// Only the side bar button is present; the corner buttons of the game are absent.
		assertEquals(Set.of("sidebar"), device.buttons().keySet());
		assertEquals(1, ResourceManager.getInstance().camera.getHUD().getChildCount());
		device.tap(60, 400);
		assertEquals(1, device.foodInTank());
		new Placer(device.scene(), Atanis.class).activate(100, 200);
		device.waitSeconds(0.1);
		Creature atanis = device.creatures(Atanis.class).get(0);
		// The full 21600 of cooldown is taken off, so the Atanis glows, and a tap on it pays 300
		// genes.
		atanis.decreaseCooldownBy(21600);
		device.waitSeconds(0.1);
		device.click("OK");
		device.tap(atanis.getX(), atanis.getY());
		assertEquals(300, Resources.getInstance().getGenes().getValue());
		assertFalse(atanis.isGlowing());
		// no corner buttons: the way to the store is the side bar's store button
		device.tapButton("sidebar");
		device.waitSeconds(1);
		device.click("OK");
		device.tapButton("store2");
		assertTrue(device.top() instanceof StoreActivity && device.describe().contains("Welcome to the store"));
	}

	@Test
	public void hidingSavesShowingPredictsAndTheNextStartGoesOn() throws Exception {
		Device device = new Device();
		device.startWallpaper();
		device.click("OK");
		device.tapButton("sidebar");
		device.waitSeconds(1);
		device.click("OK");
		device.tapButton("VitalionEgg");
		for (int i = 0; i < 3; i++) {
			// Three eggs are placed at x = 60, with y at 100, 200 and 300.
			device.tap(60, 100 + 100 * i);
		}
		device.waitSeconds(6);
		device.click("OK");
		device.pause();
		device.waitSeconds(40);
		// Waiting while paused does not bring an egg back.
		assertTrue(device.describe().contains("eggs: 0"));
		device.clockForward(40);
		device.resume();
		// After the clock moves 40 s, resume brings one egg back, catching up on the time away.
		assertTrue(device.describe().contains("eggs: 1"));
		device.pause();
		device.clockForward(40);
		device = new Device();
		device.startWallpaper();
		// The new Device starts from what was saved: three eggs hatched three Prymos each, which
		// makes 9.
		assertEquals(9, (int) device.vitalions().get("Prymo"));
		// one prediction on start: the side bar and one (hidden) feeding text
		assertEquals(2, ResourceManager.getInstance().camera.getHUD().getChildCount());
	}

	@Test
	public void promptsFromTheWallpaperOpenTheirScreens() throws Exception {
		long day = 24 * 60 * 60 * 1000L;
		Device device = new Device();
		PreferenceManager.getDefaultSharedPreferences(device.app).edit().putBoolean("saved", true)
				.putLong("firstRunTime", System.currentTimeMillis() - 6 * day).putLong("days", System.currentTimeMillis() - 3 * day).commit();
		device.app.getSharedPreferences("vitalion_settings", 0).edit().putInt("welcome", 1).commit();
		device.startWallpaper();
		// No OK click follows the start here; the rate screen is expected on top at once.
		assertTrue(device.top() instanceof RateActivity);
		device.click("Maybe later");
		device.pause();
		device.resume();
		// After Maybe later, a pause and resume bring the share prompt next.
		assertTrue(device.top() instanceof ShareUsActivity);
	}

	@Test
	public void messageDisplayShowsAMessageFromTheServiceOncePerCode() throws Exception {
		Device device = new Device();
		EvolutionService service = device.startWallpaper();
		device.click("OK");
		assertTrue(MessageDisplay.checkMessageCode(service, 1));
		MessageDisplay.displayMessage(service, 1, "News", "A new species");
		// settle lets the message activity start before the top screen is checked.
		device.settle();
		assertTrue(device.top() instanceof MessageActivity);
		assertTrue(device.describe().contains("| News | A new species [OK]"));
		// Once code 1 has been shown, it is refused, while code 2, never shown, is still accepted.
		assertFalse(MessageDisplay.checkMessageCode(service, 1));
		assertTrue(MessageDisplay.checkMessageCode(service, 2));
	}
}
