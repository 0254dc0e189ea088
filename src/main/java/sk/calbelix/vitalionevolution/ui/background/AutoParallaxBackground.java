package sk.calbelix.vitalionevolution.ui.background;

import org.andengine.entity.sprite.Sprite;

/**
 * Parallax background whose parallax value changes by a fixed amount per second.
 */
public class AutoParallaxBackground extends ParallaxBackground {
	private final float parallaxChangePerSecond;

	public AutoParallaxBackground(Sprite sprite, float parallaxChangePerSecond) {
		super(sprite);
		this.parallaxChangePerSecond = parallaxChangePerSecond;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		parallaxValue += parallaxChangePerSecond * pSecondsElapsed;
		super.onUpdate(pSecondsElapsed);
	}
}
