// Stand-in for the Facebook SDK 3 Session: a local sign-in that opens at once (no Facebook
// service) and reports OPENED to its callbacks.
package com.facebook;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static Session activeSession;

	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state = SessionState.CREATED;

	public static Session getActiveSession() {
		return activeSession;
	}

	/**
	 * Like the SDK, makes a new session active and opens it; there is no login screen to show.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		final Session session = new Session();
		activeSession = session;
		session.addCallback(callback);
		session.state = SessionState.OPENED;
		// Callbacks run before this returns; the SDK reports the state later, after login.
		for (StatusCallback c : session.callbacks) {
			c.call(session, session.state, null);
		}
		return session;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public void addCallback(StatusCallback callback) {
		callbacks.add(callback);
	}

	public void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

}
