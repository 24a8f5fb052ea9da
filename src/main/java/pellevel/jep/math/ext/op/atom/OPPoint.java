package pellevel.jep.math.ext.op.atom;

import pellevel.jep.atom.AbstractAtom;
import pellevel.net.DBPoint;

/**
 * Expression atom for one point field reference. The field name and type decide how
 * OPExpressionEvaluate reads the value from the DBPoint.
 */
public class OPPoint extends AbstractAtom {

	protected static final String AXPoints[] = {
		"ID" , //强制输入型号码 0
		"ND" , //普通输入型号码 1
		"PT" , //脉冲输入号码     2
		"RT" , //累积量的累积时间 3
		"PN" , //点的名字 4
		"AN" , //描述名  5
		"ED" , //工程单位  6
		"KR" , //特征字(控制号) 7
		"FQ" , //采集频度(算法) 8
		"SR" , //采集频度(秒量) 9
		"CD" , //转换系数(斜率) 10
		"HW" , //数据的高限    11
		"AP" , //属组名   12
		"LC" , //操作员名  13
		"SA" , //转换系数(截距) 14
		"EU" , //数据实时值(字符串) 15
		"FM" , //采样时间的格式化   16
		"IV" , //数据实时值(浮点型)  17
		"BV" , //报警数据下限  18
		"TV" , //报警数据上限  19
		"LL" , //开关量低报警 是值为0,2准备  20
		"HL" , //开关量高报警  是值为0,2准备  21
		"DB" , //报警死区(浮点型) 22
		"DT" , //最后一次数据的采样时间格式  23
		"KZ" , //1离散型  0连续型  24
		"AV" , 
		"AS"
	};

	protected static final String DXPoints[] = {
		"ID" , //强制输入型号码 0
		"ND" , //普通输入型号码 1
		"PT" , //脉冲输入号码     2
		"RT" , //累积量的累积时间 3
		"PN" , //点的名字 4
		"AN" , //描述名  5
		"ED" , //工程单位  6
		"KR" , //特征字(控制号) 7
		"FQ" , //采集频度(算法) 8
		"SR" , //采集频度(秒量) 9
		"CD" , //转换系数(斜率) 10
		"HW" , //数据的高限    11
		"AP" , //属组名   12
		"LC" , //操作员名  13
		"SA" , //转换系数(截距) 14
		"ST" , //断站检测时间    15
		"RS" , //实时库标识       16
		"AR" , //自诊断标记值   17
		"BP" , //通讯断检测点    18
		"PC" , //点的质量码     19
		"RL" , //实时状态      20
		"DS"
	};

	/**
	 * AX软件可计算的点字段
	 */
	protected static final String AXCalculatePoint[] = {
		"ID" , //强制输入型号码 0
		"ND" , //普通输入型号码 1
		"PT" , //脉冲输入号码     2
		"RT" , //累积量的累积时间 3
		"PN" , //点的名字 4
		"AN" , //描述名  5
		"ED" , //工程单位  6
		"KR" , //特征字(控制号) 7
		"FQ" , //采集频度(算法) 8
		"SR" , //采集频度(秒量) 9
		"CD" , //转换系数(斜率) 10
		"HW" , //数据的高限    11
		"AP" , //属组名   12
		"LC" , //操作员名  13
		"SA" , //转换系数(截距) 14
		"EU" , //数据实时值(字符串) 15
		"FM" , //采样时间的格式化   16
		"IV" , //数据实时值(浮点型)  17
		"BV" , //报警数据下限  18
		"TV" , //报警数据上限  19
		"LL" , //开关量低报警 是值为0,2准备  20
		"HL" , //开关量高报警  是值为0,2准备  21
		"DB" , //报警死区(浮点型) 22
		"DT" , //最后一次数据的采样时间格式  23
		"KZ" , //1离散型  0连续型  24
		"TT" ,  //点的提示信息
		"TP" ,
		"TO" ,
		"EX" ,
		"AV"
	};

	 /**
	  * 整型字段
	  */
	public final static String[] pointFieldInt = {"ID","ND","PT","RT","FQ","SR","CD","HW","AP","LC","SA","FM","DT",
																"KZ","AS","AR","BP","PC","RL","DS",
																"TT","TP","TO"
																};

	/**
	 * 浮点字段
	 */
	public final static String[] pointFieldFloat = {"IV","BV","TV","LL","HL","DB","AV"};

	/**
	 * 字符串类型
	 */
	public final static String[] pointFieldString = {"PN","AN","ED","KR","ST","RS",
													 "EU",//数据实时值(字符串)
													 "EX"
													 };

	public final static String[] pointFieldFunction = {"MAX","MIN","AVG","SUM"};

	/**
	 * Matched by prefix and digits: a field of BIT and a number, such as BIT3, counts as Custom,
	 * and the digits after it are the bit number.
	 */
	public final static String[] pointFieldCustom = {"BIT"};

	private DBPoint dbPoint;

	private String pointField;

	/**
	 * 字段类型
	 * 1.INT 2.FLOAT 5.Function 6.Custom
	 */
	private int pointFieldType;

	/**
	 * Type codes returned by OPExpressionCheck.matchMGPointFieldType; UNKOWN (0) makes the check
	 * reject the field.
	 */
	public static final byte INT = 1;

	public static final byte FLOAT = 2;

	public static final byte UNKOWN = 0;

	public static final byte Function = 5;

	public static final byte Custom = 6;

	/**
	 * Used for DS and AS. Index 0 is 1 for ON and 0 for OFF; index 1 is the bit number 0..15. For
	 * example, OFF3 gives {0, 3}.
	 */
	private int pointFieldValue[] = new int[2];

	/**
	 * Last value computed for this point by evaluation; stays 0 until then.
	 */
	private double pointValue = 0;

	public OPPoint (String pointName , DBPoint dbPoint , String pointField , int pointFieldType) {
		super(pointName);
		this.setDbpoint(dbPoint);
		this.setPointField(pointField);
		this.setPointFieldType(pointFieldType);
	}

	public String getPointField () {
		return pointField;
	}

	public void setPointField (String pointField) {
		this.pointField = pointField;
	}

	public DBPoint getDbpoint () {
		return dbPoint;
	}

	public void setDbpoint (DBPoint dbpoint) {
		this.dbPoint = dbpoint;
	}

	public int getPointFieldType () {
		return pointFieldType;
	}

	public void setPointFieldType (int pointFieldType) {
		this.pointFieldType = pointFieldType;
	}

	public int[] getPointFieldValue () {
		return pointFieldValue;
	}

	public void setPointFieldValue (int[] pointFieldValue) {
		this.pointFieldValue = pointFieldValue;
	}

	public double getPointValue () {
		return pointValue;
	}

	public void setPointValue (double pointValue) {
		this.pointValue = pointValue;
	}

	public String toString () {
		String pfv = "";

		//表示如果为联动断路器，为标识符加上n
		if (pointField.equals("DS") || pointField.equals("AS")) {
			// DS and AS print their ON/OFF bit suffix, e.g. name.DS.ON5[...]; other fields print
			// none.
			if (pointFieldValue[0] == 1) {
				pfv += "ON";
			}
			else {
				pfv += "OFF";
			}
			pfv += pointFieldValue[1];
			return getName() + "." + getPointField() + "." + pfv + "[" + dbPoint.toString() + "][" + this.getPointValue() + "]";
		}
		return getName() + "." + getPointField() + "[" + dbPoint.toString() + "][" + this.getPointValue() + "]";
	}
}
