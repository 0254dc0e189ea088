package sk.calbelix.vitalionevolution.gameobjects;

/**
 * Countdown contract: timePast holds the time remaining and counts down to zero.
 */
public interface ITimedGameObject {
    /**
     * Decrement remaining time of entity
     * @param time to reduce from remaining time
     */
    void decreaseCooldownBy(float time);

    /**
     * Retrieves time this entity has left on level
     * @return time this entity has left on level
     */
    float getTimePast();

    /**
     * Initializes the entity's timer
     */
    void init();

    /**
     * Runs event defined by extender when time has run up
     */
    void onTimePassed();

    /**
     * Method to remove this entity after time has passed
     */
    void remove();

    /**
     * Reset time cooldown of the entity (how long the entity stays on the level)
     * @param time value the entity stays on level
     */
    void setTimePast(float time);
}
