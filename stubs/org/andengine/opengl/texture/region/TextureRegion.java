// Stand-in for AndEngine's TextureRegion: a rectangle of a texture; only its size matters without GL.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
	private float width;
	private final float height;

	public TextureRegion(ITexture texture, float x, float y, float width, float height, boolean rotated) {
		this.width = width;
		this.height = height;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}

	public void setTextureWidth(float width) {
		this.width = width;
	}
}
