/*
 * Named node built on EGroup, adding no state or behaviour.
 */
package pellevel.esw.model;

public class EList extends EGroup {
	
	public EList(String eListName)
	{
		super(eListName);
	}

}
