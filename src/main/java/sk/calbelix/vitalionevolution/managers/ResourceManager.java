/*
 * Keeps one process-wide manager that loads the game's textures and fonts into static fields and
 * offers helpers for screen scaling, package and service checks, and toasts. setup must run first:
 * it stores the engine and context, copies the camera size into static fields and derives the
 * screen size class that getScreenRatio reads. loadTextures then packs single images into one
 * shared 600x600 buildable atlas, while each animation sheet gets its own atlas sized to the
 * asset. Each load overwrites the static regions, so the most recent caller's engine owns them.
 */
package sk.calbelix.vitalionevolution.managers;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

import sk.calbelix.vitalionevolution.EvolutionActivity;
import sk.calbelix.vitalionevolution.EvolutionScene;
import sk.calbelix.vitalionevolution.EvolutionService;
import sk.calbelix.vitalionevolution.StoreActivity;
import sk.calbelix.vitalionevolution.ui.android.ManagedToast;

public class ResourceManager {
	public enum ScreenSize {
		SMALL, NORMAL, LARGE, XLARGE
	}

	/**
	 * Stays null until setup runs, and switching on a null enum in getScreenRatio throws
	 * NullPointerException, so setup must come first.
	 */
	private ScreenSize screenSize;

	/**
	 * Created eagerly when the class loads, so getInstance never returns null, and every caller
	 * shares the same engine, context and camera fields.
	 */
	private static ResourceManager INSTANCE = new ResourceManager();

	private ResourceManager() {
	}

	public static ResourceManager getInstance() {
		return INSTANCE;
	}

	public Engine engine;
	public StoreActivity store;
	public EvolutionScene scene;
	public Camera camera;
	public Context context;
	
	/**
	 * Written only by setup from the camera; until then both are zero.
	 */
	public static float CAMERA_WIDTH;
	public static float CAMERA_HEIGHT;
	
	//Dynamic texture area
	public static TiledTextureRegion gistrod, jellyfish, bale, hatchery, cupcake, awthas, barnacle, radar, kilawth, morphus, balerin, nest, atanis, prymo, calpo;
	public static TextureRegion eggTexture, eggFragment, food00Texture, food01Texture, food02Texture, food03Texture, food04Texture, food05Texture, bloodParticle, sidebar, sidebarButton;
	public static TextureRegion goo,wallTexture;
	public static TiledTextureRegion merging, switchCreature;
	/**
	 * Regions taken from this atlas have no position until build runs at the end of
	 * loadGameTextures, so none of them may be drawn before that.
	 */
	public static BuildableBitmapTextureAtlas objectAtlas;
	public static TextureRegion shopIcon, settingsIcon;

	//Font area
	public static Typeface fontAndroid;
	public static Font font;
	public static StrokeFont strokeFont;

	//Global graphic properties
	public static final TextureOptions normalTextureOption = TextureOptions.BILINEAR;
	
	//Scalable screen
	private ScreenSize getScreenSize() {
		// Width alone decides the class: a camera 800 wide is LARGE and gives a ratio of 1.5, and
		// 1200 is XLARGE with a ratio of 2. SMALL is never returned.
		if (CAMERA_WIDTH < 600) {
			// Phones
			return ScreenSize.NORMAL;
		} else if (CAMERA_WIDTH < 1100 ) {
			// Small Tablets
			return ScreenSize.LARGE;
		} else {
			// Large Tablets
			return ScreenSize.XLARGE;
		}
	}
	
	public float getScreenRatio() {
		float ratio = 1f;
		
		// SMALL and NORMAL match no case and keep the default of 1.
		switch (screenSize) {
			case LARGE:
				ratio = 1.5f;
				break;
			case XLARGE:
				ratio = 2.0f;
				break;
		}
		
		return ratio;
	}
	
	/**
	 * The asset path is the factory's current base path plus idTexture, so callers set the base
	 * path before calling. The region only gets its place in the atlas when the atlas is built.
	 */
	private TextureRegion getSpriteGroupTexture(BuildableBitmapTextureAtlas texture, String idTexture) {
	  return BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, context.getAssets(), idTexture);
	}

	/**
	 * The texture manager comes from the context's type. If the context is neither type, it stays
	 * null. The atlas is sized exactly to the image, and one region covers it from the origin.
	 */
	public TextureRegion getTextureRegion(String idTexture, TextureOptions options) throws ITextureAtlasBuilder.TextureAtlasBuilderException{
		TextureManager textureManager = null;
		if (context instanceof EvolutionService) textureManager = ((EvolutionService)context).getTextureManager();
		if (context instanceof EvolutionActivity) textureManager = ((EvolutionActivity)context).getTextureManager();
		
		IBitmapTextureAtlasSource tas = AssetBitmapTextureAtlasSource.create(context.getAssets(), BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + idTexture);
		BitmapTextureAtlas texture = new BitmapTextureAtlas(textureManager, tas.getTextureWidth(), tas.getTextureHeight(), options);
		TextureRegion tr = new TextureRegion(texture, 0, 0, tas.getTextureWidth(), tas.getTextureHeight(), false);
		texture.addTextureAtlasSource(tas, 0, 0);
		texture.load();
		return tr;
	}

	public TextureRegion getTextureRegion(String idTexture) throws ITextureAtlasBuilder.TextureAtlasBuilderException{
		return getTextureRegion(idTexture, normalTextureOption);
	}

	/**
	 * Unlike the shared atlas, each sheet gets a dedicated atlas that is loaded at once, so no
	 * build step is needed.
	 */
	private TiledTextureRegion getTiledTextureRegion(String idTexture, int cols, int rows, TextureOptions options) {
		TextureManager textureManager = null;
		if (context instanceof EvolutionService) textureManager = ((EvolutionService)context).getTextureManager();
		if (context instanceof EvolutionActivity) textureManager = ((EvolutionActivity)context).getTextureManager();

		IBitmapTextureAtlasSource tas = AssetBitmapTextureAtlasSource.create(context.getAssets(), BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + idTexture);
		BitmapTextureAtlas texture = new BitmapTextureAtlas(textureManager, tas.getTextureWidth(), tas.getTextureHeight(), options);
		ITextureRegion[] texturesList = new ITextureRegion[cols*rows];
		// Integer division drops spare pixels: an 805-pixel-wide sheet split into 8 columns gives
		// 100-pixel frames and leaves 5 pixels unused.
		int frameWidth = texture.getWidth()/cols;
		int frameHeight = texture.getHeight()/rows;

		for (int col=0; col < cols; col++){
			// Frames are stored row by row: in an 8x5 sheet, column 3 of row 2 lands at index
			// 2*8+3 = 19.
			for (int row=0; row < rows; row++)
				texturesList[(row*cols) + col] = new TextureRegion(texture, col*frameWidth, row*frameHeight, frameWidth, frameHeight, false);
		}

		TiledTextureRegion ttr = new TiledTextureRegion(texture, false, texturesList);
		texture.addTextureAtlasSource(tas, 0, 0);
		texture.load();
		return ttr;
	}
	
	public boolean isWallpaperRunning() {
		return isServiceRunning(context, EvolutionService.class);
	}

	public boolean isLiteVersionInstalled() {
	    return isAppInstalled("sk.calbelix.vitalionevolutionlite");
	}
	
	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
	 * exception is the only signal for a false result.
	 */
	private boolean isAppInstalled(String packageName) {
	    PackageManager pm = context.getPackageManager();
	    boolean installed = false;
	    try {
	       pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
	       installed = true;
	    } catch (PackageManager.NameNotFoundException e) {
	       installed = false;
	    }
	    return installed;
	}

	public boolean isServiceRunning(Context context, Class<? extends Service> serviceClass) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service. A service matches when its fully
		// qualified class name equals serviceClass's name.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName()))
				return true;
		}
		return false;
	}

	public int getVersionCode() {
		// Returns -1 if the app cannot find its own package info.
		int versionCode = -1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} 
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	public void loadTextures() throws ITextureAtlasBuilder.TextureAtlasBuilderException {
		// The atlas must exist before both loaders add sources to it, and the UI loader must run
		// first, because only the game loader builds and loads it.
		objectAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 600, 600, normalTextureOption);
		loadUITextures();
		loadGameTextures();
	}

	private void loadUITextures() throws ITextureAtlasBuilder.TextureAtlasBuilderException {
		// The factory's base path is shared global state, so it is saved and restored to leave
		// other loaders' paths unchanged.
		String assetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("ui/");
		shopIcon = getSpriteGroupTexture(objectAtlas, "shop_icon.png");
		settingsIcon = getSpriteGroupTexture(objectAtlas, "settings_icon.png");
		sidebar = getSpriteGroupTexture(objectAtlas, "sidebar.png");
		sidebarButton = getSpriteGroupTexture(objectAtlas, "sidebar_button.png");
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(assetBasePath);

		// This 256x256 atlas backs only the stroke font. The plain font gets its own 256x256
		// texture from FontFactory.
		BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 256, 256, normalTextureOption);

		fontAndroid = Typeface.createFromAsset(context.getAssets(), "fonts/Kankin.ttf");
		font = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 256, 256, Typeface.create(fontAndroid, Typeface.BOLD), 20, Color.WHITE);
		font.load();
		
		// Arguments give a 20-point, antialiased, bold font with black glyphs and a 1-pixel white
		// outline.
		strokeFont = new StrokeFont(engine.getFontManager(), textureAtlas, Typeface.create(fontAndroid, Typeface.BOLD), 20, true, Color.BLACK, 1f, Color.WHITE);
		strokeFont.load();
	}

	private void loadGameTextures() throws ITextureAtlasBuilder.TextureAtlasBuilderException {
		String assetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("vitalion/");
		food00Texture = getSpriteGroupTexture(objectAtlas, "food-00.png");
		food01Texture = getSpriteGroupTexture(objectAtlas, "food-01.png");
		food02Texture = getSpriteGroupTexture(objectAtlas, "food-02.png");
		food03Texture = getSpriteGroupTexture(objectAtlas, "food-03.png");
		food04Texture = getSpriteGroupTexture(objectAtlas, "food-04.png");
		food05Texture = getSpriteGroupTexture(objectAtlas, "food-05.png");
		eggTexture = getSpriteGroupTexture(objectAtlas, "Egg.png");
		eggFragment = getSpriteGroupTexture(objectAtlas, "egg_fragment.png");
		bloodParticle = getSpriteGroupTexture(objectAtlas, "blood.png");

		//Animation spriteSheets
		atanis = getTiledTextureRegion("Atanis_animation.png", 22 ,1, normalTextureOption);
		awthas = getTiledTextureRegion("Awthas_animation.png", 22, 1, normalTextureOption);
		bale = getTiledTextureRegion("Bale_animation.png", 16, 1, normalTextureOption);
		balerin = getTiledTextureRegion("Balerin_animation.png", 16, 1, normalTextureOption);
		barnacle = getTiledTextureRegion("Barnacle_animation.png", 20, 1, normalTextureOption);
		calpo = getTiledTextureRegion("Calpo_animation.png", 22, 1, normalTextureOption);
		cupcake = getTiledTextureRegion("Cupcake_animation.png", 7, 1, normalTextureOption);
		gistrod = getTiledTextureRegion("Gistrod_animation.png", 8, 1, normalTextureOption);
		// Sheets with several rows come in column by row: this 8x5 sheet gives 40 frames.
		hatchery = getTiledTextureRegion("Hatchery_animation.png", 8, 5, normalTextureOption);
		jellyfish = getTiledTextureRegion("Jellyfish_animation.png", 20, 1, normalTextureOption);
		kilawth = getTiledTextureRegion("KilAwth_animation.png", 4, 5, normalTextureOption);
		morphus = getTiledTextureRegion("Morphus_animation.png", 9, 1, normalTextureOption);
		nest = getTiledTextureRegion("Nest_animation.png", 4, 6, normalTextureOption);
		radar = getTiledTextureRegion("Radar_animation.png", 10, 1, normalTextureOption);
		switchCreature = getTiledTextureRegion("Switch_animation.png", 20, 1, normalTextureOption);
		prymo = getTiledTextureRegion("Prymo_animation.png", 1, 1, normalTextureOption);

		wallTexture = getSpriteGroupTexture(objectAtlas, "wall.png");

		merging = getTiledTextureRegion("morphing_animation.png", 11,5,normalTextureOption);
		goo = getSpriteGroupTexture(objectAtlas, "goo_fragment.png");
		// BlackPawn places every registered source with 1 pixel of spacing and padding. It throws
		// TextureAtlasBuilderException if they don't fit in 600x600, so adding images here may
		// require a larger atlas.
		objectAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
		objectAtlas.load();
		// Restoring the path after the build is safe because each asset source already holds its
		// full path.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(assetBasePath);
	}

	/**
	 * Hands the runnable to the engine so it runs on the update thread, between frames.
	 */
	public void runOnUpdateThread(Runnable runnable){this.engine.runOnUpdateThread(runnable);}

	/**
	 * Does nothing unless the context is an EvolutionActivity. On the main thread it shows the
	 * toast at once; on any other thread it posts the toast to the activity's UI thread.
	 */
	public void showToast(final String pText, final int pDuration) {
		if(this.context instanceof EvolutionActivity){
			if (Looper.getMainLooper().getThread() == Thread.currentThread())
				ManagedToast.makeText(this.context, pText, pDuration).show();
			else
				((EvolutionActivity) this.context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ManagedToast.makeText(context, pText, pDuration).show();
					}
				});
		}
	}
	
	/**
	 * The camera size must be stored before getScreenSize runs, because that method reads
	 * CAMERA_WIDTH. Calling this again with another engine or context replaces the values that
	 * later loads and helpers use.
	 */
	public void setup(Engine engine, Context context){
		this.engine = engine;
		this.context =  context;
		this.camera = engine.getCamera();
		CAMERA_WIDTH = camera.getWidth();
		CAMERA_HEIGHT = camera.getHeight();
		screenSize = getScreenSize();
	}
}
