// Stand-in for AndEngine's FadeOutModifier: alpha from 1 to 0 over its duration.
package org.andengine.entity.modifier;

public class FadeOutModifier extends AlphaModifier {
	public FadeOutModifier(float pDuration) {
		super(pDuration, 1, 0);
	}

	public FadeOutModifier(float pDuration, IEntityModifierListener pEntityModifierListener) {
		super(pDuration, 1, 0, pEntityModifierListener);
	}
}
