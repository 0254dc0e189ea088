// Stand-in for AndEngine's AssetBitmapTextureAtlasSource: reads a PNG asset's size from its header; no pixels are decoded.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final int width, height;

	private AssetBitmapTextureAtlasSource(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public static AssetBitmapTextureAtlasSource create(AssetManager assets, String path) {
		// PNG: 8-byte signature, then the IHDR chunk (length, "IHDR", width, height as big-endian ints).
		byte[] header = new byte[24];
		try (InputStream in = assets.open(path)) {
			new DataInputStream(in).readFully(header);
		} catch (IOException e) {
			// AndEngine only logs a failed load; here it throws.
			throw new IllegalArgumentException("Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + path, e);
		}
		ByteBuffer buffer = ByteBuffer.wrap(header);
		if (buffer.getInt(12) != 0x49484452) {
			throw new IllegalArgumentException("Not a PNG: " + path);
		}
		return new AssetBitmapTextureAtlasSource(buffer.getInt(16), buffer.getInt(20));
	}

	@Override
	public int getTextureWidth() {
		return width;
	}

	@Override
	public int getTextureHeight() {
		return height;
	}
}
