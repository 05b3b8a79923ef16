package com.nd.android.sdp.im.boxparser.library.element;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.exception.ParseException;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Makes the view of a box element: a row ("row" class) is a horizontal line of its columns ({@link ColElement}),
 * an hr a thin line, a button a {@link ButtonElement}, other elements text ({@link InfoElement}).
 */
public final class ElementFactory {
    private ElementFactory() {
    }

    public static View createView(Context context, Element element, Config config) throws ParseException {
        String tag = element.tagName();
        if (element.hasClass("row")) {
            return new RowElement(context, element, config);
        }
        if ("hr".equalsIgnoreCase(tag)) {
            View line = new View(context);
            Integer color = Utils.parseColor(Utils.getStyles(element).get("color"));
            line.setBackgroundColor(color != null ? color
                    : config.getDefaultHrColor() != 0 ? config.getDefaultHrColor() : Color.LTGRAY);
            line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    Math.max(1, (int) Utils.dp2px(context, 0.5f))));
            return line;
        }
        if (element.hasClass("col") || !element.classNames().isEmpty() && ColElement.parseColumnSpan(element) > 0) {
            return new ColElement(context, element);
        }
        InfoElement text;
        if ("button".equalsIgnoreCase(tag)) {
            text = new ButtonElement(context, element, config);
        } else {
            text = new InfoElement(context);
        }
        String html = element.outerHtml();
        if (TextUtils.isEmpty(html)) {
            throw new ParseException("Empty element " + tag);
        }
        text.setText(android.text.Html.fromHtml(html));
        return text;
    }

    /**
     * The view inside a column: a button when the column holds only a button, a column of rows when it holds rows,
     * otherwise a text view (the column writes its html into it).
     */
    public static View createChildrenView(Context context, Elements children, int column, Config config) {
        if (children.size() == 1 && "button".equalsIgnoreCase(children.get(0).tagName())) {
            return new ButtonElement(context, children.get(0), config);
        }
        if (!children.isEmpty() && !children.select(".row").isEmpty() && children.get(0).hasClass("row")) {
            LinearLayout rows = new LinearLayout(context);
            rows.setOrientation(LinearLayout.VERTICAL);
            for (Element child : children) {
                try {
                    View view = createView(context, child, config);
                    rows.addView(view);
                    if (view instanceof RowElement) {
                        ((RowElement) view).populate(config);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return rows;
        }
        return new InfoElement(context);
    }

    /** A row of the grid: its columns share its width by their span (weight sum: the box's column count). */
    private static class RowElement extends LinearLayout implements PopulatableElement {
        private final Element mElement;
        private final Config mConfig;

        RowElement(Context context, Element element, Config config) {
            super(context);
            mElement = element;
            mConfig = config;
            setOrientation(HORIZONTAL);
            int padding = (int) Utils.dp2px(context, Config.ROW_PADDING_H);
            setPadding(padding, (int) Utils.dp2px(context, Config.ROW_PADDING_V), padding,
                    (int) Utils.dp2px(context, Config.ROW_PADDING_V));
        }

        @Override
        public void populate() {
            populate(mConfig);
        }

        void populate(Config config) {
            int weightSum = 0;
            for (Element col : mElement.children()) {
                ColElement view = new ColElement(getContext(), col);
                weightSum += ColElement.parseColumnSpan(col);
                addView(view);
                view.populate();
            }
            setWeightSum(Math.max(weightSum, Config.WEIGHT_SUM));
        }
    }
}
