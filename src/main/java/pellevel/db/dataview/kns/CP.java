/*
 * JAXB binding for a CP document whose repeated item elements unmarshal into the items array used
 * as combo box choices.
 */
package pellevel.db.dataview.kns;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "CP")
public class CP {
	String[] items;

	@Override
	public String toString() {
		String result = super.toString() + "[\n";
		for (String item : items) {
			result += "\t" + item + "\n";
		}
		result += "]\n";
		return result;
	}

	@XmlElement(name = "item")
	public String[] getItems() {
		return this.items;
	}

	public void setItems(String[] items) {
		this.items = items;
	}

}
