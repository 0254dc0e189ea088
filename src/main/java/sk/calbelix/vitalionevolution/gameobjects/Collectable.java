package sk.calbelix.vitalionevolution.gameobjects;

import sk.calbelix.vitalionevolution.creatures.Creature;

/**
 * Marks an object that becomes a sensor and gets collected on contact with a Creature.
 */
public interface Collectable {
    /**
     * Collection event handler
     * @param creature who collected an object
     */
    void collect(Creature creature);
}
