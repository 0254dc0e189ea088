package sk.calbelix.vitalionevolution.managers;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;

import java.util.ArrayList;
import java.util.List;

import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * Holds the scene's physics world and the contact listeners its single world listener forwards
 * every contact to.
 */
public class PhysicsManager {
	/**
	 * These are static, so everything in the process shares one world and one listener list.
	 */
	public static PhysicsWorld physicsWorld;
	public static List<ContactListener> contactListeners = new ArrayList<ContactListener>();

	private PhysicsManager() {
	}

	/**
	 * @return true when the contact is between bodies a and b, in either order
	 */
	public static boolean areBodiesContacted(Body a, Body b, Contact contact) {
		// A Box2D contact does not fix which fixture is A and which is B, so both orders are
		// checked.
		Body bodyA = contact.getFixtureA().getBody();
		Body bodyB = contact.getFixtureB().getBody();
		// Bodies are compared by identity, not equality.
		return (bodyA == a && bodyB == b) || (bodyA == b && bodyB == a);
	}

	/**
	 * @return true when body is one of the contact's two bodies
	 */
	public static boolean isBodyContacted(Body body, Contact contact) {
		return contact.getFixtureA().getBody() == body || contact.getFixtureB().getBody() == body;
	}
}
