/*
 * Provides a horizontal font-size picker. setData turns named values into a row of sample labels,
 * a tick-marked track and evenly spaced positions on a SeekBar of range 0 to MAX_PROGRESS, kept in
 * mSections at the same index as their entry in mData. Dragging records the nearest position in
 * reAdjustProgress; on release the bar snaps there and the listener gets the matching SectionData.
 * setSelectedData moves the bar by value.
 */
package com.nd.appfont.component.im.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.FontPref;

import java.util.ArrayList;
import java.util.List;

@Keep
public class SectionSeekBar extends LinearLayout {

    /**
     * Range of the SeekBar; it is divided by the gap count, so counts that do not divide 1200
     * leave the remainder in the last gap.
     */
    private static final int MAX_PROGRESS = 1200;

    private Context    mContext;
    private SeekBar    mSeekBar;
    private LinearLayout mTextContainer;
    private LinearLayout mBgContainer;
    private OnSelectChangeListener mListener;

    /**
     * Value whose label shows its name instead of a sample "A", taken from the second entry of
     * FontPref.getStyleResArray(null).
     */
    private final int                  STYLE_STANDARD = FontPref.getStyleResArray(null)[1];
    private ArrayList<SectionData>     mData     = new ArrayList<>();
    private ArrayList<Integer>         mSections = new ArrayList<>(); // 占位col 位移

    /**
     * Position the bar snaps to; set by the drag listener or setSelectedData and left unchanged
     * when neither finds a section.
     */
    private int reAdjustProgress = 0;


    public SectionSeekBar(Context context) {
        super(context);
        initView(context);
    }

    public SectionSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.font_section_seek_bar, this);

        mTextContainer = (LinearLayout) findViewById(R.id.ll_section_seekbar_text);
        mBgContainer = (LinearLayout) findViewById(R.id.ll_section_seekbar_bg);
        mSeekBar = (SeekBar) findViewById(R.id.sb_section_seekbar);
    }

    public void setOnSelectedChangeListener(OnSelectChangeListener l) {
        mListener = l;
    }

    /**
     * With fewer than two entries only the labels are cleared; sections, track view and seek
     * listener are set up only for two or more.
     */
    public void setData(List<SectionData> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }

        mTextContainer.removeAllViews();
        final int size = mData.size();
        if (size >= 2) {
            mSeekBar.setMax(MAX_PROGRESS);
            mSections.clear();
            // Example: 4 entries give 1200 / 3 = 400, so sections 0, 400, 800, 1200; 8 entries
            // give 171, so 0 to 1026 in steps of 171 and then 1200.
            final int oneSectionSize = MAX_PROGRESS / (size - 1);
            for (int i = 0; i < size; i++) {
                SectionData fontData = mData.get(i);
                // A null entry gets no label but still gets a section, so mSections stays aligned
                // with mData.
                if (fontData != null) {
                    TextView textView = new TextView(mContext);
                    textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    textView.setFocusableInTouchMode(true);
                    textView.setSingleLine();

                    LinearLayout.LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                    }
                    layoutParams.weight = 1f;
                    textView.setLayoutParams(layoutParams);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

                    if (fontData.mValue == STYLE_STANDARD) { // 标准
                        textView.setText(fontData.mName);
                    }
                    else {
                        textView.setText("A");
                    }
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            FontPref.getSizeByLevel(mContext, fontData.mValue, 3));
                    mTextContainer.setGravity(Gravity.BOTTOM);
                    mTextContainer.addView(textView);
                    mTextContainer.setWeightSum(size);
                }

                // The last section is pinned to MAX_PROGRESS so the end of the bar is reachable
                // despite integer division.
                if (i != size - 1) {
                    mSections.add(i, oneSectionSize * i);
                }
                else {
                    mSections.add(i, MAX_PROGRESS);
                }
            }

            final Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            int width = dm.widthPixels;
            // Half of one label slot when the label row spans the screen, so the bar's ends line
            // up with the centres of the first and last labels; 1080 px and 4 entries give 135 px.
            int edge = width / (size * 2);
            mSeekBar.setPadding(edge, 0, edge, 0);
            mBgContainer.setPadding(edge, 0, edge, 0);

            mBgContainer.addView(new SectionSeekBarBgDrawable(mContext, size - 1));

            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        // Clamps to the first or last section at the ends, otherwise picks the
                        // closer end of the gap holding progress, with ties going upward. With 0,
                        // 400, 800, 1200: 150 gives 0, while 200 and 250 give 400.
                        for (int i = 0; i < mSections.size(); i++) {
                            if (i == 0 && progress <= mSections.get(i)) {
                                reAdjustProgress = mSections.get(i);
                                break;
                            }
                            else if (i == mSections.size() - 1 && progress >= mSections.get(i)) {
                                reAdjustProgress = mSections.get(i);
                                break;
                            }
                            else if (progress >= mSections.get(i) && progress < mSections.get(i + 1)) {
                                if (progress - mSections.get(i) < mSections.get(i + 1) - progress) {
                                    reAdjustProgress = mSections.get(i);
                                }
                                else {
                                    reAdjustProgress = mSections.get(i + 1);
                                }
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // nothing to do
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Snaps the thumb to the chosen section, then maps it back to its entry;
                    // indexOf returns the first match, which is the right entry while section
                    // values are distinct.
                    seekBar.setProgress(reAdjustProgress);
                    if (mListener != null) {
                        int idx = mSections.indexOf(reAdjustProgress);
                        if (idx >= 0 && idx < mData.size()) {
                            mListener.onSelectChanged(mData.get(idx));
                        }
                    }
                }
            });
        }
    }

    /**
     * Moves the bar to the section of the entry whose mValue equals fontStyle; with duplicates the
     * last match wins, and with no match the bar returns to the previous reAdjustProgress. Needs
     * setData first, since mSections is built there.
     */
    public void setSelectedData(int fontStyle) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).mValue == fontStyle) {
                if (i >= 0 && i < mSections.size()) {
                    reAdjustProgress = mSections.get(i);
                }
            }
        }

        mSeekBar.setProgress(reAdjustProgress);
    }

    /**
     * Drops the listener and context; setData creates its labels from mContext, so it needs to run
     * before this.
     */
    public void release() {
        mListener = null;
        mContext = null;
    }

    public interface OnSelectChangeListener {
        void onSelectChanged(SectionData data);
    }

    /**
     * Draws the track: mCount + 1 vertical ticks over the middle half of the height, the first
     * mCount spaced width / mCount apart and the last near the right edge, plus a horizontal
     * midline; mCount must be at least 1.
     */
    public static class SectionSeekBarBgDrawable extends View {
        private int   mCount;
        private Paint mPaint;

        public SectionSeekBarBgDrawable(Context context, int count) {
            super(context);
            mCount = count;
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(getResources().getColor(R.color.font_chat_black));
            mPaint.setStrokeWidth(1.5f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();

            final int width = getMeasuredWidth();
            final int height = getMeasuredHeight();
            final int section = width / mCount;
            for (int i = 0; i < mCount; i++) {
                canvas.drawLine(i * section + 1, height * 3 / 4f, i * section + 1, height / 4f, mPaint);
            }
            canvas.drawLine(width - 2f, height * 3 / 4f, width - 2f, height / 4f, mPaint);

            canvas.drawLine(0, height / 2f, width - 1, height / 2f, mPaint);

            canvas.restore();
        }
    }


    /**
     * One selectable entry: mName is shown only for the standard value, and mValue is matched by
     * setSelectedData and used to size the label text.
     */
    public static class SectionData {
        public SectionData(String name, int value) {
            mName = name;
            mValue = value;
        }

        public String mName;
        public int    mValue;
    }
}
