// Stand-in for the outside SVG reader library that the app called under several names
// (Svg/SvgDocument, SvgLoader, SvgScaledLoader, SvgColorLoader, SvgShapeParser, SvgParser).
package com.svg;

import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import java.util.List;

/** The result of one read: the filled picture and one path per shape. */
public class SvgDocument {
    private final Picture picture;
    private final List<Path> shapes;

    SvgDocument(Picture picture, List<Path> shapes) {
        this.picture = picture;
        this.shapes = shapes;
    }

    public Picture getPicture() {
        return picture;
    }

    public PictureDrawable getDrawable() {
        return new PictureDrawable(picture);
    }

    /** The shapes in document order, already scaled. */
    public List<Path> getShapes() {
        return shapes;
    }
}
