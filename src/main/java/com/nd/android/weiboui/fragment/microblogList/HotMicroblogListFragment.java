/*
 * Shows a ranked list of microblogs for one hot type, paged with its own counter pageOffset2
 * instead of the base offset. onBeforeLoad advances the counter, and onBuildTaskParam sends it
 * with the hot type. onTaskFinished resets the counter after a successful pull-down or rolls it
 * back after a failed load-more. Its list param turns automatic requests off, and
 * setUserVisibleHint calls setRefreshingState(false) once the list is ready and visible. When
 * enabled, a header line describing the period of the loaded data is built from the list's start
 * time.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.MicroblogListTask;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.utils.common.DateRangeUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HotMicroblogListFragment extends BaseMicroblogListFragment
{
    /**
     * Chooses the request type and the describe text; 0, 1, 2, 3 and 5 have their own cases, and
     * any other value falls back to the handling for 0.
     */
    private int hotType;
    // 界面加载不可见时,是否已经完成加载
    private boolean initialLoaded = false;
    /**
     * Page counter sent as the request offset; it rises before each load and is corrected in
     * onTaskFinished.
     */
    private int pageOffset2;
    /**
     * Created lazily for the first described result and reused afterwards, so it is added to the
     * list only once.
     */
    private View describeHeader;
    private SimpleDateFormat dayDateFormat;
    private SimpleDateFormat monthDateFormat;
    private boolean showDescribe = false;

    public HotMicroblogListFragment()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public static HotMicroblogListFragment newInstance(int hotType, long startTime, boolean isShowDescribe, String scopeType, String scopeId,
            String bizContextId)
    {
        HotMicroblogListFragment fragment = new HotMicroblogListFragment();
        Bundle args = new Bundle();

        ViewConfig viewConfig = ViewConfig.createHotWeiboConfig();
        MicroblogScope mySchool = ScopeFactory.findMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList());
        // componentKey is overridden only when the requested scope id equals the found school
        // scope's id; a null or empty school id never matches.
        if (mySchool != null && !TextUtils.isEmpty(mySchool.scopeId) && mySchool.scopeId.equals(scopeId))
        {
            viewConfig.componentKey = "A26";
        }
        viewConfig.bizContextId = bizContextId;

        // This param sets isNeedAutoRequestData to false and maps hotType to the scope branch.
        args.putSerializable("ListFragmentParam", ListFragmentParam.createHotWeiboParam(viewConfig, hotType, scopeType, scopeId));
        args.putInt("hot_type", hotType);
        args.putLong("PARAM_START_TIME", startTime);
        args.putBoolean("PARAM_TAB_DESCRIBE", isShowDescribe);

        fragment.setArguments(args);
        return fragment;
    }

    public void setHotType(int hotType, long startTime)
    {
        this.hotType = hotType;
        // startTime is the base-class field; pageOffset2 is left unchanged.
        this.startTime = startTime;
    }

    @Override
    protected void readArguments(Bundle savedInstanceState)
    {
        super.readArguments(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null)
        {
            this.hotType = bundle.getInt("hot_type");
            this.showDescribe = bundle.getBoolean("PARAM_TAB_DESCRIBE");
            setPageOffset(pageOffset2);
        }

        // Built here so buildDescribe has both formats when results arrive; the patterns come from
        // string resources, so getString needs the fragment attached.
        dayDateFormat = new SimpleDateFormat(getString(R.string.weibo_hot_date_format));
        monthDateFormat = new SimpleDateFormat(getString(R.string.weibo_hot_month_date_format));

    }

    @Override
    public void onBeforeLoad()
    {
        super.onBeforeLoad();
        // Pre-increment: the request asks for the page after the last loaded one. Example: after a
        // successful pull-down the counter is 0, so the next load-more sends 1.
        setPageOffset(++pageOffset2);
    }

    @Override
    public void onBuildTaskParam(MicroblogTaskParam taskParam)
    {
        // 构建任务参数
        taskParam.extraValue = hotType;
        taskParam.offset = pageOffset2;
    }

    @Override
    protected List<MicroblogInfoExt> getLocalMicroblogs()
    {
        // Hot lists merge no local microblogs.
        return null;
    }

    @Override
    public void onNetDataLoaded(MicroblogInfoExtList list, boolean isPullDownRefresh)
    {
        // 绘制标题
        long startTime = list.getStartTime();

        // A start time of zero or less gives no period, so the header is neither created nor
        // updated.
        if (showDescribe && startTime > 0)
        {
            if (describeHeader == null)
            {
                describeHeader = LayoutInflater.from(getActivity()).inflate(R.layout.weibo_hot_tab_header, null);
                pullRefreshListView.getRefreshableView().addHeaderView(describeHeader, null, false);
            }
            String describe = buildDescribe(hotType, list.getStartTime());
            ((TextView) describeHeader.findViewById(R.id.txt_tab_describe)).setText(describe);
        }
    }

    private void setPageOffset(int pageOffset)
    {
        this.pageOffset2 = pageOffset;
    }

    @Override
    protected void onTaskFinished(boolean isPullDownRefresh, MicroblogListTask task)
    {
        super.onTaskFinished(isPullDownRefresh, task);

        // 更新onBeforeLoad中的pageOffset
        boolean isSuccess = task.dismissProgress();
        if (isPullDownRefresh)
        {
            if (isSuccess)
            {
                // A successful refresh restarts paging from 0.
                setPageOffset(0);
            }
        }
        else
        {
            if (!isSuccess)
            {
                // Undoes the increment from onBeforeLoad so the failed page is requested again.
                // Example: 2 becomes 3 before a load-more and returns to 2 on failure.
                setPageOffset(--pageOffset2);
            }
        }
        // Marks the tab as loaded, so becoming visible later does not call setRefreshingState
        // again.
        initialLoaded = true;
    }

    // 系统api改变界面可见性的方法
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // 初始化完成了,并且界面可见,并且未初始化加载过
        if (listInitialized && isVisibleToUser && !initialLoaded)
        {
            // Runs at most once per instance, because initialLoaded is set right after this call
            // and also by onTaskFinished.
            setRefreshingState(false);
            initialLoaded = true;
        }
    }

    private String buildDescribe(int hotType, long startTime)
    {
        Date date = new Date(startTime);
        String describe;

        // Case 4 and any other value produce the same day text as case 0. Quarter and year are
        // computed from the raw millisecond start time, while the other cases format the Date with
        // the day or month pattern.
        switch (hotType)
        {
            case 0:
                String sdfDate = DateUtil.getDateString(date, dayDateFormat);
                describe = getString(R.string.weibo_hot_day_describe, sdfDate);
                break;
            case 1:
                String firstDay = DateUtil.getDateString(DateRangeUtil.getWeekStart(date), dayDateFormat);
                String lastDay = DateUtil.getDateString(DateRangeUtil.getWeekEnd(date), dayDateFormat);
                describe = getString(R.string.weibo_hot_week_describe, firstDay, lastDay);
                break;
            case 2:
                String month = DateUtil.getDateString(date, monthDateFormat);
                describe = getString(R.string.weibo_hot_month_describe, month);
                break;
            case 3:
                int year = DateRangeUtil.getYear(startTime);
                int quarter = DateRangeUtil.getQuarter(startTime);
                describe = getString(R.string.weibo_hot_quarter_describe, year, quarter);
                break;
            case 5:
                // year was declared in case 3; the declaration is visible here because all cases
                // share the switch's scope, and case 5 assigns it before use.
                year = DateRangeUtil.getYear(startTime);
                describe = getString(R.string.weibo_hot_year_describe, year);
                break;
            default:
                describe = getString(R.string.weibo_hot_day_describe, DateUtil.getDateString(date, dayDateFormat));
        }

        return describe;
    }
}
