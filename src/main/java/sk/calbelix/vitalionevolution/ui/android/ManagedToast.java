/*
 * Builds Toast objects whose view comes from the toast layout resource instead of the platform
 * default, with the given text placed in its toastText view.
 */
package sk.calbelix.vitalionevolution.ui.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import sk.calbelix.vitalionevolution.R;

/**
 * Toast with a custom layout.
 * 
 * @see android.widget.Toast
 */
@SuppressLint("InflateParams")
public class ManagedToast {
    /**
     * The private constructor keeps the class static-only.
     */
    private ManagedToast(Context context) {}
    
    
    public static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast result = new Toast(context);
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null parent is passed, which the InflateParams suppression covers. Because
        // attachToRoot is false, the inflated layout itself is returned and later handed to
        // setView.
        View layout = inflater.inflate(R.layout.toast, null, false);
        TextView tv = (TextView) layout.findViewById(R.id.toastText);
        tv.setText(text);

        result.setView(layout);
        result.setDuration(duration);
        return result;
    }
}
