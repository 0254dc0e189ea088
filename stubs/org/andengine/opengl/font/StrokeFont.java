// Stand-in for AndEngine's StrokeFont: a Font that also holds its stroke width and colour.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class StrokeFont extends Font {
	private final float strokeWidth;
	private final int strokeColor;

	public StrokeFont(FontManager fontManager, ITexture texture, Typeface typeface, float size, boolean antiAlias, int color, float strokeWidth, int strokeColor) {
		super(fontManager, texture, typeface, size, antiAlias, color);
		this.strokeWidth = strokeWidth;
		this.strokeColor = strokeColor;
	}
}
