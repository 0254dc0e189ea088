/*
 * Drives the game's tank through Device to check its simulation. The areas covered are the
 * feeder's timing and its food bag, food placed by taps, eggs from the side bar, eating, growth
 * and division. Tests also cover wandering and wall turns, the cap of 100 vitalions, and
 * generators that glow and pay out when tapped. Each test first runs start(), which dismisses the
 * welcome dialog. Most tests then place creatures with add() and advance time with waitSeconds.
 * Genes, XP and eggs are read back from the Resources singleton and the scene's inventory.
 */
package sk.calbelix.vitalionevolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.creatures.specific.Atanis;
import sk.calbelix.vitalionevolution.creatures.specific.Calpo;
import sk.calbelix.vitalionevolution.creatures.specific.Hatchery;
import sk.calbelix.vitalionevolution.creatures.specific.Jellyfish;
import sk.calbelix.vitalionevolution.creatures.specific.Prymo;
import sk.calbelix.vitalionevolution.gameobjects.food.SmallFood;
import sk.calbelix.vitalionevolution.gameobjects.food.VerySmallFood;
import sk.calbelix.vitalionevolution.gameutilities.Feeder;
import sk.calbelix.vitalionevolution.items.VitalionEgg;
import sk.calbelix.vitalionevolution.resources.Resources;
import sk.calbelix.vitalionevolution.utils.CreatureBuilder;

/** Feeding, eggs, eating and growing, generators; and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class TankLifeTest {
	private Device device = new Device();

	private void start() throws Exception {
		device.startGame();
		// This OK closes the welcome tutorial shown when the game starts.
		device.click("OK");
	}

	private Creature add(Class<? extends Creature> species, float x, float y) {
		Creature creature = CreatureBuilder.build(species, x, y, 0);
		device.scene().attachChild(creature);
		return creature;
	}

	private int eggs() {
		// The cast holds only while getItem gives the egg item for VitalionEgg.class.
		return ((VitalionEgg) device.scene().getInventory().getItem(VitalionEgg.class)).getStackSize();
	}

	private int genes() {
		return Resources.getInstance().getGenes().getValue();
	}

	private int xp() {
		return Resources.getInstance().getXP().getValue();
	}

	@Test
	public void feederDropsFoodEveryTwoAndAHalfSecondsAndATapPlacesFood() throws Exception {
		start();
		device.waitSeconds(2.4);
		// The first automatic drop comes at 2.5 s: none at 2.4 s, one by 2.6 s.
		assertEquals(0, device.foodInTank());
		device.waitSeconds(0.2);
		assertEquals(1, device.foodInTank());
		device.tap(100, 300);
		assertEquals(2, device.foodInTank());
		// Index 1 is the food from the tap, since the automatic drop came first.
		Sprite food = device.scene().getGameObject(1);
		assertTrue(Math.abs(food.getX() - 100) <= 50 && Math.abs(food.getY() - 300) <= 50);
	}

	@Test
	public void feederTakesFoodFromItsBagThenFallsBackAndFollowsItsTools() throws Exception {
		start();
		Feeder feeder = device.scene().getFeeder();
		feeder.addFood(SmallFood.class, 1);
		feeder.setFeederAmount(new Feeder.FeederAmount(1, 2));
		feeder.setFeederCooldown(new Feeder.FeederCooldown(1, 1f));
		device.tap(100, 300);
		// The tap places two pieces. The first comes from the bag's single SmallFood, and the
		// second falls back to VerySmallFood once the bag is empty.
		assertTrue(device.scene().getGameObject(0) instanceof SmallFood);
		assertTrue(device.scene().getGameObject(1) instanceof VerySmallFood);
		// A bag entry that is used up is removed, not left at 0.
		assertNull(feeder.getFoodCounter(SmallFood.class));
		device.waitSeconds(3.6);
		// After 3.6 s with the new amount and cooldown, the tank holds 6 pieces in all, the tap's
		// 2 included.
		assertEquals(6, device.foodInTank());
	}

	@Test
	public void eggFromTheSideBarHatchesThreePrymosAndComesBack() throws Exception {
		start();
		device.tapButton("sidebar");
		device.waitSeconds(0.5);
		assertTrue(device.describe().contains("Sidebar"));
		device.click("OK");
		device.tapButton("VitalionEgg");
		device.tap(80, 240);
		// Placing the egg uses one of a stack of three.
		assertEquals(2, eggs());
		device.waitSeconds(5.1);
		assertTrue(device.describe().contains("Dividing"));
		device.click("OK");
		device.waitSeconds(1.1);
		assertEquals(3, device.creatures(Prymo.class).size());
		// the hatched egg has left the physics world too
		assertEquals(0, device.strayConnectors());
		device.waitSeconds(14);
		assertFalse(device.buttons().containsKey("VitalionEgg"));
		device.waitSeconds(11);
		// One egg comes back, and another 31 s adds none.
		assertEquals(3, eggs());
		device.waitSeconds(31);
		assertEquals(3, eggs());
	}

	@Test
	public void prymoEatsFoodItSeesGrowsAndDivides() throws Exception {
		start();
		Creature prymo = add(Prymo.class, 140, 200);
		for (int i = 0; i < 60; i++) {
			device.tap(150, 300);
		}
		device.waitSeconds(30);
		assertTrue(device.creatures(Prymo.class).size() >= 2);
		assertEquals(0, device.strayConnectors());
		// Each level up gives 2 XP and a division gives 10, so three levels and a division give at
		// least 16.
		assertTrue(xp() >= 3 * 2 + 10);
		assertEquals(3, prymo.getEvolutionAttributes().level);
	}

	@Test
	public void wanderingVitalionsHeadEveryWay() throws Exception {
		start();
		Creature[] prymos = new Creature[40];
		for (int i = 0; i < prymos.length; i++) {
			// Eight columns 50 px apart and five rows 120 px apart; for example, i = 39 lands at
			// (390, 580).
			prymos[i] = add(Prymo.class, 40 + i % 8 * 50, 100 + i / 8 * 120);
		}
		device.waitSeconds(2);
		// up-right (0 to 90 degrees) and down-left (-180 to -90) take a direction whose parts differ in sign
		int mixed = 0;
		for (Creature prymo : prymos) {
			float rotation = prymo.getRotation();
			mixed += rotation > 0 && rotation < 90 || rotation > -180 && rotation < -90 ? 1 : 0;
		}
		// Five of 40 is the floor, which leaves room for random headings but fails if the
		// mixed-sign quadrants are never chosen.
		assertTrue(mixed + " of 40", mixed >= 5);
	}

	@Test
	public void vitalionsTurnBackToTheCentreAfterHittingAWall() throws Exception {
		start();
		Creature[] prymos = new Creature[6];
		for (int i = 0; i < prymos.length; i++) {
			// x runs from -60 to -40, so every Prymo starts left of the edge and must turn back
			// in.
			prymos[i] = add(Prymo.class, -60 + i * 4, 60 + i * 60);
		}
		device.waitSeconds(2);
		for (Creature prymo : prymos) {
			assertTrue(prymo.getX() > 0);
		}
	}

	@Test
	public void growthLevelsUpAtItsThresholdAndMitosisKeepsToPrymos() throws Exception {
		start();
		Creature prymo = add(Prymo.class, 100, 100);
		Creature atanis = add(Atanis.class, 200, 300);
		float scale = prymo.getScaleX();
		// The level threshold here is 20 points: 19 points leave level 0 and the 20th gives level
		// 1.
		prymo.addGrowthPoints(19, true);
		assertEquals(0, prymo.getEvolutionAttributes().level);
		prymo.addGrowthPoints(1, true);
		assertEquals(1, prymo.getEvolutionAttributes().level);
		assertEquals(2, xp());
		assertTrue(prymo.getScaleX() > scale);
		// Two more levels bring the Prymo to 3, where it divides. The XP comes to 2 per level plus
		// 10 for the division, which makes 16.
		prymo.addGrowthPoints(20, true);
		prymo.addGrowthPoints(20, true);
		device.waitSeconds(1.1);
		assertEquals(2, device.creatures(Prymo.class).size());
		assertEquals(2 + 2 + 2 + 10, xp());
		assertEquals(4, device.creatures(Prymo.class).get(1).daughterCells);
		for (int i = 0; i < 10; i++) {
			atanis.addGrowthPoints(45, true);
		}
		device.waitSeconds(1.1);
		assertEquals(10, atanis.getEvolutionAttributes().level);
		// 450 points bring the Atanis to level 10, yet it stays one, because division is kept to
		// Prymos.
		assertEquals(1, device.creatures(Atanis.class).size());
	}

	@Test
	public void noMoreThanAHundredVitalions() throws Exception {
		start();
		for (int i = 0; i < 101; i++) {
			// Ten columns 28 px apart and eleven rows 35 px apart; the 101st Prymo is the one over
			// the cap.
			add(Prymo.class, 20 + (i % 10) * 28, 60 + (i / 10) * 35);
		}
		device.waitSeconds(0.1);
		assertEquals(100, device.creatures(Prymo.class).size());
	}

	@Test
	public void glowingGeneratorsGiveGenesAndEggsWhenTapped() throws Exception {
		start();
		Creature atanis = add(Atanis.class, 10, 10);
		Creature jellyfish = add(Jellyfish.class, 200, 10);
		Creature calpo = add(Calpo.class, 130, 250);
		Creature hatchery = add(Hatchery.class, 150, 430);
		for (Creature generator : new Creature[] { atanis, jellyfish, calpo, hatchery }) {
			// 43200 is set off each cooldown so that all four glow at once.
			generator.decreaseCooldownBy(43200);
		}
		device.waitSeconds(0.1);
		assertTrue(device.describe().contains("Vitalion glows"));
		device.click("OK");
		for (Creature generator : new Creature[] { atanis, jellyfish, calpo, hatchery }) {
			assertTrue(generator.isGlowing());
			device.tapButton(generator.getClass().getSimpleName());
			assertFalse(generator.isGlowing());
		}
		// Three generators pay 300, 100 and 150 genes. The eggs are the three the game starts
		// with, as the egg test shows, plus three from a generator.
		assertEquals(300 + 100 + 150, genes());
		assertEquals(3 + 3, eggs());
	}

	@Test
	public void generatorGlowsAfterItsCooldownAndATapReachesIt150PixelsAway() throws Exception {
		start();
		Creature atanis = add(Atanis.class, 20, 100);
		// This leaves 1 s of cooldown: the Atanis is still dark at 0.5 s and glowing by 1.1 s.
		atanis.decreaseCooldownBy(21600 - 1);
		device.waitSeconds(0.5);
		assertFalse(atanis.isGlowing());
		device.waitSeconds(0.6);
		device.click("OK");
		assertTrue(atanis.isGlowing());
		// 155 px is beyond the 150 px reach, so this tap collects nothing; the next, at 145 px,
		// does.
		device.tap(atanis.getX() + 155, atanis.getY());
		assertTrue(atanis.isGlowing());
		device.tap(atanis.getX() + 145, atanis.getY());
		assertFalse(atanis.isGlowing());
		assertEquals(300, genes());
		boolean floating = false;
		for (int i = 0; i < device.scene().getChildCount(); i++) {
			floating |= device.scene().getChildByIndex(i) instanceof Text
					&& "300 Genes".equals(((Text) device.scene().getChildByIndex(i)).getText().toString());
		}
		assertTrue(floating);
	}
}
