/*
 * Builds one diagram for the class: a blue filled rectangle wrapped in a group that has a blink
 * condition. It then checks printing, preview and the colour manager against it. The print test
 * renders through DcsPrinter into an image and samples a pixel inside the imageable area. The
 * preview test paints the panel twice in a row and expects the two frames to differ at one pixel,
 * one of them red. That shows the blink changes between successive paints.
 */
package awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Vector;

import javax.swing.JDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The diagram prints on one page, the preview blinks a group with a blink condition, and
 * the colour manager copies the colour as #RRGGBB.
 */
public class PrintPreviewTest
{
	private static GBFrame frame;
	private static DCSDiagram diagram;

	@BeforeClass
	public static void start() throws Exception
	{
		frame = EditorFixture.start();
		diagram = EditorFixture.newDiagram(frame).getDiagram();
		// Covers the whole 8192 by 8192 diagram, so every point of the drawn area should be blue.
		DCSRect rect = new DCSRect(2007, 0, 0, 8192, 8192);
		rect.setBGColor(new DCSColor(Color.blue));
		rect.getFillMode().setStyle((byte)1);
		Vector v = new Vector();
		v.add(rect);
		DCSGroup group = new DCSGroup(2007, v);
		group.setIsBlinkCondition((byte)1, new DCSCondition("W3.AAA.AX111 AV>10"));
		diagram.addObject(group);
	}

	@AfterClass
	public static void stop() throws Exception
	{
		EditorFixture.stop();
	}

	@Test
	public void printsOnePage() throws Exception
	{
		BufferedImage page = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = page.createGraphics();
		PageFormat pf = new PageFormat();
		DcsPrinter printer = new DcsPrinter(diagram);
		// Page index 0 exists and index 1 does not, so the diagram fits on one page.
		assertEquals(Printable.PAGE_EXISTS, printer.print(g, pf, 0));
		assertEquals(Printable.NO_SUCH_PAGE, printer.print(g, pf, 1));
		// Samples 20 pixels inside the imageable origin of the default PageFormat, where the
		// rectangle is drawn.
		int x = (int)pf.getImageableX() + 20, y = (int)pf.getImageableY() + 20;
		assertEquals(Color.blue.getRGB(), page.getRGB(x, y));
	}

	@Test
	public void previewBlinksAndColourManagerCopies() throws Exception
	{
		EditorFixture.act(new PreviewAction(frame));
		final PreviewPanel panel = PreviewFrame.getPreviewFrame(diagram).getPreviewPanel();
		assertTrue(panel.isShowing());
		final BufferedImage[] shots = { new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB) };
		EditorFixture.edt(new Runnable() {
			public void run() {
				panel.setSize(200, 200);
				panel.paint(shots[0].createGraphics());
				panel.paint(shots[1].createGraphics());
			}
		});
		// Two consecutive paints must differ at (50, 50). Either one may be the red one, so the
		// test does not depend on which blink phase comes first.
		assertNotEquals(shots[0].getRGB(50, 50), shots[1].getRGB(50, 50));
		assertTrue(shots[0].getRGB(50, 50) == Color.red.getRGB() || shots[1].getRGB(50, 50) == Color.red.getRGB());

		EditorFixture.actLater(new ColorManagerAction(frame));
		JDialog colors = EditorFixture.dialog();
		// The hex digits are entered without #; the clipboard is then expected to hold them with a
		// # prefix.
		EditorFixture.set(colors, "RRGGBBTextField", "FF8000");
		EditorFixture.press(colors, "复制颜色");
		assertEquals("#FF8000", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}
}
