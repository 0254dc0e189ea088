// Stand-in for AndEngine's ScaleAtModifier: sets the scale centre, then scales from one value to another
// over its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * The centre is set again on each step, overwriting any change made between steps, and both axes
 * share one scale.
 */
public class ScaleAtModifier extends EntityModifier {
	private final float fromScale, toScale;
	private final float scaleCenterX, scaleCenterY;

	public ScaleAtModifier(float pDuration, float pFromScale, float pToScale, float pScaleCenterX, float pScaleCenterY) {
		this(pDuration, pFromScale, pToScale, pScaleCenterX, pScaleCenterY, null);
	}

	public ScaleAtModifier(float pDuration, float pFromScale, float pToScale, float pScaleCenterX, float pScaleCenterY,
			IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
		fromScale = pFromScale;
		toScale = pToScale;
		scaleCenterX = pScaleCenterX;
		scaleCenterY = pScaleCenterY;
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentageDone) {
		pItem.setScaleCenter(scaleCenterX, scaleCenterY);
		pItem.setScale(fromScale + (toScale - fromScale) * pPercentageDone);
	}
}
