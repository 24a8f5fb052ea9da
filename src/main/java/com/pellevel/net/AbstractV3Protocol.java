/*
 * Client for a binary request/reply protocol over a pair of data streams. Each operation writes
 * one request between ConnectUtils.beginRequest and endRequest, then reads the matching reply
 * between beginResponse and endResponse. loadDataBaseMetaData reads the server's protocol version,
 * scheme version, text encoding and field templates into metaData. Most other operations use that
 * metadata for the string encoding and to decode records by template ID. Per-item replies come
 * back by position, so results are matched to the request array by index, and a leading byte of -1
 * marks an item that failed.
 */
package com.pellevel.net;

import com.pellevel.net.common.LogArray;
import com.pellevel.net.common.OPPrimeKey;
import com.pellevel.net.common.Version;
import com.pellevel.net.exception.business.DataExistException;
import com.pellevel.net.exception.io.NetIOProtocolException;
import com.pellevel.net.log.OPLogger;
import com.pellevel.net.scheme.OPDataBaseMetaData;
import com.pellevel.net.scheme.OPSchemeField;
import com.pellevel.net.scheme.OPSchemeNodeTemplate;
import com.pellevel.net.utils.ConnectUtils;
import com.pellevel.net.utils.OPProtocolUtils;
import com.pellevel.net.utils.ReaderUtils;
import com.pellevel.net.utils.UUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract class AbstractV3Protocol implements IOPProtocol {

	/**
	 * False until loadDataBaseMetaData reads it from dynamic template 0x20. When true, history and
	 * statistics bounds and step are sent as 64-bit milliseconds, otherwise as 32-bit seconds.
	 */
	private boolean supportTMFieldMs =false;
	/**
	 * Requests go to out and replies come from in; each method finishes writing its request before
	 * reading the reply, so calls on one instance must not overlap.
	 */
	protected DataOutputStream out;
	protected DataInputStream in;
	/**
	 * Null after the two-argument constructor until loadDataBaseMetaData succeeds; methods that
	 * call metaData.getEncoding() throw NullPointerException before then.
	 */
	protected OPDataBaseMetaData metaData;

	public boolean isSupportTMFieldMs() {
		return supportTMFieldMs;
	}

	public OPDataBaseMetaData getDataBaseMetaData() {
		return metaData;
	}

	/**
	 * 加载元数据
	 * 
	 * @throws IOException
	 */
	public void loadDataBaseMetaData() throws IOException {
		// Header for the metadata fetch, with flag 1 and no items, so endRequest follows directly.
		ConnectUtils.beginRequest(out, 0x6e, 0x20000000, 1, 0);
		ConnectUtils.endRequest(out);
		// The metadata reply has no item count and is read as one record in this order: protocol
		// version, scheme version, encoding, modification time, templates.
		ConnectUtils.beginResponseWithoutCount(in);
		// 元数据起始位置
		OPDataBaseMetaData metaData = new OPDataBaseMetaData();

		// 读通信协议版本
		Version commProtocolVersion = new Version();
		commProtocolVersion.read(in);
		metaData.setCommProtocolVersion(commProtocolVersion);
		Version schemeVersion = new Version();
		// read数据库版本信息
		schemeVersion.read(in);
		metaData.setSchemeVersion(schemeVersion);

		// If readUTF throws, the exception is printed and GB2312 is kept, both for the template
		// strings below and, through metaData, for later requests.
		String charsetName = "GB2312";
		try {
			// 编码方式，可能为空
			charsetName = in.readUTF();
		} catch (Exception ex) {
			System.err.println(ex);
		}
		metaData.setEncoding(charsetName);

		// 最后修改时间
		int time = in.readInt();
		// The value arrives as whole seconds. The cast to long happens before the multiply, so
		// 2,000,000,000 becomes 2,000,000,000,000 ms instead of wrapping in int arithmetic.
		metaData.setLastMofityDate(new Date((long) time * 1000));

		// int 读子模板数量
		int templateCount = in.readInt();
		for (int i = 0; i < templateCount; i++) {
			// 读子模板
			int fieldTemplateID = in.readInt();
			String fieldTemplateName = ReaderUtils.readUTF(in, charsetName);
			OPLogger.config(fieldTemplateID + ":" + fieldTemplateName);
			// Each template ID gets two templates with the same ID and name: static fields go into
			// one, dynamic fields into the other.
			OPSchemeNodeTemplate staticFieldTemp = new OPSchemeNodeTemplate(fieldTemplateID, fieldTemplateName);
			OPSchemeNodeTemplate dynamicTemp = new OPSchemeNodeTemplate(fieldTemplateID, fieldTemplateName);
			int totalStaticLength = 0;
			int totalDynLength = 0;
			// read字段
			OPSchemeField exField = null;

			int fieldSize = in.readInt();
			for (int j = 0; j < fieldSize; j++) {
				// 读简单字段

				OPSchemeField field = new OPSchemeField();
				field.read(in, charsetName);
				OPLogger.config("    " + field);
				if (field.isStatic()) {
					String fieldName = field.getName();
					if (!"EX".equals(fieldName)) {
						staticFieldTemp.put(fieldName, field);
						// Overwritten on every non-EX static field, so the total is the end of the
						// last such field in wire order, not a maximum. For example, offset 8 with
						// length 4 gives 12.
						totalStaticLength = field.getLength() + field.getOffset();
						String defaultValue = field.getDefaultValue();
						// Only defaults for which UUtils.isEmpty is false are recorded, so other
						// fields get no default entry.
						if (!UUtils.isEmpty(defaultValue)) {
							staticFieldTemp.putDefaultValue(fieldName, defaultValue);
						}
					}else{
						// A static field named EX stays out of the static template and is handed
						// to putFieldTemplate separately; if several appear, the last one read is
						// kept.
						exField = field;
					}
				} else {
					dynamicTemp.put(field.getName(), field);
					// Same last-field rule as the static total.
					totalDynLength = field.getLength() + field.getOffset();
				}
			}
			staticFieldTemp.setTotalLength(totalStaticLength);
			dynamicTemp.setTotalLength(totalDynLength);
			metaData.putFieldTemplate(fieldTemplateID, staticFieldTemp, dynamicTemp,exField);
		}
		ConnectUtils.endResponse(in);
		// Assigned only after endResponse has consumed the whole reply, so a read error partway
		// through leaves the previous metadata in place.
		this.metaData = metaData;
		// Taken from dynamic template 0x20 of the new metadata; this flag then selects the time
		// encoding in selectHistory, selectHistory2 and selectStat.
		OPSchemeNodeTemplate opSchemeNodeTemplate = metaData.getDynamic(0x20);
		supportTMFieldMs = opSchemeNodeTemplate.isSupportTMFieldMs();
	}

	/**
	 * A reply may hold fewer items than were sent but never more, because callers index their
	 * request arrays by reply position. For example, 3 names sent and 4 returned throws before any
	 * item is read.
	 */
	private static void checkResponseCount(int count, int requested) throws IOException {
		if (count > requested) {
			throw new IOException("response count " + count + " exceeds request count " + requested);
		}
	}

	/**
	 * Leaves metaData null, so loadDataBaseMetaData has to run first on this instance.
	 */
	public AbstractV3Protocol(DataInputStream in, DataOutputStream out) 
	{
		this.in = in;
		this.out = out;
	}
	/**
	 * Reuses metadata supplied by the caller without a round trip; supportTMFieldMs is not derived
	 * here and stays false.
	 */
	public AbstractV3Protocol(DataInputStream in, DataOutputStream out,
			OPDataBaseMetaData metaData) {
		this.in = in;
		this.out = out;
		this.metaData = metaData;
	}

	/**
	 * 根据点名查询静态信息
	 * 
	 * @param pointNames
	 * @throws IOException
	 */
	protected Map<String,OPStaticInfo> selectStaticInfo(String[] pointNames) throws IOException {
		// Flag 1 with each name as a C string in the metadata encoding; the ID overload sends flag
		// 0 with ints instead.
		ConnectUtils.beginRequest(out, 0x6e, 0x22000000, 1, pointNames.length);
		for (int i = 0; i < pointNames.length; i++) {
			OPProtocolUtils.writeCString(out, pointNames[i], metaData
					.getEncoding());
		}
		ConnectUtils.endRequest(out);
		LogArray logArray = new LogArray();
		int count = ConnectUtils.beginResponse(in);
		checkResponseCount(count, pointNames.length);
		Map<String,OPStaticInfo> map=new HashMap<String,OPStaticInfo>();
		// Reply item i is taken as the answer for pointNames[i]. A failure maps the name to null
		// and adds its error text to logArray, which issues one warning after the whole reply is
		// read. Duplicate names leave one entry holding the last answer.
		for (int i = 0; i < count; i++) {
			byte templateID = in.readByte();
			if(templateID==-1)
			{
				int errorCode = in.readInt();
				String error = NetIOProtocolException.getError(errorCode);
				logArray.add(pointNames[i] + ",error:" + error);
				map.put(pointNames[i], null);
			}
			else
			{
				OPStaticInfo info=new OPStaticInfo();
				info.read(in, metaData, templateID);
				map.put(pointNames[i], info);
			}
		}
		ConnectUtils.endResponse(in);
		logArray.warning("查询点不存在");
		return map;
	}


	/**
	 * 根据点ID查询静态信息
	 */
	protected Map<Integer,OPStaticInfo> selectStaticInfo(int[] pointIDs) throws IOException {
		// Same exchange as the name overload, but with flag 0 and each ID as a 4-byte int; results
		// are keyed by the boxed ID.
		ConnectUtils.beginRequest(out, 0x6e, 0x22000000, 0, pointIDs.length);
		for (int i = 0; i < pointIDs.length; i++) {
			out.writeInt(pointIDs[i]);
		}
		ConnectUtils.endRequest(out);
		LogArray logArray = new LogArray();
		int count = ConnectUtils.beginResponse(in);
		checkResponseCount(count, pointIDs.length);
		Map<Integer,OPStaticInfo> map=new HashMap<Integer,OPStaticInfo>();
		for (int i = 0; i < count; i++) {
			byte templateID = in.readByte();
			if(templateID==-1)
			{
				int errorCode = in.readInt();
				String error = NetIOProtocolException.getError(errorCode);
				logArray.add(pointIDs[i] + ",error:" + error);
				map.put(new Integer(pointIDs[i]), null);
			}
			else
			{
				OPStaticInfo info=new OPStaticInfo();
				info.read(in, metaData, templateID);
				map.put(new Integer(pointIDs[i]), info);
			}
		}
		ConnectUtils.endResponse(in);
		logArray.warning("点不存在:");
		return map;
	}

	/**
	 * 新增点静态信息
	 * 
	 * @param infos
	 * @throws IOException
	 */
	protected OPStaticInfo[] insertStaticInfo(OPStaticInfo[] infos) throws IOException {
		return modifyStaticInfo(0x82, infos);
	}

	/**
	 * 更新点静态信息
	 * 
	 * @param infos
	 * @throws IOException
	 */
	protected OPStaticInfo[] updateStaticInfo(OPStaticInfo[] infos) throws IOException {
		return modifyStaticInfo(0x78, infos);
	}

	/**
	 * 修改点静态信息
	 * 
	 * @param infos
	 * @throws IOException
	 */
	protected OPStaticInfo[] modifyStaticInfo(OPStaticInfo[] infos) throws IOException {
		return modifyStaticInfo(0x96, infos);		
	}
	/**
	 * Shared by insert (0x82), update (0x78) and modify (0x96). Each info is serialised with
	 * wirte, and the reply returns one record or error per item in request order.
	 */
	private OPStaticInfo[] modifyStaticInfo(int cmd, OPStaticInfo[] infos) throws IOException {
		ConnectUtils.beginRequest(out, cmd, 0x22000000, 1, infos.length);
		for (int i = 0; i < infos.length; i++) {
			infos[i].wirte(out, metaData);
		}
		ConnectUtils.endRequest(out);
		int count = ConnectUtils.beginResponse(in);
		checkResponseCount(count, infos.length);
		// Sized by the reply count, so it can be shorter than infos, and failed slots stay null.
		OPStaticInfo[] rets = new OPStaticInfo[count];
		for (int i = 0; i < count; i++) {
			byte templateID = in.readByte();
			if(templateID==-1)
			{
				int errorCode = in.readInt();
				// A failure is logged twice: once as the protocol error for its code, and once as
				// a DataExistException built from the ID and PN of the info sent at the same
				// index.
				OPLogger.error(new NetIOProtocolException(errorCode));
				rets[i]=null;
				// 记录业务异常
				OPLogger.error(new DataExistException(infos[i].getID(), infos[i].getPN()));
			} else {
				OPStaticInfo info = new OPStaticInfo();
				info.read(in, metaData, templateID);
				rets[i] = info;
			}
		}
		ConnectUtils.endResponse(in);
		return rets;
	}

	/**
	 * 根据主键删除点数据
	 * 
	 * @param primeKeys
	 * @throws IOException
	 */
	protected int[] deleteStaticInfo(OPPrimeKey[] primeKeys) throws IOException {
		// The header flag comes from primeKeys[0] alone, so the array must be non-empty.
		ConnectUtils.beginRequest(out, 0x8c, 0x22000000, OPProtocolUtils.getPrimeKeyFlag(primeKeys[0]), primeKeys.length);

		OPProtocolUtils.writePrimeKeyFlag(out, primeKeys, metaData.getEncoding());
		ConnectUtils.endRequest(out);
		int count = ConnectUtils.beginResponse(in);
		checkResponseCount(count, primeKeys.length);
		int[] rets = new int[count];
		for (int i = 0; i < count; i++) {
			// Each result is the status byte itself unless it is -1, in which case the following
			// int error code replaces it. For example, a 0 byte yields 0, while -1 followed by 7
			// yields 7.
			int error = in.readByte();
			if (error == -1) {
				error = in.readInt();
			}
			rets[i] = error;
		}
		ConnectUtils.endResponse(in);
		return rets;
	}

	/**
	 * 根据主键查询点动态数据
	 * 
	 * @param primeKeys
	 * 不允许存在空主键
	 * @return 不存在的点返回null
	 * @throws IOException
	 */
	protected Map<String,OPDynamicData> selectDynamic(OPPrimeKey[] primeKeys) throws IOException {
		ConnectUtils.beginRequest(out, 0x6e, 0x23000000, OPProtocolUtils.getPrimeKeyFlag(primeKeys[0]), primeKeys.length);
		OPProtocolUtils.writePrimeKeyFlag(out, primeKeys, metaData
				.getEncoding());
		ConnectUtils.endRequest(out);
		LogArray logArray = new LogArray();
		int count = ConnectUtils.beginResponse(in);
		checkResponseCount(count, primeKeys.length);
		Map<String,OPDynamicData> map=new HashMap<String,OPDynamicData>();
		for (int i = 0; i < count; i++) {
			byte templateID = in.readByte();
			if(templateID==-1)
			{
				Version version = metaData.getCommProtocolVersion();
				// An error code follows the -1 byte only at comm protocol 3.1 or later, so the int
				// is read only then. For example, major 3 minor 0 skips the read, while major 3
				// minor 1 performs it.
				if( version.getMajor()>3  || ( version.getMajor()==3 && version.getMinor()>=1) )
				{
					String error = NetIOProtocolException.getError(in.readInt());
					logArray.add(primeKeys[i]+ ",error:" + error);
				} 
				// Keyed by the key's name field, so keys with the same name keep only the last
				// answer.
				map.put(primeKeys[i].name, null);
			} else {
				OPDynamicData data = new OPDynamicData();
				data.read(in, metaData, templateID);
				map.put(primeKeys[i].name, data);
			}
		}
		ConnectUtils.endResponse(in);
		logArray.warning("点不存在:");
		return map;
	}

	/**
	 * 根据主键查询点动态数据
	 * @param primeKeys
	 * @return 不存在的点返回null
	 * @throws IOException
	 */
	protected OPDynamicData[] selectDynamic2(OPPrimeKey[] primeKeys) throws IOException {
		ConnectUtils.beginRequest(out, 0x6e, 0x23000000, OPProtocolUtils.getPrimeKeyFlag(primeKeys[0]), primeKeys.length);
		OPProtocolUtils.writePrimeKeyFlag(out, primeKeys, metaData
				.getEncoding());
		ConnectUtils.endRequest(out);
		LogArray logArray = new LogArray();
		int count = ConnectUtils.beginResponse(in);
		checkResponseCount(count, primeKeys.length);
		// Unlike selectDynamic, results stay positional in an array, so duplicate keys keep
		// separate slots.
		OPDynamicData[] datas= new OPDynamicData[count];
		for (int i = 0; i < count; i++) {
			byte templateID = in.readByte();
			if(templateID==-1)
			{
				Version version = metaData.getCommProtocolVersion();
				if( version.getMajor()>3  || ( version.getMajor()==3 && version.getMinor()>=1) )
				{
					String error = NetIOProtocolException.getError(in.readInt());
					logArray.add(primeKeys[i]+ ",error:" + error);
				} 
				datas[i]=null;
			} else {
				OPDynamicData data = new OPDynamicData();
				data.read(in, metaData, templateID);
				datas[i] = data;
			}
		}
		ConnectUtils.endResponse(in);
		logArray.warning("点不存在:");
		return datas;
	}

	/**
	 * 根据主键等修改点实时数据
	 * 
	 * @param key
	 * @param data
	 * @param isWritetoDevice
	 * @throws IOException
	 */
	protected int modifyDynamic(OPPrimeKey key, OPDynamicData data, boolean isWritetoDevice) throws IOException {
		// Bit 0x20 on top of the key flag requests a write through to the device.
		int flag = OPProtocolUtils.getPrimeKeyFlag(key);
		if (isWritetoDevice)
			flag |= 0x20;
		Version version = metaData.getCommProtocolVersion();
		Version versionSupportTM = new Version(0,3,0,5);
		// Fetched before the request header is started, and used only for the TM fill-in below.
		Date time =new Date(getServerTime());

		ConnectUtils.beginRequest(out, 0x96, 0x23000000, flag, 1);
		// Payload order is template byte, key, then the record bytes from getBytes, under a header
		// counting one item.
		out.writeByte(data.getTemplateID());
		OPProtocolUtils.writePrimeKeyFlag(out, key, metaData.getEncoding());
		// A time of 0 is replaced with the server time before the bytes are taken, on servers up to version 3.0.5.
		if(data.getTime()==0)
		{
			if(version.getValue()<=versionSupportTM.getValue()){
				data.putValue("TM", time);
			}
		}
		out.write(data.getBytes());
		ConnectUtils.endRequest(out);
		// The reply item count is not checked here; the single int after it is returned.
		ConnectUtils.beginResponse(in);
		int ret = in.readInt();
		ConnectUtils.endResponse(in);
		return ret;
	}
	/**
	 * 根据主键等修改点实时数据
	 * 
	 * @param keys
	 * @param dyns
	 * @param isWriteToDevice 是否写到终端
	 * @throws IOException
	 */
	public int[] modifyPointDynamicData(OPPrimeKey keys[], OPDynamicData dyns[],boolean isWriteToDevice) throws IOException {

		int flag = OPProtocolUtils.getPrimeKeyFlag(keys[0]);
		if (isWriteToDevice)
			flag |= 0x20;
		Version version = metaData.getCommProtocolVersion();
		Version versionSupportTM = new Version(0,3,0,5);
		Date time =new Date(getServerTime());
		ConnectUtils.beginRequest(out, 0x96, 0x23000000, flag, keys.length);
		// One 0x0f byte precedes all items; each item then carries its key, a type byte and its
		// record bytes.
		out.writeByte(0x0f);
		for (int i = 0; i < keys.length; i++) {
			OPPrimeKey key = keys[i];
			// dyns is read at the same index as keys, so it needs at least keys.length entries;
			// the header flag comes from keys[0] only.
			OPDynamicData dyn = dyns[i];
			OPProtocolUtils.writePrimeKeyFlag(out, key, metaData.getEncoding());
			// Templates 0x20 to 0x24 map to type bytes 0 to 4, so 0x22 writes 2. Any other
			// template writes no type byte, and its record follows the key directly.
			byte type = (byte) dyn.getTemplateID();
			switch (type) {
			case 0x20:
				out.writeByte(0x00);
				break;
			case 0x21:
				out.writeByte(0x01);
				break;
			case 0x22:
				out.writeByte(0x02);
				break;
			case 0x23:
				out.writeByte(0x03);
				break;
			case 0x24:
				out.writeByte(0x04);
				break;
			}
			// Same TM fill-in as modifyDynamic, applied to each record before its bytes are taken.
			if(dyn.getTime()==0)
			{
				if(version.getValue()<=versionSupportTM.getValue()){
					dyn.putValue("TM", time);
				}
			}
			byte[] bytes = dyn.getBytes();
			out.write(bytes);
		}
		ConnectUtils.endRequest(out);
		int count = ConnectUtils.beginResponse(in);
		checkResponseCount(count, keys.length);
		int[] result = new int[count];
		for (int i = 0; i < count; i++) {
			result[i] = in.readInt();
		}
		ConnectUtils.endResponse(in);
		return result;

	}

	/**
	 * 查询历史数据
	 * 以每点的From为起始
	 * @param keys
	 * @param dataType 数据类型
	 * @param mode 查询模式
	 * @param froms
	 * @param tos
	 * @param step
	 * @throws IOException
	 */
	protected Map<String,OPHisData[]> selectHistory(OPPrimeKey[] keys, int dataType, int mode, Date[] froms, Date[] tos, int step) throws IOException {
		// froms and tos are indexed alongside keys, so each needs at least keys.length dates.
		ConnectUtils.beginRequest(out, 0x6e, 0x29000000, OPProtocolUtils.getPrimeKeyFlag(keys[0]), keys.length);
		for (int i = 0; i < keys.length; i++) {
			OPProtocolUtils.writePrimeKeyFlag(out, keys[i],metaData.getEncoding());
			out.writeInt(mode);
			out.writeInt(dataType);
			// In millisecond mode from, to and step go out as longs. Otherwise from and to are
			// truncated to whole seconds (1,999 ms becomes 1), and step goes out unchanged as an
			// int.
			if(supportTMFieldMs)
			{
				out.writeLong(froms[i].getTime());
	    		out.writeLong(tos[i].getTime());
	    		out.writeLong(step);
			}else
			{
				int fromInt=(int)(froms[i].getTime()/1000);
		        int toInt=(int)(tos[i].getTime()/1000);
				out.writeInt(fromInt);
	    		out.writeInt(toInt);
	    		out.writeInt(step);
			}
		}
		ConnectUtils.endRequest(out);

		Map<String,OPHisData[]> res=new HashMap<String,OPHisData[]>();
		int count = ConnectUtils.beginResponse(in);
		checkResponseCount(count, keys.length);
		for (int i = 0; i < count; i++) {
			byte templateID = in.readByte();
			// 点是否存在
			if (templateID == -1) 
			{
				int errorCode = in.readInt();
				OPLogger.info("ErrorCode is " + errorCode + ",info:对象不存在:" + keys[i].name);
				res.put(keys[i].name, null);
			} else 
			{
				// 分批次历史数据个数
				int num = in.readInt();
				List<OPHisData> datas=new ArrayList<OPHisData>();
				// Records arrive in batches: a count, that many records, then the next count,
				// ending with zero. The first count was just read, and readOPHisData consumes the
				// rest.
				readOPHisData(datas,templateID,num);
				OPHisData[] rets=(OPHisData[])datas.toArray(new OPHisData[datas.size()]);
				// The records are reversed, so the array holds them in the opposite order to their
				// arrival.
				UUtils.reverseArray(rets);
				res.put(keys[i].name, rets);
			}
		}
		ConnectUtils.endResponse(in);
		return res;
	}
	
	/**
	 * Appends batch by batch until a zero count, so counts 3, 2, 0 read five records. A first
	 * count of zero adds nothing and reads no further int.
	 */
	private void readOPHisData( List<OPHisData> datas,byte templateID,int num)throws IOException
	{
		// 没有数据了
		while (num != 0) {
			for (int j = 0; j < num; j++) {
				OPHisData temp = new OPHisData();
				temp.read(in, metaData, templateID);
				datas.add(temp);
			}
			num = in.readInt();
		}
	}
	
	/**
	 * 获得历史数据
	 * @param keys
	 * @param dataType 数据类型
	 * @param mode 查询模式
	 * @param froms
	 * @param tos
	 * @param step
	 * @throws IOException
	 */
	protected Map<String,Map<Long,OPHisData>> selectHistory2(OPPrimeKey[] keys, int dataType, int mode, Date[] froms, Date[] tos, int step) throws IOException {
		ConnectUtils.beginRequest(out, 0x6e, 0x29000000, OPProtocolUtils.getPrimeKeyFlag(keys[0]), keys.length);
		for (int i = 0; i < keys.length; i++) {
			OPProtocolUtils.writePrimeKeyFlag(out, keys[i], metaData.getEncoding());
			out.writeInt(mode);
			out.writeInt(dataType);
			if(supportTMFieldMs)
			{
				out.writeLong(froms[i].getTime());
	    		out.writeLong(tos[i].getTime());
	    		out.writeLong(step);
			}else
			{
				int fromInt=(int)(froms[i].getTime()/1000);
		        int toInt=(int)(tos[i].getTime()/1000);
				out.writeInt(fromInt);
	    		out.writeInt(toInt);
	    		out.writeInt(step);
			}
		}
		ConnectUtils.endRequest(out);

		Map<String,Map<Long,OPHisData>> res=new HashMap<String,Map<Long,OPHisData>>();
		int count = ConnectUtils.beginResponse(in);
		checkResponseCount(count, keys.length);
		for (int i = 0; i < count; i++) {
			byte templateID = in.readByte();
			// 点是否存在
			if (templateID == -1) {
				int errorCode = in.readInt();
				OPLogger.info("ErrorCode is " + errorCode + ",info:对象不存在:" + keys[i].name);
				res.put(keys[i].name, null);
			} else {
				// 分批次历史数据个数
				int num = in.readInt();
				// Keyed by record time, so records sharing a time keep only the last one read, and
				// no reversal is applied.
				Map<Long,OPHisData> datas=new HashMap<Long,OPHisData>();
				readOPHisData2(datas,templateID,num);
				res.put(keys[i].name, datas);
			}
		}
		ConnectUtils.endResponse(in);
		return res;
	}
	
	/**
	 * Same batch loop as readOPHisData, but each record replaces any earlier one with the same
	 * getTime value.
	 */
	private void readOPHisData2(Map<Long,OPHisData> datas,byte templateID,int num)throws IOException
	{
		//没有数据了
		while (num != 0) {
			for (int j = 0; j < num; j++) {
				OPHisData temp=new OPHisData();
				temp.read(in,metaData,templateID);
				datas.put(temp.getTime(),temp);
			}
			num = in.readInt();
		}
	}

	/**
	 * 统计查询
	 * @param keys
	 * @param dataType 数据类型
	 * @param mode 统计方式；0x0f 统计合计量
	 * @param from
	 * @param to
	 * @param step
	 * @throws IOException
	 */
	protected Map<String,OPStatData[]> selectStat(OPPrimeKey[] keys, int dataType, int mode, Date from, Date to, int step) throws IOException {
		// One from/to range is shared by every key, where selectHistory takes per-key bounds.
		ConnectUtils.beginRequest(out, 0x6e, 0x29000000, OPProtocolUtils.getPrimeKeyFlag(keys[0]), keys.length);
		
        long fromLong=from.getTime();
        long toLong=to.getTime();
		for (int i = 0; i < keys.length; i++) {
			OPProtocolUtils.writePrimeKeyFlag(out, keys[i], metaData.getEncoding());
			out.writeInt(mode);
			out.writeInt(dataType);
			if(supportTMFieldMs)
			{
				out.writeLong(fromLong);
	    		out.writeLong(toLong);
	    		out.writeLong(step);
			}else
			{
		        int fromInt=(int)(fromLong/1000);
		        int toInt=(int)(toLong/1000);
				out.writeInt(fromInt);
	    		out.writeInt(toInt);
	    		out.writeInt(step);
			}
		}
		ConnectUtils.endRequest(out);

		Map<String,OPStatData[]> res = new HashMap<String,OPStatData[]>();
		int count = ConnectUtils.beginResponse(in);
		checkResponseCount(count, keys.length);
		// The mode sent in the request also decides how the reply is parsed: 0x0f is read as
		// OPSumStatData records, and any other mode as OPStatData.
		if (mode == 0x0f) 
		{
			//合计量
			for (int i = 0; i < count; i++) 
			{
				byte templateID = in.readByte();
				// 点是否存在
				if (templateID == -1) {
					// 点不存在
					int errorCode = in.readInt();
					OPLogger.info("ErrorCode is " + errorCode + ",info:对象不存在:" + keys[i].name);
					res.put(keys[i].name, null);
				} else 
				{
					// 分批次历史数据个数
					int num = in.readInt();
					List<OPSumStatData> datas=new ArrayList<OPSumStatData>();
					readOPSumStat(datas,templateID, num);
					OPSumStatData[] rets=(OPSumStatData[])datas.toArray(new OPSumStatData[datas.size()]);
					// Reversed like history results. Missing points are logged at info level in
					// this branch and at warning level in the other.
					UUtils.reverseArray(rets);
					res.put(keys[i].name, rets);
				}
			}
		}
		else 
		{
			//非合计量
			
			for (int i = 0; i < count; i++) 
			{
				byte templateID = in.readByte();
				if (templateID == -1) {
					// 点不存在
					int errorCode = in.readInt();
					OPLogger.warning("ErrorCode is " + errorCode + ",info:对象不存在:" + keys[i].name);
					res.put(keys[i].name, null);
				} 
				else 
				{
					// 分批次历史数据个数
					int num = in.readInt();
					List<OPStatData> datas=new ArrayList<OPStatData>();
					readOPStatData(datas,templateID,num);
					OPStatData[] rets=(OPStatData[])datas.toArray(new OPStatData[datas.size()]);
					UUtils.reverseArray(rets);
					res.put(keys[i].name, rets);
				}
			}
		}
		ConnectUtils.endResponse(in);
		return res;
	}
	
	/**
	 * Batch loop as for history; each record is decoded with metaData and supportTMFieldMs, so its
	 * time width follows the loaded metadata.
	 */
	private void readOPSumStat(List<OPSumStatData> datas,byte templateID,int num)throws IOException
	{
		// 没有数据了
		while (num != 0) {
			for (int j = 0; j < num; j++) 
			{
				OPSumStatData temp = new OPSumStatData();
				temp.read(in,metaData,supportTMFieldMs);
				datas.add(temp);
			}
			num = in.readInt();
		}
	}

	/**
	 * Same batch loop, producing OPStatData records.
	 */
	private void readOPStatData(List<OPStatData> datas,byte templateID,int num) throws IOException
	{
		// 没有数据了
		while (num != 0) 
		{
			for (int j = 0; j < num; j++) 
			{
				OPStatData temp = new OPStatData();
				temp.read(in,metaData,supportTMFieldMs);
				datas.add(temp);
			}
			num = in.readInt();
		}
	}
	/**
	 * 修改历史数据
	 * 
	 * @param map 修改的历史数据
	 * @param cache 缓存标志（当前未随请求发送）
	 */
	protected int[] modifyHistory(Map<String,OPHisData[]> map, boolean cache) throws IOException {
		int size =  map.size();
		int flag = 0x01;
		if (cache)
			flag |= 0x04;
		// The item count is the number of map entries, and results come back in the map's
		// iteration order, so rets[j] pairs with the j-th name iterated below.
		ConnectUtils.beginRequest(out, 0x96, 0x29000000, 0x01, size);
		for (String name:map.keySet()) {
			OPHisData[] datas=map.get(name);
			OPProtocolUtils.writeCString(out, name, metaData.getEncoding());
			// The type byte comes from the first record only, so each array must be non-empty;
			// datas.length then tells the server how many records follow.
			int type = OPProtocolUtils.getTypeFromTemplateID(datas[0].getTemplateID());
			// 点类型
			out.writeByte(type);
			// 数据个数
			out.writeInt(datas.length);
			for (int j = 0; j < datas.length; j++) {
				// 数据时间以及数据
				datas[j].write(out);
			}
		}
		ConnectUtils.endRequest(out);
		int count = ConnectUtils.beginResponse(in);
		checkResponseCount(count, size);
		int[] rets = new int[count];
		for (int j = 0; j < count; j++) {
			rets[j] = in.readInt();
		}
		ConnectUtils.endResponse(in);
		return rets;
	}
	
	/**
	 * 删除历史数据
	 * @param hiss
	 * @throws IOException
	 */
	protected int[] deleteHistory(OPHisDeleteDelegate[] hiss) throws IOException {

		int size =  hiss.length;
		// Flag 1, with each point named as a C string in the metadata encoding.
		ConnectUtils.beginRequest(out, 0x8c, 0x29000000, 0x01, size);
		for (OPHisDeleteDelegate his:hiss) {
			OPProtocolUtils.writeCString(out, his.getPoingName(), metaData.getEncoding());
			// Bounds go out as whole seconds whatever supportTMFieldMs says, so 90,500 ms becomes
			// 90.
			out.writeInt((int)(his.getFrom()/1000));
			out.writeInt((int)(his.getTo()/1000));
		}
		
		ConnectUtils.endRequest(out);

		int count = ConnectUtils.beginResponse(in);
		checkResponseCount(count, size);
		int[] rets = new int[count];
		for (int j = 0; j < count; j++) {
			rets[j] = in.readInt();
		}
		ConnectUtils.endResponse(in);
		return rets;
	}
	/**
	 * The reply count is the number of children, not bounded by the one key sent, so no count
	 * check applies, and every item is read as a record with no -1 branch.
	 */
	protected OPStaticInfo[] selectChildStaticInfo(OPPrimeKey key) throws IOException {

		ConnectUtils.beginRequest(out, 0x6e, 0x25000000, OPProtocolUtils.getPrimeKeyFlag(key), 1);
		OPProtocolUtils.writePrimeKeyFlag(out, key, metaData.getEncoding());
		ConnectUtils.endRequest(out);
		int count = ConnectUtils.beginResponse(in);
		List<OPStaticInfo> infos = new ArrayList<OPStaticInfo>();
		for (int j = 0; j < count; j++) 
		{
			byte templateID = in.readByte();
			OPStaticInfo info = new OPStaticInfo();
			info.read(in,metaData,templateID);
			infos.add(info);
		}
		ConnectUtils.endResponse(in);
		return infos.toArray(new OPStaticInfo[infos.size()]);
	}
	
	
	protected OPStaticInfo[] selectChildStaticInfoByZip(String parentName) throws IOException {
		
		// Same reply shape as selectChildStaticInfo, but the parent is sent by name under request
		// type 0x27000000 with flag 1.
		ConnectUtils.beginRequest(out, 0x6e, 0x27000000, 1, 1);
		OPProtocolUtils.writeCString(out, parentName, metaData.getEncoding());
		ConnectUtils.endRequest(out);
		int count = ConnectUtils.beginResponse(in);
		List<OPStaticInfo> infos = new ArrayList<OPStaticInfo>();
		for (int j = 0; j < count; j++) 
		{
			byte templateID = in.readByte();
			OPStaticInfo info = new OPStaticInfo();
			info.read(in,metaData,templateID);
			infos.add(info);
		}
		ConnectUtils.endResponse(in);
		return infos.toArray(new OPStaticInfo[infos.size()]);
	}

	
	protected Map<Integer,String> selectChildIDName(OPPrimeKey key) throws IOException 
	{

		ConnectUtils.beginRequest(out, 0x6e, 0x24000000, OPProtocolUtils.getPrimeKeyFlag(key), 1);
		OPProtocolUtils.writePrimeKeyFlag(out, key, metaData.getEncoding());
		ConnectUtils.endRequest(out);

		// Each item is an int ID followed by a name in the metadata encoding; a repeated ID keeps
		// the last name.
		int count = ConnectUtils.beginResponse(in);
		Map<Integer,String> map=new HashMap<Integer,String>();
		for (int i = 0; i < count; i++) {
			int id = in.readInt();
			String name = ReaderUtils.readUTF(in, metaData.getEncoding());
			map.put(id, name);
		}
		ConnectUtils.endResponse(in);
		return map;
	}
	
	/**
	 * 更新对象字段（空实现）
	 * @param delegates
	 * @throws IOException
	 */
	protected void updateObjectField(BlockUpdateDelegate[] delegates) throws IOException 
	{
		
	}
	
	
	
}
