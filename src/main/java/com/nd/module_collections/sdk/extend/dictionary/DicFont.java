package com.nd.module_collections.sdk.extend.dictionary;

import android.graphics.Typeface;

/**
 * A dictionary font: its name, the path of its file and the loaded typeface.
 */
public class DicFont {
    private String name;
    private String path;
    private Typeface font;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Typeface getFont() {
        return font;
    }

    public void setFont(Typeface font) {
        this.font = font;
    }
}
