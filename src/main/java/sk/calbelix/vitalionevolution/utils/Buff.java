package sk.calbelix.vitalionevolution.utils;

import java.io.Serializable;

import org.andengine.entity.Entity;

import sk.calbelix.vitalionevolution.creatures.Creature;

/**
 * Buff for creatures.
 */
public abstract class Buff extends Entity implements Serializable {
    /**
     * A duration of -1, or any value of 0 or less, never expires, because onManagedUpdate only
     * ends buffs with a positive duration.
     */
    public static final int INFINITE_DURATION = -1;
    private static final long serialVersionUID = -9002540035024794800L;
    /**
     * True if buff is active.
     * Basic {@link Buff} logic will also deactivate buff by its own.
     * Extended {@link Buff} classes must set it via {@link #start()}.
     */
    protected boolean active;
    /**
     * Receiver of buff.
     */
    protected Creature buffTarget;
    /**
     * Description of buff.
     * Used to display additional information.
     */
    protected String description;
    /**
     * Duration of buff.
     */
    protected float duration;
    /**
     * Name of buff.
     */
    protected String name;
    /**
     * Rank of buff.
     */
    protected int rank = 1;
    private Runnable onIncreaseRank;
    protected float timePast;

    /**
     * Destroy link to buff target.
     */
    public final void destroyLink() {
        buffTarget = null;
    }

    /**
     * Stop buff.
     * If rank was increased, executes onIncrease rank.
     */
    public void finish() {
        // The active flag is cleared before onBuffFinished runs.
        active = false;
        onBuffFinished();
        if (onIncreaseRank != null) {
            // A rank increase made during activity is applied only here, after the finish
            // callback, and at most once.
            onIncreaseRank.run();
            onIncreaseRank = null;
        }
    }

    /**
     * Get object with buff.
     *
     * @return creature with buff
     */
    public Creature getBuffTarget() {
        return buffTarget;
    }

    /**
     * Increase buff rank.
     */
    public final void increaseRank() {
        // The rank always grows; the rank callback is deferred only while the buff is active.
        rank++;
        if (active) {
            // Repeated increases replace this Runnable, so onIncreaseRank runs once per finish,
            // not once per increase.
            onIncreaseRank = new Runnable() {
                @Override
                public void run() {
                    onIncreaseRank();
                }
            };
        }
    }

    /**
     * Initialises buff as added.
     *
     * @param target Creature to whom is buff added
     */
    public final void init(Creature target) {
        buffTarget = target;
    }

    /**
     * Override this method to do action after buff finished.
     */
    protected abstract void onBuffFinished();

    /**
     * Override this method to do action on buff start.
     */
    protected abstract void onBuffStarted();

    /**
     * Override this method to do action after rank increase.
     */
    protected abstract void onIncreaseRank();

    /**
     * Buff update logic.
     */
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        // timePast counts down the remaining time from the duration set in start().
        timePast -= pSecondsElapsed;
        if (timePast <= 0 && duration > 0) {
            // This requires buffTarget to be set through init(); after destroyLink() it would
            // throw.
            buffTarget.unregisterBuff(this);
        }
        super.onManagedUpdate(pSecondsElapsed);
    }

    /**
     * Activates buff.
     * Call this method to start buff and execute buff own actions.
     */
    public void start() {
        // Restarting resets the remaining time to the full duration.
        timePast = duration;
        active = true;
        onBuffStarted();
    }

    /**
     * Call {@link #getClass()} and {@link Class#getSimpleName()} to return vitalion type.
     *
     * @return vitalion type
     */
    public String toStringTypeVitalion() {
        return this.getClass().getSimpleName();
    }
}
