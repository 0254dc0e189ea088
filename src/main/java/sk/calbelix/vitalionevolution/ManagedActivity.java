package sk.calbelix.vitalionevolution;

import android.app.Activity;

/**
 * Base of the app's own screens that only host a dialog (rating, sharing, messages). They need
 * nothing beyond a plain Activity; each finishes itself when its dialog closes.
 */
public abstract class ManagedActivity extends Activity {
}
