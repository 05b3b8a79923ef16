/*
 * Opens the wrong-reason statistics screen and passes its filter values to ReasonAnalysisFragment.
 * launch packs the filter lists, the mastered, mark-key and chapter tags, the title and the user
 * id into intent extras. It uses the same keys that the @Restore-annotated fields name.
 * onCreateFragment then passes those fields unchanged to ReasonAnalysisFragment.newInstance, which
 * stores them again as fragment arguments.
 */
package com.nd.ele.android.exp.wq.reason;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 错题统计之错因页面
 *
 */
public class ReasonAnalysisActivity extends BaseCoreSingleFragmentActivity<ReasonAnalysisFragment>{

    private static final String ID_PARAM = "idParam";
    private static final String QUESTION_TYPE_TAGS = "questionTypeTags";
    private static final String WRONG_REASON_TAGS = "wrongReasonTags";
    private static final String IS_MASTERED = "isMastered";
    private static final String IS_MARK_KEY = "isMarkKey";
    private static final String CHAPTER_TAG_PARAM = "chapter_tag_param";
    private static final String USER_ID = "user_id";
    private static final String TITLE = "title";
    @Restore(ID_PARAM)
    private ArrayList<TagParam> mIdParam;
    @Restore(QUESTION_TYPE_TAGS)
    private ArrayList<TagParam> mQuestionTypeParam;
    @Restore(WRONG_REASON_TAGS)
    private ArrayList<TagParam> mWrongReasonParam;
    @Restore(IS_MASTERED)
    private TagParam mMasterParam;
    @Restore(IS_MARK_KEY)
    private TagParam mMarkKeyParam;
    @Restore(CHAPTER_TAG_PARAM)
    private TagParam mChapterParam;
    @Restore(USER_ID)
    private String mUserId;
    @Restore(TITLE)
    private String mTitle;

    public ReasonAnalysisActivity(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Static entry point. Null list, tag or string arguments are stored as null, and the started
     * activity receives these values only through the bundle attached with putExtras.
     */
    public static void launch(Context context, ArrayList<TagParam> idParam,
                              ArrayList<TagParam> questionParam,
                              ArrayList<TagParam> reasonParam,
                              TagParam masterParam, TagParam markKeyParam,
                              TagParam chapterParam, String title, String userId){
        Intent intent = new Intent(context, ReasonAnalysisActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ID_PARAM, idParam);
        bundle.putParcelableArrayList(QUESTION_TYPE_TAGS, questionParam);
        bundle.putParcelableArrayList(WRONG_REASON_TAGS, reasonParam);
        bundle.putSerializable(IS_MASTERED, masterParam);
        bundle.putSerializable(IS_MARK_KEY, markKeyParam);
        bundle.putSerializable(CHAPTER_TAG_PARAM, chapterParam);
        bundle.putString(TITLE, title);
        bundle.putString(USER_ID, userId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Passes the fields in the order newInstance expects, with title before user id, which is the
     * reverse of their declaration order.
     */
    @Override
    protected ReasonAnalysisFragment onCreateFragment() {
        return ReasonAnalysisFragment.newInstance(mIdParam, mQuestionTypeParam,
                mWrongReasonParam, mMasterParam, mMarkKeyParam, mChapterParam, mTitle, mUserId);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
