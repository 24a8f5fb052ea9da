/*
 * Builds the inherited recall chooser and then points it at the given config file path.
 */
package pellevel.swing;

/**
 * 记住最后一次读写目录的文件选择器，目录保存在指定的属性文件中
 */
public class JFileChooserRecall extends com.pellevel.swing.JFileChooserRecall {

	private static final long serialVersionUID = -5069317815012645823L;

	public JFileChooserRecall(String configFilePath) {
		super();
		setConfigFile(configFilePath);
	}
}
