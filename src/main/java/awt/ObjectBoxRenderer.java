/*
 * Shows combo box entries as text from a no-argument getter named by the owning ObjectCombox's
 * field, or from toString when no field is set, and uses the same text as the tooltip.
 */
package awt;

import java.awt.Component;
import java.lang.reflect.Method;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class ObjectBoxRenderer extends DefaultListCellRenderer {
   private ObjectCombox combobox;
   public static final Class[] EMPTY_PARAM_CLASS = new Class[0];
   /**
    * Looks up a public no-argument method by reflection and calls it on obj; any failure, such as
    * a missing method or an exception thrown inside it, is printed and yields null.
    */
   public static Object invokeNullParamMethod(Object obj, Class clazz, String methodName) {
      try {
         Method method = clazz.getMethod(methodName, EMPTY_PARAM_CLASS);
         return method.invoke(obj);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
   public ObjectBoxRenderer(ObjectCombox combobox) {
      this.combobox = combobox;
   }
   protected String getText(Object obj) {
      String field = combobox.getField();
      if (field != null) {
         // With field "Name" this calls getName(); a null result or failed call turns into the
         // text "null".
         return invokeNullParamMethod(obj, obj.getClass(), "get" + field) + "" ;
      } else {
         return obj.toString();
      }
   }
   @Override
   public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean isCellHasFocus) {
      if (value == null) {
         return super.getListCellRendererComponent(list, value, index, isSelected, isCellHasFocus);
      }
      super.getListCellRendererComponent(list, value, index, isSelected, isCellHasFocus);
      setIcon(null);
      setText(null);
      setToolTipText(null);
      String text = getText(value);
      setText(text);
      setToolTipText(text);
      return this;
   }
}
