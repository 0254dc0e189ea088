// Stand-in for the Facebook SDK 3 UiLifecycleHelper: while its activity is resumed, its callback
// follows the active session; there is no login activity whose result would need handling.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {

	private final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
		final Session session = Session.getActiveSession();
		if (session != null) {
			session.addCallback(callback);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Saves nothing; the SDK's helper saves the session here.
	 */
	public void onSaveInstanceState(Bundle outState) {
	}

	public void onPause() {
		final Session session = Session.getActiveSession();
		if (session != null) {
			session.removeCallback(callback);
		}
	}

	public void onDestroy() {
	}

}
