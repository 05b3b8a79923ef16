/*
 * Renders box markup into a LinearLayout. Box tags become body so Jsoup treats the markup as a
 * document body, and spaces and newlines inside span and button content are escaped. Each child of
 * the body, or of the element with the given id under table-cell/table-block display, becomes a
 * view from ElementFactory that is added and then populated. The source and id are cached, so an
 * identical repeat call returns the earlier root without rebuilding. columnCount and
 * isColumnLayout report the grid width, and a data-href on the root makes the whole content
 * clickable.
 */
package com.nd.android.sdp.im.boxparser.library.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick;
import com.nd.android.sdp.im.boxparser.library.element.ColElement;
import com.nd.android.sdp.im.boxparser.library.element.ElementFactory;
import com.nd.android.sdp.im.boxparser.library.element.PopulatableElement;
import com.nd.android.sdp.im.boxparser.library.exception.ParseException;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class BoxRenderer implements View.OnClickListener, CardBoxParser {

    /**
     * Source after the box-to-body rewrite; the incoming source is rewritten the same way before
     * the comparison.
     */
    private String lastSource;
    private Element root;
    private Config config;


    /**
     * display下区分多种display效果 形成二级查询
     */
    @Nullable
    private String elementId;

    public BoxRenderer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Element render(@NonNull View root,
                          @NonNull LinearLayout content,
                          @NonNull String source,
                          @NonNull Config config,
                          @Nullable String elementId) {
        source = source.replaceAll("<box", "<body").replaceAll("</box>", "</body>");
        // On a cache hit the existing views stay, and the passed config is not stored.
        if (source.equals(lastSource) && TextUtils.equals(elementId, this.elementId)) {
            return this.root;
        }

        this.elementId = elementId;
        lastSource = source;
        this.config = config;
        final Context context = content.getContext();
        if (content.getChildCount() > 0) {
            content.removeAllViews();
        }
        // Span content is escaped before button content, each pass working on the output of the
        // previous one.
        String escapeSource = escapeSpaces(lastSource, "<span.*?>([\\s\\S]*?)</span>");
        escapeSource = escapeSpaces(escapeSource, "<button.*?>([\\s\\S]*?)</button>");

        Document parse = Jsoup.parse(escapeSource);
        this.root = parse.body();
        try {
            Elements children = findChildren(elementId);
            // A child whose view cannot be built is skipped; one ParseException does not stop the
            // rest.
            for (Element child : children) {
                View view = null;
                try {
                    view = ElementFactory.createView(context, child, config);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (view != null) {
                    content.addView(view);
                    // Populated after addView, so the view already has a parent when it looks up
                    // its Config.
                    if (view instanceof PopulatableElement) {
                        ((PopulatableElement) view).populate();
                    }
                }
            }

            String dataHref = Utils.unescapeXml(this.root.attr("data-href"));
            if (!TextUtils.isEmpty(dataHref)) {
                content.setOnClickListener(this);
            } else {
                // Clears any listener left from an earlier source on the same layout.
                content.setOnClickListener(null);
                content.setClickable(false);
            }
        } catch (ParseException e) {
            // If findChildren throws, the content stays empty but the root is still returned.
            e.printStackTrace();
        }
        return this.root;
    }

    /**
     * 将匹配到的标签内容中的空格和换行转义为 &amp;nbsp; 和 &lt;br/&gt;
     */
    private String escapeSpaces(String source, String pattern) {
        Pattern p = Pattern.compile(pattern);
        StringBuilder sb = new StringBuilder(source);
        Matcher matcher = p.matcher(sb);
        // After each replacement the matcher is rebuilt on the edited builder, so the search
        // restarts from the beginning. Groups already escaped hold no spaces or newlines and are
        // passed over. "<span>a b</span>" becomes "<span>a&nbsp;b</span>".
        while (matcher.find()) {
            String text = matcher.group(1);
            if (!TextUtils.isEmpty(text) && (text.contains(" ") || text.contains("\n"))) {
                String replaceText = text.replaceAll(" ", "&nbsp;")
                                         .replaceAll("\n", "<br/>");
                sb.replace(matcher.start(1), matcher.end(1), replaceText);
                matcher = p.matcher(sb);
            }
        }

        return sb.toString();
    }

    /**
     * Under table-cell or table-block display an id is required, otherwise a ParseException is
     * thrown, and an unknown id yields no children. Any other display uses the body's direct
     * children.
     */
    private Elements findChildren(@Nullable String elementId) throws ParseException {
        Elements children;
        Map<String, String> styles = Utils.getStyles(root);
        final String display = styles.get("display");
        if ("table-cell".equals(display) || "table-block".equals(display)) {
            if (TextUtils.isEmpty(elementId)) {
                throw new ParseException("Error for parse Display Cell");
            }
            Element element = root.getElementById(elementId);
            if (element == null) {
                children = new Elements();
            } else {
                children = element.children();
            }
        } else {
            children = root.children();
        }

        return children;
    }

    @Override
    public Config getConfig() {
        return config;
    }


    @Override
    public int columnCount() {
        // With width:auto the widest row sets the count. Otherwise, or before the first render,
        // the count is 6.
        if (root != null) {
            Map<String, String> styles = Utils.getStyles(root);
            if ("auto".equals(styles.get("width"))) {
                return maxRowColumns();
            }
        }
        return 6;
    }

    private int maxRowColumns() {

        Element root = this.root;

        // With an element id, only rows under that element count; an id not in the document
        // yields no rows.
        if (!TextUtils.isEmpty(elementId)) {
            root = this.root.getElementById(elementId);
            if (root == null) {
                return 0;
            }
        }

        Elements rowElements =
            root.getElementsByClass("row");

        int max = 0;
        for (Element rowElement : rowElements) {

            int columnCount = 0;

            Elements colElements = rowElement.children();

            // 一行的总列数
            for (Element colElement : colElements) {

                // A child without a col-N class adds 0, so a row holding col-2 and col-3 sums to
                // 5.
                int span = ColElement.parseColumnSpan(colElement);

                columnCount += span;
            }
            max = columnCount > max
                  ? columnCount
                  : max;

        }

        return max;
    }

    @Override
    public boolean isColumnLayout() {
        // An auto-width box whose widest row sums to exactly 6 is therefore not reported as a
        // column layout.
        return columnCount() != 6;
    }

    @Override
    public void onClick(View v) {
        // Uses the config stored by the last render that was not a cache hit, and sends the raw
        // data-href.
        OnSpanClick onSpanClick = this.config.getOnSpanClick();
        if (onSpanClick != null) {
            onSpanClick.onClick(root.attr("data-href"));
        }
    }
}
