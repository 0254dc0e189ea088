package sk.calbelix.vitalionevolution.ui.android;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import sk.calbelix.vitalionevolution.managers.ResourceManager;

/**
 * Checkbox preference with a custom font and a selectable style.<br>
 * The style of the preference can be set by calling setStyle(). By default,
 * the preference is normal.
 * 
 * @see android.preference.CheckBoxPreference
 */
public class ManagedCheckBoxPreference extends CheckBoxPreference implements PreferenceStyle {
    /**
     * Current style of the preference.
     */
    private int style;
    
    
    /**
     * Normal preference style setup. 
     */
    private void setStyleNormal(View view) {
        setTypeface(view);
    }
    
    /**
     * Value warning preference style. 
     */
    private void setStyleWarning(View view) {
        setTypeface(view);
   }
    
    /**
     * Value alarm preference style. 
     */
    private void setStyleAlarmed(View view) {
        setTypeface(view);
   }
    
    /**
     * Disabled preference style. 
     */
    private void setStyleDisabled(View view) {
        setTypeface(view);
    }
    
    /**
     * Summary warning preference style.
     */
    private void setStyleSummaryWarning(View view) {
        setTypeface(view);        
    }

    /**
     * Summary alarm preference style.
     */
    private void setStyleSummaryAlarm(View view) {
        setTypeface(view);        
    }

    /**
     * Set typeface for the title and the summary.
     * @param view
     */
    private void setTypeface(View view) {
        TextView title = (TextView) view.findViewById(android.R.id.title);
        TextView summary = (TextView) view.findViewById(android.R.id.summary);
        
        // Both views are assumed to exist in the bound layout; a custom layout lacking either id
        // makes this throw.
        title.setTypeface(ResourceManager.fontAndroid);
        summary.setTypeface(ResourceManager.fontAndroid);
    }
    

    /**
     * General constructor, everything is as usual for the superclass.
     */
    public ManagedCheckBoxPreference(Context context) {
        super(context);
    }

    /**
     * General constructor, everything is as usual for the superclass.
     */
    public ManagedCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * General constructor, everything is as usual for the superclass.
     */
    public ManagedCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        
        // Apply the current style to the bound view.
        switch (style) {
            case STYLE_DISABLED:
                setStyleDisabled(view);
                break;
            case STYLE_NORMAL:
                setStyleNormal(view);
                break;
            case STYLE_ALARMED:
                setStyleAlarmed(view);
                break;
            case STYLE_WARNING:
                setStyleWarning(view);
                break;
            case STYLE_SUMMARY_ALARM:
                setStyleSummaryAlarm(view);
                break;
            case STYLE_SUMMARY_WARNING:
                setStyleSummaryWarning(view);
                break;
        }
    }
    
    
    public void setStyle(int style) {
        // Only STYLE_ALARMED and STYLE_NORMAL are kept; every other value, including
        // STYLE_DISABLED and the warning styles, is stored as STYLE_NORMAL. The field starts at 0
        // (STYLE_DISABLED) until setStyle is first called.
        switch (style) {
            case STYLE_ALARMED:
                this.style = STYLE_ALARMED;
                break;
            case STYLE_NORMAL:
                this.style = STYLE_NORMAL;
                break;
            default:
                this.style = STYLE_NORMAL;
                break;
        }
    }
}
