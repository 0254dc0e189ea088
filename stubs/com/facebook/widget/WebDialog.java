// Stand-in for the Facebook SDK 3 WebDialog: the feed dialog is a local android Dialog showing the
// post's texts with Publish and Cancel instead of Facebook's web page. Publish completes with a new
// post_id; Cancel, or closing the dialog, completes with FacebookOperationCanceledException.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

public class WebDialog extends Dialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private static int postCount = 0;

	private WebDialog(Context context, Bundle params, final OnCompleteListener listener) {
		super(context);
		setTitle("Facebook");
		final LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (String key : new String[] { "name", "caption", "description", "link" }) {
			final String text = params.getString(key);
			if (text != null) {
				final TextView textView = new TextView(context);
				textView.setText(text);
				layout.addView(textView);
			}
		}
		final Button publish = new Button(context);
		publish.setText("Publish");
		publish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Bundle values = new Bundle();
				values.putString("post_id", System.currentTimeMillis() + "_" + ++postCount);
				dismiss();
				listener.onComplete(values, null);
			}
		});
		layout.addView(publish);
		final Button cancel = new Button(context);
		cancel.setText("Cancel");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		layout.addView(cancel);
		setContentView(layout);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				listener.onComplete(null, new FacebookOperationCanceledException("User canceled the post"));
			}
		});
	}

	public static class FeedDialogBuilder {
		private final Context context;
		private final Bundle params;
		private OnCompleteListener listener;

		/**
		 * The session is ignored in this stub. In the SDK, the builder takes the session's
		 * application id and access token for the feed request.
		 */
		public FeedDialogBuilder(Context context, Session session, Bundle params) {
			this.context = context;
			this.params = params;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, params, listener);
		}
	}

}
