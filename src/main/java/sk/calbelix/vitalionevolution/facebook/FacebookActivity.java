/*
 * Shares a feed post on Facebook through a short-lived activity. A caller runs share, which checks
 * the network, stores the post data in a static field and starts this activity. onCreate then
 * opens the active session, which may show the login UI, fetches the current user and, once a user
 * comes back, shows the feed dialog built from that data. The dialog's outcome is reported through
 * a toast and the data's listener, and the activity then finishes. Every lifecycle step is
 * forwarded to a UiLifecycleHelper so the SDK can track the session, and onDestroy clears the
 * static data.
 */
package sk.calbelix.vitalionevolution.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;

import sk.calbelix.vitalionevolution.settings.VitalionSettings;
import sk.calbelix.vitalionevolution.ui.android.ManagedToast;

public class FacebookActivity extends Activity {

	public static final String DAYS_COUNTER = "days";
	public static final long TWO_DAYS = 1000 * 60 * 60 * 24 * 2;
	/**
	 * 86,400,000 ms; the share reward code compares the time elapsed since the last rewarded share
	 * against this.
	 */
	public static final long ONE_DAY = 1000 * 60 * 60 * 24;
	/**
	 * Preference key under which the time of the last rewarded share is stored.
	 */
	public static String SHARE_TIME = "time";

	private static final String TAG = "Vitalion.Facebook";

	/**
	 * Carries the post from share to the new activity instance, because the intent only names the
	 * class; null means there is nothing to post.
	 */
	private static FacebookPostData postData = null;
	private UiLifecycleHelper uiHelper;
	/**
	 * Handed to the lifecycle helper and only logs session changes; posting is driven by the
	 * separate callback in onCreate.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};

	private void onSessionStateChange(Session session, SessionState state, Exception exception) {
		if (state.isOpened()) {
			Log.i(TAG, "Logged in...");
		} else if (state.isClosed()) {
			Log.i(TAG, "Logged out...");
		}
	}

	private void postToWall(final FacebookPostData postData) {
		Bundle params = new Bundle();
		params.putString("name", postData.getName());
		params.putString("caption", postData.getCaption());
		params.putString("description", postData.getDescription());
		params.putString("link", postData.getLink());
		params.putString("picture", postData.getPicture());

		// The dialog posts with the currently active session, so it is only shown after the
		// session opened in onCreate is ready.
		WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(this, Session.getActiveSession(), params))
				.setOnCompleteListener(new WebDialog.OnCompleteListener() {

					@Override
					public void onComplete(Bundle values, FacebookException error) {
						final FacebookPostData.OnPostToWallListener onPostToWallListener = postData.getOnPostToWallListener();
						// A dialog closed without an error but also without a post id counts as a
						// cancel, the same as an explicit cancel exception; any other error
						// reports failure. The listener is optional in every branch.
						if (error == null) {
							final String postId = values.getString("post_id");
							if (postId != null) {
								ManagedToast.makeText(FacebookActivity.this, "Posted to wall", Toast.LENGTH_SHORT).show();
								if (onPostToWallListener != null)
									onPostToWallListener.onSuccess();
							} else {
								ManagedToast.makeText(FacebookActivity.this, "Publish cancelled", Toast.LENGTH_SHORT).show();
								if (onPostToWallListener != null)
									onPostToWallListener.onCancel();
							}
						} else if (error instanceof FacebookOperationCanceledException) {
							ManagedToast.makeText(FacebookActivity.this, "Publish cancelled", Toast.LENGTH_SHORT).show();
							if (onPostToWallListener != null)
								onPostToWallListener.onCancel();
						} else {
							ManagedToast.makeText(FacebookActivity.this, "Error posting to wall", Toast.LENGTH_SHORT).show();
							if (onPostToWallListener != null)
								onPostToWallListener.onError();
						}
						finish(); //needs to be done to finish the activity
					}

				}).build();

		feedDialog.show();
	}

	public static void share(final Activity activity, final FacebookPostData postData) {

		if (VitalionSettings.isNetworkAvailable(activity)) {

			final Intent i = new Intent(activity, FacebookActivity.class);
			// Set before the activity starts so that onCreate finds it.
			FacebookActivity.postData = postData;
			activity.startActivity(i);

		} else {
			ManagedToast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Lets the SDK complete a login started by openActiveSession, which reports back through
		// this result.
		uiHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);

		if (postData != null) {

			// Passing true allows the login UI when no session is cached; the callback runs on
			// state changes, and only an opened session goes on to the me request.
			Session.openActiveSession(this, true, new Session.StatusCallback() {
				@Override
				public void call(Session session, SessionState state, Exception exception) {
					if (session.isOpened()) {

						Request.newMeRequest(session, new Request.GraphUserCallback() {
							@Override
							public void onCompleted(GraphUser user, Response response) {
								// A null user means the me request gave no user, and then no
								// dialog is shown.
								if (user != null) {
									FacebookActivity.this.postToWall(postData);
								}
							}
						}).executeAsync();
					}
				}
			});

		} else {
			ManagedToast.makeText(this, "There is no data to post", Toast.LENGTH_SHORT).show();
			this.finish();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
		// Cleared so that a later launch that did not come through share finds no data and
		// finishes at once.
		postData = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		uiHelper.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

}
