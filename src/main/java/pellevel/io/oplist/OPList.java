/*
 * Builds a text export of database points, one CRLF-terminated line per point made of
 * comma-separated key=value pairs. export concatenates the line that exportDBPoint builds for each
 * vector element. Every line starts with the same fields, from the name through archived. Record
 * types 0 and 4 then add scaling, limit and database fields, type 1 adds set and reset texts, and
 * other types end after archived. Helpers quote text values, print numbers with at most four
 * decimals, and use lowercase scientific notation above 999999.
 */
package pellevel.io.oplist;

import java.text.DecimalFormat;
import java.util.Vector;

import pellevel.db.client.model.PointAccess;
import pellevel.net.DBPoint;
import pellevel.net.OPException;

public class OPList
{
	private static final String ENTER = "\r\n";
	private static final String COMMA = ", ";
	private static final String QUOTE = "\"";

	private static final DecimalFormat df4 = new DecimalFormat("0.####");
	private static final DecimalFormat df5e3 = new DecimalFormat("0.#####E000");

	public static String export(Vector dbpoints) throws OPException
	{
		String result = "";
		for (int i = 0; i < dbpoints.size(); i++)
		{
			// Each element must be a DBPoint, or the cast throws ClassCastException; an empty
			// vector yields an empty string.
			DBPoint point = (DBPoint) dbpoints.get(i);
			result += exportDBPoint(point);
		}
		return result;
	}

	static String exportDBPoint(DBPoint point) throws OPException
	{
		String result = "";
		result += point.getName() + COMMA;
		result += point.getType() + COMMA;
		result += "id=" + point.getID() + COMMA;
		String calc = PointAccess.getValuePT(point);

		// The pt and ex pairs appear only for calculated points, matched case-insensitively.
		if (calc.equalsIgnoreCase("CALC"))
		{
			result += "pt=CALC" + COMMA;
			result += "ex=" + getValueString(point, "EX") + COMMA;
		}
		result += "alias=" + getValueString(point, "AN") + COMMA;
		result += "desc=" + QUOTE + point.getDesc() + QUOTE + COMMA;
		result += "charst=" + getValueString(point, "KR") + COMMA;

		result += "fq=" + point.getValueInt("FQ") + COMMA;
		result += "dpu=" + point.getValueInt("CP") + COMMA;

		result += "hw=" + point.getValueInt("HW") + COMMA;
		result += "bit=" + point.getValueInt("BP") + COMMA;

		result += "lc=" + point.getValueInt("LC") + COMMA;
		result += "ap=" + point.getValueInt("AP") + COMMA;
		// archived has no trailing separator, so each case below adds COMMA first and the line
		// never ends with ", ".
		result += "archived=" + point.getValueInt("AR");
		switch (point.getRecordType())
		{
		case 0:
		case 4:
			result += COMMA;
			result += "fm=" + getValue(point, "FM") + COMMA;
			result += "eu=" + getValueString(point, "EU") + COMMA;
			result += "iv=" + getValue(point, "IV") + COMMA;
			result += "low=" + getValueScience(point, "BV") + COMMA;
			result += "high=" + getValueScience(point, "TV") + COMMA;
			result += "ll=" + getValueScience(point, "LL") + COMMA;
			result += "hl=" + getValueScience(point, "HL") + COMMA;
			result += "zl=" + getValueScience(point, "ZL") + COMMA;
			result += "zh=" + getValueScience(point, "ZH") + COMMA;
			// The comp pair is left out when the KZ value is reported as "Liner".
			if (!"Liner".equals(PointAccess.getValueKZ(point)))
				result += "comp=" + point.getValueInt("KZ") + COMMA;

			result += "db=" + getValue(point, "DB") + COMMA;
			result += "db_type=" + PointAccess.getValueDT(point);
			break;
		case 1:
			result += COMMA;
			result += "set=" + getValueString(point, "ST") + COMMA;
			result += "reset=" + getValueString(point, "RS");

			break;
		default:
			break;
		}
		result += ENTER;
		return result;
	}

	private static String getValueString(DBPoint point, String field) throws OPException
	{
		return QUOTE + point.getValueString(field) + QUOTE;
	}

	private static String getValue(DBPoint point, String field) throws OPException
	{
		return df4.format(point.getValue(field));
	}

	private static String getValueScience(DBPoint point, String field) throws OPException
	{

		// Values up to 999999, negatives included, keep the df4 form: 12.345678 gives "12.3457".
		double dvalue = point.getValue(field);
		String value = df4.format(dvalue);
		if (dvalue > 999999)
		{
			// For 1234567.0 the pattern gives "1.23457E006", lowercased to "1.23457e006", and the
			// step below inserts a plus sign to make "1.23457e+006".
			value = df5e3.format(point.getValue(field)).toLowerCase();
			if (value.indexOf("e-") < 0)
				value = value.substring(0, value.indexOf('e') + 1) + '+' + value.substring(value.indexOf('e') + 1);
		}
		return value;
	}
}
