/*
 * Asks the player, in a two-button dialog, whether to share the game for a 500-gene reward, and
 * exists only to host that dialog: the negative button, the positive button and cancelling each
 * end the activity with finish().
 */
package sk.calbelix.vitalionevolution;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import sk.calbelix.vitalionevolution.facebook.FacebookActivity;
import sk.calbelix.vitalionevolution.facebook.VitalionEvolutionFacebookPostData;
import sk.calbelix.vitalionevolution.ui.android.ManagedAlertDialog;

public class ShareUsActivity extends ManagedActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AlertDialog.Builder builder = new ManagedAlertDialog.Builder(this);
		builder.setMessage("Do you enjoy caring for vitalions?\nif you do, show your friends and we will reward you with 500 genes.");
		builder.setNegativeButton("Maybe later", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
			
		});
		builder.setPositiveButton("Share", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The share call runs before finish(), so FacebookActivity.share gets this
				// activity as a live context for both the call and the post data.
				FacebookActivity.share(ShareUsActivity.this, new VitalionEvolutionFacebookPostData(ShareUsActivity.this));
				finish();
			}
			
		});
		// Covers dismissal without a button, such as the back key; without it the activity would
		// stay open with no dialog showing.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		builder.show();
	}
}
