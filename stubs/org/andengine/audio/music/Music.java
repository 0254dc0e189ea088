// Stand-in for AndEngine's Music: no audio output here; it keeps its playing, looping and volume state.
package org.andengine.audio.music;

public class Music {
	private boolean playing, looping;
	private float volume = 1;

	Music() {
	}

	public void play() {
		playing = true;
	}

	public void pause() {
		playing = false;
	}

	public void resume() {
		playing = true;
	}

	public void stop() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setLooping(boolean pLooping) {
		looping = pLooping;
	}

	public float getVolume() {
		return volume;
	}

	public void setVolume(float pVolume) {
		volume = pVolume;
	}
}
