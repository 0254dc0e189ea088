// Stand-in for AndEngine's Sound: no audio output here; it keeps its rate and volume.
package org.andengine.audio.sound;

public class Sound {
	private float rate = 1, volume = 1;

	public void setRate(float pRate) {
		rate = pRate;
	}

	public void setVolume(float pVolume) {
		volume = pVolume;
	}

	/**
	 * Nothing is played here, unlike AndEngine, which plays the loaded sound.
	 */
	public void play() {
	}
}
