// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: regions from PNG assets, sized as the image.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String assetBasePath = "";

	public static String getAssetBasePath() {
		return assetBasePath;
	}

	public static void setAssetBasePath(String path) {
		assetBasePath = path;
	}

	public static TextureRegion createFromAsset(BuildableBitmapTextureAtlas atlas, AssetManager assets, String name) {
		AssetBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(assets, assetBasePath + name);
		// Every region sits at 0,0 here, where AndEngine's build() would place each source.
		atlas.addTextureAtlasSource(source, 0, 0);
		return new TextureRegion(atlas, 0, 0, source.getTextureWidth(), source.getTextureHeight(), false);
	}
}
