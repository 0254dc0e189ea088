/*
 * Shows a three-choice dialog asking the player to rate the game and saves the answer in the
 * default shared preferences, whose RATED and FIRST_RUN_TIME keys RateApp reads before prompting
 * again. "Rate now" opens the store page, marks the game rated and grants 500 genes. "Maybe later"
 * restarts the five-day wait. "Never" marks the game rated with no reward.
 */
package sk.calbelix.vitalionevolution.rating;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import sk.calbelix.vitalionevolution.ManagedActivity;
import sk.calbelix.vitalionevolution.resources.Resources;
import sk.calbelix.vitalionevolution.ui.android.ManagedAlertDialog;

/**
 * Activity, which will ask the players to rate the app in the store.
 * 
 * @see ManagedActivity
 * 
 */
public class RateActivity extends ManagedActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final RateActivity context = this;
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		ManagedAlertDialog.Builder builder = new ManagedAlertDialog.Builder(
				this);
		builder.setMessage("Do you enjoy playing this game? We hope that you do.\nPlease rate us and we will reward you with 500 genes.");
		builder.setPositiveButton("Rate now", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					context.startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id="
									+ context.getPackageName())));
				} catch (final ActivityNotFoundException e) {
					// No store app on the device: the answer and the reward still count.
				}
				prefs.edit().putBoolean(RateApp.RATED, true).commit();
				// The gene cap of 50000 set in Resources applies, so the reward can be cut short:
				// at 49800 genes only 200 are added.
				Resources.getInstance().increaseGenes(new Resources.Gene(500));
				finish();
			}
		});

		builder.setNeutralButton("Maybe later", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Storing the current time makes promptDialog wait five more days, counted from
				// this click.
				prefs.edit()
						.putLong(RateApp.FIRST_RUN_TIME,
								System.currentTimeMillis()).commit();
				finish();
			}
		});

		builder.setNegativeButton("Never", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				prefs.edit().putBoolean(RateApp.RATED, true).commit();
				finish();
			}
		});
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning true consumes Back, so the player must pick one of the buttons; other
				// keys pass through.
				return (keyCode == KeyEvent.KEYCODE_BACK);
			}
		});
		builder.show();
	}
}
