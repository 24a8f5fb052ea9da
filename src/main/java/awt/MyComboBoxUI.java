/*
 * A plain BasicComboBoxUI subclass; its createUI factory returns a new instance for each
 * component, so it can be installed as a combo box look.
 */
package awt;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;

class MyComboBoxUI
    extends BasicComboBoxUI
{
    public static ComponentUI createUI( JComponent c ) {
        return new MyComboBoxUI();
    }
}
