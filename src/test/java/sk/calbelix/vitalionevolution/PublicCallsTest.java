/*
 * Calls the item and helper classes directly instead of through taps. A Placer puts a creature at
 * the given point at once, while the creature a VitalionFormer makes appears only between 4.5 and
 * 5.1 seconds after activation. A ZoneProximityAlert, registered as a buff on a creature, reports
 * each creature entering and leaving its zone, plus the first one in and the last one out.
 * Unregistering it takes one connector out of the physics world.
 */
package sk.calbelix.vitalionevolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.creatures.specific.Atanis;
import sk.calbelix.vitalionevolution.creatures.specific.Prymo;
import sk.calbelix.vitalionevolution.items.Placer;
import sk.calbelix.vitalionevolution.items.VitalionFormer;
import sk.calbelix.vitalionevolution.managers.PhysicsManager;
import sk.calbelix.vitalionevolution.utils.ProximityTrigger;
import sk.calbelix.vitalionevolution.utils.ZoneProximityAlert;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
	/**
	 * A creature counts as at a point when both coordinates are within 25 of it, since the tank
	 * runs between placing and checking.
	 */
	private static void assertNear(Creature creature, float x, float y) {
		assertTrue(Math.abs(creature.getX() - x) < 25 && Math.abs(creature.getY() - y) < 25);
	}

	@Test
	public void placerAndFormerPutCreaturesInTheTank() throws Exception {
		Device device = new Device();
		device.startGame();
		device.click("OK");
		new Placer(device.scene(), Atanis.class).activate(100, 200);
		new VitalionFormer(device.scene()).activate(200, 300);
		device.waitSeconds(0.1);
		assertNear(device.creatures(Atanis.class).get(0), 100, 200);
		// 0.1 + 4.4 = 4.5 seconds after activation there is no Prymo yet; at 5.1 seconds one is
		// there, near the point given.
		device.waitSeconds(4.4);
		assertTrue(device.creatures(Prymo.class).isEmpty());
		device.waitSeconds(0.6);
		assertNear(device.creatures(Prymo.class).get(0), 200, 300);
	}

	@Test
	public void zoneProximityAlertReportsCreaturesEnteringAndLeaving() throws Exception {
		Device device = new Device();
		device.startGame();
		device.click("OK");
		new Placer(device.scene(), Atanis.class).activate(100, 200);
		device.waitSeconds(0.1);
		final List<String> events = new ArrayList<>();
		ZoneProximityAlert alert = new ZoneProximityAlert(300, new ProximityTrigger() {
			public void onCreatureEnter(Creature source, Entity target) { events.add("enter"); }
			public void onCreatureLeave(Creature source, Entity target) { events.add("leave"); }
			public void onProximityEnter(Creature source, Entity target) { events.add("first in"); }
			public void onProximityLeave(Creature source, Entity target) { events.add("last out"); }
		});
		device.creatures(Atanis.class).get(0).registerBuff(alert);
		// Both Prymos land within the 300 zone of the Atanis: each gives enter, and only the first
		// also gives first in.
		for (int i = 0; i < 2; i++) {
			new Placer(device.scene(), Prymo.class).activate(110, 210);
			device.waitSeconds(0.1);
		}
		assertEquals(List.of("enter", "first in", "enter"), events);
		for (Creature prymo : device.creatures(Prymo.class)) {
			// Each body is moved out of the zone in turn; both give leave, and the second is
			// followed by last out.
			prymo.getBody().setTransform(9, 13, 0);
			device.waitSeconds(0.1);
		}
		assertEquals(List.of("enter", "first in", "enter", "leave", "leave", "last out"), events);
		// a finished zone leaves the physics world
		int connectors = PhysicsManager.physicsWorld.getPhysicsConnectorManager().size();
		device.creatures(Atanis.class).get(0).unregisterBuff(alert);
		device.waitSeconds(0.1);
		assertEquals(connectors - 1, PhysicsManager.physicsWorld.getPhysicsConnectorManager().size());
	}
}
