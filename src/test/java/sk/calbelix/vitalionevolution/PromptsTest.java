package sk.calbelix.vitalionevolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import sk.calbelix.vitalionevolution.facebook.FacebookActivity;
import sk.calbelix.vitalionevolution.rating.RateActivity;
import sk.calbelix.vitalionevolution.rating.RateApp;
import sk.calbelix.vitalionevolution.resources.Resources;

/** Jobs 17, 18 and 20: the rate dialog, sharing on Facebook and the Lite reward. */
@RunWith(RobolectricTestRunner.class)
public class PromptsTest {
	private static final long HOUR = 60 * 60 * 1000;
	private Device device = new Device();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	/** The game as first started the given hours ago. */
	private void firstRunHoursAgo(long hours) {
		this.prefs.edit().putBoolean(RateApp.FIRST_RUN_TIME_SAVED, true)
				.putLong(RateApp.FIRST_RUN_TIME, System.currentTimeMillis() - hours * HOUR).commit();
	}

	/** A new process: the player starts the game again. */
	private void restart() throws Exception {
		this.device.pause();
		this.device = new Device();
		this.device.startGame();
	}

	private void setOnline(boolean online) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	private void openCreditsShare() throws Exception {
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
		firstRunHoursAgo(6 * 24);
		restart();
		assertTrue(this.device.top() instanceof RateActivity);
		this.device.click("Rate now");
		assertEquals(500, genes());
		firstRunHoursAgo(12 * 24);
		restart();
		assertFalse(this.device.top() instanceof RateActivity);
	}

	@Test
	public void rateAsksOnlineFiveDaysAfterTheFirstRunOrMaybeLater() throws Exception {
		this.device.startGame();
		this.device.click("OK");
		firstRunHoursAgo(4 * 24);
		restart();
		assertFalse(this.device.top() instanceof RateActivity);
		firstRunHoursAgo(6 * 24);
		setOnline(false);
		restart();
		assertFalse(this.device.top() instanceof RateActivity);
		setOnline(true);
		restart();
		this.device.click("Maybe later");
		restart();
		assertFalse(this.device.top() instanceof RateActivity);
		firstRunHoursAgo(5 * 24 + 1);
		restart();
		this.device.click("Never");
		firstRunHoursAgo(12 * 24);
		restart();
		assertFalse(this.device.top() instanceof RateActivity);
	}

	@Test
	public void shareOfferAndCreditsShareRewardAPost() throws Exception {
		firstRunHoursAgo(3 * 24);
		this.device.startGame();
		this.device.click("OK");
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
		this.prefs.edit().putLong(FacebookActivity.SHARE_TIME, System.currentTimeMillis() - 23 * HOUR).commit();
		this.device.startGame();
		this.device.click("OK");
		openSettingsShare();
		this.device.click("Share anyway");
		this.device.click("Publish");
		assertEquals(0, genes());
		// Two hours later: 25 hours since the rewarded post.
		this.prefs.edit().putLong(FacebookActivity.SHARE_TIME, this.prefs.getLong(FacebookActivity.SHARE_TIME, 0) - 2 * HOUR).commit();
		this.device.click("Share");
		this.device.click("Publish");
		assertEquals(500, genes());
	}

	@Test
	public void offlineSharingOnlyToasts() throws Exception {
		firstRunHoursAgo(3 * 24);
		setOnline(false);
		this.device.startGame();
		this.device.click("OK");
		assertTrue(this.device.top() instanceof EvolutionActivity);
		openSettingsShare();
		assertTrue(ShadowToast.showedCustomToast("No internet connection", R.id.toastText));
		ShadowToast.reset();
		this.device.back();
		openCreditsShare();
		assertTrue(ShadowToast.showedCustomToast("No internet connection", R.id.toastText));
		assertEquals(0, genes());
	}

	@Test
	public void liteInstallRewardsTheWelcomeOnce() throws Exception {
		PackageInfo lite = new PackageInfo();
		lite.packageName = "sk.calbelix.vitalionevolutionlite";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(lite);
		this.device.startGame();
		this.device.click("OK");
		restart();
		assertTrue(this.device.describe().contains("XP: 5000, genes: 1000"));
	}
}
