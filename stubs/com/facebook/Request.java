// Stand-in for the Facebook SDK 3 Request: the "me" request answers from the local session, on the
// main thread after the caller returns, as the SDK's async task does.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;
	private final GraphUserCallback callback;

	private Request(Session session, GraphUserCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, callback);
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (session != null && session.isOpened()) {
					callback.onCompleted(new GraphUser(), new Response());
				} else {
					// Null user and no error; the SDK's Response would carry the error.
					callback.onCompleted(null, new Response());
				}
			}
		});
	}

}
