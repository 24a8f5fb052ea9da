package com.pellevel.swing;

/**
 * 支持界面的线程<br>
 */
public class ThreadGUI extends Thread {

    public ThreadGUI() {
    }

    @Override
    public void run() {
        before();
        try {
            // Any Throwable from doing is passed to dispathException, and after still runs in finally.
            doing();
        } catch (Throwable e) {
            dispathException(e);
            return;
        } finally {
            after();
        }
    }

    public void doing() {

    }

    public void before() {

    }

    public void after() {

    }

    public void dispathException(Throwable t) {

    }
}
