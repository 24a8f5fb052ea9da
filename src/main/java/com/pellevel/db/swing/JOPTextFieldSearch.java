/*
 * A search text field whose drop-down items are the point names read from a real-time database
 * server. Setting a server starts a background thread, but only when the global flag
 * CommonContext.showAllPointNames is on and the server is not null. Under a class-wide lock, that
 * thread looks up a static per-server cache of sorted names and fills it from the server on a
 * miss. It then hands the array to the Swing event thread through setItems. Because the cache and
 * the lock are static, fields that share one server reuse one fetched list.
 */
package com.pellevel.db.swing;

import com.pellevel.swing.JTextFieldSearch;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import pellevel.net.OPNetwork;
import pellevel.net.OPServer;
import pellevel.srd.common.gui.CommonContext;

/**
 * 测点名搜索文本字段
 * 
 * 
 * @see com.pellevel.swing.JTextFieldSearch
 */
public class JOPTextFieldSearch extends JTextFieldSearch {
	private static final long serialVersionUID = -7968268425888323481L;
	// same opserver for all instance
	static Map<OPServer, String[]> mapServer2PGN = new HashMap<OPServer, String[]>();
	/**
	 * Serialises the lookup-and-fill, so two fields given the same server at once fetch its names
	 * only once.
	 */
	private static Lock LOCK = new ReentrantLock();
	OPServer opserver;

	public static void main(String[] args) {
		OPServer opserver = OPNetwork.getNetwork("127.0.0.1", 8200, "kns",
				"kns").getOPServer();
		final JOPTextFieldSearch jtfs = new JOPTextFieldSearch();
		jtfs.setOPServer(opserver);
		jtfs.setColumns(15);
		final JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.getContentPane().add(jtfs, BorderLayout.CENTER);
		f.pack();
		f.setVisible(true);
		jtfs.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (jtfs.getIsHideDropDown()) {
					JOptionPane.showMessageDialog(f, jtfs.getText());
				}
			}
		});
	}

	public JOPTextFieldSearch() {

		setMinimumSize(new Dimension(120, 21));
		setPreferredSize(new Dimension(120, 21));
	}

	public OPServer getOPServer() {
		return opserver;
	}

	public void setOPServer(final OPServer opserver) {
		this.opserver = opserver;
		// With the flag off or a null server nothing is fetched, and the field keeps whatever
		// items it already had.
		if (CommonContext.showAllPointNames && opserver != null) {
			new Thread() {
				String[] pointGlobalNames;

				public void run() {

					LOCK.lock();
					try {
						pointGlobalNames = mapServer2PGN.get(opserver);

						if (pointGlobalNames == null) {

							try {
								// The wait cursor covers only the server fetch; the finally block
								// restores it even when the call throws.
								setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
								Collection<String> pns = opserver.getRTDB()
										.getPointsGlobalName();
								// Without global names, each name is cut to the text after its
								// last dot, e.g. "db.node.TAG1" becomes "TAG1"; a name with no dot
								// stays whole because lastIndexOf returns -1.
								if (!CommonContext.isUseGlobalName()) {
									// cfg.圖形中只存本地保管
									pointGlobalNames = new String[pns.size()];
									int idx = 0;
									for (String pn : pns) {
										int lastDotIndex = pn.lastIndexOf('.');
										pn = pn.substring(lastDotIndex + 1);
										pointGlobalNames[idx++] = pn;
									}
								} else {
									pointGlobalNames = pns
											.toArray(new String[0]);
								}

								// Sorting happens before caching, so setOrdered(true) also holds
								// for later fields that take this array from the cache.
								Arrays.sort(pointGlobalNames);
								setOrdered(true);
								mapServer2PGN.put(opserver, pointGlobalNames);
							} catch (final Exception ex) {
								ex.printStackTrace();
							} finally {
								setCursor(Cursor.getDefaultCursor());
							}
						}
						// A failed fetch leaves the array null, and an empty array is skipped, so
						// in both cases the drop-down stays unchanged.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								if (pointGlobalNames != null
										&& pointGlobalNames.length > 0) {
									setItems(pointGlobalNames);
								}
							}
						});
					} finally {
						LOCK.unlock();
					}
				}
			}.start();

		}
	}
}
