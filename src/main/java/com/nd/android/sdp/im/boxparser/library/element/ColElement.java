/*
 * Builds one grid column. It sits in a horizontal LinearLayout with a weight equal to its col-N
 * span and gets its content from ElementFactory when populated. When that content is a TextView,
 * the element's HTML is rendered twice. A plain-text pass runs at once. A spanned pass (buttons,
 * images, styled spans) is built on the ExecutorUtils scheduler and set on the main thread. That
 * background work is cancelled when the nearest RecyclerView or ScrollView ancestor, or else the
 * topmost view, detaches. Clicks on the column or on button spans reach the config's OnSpanClick
 * with a data-href.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.ExtraDecoder;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick;
import com.nd.android.sdp.im.boxparser.library.image.ImageTagHandler;
import com.nd.android.sdp.im.boxparser.library.span.ButtonHrefSpan;
import com.nd.android.sdp.im.boxparser.library.utils.ExecutorUtils;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import net.nightwhistler.htmlspanner.HtmlSpanner;
import net.nightwhistler.htmlspanner.SpanStack;
import net.nightwhistler.htmlspanner.handlers.StyledTextHandler;
import net.nightwhistler.htmlspanner.style.Style;
import net.nightwhistler.htmlspanner.style.StyleStack;

import org.htmlcleaner.TagNode;
import org.jsoup.nodes.Element;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ColElement extends FrameLayout implements PopulatableElement, View.OnClickListener {

    private final Element element;
    private final Context context;
    /**
     * Span from the col-N class. It is used both as the layout weight and as the column count
     * passed to ElementFactory, and is 0 when no class matches.
     */
    private int column;

    public ColElement(Context context, Element element) {
        super(context);
        this.context = context;
        this.element = element;
        this.column = parseColumnSpan(element);
        // Zero width plus weight makes siblings share the row in proportion to their spans. For
        // example, col-2 and col-4 take one third and two thirds. A span of 0 gives no weight.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, column);
        // 2dp margin on each side, truncated to whole pixels.
        float padding = Utils.dp2px(context, 2);
        layoutParams.leftMargin = (int) padding;
        layoutParams.rightMargin = (int) padding;
        setLayoutParams(layoutParams);

        String dataHref = Utils.unescapeXml(element.attr("data-href"));
        // The column is clickable only when the unescaped data-href is non-empty. onClick sends
        // the raw attribute value.
        if (!TextUtils.isEmpty(dataHref)) {
            setOnClickListener(this);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Checks every class name for "col-" anywhere in it and parses the text after it; the last
     * matching class wins. "col-3" gives 3, "xs-col-4" gives 4, "col-x" fails to parse and gives
     * 1, and no match gives 0.
     */
    public static int parseColumnSpan(Element element) {
        int column = 0;
        for (String s : element.classNames()) {
            int index = s.indexOf("col-");
            if (index >= 0) {
                String substring = "col-";
                try {
                    column = Integer.parseInt(String.valueOf(s.substring(index + substring.length(), s.length())));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    column = 1;
                }
            }
        }
        return column;
    }

    @Override
    public void populate() {
        // BoxRenderer.render calls populate only after the view has been added to the content
        // layout, so the lookup runs on a view that already has a parent.
        Config config = Config.getConfig(this);
        View itemView = ElementFactory.createChildrenView(context, element.children(), column, config);
        if (itemView != null) {
            addView(itemView);
            if (itemView instanceof TextView) {
                TextView textView = (TextView) itemView;
                // The plain text appears immediately; bindText later replaces it with the spanned
                // version.
                textView = setHtmlText(textView);
                bindText(textView);
                setElementAlign(textView);
            }
        }

    }

    @NonNull
    private TextView setHtmlText(TextView textView) {
        // Replaces every space outside a tag with &nbsp;. The lookahead fails when a '>' comes
        // before any '<', which means the space is inside a tag. So "<b class=x>a b</b>" becomes
        // "<b class=x>a&nbsp;b</b>". toString then drops the spans Html.fromHtml made.
        String s = element.html().replaceAll(" (?![^<]*>)", "&nbsp;");
        Spanned fromHtml = Html.fromHtml(s);
        textView.setText(fromHtml.toString());
        return textView;
    }

    private void bindText(TextView textView1) {
        final TextView textView = textView1;
        // Kept so the scroll-parent detach listener can unsubscribe a render that has not
        // finished.
        subscription = Observable.create(new Observable.OnSubscribe<CharSequence>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super CharSequence> subscriber) {
                // Runs on the ExecutorUtils scheduler. ImageLoader2 returns bitmaps directly from
                // load, so the image loading happens on this thread.
                HtmlSpanner spanner = buildSpanner(textView, context, new ImageTagHandler.ImageLoader2(context));
                String html = element.html().replaceAll(" (?![^<]*>)", "&nbsp;");
                Spannable spanned = spanner.fromHtml(html);
                ButtonHrefSpan[] spans = spanned.getSpans(0, spanned.length(), ButtonHrefSpan.class);
                // The extra decoder runs only when the HTML produced no ButtonHrefSpan. Content
                // with any linked button is left undecoded.
                if (spans.length == 0) {
                    ExtraDecoder decoder = Config.getConfig(ColElement.this).getExtraDecoder();

                    if (decoder != null) {
                        spanned = decoder.decode(spanned);
                    }
                }
                // Emits a single value. Errors go to the Throwable action, which only prints them.
                subscriber.onNext(spanned);
                subscriber.onCompleted();
            }
        }).subscribeOn(ExecutorUtils.getScheduler())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<CharSequence>() {
                         {
                             if (Boolean.FALSE) {
                                 System.out.println(Hack.class);
                             }
                         }

                         @Override
                         public void call(CharSequence charSequence) {
                             // Runs on the main thread because of observeOn, replacing the
                             // plain-text pass.
                             textView.setText(charSequence);
                         }
                     },
                     new Action1<Throwable>() {
                         {
                             if (Boolean.FALSE) {
                                 System.out.println(Hack.class);
                             }
                         }

                         @Override
                         public void call(Throwable throwable) {
                             throwable.printStackTrace();
                         }
                     });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On re-attach, the listener is removed from the previous scroll parent before a new one
        // is registered. This keeps one column from holding listeners on two parents.
        if (scrollParent != null) {
            scrollParent.removeOnAttachStateChangeListener(scrollParentListener);
        }
        scrollParent = findScrollParent(this);
        scrollParentListener = new OnAttachStateChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Detaching the scroll ancestor cancels a pending render so its result is not
                // delivered. The listener then removes itself, so it fires at most once.
                if (subscription != null) {
                    subscription.unsubscribe();
                }
                v.removeOnAttachStateChangeListener(this);
            }
        };
        scrollParent.addOnAttachStateChangeListener(scrollParentListener);
    }

    /**
     * Recurses up the parents until it finds a RecyclerView or ScrollView. If there is none, it
     * returns the topmost view, whose parent is not a View.
     */
    private View findScrollParent(View view) {
        ViewParent parent = view.getParent();
        if (!(parent instanceof View)) {
            return view;
        } else if (parent instanceof RecyclerView) {
            return (View) parent;
        } else if (parent instanceof ScrollView) {
            return (View) parent;
        } else {
            return findScrollParent((View) parent);
        }
    }

    private Subscription subscription;

    private View scrollParent;

    private OnAttachStateChangeListener scrollParentListener;

    /**
     * Only center and right change the gravity; left or any other value keeps the TextView
     * default. center also centres vertically, and right maps to END.
     */
    private void setElementAlign(TextView textView) {
        Map<String, String> styles = Utils.getStyles(element);
        if (styles.containsKey("text-align")) {
            String align = styles.get("text-align");
            if (align.equals("left")) {
                // Do nothing here as this is the default behavior
            } else if (align.equals("center")) {
                textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            } else if (align.equals("right")) {
                textView.setGravity(Gravity.END);
            }
        }
    }

    private HtmlSpanner buildSpanner(View view, Context context, ImageTagHandler.DrawableLoader loader) {
        HtmlSpanner spanner = new HtmlSpanner();
        StyleStack styleStack = new StyleStack();
        spanner.registerHandler("button", new ButtonTagHandler(context, styleStack));
        spanner.registerHandler("img", new ImageTagHandler(view, loader));
        spanner.registerHandler("span", new StyledTextHandler(styleStack));
        // Built fresh per bind with its own style stack, so button and span handlers share state
        // only within one render.
        spanner.setStripExtraWhiteSpace(true);
        return spanner;
    }

    @Override
    public void onClick(View v) {
        // Sends the raw attribute, not the unescaped value the constructor tested.
        OnSpanClick onSpanClick = Config.getConfig(this).getOnSpanClick();
        if (onSpanClick != null) {
            onSpanClick.onClick(element.attr("data-href"));
        }
    }

    /**
     * Button tag handler. It applies the normal CSS styling first and may then append an arrow
     * image. It then marks the whole button range grey if the button is disabled, or wraps it in a
     * ButtonHrefSpan if it has a data-href.
     */
    private class ButtonTagHandler extends StyledTextHandler {

        private final Context context;

        public ButtonTagHandler(Context context, StyleStack styleStack) {
            super(styleStack);
            this.context = context;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleTagNode(TagNode tagNode, SpannableStringBuilder spannableStringBuilder, int start, int end,
                Style elementInfo, SpanStack spanStack) {
            super.handleTagNode(tagNode, spannableStringBuilder, start, end, elementInfo, spanStack);
            String clazz = tagNode.getAttributeByName("class");
            if (!TextUtils.isEmpty(clazz)) {
                if (clazz.equals("arrow-default")) {

                    // The placeholder character is where the ImageSpan draws the arrow. Because
                    // later spans end at the builder's length, the arrow falls inside the button's
                    // grey or href range.
                    int arrowStart = spannableStringBuilder.length();
                    spannableStringBuilder.append("\uFFFC");

                    // A missing arrow resource only prints a trace; the placeholder character
                    // stays, with no image.
                    int resId = Config.getConfig(ColElement.this).getArrowResId();
                    try {
                        Drawable arrow = context.getResources().getDrawable(resId);
                        arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
                        spanStack.pushSpan(new ImageSpan(arrow), arrowStart, spannableStringBuilder.length());
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A disabled button gets only the grey span and no ButtonHrefSpan, so tapping it does
            // nothing.
            boolean disabled = tagNode.hasAttribute("disabled") && tagNode.getAttributeByName("disabled").equals("disabled");
            if (disabled) {
                spanStack.pushSpan(new ForegroundColorSpan(Color.GRAY), start, spannableStringBuilder.length());
            } else {
                String dataHref = Utils.unescapeXml(tagNode.getAttributeByName("data-href"));
                if (!TextUtils.isEmpty(dataHref)) {
                    spanStack.pushSpan(new ButtonHrefSpan(dataHref), start, spannableStringBuilder.length());
                }
            }
        }
    }
}
