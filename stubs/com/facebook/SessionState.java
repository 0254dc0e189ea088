// Stand-in for the Facebook SDK 3 SessionState: the states a local session goes through.
package com.facebook;

public enum SessionState {
	/**
	 * Three states only; the SDK has more, such as OPENING.
	 */
	CREATED, OPENED, CLOSED;

	public boolean isOpened() {
		return this == OPENED;
	}

	public boolean isClosed() {
		return this == CLOSED;
	}
}
