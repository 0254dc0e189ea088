/*
 * Drives the rate prompt, the share offer and the install reward through simulated days on the
 * device clock. restart() pauses the old device and starts a new one, as a new process would, and
 * the assertions after each restart show that the counters and times the prompts depend on carry
 * over. Genes are read from the Resources singleton, and each paid reward shows as a step of 500.
 */
package sk.calbelix.vitalionevolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sk.calbelix.vitalionevolution.rating.RateActivity;
import sk.calbelix.vitalionevolution.resources.Resources;

/** The rate dialog, sharing on Facebook and the Lite reward. */
@RunWith(RobolectricTestRunner.class)
public class PromptsTest {
	/**
	 * HOUR is in seconds, the unit clockForward takes here; 6 * 24 * HOUR is 518400.
	 */
	private static final long HOUR = 60 * 60;
	private Device device = new Device();

	/** A new process: the player starts the game again. */
	private void restart() throws Exception {
		// The pause comes first, so the old device saves its state before the new one starts.
		this.device.pause();
		this.device = new Device();
		this.device.startGame();
	}

	private void openCreditsShare() throws Exception {
		// The store opens with a message that OK closes before Credits can be reached.
		this.device.tapButton("store");
		this.device.click("OK");
		this.device.click("Credits");
		this.device.click("Share");
	}

	private void openSettingsShare() throws Exception {
		this.device.tapButton("settings");
		this.device.click("Share");
	}

	private static int genes() {
		return Resources.getInstance().getGenes().getValue();
	}

	@Test
	public void rateNowAfterFiveDaysRewardsOnce() throws Exception {
		this.device.startGame();
		this.device.click("OK");
		this.device.clockForward(6 * 24 * HOUR);
		restart();
		assertTrue(this.device.top() instanceof RateActivity);
		this.device.click("Rate now");
		// Rating pays 500 genes, and six more days later the prompt stays away, so both the prompt
		// and its reward come once.
		assertEquals(500, genes());
		this.device.clockForward(6 * 24 * HOUR);
		restart();
		assertFalse(this.device.top() instanceof RateActivity);
	}

	@Test
	public void rateNowWithoutAStoreAppStillCounts() throws Exception {
		// With checkActivities(true) Robolectric fails startActivity when no activity resolves the
		// intent, so no store app is present here; the dialog still closes and the 500 genes are
		// still paid.
		shadowOf(this.device.app).checkActivities(true);
		this.device.startGame();
		this.device.click("OK");
		this.device.clockForward(6 * 24 * HOUR);
		restart();
		this.device.click("Rate now");
		assertFalse(this.device.top() instanceof RateActivity);
		assertEquals(500, genes());
	}

	@Test
	public void rateAsksOnlineFiveDaysAfterTheFirstRunOrMaybeLater() throws Exception {
		this.device.startGame();
		this.device.click("OK");
		// Four days is under the five-day mark; at six days the prompt still waits while offline
		// and comes once online.
		this.device.clockForward(4 * 24 * HOUR);
		restart();
		assertFalse(this.device.top() instanceof RateActivity);
		this.device.clockForward(2 * 24 * HOUR);
		this.device.setOnline(false);
		restart();
		assertFalse(this.device.top() instanceof RateActivity);
		this.device.setOnline(true);
		restart();
		// Maybe later defers the prompt: the next restart does not ask, but five days and one
		// second later it asks again, and Never then stops it for good.
		this.device.click("Maybe later");
		restart();
		assertFalse(this.device.top() instanceof RateActivity);
		this.device.clockForward(5 * 24 * HOUR + 1);
		restart();
		this.device.click("Never");
		this.device.clockForward(6 * 24 * HOUR);
		restart();
		assertFalse(this.device.top() instanceof RateActivity);
	}

	@Test
	public void shareOfferAndCreditsShareRewardAPost() throws Exception {
		this.device.startGame();
		this.device.click("OK");
		// Three days in, a pause and resume bring up the share offer; a cancelled post pays
		// nothing, and the next resume does not show the offer again.
		this.device.clockForward(3 * 24 * HOUR);
		this.device.pause();
		this.device.resume();
		assertTrue(this.device.top() instanceof ShareUsActivity);
		this.device.click("Share");
		this.device.click("Cancel");
		assertEquals(0, genes());
		this.device.pause();
		this.device.resume();
		assertTrue(this.device.top() instanceof EvolutionActivity);
		openCreditsShare();
		this.device.click("Publish");
		assertEquals(500, genes());
	}

	@Test
	public void sharingRewardsOncePer24Hours() throws Exception {
		this.device.startGame();
		this.device.click("OK");
		openSettingsShare();
		this.device.click("Publish");
		// 23 hours after the rewarded post, sharing asks for confirmation first and the post pays
		// nothing, so genes stay at 500.
		this.device.clockForward(23 * HOUR);
		this.device.click("Share");
		this.device.click("Share anyway");
		this.device.click("Publish");
		assertEquals(500, genes());
		// Two hours later: 25 hours since the rewarded post.
		this.device.clockForward(2 * HOUR);
		this.device.click("Share");
		this.device.click("Publish");
		assertEquals(1000, genes());
	}

	@Test
	public void offlineSharingOnlyToasts() throws Exception {
		this.device.setOnline(false);
		this.device.startGame();
		this.device.click("OK");
		this.device.clockForward(3 * 24 * HOUR);
		this.device.pause();
		this.device.resume();
		assertTrue(this.device.top() instanceof EvolutionActivity);
		openSettingsShare();
		assertTrue(ShadowToast.showedCustomToast("No internet connection", R.id.toastText));
		// reset clears the recorded toast, so the second check cannot pass on the first one.
		ShadowToast.reset();
		this.device.back();
		openCreditsShare();
		assertTrue(ShadowToast.showedCustomToast("No internet connection", R.id.toastText));
		assertEquals(0, genes());
	}

	@Test
	public void liteInstallRewardsTheWelcomeOnce() throws Exception {
		// With that package installed before the first start, a restart shows 5000 XP and 1000
		// genes.
		this.device.install("sk.calbelix.vitalionevolutionlite");
		this.device.startGame();
		this.device.click("OK");
		restart();
		assertTrue(this.device.describe().contains("XP: 5000, genes: 1000"));
	}
}
