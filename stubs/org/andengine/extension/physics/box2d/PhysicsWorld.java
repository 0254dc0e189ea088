// Stand-in for AndEngine's PhysicsWorld: wraps a real Box2D World (its class loads the natives), steps it
// as an update handler and then moves the connected sprites. Box2D kills the JVM when a body is destroyed
// twice or during a step, so destroys of dead bodies are ignored and those during a step wait for its end.
// A connector stays registered until it is unregistered; one whose body is destroyed is not read.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;

import org.andengine.engine.handler.IUpdateHandler;

import java.util.ArrayList;
import java.util.HashSet;

public class PhysicsWorld implements IUpdateHandler {
	private final World world;
	private final int velocityIterations, positionIterations;
	private final PhysicsConnectorManager connectors = new PhysicsConnectorManager();
	private final HashSet<Body> bodies = new HashSet<>();
	private final ArrayList<Body> pendingDestroys = new ArrayList<>();

	public PhysicsWorld(Vector2 gravity, boolean allowSleep, int velocityIterations, int positionIterations) {
		world = new World(gravity, allowSleep);
		this.velocityIterations = velocityIterations;
		this.positionIterations = positionIterations;
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		step(secondsElapsed);
		updateConnectors();
	}

	@Override
	public void reset() {
	}

	protected void step(float seconds) {
		world.step(seconds, velocityIterations, positionIterations);
		for (Body body : pendingDestroys) {
			destroy(body);
		}
		pendingDestroys.clear();
	}

	protected void updateConnectors() {
		for (PhysicsConnector connector : connectors) {
			if (connector.body != null) {
				connector.onUpdate();
			}
		}
	}

	public Body createBody(BodyDef def) {
		Body body = world.createBody(def);
		bodies.add(body);
		return body;
	}

	public void destroyBody(Body body) {
		if (!bodies.remove(body)) {
			return;
		}
		// gdx reuses the Body object for a later body, so a connector lets go of a destroyed one.
		for (PhysicsConnector connector : connectors) {
			if (connector.body == body) {
				connector.body = null;
			}
		}
		if (world.isLocked()) {
			pendingDestroys.add(body);
		} else {
			destroy(body);
		}
	}

	private void destroy(Body body) {
		world.destroyBody(body);
	}

	public void setContactListener(ContactListener listener) {
		world.setContactListener(listener);
	}

	public void registerPhysicsConnector(PhysicsConnector connector) {
		connectors.add(connector);
	}

	public void unregisterPhysicsConnector(PhysicsConnector connector) {
		connectors.remove(connector);
	}

	public PhysicsConnectorManager getPhysicsConnectorManager() {
		return connectors;
	}
}
