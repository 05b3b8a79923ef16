/*
 * Hit-tests a touch against the image layers of a Lottie animation and calls the listener
 * registered for the touched layer's id. onTouch reads, by reflection on private Lottie fields,
 * the drawable's root composition layer and its child layers, and dealOnclick walks them depth
 * first, descending into nested composition layers. A layer is hit when its destination rectangle,
 * mapped through its own matrix and an ImageView's image matrix, contains the touch point.
 */
package com.airbnb.lottie;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.model.layer.CompositionLayer;
import com.airbnb.lottie.model.layer.Layer;
import com.nd.sdp.android.lottiewrapper.event.LottieClickEventListener;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LottieTouchWrapperHelper implements View.OnTouchListener {

    // K: layer_id   V: 自定义的click事件
    private Map<String, LottieClickEventListener> layerClickList = new HashMap<>();

    public LottieTouchWrapperHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the field itself rather than a copy, so the wrapper view's add and reset calls
     * change what onTouch sees.
     */
    public Map<String, LottieClickEventListener> getLayerClickList() {
        return layerClickList;
    }

    private boolean dealOnclick(View view, List<BaseLayer> layerlist, float down_x, float down_y) throws Exception {

        if(layerlist == null || layerlist.isEmpty()) {
            return false;
        }

        boolean result = false;

        // At this level several layers can each fire their listener for one touch, and result
        // becomes true if any did; a hit inside a nested composition returns true at once and
        // skips the remaining layers.
        for(BaseLayer layerTemp : layerlist) {

            if(layerTemp instanceof CompositionLayer) {
                //如果是包含图层，遍历并检测里面的图层
                CompositionLayer pairLayer = (CompositionLayer) layerTemp;
                Field field = pairLayer.getClass().getDeclaredField("layers");
                field.setAccessible(true);
                @SuppressWarnings("unchecked")
                List<BaseLayer> realLayerlist = (List<BaseLayer>) field.get(pairLayer);
                if(dealOnclick(view, realLayerlist, down_x, down_y)) {
                    return true;
                }
            }

            // 所有图层都有layerModel，就是合成后每个png小图的位置大小
            Field field = layerTemp.getClass().getSuperclass().getDeclaredField("layerModel");
            field.setAccessible(true);
            Layer layerModel = (Layer) field.get(layerTemp);
            // layerModel and matrix are read from the layer's direct superclass and dst from its
            // own class; a layer whose class lacks one of these fields throws, ending the whole
            // walk in onTouch's catch.
            Field refId = layerModel.getClass().getDeclaredField("refId");
            refId.setAccessible(true);
            String refIdStr = (String) refId.get(layerModel);

            // Layers whose refId has no registered listener are skipped without any geometry work.
            LottieClickEventListener lstn = layerClickList.get(refIdStr);
            if(lstn != null) {
                float[] loc = new float[2];
                loc[0] = down_x;
                loc[1] = down_y;
                Field matrixfield = layerTemp.getClass().getSuperclass().getDeclaredField("matrix");
                matrixfield.setAccessible(true);
                Matrix matrix = (Matrix)matrixfield.get(layerTemp);
                Matrix mymatrix = new Matrix(matrix);
                Field dstField = layerTemp.getClass().getDeclaredField("dst");
                dstField.setAccessible(true);
                Rect rect = (Rect) dstField.get(layerTemp);
                RectF rectF = new RectF(rect);
                if(view instanceof ImageView) {
                    mymatrix.postConcat(((ImageView)view).getImageMatrix());
                }
                // Example: a dst of (0,0,100,50) with a matrix translating by (20,30) maps to
                // (20,30,120,80); a touch at (50.7, 40.2) is cut to (50, 40), lies inside, and
                // calls the listener.
                boolean ret = mymatrix.mapRect(rectF);
                if(ret) {
                    if(rectF.contains((int)loc[0], (int)loc[1])) {
                        lstn.dealWithClickEvent(view, refIdStr);
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no listeners registered, events are left to the view itself.
        if(layerClickList.size() == 0) {
            return false;
        }
        boolean dealResult = false;

        // Only ACTION_DOWN is handled, and every other action returns false; returning true for a
        // hit consumes the down event, so the view's own touch handling does not see it.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 获取到手指处的横坐标和纵坐标
                float down_x = event.getX();
                float down_y = event.getY();

                Class lottieAnimationViewClz = LottieAnimationView.class;
                try {
                    Field lottiedrawablefield;

                    lottiedrawablefield = lottieAnimationViewClz.getDeclaredField("lottieDrawable");

                    lottiedrawablefield.setAccessible(true);
                    LottieDrawable lottieDrawable = (LottieDrawable) lottiedrawablefield.get(v);

                    Class lottieDrawableClz = lottieDrawable.getClass();

                    Field compositionlayerfield = lottieDrawableClz.getDeclaredField("compositionLayer");

                    compositionlayerfield.setAccessible(true);
                    CompositionLayer compositionLayer = (CompositionLayer) compositionlayerfield.get(lottieDrawable);

                    Field field = compositionLayer.getClass().getDeclaredField("layers");
                    field.setAccessible(true);

                    @SuppressWarnings("unchecked")
                    List<BaseLayer> layerlist = (List<BaseLayer>) field.get(compositionLayer);

                    dealResult = dealOnclick(v, layerlist, down_x, down_y);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return dealResult;
    }
}
