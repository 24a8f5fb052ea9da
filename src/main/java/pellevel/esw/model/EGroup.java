/*
 * Named equipment node that adds nothing to the base tree behaviour.
 */
package pellevel.esw.model;

public class EGroup extends AbstractEquipment{
	
	public EGroup(String EGroupName)
	{
		super(EGroupName);
	}

}
