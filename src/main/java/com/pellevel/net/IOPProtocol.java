package com.pellevel.net;

import com.pellevel.net.common.OPPrimeKey;
import com.pellevel.net.scheme.OPDataBaseMetaData;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 实时库协议.
 * 
 * 
 */
interface IOPProtocol {
	/**
	 * 获取元数据
	 * 
	 * @throws IOException
	 */
	void loadDataBaseMetaData() throws IOException;

	/**
	 * 返回关系数据库元数据
	 * 
	 * @return
	 */
	OPDataBaseMetaData getDataBaseMetaData();

	/**
	 * 支持TM时间戳
	 * 
	 * @return
	 */
	boolean isSupportTMFieldMs();

	/**
	 * 获取服务器时间
	 * 
	 * @return
	 * @throws IOException
	 */
	long getServerTime() throws IOException;

	/**
	 * 获取测点基本信息
	 * 
	 * @param pointNames
	 * @return
	 * @throws IOException
	 */
	Map<String, OPStaticInfo> getPointStaticInfos(String[] pointNames)
			throws IOException;

	/**
	 * 获取静态数据
	 * 
	 * @param pointIds
	 * @return
	 * @throws IOException
	 */
	Map<Integer, OPStaticInfo> getPointStaticInfos(int[] pointIds)
			throws IOException;

	/**
	 * 删除静态信息
	 * 
	 * @param keys
	 * @return
	 * @throws IOException
	 */
	int[] deletePointStaticInfos(OPPrimeKey[] keys) throws IOException;

	/**
	 * 刷新测点基本信息
	 * 
	 * @param infos
	 * @return
	 * @throws IOException
	 */
	OPStaticInfo[] updatePointStaticInfos(OPStaticInfo[] infos)
			throws IOException;

	/**
	 * 修改测点基本信息, 没有TMField数据域,只修改rt
	 * 
	 * @param infos
	 * @return
	 * @throws IOException
	 */
	OPStaticInfo[] modifyPointStaticInfos(OPStaticInfo[] infos)
			throws IOException;

	/**
	 * 插入测点基本信息
	 * 
	 * @param infos
	 * @return
	 * @throws IOException
	 */
	OPStaticInfo[] insertPointStaticInfos(OPStaticInfo[] infos)
			throws IOException;

	/**
	 * 插入实时动态数据
	 * 
	 * @param info
	 * @param data
	 * @param isDigital
	 * @return
	 * @throws IOException
	 */
	int insertPointDynamicData(OPPrimeKey info, OPDynamicData data,
			boolean isDigital) throws IOException;

	/**
	 * 批量修改实时动态数据
	 * 
	 * @param keys
	 * @param datas
	 * @param isDigital
	 * @return
	 * @throws IOException
	 */
	int[] modifyPointDynamicData(OPPrimeKey[] keys, OPDynamicData[] datas,
			boolean isDigital) throws IOException;

	/**
	 * 按条件删除 历史库
	 * 
	 * @param delegates
	 * @return
	 * @throws IOException
	 */
	int[] deletePointHistorys(OPHisDeleteDelegate[] delegates)
			throws IOException;

	/**
	 * Takes history keyed by point name, where most methods here take OPPrimeKey keys.
	 */
	int[] updatePointHistorys(Map<String, OPHisData[]> datas) throws IOException;

	/**
	 * 更新测点实时数据
	 * 
	 * @param key
	 * @param data
	 * @param isDigital
	 * @return
	 * @throws IOException
	 */
	int updatePointDynamicData(OPPrimeKey key, OPDynamicData data,
			boolean isDigital) throws IOException;

	/**
	 * 返回实时动态数据
	 * 
	 * @param infos
	 * @return
	 * @throws IOException
	 */
	Map<String, OPDynamicData> getPointDynamicDatas(OPPrimeKey[] infos)
			throws IOException;

	/**
	 * Array form of getPointDynamicDatas(OPPrimeKey[]), which returns a map keyed by name.
	 */
	OPDynamicData[] getPointDynamicDatas2(OPPrimeKey[] infos) throws IOException;

	/**
	 * Overload without the isExceedOverWrite argument of the next method.
	 */
	int[] insertPointHistorys(Map<String, OPHisData[]> datas)
			throws IOException;

	/**
	 * Same input as above, with isExceedOverWrite passed explicitly by the caller.
	 */
	int[] insertPointHistorys(Map<String, OPHisData[]> datas,
			boolean isExceedOverWrite) throws IOException;

	/**
	 * 读取历史库
	 * 
	 * @param keys
	 * @param start
	 * @param end
	 * @param count
	 * @param fieldMask
	 * @return
	 * @throws IOException
	 * 
	 */
	Map<String, OPHisData[]> getPointHistorys(OPPrimeKey[] keys, Date start,
			Date end, int count, int fieldMask) throws IOException;

	/**
	 * Like getPointHistorys, but each point's records come as a map keyed by a Long instead of an
	 * array, so they are read by key rather than by position.
	 */
	Map<String, Map<Long, OPHisData>> getPointHistorys2(OPPrimeKey[] keys,
			Date start, Date end, int count, int fieldMask) throws IOException;

	/**
	 * 支持多个测点,多个时间段
	 * 
	 * @param keys
	 * @param starts
	 * @param ends
	 * @param count
	 * @param fieldMask
	 * @return
	 * @throws IOException
	 */
	Map<String, OPHisData[]> getPointHistorys(OPPrimeKey[] keys, Date[] starts,
			Date[] ends, int count, int fieldMask) throws IOException;

	/**
	 * 读取统计库
	 * 
	 * @param points
	 * @param start
	 * @param end
	 * @param groupCount
	 * @param fieldMask
	 * @return
	 * @throws IOException
	 */
	Map<String, OPStatData[]> getPointStats(OPPrimeKey[] points, Date start,
			Date end, int groupCount, int fieldMask) throws IOException;

	/**
	 * 返回实库服务器
	 * 
	 * @return
	 * @throws IOException
	 */
	OPDB[] getDBs() throws IOException;

	/**
	 * 根据服务器名称搜索
	 * 
	 * @param dbName
	 * @return
	 * @throws IOException
	 */
	OPNode[] getAllNodesByDBName(OPPrimeKey dbName) throws IOException;

	/**
	 * 得到一个节点的所有信息
	 * 
	 * @param nodeName
	 * @return
	 * @throws IOException
	 */
	OPNode getNodeByNodeName(OPPrimeKey nodeName) throws IOException;

	/**
	 * 得到一个节点的所有测点的信息
	 * 
	 * @param pointGid
	 * @return
	 * @exception IOException
	 *                IO 异常
	 */
	OPStaticInfo[] getAllPointStaticInfosByNodeName(OPPrimeKey pointGid)
			throws IOException;

	/**
	 * 获取服务器下所有测点PID和全局名
	 * 
	 * @param dbName
	 * @return
	 * @exception IOException
	 *                IO 异常
	 */
	Map<Integer, String> getPointNamesMap(OPPrimeKey dbName) throws IOException;

	/**
	 * 获取报警数据
	 * 
	 * @param pointGid
	 *            测点标识
	 * @param startTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 * @param isSequence
	 *            排序
	 * @throws IOException
	 */
	List<AlarmData> requestAlrmRecord(OPPrimeKey pointGid, Date startTime,
			Date endTime, boolean isSequence) throws IOException;
}
