/*
 * Serializable catalogue of background themes, together with the background class the player has
 * chosen. initThemes is the only way to get an instance. It adds two free themes first and then
 * five XP-gated ones with thresholds rising from 800 to 2400, so list position follows unlock
 * order. The selected background is stored separately as a class and is not checked against the
 * list.
 */
package sk.calbelix.vitalionevolution.store.themes;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import sk.calbelix.vitalionevolution.resources.Resources.XP;
import sk.calbelix.vitalionevolution.ui.background.AutoParallaxBackground;
import sk.calbelix.vitalionevolution.ui.background.specific.Background01;
import sk.calbelix.vitalionevolution.ui.background.specific.Background02;
import sk.calbelix.vitalionevolution.ui.background.specific.Background03;
import sk.calbelix.vitalionevolution.ui.background.specific.Background04;
import sk.calbelix.vitalionevolution.ui.background.specific.Background05;
import sk.calbelix.vitalionevolution.ui.background.specific.EmptyBackground;
import sk.calbelix.vitalionevolution.ui.background.specific.WaveBackground;

public class Themes implements Serializable {

	private static final long serialVersionUID = 5220983392014665207L;

	/**
	 * Null until setBackground is called, so getBackground returns null on a freshly built
	 * catalogue.
	 */
	private Class<? extends AutoParallaxBackground> setBackground;
	private List<ThemeDef> themes = new LinkedList<ThemeDef>();
	
	private Themes() {
		
	}
	
	public static Themes initThemes() {
		Themes themes = new Themes();
		themes.addThemes(new ThemeDef(EmptyBackground.class, "Empty", "Empty Background", "background_empty"));
		themes.addThemes(new ThemeDef(WaveBackground.class, "Waves", "Black background with waves", "backgroundwave"));
		themes.addThemes(new ThemeDef(Background01.class, "Green background", "Green background", "background01", new XP(800)));
		themes.addThemes(new ThemeDef(Background05.class, "Sparkles", "Moving sparkles over black background", "background_empty", new XP(1000)));
		themes.addThemes(new ThemeDef(Background02.class, "Spots", "Blue background with moving spots", "background02", new XP(1600)));
		themes.addThemes(new ThemeDef(Background04.class, "Light blue", "Moving sparkles over light blue background", "background04", new XP(2000)));
		themes.addThemes(new ThemeDef(Background03.class, "Glass", "Glass background with moving spots", "background03", new XP(2400)));
		return themes;
	}
	
	public void addThemes(ThemeDef theme) {
		themes.add(theme);
	}
	
	public Class<? extends AutoParallaxBackground> getBackground() {
		return setBackground;
	}
	
	/**
	 * Indices 0 and 1 are the free Empty and Waves themes; indices 2 to 6 need XP. An out-of-range
	 * index throws from the list.
	 */
	public ThemeDef getThemeByIndex(int i) {
		return themes.get(i);
	}
	
	public int getThemesCount() {
		return themes.size();
	}
	
	/**
	 * Any class is accepted here, including null or one that has no entry in the list.
	 */
	public void setBackground(Class<? extends AutoParallaxBackground> clazz) {
		setBackground = clazz;
	}
}
