package pellevel.db.client.security;

import java.util.Vector;

import pellevel.net.DBPoint;

/**
 * 与权限有关的接口
 */
public interface AccessControl {
    /**
     * 功能-点实时信息
     */
    static final String FUNCTION_POINT_INFO = "pntinfo";
    /**
     * 功能-相关信息
     */
    static final String FUNCTION_DATA_SNAP = "opsnap";
    /**
     * 功能-表格分析
     */
    static final String FUNCTION_DATA_VIEW = "dataview";
    /**
     * 功能-趋势
     */
    static final String FUNCTION_TREND = "trend";
    /**
     * 功能-图形重现
     */
    static final String FUNCTION_GREPLAY = "replay";
    /**
     * 功能-基本图显
     */
    static final String FUNCTION_GVIEW = "gview";

    /**
     * 导出模拟量数据
     */
    static final String FUNCTION_EXPORT_DATA = "exportData";

    /**
     * jnlp参数-业务编号
     */
    static final String JNLP_PARAM_JOBNO = "jobNo";
    /**
     * jnlp参数-session id
     */
    static final String JNLP_PARAM_SESSION = "sessionId";

    /**
     * 系统、点（模拟量或逻辑量）组合是否正确
     *
     * @param action
     * @return boolean
     */
    boolean isValidAction(String action);

    /**
     * 按限点表返回可访问的dbpoint
     *
     * @param pntname 点名
     * @return DBPoint
     */
    DBPoint getDBPoint(String pntname);

    /**
     * 按权限分配，返回可用的nodes
     *
     * @return Vector
     */
    Vector getDBNodes();

    /**
     * 按限点表返回可访问的dbpoints
     *
     * @return Vector
     */
    Vector getDBPoints();

    /**
     * 按系统、限点表及查询条件查询点并按照限点表返回可访问的dbpoints
     *
     * @param dbnodes
     * @return Vector
     */
    Vector getDBPoints(Vector dbnodes);

    /**
     * 返回所有dbpoints名称，返回null，表示所有点
     *
     * @return String[]
     */
    String[] getDBPointNames();
}
