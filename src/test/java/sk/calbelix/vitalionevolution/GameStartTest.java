package sk.calbelix.vitalionevolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	@Test
	public void freshStartShowsTheTankAndTheWelcome() throws Exception {
		Device device = new Device();
		device.startGame();
		device.waitSeconds(1);
		System.out.println(device.describe());
		assertTrue(device.describe().contains("XP: 0, genes: 0"));
		assertTrue(device.top() instanceof MessageActivity);
	}
}
