/*
 * Shows reminders as a scrolling list split into a running group and a finished group. A
 * RemindDataPresenter loads pages and deletes items, then reports back through the IRemindView
 * callbacks here. The constructor creates the presenter and both groups, then builds the list,
 * which at once requests page 0. Each result is appended to the groups and pushed to
 * RemindListAdapter as a two-group list. A pull-down gesture at the top reloads from page 0, and
 * coming to rest on the last row requests page mPageIndex; subclasses pick which list is loaded by
 * overriding getRemindList.
 */
package com.nd.android.im.remindview.activity.remindList;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.im.remind.sdk.domainModel.base.IRemind;
import com.nd.android.im.remind.sdk.domainModel.remind.ICreatedRemind;
import com.nd.android.im.remind.sdk.domainModel.remind.RemindStatus;
import com.nd.android.im.remind.sdk.domainModel.remindList.IRemindList;
import com.nd.android.im.remind.ui.view.base.IBasePresenter;
import com.nd.android.im.remindview.activity.remindList.adpater.RemindListAdapter;
import com.nd.android.im.remindview.activity.remindList.listData.RemindListDataGroup;
import com.nd.android.im.remindview.activity.remindList.listData.RemindListDataGroup_Finished;
import com.nd.android.im.remindview.activity.remindList.listData.RemindListDataGroup_Running;
import com.nd.android.im.remindview.activity.remindList.listData.RemindListItemRemindData;
import com.nd.android.im.remindview.activity.remindList.listData.RemindListItemRemindData_Finished;
import com.nd.android.im.remindview.activity.remindList.listview.IRemindListItem;
import com.nd.android.im.remindview.activity.remindList.listview.ISelectable;
import com.nd.android.im.remindview.activity.remindList.listview.OnRemindListItemLongClickListener;
import com.nd.android.im.remindview.activity.remindList.presenter.IRemindDataPresenter;
import com.nd.android.im.remindview.activity.remindList.presenter.RemindDataPresenter;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * The ISelectable flag here records whether the whole list is in operate (multi-select) mode, and
 * setSelect passes it on to the adapter.
 */
public abstract class RemindListView extends LinearLayout implements IRemindDataPresenter.IRemindView, ISelectable
{
    private static final String TAG = "RemindListView";

    private RecyclerView mListView;

    protected RemindListAdapter mAdapter;
    private LinearLayout mLlEmpty;
    private boolean mSelect;
    /**
     * Next page to request. getLatestData resets it to 0, and it advances only when a load returns
     * at least one reminder, so an empty page leaves it unchanged for the next attempt.
     */
    protected int mPageIndex = 0;

    // 分页查询相关的标志
    private int mFirstPosition = 0; // 最上方元素的位置
    /**
     * Written by the touch listener on finger up and read by the scroll listener when scrolling
     * comes to rest, so it reflects the most recent gesture.
     */
    private boolean mIsPullDown;
    /**
     * Y of the first move event of the current gesture; 0 means not yet recorded for this gesture.
     */
    private float mLastY;

    /**
     * Handed to the adapter, which gives it to the select-all tab. On click it asks the presenter
     * to delete the selected finished reminders by ID, and the outcome arrives in onDeleteResult.
     */
    private View.OnClickListener mDeleteListener = new OnClickListener()
    {
        {
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View pV)
        {
            List<String> reminds = mAdapter.getSelectedRemind();
            mPresenter.delete(mRemindList, reminds);
        }
    };

    /**
     * Detects a downward pull: the first move of a gesture records its Y, and on finger up the
     * gesture counts as a pull-down only if the finger ended more than 50 pixels lower. Returning
     * false leaves every event to RecyclerView, so normal scrolling still happens.
     */
    View.OnTouchListener mTouchListener = new OnTouchListener()
    {
        {
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean onTouch(View pV, MotionEvent pEvent)
        {
            switch (pEvent.getAction())
            {
                case MotionEvent.ACTION_UP:
                    Log.d(TAG, "onTouch:now: " + pEvent.getY() + ",last:" + mLastY);
                    // For example, a first move at y 200 and a release at y 260 gives 60 > 50, a
                    // pull-down; a release at 240 gives 40, which is not. mLastY is then cleared
                    // for the next gesture.
                    mIsPullDown = pEvent.getY() - mLastY > 50;
                    mLastY = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Any move cancels a pull-down left over from the previous gesture until
                    // finger up decides again.
                    mIsPullDown = false;
                    if (mLastY == 0)
                    {
                        mLastY = pEvent.getY();
                        Log.d(TAG, "onTouch:down: " + pEvent.getY() + ",last:" + mLastY);
                    }
                default:
                    break;
            }
            return false;
        }
    };

    private IRemindList mRemindList;
    protected String mBizCode;

    /**
     * Acts only when scrolling comes to rest, and then does one of two things: refresh from the
     * top or load the next page.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener()
    {
        {
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView pRecyclerView, int pNewState)
        {
            int firstPosition;
            switch (pNewState)
            {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    // Nothing happens without an adapter or while the list has no rows, so the
                    // result of the first load alone decides what appears.
                    if(mAdapter == null)
                        return;

                    // 列表为空时不进行分页查询
                    if(mAdapter.getItemCount() == 0)
                        return;

                    LinearLayoutManager layoutManager = (LinearLayoutManager) pRecyclerView.getLayoutManager();
                    firstPosition = layoutManager.findFirstVisibleItemPosition();
                    // A pull-down at rest refreshes only when the first visible row is 0 now and
                    // was also 0 at the previous rest. Scrolling back up to the top therefore does
                    // not reload at once. Example: previous rest at row 5, pull to row 0 gives no
                    // reload and stores 0; the next pull at row 0 reloads.
                    if (mIsPullDown)
                    {
                        Log.d(TAG, "onScrollStateChanged: " + mIsPullDown + "," + firstPosition);
                        if (firstPosition == 0 && mFirstPosition == 0)
                        {
                            // Leaving select mode makes the adapter clear every selection before
                            // the groups are emptied.
                            setSelect(false);
                            getLatestData();
                        }
                        mFirstPosition = firstPosition;
                        return;
                    }

                    mFirstPosition = firstPosition;
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    Log.d(TAG, "SCROLL_STATE_IDLE: last = " + lastPosition + ",total = " + mAdapter.getItemCount());
                    // A visible last row means the end of the list is reached. With 12 rows, last
                    // visible position 11 gives 11 + 1 == 12, so page mPageIndex is requested and
                    // its results are appended through loadCreateListDataSuccess.
                    if (lastPosition + 1 == mAdapter.getItemCount())
                    {
                        mPresenter.getListData(mRemindList, mPageIndex);
                    }
                    break;
            }
            super.onScrollStateChanged(pRecyclerView, pNewState);
        }

        @Override
        public void onScrolled(RecyclerView pRecyclerView, int pDx, int pDy)
        {
            super.onScrolled(pRecyclerView, pDx, pDy);
        }
    };
    protected IRemindDataPresenter mPresenter;
    /**
     * Both groups live as long as the view. Loaded pages are appended to them, and the adapter is
     * rebuilt from both each time, running first.
     */
    private final RemindListDataGroup mRunning;
    private final RemindListDataGroup mFinished;

    /**
     * Set only when the context implements IBaseView; while it is null, every pending and toast
     * call does nothing.
     */
    private IBasePresenter.IBaseView mView;
    /**
     * When the context implements IRemindView, successful deletes are forwarded to it instead of
     * being applied here.
     */
    private IRemindDataPresenter.IRemindView mParentView;

    /**
     * The presenter and both groups must exist before initView, which ends by requesting page 0
     * through getLatestData; that call clears the groups and calls the presenter. getRemindList
     * runs inside this constructor, so an override cannot rely on the subclass's own field
     * initialisers; from this class only mBizCode is set by then.
     */
    public RemindListView(Context pContext, String pBizCode){
        super(pContext);
        mBizCode = pBizCode;
        mRemindList = getRemindList();
        mPresenter = new RemindDataPresenter(this, this);

        mRunning = new RemindListDataGroup_Running();
        mFinished = new RemindListDataGroup_Finished();

        if (pContext instanceof IBasePresenter.IBaseView)
        {
            mView = (IBasePresenter.IBaseView) pContext;
        }

        initView();
        if (pContext instanceof IRemindDataPresenter.IRemindView){
            mParentView = (IRemindDataPresenter.IRemindView) pContext;
        }
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * Supplies the list the presenter loads from and deletes from. It is declared to possibly
     * throw IllegalArgumentException, which would propagate out of the constructor.
     */
    protected abstract IRemindList getRemindList() throws IllegalArgumentException;


    /**
     * Inflates the layout and wires the RecyclerView with a vertical LinearLayoutManager, the
     * adapter and the listeners, then starts the first load.
     */
    private void initView()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.im_remind_view_remind_list, this, true);
        mListView = (RecyclerView) findViewById(R.id.rvRemindList);
        mAdapter = new RemindListAdapter(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Child views go back to the recycled pool when the RecyclerView detaches.
        manager.setRecycleChildrenOnDetach(true);
        mListView.setLayoutManager(manager);

        RecyclerView.RecycledViewPool pool = mListView.getRecycledViewPool();
        // View type 2 is the plain reminder row in RemindListAdapter, so up to 20 of those are
        // kept for reuse.
        pool.setMaxRecycledViews(2, 20);

        mLlEmpty = (LinearLayout) findViewById(R.id.llEmpty);
        mListView.setAdapter(mAdapter);
        mListView.addOnScrollListener(scrollListener);
        mListView.setOnTouchListener(mTouchListener);
        mAdapter.setOnItemLongClickListener(new OnRemindListItemLongClickListener(this));
        mAdapter.setDeleteListener(mDeleteListener);
        getLatestData();
    }

    /**
     * Restarts paging: both groups are emptied and page 0 is requested. Nothing is redrawn here;
     * the adapter still holds the old rows until the result arrives and notifyDataSetChanged
     * rebuilds it.
     */
    private void getLatestData()
    {
        mPageIndex = 0;
        mRunning.clear();
        mFinished.clear();
        mPresenter.getListData(mRemindList, mPageIndex);
    }

    /**
     * Rebuilds the adapter from both groups. The adapter adds no label for an empty group, so it
     * is empty only when both groups are, and then the empty placeholder replaces the list.
     */
    protected void notifyDataSetChanged()
    {
        List<RemindListDataGroup> list = new ArrayList<>();
        list.add(mRunning);
        list.add(mFinished);
        mAdapter.setData(list);
        if (mAdapter.isEmpty())
        {
            mListView.setVisibility(GONE);
            mLlEmpty.setVisibility(VISIBLE);
        }
        else
        {
            mListView.setVisibility(VISIBLE);
            mLlEmpty.setVisibility(GONE);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadCreateListDataSuccess(List<IRemind> pCreateRunningList, List<IRemind> pCreateFinishedList, int pPageIndex)
    {
        // An empty result on page 0 redraws so the empty placeholder shows. On a later page it
        // only tells the user there is no more data, and mPageIndex stays put so the next scroll
        // to the end retries the same page.
        if (pCreateRunningList.size() <= 0 && pCreateFinishedList.size() <= 0)
        {
            if (pPageIndex == 0)
            {
                notifyDataSetChanged();
            }
            else
            {
                toast(R.string.im_remind_no_more_data);
            }
        }
        else
        {
            // Any non-empty result advances the page, even if one of the two lists is empty.
            // Running reminds become plain items and finished ones become finished items, appended
            // after those already held.
            mPageIndex++;

            for (IRemind remind : pCreateRunningList)
            {
                RemindListItemRemindData data = new RemindListItemRemindData(remind);
                mRunning.addData(data);
            }

            for (IRemind remind : pCreateFinishedList)
            {
                RemindListItemRemindData_Finished data = new RemindListItemRemindData_Finished(remind);
                mFinished.addData(data);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void loadListDataFailed()
    {
        // A failed load changes no data; the rows are simply redrawn.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteResult(List<String> pReminds, boolean pResult)
    {
        // Closes the pending indicator whatever the outcome.
        dismissPending();
        if (pResult)
        {
            toast(R.string.im_remind_alarm_delete_success);
            if (null != mParentView)
            {
                mParentView.onDeleteResult(pReminds, true);
            }
            else
            {
                delete(pReminds);
            }
        }
        else
        {
            toast(R.string.im_remind_alarm_delete_fail);
        }
    }

    /**
     * Removes each given ID from the finished group only, stopping at the first match per ID;
     * running items are never searched. Select mode is then left and the list redrawn, and if no
     * finished reminder remains, a full reload from page 0 follows.
     */
    public void delete(List<String> pReminds)
    {
        for (String remind : pReminds)
        {
            for (IRemindListItem item : mFinished.getItemList())
            {
                if (((RemindListItemRemindData) item).getData().getRemindID().equals(remind))
                {
                    mFinished.removeData(item);
                    break;
                }
            }
        }

        setSelect(false);
        notifyDataSetChanged();
        if(mFinished.getItemList().isEmpty()){
            refresh();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Releases the presenter when the view leaves the window.
        if (null != mPresenter)
        {
            mPresenter.destroy();
        }
    }

    /**
     * Re-checks every running reminder through RemindDataPresenter.resetStatus. Any that now
     * report FINISHED move into the finished group as finished items, and the list is redrawn only
     * if at least one moved.
     */
    public void onResume()
    {
        if (null != mRunning)
        {
            List<ICreatedRemind> changeRemind = new ArrayList<>();
            for (IRemindListItem data : mRunning.getItemList())
            {
                IRemind finishedRemind = ((RemindListItemRemindData) data).getData();
                RemindDataPresenter.resetStatus(finishedRemind);
                if (finishedRemind.getStatus() == RemindStatus.FINISHED)
                {
                    changeRemind.add((ICreatedRemind) finishedRemind);
                    mRunning.removeData(data);
                    RemindListItemRemindData_Finished createRemind = new RemindListItemRemindData_Finished(finishedRemind);
                    mFinished.addData(createRemind);
                }
            }

            if (changeRemind.size() > 0)
            {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 刷新数据
     */
    public void refresh()
    {
        getLatestData();
    }

    @Override
    public void showPending(int pStrResId)
    {
        if (null != mView)
        {
            mView.showPending(pStrResId);
        }
    }

    @Override
    public void dismissPending()
    {
        if (null != mView)
        {
            mView.dismissPending();
        }
    }

    @Override
    public void toast(int pStrResId)
    {
        if (null != mView)
        {
            mView.toast(pStrResId);
        }
    }

    @Override
    public void toast(String pMessage)
    {
        if (null != mView)
        {
            mView.toast(pMessage);
        }
    }

    @Override
    public void toast(Throwable pThrowable, int pDefaultStrRes)
    {
        if (null != mView)
        {
            mView.toast(pThrowable, pDefaultStrRes);
        }
    }

    @Override
    public void setSelect(boolean pSelect)
    {
        mSelect = pSelect;
        mAdapter.setOperatable(pSelect);
    }

    @Override
    public boolean isSelected()
    {
        return mSelect;
    }
}
