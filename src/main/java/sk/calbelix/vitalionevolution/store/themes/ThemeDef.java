/*
 * Serializable description of one background theme and how it is obtained. The three public
 * constructors each pick an unlock rule and delegate to the private one. A theme with no cost
 * starts bought. A theme with an XP requirement or a gene cost starts unbought, and its other
 * requirement is filled with a default Gene() or XP(0). Only bought is mutable, so ownership is
 * recorded on this object and travels with it when serialized.
 */
package sk.calbelix.vitalionevolution.store.themes;

import java.io.Serializable;

import sk.calbelix.vitalionevolution.resources.Resources.Gene;
import sk.calbelix.vitalionevolution.resources.Resources.XP;
import sk.calbelix.vitalionevolution.ui.background.AutoParallaxBackground;

/**
 * Holds background class, name, description, preview resource name and resource cost
 */
public class ThemeDef implements Serializable {

	private static final long serialVersionUID = -7275704243815039058L;
	
	public final Class<? extends AutoParallaxBackground> clazz;
	public final String name;
	public final String description;
	public final String previewResourceName;
	public final Gene geneCost;
	public final XP xpRequired;
	/**
	 * Free themes built with the four-argument constructor start true; the other themes stay false
	 * until a caller sets this field.
	 */
	public boolean bought = false;
	
	public ThemeDef(final Class<? extends AutoParallaxBackground> clazz, final String name, final String description, final String previewResourceName) {
		this(clazz, name, description, previewResourceName, new Gene(), new XP(0), true);
	}
	
	public ThemeDef(final Class<? extends AutoParallaxBackground> clazz, final String name, final String description, final String previewResourceName, final XP xpRequired) {
		this(clazz, name, description, previewResourceName, new Gene(), xpRequired, false);
	}
	
	public ThemeDef(final Class<? extends AutoParallaxBackground> clazz, final String name, final String description, final String previewResourceName, final Gene geneCost) {
		this(clazz, name, description, previewResourceName, geneCost, new XP(0), false);
	}
	
	private ThemeDef(final Class<? extends AutoParallaxBackground> clazz, final String name, final String description, final String previewResourceName, final Gene geneCost, final XP xpRequired, final boolean bought) {
		this.clazz = clazz;
		this.name = name;
		this.description = description;
		this.previewResourceName = previewResourceName;
		this.geneCost = geneCost;
		this.xpRequired = xpRequired;
		this.bought = bought;
	}
}
