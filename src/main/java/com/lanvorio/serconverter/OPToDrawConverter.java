/*
 * Converts a binary diagram into drawing elements in a GDataContainer. converSer loads a
 * DCSDiagram from a path or stream, copies its background colour to the container, and then
 * resolve walks the diagram's objects through foreach. foreach dispatches on each object's type to
 * a Convert helper or to inline code. Each element gets view coordinates from CoordinateTransform,
 * styles and condition scripts from setFill and setStoke, show and mouse-event scripts from
 * setVisibleCondition, and its enclosing group before it is added to the container. Two public
 * static flags, shared by every call, control which out-of-range objects and unresolvable images
 * are dropped.
 */
package com.lanvorio.serconverter;

import awt.CalcPoint;
import awt.DCSArc;
import awt.DCSBar;
import awt.DCSButton;
import awt.DCSColor;
import awt.DCSCondition;
import awt.DCSConditionColor;
import awt.DCSConditionText;
import awt.DCSDasPoint;
import awt.DCSDiagram;
import awt.DCSEllipse;
import awt.DCSEvent;
import awt.DCSGrid;
import awt.DCSGroup;
import awt.DCSImage;
import awt.DCSLines;
import awt.DCSOLRect;
import awt.DCSObject;
import awt.DCSPolygon;
import awt.DCSRect;
import awt.DCSText;
import awt.DCSTime;
import awt.FillMode;
import awt.OLRect;
import awt.ShapeObject;
import awt.TextObject;

import com.lanvorio.ext.GBar;
import com.lanvorio.ext.GCalcPoint;
import com.lanvorio.ext.GDasPoint;
import com.lanvorio.ext.GTimeText;
import com.lanvorio.graph.AbstractGShape;
import com.lanvorio.graph.GArc;
import com.lanvorio.graph.GButton;
import com.lanvorio.graph.GDataContainer;
import com.lanvorio.graph.GEllipse;
import com.lanvorio.graph.GGrid;
import com.lanvorio.graph.GGroup;
import com.lanvorio.graph.GImage;
import com.lanvorio.graph.GPolyLine;
import com.lanvorio.graph.GPolygon;
import com.lanvorio.graph.GRectangle;
import com.lanvorio.graph.GText;
import com.lanvorio.graph.IGElement;
import com.lanvorio.graph.common.FontUtils;
import com.lanvorio.graph.common.ImageURLUtils;
import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graph.common.enums.EnumTypeUtils;
import com.lanvorio.graph.common.object.DrawFill;
import com.lanvorio.graph.common.object.DrawStroke;
import com.lanvorio.graph.common.object.Point;
import com.lanvorio.graph.common.object.PointNamesList;
import com.lanvorio.graph.common.object.RectBounds;
import com.pellevel.net.utils.ResourceUtils;
import com.lanvorio.graphobfyscated.ser.CalcExpressioner;
import pellevel.srd.common.util.CoordinateTransform;
import com.lanvorio.graphobfyscated.ser.FGColor;
import com.lanvorio.graphobfyscated.ser.Show;
import com.lanvorio.graphobfyscated.ser.TextCon;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * All members are static, so the two public flags below are process-wide: changing them affects
 * every later conversion.
 */
public class OPToDrawConverter {
	/**
	 * When true, foreach drops an object whose view x is greater than the view width or whose view
	 * y is greater than the view height. Lines, polygons, buttons and groups are never tested
	 * against this flag.
	 */
	public static Boolean DeleteOutOfRange = true;
	/**
	 * When true, an image that passed the range test is dropped if ImageURLUtils.getGraphImage
	 * returns null for its name.
	 */
	public static Boolean DeleteTheInvalidImages = true;

	/**
	 * The editor's image folder (ImagePath of config/gb.xml), where the image names of its
	 * diagrams are found, as the graph library's image prefix, which is relative to the class
	 * path root; "" (the root) when the editor's folder is unknown.
	 */
	public static String getEditorImagePrefix() {
		try {
			// Reads config/gb.xml relative to the working directory and takes the trimmed text of
			// its first ImagePath element. If there is no such element, item(0) is null and the
			// resulting exception is caught below.
			String imagePath = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("config/gb.xml"))
					.getElementsByTagName("ImagePath").item(0).getTextContent().trim();
			// The class path resource root as ResourceUtils resolves it for an empty name, made
			// absolute so that relativize can compare it with the image folder.
			Path root = Paths.get(ResourceUtils.getRelativeResourceRealPath("")).toAbsolutePath();
			// For example, a root of /app/classes and an image path of /app/classes/images give
			// "images". A folder outside the root gives leading ".." segments.
			return root.relativize(Paths.get(imagePath).toAbsolutePath()).toString();
		} catch (Exception e) {
			// Any failure, including a missing file, a missing element or paths that cannot be
			// relativized, falls back to the root prefix.
			return "";
		}
	}

	/**
	 * Reads the diagram at sfdPath, copies its background colour to gfd, converts every object
	 * into gfd, and returns the loaded diagram. openBinaryFile prints read errors instead of
	 * rethrowing them, so conversion still runs on whatever the diagram holds after a failed read.
	 */
	public static DCSDiagram converSer(GDataContainer gfd, String sfdPath) {
		DCSDiagram dd = new DCSDiagram();
		// Loading must come first, because getBGColor and resolve both read the state that dd.read
		// fills in.
		openBinaryFile(dd, sfdPath);
		Color bgColor = dd.getBGColor();
		gfd.getBackGround().setColor(bgColor);
		resolve(dd, gfd);

		return dd;
	}

	/**
	 * Same steps as the path overload. The given stream ends up closed, because openBinaryFile
	 * closes its DataInputStream wrapper.
	 */
	public static DCSDiagram converSer(GDataContainer gfd, InputStream is) {
		DCSDiagram dd = new DCSDiagram();
		openBinaryFile(dd, is);
		Color bgColor = dd.getBGColor();
		gfd.getBackGround().setColor(bgColor);
		resolve(dd, gfd);

		return dd;

	}

	private static void resolve(DCSDiagram dcsDiagram, GDataContainer gfdContainer) {
		// The diagram's own width and height form the view size. Every coordinate transform and
		// range test in the walk uses this value.
		Dimension viewSize = new Dimension(dcsDiagram.getWidth(), dcsDiagram.getHeight());
		gfdContainer.getBackGround().setMinSize(dcsDiagram.getWidth(), dcsDiagram.getHeight());
		// Top-level objects have no enclosing group, so null is passed. Nested groups pass their
		// GGroup through the recursion.
		foreach(gfdContainer, viewSize, dcsDiagram.getObjectLink(), null);
	}

	/**
	 * Elements are added in the order the objects appear, so container order follows file order.
	 * An object type that no case matches is skipped with no element created. The raw Vector's
	 * items are cast to DCSObject.
	 */
	private static void foreach(GDataContainer gfdContainer, Dimension viewSize, Vector dcsObjects, GGroup group) {
		for (Iterator iter = dcsObjects.iterator(); iter.hasNext();) {
			DCSObject object = (DCSObject) iter.next();
			switch (object.getType()) {
			case DCSLines.OBJECT_TYPE:
				ConvertLine(gfdContainer, viewSize, group, object);
				break;
			case DCSRect.OBJECT_TYPE:
				DCSRect rect = (DCSRect) object;
				// getShape already returns view coordinates, so no CoordinateTransform call is
				// needed here. The cast requires a Rectangle. The test is strictly greater-than:
				// with a view width of 800, x = 800 is kept and x = 820 is dropped.
				Rectangle shape = (Rectangle) rect.getShape(viewSize);
				if (DeleteOutOfRange == true && ((shape.x > viewSize.getWidth()) || shape.y > viewSize.getHeight())) {
				} else {
					ConvertRectangle(gfdContainer, group, rect, shape);
				}
				break;
			case DCSPolygon.OBJECT_TYPE:
				DCSPolygon polygon = (DCSPolygon) object;
				ConvertPolygon(gfdContainer, viewSize, group, polygon);
				break;
			case DCSEllipse.OBJECT_TYPE:
				DCSEllipse dcsEllipse = (DCSEllipse) object;
				// Ellipses and arcs keep only their integer bounding box. The converted elements
				// rebuild the curve from that box.
				Rectangle shape4 = ((Ellipse2D) dcsEllipse.getShape(viewSize)).getBounds();
				if (DeleteOutOfRange == true && ((shape4.x > viewSize.getWidth()) || (shape4.y > viewSize.getHeight()))) {
				} else {
					ConvertEllipse(gfdContainer, group, shape4, dcsEllipse);
				}
				break;
			case DCSArc.OBJECT_TYPE:
				DCSArc dcsArc = (DCSArc) object;
				Rectangle shape5 = ((Arc2D) dcsArc.getShape(viewSize)).getBounds();
				if (DeleteOutOfRange == true && ((shape5.x > viewSize.getWidth()) || (shape5.y > viewSize.getHeight()))) {
				} else {
					ConvertArc(gfdContainer, group, shape5, dcsArc);
				}
				break;
			case DCSText.OBJECT_TYPE:
				DCSText dcsText = (DCSText) object;
				// Text carries standard coordinates, so it is converted to view space before the
				// range test. The converted position is passed on to ConvertText.
				int textx = CoordinateTransform.X_StandardToView(viewSize, dcsText.getX());
				int texty = CoordinateTransform.Y_StandardToView(viewSize, dcsText.getY());
				if (DeleteOutOfRange == true && ((textx > viewSize.getWidth()) || (texty > viewSize.getHeight()))) {
				} else {
					ConvertText(dcsText, textx, texty, viewSize, group, gfdContainer);
				}
				break;
			case DCSDasPoint.OBJECT_TYPE:
				DCSDasPoint dcsDasPoint = (DCSDasPoint) object;
				int tempX = CoordinateTransform.X_StandardToView(viewSize, dcsDasPoint.getX());
				int tempY = CoordinateTransform.Y_StandardToView(viewSize, dcsDasPoint.getY());
				if (DeleteOutOfRange == true && ((tempX > viewSize.getWidth()) || (tempY > viewSize.getHeight()))) {
				} else {
					// A point with a non-blank display name becomes static text showing that name.
					// A null or blank name becomes a live point display.
					if ((null != dcsDasPoint.getDisplayName()) && !"".equals(dcsDasPoint.getDisplayName().trim())) {
						ConvertDasPoint4Text(gfdContainer, viewSize, group, tempX, tempY, dcsDasPoint);
					} else {
						ConvertDasPoint(gfdContainer, viewSize, group, tempX, tempY, dcsDasPoint);
					}
				}
				break;
			case DCSTime.OBJECT_TYPE:
				DCSTime dcsTime = (DCSTime) object;
				String timeformat = dcsTime.getFormat();
				int x = CoordinateTransform.X_StandardToView(viewSize, dcsTime.getX());
				int y = CoordinateTransform.Y_StandardToView(viewSize, dcsTime.getY());
				if (DeleteOutOfRange == true && ((x > viewSize.getWidth()) || (y > viewSize.getHeight()))) {
				} else {
					GTimeText gTimeText = new GTimeText();
					// The time text is placed with zero width and height, and no size is computed
					// for it. No show condition or event script is attached to it.
					gTimeText.setBounds(new RectBounds(x, y, 0, 0));
					gTimeText.setTextColor(dcsTime.getFGColor().getDefaultColor());
					byte fontType = dcsTime.getFontType();
					setFill(dcsTime, gTimeText);
					// setDigit receives true only when fontType is 2, and false for every other
					// value.
					gTimeText.setDigit(fontType == 2);
					// The format string is looked up in Trend_Time_Format. An unknown format gives
					// a negative index and falls back to index 4.
					int index = EnumTypeUtils.getEnumTypeIndex(EnumTypeUtils.Trend_Time_Format, timeformat);
					if (index < 0) {
						index = 4;
					}
					gTimeText.setTimeFormat(index);
					// The container link is set only inside a group. Top-level elements keep
					// whatever container GImage and the other element classes default to.
					if (group != null) {
						gTimeText.setContainer(group);
					}
					gfdContainer.addElement(gTimeText);
				}
				break;
			case DCSImage.OBJECT_TYPE:
				DCSImage dcsImage = (DCSImage) object;
				GImage gImage = new GImage();
				Rectangle imageBounds = (Rectangle) dcsImage.getShape(viewSize);
				// Bounds are set before the filters run. When a filter drops the image, gImage is
				// simply not added.
				gImage.setBounds(new RectBounds(imageBounds.x, imageBounds.y, imageBounds.width, imageBounds.height));
				if (DeleteOutOfRange == true && ((imageBounds.x > viewSize.getWidth()) || (imageBounds.y > viewSize.getHeight()))) {

				} else if (DeleteTheInvalidImages == true && ImageURLUtils.getGraphImage(dcsImage.getImageName()) == null) {

				} else {
					// The raw image name from the diagram is stored unchanged as the URL.
					gImage.setImageURL(dcsImage.getImageName());
					if (group != null) {
						gImage.setContainer(group);
					}
					setVisibleCondition(dcsImage, gImage);
					gfdContainer.addElement(gImage);
				}
				break;
			case DCSButton.OBJECT_TYPE:
				DCSButton dcsButton = (DCSButton) object;
				GButton gButton = new GButton();
				// Buttons skip the range test and are always added.
				Rectangle buttonBounds = (Rectangle) dcsButton.getShape(viewSize);
				gButton.setX(buttonBounds.x);
				gButton.setY(buttonBounds.y);
				gButton.setWidth(buttonBounds.width);
				gButton.setHeight(buttonBounds.height);
				gButton.setText(dcsButton.getText());
				gButton.setTextFont(dcsButton.getFont());
				if (group != null) {
					gButton.setContainer(group);
				}
				gButton.setTextColor(dcsButton.getFGColor().getDefaultColor());
				setVisibleCondition(dcsButton, gButton);
				gfdContainer.addElement(gButton);
				break;
			case DCSBar.OBJECT_TYPE:
				DCSBar dcsBar = (DCSBar) object;
				Rectangle barBounds = (Rectangle) dcsBar.getShape(viewSize);
				if (DeleteOutOfRange == true && ((barBounds.x > viewSize.getWidth()) || (barBounds.y > viewSize.getHeight()))) {
				} else {
					GBar gBar = new GBar();
					gBar.setX(barBounds.x);
					gBar.setY(barBounds.y);
					gBar.setWidth(barBounds.width);
					gBar.setHeight(barBounds.height);
					gBar.setDirect(dcsBar.getDirection());

					// A low type of 1 binds the lower limit to a point name and field. Any other
					// type stores the fixed low limit and leaves the low type unset. The high
					// limit below follows the same rule.
					if (dcsBar.getLowType() == 1) {
						gBar.setLowType(dcsBar.getLowType());
						gBar.setLowPointName(dcsBar.getLowName());
						gBar.setLowPointField(dcsBar.getLowFD());
					} else {
						gBar.setLowLimit(dcsBar.getLowLimit());
					}
					if (dcsBar.getHiType() == 1) {
						gBar.setHighType(dcsBar.getHiType());
						gBar.setHighPointName(dcsBar.getHiName());
						gBar.setHighPointField(dcsBar.getHiFD());
					} else {
						gBar.setHighLimit(dcsBar.getHighLimit());
					}

					gBar.setDasPointName(dcsBar.getPointName());
					Color valueColor = dcsBar.getFGColor().getDefaultColor();
					gBar.setValueFill(new DrawFill(valueColor)); //字段值颜色
					// The value colour serves both the value fill and a stroke of width 1 and
					// style 0.
					gBar.setDrawStroke(new DrawStroke(1, 0, valueColor));
					Color backColor = dcsBar.getBGColor().getDefaultColor();
					gBar.setBackFill(new DrawFill(backColor)); //背景
					if (group != null) {
						gBar.setContainer(group);
					}
					setVisibleCondition(dcsBar, gBar);
					gfdContainer.addElement(gBar);
				}
				break;
			case CalcPoint.OBJECT_TYPE:
				CalcPoint calcPoint = (CalcPoint) object;
				GCalcPoint gCalc = new GCalcPoint();
				// The position is set before the range test. A dropped calculated point is simply
				// not added.
				int gCalcX = CoordinateTransform.X_StandardToView(viewSize, calcPoint.getX());
				int gCalcY = CoordinateTransform.Y_StandardToView(viewSize, calcPoint.getY());
				gCalc.setX(gCalcX);
				gCalc.setY(gCalcY);
				if (DeleteOutOfRange == true && ((gCalcX > viewSize.getWidth()) || (gCalcY > viewSize.getHeight()))) {

				} else {
					gCalc.setTextFont(calcPoint.getFont());
					gCalc.setTextColor(calcPoint.getFGColor().getDefaultColor());
					gCalc.setDotCount(calcPoint.getDotNum());
					if (calcPoint.getFontType() == 2) {
						gCalc.setDigit(true);
					}

					// The point name is translated into an expression by CalcExpressioner.parse.
					// An empty name or an empty result leaves the expression unset.
					String orgin = calcPoint.getPointName();
					if (!StringUtils.isEmpty(orgin)) {
						String expre = CalcExpressioner.parse(orgin);
						if (!StringUtils.isEmpty(expre)) {
							gCalc.setExpression(expre);
						}
					}
					if (group != null) {
						gCalc.setContainer(group);
					}
					setVisibleCondition(calcPoint, gCalc);
					gfdContainer.addElement(gCalc);
				}
				break;
			case DCSGrid.OBJECT_TYPE:
				DCSGrid dcsGrid = (DCSGrid) object;
				Rectangle dcsGridLocal = (Rectangle) dcsGrid.getShape(viewSize);
				if (DeleteOutOfRange == true && ((dcsGridLocal.x > viewSize.getWidth()) || (dcsGridLocal.y > viewSize.getHeight()))) {

				} else {
					ConvertGrid(gfdContainer, group, dcsGridLocal, dcsGrid);
				}
				break;
			case OLRect.OBJECT_TYPE:
				OLRect dcosOLRect = (OLRect) object;
				GRectangle gridOLRect = new GRectangle();
				// For OLRect, getShape returns a RoundRectangle2D.Float. The int casts below
				// truncate toward zero, so 10.7 becomes 10.
				RoundRectangle2D.Float gOLRect = (RoundRectangle2D.Float) dcosOLRect.getShape(viewSize);
				if (DeleteOutOfRange == true && ((gOLRect.x > viewSize.getWidth()) || (gOLRect.y > viewSize.getHeight()))) {

				} else {
					gridOLRect.setX((int) gOLRect.x);
					gridOLRect.setY((int) gOLRect.y);
					gridOLRect.setWidth((int) gOLRect.width);
					gridOLRect.setHeight((int) gOLRect.height);
					gridOLRect.setArcw(gOLRect.arcwidth); //圆角矩形宽度
					gridOLRect.setArch(gOLRect.archeight);

					setFill(dcosOLRect, gridOLRect);
					setStoke(dcosOLRect, gridOLRect);

					if (group != null) {
						gridOLRect.setContainer(group);
					}
					setVisibleCondition(dcosOLRect, gridOLRect);
					gfdContainer.addElement(gridOLRect);
				}
				break;
			case DCSOLRect.OBJECT_TYPE:// 3d面板
				DCSOLRect dcsOLRect = (DCSOLRect) object;
				GRectangle g3DRect = new GRectangle();
				Rectangle dcsOLRect2 = (Rectangle) dcsOLRect.getShape(viewSize);
				if (DeleteOutOfRange == true && ((dcsOLRect2.x > viewSize.getWidth()) || (dcsOLRect2.y > viewSize.getHeight()))) {

				} else {
					g3DRect.setX(dcsOLRect2.x);
					g3DRect.setY(dcsOLRect2.y);
					g3DRect.setWidth(dcsOLRect2.width);
					g3DRect.setHeight(dcsOLRect2.height);
					// A true state becomes 1 and a false state becomes 2.
					g3DRect.set3D(dcsOLRect.getState() ? 1 : 2);
					g3DRect.putStyleValue("shape.fill", new DrawFill(dcsOLRect.getColor())); //几种形态颜色一样
					// The fill and the stroke share the panel's single colour. The stroke width is
					// 0.
					g3DRect.putStyleValue("shape.stroke", new DrawStroke(0, 0, dcsOLRect.getColor()));

					if (group != null) {
						g3DRect.setContainer(group);
					}
					setVisibleCondition(dcsOLRect, g3DRect);
					gfdContainer.addElement(g3DRect);
				}
				break;
			case DCSGroup.OBJECT_TYPE:
				DCSGroup dcsGroup = (DCSGroup) object;
				// The group is added to the container before its children are converted. Each
				// child then references this GGroup through setContainer rather than being stored
				// inside it. Nested groups repeat this pattern, one level per recursion.
				GGroup drawGroup = new GGroup();
				if (group != null) {
					drawGroup.setContainer(group);
				}
				setVisibleCondition(dcsGroup, drawGroup);
				gfdContainer.addElement(drawGroup);
				foreach(gfdContainer, viewSize, dcsGroup.getObjects(), drawGroup);
				break;
			}
		}
	}

	private static GGrid ConvertGrid(GDataContainer gfdContainer, GGroup group, Rectangle shape, DCSGrid dcsGrid) {
		// Geometry comes from the view rectangle. Column and row counts come from the X and Y grid
		// numbers, and the inner lines use the grid's own width, style and colour.
		GGrid gGrid = new GGrid();
		gGrid.setX(shape.x);
		gGrid.setY(shape.y);
		gGrid.setWidth(shape.width);
		gGrid.setHeight(shape.height);

		gGrid.setColumn(dcsGrid.getNumberOfXGrid());
		gGrid.setRow(dcsGrid.getNumberOfYGrid());
		gGrid.setGridLineStroke(new DrawStroke(dcsGrid.getLineWidthOfGrid(), dcsGrid.getLineStyleOfGrid(), dcsGrid.getGridColor()));

		//0 表示不填充
		if (dcsGrid.getOverstrike() == 0) {
			// An overstrike of 0 means no fill. Any other value fills with the background colour.
			gGrid.setDrawFill(DrawFill.NULL_DRAWFILL);
		} else {
			Color bgColor = dcsGrid.getBGColor();
			gGrid.setDrawFill(new DrawFill(bgColor));
		}
		// The frame stroke uses the frame width, style 0 and the foreground colour. No show
		// condition or event script is attached to the grid.
		gGrid.setDrawStroke(new DrawStroke(dcsGrid.getLineWidthOfFrame(), 0, dcsGrid.getFGColor()));

		if (group != null) {
			gGrid.setContainer(group);
		}
		gfdContainer.addElement(gGrid);
		return gGrid;
	}

	private static GDasPoint ConvertDasPoint(GDataContainer gfdContainer, Dimension viewSize, GGroup group, int tempX, int tempY, DCSDasPoint dcsDasPoint) {
		// Builds a live point display. Trend point names are copied into a new PointNamesList only
		// when the source list is non-null. Otherwise the element's trend names are left as
		// constructed.
		GDasPoint gDasPoint = new GDasPoint();
		gDasPoint.setDasPointName(dcsDasPoint.getPointName());
		PointNamesList pointNames = new PointNamesList();
		if (dcsDasPoint.getTrendPointNames() != null) {
			for (Object obj : dcsDasPoint.getTrendPointNames()) {
				pointNames.list.add(obj);
			}
			gDasPoint.setTrendPointNames(pointNames);
		}

		// Scientific display is only ever switched on here, never explicitly off.
		if (dcsDasPoint.isScience()) {
			gDasPoint.setScience(true);
		}
		setFill(dcsDasPoint, gDasPoint);
		Font dcsFont = dcsDasPoint.getFont();
		gDasPoint.setTextFont(dcsFont);
		gDasPoint.setTextColor(dcsDasPoint.getFGColor().getDefaultColor());

		gDasPoint.setDotCount(dcsDasPoint.getDotNum());
		byte fontType = dcsDasPoint.getFontType();
		if (fontType == 2) {
			gDasPoint.setDigit(true);
		}
		// For font type 0, the point lays itself out on a throwaway 100×100 image's Graphics, and
		// its measured bounds are converted to view units. For other types, the character width is
		// multiplied by the string length: a view char width of 8 and a length of 6 give a width
		// of 48.
		if (fontType == 0) {
			dcsDasPoint.createBounds(viewSize, new BufferedImage(100, 100, BufferedImage.TYPE_4BYTE_ABGR).getGraphics());
			Rectangle bds = dcsDasPoint.getBounds();
			int width = CoordinateTransform.X_StandardToView(viewSize, bds.width);
			int height = CoordinateTransform.Y_StandardToView(viewSize, bds.height);
			gDasPoint.setWidth(width);
			gDasPoint.setHeight(height);
		} else { // 按字符宽高和字符数计算尺寸
			int width = CoordinateTransform.X_StandardToView(viewSize, dcsDasPoint.getCharWidth());
			int height = CoordinateTransform.Y_StandardToView(viewSize, dcsDasPoint.getCharHeight());
			gDasPoint.setWidth(width * dcsDasPoint.getStrLen());
			gDasPoint.setHeight(height);
		}
		gDasPoint.setX(tempX);
		gDasPoint.setY(tempY);
		String fd = dcsDasPoint.getFD();
		// The field name is set only when the diagram supplies a non-empty one.
		if (!StringUtils.isEmpty(fd)) {
			gDasPoint.setDasPointFieldName(fd);
		}
		if (group != null) {
			gDasPoint.setContainer(group);
		}
		setVisibleCondition(dcsDasPoint, gDasPoint);
		gfdContainer.addElement(gDasPoint);
		return gDasPoint;
	}

	// 带显示名称的测点转换为静态文本
	private static GText ConvertDasPoint4Text(GDataContainer gfdContainer, Dimension viewSize, GGroup group, int tempX, int tempY, DCSDasPoint dcsDasPoint) {
		// Sized like ConvertDasPoint, but with no dot count, digit mode, science flag or field
		// name. Only the display name is shown, with the point's colour scripts and trend names.
		GText gText = new GText();

		String textname = dcsDasPoint.getDisplayName();
		gText.setText(textname);
		PointNamesList pointNames = new PointNamesList();
		if (dcsDasPoint.getTrendPointNames() != null) {
			for (Object obj : dcsDasPoint.getTrendPointNames()) {
				pointNames.list.add(obj);
			}
			gText.setTrendPointNames(pointNames);
		}

		setFill(dcsDasPoint, gText);
		Font dcsFont = dcsDasPoint.getFont();
		gText.setTextFont(dcsFont);
		gText.setTextColor(dcsDasPoint.getFGColor().getDefaultColor());

		byte fontType = dcsDasPoint.getFontType();
		// The size comes from the point's own metrics and string length, not from the length of
		// the display name shown.
		if (fontType == 0) {
			dcsDasPoint.createBounds(viewSize, new BufferedImage(100, 100, BufferedImage.TYPE_4BYTE_ABGR).getGraphics());
			Rectangle bds = dcsDasPoint.getBounds();
			int width = CoordinateTransform.X_StandardToView(viewSize, bds.width);
			int height = CoordinateTransform.Y_StandardToView(viewSize, bds.height);
			gText.setWidth(width);
			gText.setHeight(height);
		} else {
			int width = CoordinateTransform.X_StandardToView(viewSize, dcsDasPoint.getCharWidth());
			int height = CoordinateTransform.Y_StandardToView(viewSize, dcsDasPoint.getCharHeight());
			gText.setWidth(width * dcsDasPoint.getStrLen());
			gText.setHeight(height);
		}
		gText.setX(tempX);
		gText.setY(tempY);
		if (group != null) {
			gText.setContainer(group);
		}
		setVisibleCondition(dcsDasPoint, gText);
		gfdContainer.addElement(gText);
		return gText;
	}

	private static GText ConvertText(DCSText dcsText, int x, int y, Dimension viewSize, GGroup group, GDataContainer gfdContainer) {
		String text = dcsText.getText();
		GText gText = new GText();
		// These zero-size bounds are provisional. They are replaced below once the text's size is
		// known.
		gText.setBounds(new RectBounds(x, y, 0, 0));
		setFill(dcsText, gText);
		byte align = dcsText.getAlign();
		gText.setTextAlign(align != 0); // 0 horizion 1 vertical
		Font font = dcsText.getFont();

		// Each condition is paired with the dynamic text at the same index. The non-empty
		// fragments from TextCon.parseTextCondition are joined with nothing between them and then
		// appended as a single refresh script.
		DCSConditionText conditionText = dcsText.getConditionText();
		if (conditionText != null) {
			String[] dynText = conditionText.getDynText();
			DCSCondition[] cond = conditionText.getCond();
			StringBuffer sb = new StringBuffer();
			if ((cond != null) && (cond.length != 0)) {
				for (int i = 0; i < cond.length; ++i) {
					String textScript = TextCon.parseTextCondition(dcsText, cond[i], dynText[i]);
					if (!StringUtils.isEmpty(textScript)) {
						sb.append(textScript);
					}
				}
				String string = sb.toString();
				if (!StringUtils.isEmpty(string)) {
					gText.appendRefreshScript(string);
				}
			}
		}
		gText.setText(text);
		// Font type 1 is sized from the character metrics plus length / 2 extra units. For "ABCDE"
		// with a view char width of 10, the horizontal width is 10 × 5 + 2 = 52. Vertical text
		// uses the same extra on its height. Other font types are measured with
		// FontUtils.getTextBound in the given orientation.
		if (dcsText.getFontType() == 1) {
			int width = CoordinateTransform.X_StandardToView(viewSize, dcsText.getCharWidth());
			int height = CoordinateTransform.Y_StandardToView(viewSize, dcsText.getCharHeight());
			int length = text.length();
			int a = length / 2;
			if (align != 0) {//竖着显示
				gText.setBounds(new RectBounds(x, y, width, height * length + a));//包含空格宽
			} else {
				gText.setBounds(new RectBounds(x, y, width * length + a, height));//包含空格宽
			}
		} else {
			RectBounds bounds = FontUtils.getTextBound(text, font, align != 0);
			gText.setBounds(new RectBounds(x, y, bounds.getWidth(), bounds.getHeight()));
		}
		gText.setTextFont(font);
		gText.setTextColor(dcsText.getFGColor().getDefaultColor());
		if (group != null) {
			gText.setContainer(group);
		}
		setVisibleCondition(dcsText, gText);
		gfdContainer.addElement(gText);

		return gText;
	}

	private static GArc ConvertArc(GDataContainer gfdContainer, GGroup group, Rectangle shape, DCSArc dcsArc) {
		GArc gArc = new GArc();
		gArc.setX(shape.x);
		gArc.setY(shape.y);
		gArc.setWidth(shape.width);
		gArc.setHeight(shape.height);
		// The arc's start and extent angles and its arc type come straight from the diagram
		// values.
		gArc.setStart(dcsArc.getAngle1()); //弧线起始角度
		gArc.setExtent(dcsArc.getAngle2());//弧线范围角度
		gArc.setArcType(dcsArc.getArcStyle());//弧线类型
		// setFill and setStoke write separate style keys, so their order does not matter. Each may
		// also append its own refresh script.
		setFill(dcsArc, gArc);
		setStoke(dcsArc, gArc);

		if (group != null) {
			gArc.setContainer(group);
		}
		setVisibleCondition(dcsArc, gArc);
		gfdContainer.addElement(gArc);
		return gArc;
	}

	private static GEllipse ConvertEllipse(GDataContainer gfdContainer, GGroup group, Rectangle shape4, DCSEllipse dcsEllipse) {
		GEllipse gEllipse = new GEllipse();
		gEllipse.setX(shape4.x);
		gEllipse.setY(shape4.y);
		gEllipse.setWidth(shape4.width);
		gEllipse.setHeight(shape4.height);

		setFill(dcsEllipse, gEllipse);
		setStoke(dcsEllipse, gEllipse);
		if (group != null) {
			gEllipse.setContainer(group);
		}
		setVisibleCondition(dcsEllipse, gEllipse);
		gfdContainer.addElement(gEllipse);
		return gEllipse;
	}

	private static void ConvertPolygon(GDataContainer gfdContainer, Dimension viewSize, GGroup group, DCSPolygon dcsPolygon) {
		GPolygon gPolygon = new GPolygon();
		// The x array's length drives the loop. Each pair (px[i], py[i]) is converted to view
		// coordinates and added as a vertex in order.
		short[] px = dcsPolygon.getXpoints();
		short[] py = dcsPolygon.getYpoints();
		for (int i = 0; i < px.length; ++i) {
			int x = CoordinateTransform.X_StandardToView(viewSize, px[i]);
			int y = CoordinateTransform.Y_StandardToView(viewSize, py[i]);
			Point point = new Point(x, y);
			gPolygon.addPoint(point);
		}

		setStoke(dcsPolygon, gPolygon);
		setFill(dcsPolygon, gPolygon);

		if (group != null) {
			gPolygon.setContainer(group);
		}
		setVisibleCondition(dcsPolygon, gPolygon);
		gfdContainer.addElement(gPolygon);
	}

	private static void ConvertRectangle(GDataContainer gfdContainer, GGroup group, DCSRect dcsRect, Rectangle shape2) {
		GRectangle gRect = new GRectangle();
		gRect.setX(shape2.x);
		gRect.setY(shape2.y);
		gRect.setWidth(shape2.width);
		gRect.setHeight(shape2.height);

		setFill(dcsRect, gRect);
		setStoke(dcsRect, gRect);

		if (group != null) {
			gRect.setContainer(group);
		}
		setVisibleCondition(dcsRect, gRect);
		gfdContainer.addElement(gRect);
	}

	private static void ConvertLine(GDataContainer gfdContainer, Dimension viewSize, GGroup group, DCSObject object) {
		DCSLines dcsLine = (DCSLines) object;
		GPolyLine gLine = new GPolyLine();
		short[] xp = dcsLine.getXpoints();
		short[] yp = dcsLine.getYpoints();
		for (int i = 0; i < xp.length; ++i) {
			int x = CoordinateTransform.X_StandardToView(viewSize, xp[i]);
			int y = CoordinateTransform.Y_StandardToView(viewSize, yp[i]);
			Point point = new Point(x, y);
			gLine.addPoint(point);
		}

		// A polyline receives only a stroke. Its background colour and fill mode are never read.
		setStoke(dcsLine, gLine);
		if (group != null) {
			gLine.setContainer(group);
		}
		setVisibleCondition(dcsLine, gLine);
		gfdContainer.addElement(gLine);
	}

	private static void setVisibleCondition(DCSObject object, IGElement element) {
		// Show.getParseCondition turns the show condition into a script, which is appended only
		// when non-empty. This happens before the event check, so an empty event string still
		// keeps the show script.
		String showCondtionStr = Show.getParseCondition(object, object.getShowCondition());
		if (!StringUtils.isEmpty(showCondtionStr)) {
			element.appendRefreshScript(showCondtionStr);
		}
		DCSEvent event = object.getEvent();
		if (event != null) {
			byte type = event.getType();
			String string = event.getString();
			if (StringUtils.isEmpty(string)) {
				return;
			}

			String gfdName = string;
			// A ".ser" target is renamed to the converter's output extension. For example,
			// "main.ser" becomes "main" followed by Ser2XMLUIMain.getFileExtName().
			if (string.endsWith(".ser")) {
				gfdName = string.substring(0, string.length() - 4) + Ser2XMLUIMain.getFileExtName();
			}
			// Event type 3 becomes a changepage script and type 30 becomes an openurl script. Any
			// other type is only printed and gets no mouse script.
			if (3 == type) {
				element.putStyleValue("base.mouseevent.script", "changepage(\"" + gfdName + "\");");
			} else if (30 == type) {
				element.putStyleValue("base.mouseevent.script", "openurl(\"" + gfdName + "\");");
			} else {
				System.out.println("unsuppor event:" + type + "," + gfdName);
			}
		}
	}

	private static void setFill(TextObject textObject, GText gText) {
		// Foreground conditions are paired by index with dynamicColor and turned into fragments by
		// parseFontColorCondition. Non-empty fragments are joined with " else ", so fragments A,
		// empty and C give "A else C".
		DCSColor fgColor = textObject.getFGColor();
		DCSConditionColor conditionColor = fgColor.getConditionColor();
		if (conditionColor != null) {
			Color[] dynamicColor = conditionColor.getDynamicColor();
			DCSCondition[] cond = conditionColor.getCond();
			StringBuffer sb = new StringBuffer();
			if ((cond == null) || (cond.length == 0)) {
				cond = new DCSCondition[0];
			}
			for (int i = 0; i < cond.length; ++i) {
				String textScript = FGColor.parseFontColorCondition(textObject, cond[i], dynamicColor[i]);
				if (!StringUtils.isEmpty(textScript)) {
					if (sb.length() != 0) {
						sb.append(" else " + textScript);
					} else {
						sb.append(textScript);
					}
				}
			}
			String string = sb.toString();
			if (!StringUtils.isEmpty(string)) {
				gText.appendRefreshScript(string);
			}
		}
		// DCSText and DCSTime with an overstrike of 0 return here, with no background fill or
		// background script. Other text objects, such as DCSDasPoint, always continue on to the
		// background fill without setFillVisible being called.
		if (textObject instanceof DCSText) {
			if (((DCSText) textObject).getOverstrike() == 0) {
				return;
			}
			gText.setFillVisible(true);
		} else if (textObject instanceof DCSTime) {
			if (((DCSTime) textObject).getOverstrike() == 0) {
				return;
			}
			gText.setFillVisible(true);
		}
		DCSColor bgColor = textObject.getBGColor();
		// The default background colour is always written as the fill first. Background condition
		// fragments are then joined with " else " in the same way as the foreground ones, and an
		// empty condition array returns with no script.
		gText.putStyleValue("shape.fill", new DrawFill(bgColor.getDefaultColor()));
		conditionColor = bgColor.getConditionColor();
		if (conditionColor != null) {
			Color[] dynamicColor = conditionColor.getDynamicColor();
			DCSCondition[] cond = conditionColor.getCond();
			StringBuffer sb = new StringBuffer();
			if ((cond == null) || (cond.length == 0)) {
				return;
			}
			for (int i = 0; i < cond.length; ++i) {
				String textScript = FGColor.parseBGColorCondition(textObject, cond[i], dynamicColor[i]);
				if (!StringUtils.isEmpty(textScript)) {
					if (sb.length() != 0) {
						sb.append(" else " + textScript);
					} else {
						sb.append(textScript);
					}
				}
			}
			String string = sb.toString();
			if (!StringUtils.isEmpty(string)) {
				gText.appendRefreshScript(string);
			}
		}
	}

	private static void setFill(ShapeObject shapeObject, AbstractGShape gShape) {
		DCSColor bgColor = shapeObject.getBGColor();
		FillMode fillMode = shapeObject.getFillMode();
		// The fill combines the default background colour with the fill mode's style, second
		// colour, pattern, direction and morph.
		gShape.putStyleValue("shape.fill",
				new DrawFill(fillMode.getStyle(), bgColor.getDefaultColor(), fillMode.getColor(), fillMode.getPattern(), fillMode.getDirection(), fillMode.getMorph()));
		DCSConditionColor conditionColor = bgColor.getConditionColor();
		if (conditionColor != null) {
			Color[] dynamicColor = conditionColor.getDynamicColor();
			DCSCondition[] cond = conditionColor.getCond();
			StringBuffer sb = new StringBuffer();
			if ((cond == null) || (cond.length == 0)) {
				return;
			}
			for (int i = 0; i < cond.length; ++i) {
				String textScript = FGColor.parseBGColorCondition(shapeObject, cond[i], dynamicColor[i]);
				if (!StringUtils.isEmpty(textScript)) {
					// The first non-empty fragment is appended alone and later ones get an " else
					// " prefix, so the result is the same " else " join used by the other style
					// helpers.
					if (StringUtils.isEmpty(sb.toString())) {
						sb.append(textScript);
					} else if (i != 0) {
						sb.append(" else " + textScript);
					} else {
						sb.append(textScript);
					}
				}
			}
			String string = sb.toString();
			if (!StringUtils.isEmpty(string)) {
				gShape.appendRefreshScript(string);
			}
		}
	}

	private static void setStoke(ShapeObject shapeObject, AbstractGShape gShape) {
		byte lineStyle = shapeObject.getLineStyle();
		byte lineWidth = shapeObject.getLineWidth();
		DCSColor fgColor = shapeObject.getFGColor();
		// The stroke takes the shape's line width, line style and default foreground colour.
		// Foreground conditions then add a refresh script built by parseStrokeColorCondition and
		// joined with " else ".
		gShape.putStyleValue("shape.stroke", new DrawStroke(lineWidth, lineStyle, fgColor.getDefaultColor()));

		DCSConditionColor conditionColor = fgColor.getConditionColor();
		if (conditionColor != null) {
			Color[] dynamicColor = conditionColor.getDynamicColor();
			DCSCondition[] cond = conditionColor.getCond();
			StringBuffer sb = new StringBuffer();
			if ((cond == null) || (cond.length == 0)) {
				return;
			}
			for (int i = 0; i < cond.length; ++i) {
				String textScript = FGColor.parseStrokeColorCondition(shapeObject, cond[i], dynamicColor[i]);
				if (!StringUtils.isEmpty(textScript)) {
					if (sb.length() != 0) {
						sb.append(" else " + textScript);
					} else {
						sb.append(textScript);
					}
				}
			}
			String string = sb.toString();
			if (!StringUtils.isEmpty(string)) {
				gShape.appendRefreshScript(string);
			}
		}
	}

	private static void openBinaryFile(DCSDiagram dd, String fileName) {
		// try-with-resources closes the file. An IOException is printed and swallowed, leaving dd
		// with whatever it read before the failure.
		try (DataInputStream dis = new DataInputStream(new FileInputStream(fileName))) {
			dd.read(dis);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void openBinaryFile(DCSDiagram dd, InputStream fs) {
		// Closing the DataInputStream also closes the caller's stream, so it cannot be reused
		// afterwards.
		try (DataInputStream dis = new DataInputStream(fs)) {
			dd.read(dis);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
