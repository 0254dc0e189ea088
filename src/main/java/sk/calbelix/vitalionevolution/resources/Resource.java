package sk.calbelix.vitalionevolution.resources;

import java.io.Serializable;

/**
 * General {@link Resource}. Resource class represents some amount of
 * resources/money/etc. Game distinguishes between 2 resources, XP and Genes.
 * These 2 classes extend this class and implement their functionality.
 * <p>
 * Resources are backed-up to saves in Resources class.
 * 
 * @see Resources
 * 
 */
public abstract class Resource implements Serializable {

	private static final long serialVersionUID = -8254945651491284127L;
	/**
	 * Value of this resource
	 */
	private int value = 0;

	/**
	 * Max value of the resource.
	 */
	private int max = -1;

	/**
	 * Default constructor
	 */
	public Resource() {
		this.value = 0;
	}

	/**
	 * Constructor, which sets the value to some certain amount.
	 * 
	 * @param startValue
	 *            Amount, which should be set as value.
	 */
	public Resource(int startValue) {
		this.value = startValue;
	}

	/**
	 * Decrease the resource value by amount.
	 * 
	 * @param amount
	 *            Amount by which the resource value will be decreased.
	 * @throws InsufficientResourcesException
	 *             If the value of this resource is less then the amount to be
	 *             decreased by. In this case, resource value will not be
	 *             changed and exception will be thrown.
	 * @see #increaseValue(int)
	 */
	public void decreaseValue(int amount) throws InsufficientResourcesException {
		// Negative amounts pass this check and increase the value without applying the max cap.
		if (value < amount) {
			throw new InsufficientResourcesException("Insufficient '"
					+ this.getClass().getSimpleName() + "' resource. Current: "
					+ value + " Required: " + amount);
		} else {
			value -= amount;
		}
	}

	public int getValue() {
		return value;
	}

	/**
	 * Increase value of the Resource by amount.
	 * 
	 * @param amount
	 *            Amount by which the resource value will be increased.
	 * @see #decreaseValue(int)
	 */
	public void increaseValue(int amount) {
		// The addition can overflow int before the cap is checked, which leaves the value
		// negative.
		value += amount;
		if (this.max > -1 && value > this.max) {
			value = max;
		}
	}

	protected void setMax(int max) {
		this.max = max;
		// A smaller max clamps the current value at once, so setting max 100 when value is 150
		// leaves 100.
		if (this.value > this.max) {
			this.value = this.max;
		}
	}

	/**
	 * Set the value of resource to amount.
	 * 
	 * @param amount
	 *            New resource value.
	 */
	public void setValue(int amount) {
		value = amount;
		if (this.max > -1 && value > this.max) {
			value = max;
		}
	}

	@Override
	public String toString() {
		return String.valueOf(value) + " " + this.getClass().getSimpleName();
	}
}
