/*
 * Holds HTML fragments for a question-comment block, filled through positional java.util.Formatter
 * specifiers such as %1$s; both list-item templates yield li elements for the %2$s slot inside the
 * block's ul.
 */
package com.nd.ele.android.exp.core.common.constant;

/**
 * 题目点评模板
 */
public class CommentsHtml {
    /**
     * Takes the title as %1$s and the already joined list items as %2$s.
     */
    public static final String COMMENT_HTML = "" +
            "<div class=\"im-field\">\n" +
            "            <div class=\"im-field__title\">%1$s</div>\n" +
            "            <div class=\"im-field__main\">\n" +
            "                <ul>" +
            "%2$s\n" +
            "                </ul>\n" +
            "            </div>\n" +
            "        </div>";
    /**
     * Here %2$s sits inside single quotes within a double-quoted onclick, so it must hold no
     * unescaped quote.
     */
    public static final String COMMENT_AUDIO_HTML = "" +
            "<li class=\"im-field__list im-field__list--voice\">\n" +
            "    <div class=\"im-field__name\">%1$s.</div>\n" +
            "    <div class=\"im-field__content\" onclick=\"commentAudioClicked(this,'%2$s')\">%3$s</div>\n" +
            "</li>";

    public static final String COMMENT_TEXT_HTML = "" +
            "<li class=\"im-field__list\">\n" +
            "                        <div class=\"im-field__name\">%1$s.</div>\n" +
            "                        <div class=\"im-field__content\">%2$s</div>\n" +
            "                    </li>";

}
