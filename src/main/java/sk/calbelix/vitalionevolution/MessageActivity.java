package sk.calbelix.vitalionevolution;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import sk.calbelix.vitalionevolution.ui.android.ManagedAlertDialog;

/**
 * Shows a tutorial or message (extras title, message, image, hint) as a dialog and finishes when
 * it closes. Over the store the same dialog is shown by {@link #showMessage}.
 */
public class MessageActivity extends ManagedActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();
		final DialogInterface.OnClickListener finish = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		};
		// The default of -1 is the value that build treats as no image, so a missing extra hides
		// the image view.
		ManagedAlertDialog.Builder builder = build(this, intent.getStringExtra("message"), intent.getIntExtra("image", -1), intent.getStringExtra("hint"));
		builder.setTitle(intent.getStringExtra("title"));
		// OK finishes the activity, so no empty screen stays behind once the dialog closes.
		builder.setPositiveButton("OK", finish);
		// Back closes the dialog without OK, so this path must finish too.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		builder.show();
	}

	/**
	 * Shows the message as a dialog over the store.
	 */
	public static void showMessage(StoreActivity store, String text, int image, String hint) {
		ManagedAlertDialog.Builder builder = build(store, text, image, hint);
		// A null listener only closes the dialog and leaves the store open.
		builder.setPositiveButton("OK", null);
		builder.show();
	}

	/**
	 * An image of -1 and an empty or missing hint leave those views out.
	 */
	private static ManagedAlertDialog.Builder build(Context context, String text, int image, String hint) {
		final View view = LayoutInflater.from(context).inflate(R.layout.tutorial_message, null);
		((TextView) view.findViewById(R.id.message)).setText(text);

		final ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
		// -1 is the marker for no image; any other value is treated as a drawable resource id.
		if (image != -1)
			imageView.setImageResource(image);
		else
			imageView.setVisibility(View.GONE);

		final TextView hintView = (TextView) view.findViewById(R.id.hintTextView);
		// A missing hint extra arrives as null, so the null check comes before the length check.
		if (hint != null && hint.length() > 0)
			hintView.setText(hint);
		else
			hintView.setVisibility(View.GONE);

		ManagedAlertDialog.Builder builder = new ManagedAlertDialog.Builder(context);
		builder.setView(view);
		return builder;
	}
}
