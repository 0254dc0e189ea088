/*
 * Credits screen with four image buttons: one opens the studio's Facebook page, one shares the
 * game on Facebook, one rates it and one opens the studio website. A single click handler serves
 * all four buttons, switching on the view id, and acts only when the network check passes;
 * otherwise it shows a no-connection toast. The rate button is hidden once the stored rated flag
 * is set.
 */
package sk.calbelix.vitalionevolution.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import sk.calbelix.vitalionevolution.R;
import sk.calbelix.vitalionevolution.facebook.FacebookActivity;
import sk.calbelix.vitalionevolution.facebook.VitalionEvolutionFacebookPostData;
import sk.calbelix.vitalionevolution.rating.RateApp;
import sk.calbelix.vitalionevolution.ui.android.ManagedToast;

public class CreditsFragment extends ManagedFragment implements View.OnClickListener {

	private ImageView like, share, rate, calbelix;

	@Override
	public void onClick(View v) {
		// RateApp is built on every click, mainly for its network check; only the rate case uses
		// its dialog.
		final RateApp rateApp = new RateApp(activity);

		if (rateApp.isNetworkAvailable()) {

			switch (v.getId()) {
				case R.id.likeButton:
					final Intent likeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/examplestudio"));
					activity.startActivity(likeIntent);
					break;
				case R.id.shareButton:
					// The post data carries the listener that grants the share reward; share also
					// checks the network on its own.
					FacebookActivity.share(activity, new VitalionEvolutionFacebookPostData(activity));
					break;
				case R.id.rateButton:
					rateApp.showDialog();
					break;
				case R.id.calbelixButton:
					final Intent calbelixIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.examplestudio.example"));
					activity.startActivity(calbelixIntent);
					break;
			}

		} else {
			ManagedToast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public View onCreateManagedView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		final View v = inflater.inflate(R.layout.credits, container, false);

		like = (ImageView) v.findViewById(R.id.likeButton);
		share = (ImageView) v.findViewById(R.id.shareButton);
		rate = (ImageView) v.findViewById(R.id.rateButton);
		calbelix = (ImageView) v.findViewById(R.id.calbelixButton);

		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		// Once the app has been rated, the rate button is hidden with its word and disabled but
		// keeps its space in the layout.
		if (preferences.getBoolean(RateApp.RATED, false)) {
			rate.setEnabled(false);
			((View) rate.getParent()).setVisibility(View.INVISIBLE);
		}

		// All four buttons use this fragment as their listener, so any new button needs a matching
		// case in onClick.
		like.setOnClickListener(this);
		share.setOnClickListener(this);
		rate.setOnClickListener(this);
		calbelix.setOnClickListener(this);

		return v;
	}

}
