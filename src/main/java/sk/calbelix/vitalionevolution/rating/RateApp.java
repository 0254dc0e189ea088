package sk.calbelix.vitalionevolution.rating;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.Date;

/**
 * Rating function of the game. This asks the user to rate the game in market
 * after several (5) days since the first run. If the user chooses to rate
 * later, current time is saved as {@link #FIRST_RUN_TIME} and the popup will
 * reappear after another {@link #FIVE_DAYS_IN_MILLIES}. After the user rates
 * the game or refuses to, {@link #RATED} is set and the popup will not
 * reappear.
 */
public class RateApp {

	public static final String FIRST_RUN_TIME = "firstRunTime";
	public static final String RATED = "rated";
	public static final String FIRST_RUN_TIME_SAVED = "saved";

	/**
	 * Milliseconds in five days
	 */
	static final long FIVE_DAYS_IN_MILLIES = 5L * 24L * 60L * 60L * 1000L;
	/**
	 * Keeps the passed context for the later network check and activity start.
	 */
	private Context context;
	private SharedPreferences prefs;

	public RateApp(Context context) {
		this.context = context;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The start time is written only once, and the separate flag allows RateActivity to
		// overwrite FIRST_RUN_TIME later without this constructor resetting it.
		if (!prefs.getBoolean(FIRST_RUN_TIME_SAVED, false)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong(FIRST_RUN_TIME, System.currentTimeMillis());
			editor.putBoolean(FIRST_RUN_TIME_SAVED, true);
			editor.commit();
		}
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Determines, if {@link RateActivity} should be shown to the player. This
	 * will only be true after 5 days and only if {@link #RATED} is not set.
	 * Additionally the popup will not show up if no internet connection is
	 * available.
	 */
	public void promptDialog() {
		if (!prefs.getBoolean(RATED, false)) {

			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());
			long currentTime = cal.getTimeInMillis();

			// If no time is stored, the default of now gives a difference of 0, so the dialog is
			// not shown.
			long firstRuntime = prefs.getLong(FIRST_RUN_TIME, currentTime);
			// The comparison is strict, so exactly 5 days (432,000,000 ms) is not yet enough.
			if ((currentTime - firstRuntime) > FIVE_DAYS_IN_MILLIES) {
				// Without a connection the dialog is skipped on this call, and promptDialog()
				// checks again the next time it runs.
				if (isNetworkAvailable()) {
					showDialog();
				}
			}
		}
	}

	/**
	 * Shows the {@link RateActivity}
	 */
	public void showDialog() {
		Intent intent = new Intent(context, RateActivity.class);
		// The context may be the wallpaper service, which needs a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
