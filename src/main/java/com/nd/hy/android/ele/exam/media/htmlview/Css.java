package com.nd.hy.android.ele.exam.media.htmlview;

/**
 * One declaration of a style: its property and value (color:red).
 */
public class Css {

    private String property;
    private String value;

    public Css(String property, String value) {
        this.property = property;
        this.value = value;
    }

    public String getProperty() {
        return property;
    }

    public String getValue() {
        return value;
    }
}
