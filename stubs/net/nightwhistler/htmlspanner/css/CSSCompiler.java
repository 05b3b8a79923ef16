// Stand-in for the colour parser of the maker's HtmlSpanner fork (net.nightwhistler.htmlspanner, absent from the
// sources; only the members the box parser calls): a CSS colour (#rgb, #rrggbb, #aarrggbb, rgb(), a name) as an int.
package net.nightwhistler.htmlspanner.css;

import android.graphics.Color;

public final class CSSCompiler {
    private CSSCompiler() {
    }

    /** The colour, or null when the text is no colour. */
    public static Integer parseCSSColor(String color) {
        if (color == null) {
            return null;
        }
        String value = color.trim().toLowerCase();
        try {
            if (value.startsWith("#") && value.length() == 4) {
                StringBuilder sb = new StringBuilder("#");
                for (int i = 1; i < 4; i++) {
                    sb.append(value.charAt(i)).append(value.charAt(i));
                }
                value = sb.toString();
            }
            if (value.startsWith("rgb")) {
                String[] parts = value.substring(value.indexOf('(') + 1, value.indexOf(')')).split(",");
                int alpha = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
                return Color.argb(alpha, Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                        Integer.parseInt(parts[2].trim()));
            }
            return Color.parseColor(value);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
