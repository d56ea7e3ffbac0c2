// Stand-in for the outside SVG reader library that the app called under several names
// (Svg/SvgDocument, SvgLoader, SvgScaledLoader, SvgColorLoader, SvgShapeParser, SvgParser).
package com.svg;

import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Reads the shapes (path, rect, polygon) of a small SVG asset. */
public final class SvgParser {

    /** Unscaled shapes; the picture shows them all filled in fillColor. */
    public static SvgDocument fromAsset(AssetManager assets, String path, int fillColor)
            throws IOException {
        return parse(assets, path, 1f, 1f, fillColor);
    }

    /** Shapes and picture size scaled by scaleX and scaleY; shapes filled black. */
    public static SvgDocument fromAsset(AssetManager assets, String path, float scaleX,
            float scaleY) throws IOException {
        return parse(assets, path, scaleX, scaleY, Color.BLACK);
    }

    private static SvgDocument parse(AssetManager assets, String file, float sx, float sy,
            int color) throws IOException {
        List<Path> shapes = new ArrayList<>();
        float w = -1, h = -1;
        float[] box = null;
        boolean root = true;
        try (InputStream in = assets.open(file)) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, null);
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                String tag = e == XmlPullParser.START_TAG ? p.getName() : "";
                if (root && tag.equals("svg")) {
                    root = false;
                    w = size(p.getAttributeValue(null, "width"));
                    h = size(p.getAttributeValue(null, "height"));
                    String vb = p.getAttributeValue(null, "viewBox");
                    if (vb != null) {
                        Num n = new Num(vb);
                        box = new float[] {n.next(), n.next(), n.next(), n.next()};
                        if (w <= 0) w = box[2];
                        if (h <= 0) h = box[3];
                    }
                } else if (tag.equals("path")) {
                    shapes.add(path(attr(p, "d")));
                } else if (tag.equals("polygon")) {
                    // Point pairs after a moveto are read as linetos.
                    shapes.add(path("M" + attr(p, "points") + "z"));
                } else if (tag.equals("rect")) {
                    String x = p.getAttributeValue(null, "x"), y = p.getAttributeValue(null, "y");
                    float l = x == null ? 0 : size(x), t = y == null ? 0 : size(y);
                    Path r = new Path();
                    r.addRect(l, t, l + size(attr(p, "width")), t + size(attr(p, "height")),
                            Path.Direction.CW);
                    shapes.add(r);
                }
            }
        } catch (XmlPullParserException ex) {
            throw new SvgParseException("Bad SVG " + file, ex);
        }
        if (w <= 0 || h <= 0) {
            throw new SvgParseException("No size: " + file);
        }
        // The viewBox maps onto the document size, then the caller's scale applies.
        Matrix m = new Matrix();
        m.setScale(sx, sy);
        if (box != null && box[2] > 0 && box[3] > 0) {
            m.preScale(w / box[2], h / box[3]);
            m.preTranslate(-box[0], -box[1]);
        }
        Picture picture = new Picture();
        Canvas c = picture.beginRecording(Math.round(w * sx), Math.round(h * sy));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        for (Path s : shapes) {
            s.transform(m);
            c.drawPath(s, paint);
        }
        picture.endRecording();
        return new SvgDocument(picture, shapes);
    }

    private static String attr(XmlPullParser p, String name) {
        String v = p.getAttributeValue(null, name);
        if (v == null) throw new SvgParseException("Missing " + name);
        return v;
    }

    // A length such as "600" or "600px"; -1 when absent or a percentage.
    private static float size(String v) {
        if (v == null || v.contains("%")) return -1;
        Num n = new Num(v.trim().replace("px", ""));
        float f = n.next();
        if (n.more()) throw new SvgParseException("Bad length: " + v);
        return f;
    }

    private static Path path(String d) {
        Path p = new Path();
        Num n = new Num(d);
        char cmd = 0, last = 0;
        float x = 0, y = 0, mx = 0, my = 0, cx = 0, cy = 0;
        while (n.more()) {
            char ch = d.charAt(n.pos);
            if (Character.isLetter(ch)) {
                cmd = ch;
                n.pos++;
            } else if (cmd == 0 || cmd == 'Z' || cmd == 'z') {
                throw new SvgParseException("No command in path: " + d);
            }
            char op = Character.toUpperCase(cmd);
            float ox = cmd == op ? 0 : x, oy = cmd == op ? 0 : y;
            switch (op) {
                case 'M':
                    mx = x = ox + n.next();
                    my = y = oy + n.next();
                    p.moveTo(x, y);
                    cmd = cmd == op ? 'L' : 'l'; // further pairs are lineto
                    break;
                case 'L':
                case 'H':
                case 'V':
                    if (op != 'V') x = ox + n.next();
                    if (op != 'H') y = oy + n.next();
                    p.lineTo(x, y);
                    break;
                case 'C':
                case 'S': {
                    // S reflects the previous C/S control point.
                    boolean after = last == 'C' || last == 'S';
                    float x1 = op == 'C' ? ox + n.next() : after ? 2 * x - cx : x;
                    float y1 = op == 'C' ? oy + n.next() : after ? 2 * y - cy : y;
                    cx = ox + n.next();
                    cy = oy + n.next();
                    x = ox + n.next();
                    y = oy + n.next();
                    p.cubicTo(x1, y1, cx, cy, x, y);
                    break;
                }
                case 'Q':
                case 'T': {
                    // T reflects the previous Q/T control point.
                    boolean after = last == 'Q' || last == 'T';
                    cx = op == 'Q' ? ox + n.next() : after ? 2 * x - cx : x;
                    cy = op == 'Q' ? oy + n.next() : after ? 2 * y - cy : y;
                    x = ox + n.next();
                    y = oy + n.next();
                    p.quadTo(cx, cy, x, y);
                    break;
                }
                case 'Z':
                    p.close();
                    x = mx;
                    y = my;
                    break;
                default:
                    throw new SvgParseException("Unknown path command " + cmd + " in: " + d);
            }
            last = op;
        }
        return p;
    }

    // Reads numbers such as "10-5", "1.5.5" or "2e-3", split by spaces or commas.
    private static final class Num {
        final String s;
        int pos;

        Num(String s) {
            this.s = s;
        }

        boolean more() {
            while (pos < s.length() && (s.charAt(pos) == ',' || s.charAt(pos) <= ' ')) pos++;
            return pos < s.length();
        }

        boolean at(int i, String chars) {
            return i < s.length() && chars.indexOf(s.charAt(i)) >= 0;
        }

        float next() {
            more();
            int start = pos;
            if (at(pos, "+-")) pos++;
            boolean digits = false, dot = false;
            for (; at(pos, "0123456789."); pos++) {
                if (s.charAt(pos) != '.') digits = true;
                else if (dot) break;
                else dot = true;
            }
            if (!digits) throw new SvgParseException("Bad number at " + start + " in: " + s);
            int e = pos + 1;
            if (at(pos, "eE") && (at(e, "0123456789") || at(e, "+-") && at(++e, "0123456789"))) {
                for (pos = e; at(pos, "0123456789"); pos++) {
                }
            }
            return Float.parseFloat(s.substring(start, pos));
        }
    }
}
