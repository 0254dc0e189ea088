// Stand-in for AndEngine's AnimatedSprite: a sprite of a tiled region whose current tile advances with the
// update time by the frame durations given to animate.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
	private long[] frameDurations;
	private int firstTileIndex, lastTileIndex, currentTileIndex;
	private boolean loop, animationRunning;
	private float frameSecondsElapsed;

	public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	/** The tiles from first to last are shown in turn, tile first + i for frame duration i (milliseconds). */
	public void animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, boolean pLoop) {
		frameDurations = pFrameDurations;
		firstTileIndex = pFirstTileIndex;
		lastTileIndex = pLastTileIndex;
		currentTileIndex = pFirstTileIndex;
		loop = pLoop;
		frameSecondsElapsed = 0;
		animationRunning = true;
	}

	public int getCurrentTileIndex() {
		return currentTileIndex;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		frameSecondsElapsed += pSecondsElapsed;
		while (animationRunning) {
			float frameSeconds = frameDurations[currentTileIndex - firstTileIndex] / 1000f;
			if (frameSecondsElapsed < frameSeconds) {
				break;
			}
			frameSecondsElapsed -= frameSeconds;
			if (currentTileIndex < lastTileIndex) {
				currentTileIndex++;
			} else if (loop) {
				currentTileIndex = firstTileIndex;
			} else {
				animationRunning = false;
			}
		}
	}
}
