// Stand-in for AndEngine's Music: no audio output here; it keeps its playing and volume state (looping has
// nothing to repeat).
package org.andengine.audio.music;

public class Music {
	private boolean playing;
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
	}

	public float getVolume() {
		return volume;
	}

	public void setVolume(float pVolume) {
		volume = pVolume;
	}
}
