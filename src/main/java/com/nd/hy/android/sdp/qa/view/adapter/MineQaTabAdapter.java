/*
 * Pager adapter whose page count and titles come from a string array resource. Pages are created
 * on demand by position, and each one receives the same targetId and from values. Positions 0 to 4
 * map to MyQuestionFragment, MyAnswerFragment, MyAttentionQuestionFragment and two
 * AllQuestionFragment variants. getItem also calls CloudAtlasUtil.eventQuestionList each time it
 * runs.
 */
package com.nd.hy.android.sdp.qa.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.AllQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyAnswerFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyAttentionQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyQuestionFragment;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasUtil;
import com.nd.sdp.imapp.fix.Hack;

public class MineQaTabAdapter extends FragmentPagerAdapter {

    private Context mContext;
    /**
     * Its length is the page count, and its entries are the titles, indexed by the same position
     * that getItem switches on.
     */
    private String[] tabText;
    private String targetId;
    private String from;

    /**
     * 构造函数。
     *
     * @param fm
     * @param context
     */
    public MineQaTabAdapter(FragmentManager fm, Context context, String targetId, String from) {
        super(fm);
        mContext = context;
        tabText = mContext.getResources().getStringArray(R.array.ele_qa_mine_tab);
        this.targetId = targetId;
        this.from = from;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Fragment getItem(int pos) {
        BaseFragment fragment = null;
        // FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for
        // that position, so this call runs once per page creation, not once per swipe.
        CloudAtlasUtil.eventQuestionList(mContext);
        switch (pos) {
            case 0:
                fragment = MyQuestionFragment.newInstance(targetId, from);
                break;
            case 1:
                fragment = MyAnswerFragment.newInstance(targetId, from);
                break;
            case 2:
                fragment = MyAttentionQuestionFragment.newInstance(targetId, from);
                break;
            case 3:
                // Same fragment as position 4, but with false as its second argument instead of
                // null.
                fragment = AllQuestionFragment.newInstance(targetId, false, from);
                break;
            case 4:
                //type是null   查全部问题
                fragment = AllQuestionFragment.newInstance(targetId, null, from);
                break;
            // Any position outside 0 to 4 yields null.
            default:
                fragment = null;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return tabText.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabText[position];
    }
}
