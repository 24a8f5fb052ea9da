/*
 * Passes everything printed through print(String) and print(Object) on to the wrapped stream, then
 * shows a modal error dialog whenever that text contains "OutOfMemoryError". disposeError wraps
 * the current System.err and installs the wrapper in its place.
 */
package pellevel.swing;

import java.awt.Component;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class PrintStreamCatchError extends PrintStream {

    Component root;

    public PrintStreamCatchError(OutputStream out) {
        super(out);
    }

    public Component getRoot() {
        return root;
    }

    public void setRoot(Component root) {
        this.root = root;
    }

    public void print(String x) {
        super.print(x);
        filter(x);
    }

    public void print(Object o) {
        super.print(o);
        filter(String.valueOf(o));
    }

    private void filter(String x) {
        if(x != null && x.indexOf("OutOfMemoryError")>=0) {
            // Message and title are looked up in two resource bundles on every match, with root as
            // the dialog's parent.
            JOptionPane.showMessageDialog(root,
                    ResourceBundle.getBundle(this.getClass().getName()).getString("msgOutOfMemory"),
                    ResourceBundle.getBundle("common").getString("dialogTitleError"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * 拦截System.err，以自动弹出内存空间不足的消息
     * @param component 指定对话框的Parent
     */
    public static void disposeError(Component component) {
        PrintStreamCatchError ps = new PrintStreamCatchError(System.err);
        ps.setRoot(component);
        System.setErr(ps);
    }

}
