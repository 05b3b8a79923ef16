/*
 * Touch listener for a LottieAnimationView that maps a press to the image layer under the finger
 * and calls the listener registered for that layer's refId. onTouch reaches the root layer list
 * through private fields of LottieAnimationView and LottieDrawable. dealOnclick walks nested
 * composition layers recursively and tests the press point against each TrailImageLayer's draw
 * rect. Callers register listeners by putting them into the map returned by getLayerClickList.
 */
package com.nd.sdp.android.lottiewrapper.internal;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.model.layer.CompositionLayer;
import com.airbnb.lottie.model.layer.Layer;
import com.airbnb.lottie.model.layer.TrailImageLayer;
import com.nd.sdp.android.lottiewrapper.event.LottieClickEventListener;
import com.nd.sdp.android.lottiewrapper.utils.ReflectionUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lottie点击监听包装类
 */
public class LottieTouchWrapperHelper implements View.OnTouchListener {

    /**
     * The key is the refId read from a layer's model, which is what dealOnclick looks up for each
     * image layer.
     */
    private Map<String, LottieClickEventListener> layerClickList = new HashMap<>();

    public LottieTouchWrapperHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This returns the field itself, so entries callers put into it take effect on the next touch.
     */
    public Map<String, LottieClickEventListener> getLayerClickList() {
        return layerClickList;
    }

    private boolean dealOnclick(View v, List<BaseLayer> layerslist, float downX, float downY)
            throws Exception {
        if (layerslist == null || layerslist.isEmpty()) {
            return false;
        }
        // every hit image layer at this level is notified, not only the first one
        boolean handled = false;
        for (BaseLayer baseLayer : layerslist) {
            if (baseLayer instanceof CompositionLayer) {
                // Children of a nested composition are read from its private "layers" field by
                // reflection.
                List<BaseLayer> realLayerlist = (List<BaseLayer>) ReflectionUtils
                        .getFieldValue((CompositionLayer) baseLayer, "layers");
                // A hit inside a nested composition returns at once, so later siblings at this
                // level are not tested.
                if (dealOnclick(v, realLayerlist, downX, downY)) {
                    return true;
                }
            }

            // An image layer is tested only if it has a draw rect, a model, a refId and a
            // registered listener. If any of these is missing, the layer is skipped.
            if (baseLayer instanceof TrailImageLayer) {
                TrailImageLayer trailImageLayer = (TrailImageLayer) baseLayer;
                if (trailImageLayer.getTargetDrawRect() == null) {
                    continue;
                }

                Layer layer = (Layer) ReflectionUtils.getFieldValue(trailImageLayer, "layerModel");
                if (layer == null) {
                    continue;
                }

                String refId = (String) ReflectionUtils.getFieldValue(layer, "refId");
                if (refId == null) {
                    continue;
                }

                LottieClickEventListener listener = this.layerClickList.get(refId);
                if (listener == null) {
                    continue;
                }

                RectF temp = new RectF(trailImageLayer.getTargetDrawRect());
                float[] pts = new float[]{downX, downY};
                // The point is truncated to whole numbers before the test. For example, a press at
                // (10.7, 20.9) is tested as (10, 20).
                if (temp.contains((int) pts[0], (int) pts[1])) {
                    listener.dealWithClickEvent(v, refId);
                    handled = true;
                }
            }
        }

        // This is true if at least one listener at this level was called.
        return handled;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // With no listeners registered, the method returns false before any reflection, so the
        // touch goes on to other handling.
        if (layerClickList.size() == 0) {
            return false;
        }
        // Only ACTION_DOWN is examined. Move, up and every other action fall to default and return
        // false.
        int actionType = event.getAction();
        switch (actionType) {
            case MotionEvent.ACTION_DOWN: {
                float downX = event.getX();
                float downY = event.getY();

                Class<?> lottieAnimationViewClass = LottieAnimationView.class;
                try {
                    // Reflection walks the private chain view, then drawable, then
                    // compositionLayer, then layers. A missing field or null link throws into the
                    // catch, which returns false.
                    Field lottieDrawableField = lottieAnimationViewClass.getDeclaredField("lottieDrawable");
                    lottieDrawableField.setAccessible(true);
                    LottieDrawable lottieDrawable = (LottieDrawable) lottieDrawableField.get(v);
                    Field compositionLayerField = lottieDrawable.getClass().getDeclaredField("compositionLayer");
                    compositionLayerField.setAccessible(true);
                    CompositionLayer compositionLayer = (CompositionLayer) compositionLayerField.get(lottieDrawable);
                    Field layersField = compositionLayer.getClass().getDeclaredField("layers");
                    layersField.setAccessible(true);
                    List<BaseLayer> realLayerlist = (List<BaseLayer>) layersField.get(compositionLayer);
                    // Returning true consumes the down event once at least one layer listener has
                    // fired.
                    if (dealOnclick(v, realLayerlist, downX, downY)) {
                        return true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            break;
            default:
                break;
        }
        return false;
    }
}
