// Stand-in for AndEngine's EntityModifier: base of the modifiers that change a value of their entity
// linearly over their duration; the listener hears the start (first update) and the finish (once).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
	private final float duration;
	private final IEntityModifierListener listener;
	private float secondsElapsed;
	private boolean started, finished;

	protected EntityModifier(float pDuration, IEntityModifierListener pListener) {
		duration = pDuration;
		listener = pListener;
	}

	@Override
	public void onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (finished) {
			return;
		}
		if (!started) {
			started = true;
			if (listener != null) {
				listener.onModifierStarted(this, pItem);
			}
		}
		secondsElapsed = Math.min(secondsElapsed + pSecondsElapsed, duration);
		onSetValue(pItem, duration > 0 ? secondsElapsed / duration : 1);
		if (secondsElapsed >= duration) {
			finished = true;
			if (listener != null) {
				listener.onModifierFinished(this, pItem);
			}
		}
	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	/** Sets the entity's value for the given part of the duration done (0 to 1). */
	protected abstract void onSetValue(IEntity pItem, float pPercentageDone);
}
