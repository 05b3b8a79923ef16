/*
 * Horizontal progress bar on a 0–100 scale that draws a sold-count label centred over itself.
 * setProgress stores the float percent and the stock info and requests a redraw. onDraw lets
 * ProgressBar paint the bar, then rebuilds the label from the stock through showProgressTip. The
 * label is drawn once in the base color and again into an offscreen bitmap. There a SRC_IN
 * rectangle as wide as the progress recolors only the text pixels, so the part of the label over
 * the filled bar takes the second color.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.nd.android.storesdk.bean.secondkill.SeckillGoodsLeft;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.text.NumberFormat;

/**
 * 秒杀的progressBar
 */
public class SeckillProgressBar extends ProgressBar {
    private Paint mPaint;
    private Context mContext;
    private String progressBarText = "";
    /**
     * Float percent kept alongside ProgressBar's int progress so the highlight width is not
     * truncated: 37.8 draws the highlight at 37.8% while the bar uses 37.
     */
    private float mProgress;
    private SeckillGoodsLeft mSeckillGoodsLeft;
    private NumberFormat numberFormat;
    private PorterDuffXfermode mPorterDuffXfermode;

    public SeckillProgressBar(Context context) {
        // Passes the horizontal style attribute so the bar draws as a horizontal bar; the
        // two-argument constructor relies on attrs for its style.
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        mContext = context;
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public SeckillProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public synchronized void setProgress(float progress, SeckillGoodsLeft SeckillGoodsLeft) {
        super.setProgress((int) progress);
        this.mProgress = progress;
        mSeckillGoodsLeft = SeckillGoodsLeft;
        // Redraws on every update: new stock info at the same whole percent changes the sold
        // count and the highlight, though the int progress above stays the same.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIconAndText(canvas);
    }

    /**
     * Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void init() {
        setIndeterminate(false);
        setMax(100);
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTextSize(getResources().getDimension(R.dimen.store_seckill_progressbar_text));
        mPaint.setTypeface(Typeface.MONOSPACE);
        // SRC_IN keeps only the parts of a new drawing that land on pixels that are already
        // opaque.
        mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    private void initForState() {
        // Reset on every draw because drawIconAndText leaves the paint in the highlight color.
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.store_seckill_progressbar_text_origin));
    }

    /**
     * Percent is sales volume over sales plus inventory, formatted without decimals: 1 sold and 2
     * left gives 33, and 2 sold and 1 left gives 67. With both zero the label uses 0 and 100, and
     * a null argument yields an empty label.
     */
    public String showProgressTip(SeckillGoodsLeft SeckillGoodsLeft) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (SeckillGoodsLeft != null) {
            int usingStock = SeckillGoodsLeft.getInventory();//剩余库存
            int purchaseNumber = SeckillGoodsLeft.getSalevolume();//已抢商品
            int sumStock = purchaseNumber + usingStock;
            if (numberFormat == null) {
                numberFormat = NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(0);//无小数点
            }
            if (sumStock > 0) {
                stringBuilder = new StringBuilder(String.format(getResources().getString(R.string.store_goods_percent), String.valueOf(SeckillGoodsLeft.getSalevolume()), String.valueOf(numberFormat.format((float) SeckillGoodsLeft.getSalevolume() / sumStock * 100.0F))));
            } else {
                stringBuilder = new StringBuilder(String.format(getResources().getString(R.string.store_goods_percent), "0", "100"));

            }
        }
        return stringBuilder.toString();
    }

    private void drawIconAndText(Canvas canvas) {
        initForState();
        progressBarText = showProgressTip(mSeckillGoodsLeft);
        Rect rect = new Rect();
        mPaint.getTextBounds(progressBarText, 0, progressBarText.length(), rect);
        // getOffsetX returns centerX unchanged for either flag, so subtracting the text bounds'
        // centre from half the width centres the label.
        float x = getWidth() / 2 - getOffsetX(rect.centerX(), true);
        // Text bounds are measured from the baseline, so centerY is usually negative. Subtracting
        // it puts the text's vertical middle at the view's middle.
        float y = getHeight() / 2 - rect.centerY();
        canvas.drawText(progressBarText, x, y, mPaint);

        Bitmap destBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas destCanvas = new Canvas(destBitmap);
        destCanvas.drawText(progressBarText, x, y, mPaint);
        mPaint.setXfermode(mPorterDuffXfermode);
        mPaint.setColor(getResources().getColor(R.color.store_seckill_progressbar_text_draw));
        // Width follows the float percent: on a 200 px bar at 37.5 the highlight covers 75 px.
        destCanvas.drawRect(new RectF(0, 0, getWidth()*mProgress/100, getHeight()), mPaint);
        canvas.drawBitmap(destBitmap, 0, 0, null);
        // Cleared so the next frame's first text draw is not composited with SRC_IN.
        mPaint.setXfermode(null);
        if (!destBitmap.isRecycled()) {
            destBitmap.recycle();
        }
    }

    private float getOffsetX(float centerX, boolean isPadding) {
        float offset = centerX * 2;
        return isPadding ? offset / 2 : offset / 2;
    }
}
