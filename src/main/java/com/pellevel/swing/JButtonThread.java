/*
 * Button that runs its action listeners on a new background thread instead of the event dispatch
 * thread. fireActionPerformed disables the button and starts a thread. That thread waits 100 ms,
 * sets a wait cursor on the root component and calls the inherited fire to notify listeners. It
 * then re-enables the button on the event thread and restores the default cursor. Listeners
 * therefore run off the event thread.
 */
package com.pellevel.swing;

import com.pellevel.util.UtilUi;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * 
 * 多线程按钮，把事件处理放到其他线程中，处理需要时间的操作时使用。
 */
public class JButtonThread extends JButton
{
	private static final long serialVersionUID = -9148264105080843048L;

	public static void main(String[] args)
	{
		JButton bt = new JButtonThread();
		bt.setText("线程按钮");
		bt.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					Thread.sleep(3000);
				}
				catch (InterruptedException e1)
				{
					e1.printStackTrace();
				}
			}
		});
		UtilUi.show(bt, 400, 300, "");
	}


	public JButtonThread()
	{
		super();
	}

	public JButtonThread(String name)
	{
		super(name);
	}

	/**
	 * Lets the anonymous Thread subclass reach the inherited dispatch, because super inside it
	 * would mean Thread.
	 */
	private void superFireActionPerformed(ActionEvent event)
	{
		super.fireActionPerformed(event);
	}

	@Override
	protected void fireActionPerformed(final ActionEvent event)
	{
		// Disabling at once, on the event thread, blocks repeat clicks while the worker is
		// starting.
		setEnabled(false);
		Thread th = new Thread()
		{
			public void run()
			{
				try
				{
					//先暂停100毫秒，再开始。
					sleep(100);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}

				final Component root = SwingUtilities.getRoot(JButtonThread.this);

				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						setEnabled(false);
					}
				});

				try
				{
					root.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

					// Listeners are notified on this worker thread, not the event thread.
					superFireActionPerformed(event);
				}
				finally
				{
					// In finally, so the button is re-enabled and the cursor restored even if a
					// listener throws.
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							setEnabled(true);
						}
					});
					root.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
		};
		th.start();

	}
}
