/*
 * Keeps a reference to the main frame and a source field set to null at construction; getSource
 * returns that field.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class FillModeAction implements ActionListener {
	GBFrame parent;
	Object source;

	  public FillModeAction(GBFrame frame) {
		parent=frame;
		source=null;
	  }

	  public void actionPerformed(ActionEvent e) {
	  }

	  public Object getSource(){
		  if(source!=null)
			  return source;
		  else
			  return null;
	  }
}
