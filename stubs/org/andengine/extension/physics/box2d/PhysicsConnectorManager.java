// Stand-in for AndEngine's PhysicsConnectorManager: the physics world's registered connectors.
package org.andengine.extension.physics.box2d;

import org.andengine.entity.sprite.Sprite;

import java.util.ArrayList;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
	public PhysicsConnector findPhysicsConnectorByShape(Sprite shape) {
		for (PhysicsConnector connector : this) {
			if (connector.getShape() == shape) {
				return connector;
			}
		}
		return null;
	}
}
