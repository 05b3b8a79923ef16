/*
 * Draws one of seven volume bitmaps at a height that rises with a level from 0 to 6. setVolume
 * scales each volume against a running minimum and maximum, which start at 0 and 10000 and only
 * ever widen. The bitmaps are recycled when the window goes away and decoded again when it is
 * shown.
 */
package com.nd.android.common.widget.recorder.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;

public class VolumeView extends View {
    private double maxVolume = 10000D;
    private double minVolume = 0D;
    private int volumeLevel = 0;
    private ArrayList<Bitmap> volumeBitmaps = new ArrayList();
    private Context context = null;
    private boolean bitmapsRecycled = false;

    public VolumeView(Context context) {
        this(context, null);
        init(context);
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        volumeBitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_1));
        volumeBitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_2));
        volumeBitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_3));
        volumeBitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_4));
        volumeBitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_5));
        volumeBitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_6));
        volumeBitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_7));
    }

    public Bitmap drawableToBitmap(int id) {
        return BitmapFactory.decodeResource(context.getResources(), id);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (volumeLevel >= 6) {
            // Levels above 6 are capped, since the list holds seven bitmaps indexed 0 to 6.
            volumeLevel = 6;
        }
        if (volumeLevel != -1) {
            // The top offset falls by 23 px per level: level 0 is drawn at y 138 and level 6 at y
            // 0.
            int transHeight = 153 - volumeLevel * 23 - 15;
            Bitmap activeBitmap = volumeBitmaps.get(volumeLevel);
            if ((activeBitmap == null) || (!activeBitmap.isRecycled())) {
                canvas.drawBitmap(activeBitmap, 0, transHeight, null);
            }
        }
    }

    public void pause() {
        // Resets the display to the lowest bitmap without touching the learned range.
        volumeLevel = 0;
        invalidate();
    }

    public void setVolume(double volume) {
        if (volume < minVolume) {
            minVolume = volume;
        }
        if (volume > maxVolume) {
            maxVolume = volume;
        }
        if (maxVolume - minVolume > 0) {
            // For example 5000 within 0 to 10000 gives (5000/10000)*6 = 3. A louder 12000 first
            // raises the maximum to 12000 and so gives 6.
            volumeLevel = (int) ((volume - minVolume) / (maxVolume - minVolume) * 6.0);
        } else {
            volumeLevel = 6;
        }
        invalidate();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // When the window is gone, the bitmaps are recycled, and decoded again when the window is visible.
        if (visibility == GONE) {
            for (Bitmap b : volumeBitmaps) {
                if (b != null) {
                    b.recycle();
                }
            }
            bitmapsRecycled = true;
        } else if (visibility == VISIBLE && bitmapsRecycled) {
            // Clearing first replaces the recycled bitmaps instead of appending fresh ones after
            // them.
            volumeBitmaps.clear();
            init(context);
            bitmapsRecycled = false;
        }
    }


}
