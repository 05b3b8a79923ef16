/*
 * Declares the text a view offers to accessibility services, and its importance flag.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

/**
 * 视图的无障碍朗读内容
 */
public interface IVision {

    void setVisionContent(String content);

    String getVisionContent();

    void setVisionAccessibility(int importantForAccessibility);
}
