/*
 * Renders box markup into a BoxView and walks the view tree it builds. The first child is a layout
 * of rows, each row holds ColElement columns, and each column's first child is a TextView. Button
 * links can appear in the text after loadBoxData returns, so the tests pump the main looper until
 * a ButtonHrefSpan shows before checking text, arrow and click. Column weights come from the col-N
 * classes: with auto width the sum is taken from the rows, without it the sum stays 6.
 */
package com.nd.android.sdp.im.boxparser.library;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.boxparser.library.element.ColElement;
import com.nd.android.sdp.im.boxparser.library.span.ButtonHrefSpan;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.smartcan.appfactory.demo.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Box messages as the chat shows them: the box markup rendered into rows of columns whose text carries the button
 * links; then the grid's width rules (auto width: the widest row's spans) and a link tap.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxViewTest {

    /**
     * Row one is col-2 plus col-3, a sum of 5; row two is col-1 alone, a sum of 1. With width:auto
     * the widest row's sum, 5, becomes the weight sum.
     */
    private static final String BOX = "<box style=\"width:auto;background-color:#ff0000\">"
            + "<div class=\"row\"><div class=\"col-2\">Title</div>"
            + "<div class=\"col-3\">Order <span style=\"color:#00ff00\">42</span> <button data-href=\"cmp://shop/order?id=42\">Open</button></div></div>"
            + "<div class=\"row\"><div class=\"col-1\">x</div></div></box>";

    @Test
    public void boxRendersRowsOfColumnsWithButtonLinks() throws Exception {
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).create().get();
        final List<String> clicked = new ArrayList<>();
        // The tap handler only records the url it is given.
        Config config = new ConfigBuilder().setOnSpanClick(new OnSpanClick() {
            @Override
            public void onClick(String url) {
                clicked.add(url);
            }
        }).createConfig();
        BoxView boxView = new BoxView(activity);
        boxView.loadBoxData(BOX, config);

        assertTrue(boxView.isAutoWidth());
        assertEquals(5, boxView.getBoxWeightSum());
        LinearLayout content = (LinearLayout) boxView.getChildAt(0);
        assertEquals(2, content.getChildCount());
        LinearLayout row = (LinearLayout) content.getChildAt(0);
        assertEquals(2, row.getChildCount());
        ColElement column = (ColElement) row.getChildAt(1);
        // col-3 turns into a layout weight of 3.
        assertEquals(3f, ((LinearLayout.LayoutParams) column.getLayoutParams()).weight, 0f);

        TextView textView = (TextView) column.getChildAt(0);
        ButtonHrefSpan[] links = new ButtonHrefSpan[0];
        // Up to 100 rounds of 20 ms plus idle, ending once a link span exists.
        for (int i = 0; i < 100 && links.length == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            links = ((Spanned) textView.getText()).getSpans(0, textView.getText().length(), ButtonHrefSpan.class);
        }
        // Trimmed because the spans can leave spacing at the text's ends.
        assertEquals("Order 42 Open", textView.getText().toString().trim());
        assertEquals(1, links.length);
        // Tapping the span must reach the configured OnSpanClick with the button's data-href.
        links[0].onClick(textView);
        assertEquals("cmp://shop/order?id=42", clicked.get(0));
    }

    @Test
    public void anArrowButtonKeepsItsTextWithTheArrowAfterIt() throws Exception {
        // the arrow image covered the button's text too: the chat showed a bare arrow where "Open" was
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).create().get();
        Config config = new ConfigBuilder().createConfig();
        // With an arrow resource set, arrow-default buttons get an image after their text.
        config.setArrowResId(R.drawable.general_arrow_right_icon);
        BoxView boxView = new BoxView(activity);
        boxView.loadBoxData("<box><div class=\"row\"><div class=\"col-6\">Order 42 "
                + "<button class=\"arrow-default\" data-href=\"cmp://shop/order?id=42\">Open</button></div></div></box>", config);

        LinearLayout row = (LinearLayout) ((LinearLayout) boxView.getChildAt(0)).getChildAt(0);
        final TextView textView = (TextView) ((ColElement) row.getChildAt(0)).getChildAt(0);
        UcTestSupport.await("the button's link", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((Spanned) textView.getText()).getSpans(0, textView.getText().length(), ButtonHrefSpan.class).length > 0;
            }
        });
        Spanned text = (Spanned) textView.getText();
        ButtonHrefSpan[] links = text.getSpans(0, text.length(), ButtonHrefSpan.class);
        ImageSpan[] arrows = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, arrows.length);
        // The ImageSpan covers exactly one placeholder character.
        assertEquals("\uFFFC", text.subSequence(text.getSpanStart(arrows[0]), text.getSpanEnd(arrows[0])).toString());
        // The link covers the button text and the arrow after it, so tapping either opens the url.
        assertEquals("Open\uFFFC", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
    }

    @Test
    public void boxWithoutAutoWidthKeepsTheSixColumnGrid() throws Exception {
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).create().get();
        BoxView boxView = new BoxView(activity);
        // Without width:auto the six-column grid's sum of 6 is kept, not the rows' 5.
        boxView.loadBoxData(BOX.replace("width:auto;", ""), new ConfigBuilder().createConfig());
        assertEquals(6, boxView.getBoxWeightSum());
        assertTrue(!boxView.isAutoWidth());
        // Markup without data-summary gives an empty summary.
        assertEquals("", BoxView.parseMsgSummary(BOX));
        assertEquals("two orders", BoxView.parseMsgSummary("<box data-summary=\"two orders\"></box>"));
    }
}
