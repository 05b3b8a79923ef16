/*
 * Holds the parameters for one screen capture: a compression quality and the capture rectangle,
 * given as left and top start coordinates plus a width and a height. It is a plain mutable bean
 * with a no-argument constructor and one getter and setter per field. Every field starts at zero
 * until set. It is filled field by field and then handed whole to a screenshot method that reads
 * it.
 */
package com.nd.sdp.module.bridge.model;

import com.nd.sdp.imapp.fix.Hack;

public class JsScreenShotInfo {
    /** 图像压缩比 */
    private int quality;
    /** 截屏的左边始坐标 */
    private int screenshotX;
    /** 截屏的上边始坐标 */
    private int screenshotY;
    /** 截屏宽度 */
    private int screenshotWidth;
    /** 截屏高度 */
    private int screenshotHeight;

    public JsScreenShotInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getQuality() {
        return quality;
    }

    /**
     * No range check is made here, so the value is stored exactly as given.
     */
    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getScreenshotX() {
        return screenshotX;
    }

    public void setScreenshotX(int screenshotX) {
        this.screenshotX = screenshotX;
    }

    public int getScreenshotY() {
        return screenshotY;
    }

    public void setScreenshotY(int screenshotY) {
        this.screenshotY = screenshotY;
    }

    public int getScreenshotWidth() {
        return screenshotWidth;
    }

    public void setScreenshotWidth(int screenshotWidth) {
        this.screenshotWidth = screenshotWidth;
    }

    public int getScreenshotHeight() {
        return screenshotHeight;
    }

    public void setScreenshotHeight(int screenshotHeight) {
        this.screenshotHeight = screenshotHeight;
    }
}
