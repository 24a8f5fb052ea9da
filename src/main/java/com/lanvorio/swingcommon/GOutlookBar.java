/*
 * An accordion-style panel shows one named bar at a time. The buttons up to and including the
 * current bar stack in the north panel, the current bar's component fills the centre, and the
 * remaining buttons stack in the south panel. Bars keep insertion order in a LinkedHashMap keyed
 * by name. addBar, removeBar and actionPerformed change the map or the index, then call render,
 * which rebuilds both panels from visibleBarNumber.
 */
package com.lanvorio.swingcommon;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

@SuppressWarnings("all")
public class GOutlookBar extends JPanel implements ActionListener
{
	private JPanel topPanel;
	private JPanel bottomPanel;
	/**
	 * Adding a bar under an existing name replaces its entry but keeps its original position.
	 */
	private Map bars;
	/**
	 * Position of visibleBar in the map's order; it decides the split between north and south.
	 */
	private int visibleBarNumber;
	private BarInfo visibleBar;
	private JComponent visibleComponent = null;

	public GOutlookBar()
	{
		topPanel = new JPanel(new GridLayout(1, 1));
		bottomPanel = new JPanel(new GridLayout(1, 1));
		bars = new LinkedHashMap();
		visibleBarNumber = 0;

		setLayout(new BorderLayout());
		add(topPanel, BorderLayout.NORTH);
		add(bottomPanel, BorderLayout.SOUTH);
	}

	public void addBar(String name, JComponent c)
	{
		addBar(name, c, null);
	}

	public void addBar(String name, JComponent c, ActionListener listener)
	{
		BarInfo barInfo = new BarInfo(name, c);
		if (listener != null)
			barInfo.getButton().addActionListener(listener);
		barInfo.getButton().addActionListener(this);
		bars.put(name, barInfo);
		render();
	}

	public void addBar(String name, Icon icon, JComponent c)
	{
		BarInfo barInfo = new BarInfo(name, icon, c);
		barInfo.getButton().addActionListener(this);
		bars.put(name, barInfo);
		render();
	}

	public void removeBar(String name)
	{
		bars.remove(name);
		// The shown bar keeps its new place; when it was the one removed, the first bar is shown.
		visibleBarNumber = new ArrayList(bars.values()).indexOf(visibleBar);
		if (visibleBarNumber < 0)
		{
			visibleBarNumber = 0;
			visibleBar = null;
		}
		render();
	}

	public BarInfo getVisibleBar()
	{
		return visibleBar;
	}

	public void render()
	{
		int totalBars = bars.size();
		// No more than there are bars, which removeBar can leave at none.
		int topBars = Math.min(visibleBarNumber + 1, totalBars);
		int bottomBars = totalBars - topBars;

		Iterator it = bars.keySet().iterator();

		topPanel.removeAll();
		((GridLayout) topPanel.getLayout()).setRows(topBars);
		BarInfo barInfo = null;
		// barInfo ends as the last button placed north, which is the current bar whose component
		// is shown.
		for (int i = 0; i < topBars; i++)
		{
			String name = (String) it.next();
			barInfo = ((BarInfo) bars.get(name));
			topPanel.add(barInfo.getButton());
		}
		topPanel.validate();

		// The previous component is removed first so that only one fills the centre region.
		if (visibleComponent != null)
		{
			remove(visibleComponent);
		}

		visibleComponent = barInfo == null ? null : barInfo.getComponent();
		if (visibleComponent != null)
			add(visibleComponent, BorderLayout.CENTER);

		bottomPanel.removeAll();
		((GridLayout) bottomPanel.getLayout()).setRows(bottomBars);
		for (int i = 0; i < bottomBars; i++)
		{
			String name = (String) it.next();
			BarInfo bi = (BarInfo) bars.get(name);
			bottomPanel.add(bi.getButton());
		}
		bottomPanel.validate();

		// After the first bar is added, it becomes current, matching visibleBarNumber 0.
		if (!bars.isEmpty() && visibleBar == null)
			visibleBar = (BarInfo) bars.values().iterator().next();

		validate();
	}

	/**
	 * Finds the clicked button's position by walking the bars in order; a source that matches no
	 * bar changes nothing.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		int index = 0;
		JButton b = (JButton) evt.getSource();
		Iterator iterator = bars.keySet().iterator();

		while (iterator.hasNext())
		{
			String key = (String) iterator.next();
			BarInfo info = (BarInfo) bars.get(key);
			if (info.getButton() == b)
			{
				visibleBar = info;
				visibleBarNumber = index;
				render();
				break;
			}
			index++;
		}
	}
}
