/*
 * Pager adapter for the "mine" question tabs. The isUserQaLimit flag picks both the title array
 * and the tab set: five tabs when it is false, three when it is true. In right-to-left layouts
 * both the titles and the fragments are taken in reverse order, so that each title stays with its
 * fragment. Each fragment that implements RefreshController is recorded under its position,
 * whether it is created in getItem or restored in instantiateItem. doRefreshTabsIfNeed then calls
 * reloadOnce on all of them.
 */
package com.nd.hy.android.sdp.qa.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.sdp.qa.view.control.RefreshController;
import com.nd.hy.android.sdp.qa.view.qa.mine.AllQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyAnswerFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyAttentionQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyQuestionFragment;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 本类功能：我的 标签Adapter
 */
public class QaAcademicSchoolTabAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private String customId;
    private String customType;
    private String bizView;
    private String from;
    /**
     * This choice has to agree with the title array picked in the constructor. getCount uses the
     * array length, while getItem only knows the positions in its own switch.
     */
    private boolean isUserQaLimit;
    // 需要刷新的 tab
    private Map<Integer, RefreshController> mRefreshMap;

    private String[] tabText;

    public QaAcademicSchoolTabAdapter(FragmentManager fm, Context context, String customId,
                                      String customType, String bizView, String from, boolean isUserQaLimit) {
        super(fm);
        mContext = context;
        tabText = isUserQaLimit ? mContext.getResources().getStringArray(R.array.ele_qa_mine_tab_limit_status) :
                mContext.getResources().getStringArray(R.array.ele_qa_mine_tab);
        this.customId = customId;
        this.customType = customType;
        this.bizView = bizView;
        this.from = from;
        this.isUserQaLimit = isUserQaLimit;
        mRefreshMap = new HashMap<>();
    }

    /**
     * Positions the active switch does not handle give a null fragment, so the title array must be
     * no longer than that switch.
     */
    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter calls getItem only when no fragment for the position exists in the
        // FragmentManager. Fragments restored by the FragmentManager are registered in
        // instantiateItem instead.
        return isUserQaLimit ? getItemUserQaLimitOn(i) : getItemUserQaLimitOff(i);
    }//end: getItem(int)

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The adapter may return a fragment the FragmentManager has kept, and getItem is never
        // called for it. Registering here keeps the map filled after a restore. The map is keyed
        // by position, so registering again replaces the earlier entry.
        Object item = super.instantiateItem(container, position);
        if (item instanceof MyQuestionFragment || item instanceof AllQuestionFragment) {
            markRefreshControl(position, (Fragment) item);
        }
        return item;
    }


    @Override
    public int getCount() {
        return tabText.length;
    }//end: getCount


    @Override
    public CharSequence getPageTitle(int position) {
        // Mirrors the position in RTL. For example, with five titles, position 0 shows tabText[4].
        // The getItem switches use the same reversal, which is why MyQuestionFragment, the first
        // item in LTR, sits at position 4 in RTL.
        return CommonUtil.isRTLSupport(mContext) ? tabText[tabText.length - position - 1] : tabText[position];
    }

    /**
     * Five tabs. In LTR the order is my questions, my answers, followed questions, then two
     * AllQuestionFragment tabs; RTL reverses it. The two AllQuestionFragment tabs differ only in
     * the fifth argument, false versus null.
     */
    private Fragment getItemUserQaLimitOff(int i) {
        Fragment fragment = null;
        if (CommonUtil.isRTLSupport(mContext)) {
            switch (i) {
                case 0:
                    fragment = markRefreshControl(i, AllQuestionFragment.newInstance(customId, null, customType, null, null, from, isUserQaLimit));
                    break;
                case 1:
                    fragment = markRefreshControl(i, AllQuestionFragment.newInstance(customId, null, customType, null, false, from, isUserQaLimit));
                    break;
                case 2:
                    fragment = MyAttentionQuestionFragment.newInstance(customId, customType, from, isUserQaLimit);
                    break;
                case 3:
                    fragment = MyAnswerFragment.newInstance(customId, customType, from);
                    break;
                case 4:
                    fragment = markRefreshControl(i, MyQuestionFragment.newInstance(customId, null, customType, bizView, from, isUserQaLimit,true));
                    break;
            }
        } else {
            switch (i) {
                case 0:
                    fragment = markRefreshControl(i, MyQuestionFragment.newInstance(customId, null, customType, bizView, from, isUserQaLimit,true));
                    break;
                case 1:
                    fragment = MyAnswerFragment.newInstance(customId, customType, from);
                    break;
                case 2:
                    fragment = MyAttentionQuestionFragment.newInstance(customId, customType, from, isUserQaLimit);
                    break;
                case 3:
                    fragment = markRefreshControl(i, AllQuestionFragment.newInstance(customId, null, customType, null, false, from, isUserQaLimit));
                    break;
                case 4:
                    fragment = markRefreshControl(i, AllQuestionFragment.newInstance(customId, null, customType, null, null, from, isUserQaLimit));
                    break;

            }
        }
        return fragment;
    }

    /**
     * Three tabs. There is no MyAnswerFragment tab, and only the AllQuestionFragment variant with
     * false is used. RTL again reverses the order.
     */
    private Fragment getItemUserQaLimitOn(int i) {
        Fragment fragment = null;
        if (CommonUtil.isRTLSupport(mContext)) {
            switch (i) {
                case 0:
                    fragment = markRefreshControl(i, AllQuestionFragment.newInstance(customId, null, customType, null, false, from, isUserQaLimit));
                    break;
                case 1:
                    fragment = MyAttentionQuestionFragment.newInstance(customId, customType, from, isUserQaLimit);
                    break;
                case 2:
                    fragment = markRefreshControl(i, MyQuestionFragment.newInstance(customId, null, customType, bizView, from, isUserQaLimit,true));
                    break;
            }
        } else {
            switch (i) {
                case 0:
                    fragment = markRefreshControl(i, MyQuestionFragment.newInstance(customId, null, customType, bizView, from, isUserQaLimit,true));
                    break;
                case 1:
                    fragment = MyAttentionQuestionFragment.newInstance(customId, customType, from, isUserQaLimit);
                    break;
                case 2:
                    fragment = markRefreshControl(i, AllQuestionFragment.newInstance(customId, null, customType, null, false, from, isUserQaLimit));
                    break;
            }
        }
        return fragment;
    }

    /**
     * Returns its argument unchanged, so it can wrap a newInstance call inline. Null fragments and
     * fragments that are not a RefreshController are returned but not recorded.
     */
    private Fragment markRefreshControl(int position, Fragment fragment) {
        if (fragment != null && fragment instanceof RefreshController) {
            mRefreshMap.put(position, (RefreshController) fragment);
        }
        return fragment;
    }//end:markRefreshControl

    /**
     * Calls reloadOnce on every recorded tab, in HashMap key order, and skips null entries. The
     * map is never null after construction, so only the empty check matters.
     */
    public void doRefreshTabsIfNeed() {
        if (mRefreshMap == null || mRefreshMap.isEmpty()) {
            return;
        }
        Iterator<Integer> it = mRefreshMap.keySet().iterator();
        Integer key;
        RefreshController tab;
        while (it.hasNext()) {
            key = it.next();
            tab = mRefreshMap.get(key);
            if (tab != null) {
                tab.reloadOnce();
            }
        }
    }//end:doRefreshTabsIfNeed
}
