package com.pellevel.net;

import com.pellevel.net.common.DData;
import com.pellevel.net.pool.SocketIO;
import com.pellevel.net.scheme.OPDataBaseMetaData;
import com.pellevel.net.security.OPSecurityProtocol;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 连接关联数据.
 * 
 * 
 */
public interface IOPConnect {
	/** 获取通信Socket */
	public SocketIO getSocketIO();

	/** 返回关系数据库元数据 */
	public OPDataBaseMetaData getDataBaseMetaData();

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
	 *            测点名称
	 * @return
	 * @throws IOException
	 */
	Map<String, OPStaticInfo> getPointStaticInfos(String[] pointNames)
			throws IOException;

	/**
	 * 获取测点基本信息
	 * 
	 * @param pointIds
	 * @return
	 * @throws IOException
	 */
	Map<Integer, OPStaticInfo> getPointStaticInfos(int[] pointIds)
			throws IOException;

	/**
	 * 获取测点基本信息
	 * 
	 * @param name
	 * @return
	 * @throws IOException
	 */
	OPStaticInfo getPointStaticInfo(String name) throws IOException;

	/**
	 * 获取测点基本信息
	 * 
	 * @param pid
	 * @return
	 * @throws IOException
	 */
	OPStaticInfo getPointStaticInfo(int pid) throws IOException;

	/**
	 * 刷新测点基本信息
	 * 
	 * @param info
	 * @return
	 * @throws IOException
	 */
	OPStaticInfo updatePointStaticInfo(OPStaticInfo info) throws IOException;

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
	 * @param info
	 *            修改完毕的OPStaticInfo类型的值
	 * @return 修改完毕的 OPStaticInfo类型的值.
	 * @exception IOException
	 *                IO 异常
	 */
	OPStaticInfo modifyPointStaticInfo(OPStaticInfo info) throws IOException;

	/**
	 * 修改测点基本信息,没有TMField数据域,只修改rt,可以批量
	 * 
	 * @param infos
	 * @return
	 * @exception IOException
	 *                IO 异常
	 */
	OPStaticInfo[] modifyPointStaticInfos(OPStaticInfo[] infos)
			throws IOException;

	/**
	 * 创建实时库静态数据
	 * 
	 * @param pid
	 * @param name
	 * @param dbType
	 * @return
	 */
	OPStaticInfo createStaticInfo(int pid, String name, int dbType);

	/**
	 * 创建实时库静态数据
	 * 
	 * @param pid
	 * @param name
	 * @param dbType
	 * @return
	 */
	OPStaticInfo createStaticInfo(int pid, String name, String dbType);

	/**
	 * 插入节点信息
	 * 
	 * @param nodes
	 * @return
	 * @exception IOException
	 *                IO 异常
	 */
	OPNode[] insertNodes(OPNode[] nodes) throws IOException;

	/**
	 * Builds a node from a point id and a name. Unlike insertNode and insertNodes, it declares no
	 * IOException.
	 */
	OPNode createNode(int pid, String pname);

	/**
	 * 插入节点信息
	 * 
	 * @param node
	 * @return
	 * @exception IOException
	 *                IO 异常
	 */
	OPNode insertNode(OPNode node) throws IOException;

	/**
	 * 插入测点基本信息
	 * 
	 * @param info
	 * @return
	 * @throws IOException
	 */
	OPStaticInfo insertPointStaticInfo(OPStaticInfo info) throws IOException;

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
	 * 删除测点基本信息测点,根据测点名称字符串
	 * 
	 * @param pointNames
	 * @return
	 * @throws IOException
	 */
	int[] deletePointStaticInfos(String[] pointNames) throws IOException;

	/**
	 * 删除测点基本信息 测点,根据测点名称字符串
	 * 
	 * @param name
	 * @return
	 * @throws IOException
	 */
	int deletePointStaticInfo(String name) throws IOException;

	/**
	 * 创建 OPDynamicData.
	 * 
	 * @param name
	 *            测点名.
	 * @see OPDynamicData
	 */
	OPDynamicData createDynamicData(String name);

	/**
	 * 插入测点实时数据
	 * 
	 * @param pointId
	 * @param data
	 * @return
	 * @exception IOException
	 *                IO 异常
	 */
	int insertPointDynamicData(int pointId, OPDynamicData data)
			throws IOException;

	/**
	 * 插入测点实时数据
	 * 
	 * @param pointNames
	 * @param datas
	 * @return
	 * @exception IOException
	 *                IO 异常
	 */
	int[] insertPointDynamicData(String[] pointNames, OPDynamicData[] datas)
			throws IOException;

	/**
	 * 插入测点实时数据
	 * 
	 * @param pointIds
	 * @param datas
	 * @return
	 * @exception IOException
	 *                IO 异常
	 */
	int[] insertPointDynamicData(int[] pointIds, OPDynamicData[] datas)
			throws IOException;

	/**
	 * 插入数字量实时数据
	 * 
	 * @param pointId
	 * @param data
	 * @param isDigital
	 * @return
	 * @exception IOException
	 *                IO 异常
	 */
	int insertPointDynamicData(int pointId, OPDynamicData data,
			boolean isDigital) throws IOException;

	/**
	 * 更新测点的实时数据
	 * 
	 * @param pointId
	 * @param data
	 * @return
	 * @exception IOException
	 *                IO 异常
	 */
	int updatePointDynamicData(int pointId, OPDynamicData data)
			throws IOException;

	/**
	 * 更新测点数字量
	 * 
	 * @param pointId
	 * @param data
	 * @return
	 * @exception IOException
	 *                IO 异常
	 */
	int updatePointDynamicData(int pointId, OPDynamicData data,
			boolean isDigital) throws IOException;

	/**
	 * 从实库获取动态数据
	 * 
	 * @param point
	 *            完整测点名称,需含伺服器名称.
	 * @return
	 * @throws IOException
	 */
	OPDynamicData getPointDynamicData(String point) throws IOException;

	/**
	 * 返回实时动态数据
	 * 
	 * @param pointNames
	 * @return
	 */
	Map<String, OPDynamicData> getPointDynamicDatas(String[] pointNames)
			throws IOException;

	/**
	 * Looks points up by id and returns an array, where getPointDynamicDatas looks them up by name
	 * and returns a map keyed by name.
	 */
	OPDynamicData[] getPointDynamicDatasByIds(int[] pointIds) throws IOException;

	/**
	 * 返回实时动态数据
	 * 
	 * @param pointNames
	 * @return
	 * @throws IOException
	 */
	OPDynamicData[] getPointDynamicDatas2(String[] pointNames)
			throws IOException;

	/**
	 * 返回曲线中使用的DData对象
	 * 
	 * @param pointNames
	 * @return
	 * @throws IOException
	 */
	DData[] getDDatas(String[] pointNames) throws IOException;

	/**
	 * 创建 OPHisData.
	 * 
	 * @param name
	 *            测点名称
	 * @see OPHisData
	 */
	OPHisData createHisData(String name);

	/**
	 * 获取历史数据
	 * 
	 * @param points
	 * @param start
	 * @param end
	 * @param fieldMask
	 * @return
	 * @throws IOException
	 */
	Map<String, OPHisData[]> getPointHistorys(String[] points, Date start,
			Date end, int fieldMask) throws IOException;

	/**
	 * 获取数据库当前时间的测点历史数据
	 * 
	 * @param points
	 * @param date
	 * @return
	 * @throws IOException
	 */
	Map<String, OPHisData> getPointHistorys(String[] points, Date date)
			throws IOException;

	/**
	 * 获取历史数据 多时间段
	 * 
	 * @param points
	 * @param starts
	 * @param ends
	 * @param count
	 * @param fieldMask
	 * @return
	 * @throws IOException
	 */
	Map<String, OPHisData[]> getPointHistorys(String[] points, Date[] starts,
			Date[] ends, int count, int fieldMask) throws IOException;

	/**
	 * 获取历史数据 单时间段
	 * 
	 * @param points
	 * @param start
	 * @param end
	 * @param count
	 * @param fieldMask
	 * @return
	 * @throws IOException
	 */
	Map<String, OPHisData[]> getPointHistorys(String[] points, Date start,
			Date end, int count, int fieldMask) throws IOException;

	/**
	 * 获取历史数据 单时间段
	 * 
	 * @param pointNames
	 * @param start
	 * @param end
	 * @param count
	 * @param fieldMask
	 * @return
	 * @throws IOException
	 */
	Map<String, Map<Long, OPHisData>> getPointHistorys2(String[] pointNames,
			Date start, Date end, int count, int fieldMask) throws IOException;

	/**
	 * 获取测点历史数据
	 * 
	 * @param point
	 *            测点名称
	 * @param start
	 *            开始时间
	 * @param end
	 *            结束时间
	 * @param count
	 *            分组个数
	 * @param fieldMask
	 * @return
	 * @throws IOException
	 */
	OPHisData[] getPointHistory(String point, Date start, Date end,
			int count, int fieldMask) throws IOException;

	/**
	 * 获取测点历史数据
	 * 
	 * @param point
	 * @param start
	 * @param end
	 * @param fieldMask
	 * @return
	 * @throws IOException
	 */
	OPHisData[] getPointHistory(String point, Date start, Date end, int fieldMask)
			throws IOException;

	/**
	 * 获取SCADA历史数据
	 * 
	 * @param point
	 * @param date
	 * @return
	 * @throws IOException
	 */
	OPHisData getPointHistoryValue(String point, Date date) throws IOException;

	/**
	 * 按条件删除 历史数据
	 * 
	 * @param delegate
	 * @return
	 * @throws IOException
	 */
	int deletePointHistorys(OPHisDeleteDelegate delegate) throws IOException;

	/**
	 * Statistics counterpart of getPointHistorys(String[], Date, Date, int): one OPStatData array
	 * per point name over the whole range, with fieldMask passed as given.
	 */
	Map<String, OPStatData[]> getPointStats(String[] points, Date start,
			Date end, int fieldMask) throws IOException;

	/**
	 * Statistics for one point with a groupCount, like the count argument of getPointHistory. May
	 * throw IOException.
	 */
	OPStatData[] getPointStat(String point, Date start, Date end,
			int groupCount, int fieldMask) throws IOException;

	/**
	 * One-point form without a group count, the statistics counterpart of getPointHistory(String,
	 * Date, Date, int).
	 */
	OPStatData[] getPointStat(String point, Date start, Date end, int fieldMask)
			throws IOException;

	/**
	 * Several points with a groupCount. The result is keyed by point name, as in the map-returning
	 * history methods.
	 */
	Map<String, OPStatData[]> getPointStats(String[] points, Date start,
			Date end, int groupCount, int fieldMask) throws IOException;

	/**
	 * 更新历史库
	 * 
	 * @param point
	 * @param historys
	 * @return
	 * @throws IOException
	 */
	int updatePointHistory(String point, OPHisData[] historys)
			throws IOException;

	/**
	 * 更新历史库
	 * 
	 * @param datas
	 * @return
	 * @throws IOException
	 */
	int[] updatePointHistorys(Map<String, OPHisData[]> datas)
			throws IOException;

	/**
	 * 插入历史库
	 * 
	 * @param datas
	 * @return
	 * @throws IOException
	 */
	int[] insertPointHistorys(Map<String, OPHisData[]> datas)
			throws IOException;

	/**
	 * 插入历史库
	 * 
	 * @param datas
	 * @return
	 * @throws IOException
	 */
	int[] insertPointHistorysCaches(Map<String, OPHisData[]> datas)
			throws IOException;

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
	 * 获取某伺服器所有测点基本信息
	 * 
	 * @param serverName
	 * @return
	 * @throws IOException
	 */
	List<OPStaticInfo> getAllPointStaticInfosByDBName(String serverName)
			throws IOException;

	/**
	 * 返回实库服务器
	 * 
	 * @return
	 * @throws IOException
	 */
	OPDB[] getDBs() throws IOException;

	/**
	 * 得到一个服务器的所有节点信息
	 * 
	 * @param gid
	 * @return
	 * @throws IOException
	 */
	OPNode[] getAllNodesByDBName(String gid) throws IOException;

	/**
	 * 得到一个节点的信息,只能传入一个gid,返回的数据也是一个OPNode
	 * 
	 * @param gid
	 * @return
	 * @throws IOException
	 */
	OPNode getNodeByNodeName(String gid) throws IOException;

	/**
	 * 得到一个节点的所有测点的信息
	 * 
	 * @param gid
	 * @return
	 * @throws IOException
	 */
	OPStaticInfo[] getAllPointStaticInfosByNodeName(String gid)
			throws IOException;

	/**
	 * 获取服务器下所有测点PID和全局名
	 * 
	 * @param gid
	 * @return
	 * @exception IOException
	 *                IO 异常
	 */
	Map<Integer, String> getPointNamesMap(String gid) throws IOException;

	/**
	 * 返回测点全局名称PID
	 * 
	 * @param gid
	 * @return
	 * @throws IOException
	 */
	Map<String, Integer> getPointIdsMap(String gid) throws IOException;

	/**
	 * 获取报警数据
	 * 
	 * @param startTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 * @param isSequence
	 *            是否排序
	 * @return
	 * @exception IOException
	 *                IO 异常
	 */
	List<AlarmData> requestAlrmRecord(Date startTime, Date endTime,
			boolean isSequence) throws IOException;

	/**
	 * 获取报警数据
	 * 
	 * @param pointPid
	 *            测点标识
	 * @param startTime
	 * @param endTime
	 * @param isSequence
	 * @return
	 * @exception IOException
	 *                IO 异常
	 */
	List<AlarmData> requestAlrmRecord(int pointPid, Date startTime,
			Date endTime, boolean isSequence) throws IOException;

	/**
	 * 获取报警数据
	 * 
	 * @param pointGid
	 * @param startTime
	 * @param endTime
	 * @param isSequence
	 * @return 报警数据
	 * @exception IOException
	 *                IO 异常
	 */
	List<AlarmData> requestAlrmRecord(String pointGid, Date startTime,
			Date endTime, boolean isSequence) throws IOException;

	/**
	 * 获取认证协议
	 * 
	 * @return
	 */
	OPSecurityProtocol getOPSecurityProtocol();

	/**
	 * 释放资源
	 */
	void finalize();

}
