/*
 * Renders either a bitmap or a view into a new ARGB_8888 bitmap of the mask layer size and hands
 * it to LottieAnimationView.updateBitmap for the given layer id. The bitmap path first
 * center-crops and scales through BitmapUtils.zoomBitmap and then draws the result. The view path
 * measures and lays out the view at exactly the mask size and draws it directly. Both paths end in
 * finishDrawUsingCanvas, which passes on the bitmap the canvas wraps.
 */
package com.nd.sdp.android.lottiewrapper.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public class LottieUtils {
    public LottieUtils(){

    }

    public static void changeViewWithBitmap(LottieAnimationView lottieAnimationView, String layerId, Bitmap bitmap, int maskLayerWidth, int maskLayerHeight){
        Bitmap dstBitmap = Bitmap.createBitmap(maskLayerWidth, maskLayerHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBitmap);
        prepareDrawUsingBitmap(canvas, bitmap, maskLayerWidth,maskLayerHeight);
        finishDrawUsingCanvas(canvas,dstBitmap,lottieAnimationView,layerId);
    }

    public static void changeViewWithTargetView(LottieAnimationView lottieAnimationView, View view,
                                                 String layerId, int maskLayerWidth, int maskLayerHeight){

        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        view.layout(0, 0, maskLayerWidth, maskLayerHeight);

        int widthSpec = View.MeasureSpec.makeMeasureSpec(maskLayerWidth, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(maskLayerHeight, View.MeasureSpec.EXACTLY);
        // EXACTLY specs force the measured size to the mask size, so the layout below and the draw
        // cover the whole bitmap.
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(maskLayerWidth, maskLayerHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        finishDrawUsingCanvas(canvas,bitmap,lottieAnimationView,layerId);
    }

    private static void prepareDrawUsingBitmap(Canvas canvas, Bitmap bitmap, int maskLayerWidth, int maskLayerHeight){

        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        Rect src = new Rect(0,0,maskLayerWidth,maskLayerHeight);
        Rect dst = new Rect(0,0,maskLayerWidth,maskLayerHeight);
        // src and dst are the same rectangle, so the zoomed bitmap is drawn without further
        // scaling, with its top-left mask-sized region filling the canvas.
        Bitmap dstBitmap = BitmapUtils.zoomBitmap(bitmap,maskLayerWidth,maskLayerHeight);
        canvas.drawBitmap(dstBitmap,src,dst,paint);
    }

    private static void finishDrawUsingCanvas(Canvas canvas, Bitmap bitmap, LottieAnimationView lottieAnimationView, String layerId){
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        // The bitmap passed here is the one the canvas wraps, so everything drawn earlier is what
        // the layer shows.
        lottieAnimationView.updateBitmap(layerId, bitmap);
    }

}
