package sk.calbelix.vitalionevolution.resources;

import java.io.Serializable;

import sk.calbelix.vitalionevolution.managers.SavesManager;

/**
 * Class, which handles all the resources. Now the game supports only 2
 * resources, XP and Genes. If that changes, more resources can be added and
 * this class will be a list of resource classes.
 * <p>
 * This class is a Singleton, which creates a new object on the first access.
 * Then, only {@link #INSTANCE} is returned. This object is a {@link Serializable},
 * and may be serialized in SavesManager for Backup of Resources.
 * 
 */
public class Resources implements Serializable {

	public static class XP extends Resource {

		private static final long serialVersionUID = 8285025801173902815L;

		public XP(int startValue) {
			super(startValue);
		}
	}

	public static class Gene extends Resource {

		private static final long serialVersionUID = -5125623955820070137L;

		public Gene() {
			super();
		}

		public Gene(int startValue) {
			super(startValue);
		}

		/**
		 * Returns the string of Genes. In Genes case - Gene is the name of the class and
		 * s is added afterwards.
		 */
		@Override
		public String toString() {
			// For example, 5 genes is shown as "5 Genes".
			return super.toString() + "s";
		}
	}

	private static final long serialVersionUID = 393167339333992084L;
	/**
	 * Lazily created and not synchronized, so the first access is assumed to come from a single
	 * thread.
	 */
	private static Resources INSTANCE;

	private XP xp = new XP(0);

	private Gene gene = new Gene(0);

	private Resources() {
	}

	public static Resources getInstance() {
		if (INSTANCE == null) {
			// load from saves
			Resources res = SavesManager.getInstance().loadResources();
			if (res != null) {
				INSTANCE = res;
			} else {
				INSTANCE = new Resources();
			}
			// Caps are 100000 XP and 50000 genes; resetResources() must apply the same values.
			INSTANCE.xp.setMax(100000);
			INSTANCE.gene.setMax(50000);
		}
		return INSTANCE;
	}

	public void decreaseGenes(Gene gene) throws InsufficientResourcesException {
		// Only the amount of the passed Gene is used; that object itself is left unchanged.
		this.gene.decreaseValue(gene.getValue());
	}

	public void decreaseXP(XP xp) throws InsufficientResourcesException {
		this.xp.decreaseValue(xp.getValue());
	}

	public Gene getGenes() {
		return gene;
	}

	public XP getXP() {
		return xp;
	}

	public void increaseGenes(Gene gene) {
		this.gene.increaseValue(gene.getValue());
	}

	public void increaseXP(XP xp) {
		this.xp.increaseValue(xp.getValue());
	}

	/**
	 * Resets the Resources to default state. After this is called, new
	 * Resource class will be instantiated and 0 values assigned. If any class
	 * has Resources from before the reset, they should be fetched again.
	 */
	public void resetResources() {
		// Replaces the singleton instead of changing this object, so any reference obtained
		// earlier still holds the old values.
		INSTANCE = new Resources();
		INSTANCE.xp.setMax(100000);
		INSTANCE.gene.setMax(50000);
	}
}
