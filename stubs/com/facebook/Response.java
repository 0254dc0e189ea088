// Stand-in for the Facebook SDK 3 Response: the answer to a Request (its user goes to the callback).
package com.facebook;

/**
 * Empty, unlike the SDK's Response, which carries errors and graph data.
 */
public class Response {
}
