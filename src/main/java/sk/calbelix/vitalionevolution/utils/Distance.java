package sk.calbelix.vitalionevolution.utils;

import android.graphics.PointF;

import com.badlogic.gdx.math.Vector2;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;

/**
 * Static helper class for distances between points or entities.
 */
public class Distance {
    /**
     * Prevent to instantiate Distance helper class.
     */
    private Distance() {
    }

    /**
     * Returns distance between two {@link Entity}.
     *
     * @param obj1 first entity
     * @param obj2 second entity
     * @return distance
     */
    public static float getDistanceBetweenTwoEntities(Entity obj1, Entity obj2) {
        // Uses the entities' anchor positions directly, with no centring, unlike
        // getDistanceBetweenTwoSprites.
        return getDistanceBetweenTwoPoints(obj1.getX(), obj1.getY(), obj2.getX(), obj2.getY());
    }

    /**
     * Returns distance between two points.
     * Formula used: Pythagorean theorem.
     *
     * @param x1 source x position
     * @param y1 source y position
     * @param x2 target x position
     * @param y2 target y position
     * @return distance
     */
    public static float getDistanceBetweenTwoPoints(float x1, float y1, float x2, float y2) {
        float a = x2 - x1;
        float b = y2 - y1;
        // Example: from (0,0) to (3,4), a=3 and b=4, so the result is 5.
        return (float) Math.sqrt((a * a) + (b * b));
    }

    /**
     * Returns distance between two points.
     * Formula used: Pythagorean theorem.
     *
     * @param p1 source point
     * @param p2 target point
     * @return distance
     */
    public static float getDistanceBetweenTwoPoints(PointF p1, PointF p2) {
        return getDistanceBetweenTwoPoints(p1.x, p1.y, p2.x, p2.y);
    }

    /**
     * Returns distance between two {@link Sprite}.
     * Calculates implicitly central positions.
     *
     * @param obj1 first sprite
     * @param obj2 second sprite
     * @return distance
     */
    public static float getDistanceBetweenTwoSprites(Sprite obj1, Sprite obj2) {
        // Measures between the sprite centres; for example, a 10x10 sprite at (0,0) is measured
        // from (5,5).
        return getDistanceBetweenTwoPoints(obj1.getX() + (obj1.getWidth() / 2), obj1.getY() + (obj1.getHeight() / 2), obj2.getX() + (obj2.getWidth() / 2), obj2.getY()
                + (obj2.getHeight() / 2));
    }

    /**
     * Returns distance between two points.
     * Formula used: Pythagorean theorem.
     *
     * @param p1 source point
     * @param p2 target point
     * @return distance
     */
    public static float getDistanceBetweenTwoVectorPoints(Vector2 p1, Vector2 p2) {
        return getDistanceBetweenTwoPoints(p1.x, p1.y, p2.x, p2.y);
    }
}
