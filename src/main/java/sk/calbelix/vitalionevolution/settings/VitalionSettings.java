/*
 * Hosts the app's settings screen. It puts a preference fragment built from XML into the activity,
 * tries to set the action bar title font, and pauses or resumes the music with the activity's
 * lifecycle. The fragment reads the default SharedPreferences and wires four preferences. Share
 * offers the post at once if a day has passed since the stored share time, and otherwise shows a
 * countdown dialog. Reset asks for confirmation before resetting the scene. The show-time and
 * music checkboxes are loaded from stored values, and music changes are passed straight to
 * SoundsManager.
 */
package sk.calbelix.vitalionevolution.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.TextView;

import sk.calbelix.vitalionevolution.EvolutionScene;
import sk.calbelix.vitalionevolution.R;
import sk.calbelix.vitalionevolution.facebook.FacebookActivity;
import sk.calbelix.vitalionevolution.facebook.VitalionEvolutionFacebookPostData;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.managers.SoundsManager;
import sk.calbelix.vitalionevolution.ui.android.ManagedAlertDialog;

public class VitalionSettings extends PreferenceActivity {

    /**
     * Returns true only when there is an active network and it reports itself connected. Having no
     * active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Replacing the content view makes the fragment fill the whole activity.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();

        try {
            // Looks up the platform's own title view by name. If the id is 0 or the view is
            // missing, the cast or setTypeface call throws, the exception is swallowed, and the
            // title keeps its default font.
            int titleId = getResources().getIdentifier("action_bar_title", "id", "android");
            TextView titleView = (TextView) findViewById(titleId);
            titleView.setTypeface(ResourceManager.fontAndroid);
        } catch (Exception ignored) {
        }
    }


    @Override
    protected
    void onPause() {
        super.onPause();
        // Music follows the activity, so it stops while settings are hidden and restarts when they
        // return.
        SoundsManager.pauseMusic();
    }

    @Override
    protected
    void onResume() {
        super.onResume();
        SoundsManager.resumeMusic();
    }

    public static
    class SettingsFragment extends PreferenceFragment {

        SharedPreferences prefs;


        @Override
        public
        void onCreate(Bundle savedInstanceState) {
            // Fetched before anything else so that the click listeners below can read it later.
            prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
            //Preference
            Preference share = findPreference("share");
            Preference reset = findPreference("reset");

            //Preference checkbox
            CheckBoxPreference showTime = (CheckBoxPreference) findPreference("showTime");
            CheckBoxPreference music = (CheckBoxPreference) findPreference("music");

            // preference listeners
            share.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public
                boolean onPreferenceClick(Preference preference) {
                    // A default of 0 means "never shared", so the elapsed time is huge and sharing
                    // goes ahead.
                    long lastShared = prefs.getLong(FacebookActivity.SHARE_TIME, 0);
                    long sinceLastShare = System.currentTimeMillis() - lastShared;
                    // reward can be claimed once per 24 hours (in milliseconds)
                    if (sinceLastShare > FacebookActivity.ONE_DAY) {
                        FacebookActivity.share(getActivity(), new VitalionEvolutionFacebookPostData(getActivity()));
                    } else {
                        // Turns the remaining milliseconds into h/m/s. For example, 3,725,000 ms
                        // gives 3725 s, so seconds = 5. The division 3725/60 is integer division
                        // before the float, so minutesFloat = 62, minutes = 2, hours = 1, and the
                        // message shows "1h 2m 5s".
                        long time2Share = (FacebookActivity.ONE_DAY - sinceLastShare) / 1000;
                        final int seconds = (int) (time2Share % 60);
                        final float minutesFloat = time2Share / 60;
                        final int minutes = (int) (minutesFloat % 60);
                        final int hours = (int) (minutesFloat / 60);
                        ManagedAlertDialog.Builder builder = new ManagedAlertDialog.Builder(getActivity());
                        builder.setMessage("You can gain your reward only once per 24 hours.\nTime until you can get your reward:\n" + hours + "h " + minutes + "m " + seconds + "s");
                        // Lets the user post even during the cooldown.
                        builder.setPositiveButton("Share anyway", new DialogInterface.OnClickListener() {
                            public
                            void onClick(DialogInterface dialogInterface, int i) {
                                FacebookActivity.share(getActivity(), new VitalionEvolutionFacebookPostData(getActivity()));
                            }
                        });
                        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                            public
                            void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        builder.show();
                    }
                    // Returning false leaves the click unconsumed, so the preference's default
                    // click handling still runs.
                    return false;
                }
            });

            reset.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public
                boolean onPreferenceClick(Preference preference) {
                    ManagedAlertDialog.Builder builder = new ManagedAlertDialog.Builder(getActivity());
                    builder.setMessage("Are you sure you want to reset game?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public
                        void onClick(DialogInterface dialog, int whichButton) {
                            // Relies on the ResourceManager singleton already holding a scene. If
                            // it doesn't, this throws inside the dialog callback.
                            ResourceManager.getInstance().scene.resetWallpaper();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public
                        void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });
                    builder.show();
                    return false;
                }
            });

            // Only shows the stored value, which defaults to true when it is unset. No change
            // listener is attached to this checkbox here.
            showTime.setChecked(prefs.getBoolean(EvolutionScene.SHOW_TIME, true));

            music.setChecked(prefs.getBoolean(EvolutionScene.MUSIC, true));
            // Unlike show-time, music changes take effect at once instead of waiting to be read
            // back from preferences.
            music.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public
                boolean onPreferenceChange(Preference preference, Object newValue) {
                    // newValue is the new checked state, so checked means unmuted. Returning true
                    // lets the preference store the new value.
                    SoundsManager.setMusicMuted(!(Boolean) newValue);
                    return true;
                }
            });
        }
    }
}
