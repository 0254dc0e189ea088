/*
 * Holds per-creature physics tuning values: density, elasticity and friction start at zero, while
 * turning radius and both dampenings have nonzero defaults.
 */
package sk.calbelix.vitalionevolution.creatures;

/**
 * Physics attributes of a creature.
 *
 * @see Creature
 */
public class PhysicsAttributes extends Attributes {
  private static final long serialVersionUID = 1450121516765987136L;
  public float density, elasticity, friction;
  public float turningRadius = 12.5f;
  public float linearDampening = 2.0f;
  public float angularDampening = 2.0f;
}
