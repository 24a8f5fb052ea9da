/*
 * Opens the fill-dynamic properties dialog for one drawing object. A group or polygon supplies its
 * own FillDynamic, otherwise a new one is used, and the 320 by 280 dialog is centered on screen
 * and shown.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pellevel.srd.common.util.GBToolkit;

public class FillDynamicAction implements ActionListener{

	GBFrame gbFrame;
	DCSObject dcsObject;
	Object source=null;

	public FillDynamicAction(GBFrame frame,DCSObject object){
		gbFrame=frame;
		dcsObject=object;
	}
	public void actionPerformed(ActionEvent e){

		FillDynamic fillDyn=null;
		// Any other type, or a null result, gets a fresh FillDynamic.
		if(dcsObject.getType()==DCSGroup.OBJECT_TYPE)
		{
			DCSGroup grp=(DCSGroup)dcsObject;
			fillDyn=grp.getFillDynamic();
		}
		else if(dcsObject.getType()==DCSPolygon.OBJECT_TYPE)
		{
			DCSPolygon plgn=(DCSPolygon)dcsObject;
			fillDyn=plgn.getFillDynamic();
		}
		if(fillDyn==null) fillDyn=new FillDynamic();
		
		FillPropertiesWindow fpw=new FillPropertiesWindow(gbFrame,fillDyn);
		fpw.setSize(320,280);
		GBToolkit.setToScreenCenter(fpw);
		fpw.show();
	}

	   /**
	    * Returns null no matter what the source field holds.
	    */
	   public Object getSource(){
			return null;
	    }
}
