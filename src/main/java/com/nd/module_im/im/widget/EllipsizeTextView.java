/*
 * Shortens text that overflows its line limit or its padded height, and ends it with an ellipsis
 * followed by the last suffixLength characters of the original text. After each measure pass,
 * onMeasure checks the layout. If the text overflows, ellipsize keeps the text up to the last
 * visible line, trims the end of that line until the ellipsis and suffix fit, and sets the text
 * again. Trimming steps back by whole code points and removes any CharacterStyle span whole rather
 * than cutting into it. When the width was measured EXACTLY, every new text requests a layout so
 * the check runs again.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一个简单的TextView，可在文本超过最大行数或可用高度时在末尾拼接省略号及指定长度的后缀
 */
public class EllipsizeTextView extends AppCompatTextView {
    private CharSequence ellipsis = "...";
    /**
     * Copy of the value passed to setMaxLines. Zero, the default, or any negative value switches
     * off the line check in exceedsMaxLines.
     */
    private int maxLines;
    /**
     * Recorded on each measure. When true, setText requests a relayout so the new text is checked
     * for overflow.
     */
    private boolean measuredExactly;

    /**
     * Number of trailing characters of the current text that are repeated after the ellipsis. It
     * is 0 by default and must not exceed the text length, or subSequence in ellipsize throws.
     */
    private int suffixLength;

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public EllipsizeTextView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredExactly = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        Layout layout = getLayout();
        // Either kind of overflow triggers the rewrite. Nothing is done while no layout exists
        // yet.
        if (layout != null && (exceedsMaxLines(layout) || exceedsHeight(layout))) {
            ellipsize(layout);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (measuredExactly) {
            requestLayout();
        }
    }

    private boolean exceedsMaxLines(Layout layout) {
        // A line count above a positive maxLines is overflow, e.g. 4 laid-out lines with maxLines
        // 3.
        return layout.getLineCount() > maxLines && maxLines > 0;
    }

    private boolean exceedsHeight(Layout layout) {
        // Also overflow when the laid-out text is taller than the space inside the vertical
        // padding. For example, 120 px of text in a 100 px view with 10 px padding top and bottom
        // (80 px free) overflows.
        return layout.getHeight() > getMeasuredHeight()
                - getPaddingBottom() - getPaddingTop();
    }

    private void ellipsize(Layout layout) {
        // 获取省略号前字符串，包括span
        CharSequence text = getText();
        //截取后缀
        CharSequence suffixText = text.subSequence(text.length() - suffixLength,text.length());

        // 文本显示所允许的区域宽度
        int viewWidth = layout.getWidth();
        // 获取最后一行的宽度
        int visibleLineCount = Math.max(1, findVisibleLineCount(layout));
        // Visible lines are counted by height alone and raised to at least 1, so the first line is
        // kept even when none fits fully.
        int lastLineWidth = (int) layout.getLineWidth(visibleLineCount - 1);
        // 获取最后一行文本终点
        int textEnd = layout.getLineEnd(visibleLineCount - 1);
        // 省略号宽度，加了个1像素位防止可能显示不下
        int ellipsisWidth = (int) (Layout.getDesiredWidth(ellipsis, getPaint()) + Layout.getDesiredWidth(suffixText, getPaint())) + 1;
        // 最后一行文字超长
        if (lastLineWidth + ellipsisWidth > viewWidth) {
            // 截取到超长的位置
            setText(text.subSequence(0, textEnd - findTrimLength(lastLineWidth + ellipsisWidth - viewWidth,
                    text.subSequence(0, textEnd))));
            // 追加省略号
            append(ellipsis);
            append(suffixText);
        } else {
            // 截取到末尾
            setText(text.subSequence(0, textEnd));
            // 追加省略号
            append(ellipsis);
            // When the ellipsis and suffix fit after the last visible line, none of that line is
            // trimmed.
            append(suffixText);
        }
    }

    /**
     * Returns the index of the first line whose bottom lies below the padded height, which equals
     * the number of fully visible lines. For example, a free height of 80 with line bottoms 30, 60
     * and 90 gives 2. When every line fits, the full line count is returned.
     */
    private int findVisibleLineCount(Layout layout) {
        int visibleHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineBottom = layout.getLineBottom(i);
            if (visibleHeight < lineBottom)
                return i;
        }
        return layout.getLineCount();
    }

    /**
     * Walks back from the end one code point at a time and measures the removed tail, until its
     * width reaches exceedWidth or nothing is left. A position inside a span jumps to the span
     * start, so the whole span is removed. Returns how many chars to drop, and 0 for empty text.
     */
    private int findTrimLength(int exceedWidth, CharSequence text) {
        if (TextUtils.isEmpty(text))
            return 0;
        int trimLength = 0;
        int trimWidth = 0;
        // 获取文字类型为span的区域，这些区域不能被截断否则显示会挂掉
        List<ComparableRange<Integer>> spanRanges = getSpanRanges(text);
        String textStr = text.toString();
        // 从后往前截取，每次去掉一个字符
        int codePointIndex = textStr.codePointCount(0, text.length());
        while (codePointIndex > 0 && exceedWidth > trimWidth) {
            // 获取字符实际起点
            int position = textStr.offsetByCodePoints(0, --codePointIndex);
            // 获取指定起点上的span
            ComparableRange<Integer> range = findSpanContaining(spanRanges, position);
            // 如果存在span，则移动到这个span的起点
            if (range != null) {
                position = range.getLower();
                // The code point index is moved to the span start, so the next step continues
                // before the span.
                codePointIndex = textStr.codePointCount(0, position);
            }
            trimWidth = (int) Layout.getDesiredWidth(text.subSequence(position, text.length()), getPaint());
        }
        // Converts the code point index back to a char offset, so a surrogate pair is never split.
        trimLength = text.length() - textStr.offsetByCodePoints(0, codePointIndex);
        return trimLength;
    }

    /**
     * Linear search that returns the first range holding the position, or null when there are no
     * spans.
     */
    private ComparableRange<Integer> findSpanContaining(List<ComparableRange<Integer>> ranges, int position) {
        if (ranges == null || ranges.isEmpty())
            return null;
        for (ComparableRange<Integer> range : ranges) {
            if (range.contains(position)) {
                return range;
            }
        }
        return null;
    }

    /**
     * Collects the start and end offsets of every CharacterStyle span. Text without spans yields
     * the shared empty list.
     */
    private List<ComparableRange<Integer>> getSpanRanges(CharSequence text) {
        SpannableStringBuilder spanableInfo = SpannableStringBuilder.valueOf(text);
        CharacterStyle[] spans = spanableInfo.getSpans(0, spanableInfo.length(), CharacterStyle.class);
        if (spans == null || spans.length == 0) {
            return Collections.emptyList();
        }
        List<ComparableRange<Integer>> ranges = new ArrayList<>();
        for (CharacterStyle span : spans) {
            ranges.add(new ComparableRange<>(spanableInfo.getSpanStart(span),
                    spanableInfo.getSpanEnd(span)));
        }
        return ranges;
    }

    /**
     * Sets the ellipsis and the suffix length together. The new values are used at the next
     * measure pass that finds overflow.
     */
    public void setEllipsis(CharSequence ellipsis,int suffixLength) {
        this.ellipsis = ellipsis;
        this.suffixLength = suffixLength;
    }

    /**
     * Half-open range: contains accepts lower and rejects upper, matching how span start and end
     * offsets bound a span.
     */
    public static final class ComparableRange<T extends Comparable<? super T>> {
        private final T lower;
        private final T upper;
        public ComparableRange(T lower, T upper) {
            this.lower = lower;
            this.upper = upper;
            // Reversed bounds are rejected. Equal bounds give an empty range that contains no
            // position.
            if (lower.compareTo(upper) > 0) {
                throw new IllegalArgumentException("lower must be less than or equal to upper");
            }
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        public T getLower() {
            return lower;
        }
        public boolean contains(T t) {
            return (t.compareTo(lower) >= 0) && (t.compareTo(upper) < 0);
        }
    }
}
