/*
 * A button that applies the shared Android font from ResourceManager as soon as any of its three
 * constructors finishes, so buttons built in code and buttons inflated from layouts get the same
 * typeface.
 */
package sk.calbelix.vitalionevolution.ui.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import sk.calbelix.vitalionevolution.managers.ResourceManager;

/**
 * Standard button with a custom font.
 * 
 * @see android.widget.Button
 */
public class ManagedButton extends Button {
    public ManagedButton(Context context) {
        super(context);
        setTypeface();
    }

    public ManagedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface();
    }

    public ManagedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface();
    }

    
    private void setTypeface() {
        setTypeface(ResourceManager.fontAndroid);
    }
}
