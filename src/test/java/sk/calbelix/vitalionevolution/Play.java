package sk.calbelix.vitalionevolution;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start driver: starts the game (or with -Dstart=wallpaper the live wallpaper) on the
 * Robolectric device, keeps the device's storage in target/device between runs, plays the actions
 * given in -Dactions (comma separated: wait S, tap X Y, tap BUTTON, tap enemy, tap SPECIES,
 * click TEXT, slide TITLE VALUE, back, pause, resume, away S, offline, online) and prints what
 * the player sees after each; -Dinstalled=PACKAGE[,PACKAGE] installs other apps first.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		// The storage is restored before the start and saved in the finally block, so a failing
		// action still keeps what the device stored.
		File storage = new File(System.getProperty("storage", "target/device"));
		Device device = new Device();
		device.restoreStorage(storage);
		try {
			if (!System.getProperty("installed", "").isEmpty()) {
				device.install(System.getProperty("installed").split(","));
			}
			boolean wallpaper = "wallpaper".equals(System.getProperty("start"));
			if (wallpaper) {
				device.startWallpaper();
			} else {
				device.startGame();
			}
			System.out.println("== start " + (wallpaper ? "wallpaper" : "game") + "\n" + device.describe());
			for (String action : System.getProperty("actions", "wait 3").split(",")) {
				// Split at the first space only, so arguments keep their spaces, as in "click Rate
				// now" or "slide Vitalion size 50".
				String[] words = action.trim().split(" ", 2);
				String argument = words.length > 1 ? words[1].trim() : "";
				try {
					act(device, words[0], argument);
				} catch (IllegalArgumentException e) {
					System.out.println("== " + action.trim() + ": not possible: " + e.getMessage());
					continue;
				}
				System.out.println("== " + action.trim() + "\n" + device.describe());
			}
		} finally {
			device.saveStorage(storage);
		}
	}

	private static void act(Device device, String action, String argument) throws Exception {
		switch (action) {
		case "wait":
			device.waitSeconds(Double.parseDouble(argument));
			break;
		case "tap":
			String[] xy = argument.split(" ");
			// Two words are coordinates. Anything else, including "enemy" or a species, goes to
			// tapButton as a name.
			if (xy.length == 2) {
				device.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			} else {
				device.tapButton(argument);
			}
			break;
		case "click":
			device.click(argument);
			break;
		case "slide":
			// The title is everything before the last space. With no space, last is -1: the title
			// is empty and the whole argument is the value.
			int last = argument.lastIndexOf(' ');
			device.slide(argument.substring(0, Math.max(last, 0)), Integer.parseInt(argument.substring(last + 1)));
			break;
		case "back":
			device.back();
			break;
		case "pause":
			device.pause();
			break;
		case "resume":
			device.resume();
			break;
		case "offline":
		case "online":
			device.setOnline(action.equals("online"));
			break;
		case "away":
			device.pause();
			// S seconds pass on the clock while the game is paused.
			device.clockForward(Long.parseLong(argument));
			device.resume();
			break;
		default:
			throw new IllegalArgumentException("unknown action " + action);
		}
	}
}
