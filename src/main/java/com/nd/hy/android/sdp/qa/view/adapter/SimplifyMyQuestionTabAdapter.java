/*
 * Pager adapter for the simplified "my questions" screen. When isUserQaLimit is true, there is one
 * MyQuestionFragment tab. Otherwise there are two: the MyQuestionFragment tab and an
 * AllQuestionFragment tab with false as the fifth argument. The tab count comes from a title array
 * chosen by the same flag, so that array and the switch must agree in length. Each time a fragment
 * is created, a CloudAtlasUtil question-list event is sent.
 */
package com.nd.hy.android.sdp.qa.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.sdp.qa.view.base.BaseLazyFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.AllQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyQuestionFragment;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasUtil;

/**
 * 本类功能：简化问答后的“问答我的问题”标签Adapter
 */
public class SimplifyMyQuestionTabAdapter extends FragmentPagerAdapter {
    private Context mContext;

    private String customId;
    private String targetId;
    private String bizView;
    private String from;
    private boolean isUserQaLimit;

    private String[] tabText;

    public SimplifyMyQuestionTabAdapter(FragmentManager fm, Context context, String customId,
                                        String targetId, String bizView, String from, boolean isUserQaLimit) {
        super(fm);
        mContext = context;
        tabText = mContext.getResources().getStringArray(isUserQaLimit ? R.array.ele_qa_simplify_my_question_tab_limit_status :
                R.array.ele_qa_simplify_my_question_tab);
        this.customId = customId;
        this.targetId = targetId;
        this.bizView = bizView;
        this.from = from;
        this.isUserQaLimit = isUserQaLimit;
    }

    @Override
    public Fragment getItem(int i) {
        // The event is sent for each new fragment, which means for each getItem call, not each
        // time a tab is shown. Fragments the FragmentManager keeps do not come through here again.
        CloudAtlasUtil.eventQuestionList(mContext);
        return getIFragmentItem(i);
    }//end: getItem(int)

    @Override
    public int getCount() {
        return tabText.length;
    }//end: getCount

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used in array order, with no RTL reversal.
        return tabText[position];
    }//end: getPageTitle(int)

    /**
     * Any position not handled by the active switch returns null, for example position 1 when
     * isUserQaLimit is true.
     */
    private Fragment getIFragmentItem(int i) {
        Fragment fragment = null;
        if (isUserQaLimit) {
            switch (i) {
                case 0:
                    fragment = MyQuestionFragment.newInstance(customId, targetId, bizView, from, isUserQaLimit);
                    break;
            }
        } else {
            switch (i) {
                case 0:
                    fragment = MyQuestionFragment.newInstance(customId, targetId, bizView, from, isUserQaLimit);
                    break;
                case 1:
                    fragment = AllQuestionFragment.newInstance(customId, targetId, null, bizView, false, from, isUserQaLimit);
                    break;
            }
        }

        return fragment;
    }
}
