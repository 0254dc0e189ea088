// Stand-in for the Facebook SDK 3 GraphUser: the signed-in user of a session (the game only needs to know
// there is one).
package com.facebook.model;

/**
 * A class here; the SDK's GraphUser is an interface.
 */
public class GraphUser {
}
