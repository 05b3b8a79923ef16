/*
 * Shows received alarms as horizontally paged cards in a full-screen alert dialog, shrinking the
 * pages that sit off the centre slot. The constructor applies the window type and layout, creates
 * the pager adapter and adds the first alarm before any view exists. onCreate later inflates the
 * layout, binds the pager and attaches that same adapter. addAlarm and removeAlarm edit the
 * adapter's list, and emptying it asks AlarmDialogManager.INSTANCE to hide the dialog.
 * setDialogStatusType swaps in a new adapter when gravity or window type changes, and cancel
 * detaches listeners and releases the adapter.
 */
package com.nd.android.im.remind.ui.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseReceiveAlarm;
import com.nd.android.im.remind.ui.view.adapter.AlarmDialogPagerAdapter;
import com.nd.android.im.remind.ui.view.widget.recyclerviewpager.RecyclerViewPager;
import com.nd.app.factory.zjyx.R;

import java.util.List;

public class AlarmRemindDialog extends AlertDialog{


    private RecyclerViewPager mVp_alarms;
    private AlarmDialogPagerAdapter mPagerAdapter;
    /**
     * Passed to every adapter this dialog creates, so the pages lay out with this gravity.
     */
    private int mGravityType = Gravity.CENTER;
    private final static String TAG = "REMIND_BUSINESS_ARD";
    /**
     * Applied to the window in initWindow and again whenever setDialogStatusType changes it.
     */
    private int mWindowType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

    public AlarmRemindDialog(@NonNull Context context, @NonNull BaseReceiveAlarm data,int gravityType,int windowType) {
        super(context, R.style.alarm_dialog_style);
        this.mGravityType = gravityType;
        this.mWindowType = windowType;
        initWindow();
        initData();
        addAlarm(data);

    }

    /**
     * Stretches the window to match the parent in both directions with no decor padding, and sets
     * the window type both through setType and the layout params.
     */
    private void initWindow(){
        Window dialogWindow = getWindow();
        if(dialogWindow != null){
            dialogWindow.setType(mWindowType);
            dialogWindow.getDecorView().setPadding(0,0,0,0);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.horizontalMargin = 0;
            Log.d(TAG, "initWindow: "+mWindowType);
            lp.type = mWindowType;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * A valid index from getDataIndex means the alarm is already shown, so the pager scrolls to it
     * instead of adding a duplicate. A negative or out-of-range index adds it. Before onCreate the
     * pager is null, so an alarm already in the list is neither added again nor scrolled to.
     */
    public void addAlarm(@NonNull BaseReceiveAlarm alarm){
        if(mPagerAdapter != null){
            int index = mPagerAdapter.getDataIndex(alarm);
            if(index >= 0 && mPagerAdapter.getItemCount() > 0 && index < mPagerAdapter.getItemCount()){
                if(mVp_alarms != null){
                    mVp_alarms.scrollToPosition(index);
                }
            }else {
                mPagerAdapter.addAlarmData(alarm);
            }
        }
    }

    /**
     * Returns the adapter's result unchanged. The dialog is hidden only when a removal succeeds
     * and leaves no items.
     */
    public boolean removeAlarm(@NonNull BaseReceiveAlarm alarm){
        boolean removed = false;
        if(mPagerAdapter != null){
            removed = mPagerAdapter.removeAlarmData(alarm);
            if(removed){
                if(mPagerAdapter.getItemCount() <= 0){
                    AlarmDialogManager.INSTANCE.hide();
                }
            }
        }
        return removed;
    }


    /**
     * Reports zero while no adapter exists.
     */
    public int getItemCount(){
       return mPagerAdapter == null? 0 : mPagerAdapter.getItemCount();
    }



    /**
     * Returns early when both values are unchanged, or before onCreate has bound the pager; in
     * that second case the new values are not stored at all.
     */
    public void setDialogStatusType(int gravityType,int windowType){
        if(mGravityType == gravityType && mWindowType == windowType){
            return;
        }
        if(mVp_alarms == null){
            return;
        }
        mGravityType = gravityType;
        mWindowType = windowType;

        Log.d(TAG, "setDialogStatusType: "+mWindowType);
        Window window = getWindow();
        if(window != null){
            window.setType(mWindowType);
        }
        // The page is read before the adapter is replaced so the same alarm can be shown again
        // afterwards.
        int position = mVp_alarms.getCurrentPosition();
        List<BaseReceiveAlarm> alarmList = mPagerAdapter.getAlarmList();
        if(mPagerAdapter != null){
            alarmList = mPagerAdapter.getAlarmList();
            mPagerAdapter.release();
        }
        // Rebuild the adapter so the pages pick up the new gravity type
        mPagerAdapter = new AlarmDialogPagerAdapter(getContext(),mGravityType);
        mPagerAdapter.setAlarmDatas(alarmList);
        mVp_alarms.setAdapter(mPagerAdapter);

        // The saved page is restored only if it is still within the rebuilt list.
        if(position >= 0 && mPagerAdapter.getItemCount() > 0 && position < mPagerAdapter.getItemCount()){
            mVp_alarms.scrollToPosition(position);
        }
    }

    public int getGravityType(){
        return mGravityType;
    }


    /**
     * initView must run before initEvent, because initEvent attaches listeners to the pager it
     * finds. initData then attaches the adapter created in the constructor, keeping any alarms
     * added so far.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.alarm_dialog_layout);
        initView();
        initEvent();
        initData();
    }

    /**
     * Uses a horizontal, non-reversed linear layout so pages run left to right.
     */
    protected void initView(){
        mVp_alarms = (RecyclerViewPager) findViewById(R.id.vp_alarms);
        RecyclerView.LayoutManager layout = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        mVp_alarms.setLayoutManager(layout);
        mVp_alarms.setHasFixedSize(true);
    }

    protected void initEvent(){
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consume the menu key; let every other key through
                boolean result = false;
                if(event.getKeyCode() == KeyEvent.KEYCODE_MENU){
                    result = true;
                }else {
                    Log.d(TAG, "onKey: "+event.getCharacters()+","+event.getAction()+","+ event.getDisplayLabel());
                }
                return result;
            }
        });
        mVp_alarms.addOnScrollListener(mScrollListener);
        mVp_alarms.addOnLayoutChangeListener(mLayoutChangeListener);
        mVp_alarms.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the pager stops the alarm reminder; returning false still lets the
                // pager handle the gesture for paging.
                AlarmDialogManager.INSTANCE.stopAlarmRemind();
                return false;
            }
        });
    }

    /**
     * Creates the adapter only once, so the constructor call and the onCreate call share one list.
     * The adapter is attached only once the pager exists.
     */
    private void initData(){
        if(mPagerAdapter == null){
            mPagerAdapter = new AlarmDialogPagerAdapter(getContext(),mGravityType);
        }
        if(mVp_alarms != null){
            mVp_alarms.setAdapter(mPagerAdapter);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key does not close the alarm dialog
    }

    /**
     * Removes the pager listeners and releases the adapter before the platform cancel runs.
     */
    @Override
    public void cancel() {
        if (mVp_alarms != null) {
            mVp_alarms.removeOnScrollListener(mScrollListener);
            mVp_alarms.removeOnLayoutChangeListener(mLayoutChangeListener);
        }
        if (mPagerAdapter != null) {
            mPagerAdapter.release();
        }
        super.cancel();
    }

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        }

        // All pages are assumed to be as wide as the first child.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int childCount = mVp_alarms.getChildCount();
            if(childCount > 0) {
                View childAt = mVp_alarms.getChildAt(0);

                int childWidth = childAt.getWidth();
                // This is the left edge a page would have if it were centred, not the pager's
                // midpoint. For a pager 1000 wide with pages 800 wide, vpCenter is 100.
                int vpCenter = (mVp_alarms.getWidth() - childWidth) / 2;
                // Scale pages down by up to 10% as they move away from the centre slot
                for (int i = 0; i < childCount; i++) {
                    View view = recyclerView.getChildAt(i);
                    float scaleFactor = 0;
                    // With vpCenter 100 and width 800, a page at left -300 gets factor 400/800 =
                    // 0.5 and scale 0.95, and a page at left 100 keeps scale 1. A page further
                    // left than -700 is clamped to 0.9.
                    if (view.getLeft()  <= vpCenter) {
                        if(view.getLeft() >= vpCenter - view.getWidth()){
                            scaleFactor = (vpCenter - view.getLeft()) * 1.0f / view.getWidth();
                        }else {
                            scaleFactor = 1;
                        }
                        view.setScaleY(1 - scaleFactor * 0.1f);
                        view.setScaleX(1 - scaleFactor * 0.1f);
                    }else {
                        // On the right, factor grows as the page nears the centre: left 500 gives
                        // (900 - 500)/800 = 0.5, scale 0.95. Left 900 or beyond leaves factor 0,
                        // scale 0.9.
                        if(view.getLeft() <= recyclerView.getWidth() - vpCenter) {
                            scaleFactor = (recyclerView.getWidth() - vpCenter - view.getLeft()) * 1.0f / view.getWidth();
                        }
                        view.setScaleY(0.9f + scaleFactor * 0.1f);
                        view.setScaleX(0.9f + scaleFactor * 0.1f);
                    }
                }
            }
        }
    };

    /**
     * After layout, the side pages are set to 0.9 so they are already shrunk before any scroll.
     */
    private View.OnLayoutChangeListener mLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

            // With two children, the one that is not the current page is shrunk: at position 0
            // that is the second child, otherwise the first. With three or more, children 0 and 2
            // are shrunk, taking child 1 to be the centred page.
            if(mVp_alarms.getChildCount() < 3){
                if(mVp_alarms.getChildAt(1) != null){
                    if(mVp_alarms.getCurrentPosition() == 0){
                        View leftChild = mVp_alarms.getChildAt(1);
                        leftChild.setScaleY(0.9f);
                        leftChild.setScaleX(0.9f);
                    }else {
                        View rightChild = mVp_alarms.getChildAt(0);
                        rightChild.setScaleY(0.9f);
                        rightChild.setScaleX(0.9f);
                    }
                }
            }else {
                if(mVp_alarms.getChildAt(0) != null){
                    View leftChild = mVp_alarms.getChildAt(0);
                    leftChild.setScaleY(0.9f);
                    leftChild.setScaleX(0.9f);
                }

                if(mVp_alarms.getChildAt(2) != null){
                    View rightChild = mVp_alarms.getChildAt(2);
                    rightChild.setScaleY(0.9f);
                    rightChild.setScaleX(0.9f);
                }
            }
        }
    };
}
