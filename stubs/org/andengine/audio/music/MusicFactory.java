// Stand-in for AndEngine's MusicFactory: opens the asset (a missing one fails as on a device) and makes a
// Music for it.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public final class MusicFactory {
	private static String assetBasePath = "";

	private MusicFactory() {
	}

	public static void setAssetBasePath(String pAssetBasePath) {
		assetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(MusicManager pMusicManager, Context pContext, String pAssetPath) throws IOException {
		pContext.getAssets().open(assetBasePath + pAssetPath).close();
		// Not added to the MusicManager, unlike AndEngine's factory.
		return new Music();
	}
}
