/*
 * A radio button whose three constructors each call the superclass first and then set the shared
 * ResourceManager font, so the font holds whether the button is created in code or inflated from a
 * layout.
 */
package sk.calbelix.vitalionevolution.ui.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import sk.calbelix.vitalionevolution.managers.ResourceManager;

/**
 * Standard radio button with a custom font.
 * 
 * @see android.widget.RadioButton
 */
public class ManagedRadioButton extends RadioButton {
    public ManagedRadioButton(Context context) {
        super(context);
        setTypeface();
    }

    public ManagedRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface();
    }

    public ManagedRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface();
    }

    
    private void setTypeface() {
        setTypeface(ResourceManager.fontAndroid);
    }
}
