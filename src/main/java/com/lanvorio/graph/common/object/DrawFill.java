/*
 * Describes a shape fill as a type code (null, solid color, pattern or gradient), two colors and
 * the pattern and gradient settings. Each short constructor sets the type code that matches the
 * fields it fills in, and leaves the other fields at their defaults. The copy constructor copies
 * every field one by one. NULL_DRAWFILL is a single shared object with open setters, so changing
 * it changes it for everything that refers to it.
 */
package com.lanvorio.graph.common.object;

import java.awt.Color;
import java.io.Serializable;

/**
 * 图形填充
 */
public class DrawFill implements Serializable {

    /**
     * NULL_TYPE is a compile-time constant, so it already reads 0 here even though it is declared
     * further down.
     */
    public final static DrawFill NULL_DRAWFILL = new DrawFill(DrawFill.NULL_TYPE, Color.blue, Color.white, 0, 0, 0);

    public final static int NULL_TYPE = 0;
    public final static int COLOR_TYPE = 1;
    public final static int PATTERN_TYPE = 2;
    public final static int GRADIENT_TYPE = 3;

    private int type;
    private Color color = Color.blue;
    private Color color2 = Color.white;

    private int patternType;
    private int gradientType;
    private int gradientDriection;

    /**
     * Leaves type at 0 (NULL_TYPE), color at blue and color2 at white.
     */
    public DrawFill() {
    }

    public DrawFill(int type) {
        this.type = type;
    }

    public DrawFill(Color color) {
        this.color = color;
        this.type = COLOR_TYPE;
    }

    /**
     * Sets only the second color; color keeps its default of blue.
     */
    public DrawFill(Color color2, int patternType) {
        this.type = PATTERN_TYPE;
        this.color2 = color2;
        this.patternType = patternType;
    }

    /**
     * As with the pattern constructor, color stays blue and only color2 is replaced.
     */
    public DrawFill(Color color2, int gradientType, int gradientDriection) {
        this.type = GRADIENT_TYPE;
        this.color2 = color2;
        this.gradientType = gradientType;
        this.gradientDriection = gradientDriection;
    }

    public DrawFill(int type, Color color, Color color2, int patternType, int gradientType, int gradientDriection) {
        this.type = type;
        this.color = color;
        this.color2 = color2;
        this.patternType = patternType;
        this.gradientType = gradientType;
        this.gradientDriection = gradientDriection;
    }

    /**
     * Throws NullPointerException if fill is null; the two Color references are shared, which is
     * harmless because java.awt.Color is immutable.
     */
    public DrawFill(DrawFill fill) {
        this.type = fill.getType();
        this.color = fill.getColor();
        this.color2 = fill.getColor2();
        this.patternType = fill.getPatternType();
        this.gradientType = fill.getGradientType();
        this.gradientDriection = fill.getGradientDriection();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Color getColor2() {
        return color2;
    }

    public void setColor2(Color color2) {
        this.color2 = color2;
    }

    public int getPatternType() {
        return patternType;
    }

    public void setPatternType(int patternType) {
        this.patternType = patternType;
    }

    public int getGradientType() {
        return gradientType;
    }

    public void setGradientType(int gradientType) {
        this.gradientType = gradientType;
    }

    public int getGradientDriection() {
        return gradientDriection;
    }

    public void setGradientDriection(int gradientDriection) {
        this.gradientDriection = gradientDriection;
    }
}
