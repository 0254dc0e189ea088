package sk.calbelix.vitalionevolution.utils;

import org.andengine.entity.Entity;

/**
 * If specific trigger should be executed or ignored,
 * this condition can provide a callback when trigger should be executed (=condition is met).
 */
public interface TriggerCondition {
    /**
     * Consider if trigger condition is true.
     *
     * @param trigger entity where condition should be examined
     * @return if true, trigger should be executed on given entity
     */
    public boolean isTrue(Entity trigger);
}
