/*
 * A toggle button that sets the shared ResourceManager font in each of its three constructors once
 * the superclass is set up. It overrides nothing else, so checked state and on/off text behave as
 * in ToggleButton.
 */
package sk.calbelix.vitalionevolution.ui.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import sk.calbelix.vitalionevolution.managers.ResourceManager;

/**
 * Standard toggle button with a custom font.
 * 
 * @see android.widget.ToggleButton
 */
public class ManagedToggleButton extends ToggleButton {
    public ManagedToggleButton(Context context) {
        super(context);
        setTypeface();
    }

    public ManagedToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface();
    }

    public ManagedToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface();
    }

    
    private void setTypeface() {
        setTypeface(ResourceManager.fontAndroid);
    }
}
