package sk.calbelix.vitalionevolution.utils;

import org.andengine.entity.Entity;

import sk.calbelix.vitalionevolution.creatures.Creature;

/**
 * Interface to obtain {@link ZoneProximityAlert} events.
 */
public interface ProximityTrigger {
    /**
     * Called when a creature entered proximity zone.
     *
     * @param source proximity zone owner (buff target)
     * @param target creature that entered the zone
     */
    void onCreatureEnter(Creature source, Entity target);

    /**
     * Called when a creature left proximity zone.
     *
     * @param source proximity zone owner (buff target)
     * @param target creature that left the zone
     */
    void onCreatureLeave(Creature source, Entity target);

    /**
     * Called when a creature entered proximity zone.
     * Called only when zone was empty before.
     *
     * @param source proximity zone owner (buff target)
     * @param target creature that entered the zone
     */
    void onProximityEnter(Creature source, Entity target);

    /**
     * Called when a creature left proximity zone.
     * Called only when there is no more creatures in zone.
     *
     * @param source proximity zone owner (buff target)
     * @param target creature that left the zone, may be null
     */
    void onProximityLeave(Creature source, Entity target);
}
