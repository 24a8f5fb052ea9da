/*
 * Right-click submenu that lists the diagrams linked to one point. The constructor builds the URL
 * pattern from three configuration entries. Each time the menu becomes selected, its items are
 * rebuilt from getDiagrams. That method formats the pattern with the current point name, downloads
 * a CSV and joins the first two columns of each record into a diagram path. Each path becomes an
 * ActionDiagramJNLP item, or one placeholder item appears when none are found. The point name is
 * read only when the menu opens, so set it before showing the menu.
 */
package com.pellevel.kns.diagram_associated;

import com.pellevel.trend.tool.csv.CsvReader;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pellevel.srd.common.gui.CommonContext;

/**
 * 测点与图形右键关联.
 * 
 * 
 */
public class JMenuPoint2Diagram extends JMenu {
	private static final long serialVersionUID = -5950243365212261173L;
	String urlPattern;
	String pointGlobalName;
	ImageIcon iconPoint2Diagram = new ImageIcon(getClass().getClassLoader()
			.getResource("image/point2Diagram.png"));

	public JMenuPoint2Diagram() {
		setText("图形关联");
		setIcon(iconPoint2Diagram);

		urlPattern = CommonContext.getConfig("common/WebIPPort")
				+ CommonContext.getConfig("common/FileSearchURL")
				+ CommonContext.getConfig("common/Point2Diagram");
		Logger.getAnonymousLogger().info(
				"Load config <common>.<Point2Diagram> = " + urlPattern);
		addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// stateChanged also fires on deselect, but only selection rebuilds; removeAll
				// first keeps items from piling up across openings.
				if (isSelected()) {
					removeAll();
					List<String> diagrams = getDiagrams();
					if (diagrams.size() > 0) {
						for (String diagram : diagrams) {
							ActionDiagramJNLP actionDiagramJNLP = new ActionDiagramJNLP();
							actionDiagramJNLP
									.setDBPointName(pointGlobalName);
							actionDiagramJNLP.setDiagram(diagram);
							JMenuItem menuItem = new JMenuItem(actionDiagramJNLP);
							add(menuItem);
						}
					} else {
						add(new JMenuItem("无"));
					}
				}
			}
		});
	}

	public List<String> getDiagrams() {
		List<String> urls = new ArrayList<String>();

		
		try {			
			// The point name fills the pattern's {0} placeholder; MessageFormat also treats single
			// quotes in the pattern as quoting.
			String urlStr = MessageFormat.format(urlPattern, pointGlobalName);

			URL url = new URL(urlStr);
			InputStream is = url.openStream();
			try {
				Logger.getAnonymousLogger().info("Load point2Diagram " + url);
				CsvReader reader = new CsvReader(is, Charset
						.forName(CommonContext.URIEncoding));
				// Consumes the header row so it is not added as a diagram.
				reader.readHeaders();
				while (reader.readRecord()) {
					urls.add(reader.get(0) + reader.get(1));
				}
				return urls;
			} finally {
				is.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return urls;

	}

	public String getPointGlobalName() {
		return pointGlobalName;
	}

	public void setPointGlobalName(String pointGlobalName) {
		this.pointGlobalName = pointGlobalName;
	}

	public String getUrlPattern() {
		return urlPattern;
	}

	public void setUrlPattern(String urlPattern) {
		this.urlPattern = urlPattern;
	}
}
