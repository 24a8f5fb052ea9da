/*
 * Gathers two kinds of constants shared by the element classes. The int TYPE_ codes are what each
 * element returns from getType, such as TYPE_AREA from GArea and TYPE_COMPLEXSHAPE from
 * GComplexShape, and every code listed is distinct. The String constants are keys passed to
 * putStyleValue and the getStyle…Value readers. Some also name property-change events, as
 * COMPLEXSHAPE_PROPERTY_SEGMENTS_ADD does in GComplexShape. Since a value is fetched by its key
 * string alone, each string must stay distinct and keep its exact spelling.
 */
package com.lanvorio.graph;

/*
 * 定义图元常量
 */
public class GConst {

    //定义图元的类型
    /** 矩形 */
    public final static int TYPE_RECTANGLE = 1;
    /** 椭圆 */
    public final static int TYPE_ELLIPSE = 2;
    /** 直线 */
    public final static int TYPE_POLYLINE = 3;
    /** 多边形*/
    public final static int TYPE_POLYGON = 4;
    /** 圆弧 */
    public final static int TYPE_ARC = 5;
    /** 图片 */
    public final static int TYPE_IMAGE = 6;
    /** 按钮 */
    public final static int TYPE_BUTTON = 7;
    /** 文本 */
    public final static int TYPE_TEXT = 8;
    /** 组合 */
    public final static int TYPE_GROUP = 9;
    /** 动画连接 */
    public final static int TYPE_LINK = 20;
    /** 复形 */
    public final static int TYPE_COMPLEXSHAPE = 21;
    /** 数据点 */
    public final static int TYPE_DASPOINT = 101;
    /** 时间 */
    public final static int TYPE_TIME = 102;
    /** 计算点 */
    public final static int TYPE_CALCPOINT = 103;
    /** 饼图 */
    public final static int TYPE_PIE_CHART = 150;
    /** 柱状图 */
    public final static int TYPE_BAR_CHART = 151;
    /** 柱体 */
    public final static int TYPE_BAR = 200;
    /** 趋势图 */
    public final static int TYPE_TREND = 201;
    /** 区域 */
    public final static int TYPE_AREA = 202;
    /** 仪表 */
    public final static int TYPE_DIAL_CHART = 203;
    /** 数据表 */
    public final static int TYPE_GRID = 210;
    /** HTML页面 */
    public final static int TYPE_WEBVIEW = 220;
    /** 下拉框 */
    public final static int TYPE_COMBOBOX = 230;
    /** 复选框 */
    public final static int TYPE_CHECKBOX = 231;
    /** 文本框 */
    public final static int TYPE_TEXTFIELD = 240;
    /** 密码框 */
    public final static int TYPE_PASSWORD_TEXTFIELD = 241;

    /** 数据连接加入 */
    public final static String DC_ADD = "dc.add";
    /** 数据连接移除 */
    public final static String DC_REMOVE = "dc.remove";
    /** 数据连接清空 */
    public final static String DC_CLEAR = "dc.clear";
    /** 清空选中事件 */
    public final static String VIEW_SELECTION_CLEAR = "view.selection.clear";
    /** 增加选中事件 */
    public final static String VIEW_SELECTION_APPEND = "view.selection.append";
    /** 移除选中事件 */
    public final static String VIEW_SELECTION_REMOVE = "view.selection.remove";
    /** 全部选中 */
    public final static String VIEW_SELECTION_APPEND_ALL = "view.selection.append.all";
    /** 顶端 */
    public final static String VIEW_FRONT = "view.front";
    /** 后移 */
    public final static String VIEW_BEHIND = "view.behind";
    /** 图片前缀标记通过GViewer传入 */
    public final static String GVIEWER_PROPERTY_IMAGE_PREFIX = "view.image.prefix";
    /** 画面前缀标记 */
    public final static String GVIEWER_PROPERTY_GRAPH_PREFIX = "view.graph.prefix";
    /** 画面解析*/
    public final static String GVIEWER_PROPERTY_IMAGE_PARSE = "view.image.parse";

    /** 基类常量-图元名称 */
    public final static String ELEMENT_PROPERTY_NAME = "base.name";
    /** 基类常量-图元动态名称,用作唯一属性IDtag */
    public final static String ELEMENT_PROPERTY_REFNAME = "base.refname";
    /** 基类常量-图元容器 */
    public final static String ELEMENT_PROPERTY_CONTAINER = "base.container";
    /** 基类常量-图元bounds */
    public final static String ELEMENT_PROPERTY_BOUNDS = "base.bounds";
    /** 脚本 */
    public final static String ELEMENT_PROPERTY_REFRESH_SCRIPT = "base.refresh.script";
    /** 鼠标事件 */
    public final static String ELEMENT_PROPERTY_MOUSEEVENT_SCRIPT = "base.mouseevent.script";
    /** 保存刷新脚本所使用的DC点列表，用作注销 */
    public final static String ELEMENT_PROPERTY_REFRESH_SCRIPT_DCSPOINTS = "base.refresh.script.dcspoints";
    /** 可见性 */
    public final static String ELEMENT_PROPERTY_VISIBLE = "base.visible";
    /** Z序 */
    public final static String ELEMENT_PROPERTY_Z_INDEX = "base.z.index";
    /** 地理坐标 */
    public static final String ELEMENT_PROPERTY_GEOGRAPHY = "base.geography";
    /** 所属父节点 */
    public static final String ELEMENT_PROPERTY_LAYOUTPARENT = "base.layout.parent";
    /** 组合图元 图元对象 加入 */
    public static final String ELEMENT_PROPERTY_LAYOUT_CHILDREN_ADD = "group.layout.children.add";
    /** 组合图元 图元对象 移出 */
    public static final String ELEMENT_PROPERTY_LAYOUT_CHILDREN_REMOVE = "group.layout.children.remove";

    /** 组合图元VAR */
    public static final String GROUP_PROPERTY_VAR = "group.var";
    /** 组合图元子图元对象加入 */
    public static final String GROUP_PROPERTY_CHILDREN_ADD = "group.children.add";
    /** 子元素删除事件 */
    public static final String GROUP_PROPERTY_CHILDREN_REMOVE = "group.children.remove";
    /** 子元素清空事件 */
    public static final String GROUP_PROPERTY_CHILDREN_CLEAR = "group.children.clear";
    /** 动画URL */
    public final static String AREA_PROPERTY_GRAPHURL = "area.graphurl";
    /** 背景图片URL */
    public final static String AREA_PROPERTY_BACKGROUND_IMAGEURL = "area.background.imageurl";

    /** 外观-填充 */
    public final static String SHAPE_PROPERTY_FILL = "shape.fill";
    /** 外观-边线 */
    public final static String SHAPE_PROPERTY_STROKE = "shape.stroke";

    /** 圆角矩形 */
    public final static String RECTANGLE_PROPERTY_ARCW = "rectangle.arcw";
    /**
     * Companion of RECTANGLE_PROPERTY_ARCW under the rounded-rectangle heading; each has its own
     * key, so the two values are set and read independently.
     */
    public final static String RECTANGLE_PROPERTY_ARCH = "rectangle.arch";
    /**
     * Rectangle style key sharing the rectangle. prefix, which groups keys by the element kind
     * that uses them.
     */
    public final static String RECTANGLE_PROPERTY_3D = "rectangle.3d";
    /** 多段线-点 */
    public final static String POLYLINE_PROPERTY_POINTS = "polyline.points";
    /**
     * Matches the COMPLEXSHAPE_PROPERTY_SEGMENTS triple: there the base key holds the list, while
     * the _ADD and _SET keys name the events GComplexShape fires after changing it.
     */
    public final static String POLYLINE_PROPERTY_POINTS_ADD = "polyline.points.add";
    /** 多段线-修改点 */
    public final static String POLYLINE_PROPERTY_POINTS_SET = "polyline.points.set";

    /** 复合图形-点集 */
    public final static String COMPLEXSHAPE_PROPERTY_SEGMENTS = "complexshape.segments";
    /** 复合图形-是否闭合 */
    public final static String COMPLEXSHAPE_PROPERTY_CLOSED = "complexshape.closed";
    /** 复合图形-点加入事件 */
    public final static String COMPLEXSHAPE_PROPERTY_SEGMENTS_ADD = "complexshape.segments.add";
    /** 复合图形-修改事件 */
    public final static String COMPLEXSHAPE_PROPERTY_SEGMENTS_SET = "complexshape.segments.set";

    /** 弧线 */
    public final static String ARC_PROPERTY_TYPE = "arc.type";
    /**
     * Start and extent sit under separate keys beside ARC_PROPERTY_TYPE, all with the arc. prefix.
     */
    public final static String ARC_PROPERTY_START = "arc.start";
    public final static String ARC_PROPERTY_EXTENT = "arc.extent";

    /** 文本 */
    public final static String TEXT_PROPERTY_TEXTCONTEXT = "text.textcontext";
    /**
     * Alignment, font and color each get a key of their own under the text. prefix, alongside
     * TEXT_PROPERTY_TEXTCONTEXT.
     */
    public final static String TEXT_PROPERTY_ALIGN = "text.align";
    public final static String TEXT_PROPERTY_TEXTFONT = "text.textfont";
    public final static String TEXT_PROPERTY_TEXTCOLOR = "text.textcolor";
    /**
     * Fill and stroke visibility are separate keys, so either can be on without the other;
     * GButton.init calls setFillVisible and setStrokeVisible with true for each new button.
     */
    public final static String TEXT_PROPERTY_FILL_VISIBLE = "text.fill.visible";
    public final static String TEXT_PROPERTY_STROKE_VISIBLE = "text.stroke.visible";

    /** 组件 */
    public final static String COMPONENT_PROPERTY_JC = "component.jc";

    /** 图片 */
    public final static String IMAGE_PROPERTY_URL = "image.url";

    /** 数字的小数点后位数 */
    public final static String NUMBER_PROPERTY_DOTCOUNT = "number.dotcount";
    /** 数字的整数位 */
    public final static String NUMBER_PROPERTY_DIGIT = "number.digit";
    /** 是否是科学计数法显示 */
    public final static String NUMBER_PROPERTY_SCIENCE = "number.science";

    /** 数据点 */
    public final static String DASHPOINT_PROPERTY_POINTNAME = "dashpoint.pointname";
    /**
     * Field name is kept apart from DASHPOINT_PROPERTY_POINTNAME, and value and info follow, each
     * under its own dashpoint. key.
     */
    public final static String DASHPOINT_PROPERTY_POINTFIELDNAME = "dashpoint.pointfieldname";
    public final static String DASHPOINT_PROPERTY_VALUE = "dashpoint.value";
    public final static String DASHPOINT_PROPERTY_INFO = "dashpoint.info";
    /** 历史趋势点名 */
    public final static String DASHPOINT_PROPERTY_TREND_POINTNAMES = "dashpoint.trend.pointnames";

    /** 计算点表达式 */
    public final static String CALCPOINT_PROPERTY_EXPRESSION = "calcpoint.expression";
    /** 计算点表达式计算结果 */
    public final static String CALCPOINT_PROPERTY_EXPRESSIONRESULT = "calcpoint.expressionresult";

    /** 时间图元值 */
    public final static String TIME_PROPERTY_FORMAT = "time.format";
    /** 时间值 */
    public final static String TIME_PROPERTY_VALUE = "time.value";

    /** 数据图元=====柱状图 */
    public final static String BAR_VALUE = "bar.value";
    /**
     * High and low limits are stored apart from BAR_VALUE, each under its own bar. key.
     */
    public final static String BAR_HIGH_LIMIT = "bar.high.limit";
    public final static String BAR_LOW_LIMIT = "bar.low.limit";
    /**
     * The low side and the high side each have the same three keys, TYPE, POINTNAME and
     * POINTFIELD, under bar.low. and bar.high.; keep the two sets parallel when adding a key.
     */
    public final static String BAR_LOW_TYPE = "bar.low.type";
    public final static String BAR_LOW_POINTNAME = "bar.low.pointname";
    public final static String BAR_LOW_POINTFIELD = "bar.low.pointfield";
    public final static String BAR_HIGH_TYPE = "bar.high.type";
    public final static String BAR_HIGH_POINTNAME = "bar.high.pointname";
    public final static String BAR_HIGH_POINTFIELD = "bar.high.pointfield";
    /**
     * Two separate fills, one for the value portion and one for the back, so either can be set
     * without touching the other.
     */
    public final static String BAR_VALUE_FILL = "bar.value.fill";
    public final static String BAR_BACK_FILL = "bar.back.fill";
    /** 0-水平 1-垂直 */
    public final static String BAR_DIRECT = "bar.direct";
    /** 0-从下到上 ，1-从上到下 */
    public final static String BAR_DIRECTION = "bar.direction";

    /** 数据图元=====仪表 */
    public final static String DIALCHART_VALUE = "dialchart.value";
    /**
     * Dial limits mirror BAR_HIGH_LIMIT and BAR_LOW_LIMIT but use the dialchart. prefix, so bar
     * and dial values never share a key.
     */
    public final static String DIALCHART_HIGH_LIMIT = "dialchart.high.limit";
    public final static String DIALCHART_LOW_LIMIT = "dialchart.low.limit";
    public final static String DIALCHART_BACKGROUND_COLOR = "dialchart.background.color";
    public final static String DIALCHART_EU_TEXT = "dialchart.eu.text";
    public final static String DIALCHART_GRADUATION_FONT = "dialchart.graduation.font";
    /**
     * A different key from DIALCHART_NUMBER_DOTCOUNT below, whose own comment ties it to tick
     * labels; the two strings differ only by the number. segment.
     */
    public final static String DIALCHART_DOTCOUNT = "dialchart.dotcount";
    /** 刻度标签的小数点位数 */
    public final static String DIALCHART_NUMBER_DOTCOUNT="dialchart.number.dotcount";
    /** 仪表类型0:三角型，1:棒子型 */
    public final static String DIALCHART_TYPE = "dialchart.type";

    /** 实时趋势图属性 */
    public final static String CHART_PROPERTY_POINTN_LIST = "chart.point.list";
    /**
     * Realtime flags for the bar and pie charts keep their own chart prefixes, although they sit
     * under the trend heading.
     */
    public final static String BARCHART_PROPERTY_REALTIME = "barchart.point.realtime";
    public final static String PIECHART_PROPERTY_REALTIME = "piechart.point.realtime";



    /** 饼图 */
    public final static String PIECHART_PROPERTY_POINTN_LISTINFO = "piechart.point.listinfo";
    /**
     * The pie color list uses the pie. prefix rather than piechart., unlike most other pie keys
     * here.
     */
    public final static String PIE_PROPERTY_POINTNCOLOR_LIST = "pie.pointcolor.list";
    /**
     * The string here, not the constant name, is the key, so its spelling must stay exactly as
     * written for values stored under it to be found.
     */
    public final static String PIE_PROPERTY_HOLLOW_PERCENT = "pie.hollow.precent";
    /**
     * The constant name says location while the string says direction; lookups compare the string,
     * which stays distinct from PIECHART_DIRECTION's piechart.direction.
     */
    public final static String PIE_PROPERTY_LEGEND_LOCATION = "piechart.legend.direction";
    public final static String PIECHART_BACKGROUND_COLOR = "piechart.background.color";
    public final static String PIECHART_DIRECTION = "piechart.direction";
    public final static String PIECHART_GRADUATION_FONT = "piechart.graduation.font";
    /**
     * Type and style are two separate pie keys, matched by BARCHART_TYPE and BARCHART_STYLE on the
     * bar chart side.
     */
    public final static String PIECHART_TYPE = "piechart.type";
    public final static String PIECHART_STYLE = "piechart.style";

    /** 柱状图 */
    public final static String BARCHART_PROPERTY_POINTN_LISTINFO = "barchart.point.listinfo";
    /**
     * Bar chart keys parallel the pie chart ones (background color, direction, graduation font,
     * type and style), each under barchart., so neither chart's values overwrite the other's.
     */
    public final static String BARCHART_BACKGROUND_COLOR = "barchart.background.color";
    public final static String BARCHART_DIRECTION = "barchart.direction";
    public final static String BARCHART_HIGH_LIMIT = "barchart.high.limit";
    public final static String BARCHART_LOW_LIMIT = "barchart.low.limit";
    /**
     * A second high and low limit pair beside BARCHART_HIGH_LIMIT and BARCHART_LOW_LIMIT, each
     * stored under its own key.
     */
    public final static String BARCHART_SECOND_HIGH_LIMIT = "barchart.second.high.limit";
    public final static String BARCHART_SECOND_LOW_LIMIT = "barchart.second.low.limit";
    public final static String BARCHART_TYPE = "barchart.type";
    public final static String BARCHART_GRADUATION_FONT = "barchart.graduation.font";
    public final static String BARCHART_STYLE = "barchart.style";

    /** 数据表 */
    //cellinfo 
    public final static String GRID_COLUMN = "grid.column";
    /**
     * Row key, paired with GRID_COLUMN under the cellinfo note.
     */
    public final static String GRID_ROW = "grid.row";
    //边框
    public final static String GRID_LINESTROKE = "grid.linestroke";

    /** 趋势 */
    /** 类型 */
    public final static String TREND_PROPERTY_TYPE_OBJECT = "trend.typeobject";
    /** 字体 */
    public final static String TREND_PROPERTY_TEXTFONT = "trend.textfont";
    /** 留白,上下左侧 */
    public final static String TREND_PROPERTY_INNER_TOP_MARGIN = "trend.inner.top.margin";
    /**
     * Only top, bottom and left margins have keys; GConst defines no right inner margin.
     */
    public final static String TREND_PROPERTY_INNER_BOTTOM_MARGIN = "trend.inner.bottom.margin";
    public final static String TREND_PROPERTY_INNER_LEFT_MARGIN = "trend.inner.left.margin";
    /** 最小坐标轴刻度 */
    public final static String TREND_PROPERTY_TIME_AXIS_MIN_COUNT = "trend.axis.count";
    /** x轴方向线条个数 */
    public final static String TREND_PROPERTY_GRID_X_COUNT = "trend.grid.x.count";
    /** y轴方向线条个数 */
    public final static String TREND_PROPERTY_GRID_Y_COUNT = "trend.grid.y.count";
    /* 画格子线属性 */
    public final static String TREND_PROPERTY_GRID_STROKE = "trend.grid.stroke";
    /** 时间格式,显示的 */
    public final static String TREND_PROPERTY_TIME_FORMAT = "trend.time.format";
    /** 背景 */
    public final static String TREND_PROPERTY_COLOR_FILLGROUND = "trend.color.fillground";
    /** 绘制颜色 */
    public final static String TREND_PROPERTY_COLOR_INBORDER = "trend.color.inborder";
    /** 图例 */
    public final static String TREND_PROPERTY_LEGEND_LOCATION = "trend.legend.location";
    /**
     * Legend width and style join TREND_PROPERTY_LEGEND_LOCATION; the width key string uses mixed
     * case and must be matched as written.
     */
    public final static String TREND_PROPERTY_LEGEND_WIDTH = "trend.legend.singleWidth";
    public final static String TREND_PROPERTY_LEGEND_STYLE = "trend.legend.style";
    /** 最大最小值 */
    public final static String TREND_PROPERTY_SCALE_MIN_LEFT = "trend.scale.min.left";
    /**
     * The left and right axes each have a min and a max key, four in all.
     */
    public final static String TREND_PROPERTY_SCALE_MAX_LEFT = "trend.scale.max.left";
    public final static String TREND_PROPERTY_SCALE_MIN_RIGHT = "trend.scale.min.right";
    public final static String TREND_PROPERTY_SCALE_MAX_RIGHT = "trend.scale.max.right";

    /** 信息列表用,history realtime */
    public final static String TREND_PROPERTY_LIST_TRENDPOINTS = "trend.list.trendpoints";
    /**
     * Type, begin and end keys accompany TREND_PROPERTY_LIST_TRENDPOINTS for the information list.
     */
    public final static String TREND_PROPERTY_LIST_TYPE = "trend.list.type";
    public final static String TREND_PROPERTY_LIST_BEGIN = "trend.list.begin";
    public final static String TREND_PROPERTY_LIST_END = "trend.list.end";
    /** WEBVIEW */
    public final static String WEBVIEW_PROPERTY_URL = "webview.url";
    /** COMBOBOX */
    public final static String COMBOBOX_PROPERTY_ITEMS = "combobox.items";
    /**
     * GComboBox stores and reads its change script as a string under this key.
     */
    public final static String COMBOBOX_PROPERTY_CHANGE_SCRIPT = "combobox.change.script";
    /** CHECKBOX */
    public final static String CHECKBOX_PROPERTY_TEXT = "checkbox.text";
    /**
     * Read and written by GCheckBox.isSelected and setSelected.
     */
    public final static String CHECKBOX_PROPERTY_SELECT = "checkbox.select";
    /**
     * Kept distinct from COMBOBOX_PROPERTY_CHANGE_SCRIPT, so checkbox and combo box scripts never
     * share a key.
     */
    public final static String CHECKBOX_PROPERTY_CHANGE_SCRIPT = "checkbox.change.script";
    /** 文本框 */
    public final static String TEXTFIELD_PROPERTY_TEXT = "textfield.text";

    public final static String TREND_PROPERTY_TYPE = null;
}
