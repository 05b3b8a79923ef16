/*
 * Keeps praise privilege state in static fields shared across the app: the enabled flag, the
 * configured picture names and the drawables for the next effect. The three interfaces describe
 * callbacks for count changes and praise effects, but the class itself does not call them.
 */
package com.nd.android.weiboui.business;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞特权：配置的点赞图片（"praiseImageGroup"）和点赞动画用的图片。特权要由特权服务授予，
 * 这里不授予：getPrivilegeConfig 只清掉上一位用户的状态，isPrivilegeEnable 在授予前为 false。
 */
public final class PrivilegeManager {

    /** 点赞动画可用的图片（组件配置） */
    public static final List<String> praisePicList = new ArrayList<>();

    private static final List<Drawable> sDrawables = new ArrayList<>();
    private static boolean sPrivilegeEnable = false;

    private PrivilegeManager() {
    }

    /** 赞数变化（连赞时告知旧值和新值） */
    public interface PraiseCountListener {
        void onPraiseCountChanged(int old, int newValue);
    }

    /** 在 (x, y) 处播放 count 次点赞效果 */
    public interface PraiseEffectListener {
        void showEffect(int count, float x, float y);
    }

    /** 评论项上的点赞动画，位置按该项宽高的比例给出 */
    public interface OnPraiseAnimListener {
        void onPraiseAnim(int count, float xRatio, float yRatio);
    }

    /** 读取当前用户的点赞特权；forceRefresh 时先清掉已有状态 */
    public static void getPrivilegeConfig(boolean forceRefresh) {
        if (forceRefresh) {
            sPrivilegeEnable = false;
        }
    }

    public static boolean isPrivilegeEnable() {
        return sPrivilegeEnable;
    }

    /** 下一次点赞效果用的图片 */
    public static void setDrawables(List<Drawable> drawables) {
        // The caller's drawables are added to this class's own list, so later changes to the
        // caller's list do not reach it. A null argument leaves the list empty.
        sDrawables.clear();
        if (drawables != null) {
            sDrawables.addAll(drawables);
        }
    }

    /**
     * Clears the flag and the drawables but leaves praisePicList as it is.
     */
    public static void reset() {
        sPrivilegeEnable = false;
        sDrawables.clear();
    }
}
