package sk.calbelix.vitalionevolution;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Stream;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.gameobjects.IGameObject;
import sk.calbelix.vitalionevolution.gameobjects.food.FoodObject;
import sk.calbelix.vitalionevolution.gameobjects.food.LargeFood;
import sk.calbelix.vitalionevolution.gameobjects.food.MediumFood;
import sk.calbelix.vitalionevolution.gameobjects.food.SmallFood;
import sk.calbelix.vitalionevolution.gameobjects.food.VeryLargeFood;
import sk.calbelix.vitalionevolution.gameutilities.Feeder;
import sk.calbelix.vitalionevolution.items.VitalionEgg;
import sk.calbelix.vitalionevolution.managers.PhysicsManager;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.managers.SoundsManager;
import sk.calbelix.vitalionevolution.resources.Resources;
import sk.calbelix.vitalionevolution.store.Store;
import sk.calbelix.vitalionevolution.store.evolution.MergingEntity;
import sk.calbelix.vitalionevolution.ui.andengine.ButtonSprite;
import sk.calbelix.vitalionevolution.ui.andengine.ItemButton;
import sk.calbelix.vitalionevolution.ui.andengine.SideBar;

/**
 * Plays the device's part for the start driver and the tests: starts the game or the wallpaper
 * as Android would, launches the activities the app starts and brings back the one below when the
 * top one finishes, passes the player's taps, clicks and key presses, and tells what the player sees.
 */
public class Device {
	public final Application app = RuntimeEnvironment.getApplication();
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private ServiceController<EvolutionService> wallpaper;
	private WallpaperService.Engine wallpaperEngine;
	private boolean wallpaperVisible;
	private Toast lastToast;
	/** Intents for other apps (a browser, the app store), newest last. */
	public final List<Intent> opened = new ArrayList<>();
	private int openedShown;

	/** Drops the game's singletons as a new process would, so the next start loads the saves. */
	public static void restartProcess() throws Exception {
		setStatic(ResourceManager.class, "INSTANCE", newInstance(ResourceManager.class));
		ResourceManager.getInstance().context = RuntimeEnvironment.getApplication();
		setStatic(Resources.class, "INSTANCE", null);
		setStatic(Store.class, "INSTANCE", newInstance(Store.class));
		PhysicsManager.contactListeners.clear();
		EvolutionScene.storeClicked = false;
	}

	private static Object newInstance(Class<?> clazz) throws Exception {
		Constructor<?> constructor = clazz.getDeclaredConstructor();
		constructor.setAccessible(true);
		return constructor.newInstance();
	}

	private static void setStatic(Class<?> clazz, String name, Object value) throws Exception {
		Field field = clazz.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	public EvolutionActivity startGame() throws Exception {
		restartProcess();
		launch(new Intent(this.app, EvolutionActivity.class));
		settle();
		return game();
	}

	/** Starts the live wallpaper as the home screen does: the service, its engine made visible. */
	public EvolutionService startWallpaper() throws Exception {
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = new ComponentName(this.app, EvolutionService.class);
		shadowOf((ActivityManager) this.app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
		restartProcess();
		this.wallpaper = Robolectric.buildService(EvolutionService.class).create();
		this.wallpaperEngine = this.wallpaper.get().onCreateEngine();
		setWallpaperVisible(true);
		settle();
		return this.wallpaper.get();
	}

	public EvolutionActivity game() {
		for (ActivityController<? extends Activity> controller : this.stack) {
			if (controller.get() instanceof EvolutionActivity) {
				return (EvolutionActivity) controller.get();
			}
		}
		return null;
	}

	public EvolutionScene scene() {
		return ResourceManager.getInstance().scene;
	}

	private Activity shown() {
		if (top() == null) {
			throw new IllegalArgumentException("the game has been closed");
		}
		return top();
	}

	public Activity top() {
		return this.stack.isEmpty() ? null : this.stack.get(this.stack.size() - 1).get();
	}

	private void launch(Intent intent) throws Exception {
		if (!this.stack.isEmpty()) {
			this.stack.get(this.stack.size() - 1).pause();
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> clazz = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		this.stack.add(Robolectric.buildActivity(clazz, intent).setup());
	}

	/** Runs what is due on the main thread, launches started activities and closes finished ones. */
	public void settle() throws Exception {
		boolean changed = true;
		while (changed) {
			shadowOf(Looper.getMainLooper()).idle();
			changed = false;
			List<Intent> started = new ArrayList<>();
			for (Intent next; (next = shadowOf(this.app).getNextStartedActivity()) != null;) {
				started.add(0, next);
			}
			for (Intent next : started) {
				if (next.getComponent() != null) {
					launch(next);
					changed = true;
				} else {
					this.opened.add(next);
				}
			}
			if (changed) {
				continue;
			} else if (!this.stack.isEmpty() && top().isFinishing()) {
				this.stack.remove(this.stack.size() - 1).pause().stop().destroy();
				if (!this.stack.isEmpty()) {
					this.stack.get(this.stack.size() - 1).resume();
				}
				changed = true;
			}
		}
	}

	/** Lets the given seconds of play pass, frame by frame. */
	public void waitSeconds(double seconds) throws Exception {
		long end = SystemClock.uptimeMillis() + (long) (seconds * 1000);
		while (SystemClock.uptimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, end - SystemClock.uptimeMillis())));
			settle();
		}
	}

	private void setWallpaperVisible(boolean visible) {
		this.wallpaperVisible = visible;
		this.wallpaperEngine.onVisibilityChanged(visible);
	}

	/** A finger on the tank (or on a HUD button) at screen coordinates. */
	public void tap(float x, float y) throws Exception {
		if (this.wallpaperEngine != null) {
			this.wallpaperEngine.onCommand(WallpaperManager.COMMAND_TAP, (int) x, (int) y, 0, null, false);
		} else {
			long now = SystemClock.uptimeMillis();
			shown().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
			top().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		settle();
	}

	/**
	 * Taps the centre of a HUD button (see {@link #buttons()}), or where the enemy ("enemy") or a
	 * glowing vitalion of the given species is now.
	 */
	public void tapButton(String name) throws Exception {
		float[] centre = buttons().get(name);
		Creature target = centre == null && name.equals("enemy") ? scene().getEnemy() : null;
		for (int i = 0; centre == null && target == null && i < scene().getCreatureCount(); i++) {
			Creature creature = scene().getCreature(i);
			target = creature != null && creature.isGlowing() && creature.getClass().getSimpleName().equals(name) ? creature : null;
		}
		if (target != null && target.hasParent()) {
			centre = centre(target);
		}
		if (centre == null) {
			throw new IllegalArgumentException("No button " + name + " on the screen");
		}
		tap(centre[0], centre[1]);
	}

	/**
	 * Clicks the view (button, tab, list row, dialog button) that shows the given text or has it as
	 * its description; "TEXT#2" clicks the second of several.
	 */
	public void click(String text) throws Exception {
		String[] parts = text.split("#");
		View root = shownDialog() != null ? shownDialog().getWindow().getDecorView() : shown().getWindow().getDecorView();
		List<View> found = scrolledTo(root, parts[0]);
		// A word shown is what the finger lands on before a button's description.
		found.sort(Comparator.comparing(view -> !(view instanceof TextView)));
		int index = parts.length > 1 ? Integer.parseInt(parts[1]) - 1 : 0;
		View view = index < found.size() ? found.get(index) : null;
		if (view == null) {
			throw new IllegalArgumentException("Nothing shows \"" + text + "\"");
		}
		if (!view.isEnabled()) {
			throw new IllegalArgumentException("\"" + text + "\" is disabled");
		}
		View row = view.isClickable() ? view : beneath(view);
		while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
			if (row.isClickable()) {
				break;
			}
			row = (View) row.getParent();
		}
		if (row.getParent() instanceof AdapterView && !row.isClickable()) {
			AdapterView<?> rows = (AdapterView<?>) row.getParent();
			int position = rows.getPositionForView(row);
			rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
		} else {
			row.performClick();
		}
		settle();
	}

	/** The views showing the text; a list is scrolled down to a row below the screen, as a finger would. */
	private List<View> scrolledTo(View root, String text) {
		List<View> found = new ArrayList<>();
		find(root, text, found);
		AdapterView<?> list = found.isEmpty() ? findList(root) : null;
		for (int position = 0; list != null && found.isEmpty() && position < list.getCount(); position++) {
			list.setSelection(position);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			find(root, text, found);
		}
		return found;
	}

	/**
	 * Drags the seek bar under a settings title (or a colour's label) to the value the player sees
	 * (a percentage shown beside it, or the bar's own 0 to max), scrolling the list to it first.
	 */
	public void slide(String title, int value) throws Exception {
		List<View> found = scrolledTo(shown().getWindow().getDecorView(), title);
		SeekBar bar = found.isEmpty() ? null : after(found.get(0), SeekBar.class);
		if (bar == null) {
			throw new IllegalArgumentException("No seek bar under \"" + title + "\"");
		}
		TextView shownValue = row(bar).findViewById(R.id.seekBarPrefValue);
		int progress = value - (shownValue == null ? 0 : Integer.parseInt(shownValue.getText().toString().replace("%", "")) - bar.getProgress());
		if (progress < 0 || progress > bar.getMax()) {
			throw new IllegalArgumentException(value + " is off the bar");
		}
		// The finger takes the thumb (a touch on it keeps its place) and drags it to where the value lies.
		int width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
		float x = bar.getPaddingLeft() + Math.round((float) progress / bar.getMax() * width), y = bar.getHeight() / 2f;
		float thumb = bar.getPaddingLeft() + (float) bar.getProgress() / bar.getMax() * width;
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, thumb, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y, 0));
		if (bar.getProgress() != progress) {
			throw new IllegalStateException("The bar under \"" + title + "\" stays at " + bar.getProgress());
		}
		settle();
	}

	/** The list row (or the screen) holding a view. */
	private static View row(View view) {
		while (view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
			view = (View) view.getParent();
		}
		return view;
	}

	/** The first view of the given kind after a view in its row, such as a title's check box or seek bar. */
	private static <T extends View> T after(View view, Class<T> kind) {
		List<View> views = new ArrayList<>();
		all(row(view), views);
		for (int i = views.indexOf(view) + 1; i < views.size(); i++) {
			if (kind.isInstance(views.get(i))) {
				return kind.cast(views.get(i));
			}
		}
		return null;
	}

	private static void all(View view, List<View> views) {
		views.add(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all(((ViewGroup) view).getChildAt(i), views);
		}
	}

	/** The clickable view under a word's centre (a button the word lies on), or the word itself. */
	private static View beneath(View word) {
		ViewGroup parent = (ViewGroup) word.getParent();
		int x = word.getLeft() + word.getWidth() / 2, y = word.getTop() + word.getHeight() / 2;
		for (int i = parent.indexOfChild(word) - 1; i >= 0; i--) {
			View child = parent.getChildAt(i);
			if (child.isClickable() && child.getVisibility() == View.VISIBLE && x >= child.getLeft() && x < child.getRight()
					&& y >= child.getTop() && y < child.getBottom()) {
				return child;
			}
		}
		return word;
	}

	private void find(View view, String text, List<View> found) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString().trim())
				|| text.equalsIgnoreCase(String.valueOf(view.getContentDescription()))) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), text, found);
			}
		}
	}

	private static AdapterView<?> findList(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof AdapterView && ((AdapterView<?>) view).getCount() > 0) {
			return (AdapterView<?>) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			AdapterView<?> list = findList(((ViewGroup) view).getChildAt(i));
			if (list != null) {
				return list;
			}
		}
		return null;
	}

	public Dialog shownDialog() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing()) {
				return dialogs.get(i);
			}
		}
		return null;
	}

	public void back() throws Exception {
		if (shownDialog() != null) {
			shownDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			shownDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else {
			shown().onBackPressed();
		}
		settle();
	}

	/** The player leaves: the top screen (or the wallpaper) goes to the background. */
	public void pause() throws Exception {
		if (this.wallpaperEngine != null) {
			setWallpaperVisible(false);
		} else {
			shown();
			this.stack.get(this.stack.size() - 1).pause().stop();
		}
		settle();
	}

	public void resume() throws Exception {
		if (this.wallpaperEngine != null) {
			setWallpaperVisible(true);
		} else {
			shown();
			this.stack.get(this.stack.size() - 1).restart().resume();
		}
		settle();
	}

	/**
	 * The device's clock moves on by the given seconds: the game's clock is the wall clock, which
	 * can't be moved here, so every time stamp the game has saved, whatever its key, moves back.
	 */
	public void clockForward(long seconds) {
		long now = System.currentTimeMillis();
		File[] files = new File(this.app.getDataDir(), "shared_prefs").listFiles();
		for (File file : files == null ? new File[0] : files) {
			SharedPreferences prefs = this.app.getSharedPreferences(file.getName().replace(".xml", ""), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
				// A time stamp: milliseconds since 1970, after 2001 and not in the future.
				if (entry.getValue() instanceof Long && (Long) entry.getValue() > 1000000000000L && (Long) entry.getValue() <= now) {
					editor.putLong(entry.getKey(), (Long) entry.getValue() - seconds * 1000);
				}
			}
			editor.commit();
		}
	}

	/** Switches the device's network, as the connectivity service reports it. */
	public void setOnline(boolean online) {
		shadowOf((ConnectivityManager) this.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online
				? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
				: null);
	}

	/** Installs other apps (by package name) on the device. */
	public void install(String... packages) {
		for (String name : packages) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			shadowOf(this.app.getPackageManager()).installPackage(info);
		}
	}

	/**
	 * Scene-coordinate centres and sizes (x, y, width, height) of the HUD buttons, found by asking
	 * each button what it contains (every 4 pixels).
	 */
	public Map<String, float[]> buttons() {
		Map<String, float[]> result = new TreeMap<>();
		EvolutionScene scene = scene();
		for (ButtonSprite button : scene.buttons) {
			float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
			for (int x = 0; x < ResourceManager.CAMERA_WIDTH; x += 4) {
				for (int y = 0; y < ResourceManager.CAMERA_HEIGHT; y += 4) {
					if (button.contains(x, y)) {
						minX = Math.min(minX, x);
						maxX = Math.max(maxX, x);
						minY = Math.min(minY, y);
						maxY = Math.max(maxY, y);
					}
				}
			}
			if (maxX >= minX && button.isEnabled()) {
				String name = buttonName(button);
				result.put(result.containsKey(name) ? name + "2" : name, new float[] { (minX + maxX) / 2, (minY + maxY) / 2,
						maxX - minX + 4, maxY - minY + 4 });
			}
		}
		return result;
	}

	private static String buttonName(ButtonSprite button) {
		if (button instanceof ItemButton) {
			return ((ItemButton) button).item.getClass().getSimpleName();
		}
		if (button.getTextureRegion() == ResourceManager.shopIcon) {
			// the side bar's own store button (the panel's child), the wallpaper's way to the store
			return button.getParent() != null && button.getParent().getParent() instanceof SideBar ? "store2" : "store";
		}
		if (button.getTextureRegion() == ResourceManager.settingsIcon) {
			return "settings";
		}
		return "sidebar";
	}

	/** Vitalions in the tank by species. */
	public Map<String, Integer> vitalions() {
		Map<String, Integer> result = new TreeMap<>();
		for (Map.Entry<String, EvolutionScene.CategoryEntity> category : scene().getCreatureCategories().entrySet()) {
			int count = category.getValue().getChildCount();
			if (count > 0) {
				result.put(category.getKey().substring(category.getKey().lastIndexOf('.') + 1), count);
			}
		}
		return result;
	}

	/**
	 * Per species the size (scale), speed and colour (0 to 255, as the settings set it) of its
	 * vitalions, e.g. "Prymo: size 1.2, speed 300, colour 0 255 0"; a range where they differ.
	 */
	public List<String> looks() {
		List<String> result = new ArrayList<>();
		for (Map.Entry<String, EvolutionScene.CategoryEntity> category : new TreeMap<>(scene().getCreatureCategories()).entrySet()) {
			float minSize = Float.MAX_VALUE, maxSize = 0, minSpeed = Float.MAX_VALUE, maxSpeed = 0;
			Set<String> colours = new TreeSet<>();
			for (int i = 0; i < category.getValue().getChildCount(); i++) {
				Creature creature = (Creature) category.getValue().getChildByIndex(i);
				minSize = Math.min(minSize, Math.round(creature.getScaleX() * 100) / 100f);
				maxSize = Math.max(maxSize, Math.round(creature.getScaleX() * 100) / 100f);
				minSpeed = Math.min(minSpeed, creature.getAttributes().speed);
				maxSpeed = Math.max(maxSpeed, creature.getAttributes().speed);
				colours.add(Math.round(creature.getRed() * 255) + " " + Math.round(creature.getGreen() * 255) + " "
						+ Math.round(creature.getBlue() * 255));
			}
			if (!colours.isEmpty()) {
				result.add(category.getKey().substring(category.getKey().lastIndexOf('.') + 1) + ": size " + minSize
						+ (maxSize > minSize ? "-" + maxSize : "") + ", speed " + (int) minSpeed + (maxSpeed > minSpeed ? "-" + (int) maxSpeed : "")
						+ ", colour " + String.join("/", colours));
			}
		}
		return result;
	}

	/** Whether the game's music plays. */
	public static boolean musicPlaying() {
		try {
			Field music = SoundsManager.class.getDeclaredField("music");
			music.setAccessible(true);
			return music.get(null) != null && ((org.andengine.audio.music.Music) music.get(null)).isPlaying();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Where a creature's centre is on the screen. */
	private static float[] centre(Creature creature) {
		return new float[] { creature.getX() + creature.getWidth() / 2, creature.getY() + creature.getHeight() / 2 };
	}

	/** Food objects lying in the tank. */
	public int foodInTank() {
		int count = 0;
		for (int i = 0; i < scene().getGameObjectCount(); i++) {
			if (scene().getGameObject(i) instanceof FoodObject) {
				count++;
			}
		}
		return count;
	}

	/** Vitalions and objects that have left the tank but are still moved by the physics world. */
	public int strayConnectors() {
		int count = 0;
		for (PhysicsConnector connector : PhysicsManager.physicsWorld.getPhysicsConnectorManager()) {
			Sprite shape = connector.getShape();
			count += !shape.hasParent() && (shape instanceof Creature || shape instanceof IGameObject) ? 1 : 0;
		}
		return count;
	}

	/** What the player sees now, as the driver prints it. */
	public String describe() {
		StringBuilder out = new StringBuilder();
		EvolutionScene scene = scene();
		if (scene != null) {
			Resources res = Resources.getInstance();
			out.append("XP: ").append(res.getXP().getValue()).append(", genes: ").append(res.getGenes().getValue());
			out.append(", vitalions: ").append(vitalions());
			if (scene.isEnemyPresent()) {
				Creature enemy = scene.getEnemy();
				out.append(", enemy at (").append((int) centre(enemy)[0]).append(' ').append((int) centre(enemy)[1]).append(')');
			}
			int merging = 0;
			List<String> times = new ArrayList<>();
			for (java.lang.ref.WeakReference<MergingEntity> merger : scene.mergers) {
				merging += merger.get() != null && merger.get().hasParent() ? 1 : 0;
				if (merger.get() != null && merger.get().hasParent() && merger.get().getText().isVisible()) {
					times.add(merger.get().getText().getText().toString());
				}
			}
			for (int i = 0; i < scene.getCreatureCount(); i++) {
				Creature creature = scene.getCreature(i);
				if (creature != null && creature.hasParent() && creature.isGlowing()) {
					out.append(", glowing ").append(creature.getClass().getSimpleName()).append(" at (")
							.append((int) centre(creature)[0]).append(' ').append((int) centre(creature)[1]).append(')');
				}
			}
			out.append("\nin the tank: ").append(foodInTank()).append(" food, ").append(merging).append(" merging")
					.append(times.isEmpty() ? "" : " (" + String.join(", ", times) + ")");
			Feeder feeder = scene.getFeeder();
			out.append("; food in the bag:");
			for (Class<? extends FoodObject> food : List.of(SmallFood.class, MediumFood.class, LargeFood.class, VeryLargeFood.class)) {
				Feeder.FoodCounter counter = feeder.getFoodCounter(food);
				out.append(' ').append(food.getSimpleName()).append('=').append(counter == null ? 0 : counter.count);
			}
			VitalionEgg egg = (VitalionEgg) scene.getInventory().getItem(VitalionEgg.class);
			out.append("; eggs: ").append(egg.getStackSize());
			List<String> looks = looks();
			out.append(looks.isEmpty() ? "" : "\nspecies: " + String.join("; ", looks));
			out.append("\nbuttons:");
			for (Map.Entry<String, float[]> button : buttons().entrySet()) {
				float[] b = button.getValue();
				out.append(' ').append(button.getKey()).append(" (").append((int) b[0]).append(' ').append((int) b[1]).append(", ")
						.append((int) b[2]).append('x').append((int) b[3]).append(')');
			}
			out.append("\nmusic: ").append(musicPlaying() ? "playing" : "off").append('\n');
		}
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast != this.lastToast) {
			out.append("toast: ").append(toast.getView() != null
					? ((TextView) toast.getView().findViewById(R.id.toastText)).getText() : ShadowToast.getTextOfLatestToast()).append('\n');
			this.lastToast = toast;
		}
		for (; this.openedShown < this.opened.size(); this.openedShown++) {
			out.append("opened in another app: ").append(this.opened.get(this.openedShown).getData()).append('\n');
		}
		if (top() != null) {
			out.append("screen: ").append(top().getClass().getSimpleName()).append(texts(top().getWindow().getDecorView())).append('\n');
		} else if (this.wallpaperEngine != null) {
			out.append("screen: live wallpaper").append(this.wallpaperVisible ? "" : " (hidden)").append('\n');
		}
		if (shownDialog() != null) {
			out.append("dialog:").append(texts(shownDialog().getWindow().getDecorView())).append('\n');
		}
		return out.toString();
	}

	private static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			String text = ((TextView) view).getText().toString().replace('\n', ' ');
			// A settings row's check box has no text: its state is shown before the row's title.
			CompoundButton box = view instanceof CompoundButton ? (CompoundButton) view
					: view.getId() == android.R.id.title ? after(view, CompoundButton.class) : null;
			if (box != null) {
				out.append(box.isChecked() ? " [x] " : " [ ] ").append(text);
			} else {
				out.append(view.isClickable() ? " [" + text + "]" : " | " + text);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}

	/** Copies the app's storage (files and preferences) from a folder kept between runs. */
	public void restoreStorage(File folder) throws IOException {
		copy(folder.toPath(), this.app.getDataDir().toPath());
	}

	public void saveStorage(File folder) throws IOException {
		copy(this.app.getDataDir().toPath(), folder.toPath());
	}

	private static void copy(Path from, Path to) throws IOException {
		if (!Files.isDirectory(from)) {
			return;
		}
		try (Stream<Path> paths = Files.walk(from)) {
			for (Path path : (Iterable<Path>) paths::iterator) {
				Path target = to.resolve(from.relativize(path).toString());
				if (Files.isDirectory(path)) {
					Files.createDirectories(target);
				} else {
					Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	/** Every living creature of the given species. */
	public List<Creature> creatures(Class<? extends Creature> species) {
		List<Creature> result = new ArrayList<>();
		EvolutionScene.CategoryEntity category = scene().findCreaturesByClass(species);
		for (int i = 0; category != null && i < category.getChildCount(); i++) {
			result.add((Creature) category.getChildByIndex(i));
		}
		return result;
	}
}
