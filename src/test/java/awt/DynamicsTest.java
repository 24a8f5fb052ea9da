/*
 * GUI test that groups two rectangles and sets each dynamic on the group through its dialog. The
 * dynamics are event, show condition, popup, blink, fill and sound. It saves the diagram with
 * SaveAction.saveBinaryFile, reads it into a fresh DCSDiagram and checks every setting on the read
 * group. The dialogs are modal, so each is opened with actLater and found by polling before its
 * fields are set and a button pressed.
 */
package awt;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Point;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Event, show condition, popup, blink, fill dynamic and sound alert set through their
 * dialogs are stored on the object and survive a save.
 */
public class DynamicsTest
{
	/**
	 * A fresh folder for each test, removed by JUnit afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static GBFrame frame;
	private static DiagramPanel panel;

	@BeforeClass
	public static void start() throws Exception
	{
		frame = EditorFixture.start();
		panel = EditorFixture.newDiagram(frame);
	}

	@AfterClass
	public static void stop() throws Exception
	{
		EditorFixture.stop();
	}

	private static JDialog open(java.awt.event.ActionListener action) throws Exception
	{
		EditorFixture.actLater(action);
		return EditorFixture.dialog();
	}

	@Test
	public void dynamicsAreStoredAndSaved() throws Exception
	{
		// Draws two 70x60 rectangles, at x 20 and x 120.
		for (int i = 0; i < 2; i++) {
			EditorFixture.act(new DrawAction(frame, DrawHandle.RECTANGLE));
			EditorFixture.drag(panel, new Point(20 + 100 * i, 20), new Point(90 + 100 * i, 80));
		}
		// A drag around both rectangles selects them, so GroupAction turns them into one group at
		// index 0.
		EditorFixture.drag(panel, new Point(5, 5), new Point(300, 200));
		EditorFixture.act(new GroupAction(frame));
		DCSGroup group = (DCSGroup)panel.getDiagram().getObjectLink().elementAt(0);

		// EventAction gets only the frame; the event is read back from the group, the current
		// selection.
		JDialog d = open(new EventAction(frame));
		final JComboBox type = (JComboBox)EditorFixture.field(d, "typeCBX");
		// A combo box is changed on the event thread. Index 3 is read back as event type 3.
		EditorFixture.edt(new Runnable() {
			public void run() {
				type.setSelectedIndex(3);
			}
		});
		EditorFixture.set(d, "txtField", "page2.ser");
		EditorFixture.press(d, "确定");

		d = open(new ShowDynamicAction(frame, group));
		EditorFixture.set(d, "textArea", "W3.TREND.NO2LINE DV=1");
		// These condition dialogs confirm with "Ok"; the others use "确定".
		EditorFixture.press(d, "Ok");

		d = open(new PopupWindowAction(frame, group));
		EditorFixture.set(d, "textArea", "W3.AAA.AX111 AV>90");
		EditorFixture.set(d, "txtField", "popup.ser");
		EditorFixture.press(d, "Ok");

		d = open(new BlinkDynamicAction(frame, group));
		EditorFixture.set(d, "textArea", "W3.AAA.AX111 AV>80");
		EditorFixture.set(d, "colorText", "#FF00FF");
		EditorFixture.press(d, "Ok");

		d = open(new FillDynamicAction(frame, group));
		// "增加" opens a nested modal point dialog, so it is pressed without waiting, and dialog(d)
		// finds the window other than d.
		EditorFixture.pressLater(d, "增加");
		JDialog point = EditorFixture.dialog(d);
		EditorFixture.set(point, "pnField", "W3.AAA.AX111");
		EditorFixture.press(point, "确定");
		EditorFixture.set(d, "hlField", "250");
		EditorFixture.press(d, "确定");
		// a point edited, then Cancel: the dynamic keeps its point
		d = open(new FillDynamicAction(frame, group));
		EditorFixture.select(d, "pointList", 0);
		EditorFixture.pressLater(d, "修改");
		point = EditorFixture.dialog(d);
		EditorFixture.set(point, "pnField", "W3.AAA.AX112");
		EditorFixture.press(point, "确定");
		// Cancel must drop the edit, so the saved fill point is still AX111.
		EditorFixture.press(d, "取消");

		d = open(new SoundPlayerAction(frame, group));
		EditorFixture.set(d, "textArea", "W3.AAA.AX111 HL>100");
		EditorFixture.set(d, "txtField", "alarm.wav");
		EditorFixture.press(d, "Ok");

		File f = tmp.newFile("dyn.ser");
		// saveBinaryFile must return 0 for a good save.
		assertEquals(0, SaveAction.saveBinaryFile(f.getPath(), panel.getDiagram()));
		DCSDiagram back = new DCSDiagram();
		back.read(new java.io.DataInputStream(new java.io.FileInputStream(f)));
		DCSGroup g = (DCSGroup)back.getObjectLink().elementAt(0);
		assertEquals(3, g.getEvent().getType());
		assertEquals("page2.ser", g.getEvent().getString());
		assertEquals("W3.TREND.NO2LINE DV=1", g.getShowCondition().toString());
		assertEquals("W3.AAA.AX111 AV>90", g.getPopupWindowCondition().toString());
		assertEquals("W3.AAA.AX111 AV>80", g.getIsBlinkCondition().toString());
		// "#FF00FF" is 255,0,255, the same as Color.magenta.
		assertEquals(Color.magenta, g.getBlinkColor().getColor());
		assertEquals("W3.AAA.AX111", ((FillPoint)g.getFillDynamic().getPoints().elementAt(0)).getName());
		// The "250" typed into hlField becomes the fill high limit, 250f.
		assertEquals(250f, g.getFillDynamic().getHiLimit(), 0f);
		assertEquals("alarm.wav", g.getVoiceAlerts().getSoundFilePath());
		assertEquals("W3.AAA.AX111 HL>100", g.getVoiceAlerts().getIsSoundPlayerCondition().toString());
	}
}
