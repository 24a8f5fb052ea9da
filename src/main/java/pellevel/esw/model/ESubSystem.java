/*
 * Named equipment node with only the base tree behaviour.
 */
package pellevel.esw.model;

public class ESubSystem extends AbstractEquipment {
	public ESubSystem(String ESubSystemName)
	{
		super(ESubSystemName);
	}
}
