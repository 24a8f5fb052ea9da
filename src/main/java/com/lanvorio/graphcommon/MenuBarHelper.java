/*
 * Builds a Swing menu bar from an XML description. Each menu element becomes a JMenu with
 * translated text, and its child elements become items or separators. Item actions are created by
 * reflection from a class name, passing the window to a constructor that takes the viewer window
 * class. An item whose action cannot be created is logged and left out.
 */
package com.lanvorio.graphcommon;

import com.pellevel.net.log.OPLogger;
import com.pellevel.net.utils.ResourceUtils;
import com.pellevel.net.utils.XMLUtils;
import com.lanvorio.graph.common.ReflectUtils;
import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graph.i18n.Core18NTranslator;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MenuBarHelper {

	/**
	 * getElementsByTagName searches the whole tree, so every menu element, nested or not, becomes
	 * a top-level menu in document order.
	 */
	public static void buildMenuBar(AbstractGraphWindow win, JMenuBar menuBar,
			String fileURI) {
		Document doc = XMLUtils.parse(ResourceUtils
				.getRelativeResourceStream(fileURI));
		NodeList nodes = doc.getElementsByTagName("menu");
		Object[] initArgs = new Object[] { win };
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node instanceof Element) {
				Element element = (Element) node;
				createMenu(element, menuBar, initArgs);
			}
		}
	}

	private static void createMenu(Element element, JMenuBar menuBar,
			Object[] initArgs) {
		// A menu without text is skipped together with all its items.
		String text = element.getAttribute("text");
		if (StringUtils.isEmpty(text))
			return;
		JMenu menu = new JMenu();
		menu.setText(Core18NTranslator.getString(text));
		int mnemonic = StringUtils.getInteger16(element
				.getAttribute("mnemonic"));
		// Integer.MIN_VALUE means no mnemonic was given.
		if (mnemonic != Integer.MIN_VALUE) {
			menu.setMnemonic(mnemonic);
		}
		menuBar.add(menu);
		createMenuItem(element, initArgs, menu);
	}

	private static void createMenuItem(Element element, Object[] initArgs,
			JMenu menu) {
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node instanceof Element) {
				element = (Element) node;
				// Any child element not named menuitem, ignoring case, becomes a separator
				// whatever its tag.
				if ("menuitem".equalsIgnoreCase(element.getTagName())) {
					JMenuItem menuItem = new JMenuItem();
					String actionClass = element.getAttribute("actionclass");
					int mnemonic = StringUtils.getInteger16(element
							.getAttribute("mnemonic"));
					int keycode = StringUtils.getInteger16(element
							.getAttribute("keycode"));
					// Delete and F5 are bound without a modifier; every other key code gets Ctrl.
					if (keycode != Integer.MIN_VALUE) {
						// key stroke
						if (keycode == KeyEvent.VK_DELETE
								|| keycode == KeyEvent.VK_F5) {
							menuItem.setAccelerator(KeyStroke.getKeyStroke(
									keycode, 0));
						} else {
							menuItem.setAccelerator(KeyStroke.getKeyStroke(
									keycode, InputEvent.CTRL_MASK));
						}
					}
					// The action supplies the item's text and icon, so an item without an action
					// cannot be built and is skipped.
					AbstractEditerAction action = null;
					try {
						action = (AbstractEditerAction) ReflectUtils
								.createInstance(actionClass,
										AbstractGraphWindow.GViewerWindowClass,
										initArgs);
					} catch (Exception e) {
						OPLogger.error(e);
						continue;
					}

					ButtonUtils.buildButton(menuItem, action.getText(), action
							.getIcon(), action, true, mnemonic);
					menu.add(menuItem);
				} else {
					menu.addSeparator();
				}
			}
		}

	}

}
