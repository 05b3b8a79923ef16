/*
 * Turns the comments stored with a user's answer into an HTML block and wraps it in a JSON string.
 * getCommentJson takes the quiz at a position from a ProblemContext and derives an id from it. It
 * reads the comment list through getComments, renders each text or audio entry as a numbered list
 * item escaped by htmlText or htmlJsString, and serializes an ExtraHtmlInfo through
 * ObjectMapperUtils. It returns null when the context, quiz or comments are missing, and also when
 * serialization fails.
 */
package com.nd.ele.android.exp.core.data.manager;

import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.data.model.CommentExtraInfo;
import com.nd.ele.android.exp.core.data.model.ExtraHtmlInfo;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExpCommentManager {
    public ExpCommentManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取评论 html data,如果没有评论返回 null
     *
     * @param position 第几题
     * @return 没有评论时返回 null，否则返回包含评论 html 的 json 字符串
     */
    public static String getCommentJson(ProblemContext problemContext, int position) {
        // Only negative positions are rejected here.
        if (problemContext == null || position < 0) {
            return null;
        }

        Quiz quiz = problemContext.getQuiz(position);
        // The id is built before the comments are read, so a null quiz ends the call early without
        // touching the answer.
        String modeId = generateLastModeId(quiz);
        if (modeId == null) {
            return null;
        }

        List<UserQuestionMark.CommentVo> comment = getComments(problemContext, position);
        if (comment == null || comment.isEmpty()) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        int index;
        String contentJson = null;

        for (int i = 0; i < comment.size(); i++) {
            // Numbering follows the list position, so skipped entries leave gaps. If entry 2 has a
            // null type or a type other than text or audio, the output is numbered 1 and then 3.
            index = i + 1;
            UserQuestionMark.CommentVo vo = comment.get(i);
            String type = vo.getType();
            if (type == null) {
                continue;
            }

            switch (type) {
                case "text":
                    sb.append(String.format(
                            "<li class=\"im-field__list\">\n" +
                                    "                        <div class=\"im-field__name\">%1$s.</div>\n" +
                                    "                        <div class=\"im-field__content\">%2$s</div>\n" +
                                    "                    </li>"
                            , index, htmlText(vo.getContent())));

                    break;
                case "audio":
                    CommentExtraInfo commentExtraInfo = CommentExtraInfo.create(vo.getExtraInfo());

                    // The duration text stays empty when CommentExtraInfo.create returns null.
                    // Otherwise it is getDuration() divided by 1000, followed by two apostrophes.
                    String voiceDuration = "";
                    if (commentExtraInfo != null) {
                        voiceDuration = (commentExtraInfo.getDuration() / 1000) + "''";
                    }
                    sb.append(String.format(
                            "<li class=\"im-field__list im-field__list--voice\">\n" +
                                    "    <div class=\"im-field__name\">%1$s.</div>\n" +
                                    "    <div class=\"im-field__content\" onclick=\"commentAudioClicked(this,'%2$s')\">%3$s</div>\n" +
                                    "</li>"
                            , index, htmlJsString(vo.getUrl()), voiceDuration));
                    break;

            }
        }
        // When the list is non-empty but every entry was skipped, this still produces the title
        // and an empty list.
        contentJson = String.format("<div class=\"im-field\">\n" +
                "            <div class=\"im-field__title\">%1$s</div>\n" +
                "            <div class=\"im-field__main\">\n" +
                "                <ul>%2$s\n" +
                "                </ul>\n" +
                "            </div>\n" +
                "        </div>", AppContextUtil.getString(R.string.ele_exp_core_remark_title), sb.toString());


        ExtraHtmlInfo extraHtmlInfo = new ExtraHtmlInfo(modeId, contentJson);
        try {
            return ObjectMapperUtils.getMapperInstance().writeValueAsString(extraHtmlInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String htmlText(String value) {
        // A null value passes through, and String.format then writes the text "null" into the
        // HTML.
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    private static String htmlJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so that the backslashes added by the later replacements
        // are not doubled again. For example, it's becomes it\'s.
        String js = value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
        // HTML encoding is applied last because the browser decodes entities in the attribute
        // value before the script reads it.
        return TextUtils.htmlEncode(js);
    }

    private static String generateLastModeId(Quiz quiz) {
        if (quiz == null) {
            return null;
        }
        // For example, a quiz with 3 sub-questions gives "RESPONSE_3-1".
        return String.format("RESPONSE_%1$s-1", quiz.getSubQuestionCount());
    }

    public static List<UserQuestionMark.CommentVo> getComments(ProblemContext problemContext, int position) {
        // problemContext is not null-checked here, so direct callers must pass a non-null context.
        Answer answer = problemContext.getUserAnswer(position);
        if (answer == null) {
            return null;
        }

        Serializable expand = answer.getSerialExpand("comments");
        // Only an ArrayList is accepted, and any other Serializable gives null. The cast is
        // unchecked, so the elements are assumed to be CommentVo.
        if (expand instanceof ArrayList) {
            return (List<UserQuestionMark.CommentVo>) expand;
        }
        return null;
    }

}
