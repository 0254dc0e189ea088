/*
 * Drives a full game session through Device to check the store's tabs and its one-time tutorials.
 * Each test starts the game, dismisses dialogs by clicking their labels, and acts on the store. It
 * then checks two things: substrings of the device's text description, and the Resources singleton
 * and scene state behind that text. The helpers put money and vitalions in place before the store
 * is used. The Resources singleton is shared, so both the screen and the state asserts read it.
 */
package sk.calbelix.vitalionevolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.creatures.specific.Morphus;
import sk.calbelix.vitalionevolution.creatures.specific.Prymo;
import sk.calbelix.vitalionevolution.facebook.FacebookActivity;
import sk.calbelix.vitalionevolution.gameobjects.food.LargeFood;
import sk.calbelix.vitalionevolution.gameobjects.food.VeryLargeFood;
import sk.calbelix.vitalionevolution.gameutilities.Feeder;
import sk.calbelix.vitalionevolution.items.LargeFoodDisplay;
import sk.calbelix.vitalionevolution.rating.RateActivity;
import sk.calbelix.vitalionevolution.resources.Resources;
import sk.calbelix.vitalionevolution.store.evolution.Evolution;
import sk.calbelix.vitalionevolution.ui.andengine.ButtonSprite;
import sk.calbelix.vitalionevolution.ui.andengine.ItemButton;
import sk.calbelix.vitalionevolution.ui.background.specific.Background01;
import sk.calbelix.vitalionevolution.utils.CreatureBuilder;

/** The store's tabs and the tutorials; and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	/**
	 * JUnit 4 makes a new StoreTest instance for each test method, so every test drives its own
	 * Device.
	 */
	private final Device device = new Device();

	/** Starts the game with the genes and XP given (as the game's rewards give them) and opens the store. */
	private void openStore(int genes, int xp) throws Exception {
		device.startGame();
		// Starting the game shows the welcome tutorial, as the tutorial test checks, so this OK
		// closes it before the store button can be tapped.
		device.click("OK");
		// Genes and XP are added after the start, on top of what the game begins with, so later
		// gene asserts count from there.
		Resources.getInstance().increaseGenes(new Resources.Gene(genes));
		Resources.getInstance().increaseXP(new Resources.XP(xp));
		device.tapButton("store");
		// The store opens with its own welcome tutorial, which this OK closes, so every test
		// begins on the bare store tabs.
		device.click("OK");
	}

	/**
	 * Asserts match substrings of this text, so a change of label or wording in the game breaks
	 * them even if behaviour is unchanged.
	 */
	private String screen() {
		return device.describe();
	}

	private int genes() {
		return Resources.getInstance().getGenes().getValue();
	}

	/**
	 * The level is written straight into the creature after building, skipping growth, so the
	 * store sees a vitalion of that size at once; the creature is placed at (160, 240).
	 */
	private Creature add(Class<? extends Creature> species, int level) {
		Creature creature = CreatureBuilder.build(species, 160, 240, 0);
		creature.getEvolutionAttributes().level = level;
		device.scene().attachChild(creature);
		return creature;
	}

	@Test
	public void vitalionsAreBoughtMergedAndSold() throws Exception {
		openStore(600, 0);
		device.click("Vitalions");
		// Buying starts with only 600 genes, and three buys must leave exactly 0.
		assertTrue(screen().contains("| Tier 0 [Prymo]"));
		for (int i = 0; i < 3; i++) {
			device.click("Prymo");
			device.click("Buy");
		}
		assertEquals(0, genes());
		assertTrue(screen().contains("XP: 0   Genes: 0"));
		device.back();
		// Bought vitalions are not in the tank at once; after 5.5 s all three Prymos are there.
		device.waitSeconds(5.5);
		assertEquals(3, device.creatures(Prymo.class).size());

		device.tapButton("store");
		device.click("Morphus");
		device.click("Merge");
		assertTrue(screen().contains("You have merged your first vitalion"));
		device.click("OK");
		device.back();
		// Merging takes time: only after 15 min 10 s are the three Prymos gone and a Morphus in
		// their place.
		device.waitSeconds(15 * 60 + 10);
		assertEquals(0, device.creatures(Prymo.class).size());
		Creature morphus = device.creatures(Morphus.class).get(0);

		// Level 5 is set directly so that the Morphus counts as at max size; selling it then
		// brings 100 genes.
		morphus.getEvolutionAttributes().level = 5;
		device.tapButton("store");
		device.click("Morphus");
		assertTrue(screen().contains("| At max size: 1"));
		device.click("Sell");
		assertEquals(100, genes());
		assertTrue(screen().contains("Genes: 100") && screen().contains("Selling vitalions requires them to be adult"));
		device.click("OK");
		device.back();
		device.waitSeconds(0.1);
		assertTrue(device.creatures(Morphus.class).isEmpty());
	}

	@Test
	public void sellPriceFallsWithSizeAndOnlyAdultsSell() throws Exception {
		// Starting from 0 genes, the first sale brings 90 and the second 80, both below the 100 a
		// level 5 Morphus brought above. The third sale finds none of the three left counting as
		// adult.
		openStore(0, 0);
		add(Morphus.class, 3);
		add(Morphus.class, 4);
		add(Morphus.class, 2);
		device.click("Morphus");
		device.click("Sell");
		// This OK closes the dialog that follows the first sale; the later sales are not followed
		// by one.
		device.click("OK");
		assertEquals(90, genes());
		device.click("Morphus");
		device.click("Sell");
		assertEquals(170, genes());
		device.click("Morphus");
		device.click("Sell");
		assertEquals(170, genes());
		assertTrue(screen().contains("toast: No adult Morphus to sell"));
	}

	@Test
	public void tiersUnlockWithXpAfterThePreviousTierOfTheirBranch() throws Exception {
		openStore(0, 4500);
		// Before unlocking, the tier 3 branch shows its price but no Unlock button.
		assertTrue(screen().contains("| Tier 2 1500 XP [Unlock] [Gistrod] [Bale] | Tier 2 1500 XP [Unlock] [Cupcake] | Tier 3 3000 XP [Balerin]"));
		// The first Unlock on screen belongs to the Gistrod and Bale tier, and it spends 1500 of
		// the 4500 XP.
		device.click("Unlock");
		assertEquals(3000, Resources.getInstance().getXP().getValue());
		assertTrue(screen().contains("XP: 3000 "));
		// Once its branch's tier 2 is open, tier 3 gets an Unlock button, while the other tier 2
		// stays locked.
		assertTrue(screen().contains("| Tier 2 [Gistrod] [Bale] | Tier 2 1500 XP [Unlock] [Cupcake] | Tier 3 3000 XP [Unlock] [Balerin]"));

		for (int i = 0; i < 3; i++) {
			add(Prymo.class, 0);
		}
		// With this unlock state, three level 0 Prymos in the scene give two available evolutions.
		assertEquals(2, Evolution.checkForAvailableEvolutions(device.scene()).size());
	}

	@Test
	public void foodPacksGoIntoTheFeedersBagForTheirGenes() throws Exception {
		openStore(300, 0);
		device.click("Food");
		device.click("Large food");
		device.click("1000x for 208 Genes");
		device.click("OK");
		// 300 genes minus the 208 for the large pack leaves 92.
		assertEquals(92, genes());
		assertTrue(screen().contains("Genes: 92") && screen().contains("Remaining food is displayed on the sidebar"));
		device.click("OK");
		Feeder feeder = device.scene().getFeeder();
		assertEquals(1000, feeder.getFoodCounter(LargeFood.class).count);

		device.click("Very large food");
		device.click("10000x for 1650 Genes");
		device.click("OK");
		assertTrue(screen().contains("You don't have enough genes. Required: 1650 Genes"));
		device.click("OK");
		assertEquals(92, genes());
		// A refused purchase adds no counter at all, so the lookup gives null rather than a count
		// of 0.
		assertNull(feeder.getFoodCounter(VeryLargeFood.class));
		device.click("Small food");
		device.click("OK");
		// The small food pack takes the genes from 92 to 78, 14 genes here.
		assertEquals(78, genes());

		device.back();
		// The short wait lets the scene update after leaving the store, before the side bar
		// buttons are read.
		device.waitSeconds(0.1);
		String shown = null;
		// If several buttons show large food, the last one found is compared.
		for (ButtonSprite button : device.scene().buttons) {
			if (button instanceof ItemButton && ((ItemButton) button).item instanceof LargeFoodDisplay) {
				shown = ((ItemButton) button).text.getText().toString();
			}
		}
		assertEquals(String.valueOf(feeder.getFoodCounter(LargeFood.class).count), shown);
	}

	@Test
	public void toolsUpgradeTheFeederInChains() throws Exception {
		openStore(3000, 0);
		device.click("Tools");
		assertTrue(screen().contains("| Awesome feeder | Cost: 1000 Genes Places 2 pieces of food | Stone timer"));
		device.click("Awesome feeder");
		device.click("Yes");
		assertEquals(2000, genes());
		// After the Awesome feeder, the feeder places 2 pieces, and the list offers the next tool
		// in the chain in its place.
		assertEquals(2, device.scene().getFeeder().getFeederAmount().amount);
		assertTrue(screen().contains("Genes: 2000 ") && screen().contains("| Crazy feeder | Cost: 3000 Genes Places 3 pieces of food | Stone timer"));
		assertFalse(screen().contains("Awesome feeder"));
		device.click("Crazy feeder");
		assertTrue(screen().contains("You don't have enough genes. Required: 3000 Genes"));
		device.click("OK");
		// A refused tool purchase leaves the genes at 2000.
		assertEquals(2000, genes());
	}

	@Test
	public void themesNeedTheirXpAndTheSetOneStaysAfterARestart() throws Exception {
		openStore(0, 1000);
		device.click("Themes");
		device.click("Glass");
		// 1000 XP is below the 2400 that Glass asks for, so it is refused.
		assertTrue(screen().contains("You don't have enough XP. Required: 2400 XP"));
		device.click("OK");
		device.click("Green background");
		device.click("Yes");
		assertTrue(device.scene().getBackground() instanceof Background01);
		device.back();
		// After this pause and the restart that follows, the scene still shows the chosen
		// background.
		device.pause();
		device.startGame();
		assertTrue(device.scene().getBackground() instanceof Background01);
	}

	@Test
	public void creditsOpenTheirPagesAndScreensOnlyWhenOnline() throws Exception {
		openStore(0, 0);
		device.click("Credits");
		assertTrue(screen().contains("| Like us | Share | Rate us | Calbelix"));
		device.click("Like us");
		// Opened intents are kept in order in device.opened, so index 0 is the first page opened
		// and index 1 the second.
		assertEquals("http://www.facebook.com/examplestudio", device.opened.get(0).getDataString());
		device.click("Calbelix");
		assertEquals("http://www.examplestudio.example", device.opened.get(1).getDataString());
		device.click("Rate us");
		assertTrue(device.top() instanceof RateActivity);
		device.click("Maybe later");
		device.click("Share");
		assertTrue(device.top() instanceof FacebookActivity);
		device.click("Cancel");

		device.setOnline(false);
		device.click("Like us");
		// Offline, the like button opens nothing, so the list still holds the two intents from
		// before.
		assertEquals(2, device.opened.size());
		device.click("Rate us");
		// Offline, rating stays on the store and shows a toast instead of the rate screen.
		assertTrue(device.top() instanceof StoreActivity);
		assertTrue(screen().contains("toast: No internet connection"));
	}

	@Test
	public void tutorialsShowOnceOverTheStoreOrOnTheirOwnScreen() throws Exception {
		device.startGame();
		assertTrue(device.top() instanceof MessageActivity);
		assertTrue(screen().contains("dialog: | Welcome | Welcome."));
		// Robolectric's shadow tells which drawable resource the dialog's image was made from.
		ImageView image = (ImageView) device.shownDialog().findViewById(R.id.imageView);
		assertEquals(R.drawable.tutorial_01, shadowOf(image.getDrawable()).getCreatedFromResId());
		device.click("OK");

		device.tapButton("store");
		assertTrue(device.top() instanceof StoreActivity);
		assertTrue(screen().contains("dialog: | Welcome to the store."));
		device.click("OK");
		device.click("Morphus");
		// The first Merge, with no vitalions in the tank, brings up the merge tutorial.
		device.click("Merge");
		assertTrue(screen().contains("with the exception of Prymo. | Try not to merge all your Prymos"));
		device.click("OK");
		device.click("Morphus");
		device.click("Merge");
		// The second Merge shows no dialog, only the toast, since the tutorial was already seen;
		// reopening the store likewise shows its welcome no more.
		assertNull(device.shownDialog());
		assertTrue(screen().contains("toast: Not enough adult vitalions to merge"));
		device.back();
		device.tapButton("store");
		assertNull(device.shownDialog());
	}
}
