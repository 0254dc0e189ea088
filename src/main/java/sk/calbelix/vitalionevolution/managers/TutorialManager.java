package sk.calbelix.vitalionevolution.managers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import sk.calbelix.vitalionevolution.MessageActivity;
import sk.calbelix.vitalionevolution.R;
import sk.calbelix.vitalionevolution.resources.Resources;

/**
 * Class, which will manage tutorials. This class shows the tutorials if the
 * tutorial variables are not set. Same functionality is in
 * {@link #showTutorial(String, String, String, int, String)} method. Once a
 * tutorial is shown, the tutorial variable is set.
 * 
 */
public class TutorialManager {

	/**
	 * Each constant is a key in the shared preferences; a stored 0 means the tutorial is still
	 * pending and 1 means it was already shown.
	 */
	public static final String TUTORIAL_WELCOME = "welcome";
	public static final String TUTORIAL_SELL_VITALIONS = "sell";
	public static final String TUTORIAL_STORE = "store";
	public static final String TUTORIAL_GENE_GLOW = "geneGlow";
	public static final String TUTORIAL_BUY_VITALIONS = "buy";
	public static final String TUTORIAL_WELCOME_TO_STORE = "welcomeStore";
	public static final String TUTORIAL_BUY_FOOD = "buyFood";
	public static final String TUTORIAL_DIVIDING = "dividing";
	public static final String TUTORIAL_BUY_VITALIONS_SUCCESS = "buySuccess";
	public static final String TUTORIAL_ENEMY = "enemy";
	public static final String TUTORIAL_INTRO_ENDING = "intro";
	public static final String TUTORIAL_PREDICTION = "prediction";

	private TutorialManager() {
	}

	/**
	 * Resets the tutorial variables, so the tutorials are shown again.
	 */
	public static void resetTutorials() {
		// TUTORIAL_DIVIDING is not reset here, so the dividing tutorial stays marked as shown
		// after a reset.
		SavesManager.writeIntToSharedPreferences(TUTORIAL_WELCOME, 0);
		SavesManager.writeIntToSharedPreferences(TUTORIAL_STORE, 0);
		SavesManager.writeIntToSharedPreferences(TUTORIAL_GENE_GLOW, 0);
		SavesManager.writeIntToSharedPreferences(TUTORIAL_WELCOME_TO_STORE, 0);
		SavesManager.writeIntToSharedPreferences(TUTORIAL_BUY_VITALIONS, 0);
		SavesManager.writeIntToSharedPreferences(
				TutorialManager.TUTORIAL_BUY_VITALIONS_SUCCESS, 0);
		SavesManager.writeIntToSharedPreferences(TUTORIAL_SELL_VITALIONS, 0);
		SavesManager.writeIntToSharedPreferences(TUTORIAL_BUY_FOOD, 0);
		SavesManager.writeIntToSharedPreferences(TUTORIAL_ENEMY, 0);
		SavesManager.writeIntToSharedPreferences(TUTORIAL_INTRO_ENDING, 0);
		SavesManager.writeIntToSharedPreferences(TUTORIAL_PREDICTION, 0);
	}

	/**
	 * This method sets the tutorial variable. This is called when the
	 * tutorial is about to be shown.
	 * 
	 * 
	 * @param tutorialKey
	 *            Key of the tutorial in the shared preferences.
	 */
	private static void setTutorialAlreadyShown(String tutorialKey) {
		// The flag is written before the dialog is started, so a tutorial whose display then
		// throws still counts as shown and is never offered again.
		SavesManager.writeIntToSharedPreferences(tutorialKey, 1);
	}

	public static boolean showBuyFoodTutorial() {
		return showTutorial(
				TUTORIAL_BUY_FOOD,
				"Buying Food",
				"You have bought some special food. Remaining food is displayed on the sidebar.");
	}

	public static boolean showBuyVitalionSuccessTutorial() {
		return showTutorial(
				TUTORIAL_BUY_VITALIONS_SUCCESS,
				"Buying Vitalions",
				"Congratulations.\nYou have merged your first vitalion. You can see it merging among other vitalions.");
	}

	/**
	 * Show buying vitalions tutorial.
	 * 
	 * @return True if the tutorial was shown successfully, false otherwise.
	 */
	public static boolean showBuyVitalionsTutorial() {
		return showTutorial(
				TUTORIAL_BUY_VITALIONS,
				"Buying Vitalions",
				"In order to buy a vitalion, you must have certain amount of vitalions to merge.\nOnly adult (at least 80% of their max size) vitalions can merge with the exception of Prymo.",
				-1,
				"Try not to merge all your Prymos, so they can continue dividing.");
	}

	public static boolean showDividingTutorial() {
		// Passing an empty hint together with an image selects the five-argument overload; the
		// shorter overload would drop the image.
		return showTutorial(
				TUTORIAL_DIVIDING,
				"Dividing",
				"Your Vitalions will now need to be fed. When they grow enough, they will divide.\nOnly Prymo can divide. Each Prymo will divide into max 8 smaller Prymos.",
				R.drawable.tutorial_06, "");
	}

	public static boolean showEnemyTutorial() {
		return showTutorial(TUTORIAL_ENEMY, "Enemy",
				"Enemy has appeared. It will eat your vitalions.\n"
						+ "Click on it to kill it.");
	}

	public static boolean showGeneGlowTutorial() {
		return showTutorial(
				TUTORIAL_GENE_GLOW,
				"Vitalion glows",
				"Your vitalion is glowing, meaning you can now harvest genes or eggs from it. To harvest, click on the vitalion.");
	}

	public static boolean showIntroEndingTutorial() {
		return showTutorial(TUTORIAL_INTRO_ENDING, "Intro ending",
				"You have lost access to vitalion eggs. From now on 1 egg will generate every 12 hours.");
	}

	public static boolean showPredictionTutorial() {
		return showTutorial(
				TUTORIAL_PREDICTION,
				"Prediction",
				"While the game was turned off vitalion kept eating and growing. However, progress needs to be calculated, "
						+ "that is why XP can be suddenly rising too quickly.");
	}

	public static boolean showSellVitalionsTutorial() {
		return showTutorial(
				TutorialManager.TUTORIAL_SELL_VITALIONS,
				"Selling Vitalions",
				"Selling vitalions requires them to be adult.\nHowever if vitalion is not at its max size, you will get only a percentage of the price.");
	}

	public static boolean showSidebarTutorial() {
		return showTutorial(
				TutorialManager.TUTORIAL_STORE,
				"Sidebar",
				"Now that the sidebar is opened, you can place vitalion eggs in the game. Currently you have 3 eggs. Click on "
						+ "it and then click on the background to place an egg. You will gain one egg every 30 seconds to get you "
						+ "started and you can only have 1 egg from now on.",
				R.drawable.tutorial_02, "");
	}

	/**
	 * Shows the tutorial only if the tutorial variable (which is given as
	 * parameter) is not set. Before the dialog is shown, the tutorial
	 * variable will be set.
	 * <p>
	 * This is the shortcut method, which does not set the hint and image. If
	 * these features should be used, use method
	 * <code>showTutorial(tutorialKey, title, text, resImageId, hint)</code>
	 * 
	 * @param tutorialKey
	 *            Key of the tutorial in the save file.
	 * @param title
	 *            Title of the dialog
	 * @param text
	 *            Text of the dialog. Various descriptions will be here.
	 * @return True if the tutorial was shown, false if it was not.
	 */
	public static boolean showTutorial(String tutorialKey, String title,
			String text) {
		// -1 means no image and the empty string means no hint, as documented on the full
		// overload.
		return showTutorial(tutorialKey, title, text, -1, "");
	}

	/**
	 * Shows the tutorial in the store activity, if it exists. Otherwise a new
	 * MessageActivity is started to show the tutorial.
	 * 
	 * @param tutorialKey
	 *            Key of the tutorial in the save file.
	 * @param title
	 *            Title of the dialog
	 * @param text
	 *            Text of the dialog
	 * @param resImageId
	 *            Resource ID of the image, which is to be shown in the
	 *            message. If no image should be shown in the dialogue,
	 *            parameter is omitted or -1 is passed as parameter value.
	 * @param hint
	 *            Hint, which should be displayed in the dialog. If no hint
	 *            should be displayed in the dialogue, parameter is
	 *            omitted or null/empty string is passed as parameter value.
	 * @return True if the tutorial was shown successfully for the first time,
	 *         false if it was not.
	 */
	public static boolean showTutorial(String tutorialKey, String title,
			String text, int resImageId, String hint) {
		boolean shown = false;
		try {
			// Only a stored 0 counts as not shown; any other stored value suppresses the tutorial.
			if (SavesManager.getIntFromSharedPreferences(tutorialKey) == 0) {
				TutorialManager.setTutorialAlreadyShown(tutorialKey);

				// Without a store activity there is no activity to host the dialog, so a new
				// MessageActivity is started from the application context, which requires
				// FLAG_ACTIVITY_NEW_TASK.
				if (ResourceManager.getInstance().store == null) {
					Context context = ResourceManager.getInstance().context;
					Intent intent = new Intent(context, MessageActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("title", title);
					intent.putExtra("message", text);
					intent.putExtra("image", resImageId);
					intent.putExtra("hint", hint);
					context.startActivity(intent);
				} else {
					// The title is not passed on this path, so the store dialog shows only the
					// text, image and hint.
					MessageActivity.showMessage(
							ResourceManager.getInstance().store, text,
							resImageId, hint);
				}
				shown = true;
			}
		} catch (Exception e) {
			Log.e("TutorialManager", "Message: " + e.getMessage());
		}

		return shown;

	}

	public static boolean showWelcomeToStoreTutorial() {
		return showTutorial(
				TutorialManager.TUTORIAL_WELCOME_TO_STORE,
				"Store",
				"Welcome to the store. You can buy or sell vitalions, buy food and more.");
	}

	/**
	 * Show welcome tutorial. If the Lite version is installed, the player is
	 * awarded with 5000 XP and 1000 Genes.
	 */
	public static boolean showWelcomeTutorial() {
		boolean shown;
		// The Lite reward comes with the welcome, so only once.
		if (ResourceManager.getInstance().isLiteVersionInstalled()) {
			shown = showTutorial(
					TutorialManager.TUTORIAL_WELCOME,
					"Welcome",
					"Welcome.\nThank you for downloading.\nEnjoy.\nSince you had Lite version installed, we reward you with 5000 XP and 1000 Genes.");
			if (shown) {
				Resources.getInstance().increaseXP(new Resources.XP(5000));
				Resources.getInstance().increaseGenes(new Resources.Gene(1000));
			}
		} else {
			shown = showTutorial(
					TutorialManager.TUTORIAL_WELCOME,
					"Welcome",
					"Welcome.\nThank you for downloading.\nEnjoy.\nYou can open sidebar, by clicking on the button on the right side of the screen.",
					R.drawable.tutorial_01, "");
		}
		return shown;
	}
}
