/*
 * Holds a point's high and low bounds and remembers whether the last checked value lay outside
 * them.
 */
package pellevel.esw.model;

/**
 * 点的界限
 */
public class PointLimit {
	private double limitHigh;
	private double limitLow;
	/**
	 * False until checkLimitRange runs; true means the last value was out of bounds.
	 */
	private boolean isLimitRange;
	
	public PointLimit(double pointLimitHigh, double pointLimitLow)
	{
		this.limitHigh = pointLimitHigh;
		this.limitLow = pointLimitLow;
	}

	public double getLimitHigh() {
		return limitHigh;
	}

	public double getLimitLow() {
		return limitLow;
	}
	
	public void checkLimitRange(double value)
	{
		// Both bounds are inclusive: with high 10 and low 0, 10 sets false and 10.5 sets true.
		if((value>limitHigh) || (value<limitLow))
			isLimitRange = true;
		else isLimitRange = false;
	}

	public boolean isLimitRange() {
		return isLimitRange;
	}

	public void setLimitRange(boolean isLimitRange) {
		this.isLimitRange = isLimitRange;
	}

	
}
