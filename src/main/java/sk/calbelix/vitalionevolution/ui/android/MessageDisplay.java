package sk.calbelix.vitalionevolution.ui.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import sk.calbelix.vitalionevolution.EvolutionService;
import sk.calbelix.vitalionevolution.MessageActivity;

/**
 * Helper class for displaying messages to the player.
 */
public class MessageDisplay {
    private static final String MESSAGE_CODE = "code";


    /**
     * Hide constructor.
     */
    private MessageDisplay() {}

    
    /**
     * Check if the given code is newer than the currently stored code.
     * 
     * @param service - service object
     * @param code - code of the message
     * @return true if a newer message code was found, false otherwise
     */
    public static boolean checkMessageCode(EvolutionService service, int code) {
        // Load preferences.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(service);
        // A code of 0 is assumed when none has been stored, so only positive codes count as new.
        int lastCode = preferences.getInt(MESSAGE_CODE, 0);
        
        // Compare the codes.
        return code > lastCode;
    }
    
    
    /**
     * Display the message dialog to the player.
     * 
     * @param service - service object
     * @param code - message code
     * @param title - message title
     * @param message - message body
     */
    public static void displayMessage(EvolutionService service, int code, String title, String message) {
        // Create the intent.
        Intent intent = new Intent(service, MessageActivity.class);
        // Starting an activity from a service context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        
        // Save the message code.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(service);
        // commit() writes synchronously, so the code is stored before the activity starts, and a
        // later check will not report the same message again.
        preferences.edit().putInt(MESSAGE_CODE, code).commit();

        // Start the activity.
        service.startActivity(intent);
    }
    
    
    /**
     * Display the message dialog to the player. 
     * 
     * @param service - service object
     * @param title - message title
     * @param message - message body
     */
    public static void displayMessage(EvolutionService service, String title, String message) {
        // Create the intent.
        Intent intent = new Intent(service, MessageActivity.class);
        // This variant stores no code, so checkMessageCode is unaffected by it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        
        service.startActivity(intent);
    }
}
