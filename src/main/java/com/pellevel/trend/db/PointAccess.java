/*
 * Turns the fields of a DBPoint into display text for a point viewer. Field keys are the public
 * static final String constants named FIELD_; getFields collects them by reflection, adds the
 * field names from the RTDB metadata, and caches the sorted result. getFieldValueText matches a
 * key case-insensitively and sends it to a typed read with a number or date format, or to one of
 * the decoders for the AS status word, and any exception becomes "N/A". Decimal precision comes
 * from ConfigXml.NumberFormat first, then CommonContext.NumberFormat, then the point's FM field.
 * Field labels and alarm colour names come from a resource bundle named after this class, which
 * i18n reloads.
 */
package com.pellevel.trend.db;

import com.pellevel.trend.util.ConfigXml;
import com.pellevel.trend.util.UtilOpenPlant;

import java.awt.Color;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.logging.Logger;

import pellevel.net.DBPoint;
import pellevel.net.OPException;
import pellevel.net.OPMetaData;
import pellevel.net.OPNetwork;
import pellevel.net.OPRTDB;
import pellevel.net.RdtField;
import pellevel.srd.common.gui.CommonContext;

/**
 * 点字段访问类
 */
public class PointAccess {

	/**
	 * 作业员输入值（缺省）Operator Input
	 */
	public final static String FIELD_AV = "AV";

	/**
	 * 数字作业员输入值 (AOPN)	Analog Operator Input, NULL if Scan is OFF.
	 */
	public final static String FIELD_AV_N = "AV.N";

	/**
	 * 变化时刻　从RTDB获得的最新值的时间戳
	 */
	public final static String FIELD_TM = "TM";

	/**
	 * 建立时刻	点被建立的时间
	 */
	public final static String FIELD_CT = "CT";

	/**
	 * Last Change Time最后修改时刻
	 */
	public final static String FIELD_LC = "LC";

	/**
	 * Descriptor describe ID	应用程序使用的标示号
	 */
	public final static String FIELD_KR = "KR";
	/**
	 * Alarm Notes		Additional alarm information (eg may point locations for alarming characters)
	 */
	public final static String FIELD_AN = "AN";
	/**
	 * Extended Descriptor	点的详细描述－注释
	 */
	public final static String FIELD_ED = "ED";
	public final static String FIELD_FQ = "FQ"; // Frequency in Hertz of incoming data
	public final static String FIELD_EU = "EU"; //Engineering Units	点值的工程属性
	/**
	 * The AS.* keys are not read as fields of their own: getFieldValueText renders or bit-decodes
	 * the point's AS status word for each of them.
	 */
	public final static String FIELD_BIN = "AS.BIN"; // Show AS Value as binanry
	public final static String FIELD_HEX = "AS.HEX"; // Show AS Value as hexadecimal
	public final static String FIELD_SCAN = "AS.SCAN";
	public final static String FIELD_QUALITY = "AS.QUAL";
	public final static String FIELD_ALARM_ACK = "AS.ALMACK";
	public final static String FIELD_ALARM_CHECK = "AS.ALMCHK";
	public final static String FIELD_ALARM_STATE = "AS.ALARM";

	/**
	 * 序列号	1-based no. of message in the alarm display file²
	 */
	public final static String FIELD_ID = "ID";

	/**
	 * 点名称，不带UnitID	Local Point Name.
	 */
	public final static String FIELD_PN = "PN";

	/**
	 * UnitID		Network Drop Node
	 */
	public final static String FIELD_ND = "ND";
	/**
	 * 点类别			Point Type  P - Point, F - Folder, T - Tag,
	 */
	public final static String FIELD_RT = "RT";

	/**
	 * 点来源方法		Point Soruce
	 */
	public final static String FIELD_PT = "PT";
	public final static String FIELD_AP = "AP";
	public final static String FIELD_AR = "AR";
	public final static String FIELD_FL = "FL";
	public final static String FIELD_ST = "ST";
	public final static String FIELD_RS = "RS";
	public final static String FIELD_FM = "FM";
	/**
	 * PC Computed Value or Initial Value
	 */
	public final static String FIELD_IV = "IV";
	/**
	 * Function Block Reference
	 */
	public final static String FIELD_KT = "KT";
	public final static String FIELD_EX = "EX";
	public final static String FIELD_TV = "TV";
	public final static String FIELD_BV = "BV";
	public final static String FIELD_HL = "HL";
	public final static String FIELD_LL = "LL";
	public final static String FIELD_ZH = "ZH";
	public final static String FIELD_ZL = "ZL";
	public final static String FIELD_DB = "DB";
	public final static String FIELD_DT = "DT";
	public final static String FIELD_KZ = "KZ";
	public final static String FIELD_FK = "FK";
	/**
	 * Filter Band required to Update Value on an Analog Point
	 *
	 * If the absolute value of the difference between the current LV
	 * and the last reported LV is greater than FB, FPB often displays
	 * the new LIVE value. (It also depends on precision and focus.)
	 *
	 * Filter Band is not supported by tag variables.
	 * (FPB will supply screen refreshes.)
	 */
	public final static String FIELD_FB = "FB";
	public final static String FIELD_CP = "CP";
	public final static String FIELD_BP = "BP";
	public final static String FIELD_HW = "HW";
	/**
	 * These two keys are also built by the code: the point's global name, and the description of
	 * the point's parent.
	 */
	public final static String FIELD_PN_GLOBAL = "PN.GLOBAL";
	public final static String FIELD_ND_ED = "ND.ED";
	/**
	 * "N/A" meaning
	 */
	public static String UNKNOWN = "N/A";
	// 对应点值AS字段的当PN.ND的状态时值，特殊状态
	public final static String STATUS_TIMEOUT = "Timeout";
	/**
	 * 坏
	 */
	public final static String STATUS_BAD = "Bad";
	/**
	 * AS为0，并且不是timeout
	 */
	public final static String STATUS_OK = "OK";
	public final static String STATUS_LOW = "Low";
	public final static String STATUS_HIGH = "High";
	public final static String STATUS_LOLO = "LOLO";
	public final static String STATUS_HIHI = "HIHI";
	public final static String STATUS_OPEN = "Open";
	public final static String STATUS_CLOSE = "Close";
	public final static String STATUS_TOGGLE = "Toggle";
	/**
	 * Texts returned by getStatusQuality. The timeout text is the same as STATUS_TIMEOUT.
	 */
	public final static String QUALITE_TIMEOUT = "Timeout";
	public final static String QUALITE_GOOD = "Good";
	public final static String QUALITE_FAIR = "Fair";
	public final static String QUALITE_POOR = "Poor";
	public final static String QUALITE_BAD = "Bad";
	public final static String QUALITE_UNKNOWN = PointAccess.UNKNOWN;
	public final static String SCAN_ON = "On";
	public final static String SCAN_OFF = "Off";
	public final static String DT_PCT = "PCT";
	public final static String DT_ENG = "ENG";
	public final static String PT_CALC = "CALC";
	public final static String PT_DAS = "DAS";
	public final static String AR_NO = "No";
	public final static String AR_YES = "Yes";
	public final static String KZ_DEADBAND = "Deadband";
	/**
	 * getValueKZ returns this exact text when KZ is 1.
	 */
	public final static String KZ_LINEAR = "Liner";
	public final static String KZ_NONE = "None";
	// 返回值
	public final static String STATUS_ALARM_NORMAL = "Normal";
	public final static String STATUS_ALARMING = "Alarm";

	// 数字格式化
	static DecimalFormat formatDecimal2 = new DecimalFormat("0.##");
	static DecimalFormat formatDecimal3 = new DecimalFormat("0.###");
	/**
	 * Used for the DB field no matter what precision is configured: up to eight fraction digits,
	 * e.g. 0.000125 -> "0.000125".
	 */
	static DecimalFormat formatDecimal8 = new DecimalFormat("0.########");
	/**
	 * Default-locale date-time style. TM (when the server has no millisecond support) and CT use
	 * it; all callers share the one instance.
	 */
	public static DateFormat formatDate = DateFormat
			.getDateTimeInstance();

	/**
	 * Used for TM when the server supports milliseconds, e.g. "2000-01-01 08:00:00.250".
	 */
	public static DateFormat formatDateMS = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss.SSS");

	/**
	 * Loaded with the default locale when the class initialises. i18n reloads it.
	 */
	static ResourceBundle rb = ResourceBundle.getBundle(PointAccess.class
			.getName());
	static Logger log = Logger.getLogger(PointAccess.class.getName());
	/**
	 * Cache filled by the first call to getFields and returned as is from then on.
	 */
	static String[] fieldKeys;

	public PointAccess() {
	}
	
	/**
	 * Re-reads the bundle with the current default Locale, so call it after changing the locale if
	 * labels should follow. The fieldKeys cache is not rebuilt.
	 */
	public static void i18n(){
		rb = ResourceBundle.getBundle(PointAccess.class
				.getName());
	}

	/**
	 * Prefers the description from the map that metadata.getCoalitionHiberarchy(3) returns.
	 * Otherwise it looks up the upper-cased key in the bundle, e.g. "av.n" -> "AV.N", and returns
	 * the raw key if the lookup throws. A null metadata fails before the try, so that exception
	 * reaches the caller.
	 */
	public static String getFieldName(String fieldKey, OPMetaData metadata) {
		RdtField field;
		
		field = metadata.getCoalitionHiberarchy(3).get(fieldKey);

		if (field != null) {
			return field.getDesc();
		} else {
			try {
				return rb.getString(fieldKey.toUpperCase());
			} catch (Exception ex) {
                ex.printStackTrace();
				return fieldKey;
			}
		}
	}

	/**
	 * Keys are compared ignoring case, so "av" and "AV" both reach getValueAV. Any key not listed
	 * falls through to getValueString. Every exception is caught at the end, so the caller always
	 * gets text: "" only if a branch produced it, otherwise the value or UNKNOWN.
	 */
	public static String getFieldValueText(String fieldKey, DBPoint point) {
		String value = "";
		try {
			if (fieldKey.equalsIgnoreCase(FIELD_ID)) { // 序列号
				value = point.getValueInt(FIELD_ID) + "";
			} else if (fieldKey.equalsIgnoreCase(FIELD_PN)) { // 点名称，不带UnitID
				value = point.getValueString(FIELD_PN);
			} else if (fieldKey.equalsIgnoreCase(FIELD_PN_GLOBAL)) {
				value = point.getGlobalName();
			} else if (fieldKey.equalsIgnoreCase(FIELD_ND)) {
				value = point.getValueInt(FIELD_ND) + "";
			} else if (fieldKey.equalsIgnoreCase(FIELD_ND_ED)) {
				value = point.getParent().getDesc();
			} else if (fieldKey.equalsIgnoreCase(FIELD_RT)) { // 点类别
				value = point.getType();
			} else if (fieldKey.equalsIgnoreCase(FIELD_PT)) { // 点来源方法
				value = getValuePT(point);
			} else if (fieldKey.equalsIgnoreCase(FIELD_AN)) {
				value = point.getValueString(FIELD_AN);
			} else if (fieldKey.equalsIgnoreCase(FIELD_ED)) { // 点描述
				value = point.getValueString(FIELD_ED);
			} else if (fieldKey.equalsIgnoreCase(FIELD_EU)) { // Engineering
															  // Units 点的单位
				value = point.getValueString(FIELD_EU);
			} else if (fieldKey.equalsIgnoreCase(FIELD_IV)) {
				// IV, TV, BV, LL, HL, ZH and ZL use the point's precision. For example, a
				// precision of 2 gives the pattern "0.##", and 12.50 shows as "12.5".
				value = getFormaterAV(point).format(point.getValueFloat(FIELD_IV));
			} else if (fieldKey.equalsIgnoreCase(FIELD_KT)) { // Function
															  // Block Reference
				value = point.getValueInt(FIELD_KT) + "";
			} else if (fieldKey.equalsIgnoreCase(FIELD_EX)) {
				value = point.getValueString(FIELD_EX);
			} else if (fieldKey.equalsIgnoreCase(FIELD_TM)) { // 数据变化时间
				
				// With millisecond support, the raw TM is used as epoch milliseconds. Otherwise it
				// is taken as seconds and multiplied by 1000; the long cast happens before the
				// multiplication, so any fraction of a second is dropped.
				if (UtilOpenPlant.isSupportMillisecond(OPNetwork.getNetwork().getOPServer())) {
					value = formatDateMS
                            .format(new Date((long) point.getValue(FIELD_TM)));
				} else {
					value = formatDate
                            .format(new Date((long) point.getValue(FIELD_TM) * 1000));
				}

			} else if (fieldKey.equalsIgnoreCase(FIELD_CT)) { // 点被建立的时间
				// The long literal 1000l makes the multiplication long. In int arithmetic, any CT
				// above 2,147,483 seconds would overflow.
				value = formatDate.format(new Date(point.getValueInt(FIELD_CT) * 1000l));
			} else if (fieldKey.equalsIgnoreCase(FIELD_FM)) { // 点格式
				value = point.getValueInt(FIELD_FM) + "";
			} else if (fieldKey.equalsIgnoreCase(FIELD_AP)) { // 点报警优先级
				value = point.getValueInt(FIELD_AP) + "";
			} else if (fieldKey.equalsIgnoreCase(FIELD_AR)) { // 点报警记录
				value = getValueAR(point);
			} else if (fieldKey.equalsIgnoreCase(FIELD_FL)) { // 点报警签名
				value = point.getValueInt(FIELD_FL) + "";
			} else if (fieldKey.equalsIgnoreCase(FIELD_TV)) { // 点值的Tag Value
				value = getFormaterAV(point).format(point.getValueFloat(FIELD_TV));
			} else if (fieldKey.equalsIgnoreCase(FIELD_BV)) { // 点值的Substitute Value
				value = getFormaterAV(point).format(point.getValueFloat(FIELD_BV));
			} else if (fieldKey.equalsIgnoreCase(FIELD_LL)) { // 模拟点 - Low Value Limit字段
				value = getFormaterAV(point).format(point.getValueFloat(FIELD_LL));
			} else if (fieldKey.equalsIgnoreCase(FIELD_HL)) { // 模拟点 - High Value Limit
													// 字段
				value = getFormaterAV(point).format(point.getValueFloat(FIELD_HL));
			} else if (fieldKey.equalsIgnoreCase(FIELD_ZH)) { // 模拟点 - High Operating
													// Range Value 字段
				value = getFormaterAV(point).format(point.getValueFloat(FIELD_ZH));
			} else if (fieldKey.equalsIgnoreCase(FIELD_ZL)) { // 模拟点 - Low Operating
													// Range Value 字段
				value = getFormaterAV(point).format(point.getValueFloat(FIELD_ZL));
			} else if (fieldKey.equalsIgnoreCase(FIELD_LC)) { // Last Change Time(用于进程内部数据传送)
				value = point.getValueInt(FIELD_LC) + "";
			} else if (fieldKey.equalsIgnoreCase(FIELD_CP)) { // 当前值在采集和报警中的参数
				value = point.getValueInt(FIELD_CP) + "";
			} else if (fieldKey.equalsIgnoreCase(FIELD_BP)) { // 1-based offset into the
													// Block String of the point
				value = point.getValueInt(FIELD_BP) + "";
			} else if (fieldKey.equalsIgnoreCase(FIELD_HW)) { // Hardware Point Address ,
													// within the specified
													// network drop
				value = point.getValueInt(FIELD_HW) + "";
			} else if (fieldKey.equalsIgnoreCase(FIELD_KR)) { // 应用程序使用的标示号
				value = point.getValueString(FIELD_KR);
			} else if (fieldKey.equalsIgnoreCase(FIELD_DB)) { // Deadband
				value = formatDecimal8.format(point.getValueFloat(FIELD_DB));
			} else if (fieldKey.equalsIgnoreCase(FIELD_DT)) { // Deadband Type
				value = getValueDT(point);
			} else if (fieldKey.equalsIgnoreCase(FIELD_KZ)) { // also called Software
													// Filter , and the defn.
													// assist is better
				value = getValueKZ(point);
			} else if (fieldKey.equalsIgnoreCase(FIELD_AV)) {
				value = getValueAV(point);
			}  else if (fieldKey.equalsIgnoreCase(FIELD_AV_N)) { 
				value = getValueAVN(point);
			} else if (fieldKey.equalsIgnoreCase(FIELD_HEX)) {
				// getShortHex keeps the last four hex digits: AS 0x8203 -> "8203H", and -1
				// ("ffffffff") -> "FFFFH". Shorter values are not padded, so 0x1F -> "1FH".
				value = getShortHex(point.getValueInt("AS"))
			    + "H";
			} else if (fieldKey.equalsIgnoreCase(FIELD_BIN)) {
				// The short cast keeps only the low 16 bits of AS, e.g. 0x0300 -> "0000 0011 0000
				// 0000".
				value = get16BitString((short)point.getValueInt("AS"));
			} else if (fieldKey.equalsIgnoreCase(FIELD_FQ)){				
				value = point.getValueInt(FIELD_FQ)+"";
			} else if (fieldKey.equalsIgnoreCase(FIELD_SCAN)) {
				value = getStatusScan(point.getValueInt("AS"));
			}else if (fieldKey.equalsIgnoreCase(FIELD_QUALITY)) {
				value = getStatusQuality(point.getValueInt("AS"));
			} else if (fieldKey.equalsIgnoreCase(FIELD_ALARM_ACK)) {
				// The three alarm keys read bits 13, 5 and 7 of AS through getBitStatus's "AS"
				// cases: bit 13 set -> "Off", bit 5 set -> "Alarm Unackd" (" " when clear), bit 7
				// set -> "Alarm" (else "Normal").
				value = PointAccess.getBitStatus(point, "AS",
												 13);
			} else if (fieldKey.equalsIgnoreCase(FIELD_ALARM_CHECK)) {
				value = PointAccess.getBitStatus(point, "AS",
												 5);
			} else if (fieldKey.equalsIgnoreCase(FIELD_ALARM_STATE)) {
				value = PointAccess.getBitStatus(point, "AS",
												 7);
			} else { // others
				value = point.getValueString(fieldKey);
			}
		} catch (OPException ex) {
			
			// Read errors from the point API are logged in one line. Any other exception also
			// prints its stack trace. Both give UNKNOWN.
			log.warning("OPException:[" + fieldKey + "]:"+ex.getMessage());
			value = UNKNOWN;
		} catch (Exception ex) {
			
			log.warning("Exception:[" + fieldKey + "]:"+ex.getMessage());
			ex.printStackTrace();
			value = UNKNOWN;
		}
		return value;
	}


	/**
	 * 根据类PointAccess的Field字段，缓存起来
	 * 根据metadata获取Field的名称
	 * @return 上面的String数组
	 */
	public static String[] getFields(OPRTDB oprtdb) {
		// Built only once. Later calls return the cached array even when a different oprtdb is
		// passed, and if the first call passed null, the metadata keys are never added.
		if(fieldKeys == null){

			// The TreeSet sorts the keys and drops duplicates, so a metadata key equal to a
			// constant such as "AV" appears only once.
			TreeSet<String> fieldKeyV = new TreeSet<String>();
	
			Field[] flds = PointAccess.class.getFields();
			for(int i = 0; i < flds.length; i ++) {
				int modifier = flds[i].getModifiers();
				// Class.getFields returns public fields only. Of those, only static final Strings
				// named FIELD_ are kept, so UNKNOWN, STATUS_* and the other constants are skipped.
				if(flds[i].getType() != String.class
						|| !Modifier.isStatic(modifier)
						|| !Modifier.isFinal(modifier)
						|| !flds[i].getName().startsWith("FIELD_")) {
					continue;
				}
				try {
					// For a static field, Field.get ignores its argument and reads the class
					// value.
					String val = flds[i].get(PointAccess.class).toString();
					fieldKeyV.add(val);
				} catch(IllegalArgumentException e) {
					log.warning(e.getMessage());
				} catch(IllegalAccessException e) {
					log.warning(e.getMessage());
				}
			}
	
			//增加metadata里存在的
			if( oprtdb != null){
				// Adds every key of the map that getIntersectionHiberarchy(3) returns.
				Iterator<String> fieldNames = oprtdb.getMetaData().
						getIntersectionHiberarchy(3).getMap().keySet().iterator();
				while(fieldNames.hasNext()) {
					fieldKeyV.add(fieldNames.next());
				}
			}
			// The same array instance goes to every caller, so changing its elements changes the
			// cache.
			fieldKeys = fieldKeyV.toArray(new String[fieldKeyV.size()]);
		}
		return fieldKeys;
	}

	/**
	 * Integer.toBinaryString sign-extends a negative short to 32 digits, and the last 16 are the
	 * raw bits. So -1 -> "1111 1111 1111 1111", and 5 -> "101", padded to "0000 0000 0000 0101".
	 */
	public static String get16BitString(short bitInt) {
		String bitStr = Integer.toBinaryString(bitInt);

		if (bitStr.length() > 16) {
			bitStr = bitStr.substring(bitStr.length() - 16);
		}

		while (bitStr.length() < 16) {
			bitStr = "0" + bitStr;
		}
		return bitStr.substring(0, 4) +
			   " " +
			   bitStr.substring(4, 8) +
			   " " +
			   bitStr.substring(8, 12) +
			   " " +
			   bitStr.substring(12);
	}

	/**
	 * No zero padding: 10 -> "A", not "000A". Negative ints give eight hex digits, of which the
	 * last four are kept.
	 */
	public static String getShortHex(int i) {
		String s = Integer.toHexString(i);
		if (s.length() > 4) {
			s = s.substring(s.length() - 4);
		}
		return s.toUpperCase();
	}

	/**
	 * KZ code 0 -> Deadband, 1 -> "Liner", 2 -> None, and any other code -> "N/A". A failed read
	 * prints its stack trace and also gives "N/A".
	 */
	public static String getValueKZ(DBPoint point) {
		try {
			switch (point.getValueInt(FIELD_KZ)) {
			case 0:
				return KZ_DEADBAND; //"Deadband";
			case 1:
				return KZ_LINEAR;//"Liner";
			case 2:
				return KZ_NONE;//"None";
			default:
				return UNKNOWN;//"N/A";
			}
		} catch (OPException e) {
			e.printStackTrace();
		}

		return UNKNOWN;
	}

	/**
	 * Isolates bit 11 (0x0800) as 0 or 1: clear -> On, set -> Off. For example, 0x0A00 -> Off.
	 */
	public static String getStatusScan(int status) {
		int i = (status & 0x0800) >> 11;
		switch (i) {
		case 0:
			return SCAN_ON;
		case 1:
			return SCAN_OFF;
		default:
			return UNKNOWN;
		}
	}


	/**
	 * The timeout bit 15 is checked first and wins over the quality bits, so 0x8300 -> Timeout.
	 * Otherwise bits 8–9 give 0..3, e.g. 0x0100 -> Fair and 0x0300 -> Bad.
	 */
	public static String getStatusQuality(int status) {
		if ( (status & 0x8000) != 0) //1000 0000 0000 0000 timeout
		{  
			return QUALITE_TIMEOUT;		
		}

		int i = (status & 0x0300) >> 8; //0000 0011 0000 0000

		switch (i) {
		case 0:
			return QUALITE_GOOD;
		case 1:
			return QUALITE_FAIR;
		case 2:
			return QUALITE_POOR;
		case 3:
			return QUALITE_BAD;
		default:
			return QUALITE_UNKNOWN;
		}
	}

	/**
	 * DT code 0 -> PCT, 1 -> ENG, anything else or a failed read -> "N/A".
	 */
	public static String getValueDT(DBPoint point) {
		try {
			switch (point.getValueInt(FIELD_DT)) {
			case 0:
				return DT_PCT; //"PCT";
			case 1:
				return DT_ENG; //"ENG";
			default:
				return UNKNOWN;
			}
		} catch (OPException e) {
			e.printStackTrace();
		}
		return UNKNOWN;
	}

	/**
	 * PT code 0 -> DAS, 1 -> CALC, anything else or a failed read -> "N/A".
	 */
	public static String getValuePT(DBPoint point) {
		try {
			switch (point.getValueInt(FIELD_PT)) {
			case 0:
				return PT_DAS; //"DAS";
			case 1:
				return PT_CALC; //"CALC";
			default:
				return UNKNOWN;
			}
		} catch (OPException e) {
			e.printStackTrace();
		}

		return UNKNOWN;
	}

	/**
	 * AR code 0 -> No, 1 -> Yes, anything else or a failed read -> "N/A".
	 */
	public static String getValueAR(DBPoint point) {
		try {
			switch (point.getValueInt(FIELD_AR)) {
			case 0:
				return AR_NO; //"No";
			case 1:
				return AR_YES; //"Yes";
			default:
				return UNKNOWN;
			}
		} catch (OPException e) {
			e.printStackTrace();
		}

		return UNKNOWN;
	}

	/**
	 * Cache for getDecimalFormat. It is built once, so later changes to CommonContext.NumberFormat
	 * do not reach it.
	 */
	static DecimalFormat decimalFormat;

	/**
	 * Uses 3 fraction digits unless CommonContext.NumberFormat is 0 or more; 0 gives the pattern
	 * "0" (whole numbers) and 3 gives "0.###". Unlike getFormaterAV, it ignores ConfigXml and FM.
	 */
	public static DecimalFormat getDecimalFormat(){
		if(decimalFormat == null){
			decimalFormat = new DecimalFormat();
			int fm = 3;
			if (CommonContext.NumberFormat >= 0) { //如果从common中设置了，则使用设置的
				fm = CommonContext.NumberFormat;
			}
			String format = "0";
			if (fm > 0) {
				format += ".";
				for (int j = 0; j < fm; j++) {
					format += "#";
				}
			}
			decimalFormat.applyPattern(format);
			
		}
		return decimalFormat;
	}

	/**
	 * Builds a new DecimalFormat on each call. A negative precision (from FM) gives the same
	 * pattern as 0. Example: both configs -1 and FM 4 -> "0.####", and 3.14159 -> "3.1416". The
	 * (int) cast truncates any fraction in FM.
	 */
	public static DecimalFormat getFormaterAV(DBPoint point) {

		try {
			int fm = 0;
		
			if (ConfigXml.NumberFormat >= 0) {
				fm = ConfigXml.NumberFormat;
			} else if (CommonContext.NumberFormat >= 0) {
				fm = CommonContext.NumberFormat;
			} else {
				fm = (int) point.getValue(FIELD_FM);
			}
			String format = "0";
			if (fm > 0) {
				format += ".";
				for (int j = 0; j < fm; j++) {
					format += "#";
				}
			}

			return new DecimalFormat(format);
		} catch (OPException e) {
			e.printStackTrace();
		}

		return formatDecimal2;
	}
	
	/**
	 * Same precedence as getFormaterAV, except that the caller's length stands in for FM; e.g.
	 * both configs -1 and length 1 -> "0.#".
	 */
	public static DecimalFormat getFormaterAV4CCPoint(int length) {

		try {
			int fm = 0;
			if (ConfigXml.NumberFormat >= 0) {
				fm = ConfigXml.NumberFormat;
			} else if (CommonContext.NumberFormat >= 0) {
				fm = CommonContext.NumberFormat;
			} else {
				fm = length;
			}
			String format = "0";
			if (fm > 0) {
				format += ".";
				for (int j = 0; j < fm; j++) {
					format += "#";
				}
			}

			return new DecimalFormat(format);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return formatDecimal2;
	}

	/**
	 * Formats the value from point.getValue() with the point's precision. It has no try of its
	 * own; getFieldValueText catches for it.
	 */
	public static String getValueAV(DBPoint point) {
		return getFormaterAV(point).format(point.getValue());
	}

	/**
	 * Checks only bit 15 (isTimeOut), not bit 14, before formatting the value.
	 */
	public static String getValueAVN(DBPoint point) {
		if (isTimeOut(point.getStatus())) {
			return UNKNOWN;
		}
		
		return getValueAV(point);
	}
	
	/**
	 * Decodes one bit of an integer field into a label that depends on both the bit and the field
	 * name, compared case-sensitively. A read failure gives "????". For GS, any bit gives YES/NO.
	 * For a listed bit whose field matches no case, the result is UNKNOWN. For an unlisted bit,
	 * any field gives "0" or "1".
	 */
	public static String getBitStatus(DBPoint point, String field,
									  int bit) {
		int i;
		try {
			// i is either 0 or 2^bit, which the cases below compare against, e.g. bit 13 -> 8192.
			i = point.getValueInt(field) & (int) Math.pow(2, bit);
		}
		catch (OPException e) {
			return "????";
		}

		// Checked before the switch, so GS works for any bit number.
		if (field.compareTo("GS")==0)
	     {
	        if (i==0)
	           return "NO";
	        else
	           return "YES";
	     }

		switch (bit) {
		case 2:
			if (field.compareTo("3W")==0)
			{
			   if (i==4)
			      return "Disable";
			   else return "Enable";
			}
			break;

		// 1W, DS and AS all read bit 5 the same way; when it is clear the result is a single
		// space, not an empty string.
		case 5:
			if (field.compareTo("1W")==0)
		     {
		        if (i==32)
		           return "Alarm Unackd";
		        else
		           return " ";
		     }
			 if (field.compareTo("DS")==0)
		     {
		        if (i==32)
		           return "Alarm Unackd";
		        else
		           return " ";
		     }
			 if (field.compareTo("AS")==0)
		     {
		        if (i==32)
		           return "Alarm Unackd";
		        else
		           return " ";
		     }
			 break;

		case 6:
			if (field.compareTo("1W")==0)
		     {
		        if (i==64)
		           return "Disable";
		        else
		           return "Enable";
		     }
			 // For 3W, bit 6 set means On, but bits 2, 11, 16 and 17 set mean Disable or Off.
			 if (field.compareTo("3W")==0)
		     {
		        if (i==64)
		           return "On";
		        else
		           return "Off";
		     }
			 break;

		case 7:
			if (field.compareTo("1W")==0)
		     {
		        if (i==128)
		           return "Alarm";
		        else
		           return "Normal";
		     }
			 if (field.compareTo("AS")==0)
		     {
		        if (i==128)
		           return "Alarm";
		        else
		           return "Normal";
		     }
			 if (field.compareTo("DS")==0)
		     {
		        if (i==128)
		           return "Alarm";
		        else
		           return "Normal";
		     }
			 // For DW, a set bit 7 means Off, the reverse of the alarm reading used for 1W, AS and
			 // DS.
			 if (field.compareTo("DW") == 0) {
				 if (i == 128) {
					 return "Off";
				 }
				 else {
					 return "On";
				 }
			 }
			 break;

		case 8:
			 if (field.compareTo("CD") == 0) {
				 if (i == 256) {
					 return "Off";
				 }
				 else {
					 return "On";
				 }
			 }
			 break;

		case 11:
			if (field.compareTo("3W") == 0) {
				if (i == 2048) {
					return "Off";
				}
				else {
					return "On";
				}
			}

			 // For AW, a set bit 11 means On, the reverse of 3W just above.
			 if (field.compareTo("AW")==0)
		     {
		        if (i==2048)
		           return "On";
		        else
		           return "Off";
		     }
			 break;

		case 12:
			if (field.compareTo("1W")==0)
		     {
		        if (i==4096)
		           return "Off";
		        else
		           return "On";
		     }
			 if (field.compareTo("AS")==0)
		     {
		        if (i==4096)
		           return "Off";
		        else
		           return "On";
		     }
			 if (field.compareTo("DS") == 0) {
				 if (i == 4096) {
					 return "Off";
				 }
				 else {
					 return "On";
				 }
			 }
			 break;

		case 13:
			if (field.compareTo("1W")==0)
		     {
		        if (i==8192)
		           return "Off";
		        else
		           return "On";
		     }
			 if (field.compareTo("AS")==0)
		     {
		        if (i==8192)
		           return "Off";
		        else
		           return "On";
		     }
			 if (field.compareTo("DS") == 0) {
				 if (i == 8192) {
					 return "Off";
				 }
				 else {
					 return "On";
				 }
			 }
			 break;

		case 16:
			if (field.compareTo("3W") == 0) {
				if (i == 65536) {
					return "Off";
				}
				else {
					return "On";
				}
			}
			break;

		case 17:
			if (field.compareTo("3W") == 0) {
				if (i == 131072) {
					return "Off";
				}
				else {
					return "On";
				}
			}
			break;

		// Bits with no case of their own: 0 if clear, 1 if set.
		default:
			return ((i == 0) ? "0" : "1");
		}
		// 已知位但字段不匹配
		return UNKNOWN;
	}



	/**
	 * Tests bit 15; for a short that bit is the sign, so (short)0x8000 = -32768 -> true.
	 */
	public static boolean isTimeOut(short status) {
		if ( (status & 0x8000) != 0) //1000 0000 0000 0000 timeout
		{
			return true;
		} else {
			return false;
		}
	}
	
    /**
     * Also true when only bit 14 is set, e.g. 0x4000 -> true here but false in isTimeOut.
     */
    public static boolean isTimeOutNew(short status) {
    	boolean result = false;
    	try{ 
    		int flag14 = (status & 0x4000) >> 14;
    		int flag15 = (status & 0x8000) >> 15;
    		if (flag14==0 && flag15==0)
    		{
    			result = false;
    			
    		} 
    		else 
    		{ 
    			result = true;
    		}    
    	}
    	catch(Exception e)
    	{
    		result = false;
    	}   
    	return result; 
    }

	/**
	 * Precedence: timeout (bit 15), then Bad (both bits 8 and 9 set), then the low byte. So 0x0388
	 * -> Bad, while 0x0088 -> High.
	 */
	public static String getStatusText(short status) {
		String value = UNKNOWN;
		if ( (status & 0x8000) != 0) //1000 0000 0000 0000 timeout
		{
			value = STATUS_TIMEOUT; //"Timeout";
		} else if ( (status & 0x0300) == 0x0300) //0000 0011 0000 0000 bad
		{
			value = STATUS_BAD; //"Bad";
		} else
		switch (status & 0x00ff) { // 1111 1111
			case 0x00:
				value = STATUS_OK; //"OK";
				break;
			case 0x0080:
				value = STATUS_OPEN; //"Open";
				break;
			case 0x0081:
				value = STATUS_CLOSE; //"Close";
				break;
			case 0x0082:
			case 0x0083:
				value = STATUS_TOGGLE; //"Toggle";
				break;
			case 0x0084:
			case 0x0086:
				value = STATUS_LOW; //"Low";
				break;
			case 0x0088:
			case 0x008A:
				value = STATUS_HIGH; //"High";
				break;
			case 0x0094:
			case 0x0096:
				value = STATUS_LOLO; //"LOLO";
				break;
			case 0x0098:
			case 0x009a:
				value = STATUS_HIHI; //"HIHI";
				break;
			default:
				value = STATUS_OK;
		}
		return value;

	}


	/**
	 * 返回报警优先级对应的颜色
	 * 颜色：0红色 1黄色 2白色 3绿色，其他返回null
	 * @param point DBPoint
	 * @return Color
	 */
	public static Color getAlarmColor(DBPoint point) {
		try {
			int priority = point.getValueInt(FIELD_AP);
			switch (priority) {
			case 0:
				return Color.red;
			case 1:
				return Color.yellow;
			case 2:
				return Color.white;
			case 3:
				return Color.green;
			default:
				return null;
			}
		}
		catch (OPException e) {
			// Wraps the checked exception so the method needs no throws clause.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 获取指定点的报警优先级颜色标识
	 *
	 * @param point DBPoint
	 * @return String
	 */
	public static String getAlarmColorLabel(DBPoint point) {
		// Same priority mapping, but the label comes from the bundle, where a missing key throws
		// MissingResourceException. A read failure is rethrown unchecked.
		try {
			int priority = point.getValueInt(FIELD_AP);
			switch (priority) {
			case 0:
				return rb.getString("red");
			case 1:
				return rb.getString("yellow");
			case 2:
				return rb.getString("white");
			case 3:
				return rb.getString("green");
			default:
				return null;
			}
		}
		catch (OPException e) {
			throw new RuntimeException(e);
		}
	}

}
