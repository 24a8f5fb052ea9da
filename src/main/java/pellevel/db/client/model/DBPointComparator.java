/*
 * Orders DBPoint objects by a list of field names, comparing each field as text or as a number
 * according to its field type, ascending or descending. setFieldNames must run before compare,
 * because it builds the per-field class list that compare reads at the same index.
 */
package pellevel.db.client.model;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import pellevel.net.DBPoint;
import pellevel.net.FieldTemplate;
import pellevel.net.OPException;
import pellevel.net.OPNetwork;
import pellevel.net.RdtField;

public class DBPointComparator implements Comparator {

	private List fieldNames;

	private List fieldClass;

	private boolean asc = true;

	public DBPointComparator() {
		super();

	}

	public void setIsAsc(boolean b) {
		this.asc = b;

	}

	public void setFieldNames(List names) {
		this.fieldNames = names;
		fieldClass=new Vector();
		for (int i = 0; i < fieldNames.size(); i++) {
			FieldTemplate templet = OPNetwork.getNetwork().getRTDB().getMetaData()
					.getCoalitionHiberarchy(3);
			RdtField field = templet.get((String) fieldNames.get(i));
			if (field != null) {

				int valueType = field.getValueType();
				// Value types 6 and 5 sort as text, and every other known type sorts numerically;
				// fields missing from the template sort as text.
				if (valueType == 6
						|| valueType == 5) {
					fieldClass.add(String.class);
				}
				else {
					fieldClass.add(Number.class);
				}
			}
			else {
				fieldClass.add(String.class);
			}
		}

	}

	public boolean getIsAsc() {

		return this.asc;
	}

	public List getFieldNames() {
		return this.fieldNames;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object o1, Object o2) {

		if (this.fieldNames.size() == 0) {
			return 0;
		}
		DBPoint p1 = (DBPoint) o1;
		DBPoint p2 = (DBPoint) o2;
		int cp = 0;

		// The first listed field on which the points differ decides the order.
		for (int i = 0; i < this.fieldNames.size(); i++) {

			String fieldName = ((String) this.fieldNames.get(i)).toUpperCase();
			if (this.fieldClass.get(i).equals(String.class)) {
				String s1 = PointAccess.getFieldValueText(fieldName, p1);
				String s2 = PointAccess.getFieldValueText(fieldName, p2);
				cp = Collator.getInstance().compare(s1, s2);
			}
			else {
				Double d1;
				Double d2;
				try {
					// If reading either value throws, cp stays 0, so this field counts as equal
					// and the next field decides.
					d1 = new Double(p1.getValue(fieldName));

					d2 = new Double(p2.getValue(fieldName));
					cp = d1.compareTo(d2);
				}
				catch (OPException e) {
					e.printStackTrace();
				}
			}
			if (cp != 0) {
				break;
			}
		}
		if (asc) {
			return cp;
		}
		else {
			// Descending order negates the result, so a point that sorts first in ascending order
			// sorts last.
			return -cp;
		}
	}

}
