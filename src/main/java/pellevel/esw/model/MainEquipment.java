/*
 * Equipment node that also keeps named points, each mapped to its own high and low limit.
 */
package pellevel.esw.model;

import java.util.HashMap;
import java.util.Map;

public class MainEquipment extends AbstractEquipment{
	
	HashMap pointMap = new HashMap();
	
	public MainEquipment(String eName)
	{
		super(eName);
	}

	public void addPoint(String pointName, double pointLimitHigh, double pointLimitLow)
	{
		// Adding a name that is already present replaces its old limits.
		pointMap.put(pointName, new PointLimit(pointLimitHigh,pointLimitLow));
	}
	
	public Map getAllPoint()
	{
		return pointMap;
	}
	
}
