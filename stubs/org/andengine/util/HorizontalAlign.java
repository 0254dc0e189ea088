// Stand-in for AndEngine's HorizontalAlign: how lines of a Text line up.
package org.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER
}
