/*
 * Derives an index letter for each favorite from the pinyin of its word's first character. It
 * keeps the distinct letters in the order they first occur and paints them in equal vertical
 * cells. A touch maps to a cell, makes that letter bold and reports it to the listener.
 * TitleItemDecoration calls getIndex too, so its group titles use the same letters.
 */
package com.nd.module_collections.ui.widget.dict;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.nd.module_collections.sdk.bean.Favorite;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter bar beside the dictionary favorites: one letter for each first letter (of the
 * word's pinyin) in the list; touching a letter scrolls the list there.
 */
public class IndexBar extends View {

    public interface OnIndexChangedListener {
        /**
         * showIndicator is true while the finger is down, and false on the release or cancel that
         * ends the touch.
         */
        void onIndexChanged(String index, boolean showIndicator);
    }

    /**
     * Not sorted: letters follow the order in which they first occur in the list.
     */
    private final List<String> mIndexes = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnIndexChangedListener mListener;
    /**
     * Index of the cell drawn bold; -1 means none.
     */
    private int mSelected = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** The index letter of a favorite: the upper-case first letter of its word's pinyin, or "#". */
    public static String getIndex(Favorite favorite) {
        String word = favorite == null || favorite.content == null ? null : favorite.content.title;
        if (TextUtils.isEmpty(word)) {
            return "#";
        }
        String pinyin;
        try {
            // Only the first character is converted, without tones. If conversion throws, the raw
            // word is used instead, and a first character outside A-Z after upper-casing gives
            // "#".
            pinyin = PinyinHelper.convertToPinyinString(word.substring(0, 1), "", PinyinFormat.WITHOUT_TONE);
        } catch (Exception e) {
            pinyin = word;
        }
        char first = TextUtils.isEmpty(pinyin) ? '#' : Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        mListener = listener;
    }

    public void setIndexData(List<Favorite> favorites) {
        mIndexes.clear();
        if (favorites != null) {
            for (Favorite favorite : favorites) {
                String index = getIndex(favorite);
                if (!mIndexes.contains(index)) {
                    mIndexes.add(index);
                }
            }
        }
        invalidate();
    }

    public List<String> getIndexes() {
        return mIndexes;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndexes.isEmpty()) {
            return;
        }
        // Each letter gets height / count pixels. The baseline is shifted by half of ascent plus
        // descent so the glyph sits centred in its cell.
        float cell = (float) getHeight() / mIndexes.size();
        for (int i = 0; i < mIndexes.size(); i++) {
            mPaint.setFakeBoldText(i == mSelected);
            canvas.drawText(mIndexes.get(i), getWidth() / 2f, cell * i + cell / 2 - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndexes.isEmpty()) {
            return false;
        }
        // Maps y to a cell in proportion: height 520 with 26 letters and y 130 gives 6.5, cast to
        // 6. The clamp keeps drags above or below the bar on the first or last letter.
        int index = (int) (event.getY() / getHeight() * mIndexes.size());
        index = Math.max(0, Math.min(mIndexes.size() - 1, index));
        boolean up = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
        // Release or cancel clears the highlight but still reports the letter under the finger,
        // with showIndicator false.
        mSelected = up ? -1 : index;
        invalidate();
        if (mListener != null) {
            mListener.onIndexChanged(mIndexes.get(index), !up);
        }
        return true;
    }
}
