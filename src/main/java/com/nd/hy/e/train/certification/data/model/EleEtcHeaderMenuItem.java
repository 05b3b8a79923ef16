package com.nd.hy.e.train.certification.data.model;

/**
 * One entry of the train page's header menu: its icon, its text and the type its click reports.
 */
public class EleEtcHeaderMenuItem {

    private final int drawableId;
    private final String text;
    private final int type;

    public EleEtcHeaderMenuItem(int drawableId, String text, int type) {
        this.drawableId = drawableId;
        this.text = text;
        this.type = type;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
