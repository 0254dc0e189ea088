/*
 * A text view that sets the shared ResourceManager font right after each superclass constructor
 * returns. The static font field is read at construction time, so a later change to it does not
 * reach views already built.
 */
package sk.calbelix.vitalionevolution.ui.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import sk.calbelix.vitalionevolution.managers.ResourceManager;

/**
 * Standard text view with a custom font.
 * 
 * @see android.widget.TextView
 */
public class ManagedTextView extends TextView {
    public ManagedTextView(Context context) {
        super(context);
        setTypeface();
    }

    public ManagedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface();
    }

    public ManagedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface();
    }

    
    private void setTypeface() {
        setTypeface(ResourceManager.fontAndroid);
    }
}
