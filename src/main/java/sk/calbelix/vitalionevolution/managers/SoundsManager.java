/*
 * Holds the game's background music and click sound with their mute flags, behind a singleton. The
 * mute flags live on the instance while the Music and Sound objects are static, so every static
 * method reads the flags through getInstance. setup has to run first: it loads the looping music
 * through the music manager of an EvolutionActivity or EvolutionService context, or mutes
 * everything for any other context. The mute setters and toggles pause or play the music and set
 * the click volume to 0 or 1.
 */
package sk.calbelix.vitalionevolution.managers;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.Sound;

import sk.calbelix.vitalionevolution.EvolutionActivity;
import sk.calbelix.vitalionevolution.EvolutionService;

public class SoundsManager {

	private static final String	LOG_TAG		= "SoundsManager";
	private static SoundsManager	INSTANCE	= new SoundsManager();
	private boolean				musicMuted;
	private boolean				soundsMuted;
	private static Sound		click;
	private static Music		music;

	private SoundsManager() {

	}

	public static SoundsManager getInstance() {
		return SoundsManager.INSTANCE;
	}

	/**
	 * Depends on setup having created the music; before that the field is null.
	 */
	public static float getMusicVolume() {
		return SoundsManager.music.getVolume();
	}

	public static boolean isMusicMuted() {
		return SoundsManager.getInstance().musicMuted;
	}

	public static boolean isSoundMuted() {
		return SoundsManager.getInstance().soundsMuted;
	}

	private void loadSounds(final MusicManager musicManager, final Context context) {
		// The asset path prefix is set on the factory, so "music.mp3" is looked up under "sounds/"
		// in the assets.
		MusicFactory.setAssetBasePath("sounds/");
		try {
			SoundsManager.music = MusicFactory.createMusicFromAsset(musicManager, context, "music.mp3");
		} catch (final IOException e) {
			Log.e(SoundsManager.LOG_TAG, e.getMessage());
		}
		SoundsManager.music.setLooping(true);
		// Loading resets both flags, so a mute state set earlier is not kept.
		this.soundsMuted = false;
		this.musicMuted = false;
	}

	/**
	 * Pausing does nothing when the music is not loaded and ignores any exception the player
	 * throws.
	 */
	public static void pauseMusic() {
		try {
			if (SoundsManager.music != null) {
				SoundsManager.music.pause();
			}
		} catch (final Exception e) {
		}
	}

	public static void playClick(final float pitch, final float volume) {
		SoundsManager.playSound(SoundsManager.click, pitch, volume);
	}

	/**
	 * Plays only when music is not muted, so a muted game stays silent even when callers ask for
	 * music.
	 */
	public static void playMusic() {
		if (!SoundsManager.isMusicMuted()) {
			SoundsManager.music.play();
		}
	}

	private static void playSound(final Sound sound, final float pitch, final float volume) {
		// The click sound is never assigned, so a null sound is ignored, as in setVolumeForAllSounds.
		if (!SoundsManager.isSoundMuted() && sound != null) {
			sound.setRate(pitch);
			sound.setVolume(volume);
			sound.play();
		}
	}

	/**
	 * Resumes only if the music exists and is not muted; exceptions from the player are ignored,
	 * as in pauseMusic.
	 */
	public static void resumeMusic() {
		try {
			if ((SoundsManager.music != null) && !SoundsManager.isMusicMuted()) {
				SoundsManager.music.resume();
			}
		} catch (final Exception e) {
		}
	}

	/**
	 * Stores the flag first, then pauses or plays to match it.
	 */
	public static void setMusicMuted(final boolean muted) {
		SoundsManager.getInstance().musicMuted = muted;
		if (SoundsManager.getInstance().musicMuted) {
			SoundsManager.music.pause();
		} else {
			SoundsManager.music.play();
		}
	}

	public static void setMusicVolume(final float volume) {
		SoundsManager.music.setVolume(volume);
	}

	public static void setSoundMuted(final boolean muted) {
		SoundsManager.getInstance().soundsMuted = muted;
		// The click volume is set to 0 when muted and 1 otherwise; playSound also checks the flag
		// before playing.
		SoundsManager.setVolumeForAllSounds(SoundsManager.getInstance().soundsMuted ? 0 : 1);
	}

	private static void setVolumeForAllSounds(final float volume) {

		try {
			SoundsManager.click.setVolume(volume);
		} catch (final NullPointerException e) {
		}

	}

	/**
	 * Flips the flag, applies it to the music as setMusicMuted does, and returns the new state,
	 * true meaning muted.
	 */
	public static boolean toggleMusicMuted() {
		SoundsManager.getInstance().musicMuted = !SoundsManager.getInstance().musicMuted;
		if (SoundsManager.getInstance().musicMuted) {
			SoundsManager.music.pause();
		} else {
			SoundsManager.music.play();
		}
		return SoundsManager.getInstance().musicMuted;
	}

	public static boolean toggleSoundMuted() {
		SoundsManager.getInstance().soundsMuted = !SoundsManager.getInstance().soundsMuted;
		SoundsManager.setVolumeForAllSounds(SoundsManager.getInstance().soundsMuted ? 0 : 1);
		return SoundsManager.getInstance().soundsMuted;
	}

	/**
	 * Picks the music manager from whichever known context type is current; with any other context
	 * nothing is loaded and both mutes are set to true.
	 */
	public void setup() {
		final Context context = ResourceManager.getInstance().context;
		if (context instanceof EvolutionActivity) {
			this.loadSounds(((EvolutionActivity) context).getMusicManager(), context);
		} else if (context instanceof EvolutionService) {
			this.loadSounds(((EvolutionService) context).getMusicManager(), context);
		} else {
			this.soundsMuted = true;
			this.musicMuted = true;
		}
	}

}
