/*
 * Extends the Lottie animation view so a named image asset can be replaced by a snapshot of any
 * Android view, and so touches on given image layers can reach per-layer listeners.
 * updateLayerUsingView reads the superclass's private composition by reflection, sizes and draws
 * the target view into a bitmap of the asset's size, and passes it to updateBitmap. Click
 * listeners are kept in a map owned by a LottieTouchWrapperHelper, which is installed as this
 * view's touch listener.
 */
package com.airbnb.lottie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.android.lottiewrapper.common.LayerNotFoundException;
import com.nd.sdp.android.lottiewrapper.event.LottieClickEventListener;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * @brief 重包装LottieAnimationView，使得LottieAnimationView支持更多的操作
 */

public class LottieAnimationWrapperView extends LottieAnimationView {

    /**
     * Read by reflection on every updateLayerUsingView call, so it follows the loaded animation.
     */
    private LottieComposition compositionWrapper;

    /**
     * Created in every constructor; it holds the layer id to listener map for the lifetime of the
     * view.
     */
    private LottieTouchWrapperHelper touchWrapperHelper;


    public LottieAnimationWrapperView(@NonNull Context context) {
        super(context);
        touchWrapperHelper = new LottieTouchWrapperHelper();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LottieAnimationWrapperView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        touchWrapperHelper = new LottieTouchWrapperHelper();
    }

    public LottieAnimationWrapperView(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchWrapperHelper = new LottieTouchWrapperHelper();
    }

    public boolean updateLayerUsingView(@NonNull String LayerId, @NonNull View targetView) throws LayerNotFoundException {
        if(TextUtils.isEmpty(LayerId) || targetView == null) {
            throw new LayerNotFoundException("invalid parameter layerId or targetView");
        }
        // The composition field is looked up on the direct superclass, so the lookup succeeds only
        // when the runtime class is this class itself; otherwise NoSuchFieldException leads to
        // false.
        Class clz = this.getClass().getSuperclass();
        compositionWrapper = null;
        if(compositionWrapper == null) {
            // 通过反射获取composition对象
            try {
                Field composition = clz.getDeclaredField("composition");
                composition.setAccessible(true);
                compositionWrapper = (LottieComposition) composition.get(this);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                return false;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return false;
            }
        }
        // Returns false with no exception when no composition has been loaded yet, while an
        // unknown layer id below throws LayerNotFoundException.
        if(compositionWrapper == null) {
            return false;
        }
        Map<String, LottieImageAsset> assetMap = compositionWrapper.getImages();
        LottieImageAsset lottieImageAsset = assetMap.get(LayerId);
        // 获取从json中配置的自定义图层的位置大小
        if(lottieImageAsset == null) {
            throw new LayerNotFoundException("cannot find layer with name " + LayerId);
        }

        int witch = lottieImageAsset.getWidth();
        int height = lottieImageAsset.getHeight();
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);

        // The view is measured with EXACTLY specs at the asset size and laid out at the origin, so
        // its drawing fills the bitmap; for a 200 by 100 asset the ARGB_8888 bitmap is 200 x 100 x
        // 4 = 80,000 bytes.
        targetView.layout(0, 0, witch, height);

        int newWidth = View.MeasureSpec.makeMeasureSpec(witch, View.MeasureSpec.EXACTLY);
        int newHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

        targetView.measure(newWidth, newHeight);
        targetView.layout(0, 0, targetView.getMeasuredWidth(), targetView.getMeasuredHeight());

        Bitmap newBitmap = Bitmap.createBitmap(witch, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);

        targetView.draw(canvas);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        // The bitmap is handed to the inherited updateBitmap under the same asset id the size was
        // read from.
        updateBitmap(LayerId, newBitmap);

        return true;

    }

    /**
     * 给指定图层添加触碰事件监听
     * @param listener 自定义的事件监听器
     */
    public void addOnSpecificLayerClickListener(@NonNull LottieClickEventListener listener) {
        // The touch listener is set on every call, even when the listener is rejected for a
        // missing layer id; an existing entry for the same layer id is replaced, so each layer has
        // at most one listener.
        setOnTouchListener(touchWrapperHelper);
        if(listener != null && !TextUtils.isEmpty(listener.getLayerId()) ) {
            Map<String, LottieClickEventListener> clkEventMap = touchWrapperHelper.getLayerClickList();
            String layerId = listener.getLayerId();
            if(clkEventMap.containsKey(layerId)) {
                clkEventMap.remove(layerId);
            }
            clkEventMap.put(layerId, listener);
        }
    }

    /**
     * 清空指定图层的事件监听器
     */
    public void resetOnSpecificLayerClickListener() {
        // Only the map is emptied; the touch listener stays installed and returns false while the
        // map is empty.
        Map<String, LottieClickEventListener> clkEventMap = touchWrapperHelper.getLayerClickList();
        clkEventMap.clear();
    }
}
