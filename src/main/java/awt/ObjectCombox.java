/*
 * Combo box whose entries are drawn by an ObjectBoxRenderer through the getter named by field;
 * setField affects later renders.
 */
package awt;

import javax.swing.JComboBox;

public class ObjectCombox extends JComboBox {
   private String field;
   private ObjectBoxRenderer renderer;
   public String getField() {
      return field;
   }
   public void setField(String field) {
      this.field = field;
   }
   public ObjectCombox(String field) {
      super();
      this.field = field;
      renderer = new ObjectBoxRenderer(this);
      this.setRenderer(renderer);
   }
}
