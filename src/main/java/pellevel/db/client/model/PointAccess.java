/*
 * Turns the raw fields of a DBPoint into display text, colors and labels for the client.
 * getFieldValueText dispatches on a field key. It either reads the field directly or routes it to
 * helpers that map enum codes to constants, format numbers by the point's decimal places, turn
 * second-based timestamps into dates, or decode bits of the AS status word. Field labels come from
 * the real-time database metadata first and from the static resource bundle rb second; i18n
 * reloads rb after the Locale has been set. getFields merges this class's FIELD_ constants with
 * the metadata keys, removes duplicates, and caches the sorted result in fieldKeys.
 */
package pellevel.db.client.model;

import java.awt.Color;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.logging.Logger;

import pellevel.net.DBPoint;
import pellevel.net.OPException;
import pellevel.net.OPNetwork;
import pellevel.net.RdtField;
import pellevel.srd.common.gui.CommonContext;

/**
 * 抽出数据库的数据到统一的方法中
 */
public class PointAccess {
	/**
	 * FIELD_ constants are the keys getFieldValueText matches case-insensitively. getFields also
	 * collects them by reflection, so any new public static final String whose name starts with
	 * FIELD_ appears in that list automatically. Dotted keys such as AS.BIN are not read from the
	 * point; they are computed from another field.
	 */
	public static final String FIELD_AV = "AV";
	public static final String FIELD_AV_N = "AV.N";
	public static final String FIELD_TM = "TM";
	public static final String FIELD_CT = "CT";
	public static final String FIELD_LC = "LC";// 报警条件（字节型）;
	public static final String FIELD_AL = "AL";// 报警采样(字节型);
	public static final String FIELD_KR = "KR";
	public static final String FIELD_AN = "AN";
	public static final String FIELD_ED = "ED";
	public static final String FIELD_FQ = "FQ";
	public static final String FIELD_EU = "EU";
	public static final String FIELD_AS = "AS";// 原始状态（16进制）
	public static final String FIELD_BIN = "AS.BIN";// 原始状态二进制
	public static final String FIELD_HEX = "AS.HEX";// 原始状态16进制
	public static final String FIELD_SCAN = "AS.SCAN";// 扫描状态
	public static final String FIELD_QUALITY = "AS.QUAL";// 质量状态
	public static final String FIELD_ALARM_ACK = "AS.ALMACK";// 报警确认
	public static final String FIELD_ALARM_CHECK = "AS.ALMCHK";// 报警检查
	public static final String FIELD_ALARM_STATE = "AS.ALARM";// 报警状态

	public static final String FIELD_ID = "ID";
	public static final String FIELD_PN = "PN";
	public static final String FIELD_ND = "ND";
	public static final String FIELD_RT = "RT";
	public static final String FIELD_PT = "PT";// 点类型（字节型）;
	public static final String FIELD_AP = "AP";// 报警色 报警优先级；
	public static final String FIELD_AR = "AR";// 主动计算（字节型）;
	public static final String FIELD_FL = "FL";// 装置状态（字节型）
	public static final String FIELD_ST = "ST";// 工程单位标尺高端
	public static final String FIELD_RS = "RS";// 工程单位标尺低端
	public static final String FIELD_FM = "FM";// 有效小数位数（字节型）
	public static final String FIELD_IV = "IV";// 初值（有效点）
	public static final String FIELD_KT = "KT";// 有效标志
	public static final String FIELD_EX = "EX";// 备注
	public static final String FIELD_TV = "TV";// 工程量高限（整型）
	public static final String FIELD_BV = "BV";// 工程量低限（整型）
	public static final String FIELD_HL = "HL";// 工程量报警高值
	public static final String FIELD_LL = "LL";// 工程量报警低值
	public static final String FIELD_ZH = "ZH";// 工程量零值允差
	public static final String FIELD_ZL = "ZL";// 零值允差
	public static final String FIELD_H3 = "H3";// 工程量报警高高值
	public static final String FIELD_L3 = "L3";// 工程量报警低高值
	public static final String FIELD_H4 = "H4";// 工程量报警高值的回差
	public static final String FIELD_L4 = "L4";// 工程量报警低值的回差
	public static final String FIELD_1H = "1H";// 第一报警上限（开关量）
	public static final String FIELD_2H = "2H";// 第二报警上限
	public static final String FIELD_3H = "3H";// 第三报警上限
	public static final String FIELD_4H = "4H";// 第四报警上限
	public static final String FIELD_1L = "1L";// 第一报警下限
	public static final String FIELD_2L = "2L";// 第二报警下限
	public static final String FIELD_3L = "3L";// 第三报警下限（设定值）
	public static final String FIELD_4L = "4L";// 第四报警下限
	public static final String FIELD_DB = "DB";// 死区值（模拟量）
	public static final String FIELD_DT = "DT";// 死区类型（百分比% 工程量）
	public static final String FIELD_KZ = "KZ";
	public static final String FIELD_CP = "CP";
	public static final String FIELD_BP = "BP";
	public static final String FIELD_HW = "HW";
	/**
	 * 包含了OPcode的数据点显示名称
	 */
	public static final String FIELD_PN_GLOBAL = "PN.GLOBAL";
	/**
	 * 域-站 显示名称
	 */
	public static final String FIELD_ND_ED = "ND.ED";

	/**
	 * Text returned whenever a value can't be read or decoded, both by getFieldValueText's
	 * exception handlers and by every helper's fallback path.
	 */
	public static String UNKNOWN = "N/A";
	// 报警状态：
	public static final String STATUS_TIMEOUT = "Timeout";
	public static final String STATUS_BAD = "Bad";
	public static final String STATUS_OK = "OK";
	public static final String STATUS_LOW = "Low";
	public static final String STATUS_HIGH = "High";
	public static final String STATUS_LOLO = "LOLO";
	public static final String STATUS_HIHI = "HIHI";
	public static final String STATUS_OPEN = "Open";
	public static final String STATUS_CLOSE = "Close";
	public static final String STATUS_TOGGLE = "Toggle";

	// 质量状态
	public static final String QUALITE_TIMEOUT = "Timeout";
	public static final String QUALITE_GOOD = "Good";
	public static final String QUALITE_FAIR = "Fair";
	public static final String QUALITE_POOR = "Poor";
	public static final String QUALITE_BAD = "Bad";
	/**
	 * Copies UNKNOWN's value once, at class initialisation.
	 */
	public static final String QUALITE_UNKNOWN = UNKNOWN;

	public static final String SCAN_ON = "On";
	public static final String SCAN_OFF = "Off";
	public static final String DT_PCT = "PCT";// 百分比
	public static final String DT_ENG = "ENG";// 工程量
	public static final String PT_CALC = "CALC";// 计算点
	public static final String PT_DAS = "DAS";// DAS点
	public static final String AR_NO = "No";// 不支持主动计算
	public static final String AR_YES = "Yes";// 主动计算支持
	public static final String KZ_DEADBAND = "Deadband";
	public static final String KZ_LINEAR = "Liner";
	public static final String KZ_NONE = "None";
	public static final String STATUS_ALARM_NORMAL = "Normal";
	public static final String STATUS_ALARMING = "Alarm";
	/**
	 * Fallback format of getFormaterAV when the decimal-place count can't be read: at most two
	 * decimals.
	 */
	static DecimalFormat formatDecimal2 = new DecimalFormat("0.##");
	/**
	 * Used only for the DB deadband value: at most three decimals, whatever the point's FM.
	 */
	static DecimalFormat formatDecimal3 = new DecimalFormat("0.###");
	/**
	 * Formats TM and CT after they are converted from seconds to milliseconds; uses the default
	 * locale's date-time style.
	 */
	static DateFormat formatDate = DateFormat.getDateTimeInstance();;
	/**
	 * Loaded at class initialisation with whatever default Locale is current then; i18n must be
	 * called to pick up a later Locale change.
	 */
	static ResourceBundle rb = ResourceBundle.getBundle(PointAccess.class
			.getName());

	static Logger log = Logger.getLogger(PointAccess.class.getName());
	/**
	 * Null until the first getFields call, which fills it. Later calls return the same array, so
	 * metadata fields added afterwards are not listed.
	 */
	static String[] fieldKeys;

	/**
	 * 假定使用者已经设定好了Locale
	 */
	public static void i18n() {
		// Replaces the static bundle, so labels fetched after this call use the current default
		// Locale.
		rb = ResourceBundle.getBundle(PointAccess.class.getName());
	}

	/**
	 * 取得字段名称，先从元数据中查找，找不到时从rb中查找
	 * 
	 * @param fieldKey
	 *            字段键
	 * @return 字段名称，找不到时返回字段键本身
	 */
	public static String getFieldName(String fieldKey) {
		// Metadata descriptions take priority over the bundle, so a key known to the real-time
		// database always shows its database description.
		RdtField field = OPNetwork.getNetwork().getRTDB().getMetaData()
				.getCoalitionHiberarchy(3).get(fieldKey);
		if (field != null) {
			return field.getDesc();
		}
		try {
			// Bundle keys are looked up in upper case, so "av" and "AV" find the same entry. A
			// missing key throws MissingResourceException, which sends control to the catch and
			// returns the raw key.
			return rb.getString(fieldKey.toUpperCase());
		} catch (Exception ex) {
			return fieldKey;
		}
	}

	/**
	 * 取得点的值。以下顺序中的一个返回。<br>
	 * 1。假设它的类型为String,从数据库中取出 <br>
	 * 2。假设它的类型为枚举，依赖人工翻译<br>
	 * 3。假设它是特殊类型，根据规则转义<br>
	 * 4。无法显示 N/A<br>
	 * 5。原始的提出数据<br>
	 * 
	 * @param fieldKey
	 *            字段名称
	 * @param point
	 *            数据点
	 */
	public static String getFieldValueText(String fieldKey, DBPoint point) {
		// Starts empty so the LC and AL branches can append ", name" pieces. Any branch that
		// assigns nothing returns this empty string.
		String value = "";

		try {
			/** BEGIN 特殊字段 ******** 自动抽取的 ******* */
			if (fieldKey.equalsIgnoreCase(FIELD_ID)) {
				value = point.getValueInt(FIELD_ID) + "";
			} else if (fieldKey.equalsIgnoreCase(FIELD_PN)) {
				value = point.getValueString(FIELD_PN);
			} else if (fieldKey.equalsIgnoreCase(FIELD_ND)) {
				value = point.getValueInt(FIELD_ND) + "";
			} else if (fieldKey.equalsIgnoreCase(FIELD_RT)) {
				value = point.getType();
			} else if (fieldKey.equalsIgnoreCase(FIELD_PT)) {
				value = getValuePT(point);
			} else if (fieldKey.equalsIgnoreCase(FIELD_AN)) {
				value = point.getValueString(FIELD_AN);
			} else if (fieldKey.equalsIgnoreCase(FIELD_ED)) {
				value = point.getValueString(FIELD_ED);
			} else if (fieldKey.equalsIgnoreCase(FIELD_EU)) {
				value = point.getValueString(FIELD_EU);
			} else if (fieldKey.equalsIgnoreCase(FIELD_IV)) {
				value = getFormaterAV(point).format(point.getValueFloat(FIELD_IV));
			} else if (fieldKey.equalsIgnoreCase(FIELD_KT)) {
				value = point.getValueInt(FIELD_KT) + "";
			} else if (fieldKey.equalsIgnoreCase(FIELD_EX)) {
				value = point.getValueString(FIELD_EX);
			} else if (fieldKey.equalsIgnoreCase(FIELD_TM)) {
				// TM is stored in seconds. The cast to long comes before multiplying by 1000
				// because an int product overflows for any value above about 2.1 million seconds.
				value = formatDate.format(new Date(
						(long) (point.getValueInt(FIELD_TM)) * 1000));
			} else if (fieldKey.equalsIgnoreCase(FIELD_CT)) {
				value = formatDate.format(new Date(
						(long) (point.getValueInt(FIELD_CT)) * 1000));
			} else if (fieldKey.equalsIgnoreCase(FIELD_FM)) {
				value = point.getValueInt(FIELD_FM) + "";
			} else if (fieldKey.equalsIgnoreCase(FIELD_AP)) {
				value = point.getValueInt(FIELD_AP) + "";
			} else if (fieldKey.equalsIgnoreCase(FIELD_AR)) {
				value = getValueAR(point);
			} else if (fieldKey.equalsIgnoreCase(FIELD_FL)) {
				value = point.getValueInt(FIELD_FL) + "";
			} else if (fieldKey.equalsIgnoreCase(FIELD_TV)) {
				value = getFormaterAV(point).format(point.getValueFloat(FIELD_TV));
			} else if (fieldKey.equalsIgnoreCase(FIELD_BV)) {
				value = getFormaterAV(point).format(point.getValueFloat(FIELD_BV));
			} else if (fieldKey.equalsIgnoreCase(FIELD_LL)) {
				value = getFormaterAV(point).format(point.getValueFloat(FIELD_LL));
			} else if (fieldKey.equalsIgnoreCase(FIELD_HL)) {
				value = getFormaterAV(point).format(point.getValueFloat(FIELD_HL));
			} else if (fieldKey.equalsIgnoreCase(FIELD_ZH)) {
				value = getFormaterAV(point).format(point.getValueFloat(FIELD_ZH));
			} else if (fieldKey.equalsIgnoreCase(FIELD_ZL)) {
				value = getFormaterAV(point).format(point.getValueFloat(FIELD_ZL));
			} else if (fieldKey.equalsIgnoreCase(FIELD_LC)) {// 报警条件（字节型）;
				// LC zero always shows the "no alarm" label, whatever the record type.
				int lc = point.getValueInt(FIELD_LC);
				if (lc == 0) {
					value = rb.getString("labelAlarmNone");
				} else if(point.getRecordType()==1){
					switch (lc) {
					case 1:
						value = rb.getString("labelAlarmTo0");
						break;
					case 2:
						value = rb.getString("labelAlarmTo1");
						break;
					case 3:
						value = rb.getString("labelAlarmChanged");
						break;
					}
				}else{
					// Each of the low eight bits of LC adds one limit name, in the order LL, HL,
					// ZL, ZH, L3, H3, L4, H4. For example, lc = 5 (binary 101) sets bits 0 and 2,
					// giving ", <LL name>, <ZL name>" before the trim.
					if (((lc) & 1) == 1) {
						value = value + (", " + (getFieldName(FIELD_LL)));// 低报警
				}

				if (((lc >> 1) & 1) == 1) {
					value = value + (", " + (getFieldName(FIELD_HL)));
				}

				if (((lc >> 2) & 1) == 1) {
					value = value + (", " + (getFieldName(FIELD_ZL)));
				}

				if (((lc >> 3) & 1) == 1) {
					value = value + (", " + (getFieldName(FIELD_ZH)));
				}

				if (((lc >> 4) & 1) == 1) {
					value = value + (", " + (getFieldName(FIELD_L3)));// 低报警
				}

				if (((lc >> 5) & 1) == 1) {
					value = value + (", " + (getFieldName(FIELD_H3)));// 高高报警
				}

				if (((lc >> 6) & 1) == 1) {
					value = value + (", " + (getFieldName(FIELD_L4)));// 低报警
				}
				if (((lc >> 7) & 1) == 1) {
					value = value + (", " + (getFieldName(FIELD_H4)));// 高高报警
				}
				// Drops the leading ", " left by the first appended piece.
				value =  value.substring(2);
			}
			} else if (fieldKey.equalsIgnoreCase(FIELD_AL)) {// 报警采样(字节型);
				// AL uses the same bit-to-name scheme as LC, but with the eight alarm limits 1L,
				// 1H, 2L, 2H, 3L, 3H, 4L, 4H. It applies regardless of record type.
				int AL = point.getValueInt(FIELD_AL);
				if (AL == 0) {
					value = rb.getString("LabelAlarmNone4AL");
				} else {
					if (point.getRecordType() != 1) {
						value = "";
					}

					if (((AL) & 1) == 1) {
						// Bit 0 maps to 1L. For example, AL = 3 gives "<1L name>, <1H name>" after
						// the leading ", " is removed.
						value = value + (", " + (getFieldName(FIELD_1L)));// 低报警
					}

					if (((AL >> 1) & 1) == 1) {
						value = value + (", " + (getFieldName(FIELD_1H)));
					}

					if (((AL >> 2) & 1) == 1) {
						value = value + (", " + (getFieldName(FIELD_2L)));
					}

					if (((AL >> 3) & 1) == 1) {
						value = value + (", " + (getFieldName(FIELD_2H)));
					}

					if (((AL >> 4) & 1) == 1) {
						value = value + (", " + (getFieldName(FIELD_3L)));// 低报警
					}

					if (((AL >> 5) & 1) == 1) {
						value = value + (", " + (getFieldName(FIELD_3H)));// 高高报警
					}

					if (((AL >> 6) & 1) == 1) {
						value = value + (", " + (getFieldName(FIELD_4L)));// 低报警
					}

					if (((AL >> 7) & 1) == 1) {
						value = value + (", " + (getFieldName(FIELD_4H)));// 高高报警
					}
					value = value.substring(2);
				}

			} else if (fieldKey.equalsIgnoreCase(FIELD_CP)) {
				value = point.getValueInt(FIELD_CP) + "";
			} else if (fieldKey.equalsIgnoreCase(FIELD_BP)) {
				value = point.getValueInt(FIELD_BP) + "";
			} else if (fieldKey.equalsIgnoreCase(FIELD_HW)) {
				value = point.getValueInt(FIELD_HW) + "";
			} else if (fieldKey.equalsIgnoreCase(FIELD_KR)) {
				value = point.getValueString(FIELD_KR);
			}else if(fieldKey.equalsIgnoreCase(FIELD_DB)){
				// The deadband always uses three decimals, not the point's FM, because it can be a
				// percentage as well as an engineering value.
				value = formatDecimal3.format(point.getValueFloat(FIELD_DB));
			}else if(fieldKey.equalsIgnoreCase(FIELD_DT)){
				value = getValueDT(point);
			}else if(fieldKey.equalsIgnoreCase(FIELD_KZ)){
				value = getValueKZ(point);
			} else if (fieldKey.equalsIgnoreCase(FIELD_AV)) {
				// AV is formatted with the point's decimal places. AV.N additionally hides
				// timed-out values and substitutes the initial value for bad data.
				value = getValueAV(point);
			} else if (fieldKey.equalsIgnoreCase(FIELD_AV_N)) {
				value = getValueAVN(point);
			} else if (fieldKey.equalsIgnoreCase(FIELD_HEX)) {
				// Shows the last four hex digits of the AS status with an "H" suffix; for example,
				// 0x0A3 becomes "A3H".
				value = getShortHex(point.getValueInt(FIELD_AS)) + "H";
			}else if(fieldKey.equalsIgnoreCase(FIELD_BIN)){
				// The cast keeps only the low 16 bits of AS before they are printed as four groups
				// of four bits.
				value = get16BitString((short)point.getValueInt(FIELD_AS));
			}else if(fieldKey.equalsIgnoreCase(FIELD_FQ)){
				value = String.valueOf(point.getValueInt(FIELD_FQ));
			}else if(fieldKey.equalsIgnoreCase(FIELD_SCAN)){
				// Each AS.* key decodes part of the same AS word. SCAN and QUAL read fixed bit
				// ranges; the three alarm keys below read single bits through getBitStatus's "AS"
				// cases.
				value = getStatusScan(point.getValueInt(FIELD_AS));
			}else if (fieldKey.equalsIgnoreCase(FIELD_QUALITY)){

				value = getStatusQuality(point.getValueInt(FIELD_AS));
				
			}else if(fieldKey.equalsIgnoreCase(FIELD_ALARM_ACK)){
				// Bit 13 of AS: getBitStatus returns "Off" when the bit is set and "On" when it is
				// clear.
				value = getBitStatus(point, FIELD_AS, 13);
				
			}else if(fieldKey.equalsIgnoreCase(FIELD_ALARM_CHECK)){
				// Bit 5 of AS: "Alarm Unackd" when set, a single space when clear.
				value = getBitStatus(point, FIELD_AS, 5);
				
			}else if(fieldKey.equalsIgnoreCase(FIELD_ALARM_STATE)){
				// Bit 7 of AS: "Alarm" when set, "Normal" when clear.
				value = getBitStatus(point, FIELD_AS, 7);
			}else if (fieldKey.equalsIgnoreCase(FIELD_PN_GLOBAL)) {
				value = point.getGlobalName();
			} 
			else if (fieldKey.equalsIgnoreCase(FIELD_ND_ED)) {
				// Shows the description of the point's parent node, not the point itself.
				value = point.getParent().getDesc();	
			}
			/** END 特殊字段 ******** 自动抽取的 ******* */
			else {
			// Any key not matched above is read as a plain string field, so metadata-only fields
			// still display.
			value = point.getValueString(fieldKey);
			}

		} catch (OPException ex) {
			// A failed database read is logged without a stack trace. Any other exception, such as
			// a substring on an empty result, is logged with its trace. Both cases yield UNKNOWN.
			log.warning("OPException:[" + fieldKey + "]:" + ex.getMessage());
			value = UNKNOWN;
		} catch (Exception ex) {
			log.warning("Exception:[" + fieldKey + "]:" + ex.getMessage());
			ex.printStackTrace();
			value = UNKNOWN;
		}
		return value;
	}
	
	public static String[] getFields(){
		// Built lazily. The TreeSet removes keys that appear both as a constant and in the
		// metadata, and sorts the result alphabetically.
		if (fieldKeys == null){
			// 得到常量的字段
			TreeSet fieldKeyV = new TreeSet();
			Field[] flds = PointAccess.class.getFields();	
			for (int idx = 0;idx <flds.length;idx ++){
				int modifier = flds[idx].getModifiers();
				// Only String constants qualify; the DecimalFormat, Logger and array fields are
				// skipped here.
				if (flds[idx].getType() != String.class){
					continue;
				}
				// Requiring static final and the FIELD_ prefix excludes the status, quality and
				// label constants as well as the non-final UNKNOWN.
				if (Modifier.isStatic(modifier) && Modifier.isFinal(modifier)){
					if (flds[idx].getName().startsWith("FIELD_")){
						try {
							// For a static field the argument to get is ignored, so passing the
							// Class object still returns the constant's value.
							String val = (String)flds[idx].get(PointAccess.class);
							fieldKeyV.add(val.toString());
						} catch (IllegalArgumentException e) {
							log.warning(e.getMessage());
						} catch (IllegalAccessException e) {
							log.warning(e.getMessage());
						}
					}
				}
			}
			// 得到元数据中的字段
			Iterator fieldNames = OPNetwork.getNetwork().getMetaData().getIntersectionHiberarchy(3).getMap().keySet().iterator();
			while(fieldNames.hasNext()){
				fieldKeyV.add(fieldNames.next());
			}
			// 放入
			fieldKeys = new String[fieldKeyV.size()];
			// The presized array is filled in the TreeSet's sorted order.
			fieldKeys = (String[])fieldKeyV.toArray(fieldKeys);
		}
		return fieldKeys;
	}
	
	public static String get16BitString(short bitInt) {
		// A negative short is sign-extended to int, so toBinaryString returns 32 digits. Those are
		// cut to the last 16; for example, (short)-1 gives "1111 1111 1111 1111".
		String bitStr = Integer.toBinaryString(bitInt);
		if (bitStr.length() > 16) {
			bitStr = bitStr.substring(bitStr.length() - 16);
		}
		// Left-pads short results; for example, 5 ("101") becomes "0000 0000 0000 0101".
		while (bitStr.length() < 16) {
			bitStr = "0" + bitStr;
		}
		// Splits the 16 digits into four groups of four bits, separated by spaces.
		bitStr = bitStr.substring(0, 4) + " " + bitStr.substring(4, 8) + " "
				+ bitStr.substring(8, 12) + " " + bitStr.substring(12);

		return bitStr;
	}

	/**
	 * 读取短整型的16进制表示 sample 当值为0xffffff7f 显示FF7F
	 * @param status 状态
	 * @return 16进制的结果
	 */
	public static String getShortHex(int status) {
		String hex = Integer.toHexString(status);
		// Only long, sign-extended results are trimmed. Short values are not zero-padded, so 0x7F
		// yields "7F", not "007F".
		if (hex.length() > 4) {
			hex = hex.substring(hex.length() - 4);
		}

		return hex.toUpperCase();
	}

	/**
	 * 取得KZ字段的显示值
	 * 
	 * @param point
	 * @return
	 */
	public static String getValueKZ(DBPoint point) {
		try {
			int kz = point.getValueInt(FIELD_KZ);
			// KZ codes 0, 1 and 2 map to the constants; any other code, or a failed read, returns
			// UNKNOWN.
			switch (kz) {
			case 0:
				return KZ_DEADBAND;
			case 1:
				return KZ_LINEAR;
			case 2:
				return KZ_NONE;
			}
		} catch (OPException e) {
			e.printStackTrace();
		}
		return UNKNOWN;

	}

	/**
	 * 取得扫描状态
	 * 
	 * @param status
	 * @return
	 */
	public static String getStatusScan(int status) {
		// Reads bit 11 (0x0800): clear means scanning is on, set means off. The mask and shift
		// leave only 0 or 1, so one of the two cases always matches.
		switch ((status&0x0800)>>11) {
			case 0:
				return SCAN_ON;
			case 1:
				return SCAN_OFF;
		}
		return UNKNOWN;
	}

	/**
	 * 取得质量状态<br>
	 * 数据坏、数据超时、数据好、数据差、数据低劣五种状态
	 * 
	 * @param status
	 * @return
	 */
	public static String getStatusQuality(int status) {
		// The timeout bit 15 is checked before the quality bits. For example, 0x8300 reports
		// Timeout, not Bad.
		if ((status&0x8000)!=0){
			return QUALITE_TIMEOUT;// 时间戳超时
		}
		
		// Bits 8 and 9 hold a two-bit quality level. For example, status 0x0200 gives (0x0200 &
		// 0x0300) >> 8 = 2, which is Poor.
		switch ((status&0x0300)>>8) {
			case 0:
				return QUALITE_GOOD;
			case 1:
				return QUALITE_FAIR;
			case 2:
				return QUALITE_POOR;
			case 3:
				return QUALITE_BAD;
		}
		return UNKNOWN;
	}

	/**
	 * 取得死区类型
	 * 
	 * @param point
	 * @return
	 */
	public static String getValueDT(DBPoint point) {
		try {
			int dt = point.getValueInt(FIELD_DT);
			// DT codes 0 and 1 map to percentage and engineering units; other codes fall through
			// to UNKNOWN.
			switch (dt) {
			case 0:
				return DT_PCT;
			case 1:
				return DT_ENG;
			}
		} catch (OPException e) {
			e.printStackTrace();
		}
		return UNKNOWN;

	}

	/**
	 * 取得点类型
	 * @param point
	 * @return
	 */
	public static String getValuePT(DBPoint point) {
		try {
			int pt = point.getValueInt(FIELD_PT);
			// PT code 0 maps to a DAS point, 1 to a calculated point; other values give UNKNOWN.
			switch (pt) {
			case 0:
				return PT_DAS;
			case 1:
				return PT_CALC;
			}
		} catch (OPException e) {
			e.printStackTrace();
		}
		return UNKNOWN;
	}

	/**
	 * 是否主动计算
	 * 
	 * @param point
	 * @return
	 */
	public static String getValueAR(DBPoint point) {
		try {
			int ar = point.getValueInt(FIELD_AR);
			// AR 0 means No and 1 means Yes; any other value or a read failure gives UNKNOWN.
			switch (ar) {
			case 0:
				return AR_NO;
			case 1:
				return AR_YES;
			}
		} catch (OPException e) {
			e.printStackTrace();
		}
		return UNKNOWN;

	}

	/**
	 * 根据有效小数位数取得对应的格式化模式
	 * 
	 * @param point
	 *            数据点
	 * @return
	 */
	public static DecimalFormat getFormaterAV(DBPoint point) {
		try {
			int fm = 0;
			// A non-negative global CommonContext.NumberFormat overrides every point's own FM, so
			// all values then share one precision.
			if (CommonContext.NumberFormat >= 0) {
				fm = CommonContext.NumberFormat;
			}else{
				fm = (int) point.getValue(FIELD_FM);
			}

			String format = "0";
			// Builds one "#" per decimal place, so fm = 3 gives "0.###" and trailing zeros are
			// dropped. A zero or negative fm gives "0", an integer format.
			if (fm > 0) {
				format += ".";
				for (int digit = 0; digit < fm; digit++) {
					format += "#";
				}
			}
			return new DecimalFormat(format);
		} catch (OPException e) {
			e.printStackTrace();
		}
		// Reached only when reading FM fails; falls back to the shared two-decimal format.
		return formatDecimal2;

	}

	/**
	 * 取得AV中的数据
	 * 
	 * @param point
	 *            点
	 * @return 格式化后的数据
	 */
	public static String getValueAV(DBPoint point) {
		// Uses the point's main value, formatted with the decimal places from getFormaterAV.
		return getFormaterAV(point).format(point.getValue());
	}

	/**
	 * 取得AV的显示值：超时返回N/A，数据坏且FL为1时返回初值
	 * 
	 * @param point
	 * @return
	 */
	public static String getValueAVN(DBPoint point) {
		short status = point.getStatus();
		// A timed-out value is hidden as UNKNOWN before the quality bits are even examined.
		if(isTimeOut(status)){
			return UNKNOWN;
		}
		// The reference comparison matches because getStatusQuality returns the QUALITE_BAD
		// constant itself.
		if (getStatusQuality(status) == QUALITE_BAD){
			try {
				int fl = point.getValueInt(FIELD_FL);
				// Only when FL equals 1 is bad data replaced by the formatted initial value IV.
				// Otherwise the bad AV is still shown.
				if (fl == 1){
					return PointAccess.getFieldValueText(FIELD_IV,point);
				}
			} catch (OPException e) {
				e.printStackTrace();
			}
		}
		return getValueAV(point);
		
	}

	/**
	 * 获取某位的BitStatus
	 * 
	 * @param point
	 * @param field
	 * @param bit
	 * @return
	 */
	public static String getBitStatus(DBPoint point, String field, int bit) {
		try {
			return getBitStatus(point.getValueInt(field), field, bit);
		} catch (OPException e) {
			// A failed read yields "????" rather than UNKNOWN, so callers can tell a read failure
			// apart from an undecoded bit.
			return "????";
		}
	}

	/**
	 * 获取字段值value某位的BitStatus，如历史记录的状态
	 */
	public static String getBitStatus(int value, String field, int bit) {
		// Math.pow gives 2^bit, so masked is either 0 or exactly that power. This is why the
		// branches below compare against 4, 32, 64 and so on.
		int masked = value & (int) Math.pow(2, bit);
		// For field "GS", every bit number decodes as YES/NO, before the per-bit table is
		// consulted.
		if (field.compareTo("GS") == 0) {// 数字量
			if (masked == 0) {
				return "NO";
			} else {
				return "YES";
			}
		}
		// Each listed bit decodes only for the fields named in its case. An unlisted field breaks
		// out and returns UNKNOWN. Bit numbers with no case at all decode to "0" or "1".
		switch (bit) {
			case 2 : {
				if (field.compareTo("3W") == 0) {
					// 4 is 2^2, the mask for bit 2. For example, value 6 with field "3W" gives
					// masked 4, so the result is "Disable".
					if (masked == 4) {
						return "Disable";
					} else {
						return "Enable";
					}
				}
				break;
			}
			case 5: {
				if (field.compareTo("1W") == 0) {
					if (masked == 32) {
						return "Alarm Unackd";
					}
					return " ";
				} else if (field.compareTo("DS") == 0) {
					if (masked == 32) {
						return "Alarm Unackd";
					}
					return " ";
				} else if (field.compareTo("AS") == 0) {
					if (masked == 32) {
						return "Alarm Unackd";
					}
					return " ";
				}
				break;
			}
			case 6: {// 报警确认禁止
				if (field.compareTo("1W") == 0) {
					// 0 为 允许； 1 为 禁止
					if (masked == 64) {
						return "Disable";
					} else {
						return "Enable";
					}
				} else if (field.compareTo("3W") == 0) {
					// 0 为 off； 1 为 on
					if (masked == 64) {
						return "On";
					} else {
						return "Off";
					}
				}
				break;
			}
			case 7: {
				// 报警状态分为normal或alarm
				if (field.compareTo("1W") == 0) {
					// 0 为normal；1 为 alarm
					if (masked == 128) {
						return "Alarm";
					} else {
						return "Normal";
					}
				} else if (field.compareTo("AS") == 0) {
					if (masked == 128) {
						return "Alarm";
					} else {
						return "Normal";
					}
				} else if (field.compareTo("DS") == 0) {
					if (masked == 128) {
						return "Alarm";
					} else {
						return "Normal";
					}
				} else if (field.compareTo("DW") == 0) {
					// 0 为on；1 为 off
					if (masked == 128) {
						return "Off";
					} else {
						return "On";
					}
				}
				break;
			}
			case 8: {
				if (field.compareTo("CD") == 0) {
					if (masked == 256) {
						return "Off";
					} else {
						return "On";
					}
				}
				break;
			}
			case 11: {
				// Bit 11 has opposite meanings per field: set means Off for "3W" but On for "AW".
				if (field.compareTo("3W") == 0) {
					// 返回模拟锁定
					if (masked == 2048) {
						return "Off";
					} else {
						return "On";
					}
				} else if (field.compareTo("AW") == 0) {
					if (masked == 2048) {
						return "On";
					} else {
						return "Off";
					}
				}
				break;
			}
			case 12: {
				if (field.compareTo("1W") == 0) {
					if (masked == 4096) {
						return "Off";
					} else {
						return "On";
					}
				} else if (field.compareTo("AS") == 0) {
					if (masked == 4096) {
						return "Off";
					} else {
						return "On";
					}
				} else if (field.compareTo("DS") == 0) {
					if (masked == 4096) {
						return "Off";
					} else {
						return "On";
					}
				}
				break;
			}
			case 13: {
				if (field.compareTo("1W") == 0) {
					if (masked == 8192) {
						return "Off";
					} else {
						return "On";
					}
				} else if (field.compareTo("AS") == 0) {
					if (masked == 8192) {
						return "Off";
					} else {
						return "On";
					}
				} else if (field.compareTo("DS") == 0) {
					if (masked == 8192) {
						return "Off";
					} else {
						return "On";
					}
				}
				break;
			}
			case 16: {
				if (field.compareTo("3W") == 0) {
					// 记录状态保持
					// 0 为on；1 为 off
					if (masked == 65536) {
						return "Off";
					} else {
						return "On";
					}
				}
				break;
			}
			case 17: {
				if (field.compareTo("3W") == 0) {
					// 限位开关
					// 0 为on；1 为 off
					if (masked == 131072) {
						return "Off";
					} else {
						return "On";
					}
				}
				break;
			}
			default : {
				// 其他标准的处理方式
				if (masked == 0) {
					return "0";
				} else {
					return "1";
				}
			}
		}
		return UNKNOWN;

	}

	/**
	 * 超时
	 * 
	 * @param status
	 * @return
	 */
	public static boolean isTimeOut(short status) {
		// Bit 15 is the sign bit of a short, so this is true exactly when status is negative.
		if((status & 0x8000)!=0){
			return true;
		}
		return false;
	}

	/**
	 * 根据Status取得本点的状态
	 * 
	 * @param status
	 * @return
	 */
	public static String getStatusText(short status) {
		String value = UNKNOWN;
		// Timeout takes precedence over bad data, which takes precedence over the low-byte alarm
		// codes.
		if ((status&0x8000)!=0) {//时间戳超时
			value = STATUS_TIMEOUT;
		}else if ((status& 0x0300) == 0x0300) {//数据坏
			value = STATUS_BAD;
		} else {
			// Only the low byte selects the text. For example, 0x0188 is not bad (0x0188 & 0x0300
			// = 0x0100), and its low byte 0x88 = 136 gives "High". Each listed pair differs only
			// in bit 1, so that bit doesn't change the text.
			switch (status & 255) {
				case 152 :// Alarm
					value = "HIHI";
					break;
				case 154 :// Alarm
					value = "HIHI";
					break;
				case 136 :// Caution
					value = "High";
					break;
				case 138 :// Caution
					value = "High";
					break;
				case 148 :// Alarm
					value = "LOLO";
					break;
				case 150 :// Alarm
					value = "LOLO";
					break;
				case 132 :// Caution
					value = "Low";
					break;
				case 134 :// Caution
					value = "Low";
					break;
				case 128 :// 数字量
					value = "Open";
					break;
				case 129 :// 数字量
					value = "Close";
					break;
				case 130 :// 数字量报警(MsgBox形式的报警)
					value = "Toggle";
					break;
				case 131 :// 数字量报警(MsgBox形式的报警)
					value = "Toggle";
					break;
				// Any low byte not listed, including 0, is reported as OK.
				default : {
					value = STATUS_OK;
				}
			}
		}
		return value;
	}

	/**
	 * 取得报警色
	 * 
	 * @param point
	 * @return
	 */
	public static Color getAlarmColor(DBPoint point) {
		try {
			// AP 0 to 3 map to red, yellow, white and green; any other level returns null. A
			// failed read is rethrown unchecked instead of falling back to UNKNOWN.
			int level = point.getValueInt(FIELD_AP);
			Color color = null;
			switch (level) {
				case 0 :
					color = Color.red;
					break;
				case 1 :
					color = Color.yellow;
					break;
				case 2 :
					color = Color.white;
					break;
				case 3 :
					color = Color.green;
					break;
			}
			return color;
		} catch (OPException e) {
			throw new RuntimeException(e);
		}

	}

	/**
	 * 取得报警色描述
	 * 
	 * @param point
	 * @return
	 */
	public static String getAlarmColorLabel(DBPoint point) {
		try {
			// Same AP mapping as getAlarmColor, but returns bundle labels. Unknown levels give
			// null, and a failed read propagates as a RuntimeException.
			int level = point.getValueInt(FIELD_AP);
			String label = null;
			switch (level) {
				case 0 :
					label = rb.getString("red");
					break;
				case 1 :
					label = rb.getString("yellow");
					break;
				case 2 :
					label = rb.getString("white");
					break;
				case 3 :
					label = rb.getString("green");
					break;
			}
			return label;
		} catch (OPException e) {
			throw new RuntimeException(e);
		}

	}
	
	/**
	 * 判断状态值中表示时间戳超时的位
	 * @param status
	 * @return
	 */
	public static boolean isTimeOutNew(short status){
		boolean result = false;
		try{
			// Unlike isTimeOut, this also treats bit 14 as a timeout. For example, status 0x4000
			// is true here but false for isTimeOut.
			int bit14 = (status & 0x4000) >> 14;
			int bit15 = (status & 0x8000) >> 15;
			if(bit14 == 0 && bit15 == 0 ){
				result = false;
			}else{
				result = true;
			}
		}catch(Exception e){
			result = false;
		}
		return result;
	}
	
	
}
