package sk.calbelix.vitalionevolution.ui.background;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;

/**
 * Scene background made of a base sprite and layers that scroll horizontally by the parallax
 * value times their own factor, wrapping around their width.
 */
public class ParallaxBackground extends Background {
	private final Sprite sprite;
	private final List<ParallaxEntity> parallaxEntities = new ArrayList<ParallaxEntity>();
	protected float parallaxValue;

	public ParallaxBackground(Sprite sprite) {
		this.sprite = sprite;
	}

	public void attachParallaxEntity(ParallaxEntity parallaxEntity) {
		parallaxEntities.add(parallaxEntity);
	}

	public Sprite getSprite() {
		return sprite;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		for (int i = 0; i < parallaxEntities.size(); i++) {
			parallaxEntities.get(i).scroll(parallaxValue);
		}
	}

	/**
	 * One scrolling layer; it moves factor pixels per unit of parallax value.
	 */
	public static class ParallaxEntity {
		private final float factor;
		private final Sprite sprite;

		public ParallaxEntity(float factor, Sprite sprite) {
			this.factor = factor;
			this.sprite = sprite;
		}

		/**
		 * Places the layer at its offset within (-width, 0], where its repeats cover the screen.
		 */
		private void scroll(float parallaxValue) {
			float width = sprite.getWidthScaled();
			float offset = parallaxValue * factor % width;
			if (offset > 0) {
				offset -= width;
			}
			sprite.setX(offset);
		}
	}
}
