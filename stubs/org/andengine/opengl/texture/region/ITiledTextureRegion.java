// Stand-in for AndEngine's ITiledTextureRegion: a region made of tiles (animation frames).
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();

	ITextureRegion getTextureRegion(int tileIndex);
}
