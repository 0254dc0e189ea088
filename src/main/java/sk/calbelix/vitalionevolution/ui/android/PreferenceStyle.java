/*
 * Defines the style codes and the accessors that a styled preference must expose.
 * ManagedPreference and ManagedCheckBoxPreference implement it and switch on these codes when
 * their views are bound.
 */
package sk.calbelix.vitalionevolution.ui.android;

import android.content.Context;

/**
 * Simple interface for the style-able preferences.
 */
public interface PreferenceStyle {
    /**
     * Possible preference styles.
     */
    public static final int STYLE_DISABLED = 0;
    public static final int STYLE_NORMAL = 10;
    public static final int STYLE_ALARMED = 20;    
    public static final int STYLE_WARNING = 30;
    public static final int STYLE_SUMMARY_ALARM = 40;
    public static final int STYLE_SUMMARY_WARNING = 50;

    
    public Context getContext();
    public void setStyle(int style);
    public void setSummary(CharSequence summary);
}
