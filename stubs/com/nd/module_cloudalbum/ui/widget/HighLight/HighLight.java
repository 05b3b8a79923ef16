// Stand-in for the cloud album's guide layer (com.nd.module_cloudalbum.ui.widget.HighLight): a dimmed layer over
// the screen with tip views placed by views they point at; a tap on the layer runs the tips' click callbacks
// (or, without any, removes the layer).
package com.nd.module_cloudalbum.ui.widget.HighLight;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HighLight {

    /** Where a tip goes, as margins within the layer. */
    public static class MarginInfo {
        public float leftMargin;
        public float topMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    /** Places a tip: given the margins of the pointed-at view's right and bottom edges and its bounds. */
    public interface OnPosCallback {
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    public interface OnViewClickLintener {
        void click();
    }

    private static final class Tip {
        View anchor;
        int layoutId;
        OnPosCallback posCallback;
        OnViewClickLintener clickListener;
    }

    private final Activity mActivity;

    private final List<Tip> mTips = new ArrayList<>();

    private FrameLayout mLayer;

    public HighLight(Activity activity) {
        mActivity = activity;
    }

    public HighLight addHighLight(View anchor, int layoutId, OnPosCallback posCallback, OnViewClickLintener clickListener) {
        Tip tip = new Tip();
        tip.anchor = anchor;
        tip.layoutId = layoutId;
        tip.posCallback = posCallback;
        tip.clickListener = clickListener;
        mTips.add(tip);
        return this;
    }

    public void show() {
        if (mLayer != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        mLayer = new FrameLayout(mActivity);
        mLayer.setBackgroundColor(Color.argb(0xAA, 0, 0, 0));
        int[] layerLocation = new int[2];
        decor.getLocationOnScreen(layerLocation);
        for (Tip tip : mTips) {
            View tipView = LayoutInflater.from(mActivity).inflate(tip.layoutId, mLayer, false);
            int[] location = new int[2];
            tip.anchor.getLocationOnScreen(location);
            RectF rect = new RectF(location[0] - layerLocation[0], location[1] - layerLocation[1],
                    location[0] - layerLocation[0] + tip.anchor.getWidth(), location[1] - layerLocation[1] + tip.anchor.getHeight());
            MarginInfo marginInfo = new MarginInfo();
            if (tip.posCallback != null) {
                tip.posCallback.getPos(decor.getWidth() - rect.right, decor.getHeight() - rect.bottom, rect, marginInfo);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
            params.setMargins((int) marginInfo.leftMargin, (int) marginInfo.topMargin, (int) marginInfo.rightMargin,
                    (int) marginInfo.bottomMargin);
            mLayer.addView(tipView, params);
        }
        mLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean handled = false;
                for (Tip tip : new ArrayList<>(mTips)) {
                    if (tip.clickListener != null) {
                        tip.clickListener.click();
                        handled = true;
                    }
                }
                if (!handled) {
                    remove();
                }
            }
        });
        decor.addView(mLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return mLayer != null;
    }

    public void remove() {
        if (mLayer != null) {
            ViewGroup parent = (ViewGroup) mLayer.getParent();
            if (parent != null) {
                parent.removeView(mLayer);
            }
            mLayer = null;
        }
    }
}
