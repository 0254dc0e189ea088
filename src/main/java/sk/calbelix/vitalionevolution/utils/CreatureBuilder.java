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
     * @param px   third creature constructor argument
     * @return built creature
     */
    public static Creature build(Class<? extends Creature> type, float x, float y, float px) {
        // A new Random is created on each call; it only varies the collector's second argument.
        Random r = new Random();

        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ResourceManager.getInstance().context);
            EvolutionScene s = ResourceManager.getInstance().scene;

            // Takes the first public constructor and assumes it accepts (float, float, float); any
            // other signature throws IllegalArgumentException, which is caught below.
            Creature basic = (Creature) type.getConstructors()[0].newInstance(x, y, px);

            // Gives a value from 200 to 202, because nextInt(3) returns 0, 1 or 2.
            basic.bindBehaviour(new Collector(.75f, r.nextInt(3) + 200));
            // The base scale and the current scale are both set to 0.5 so that later size changes
            // start from the same value.
            basic.getEvolutionAttributes().baseScale = .5f;
            basic.setScale(.5f);

            // These are the defaults used when no preference is saved: size 150, speed 100, colour
            // pure green.
            int size = settings.getInt("vitalionSize", 150);
            int speed = settings.getInt("vitalionSpeed", 100);

            int red = settings.getInt("red", 0);
            int green = settings.getInt("green", 255);
            int blue = settings.getInt("blue", 0);

            // This requires the scene to exist in ResourceManager; a null scene would throw a
            // NullPointerException, which is not caught.
            s.setCreatureSize(basic, size);
            s.setCreatureSpeed(basic, speed);
            s.setCreatureColor(basic, red, green, blue);

            return basic;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // Reached only after a reflection failure; callers must handle null.
        return null;
    }
}
