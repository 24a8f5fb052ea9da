/*
 * Lets the user select, drag and edit the text of the tips held by the panel's CanvasTrend. A
 * press hit-tests the tips, marks the first hit as selected, records the grab offset in xx and yy,
 * and moves that tip to the front of the list. Later drags use that offset to move the selected
 * tip, so mousePressed must run before mouseDragged. A double click opens a dialog that rewrites
 * the tip's lines and recomputes its width. setJpanelTrend must be called before any press, drag
 * or click, since those handlers reach the canvas through jpanelTrend.
 */
package com.pellevel.trend.UI.tip;

import com.pellevel.trend.JPanelTrend;
import com.pellevel.trend.canvas.CanvasTrend;
import com.pellevel.trend.util.ConfigXml;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DrawTip implements MouseMotionListener, MouseListener
{
	private static ResourceBundle rb = ResourceBundle.getBundle(DrawTip.class.getName());
	/**
	 * Set by isPressedIn on a hit and cleared on release or after an edit; the per-tip selection
	 * is kept in TrendTip.isSelected instead.
	 */
	public boolean isSelected = false;
	/**
	 * Offset from the tip's top-left corner to the press point, kept so a drag moves the tip
	 * without it jumping to the cursor.
	 */
	private int xx;
	private int yy;
	private JPanelTrend jpanelTrend;
	/**
	 * Lower bound for a tip's width after editing, equal to the TrendTip default width.
	 */
	private final int tipFixedWidth = 80;
	
	public void tipSizeChanged()
	{
		Vector<TrendTip> trendTipsS = jpanelTrend.canvasTrend.getTrendTips();
		CanvasTrend canvasTrend = jpanelTrend.canvasTrend;
		for(int i = 0; i < trendTipsS.size(); i++)
		{
			TrendTip trendTip = trendTipsS.get(i);
			// Rescales each tip's position about the point (30, 18) by the canvas zoom factors;
			// e.g. tipX 130 with xModulus 1.5 becomes (130-30)*1.5+30 = 180.
			trendTip.tipX = (int)Math.round((trendTip.tipX-30)* canvasTrend.xModulus + 30);
			trendTip.tipY = (int)Math.round((trendTip.tipY-18)* canvasTrend.yModulus + 18);
		}
	}
	public void mouseDragged(MouseEvent e)
	{
		Vector<TrendTip> trendTipsD = jpanelTrend.canvasTrend.getTrendTips();
		TrendTip t = null;
		for (int i = 0; i < trendTipsD.size(); i++)
		{
			t = trendTipsD.get(i);
			// Only the first selected tip moves; mousePressed leaves at most one tip selected.
			if (!t.isSelected) continue;
			// When the pointer leaves the canvas, only one edge is clamped per event and the tip
			// is not otherwise moved; the bottom clamp also subtracts the extra height of
			// multi-line tips.
			if (e.getX() > jpanelTrend.canvasTrend.getWidth())
				t.tipX = jpanelTrend.canvasTrend.getWidth() - t.tipWidth;
			else if (e.getY() > jpanelTrend.canvasTrend.getHeight())
				t.tipY = jpanelTrend.canvasTrend.getHeight() - t.tipHeight - t.addHeight * (t.contents.length-1);
			else if (e.getX() <= 0)
				t.tipX = 0;
			else if (e.getY() <= 0)
				t.tipY = 0;
			else
			{
				t.tipX = e.getX() - xx;
				t.tipY = e.getY() - yy;
			}
			break;
		}
		repaint();
	}
	
	public void mouseClicked(MouseEvent e)
	{
		Vector<TrendTip> trendTips = jpanelTrend.canvasTrend.trendTips;
		for (int i = 0; i < trendTips.size(); i++)
		{
			// Only a double click inside a tip edits it, and the loop stops at the first matching
			// tip.
			if (e.getClickCount() == 2 && isPressedIn(e, trendTips.get(i)))
			{
				JTextArea textArea = new JTextArea(4, 20);
				// A multi-line tip is shown one line per row; a single-line tip shows tipContent.
				if(trendTips.get(i).contents != null && trendTips.get(i).contents.length > 1)
				{
					String showString = "";
					for(int k = 0; k < trendTips.get(i).contents.length; k++)
					{
						showString += trendTips.get(i).contents[k] + "\n";
					}
					textArea.setText(showString);
				}else if(trendTips.get(i).tipContent != null)
				{
					textArea.setText(trendTips.get(i).tipContent);
				}
				Object[] message = { null, new JScrollPane(textArea) };
				JOptionPane jp = new JOptionPane(message, JOptionPane.PLAIN_MESSAGE);
				JDialog dialog = jp.createDialog(null, rb.getString("msgTitle"));
				// The dialog from createDialog is modal, so the text is read only after the user
				// closes it.
				dialog.show();
				String result = textArea.getText();
				String[] results = result.split("\n");
				// Empty text is rejected with an error, and the tip keeps its old content and
				// width.
				if (result.equalsIgnoreCase(""))
				{
					JOptionPane.showMessageDialog(null, rb.getString("msgPrompt"), rb.getString("msgTitle"),
							JOptionPane.ERROR_MESSAGE);
					isSelected = false;
					return;
				}
				
				if(results != null && results.length > 0){
					trendTips.get(i).contents = results;
				}
				trendTips.get(i).tipContent = result;
				// Width comes from the whole text for one line, or from the widest split line when
				// there are several, and is never below tipFixedWidth; e.g. lines measuring 40 and
				// 72 give 45 and 77, so 77 is returned and raised to 80.
				int last = 0;
				if(result != null){
					last = getStringMaxLength(new String[]{result});
				}
				if(results != null && results.length > 1){
					last = getStringMaxLength(results);
				}
				if(last < tipFixedWidth){
					last = tipFixedWidth;
				}
				trendTips.get(i).tipWidth = last;
				
				isSelected = false;
				break;
			}
		}
		repaint();
	}
	
	/**
	 * Measures each string with the font resolved from the system property Monospaced, falling
	 * back to ConfigXml.arialFont, adds 5 pixels, and returns the largest result after sorting;
	 * the array must not be empty.
	 */
	public int getStringMaxLength(String[] value){
		Font labelF1 = Font.getFont("Monospaced", ConfigXml.arialFont);
		FontMetrics fm2 = new FontMetrics(labelF1){};
		
		Rectangle2D rec = null;
		int[] temp = new int[value.length];
		for(int i = 0; i < value.length; i++){
			rec=fm2.getStringBounds(value[i],null);
			temp[i] = (int)rec.getWidth() + 5;
		}
		Arrays.sort(temp);
		return temp[value.length-1];
	}

	public void mousePressed(MouseEvent e)
	{
		Vector<TrendTip> trendTipsP = jpanelTrend.canvasTrend.trendTips;
		// Clears every tip's selection first, so at most one tip stays selected after the press.
		for (int i = 0; i < trendTipsP.size(); i++)
			trendTipsP.get(i).isSelected = false;

		TrendTip t = null;
		for (int i = 0; i < trendTipsP.size(); i++)
		{
			t = trendTipsP.get(i);
			if (!isPressedIn(e, t)) continue;
			trendTipsP.get(i).isSelected = true;
			xx = e.getX() - trendTipsP.get(i).tipX;
			yy = e.getY() - trendTipsP.get(i).tipY;
			// Moving the hit tip to index 0 makes it the first one found by later hit tests and
			// drags.
			trendTipsP.remove(i);
			trendTipsP.add(0, t);
			break;
		}
		jpanelTrend.canvasTrend.setTrendTips(trendTipsP);
	}

	public boolean isPressedIn(MouseEvent e, TrendTip trendTip)
	{
		// Strict bounds test against the tip's box, whose height grows by addHeight for each line
		// beyond the first; a hit also sets this listener's isSelected.
		if (e.getX() < trendTip.tipWidth + trendTip.tipX && e.getX() > trendTip.tipX
				&& e.getY() < trendTip.tipHeight + trendTip.tipY + trendTip.addHeight * (trendTip.contents.length - 1)
				&& e.getY() > trendTip.tipY)
		{
			isSelected = true;
			return true;
		}
		return false;
	}

	public void mouseReleased(MouseEvent e)
	{
		isSelected = false;
	}
	
	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{	
	}

	public void mouseMoved(MouseEvent e)
	{
	}
	
	
	public void repaint()
	{
		jpanelTrend.canvasTrend.repaint();
	}
	public JPanelTrend getJpanelTrend()
	{
		return jpanelTrend;
	}
	public void setJpanelTrend(JPanelTrend jpanelTrend)
	{
		this.jpanelTrend = jpanelTrend;
	}
	
}
