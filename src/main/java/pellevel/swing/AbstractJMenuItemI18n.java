/*
 * A menu item that switches the JVM default locale between Chinese and US English each time it is
 * chosen. Its label always names the language it would switch to. A subclass that overrides i18n
 * to refresh its own text must call super to keep the switch.
 */
package pellevel.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JMenuItem;

/**
 * 中英文切换菜单项：点击后切换默认语言，子类在i18n()中刷新界面
 */
public abstract class AbstractJMenuItemI18n extends JMenuItem {

	private static final long serialVersionUID = 2307418513594367071L;

	public AbstractJMenuItemI18n() {
		super();
		// Set here so the label is right before the first click.
		setLabelText();
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				i18n();
			}
		});
	}

	/**
	 * 在中文和英文之间切换默认语言，菜单项显示另一种语言的名称
	 */
	protected void i18n() {
		// Any non-Chinese default, such as German, switches to Chinese.
		if (isChinese()) {
			Locale.setDefault(Locale.US);
		} else {
			Locale.setDefault(Locale.CHINA);
		}
		setLabelText();
	}

	private void setLabelText() {
		setText(isChinese() ? "English" : "中文");
	}

	private static boolean isChinese() {
		// Only the language is compared, so a Chinese locale of any region counts.
		return Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage());
	}
}
