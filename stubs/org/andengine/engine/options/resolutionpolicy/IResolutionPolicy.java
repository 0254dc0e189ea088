// Stand-in for AndEngine's IResolutionPolicy: how the camera maps onto the surface. With no GL surface the
// engine always stretches the camera over the host's window.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
