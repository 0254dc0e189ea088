// Stand-in for AndEngine's MoveByModifier: moves the entity by a distance over its duration, step by step
// from wherever it is (other moves in between are kept).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveByModifier extends EntityModifier {
	private final float x, y;
	private float percentageDone;

	public MoveByModifier(float pDuration, float pX, float pY) {
		this(pDuration, pX, pY, null);
	}

	public MoveByModifier(float pDuration, float pX, float pY, IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
		x = pX;
		y = pY;
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentageDone) {
		float step = pPercentageDone - percentageDone;
		percentageDone = pPercentageDone;
		pItem.setPosition(pItem.getX() + x * step, pItem.getY() + y * step);
	}
}
