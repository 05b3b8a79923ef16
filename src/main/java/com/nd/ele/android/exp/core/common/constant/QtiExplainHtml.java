/*
 * Holds HTML templates for an answer-explanation panel, each a single im-result div made of two to
 * four im-field sections that pair a title with content. Slots are positional java.util.Formatter
 * specifiers, so arguments go in index order, and a template with slots up to %4$s, such as
 * OBJECT_RIGHT_EXPLAIN_HTML, needs at least four arguments or formatting throws. The objective
 * wrong-answer template puts %3$s as raw markup between the wrong result span and the
 * correct-answer span, while the right-answer one shows only a result span. Values are inserted
 * without escaping, so any HTML in them is rendered.
 */
package com.nd.ele.android.exp.core.common.constant;

/**
 * The subjective templates take a CSS modifier in %2$s for the answer span, and SUBJECT_CORRECT
 * and SUBJECT_WRONG match the correct and wrong classes the objective templates use, giving for
 * example class im-answer__item correct. The CanDo variant inserts one extra title and content
 * pair as %4$s and %5$s, so SUBJECT_EXPLAIN_HTML needs seven slots while
 * SUBJECT_EXPLAIN_HTML_WITH_CANDO needs nine, with its result title and span shifted to %6$s and
 * %7$s. The reference templates have no CSS slot and take four or six plain values.
 */
public class QtiExplainHtml {

    /**
     * 客观题，回答错误展示
     */
    public static final String OBJECT_ERROR_EXPLAIN_HTML = "" +
            "<div class=\"im-result\">\n" +
            "   <div class=\"im-field\">\n" +
            "       <div class=\"im-field__title\">%1$s</div>\n" +
            "       <div class=\"im-field__content\">\n" +
            "           <div class=\"im-answer-wrap\">\n" +
            "               <span class=\"im-answer__result wrong\">%2$s</span>" +
            "%3$s" +
            "               <span class=\"im-answer__item correct\">%4$s</span>" +
            "            </div>\n" +
            "       </div>\n" +
            "   </div>\n" +
            "   <div class=\"im-field\">\n" +
            "       <div class=\"im-field__title\">%5$s</div>\n" +
            "       <div class=\"im-field__content\">%6$s</div>\n" +
            "   </div>\n" +
            "</div>";

    /**
     * 客观题，回答正确展示
     */
    public static final String OBJECT_RIGHT_EXPLAIN_HTML = "" +
            "<div class=\"im-result\">\n" +
            "   <div class=\"im-field\">\n" +
            "       <div class=\"im-field__title\">%1$s</div>\n" +
            "       <div class=\"im-field__content\">\n" +
            "            <span class=\"im-answer__result\">%2$s</span>" +
            "       </div>\n" +
            "   </div>\n" +
            "   <div class=\"im-field\">\n" +
            "       <div class=\"im-field__title\">%3$s</div>\n" +
            "       <div class=\"im-field__content\">%4$s</div>\n" +
            "   </div>\n" +
            "</div>";

    /**
     * 客观题，参考答案展示
     */
    public static final String OBJECT_REFER_EXPLAIN_HTML = "" +
            "<div class=\"im-result\">\n" +
            "   <div class=\"im-field\">\n" +
            "       <div class=\"im-field__title\">%1$s</div>\n" +
            "       <div class=\"im-field__content\">\n" +
            "            <span class=\"im-answer__result\">%2$s</span> \n" +
            "            <span class=\"im-answer__item correct\">%3$s</span> \n" +
            "       </div>\n" +
            "   </div>\n" +
            "   <div class=\"im-field\">\n" +
            "       <div class=\"im-field__title\">%4$s</div>\n" +
            "       <div class=\"im-field__content\">%5$s</div>\n" +
            "   </div>\n" +
            "</div>";

    /**
     * 主观题正确样式
     */
    public static final String SUBJECT_CORRECT = "correct";

    /**
     * 主观题不正确样式
     */
    public static final String SUBJECT_WRONG = "wrong";

    /**
     * 主观题
     */
    public static final String SUBJECT_EXPLAIN_HTML = "" +
            "<div class=\"im-result\">\n" +
            "   <div class=\"im-field\">\n" +
            "       <div class=\"im-field__title\">%1$s</div>\n" +
            "       <div class=\"im-field__content\">\n" +
            "           <span class=\"im-answer__item %2$s\">%3$s</span> \n" +
            "       </div>\n" +
            "   </div>\n" +
            "   <div class=\"im-field\">\n" +
            "       <div class=\"im-field__title\">%4$s</div>\n" +
            "       <div class=\"im-field__content\">\n" +
            "           <span class=\"im-answer__result\">%5$s</span> \n" +
            "       </div>\n" +
            "   </div>\n" +
            "   <div class=\"im-field\">\n" +
            "       <div class=\"im-field__title\">%6$s</div>\n" +
            "       <div class=\"im-field__content\">%7$s</div>\n" +
            "   </div>\n" +
            "</div>";

    /**
     * 主观题（带 CanDo 栏）
     */
    public static final String SUBJECT_EXPLAIN_HTML_WITH_CANDO = "" +
            "<div class=\"im-result\">\n" +
            "   <div class=\"im-field\">\n" +
            "       <div class=\"im-field__title\">%1$s</div>\n" +
            "       <div class=\"im-field__content\">\n" +
            "           <span class=\"im-answer__item %2$s\">%3$s</span> \n" +
            "       </div>\n" +
            "   </div>\n" +
            "   <div class=\"im-field\">\n" +
            "       <div class=\"im-field__title\">%4$s</div>\n" +
            "       <div class=\"im-field__content\">%5$s</div>\n" +
            "   </div>\n" +
            "   <div class=\"im-field\">\n" +
            "       <div class=\"im-field__title\">%6$s</div>\n" +
            "       <div class=\"im-field__content\">\n" +
            "           <span class=\"im-answer__result\">%7$s</span> \n" +
            "       </div>\n" +
            "   </div>\n" +
            "   <div class=\"im-field\">\n" +
            "       <div class=\"im-field__title\">%8$s</div>\n" +
            "       <div class=\"im-field__content\">%9$s</div>\n" +
            "   </div>\n" +
            "</div>";

    /**
     * 主观题参考答案（带 CanDo 栏）
     */
    public static final String SUBJECT_REFER_EXPLAIN_HTML_WITH_CANDO = "" +
            "<div class=\"im-result\">\n" +
            "   <div class=\"im-field\">\n" +
            "       <div class=\"im-field__title\">%1$s</div>\n" +
            "       <div class=\"im-field__content\">%2$s</div>\n" +
            "   </div>\n" +
            "   <div class=\"im-field\">\n" +
            "       <div class=\"im-field__title\">%3$s</div>\n" +
            "       <div class=\"im-field__content\">%4$s</div>\n" +
            "   </div>\n" +
            "   <div class=\"im-field\">\n" +
            "       <div class=\"im-field__title\">%5$s</div>\n" +
            "       <div class=\"im-field__content\">%6$s</div>\n" +
            "   </div>\n" +
            "</div>";

    /**
     * 主观题参考答案
     */
    public static final String SUBJECT_REFER_EXPLAIN_HTML = "" +
            "<div class=\"im-result\">\n" +
            "   <div class=\"im-field\">\n" +
            "       <div class=\"im-field__title\">%1$s</div>\n" +
            "       <div class=\"im-field__content\">%2$s</div>\n" +
            "   </div>\n" +
            "   <div class=\"im-field\">\n" +
            "       <div class=\"im-field__title\">%3$s</div>\n" +
            "       <div class=\"im-field__content\">%4$s</div>\n" +
            "   </div>\n" +
            "</div>";
}
