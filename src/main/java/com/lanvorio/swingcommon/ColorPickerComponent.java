/*
 * A color editor pairs a palette combo box with a button that opens a JColorChooser dialog. Both
 * feed setValue, which stores the color, syncs the combo selection and notifies the optional
 * Handler only when the value really changes. A null dialog result, as on cancel, is ignored.
 */
package com.lanvorio.swingcommon;

import com.lanvorio.graph.common.object.Handler;
import com.lanvorio.graph.i18n.Core18NTranslator;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;

public class ColorPickerComponent extends JComponent
{
	private JButton colorbutton;
	private ColorComboBox colorBox;
	/**
	 * Replaced in the constructor by the given color or by the combo's initial selection.
	 */
	private Color value = Color.WHITE;

	public ColorPickerComponent(Color color)
	{
		this(color, 8, null);
	}

	public ColorPickerComponent(Color color, int w, final Handler handler)
	{
		super();
		colorbutton = new JButton("..");
		colorBox = new ColorComboBox(color);
		// columns: fill, preferred; one filling row
		setLayout(new TableLayoutEx(new double[]
		{	-1.0, -2.0 },
				new double[]
				{ -1.0 }, 2, 2));
		add(colorBox, "0,0");
		add(colorbutton, "1,0");
		// With no color, value takes the combo's preselected first entry. Construction passes no
		// handler, so it never notifies.
		if (color == null)
		{
			value = (Color) colorBox.getSelectedItem();
		} else
		{
			setValue(color);
		}

		// A selection change fires for both the old and the new item, but the repeat finds an
		// equal value and does nothing.
		colorBox.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				Color color = (Color) colorBox.getSelectedItem();
				setValue(color, handler);
			}
		});

		colorbutton.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				Color color = ColorPickerComponent.this.getValueFromPicker(getValue());
				setValue(color, handler);
			}
		});
	}

	public Color getValue()
	{
		return value;
	}

	public void setValue(Color color)
	{
		setValue(color, null);
	}

	public void setValue(Color color, Handler handler)
	{
		if (color != null && !color.equals(value))
		{
			this.value = color;
			// A dialog color outside the palette leaves the combo selection unchanged while value
			// holds the new color.
			colorBox.setSelectedColor(color);
			if (handler != null)
			{
				handler.handle(color);
			}
		}
	}

	public Color getValueFromPicker(Color initColor)
	{
		return JColorChooser.showDialog(this, Core18NTranslator.getString("sheet.editor.color"), initColor);
	}
}
