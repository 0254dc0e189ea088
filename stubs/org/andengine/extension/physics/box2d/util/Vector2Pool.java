// Stand-in for AndEngine's Vector2Pool: reuses recycled vectors.
package org.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Vector2Pool {
	private static final ArrayList<Vector2> POOL = new ArrayList<>();

	/**
	 * Not synchronized, unlike AndEngine's pool.
	 */
	public static Vector2 obtain(float x, float y) {
		return POOL.isEmpty() ? new Vector2(x, y) : POOL.remove(POOL.size() - 1).set(x, y);
	}

	public static void recycle(Vector2 vector) {
		POOL.add(vector);
	}
}
