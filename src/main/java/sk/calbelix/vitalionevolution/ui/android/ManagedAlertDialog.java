/*
 * Wraps the platform alert dialog so that its buttons and message text use the shared Android font
 * from ResourceManager. The outer class only forwards its three constructors. The font is applied
 * by the nested Builder, which lets the superclass build and show the dialog and then restyles the
 * views it finds.
 */
package sk.calbelix.vitalionevolution.ui.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import sk.calbelix.vitalionevolution.managers.ResourceManager;

/**
 * Standard alert dialog with a custom font.
 * 
 * @see android.app.AlertDialog
 */
public class ManagedAlertDialog extends AlertDialog {
    public ManagedAlertDialog(Context context) {
        super(context);
    }

    public ManagedAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public ManagedAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    
    
    public static class Builder extends AlertDialog.Builder {
        /**
         * Set the typeface for a button.
         */
        private void modifyButton(AlertDialog dialog, int whichButton) {
            // getButton returns null for a button that was never set on the builder, so the check
            // skips it instead of failing.
            Button button = dialog.getButton(whichButton);
            if (button != null)
                button.setTypeface(ResourceManager.fontAndroid);
        }       
        
        /**
         * Set the typeface for a text view.
         */
        private void modifyTextView(AlertDialog dialog, int id) {
            // findViewById may return null, so the null check below skips a missing view.
            TextView tv = (TextView) dialog.findViewById(id);
            if (tv != null)
                tv.setTypeface(ResourceManager.fontAndroid);
        }
        

        public Builder(Context context) {
            super(context);
        }

    
        public Builder(Context context, int theme) {
            super(context, theme);
        }
        
        
        @Override
        public AlertDialog show() {
            // The dialog's views exist only after super.show() has created it, so restyling must
            // come after this call.
            AlertDialog dialog = super.show();        
            
            // Modify the buttons.
            modifyButton(dialog, AlertDialog.BUTTON_POSITIVE);
            modifyButton(dialog, AlertDialog.BUTTON_NEUTRAL);
            modifyButton(dialog, AlertDialog.BUTTON_NEGATIVE);
    
            // Modify the main label
            modifyTextView(dialog, android.R.id.message);
    
            return dialog;
        }
    }
}
