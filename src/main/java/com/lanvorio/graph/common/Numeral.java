/*
 * Draws seven-segment style characters as filled vector shapes. The constructor builds one
 * horizontal bar, then rotates and translates it into seven segment positions inside a 50 by 100
 * design cell, and also builds separate dot and colon shapes. getShape(char) joins the segments
 * lit for a character, getShape(char, int, int) scales the result to a target cell, and draw
 * places one cell per character from left to right. The segment array is static, so each new
 * instance rebuilds it in place and all instances share the latest one; a Numeral must be
 * constructed before any getShape call.
 */
package com.lanvorio.graph.common;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * 数字生成器
 */
class Numeral {
    /**
     * Segment order: 0 top, 1 upper left, 2 upper right, 3 lower left, 4 lower right, 5 middle, 6
     * bottom. The cases in getShape depend on these positions.
     */
    private static Shape[] numberShapes = null;

    private GeneralPath dot = null;
    private GeneralPath colon = null;



    public Numeral() {
        numberShapes = new Shape[7];

        Shape shape0 = new FluorescentBar().getShape();

        AffineTransform transform = new AffineTransform();

        numberShapes[0] = shape0;

        transform.setToRotation(Math.toRadians(90), 5, 5);

        // A 90 degree rotation about (5,5) maps (x, y) to (10 - y, x), so the bar spanning x
        // 5..45, y 0..10 becomes x 0..10, y 5..45. That is the upper-left segment, whose top tip
        // meets the top bar's left tip at (5,5).
        Shape shape1 = transform.createTransformedShape(numberShapes[0]);
        numberShapes[1] = shape1;

        // Shifting the upper-left segment 40 to the right gives the upper-right one, at x 40..50.
        transform.setToTranslation(40, 0);
        Shape shape2 = transform.createTransformedShape(shape1);
        numberShapes[2] = shape2;

        // This single downward shift of 40 is reused for segments 3 to 6, moving the two upper
        // verticals to the lower half and the top bar first to the middle (y 40..50) and then to
        // the bottom (y 80..90).
        transform.setToTranslation(0, 40);

        Shape shape3 = transform.createTransformedShape(numberShapes[1]);
        numberShapes[3] = shape3;

        Shape shape4 = transform.createTransformedShape(shape2);
        numberShapes[4] = shape4;

        Shape shape5 = transform.createTransformedShape(shape0);
        numberShapes[5] = shape5;

        Shape shape6 = transform.createTransformedShape(shape5);
        numberShapes[6] = shape6;

        // The dot is a 10 by 10 square at the bottom centre (x 20..30, y 80..90). The colon is two
        // squares at x 10..20 on rows 20..30 and 65..75. Neither is built from segments.
        dot = new GeneralPath();
        dot.append(new Rectangle(20, 80, 10, 10), false);

        colon = new GeneralPath();
        colon.append(new Rectangle(10, 20, 10, 10), false);
        colon.append(new Rectangle(10, 65, 10, 10), false);
    }

    public Shape getShape(char value) {
        GeneralPath rtn = new GeneralPath();

        // Characters without a case, such as a space or a letter, yield an empty path, so draw
        // still advances past them without painting anything; '#' lights all seven segments, just
        // like '8'.
        switch (value) {
            case '0':

                rtn.append(numberShapes[0], false);
                rtn.append(numberShapes[1], false);
                rtn.append(numberShapes[2], false);
                rtn.append(numberShapes[3], false);
                rtn.append(numberShapes[4], false);
                rtn.append(numberShapes[6], false);
                break;
            case '1':
                rtn.append(numberShapes[2], false);
                rtn.append(numberShapes[4], false);
                break;
            case '2':
                rtn.append(numberShapes[0], false);
                rtn.append(numberShapes[2], false);
                rtn.append(numberShapes[5], false);
                rtn.append(numberShapes[3], false);
                rtn.append(numberShapes[6], false);
                break;
            case '3':
                rtn.append(numberShapes[0], false);
                rtn.append(numberShapes[2], false);

                rtn.append(numberShapes[5], false);

                rtn.append(numberShapes[4], false);
                rtn.append(numberShapes[6], false);
                break;

            case '4':
                rtn.append(numberShapes[1], false);
                rtn.append(numberShapes[2], false);

                rtn.append(numberShapes[5], false);

                rtn.append(numberShapes[4], false);
                break;
            case '5':
                rtn.append(numberShapes[0], false);
                rtn.append(numberShapes[1], false);
                rtn.append(numberShapes[5], false);
                rtn.append(numberShapes[4], false);
                rtn.append(numberShapes[6], false);
                break;
            case '6':
                rtn.append(numberShapes[0], false);
                rtn.append(numberShapes[1], false);
                rtn.append(numberShapes[3], false);
                rtn.append(numberShapes[4], false);
                rtn.append(numberShapes[5], false);
                rtn.append(numberShapes[6], false);
                break;
            case '7':
                rtn.append(numberShapes[0], false);
                rtn.append(numberShapes[2], false);

                rtn.append(numberShapes[4], false);
                break;
            case '#':
            case '8':
                rtn.append(numberShapes[0], false);
                rtn.append(numberShapes[1], false);
                rtn.append(numberShapes[2], false);
                rtn.append(numberShapes[3], false);
                rtn.append(numberShapes[4], false);
                rtn.append(numberShapes[5], false);
                rtn.append(numberShapes[6], false);
                break;
            case '9':
                rtn.append(numberShapes[0], false);
                rtn.append(numberShapes[1], false);
                rtn.append(numberShapes[2], false);
                rtn.append(numberShapes[5], false);
                rtn.append(numberShapes[4], false);
                rtn.append(numberShapes[6], false);
                break;
            case '.':
                rtn.append(dot, false);
                break;
            case ':':
                rtn.append(colon, false);
                break;
            default:
        }
        return rtn;
    }

    public Shape getShape(char value, int cx, int cy) {
        AffineTransform transform = new AffineTransform();

        Shape shape = getShape(value);
        // The x scale is 90% of cx / 50, which leaves a gap between glyphs. With cx 20 and cy 40
        // the factors are 0.36 and 0.4, so the 50 wide, 90 tall design becomes 18 by 36 inside a
        // 20 by 40 cell.
        transform.setToScale(0.9f * cx / 50, 1.0f * cy / 100);
        return transform.createTransformedShape(shape);
    }

    public void draw(Graphics g, String text, int x, int y, int charWidth,
            int charHeight) {
        // g must be a Graphics2D, or the cast throws ClassCastException; the shapes are filled
        // with the context's current paint.
        Graphics2D g2d = (Graphics2D) g;
        AffineTransform transform = new AffineTransform();

        for (int i = 0, n = text.length(); i < n; i++) {
            // Cell i has its top-left corner at (x + i * charWidth, y). For example, with x 10 and
            // charWidth 20 the third character starts at x 50.
            transform.setToTranslation(x + i * charWidth, y);
            g2d.fill(transform
                    .createTransformedShape(getShape(text.charAt(i), charWidth,
                            charHeight)));
        }

        return;
    }

    /**
     * The horizontal segment is a hexagon 40 long and 10 thick. It runs from a tip at (5,5) to a
     * tip at (45,5), with flat edges at y 0 and y 10 between x 10 and 40. The left tip is the
     * pivot of the constructor's rotation, which is what lets the vertical segments meet the top
     * bar there.
     */
    private class FluorescentBar {
        private Shape bar = null;

        FluorescentBar() {
            GeneralPath shape = new GeneralPath();

            shape.moveTo(5, 5);
            shape.lineTo(10, 0);
            shape.lineTo(40, 0);

            shape.lineTo(45, 5);

            shape.lineTo(40, 10);
            shape.lineTo(10, 10);
            shape.closePath();

            bar = shape;
        }

        Shape getShape() {
            return bar;
        }
    }
}
