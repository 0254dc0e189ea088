package sk.calbelix.vitalionevolution.facebook;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import sk.calbelix.vitalionevolution.resources.Resources;

/**
 * The post links to this app's store page, and a successful share may grant genes.
 */
public class VitalionEvolutionFacebookPostData extends FacebookPostData {

	public VitalionEvolutionFacebookPostData(final Activity activity) {

		setLink("https://play.google.com/store/apps/details?id=" + activity.getPackageName());

		setOnPostToWallListener(new OnPostToWallListener() {

			@Override
			public void onSuccess() {

				final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);

				final long lastShareTime = preferences.getLong(FacebookActivity.SHARE_TIME, 0);

				// The reward of 500 genes is granted at most once per 24 hours. A stored time of 0
				// means "never shared", so the first share always pays.
				// The time of the rewarded share is saved, so the 24 hours count from the reward.
				if (System.currentTimeMillis() - lastShareTime > FacebookActivity.ONE_DAY) {
					Resources.getInstance().increaseGenes(new Resources.Gene(500));
					preferences.edit().putLong(FacebookActivity.SHARE_TIME, System.currentTimeMillis()).commit();
				}

			}

			@Override
			public void onError() {}

			@Override
			public void onCancel() {}

		});

	}

}
