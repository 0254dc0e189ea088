// Stand-in for AndEngine's MusicManager: the engine's manager the music is created for; no audio output
// here, so it has nothing to manage.
package org.andengine.audio.music;

public class MusicManager {
}
