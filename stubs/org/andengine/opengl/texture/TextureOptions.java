// Stand-in for AndEngine's TextureOptions: filtering only matters to GL, so the options are markers.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();

	private TextureOptions() {
	}
}
