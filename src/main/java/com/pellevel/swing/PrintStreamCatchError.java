/*
 * Forwards text written through print(String) or print(Object) to the wrapped stream and shows an
 * error dialog when that text contains OutOfMemoryError. disposeError installs such a stream as
 * System.err, with the given component as the dialog parent.
 */
package com.pellevel.swing;

import java.awt.Component;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * 捕获输出流，并在有错误的时候显示信息<br>
 */
public class PrintStreamCatchError extends PrintStream {
    // root的父容器就可以用来作为程序的Parent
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

    @Override
    public void print(String x) {
        super.print(x);
        filter(x);
    }

    @Override
    public void print(Object o) {
        super.print(o);
        filter(String.valueOf(o));
    }

    private void filter(String x) {
        // The message comes from a bundle named after this class and the title from the bundle
        // named common, both looked up on each match; a null root lets JOptionPane use its default
        // frame.
        if (x != null && x.indexOf("OutOfMemoryError") >= 0) {
            JOptionPane.showMessageDialog(root, ResourceBundle.getBundle(getClass().getName()).getString("msgOutOfMemory"), ResourceBundle.getBundle("common").getString("dialogTitleError"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * 捕捉系统的错误
     */
    public static void disposeError(Component component) {
        // System.err输出流由ps代理
        PrintStreamCatchError ps = new PrintStreamCatchError(System.err);
        ps.setRoot(component); // 设置Parent
        System.setErr(ps); // 设置新的错误流
    }

}
