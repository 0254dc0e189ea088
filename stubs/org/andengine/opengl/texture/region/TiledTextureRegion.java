// Stand-in for AndEngine's TiledTextureRegion: its tiles; its size is one tile's (the first, as no caller changes the current tile).
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {
	private final ITextureRegion[] tiles;

	public TiledTextureRegion(ITexture texture, boolean performSameTextureSanityCheck, ITextureRegion... tiles) {
		this.tiles = tiles;
	}

	@Override
	public int getTileCount() {
		return tiles.length;
	}

	@Override
	public ITextureRegion getTextureRegion(int tileIndex) {
		return tiles[tileIndex];
	}

	@Override
	public float getWidth() {
		return tiles[0].getWidth();
	}

	@Override
	public float getHeight() {
		return tiles[0].getHeight();
	}
}
