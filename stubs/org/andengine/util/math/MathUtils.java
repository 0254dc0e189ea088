// Stand-in for AndEngine's MathUtils: degree and radian conversions.
package org.andengine.util.math;

public final class MathUtils {
	private MathUtils() {
	}

	public static float degToRad(float pDegree) {
		return (float) Math.toRadians(pDegree);
	}

	public static float radToDeg(float pRad) {
		return (float) Math.toDegrees(pRad);
	}
}
