// Stand-in for the outside SVG reader library that the app called under several names
// (Svg/SvgDocument, SvgLoader, SvgScaledLoader, SvgColorLoader, SvgShapeParser, SvgParser).
package com.svg;

/** Thrown when a template file is not a readable SVG. */
public class SvgParseException extends RuntimeException {

    public SvgParseException(String message) {
        super(message);
    }

    public SvgParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
