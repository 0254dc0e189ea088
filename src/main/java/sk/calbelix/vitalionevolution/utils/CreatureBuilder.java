/*
 * Builds a creature of a given class by reflection and gives it the player's chosen settings. It
 * binds a Collector behaviour, sets half scale, and applies size, speed and colour read from the
 * default shared preferences through the current scene. Failures of the reflective call are
 * printed and yield null.
 */
package sk.calbelix.vitalionevolution.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.lang.reflect.InvocationTargetException;
import java.util.Random;

import sk.calbelix.vitalionevolution.EvolutionScene;
import sk.calbelix.vitalionevolution.behaviour.Collector;
import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.managers.ResourceManager;

public class CreatureBuilder {
    private CreatureBuilder() {
    }

    /**
     * Builds default Creature.
     * Attributes will be filled from {@link SharedPreferences}.
     * Creature is not added to the scene.
     *
     * @param type class extending Creature
     * @param x    creature X position
     * @param y    creature Y position
     * @param rotation creature rotation
     * @return built creature
     */
    public static Creature build(Class<? extends Creature> type, float x, float y, float rotation) {
        Random random = new Random();

        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ResourceManager.getInstance().context);
            EvolutionScene scene = ResourceManager.getInstance().scene;

            // Takes the first public constructor and calls it with x, y and rotation, so the type
            // must accept three floats there; otherwise an IllegalArgumentException is raised and
            // caught below.
            Creature creature = (Creature) type.getConstructors()[0].newInstance(x, y, rotation);

            // The second Collector argument is 200, 201 or 202, from nextInt(3) plus 200.
            creature.bindBehaviour(new Collector(.75f, random.nextInt(3) + 200));
            creature.getEvolutionAttributes().baseScale = .5f;
            creature.setScale(.5f);

            // Defaults apply when a preference is unset: size 150, speed 100 and colour 0, 255, 0.
            int size = settings.getInt(EvolutionScene.VITALION_SIZE, 150);
            int speed = settings.getInt(EvolutionScene.VITALION_SPEED, 100);

            int red = settings.getInt(EvolutionScene.VITALION_COLOR_RED, 0);
            int green = settings.getInt(EvolutionScene.VITALION_COLOR_GREEN, 255);
            int blue = settings.getInt(EvolutionScene.VITALION_COLOR_BLUE, 0);

            scene.setCreatureSize(creature, size);
            scene.setCreatureSpeed(creature, speed);
            scene.setCreatureColor(creature, red, green, blue);

            return creature;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // Reached only after a caught exception, so callers must check for null.
        return null;
    }
}
