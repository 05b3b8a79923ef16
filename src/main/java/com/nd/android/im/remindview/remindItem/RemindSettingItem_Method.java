/*
 * A custom RelativeLayout that lets the user choose how a reminder is delivered, with one radio
 * button per method from RemindMethodFactory. It listens to two shared sources. Cycle picks from
 * CycleSelectListenerProxy pass the cycle's allowAppOnly flag to every method view when the
 * reminder is new. Free-count changes from VipComponentUtils refetch the free reminder count and
 * then refresh each button. setData checks the method that matches the bean's first remind type,
 * and bindParam lets the checked method write its parameters into the bean. Reminders that already
 * have an id are shown read-only.
 */
package com.nd.android.im.remindview.remindItem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.sdk.basicService.SimpleSubscriber;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.FreeRemindCountBean;
import com.nd.android.im.remind.sdk.enumConst.RemindType;
import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.remindItem.cycleItem.ICycleItem;
import com.nd.android.im.remindview.remindItem.remindMethodItem.CycleSelectListenerProxy;
import com.nd.android.im.remindview.remindItem.remindMethodItem.IRemindMethod;
import com.nd.android.im.remindview.remindItem.remindMethodItem.RemindMethodFactory;
import com.nd.android.im.remindview.utils.VipComponentUtils;
import com.nd.android.im.remindview.view.RemindMethodItemView;
import com.nd.android.im.remindview.view.radio.CustomRadioButtonView;
import com.nd.android.im.remindview.view.radio.CustomRadioGroupView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.List;

import rx.Subscription;

/**
 * 设置提醒方式
 */
public class RemindSettingItem_Method extends RelativeLayout implements IRemindSettingItem, OnCycleSelectListener {

    /**
     * Holds the RemindMethodItemView children created in initView; the refresh and cycle code cast
     * the group's children to that type.
     */
    private CustomRadioGroupView<IRemindMethod> mRadioGroup;
    private TextView mTvCyclicNotice;
    private RemindSettingBean mData;

    /**
     * Only the latest free-count request is kept, and an earlier one is cancelled before a new one
     * starts.
     */
    private Subscription mRefreshSubscription;

    /**
     * The first entry of the bean's remind-type list, or an empty string when that list is empty.
     */
    private String mRemindType;

    // 当前周期剩余次数发生变化时更新对应设置项
    private VipComponentUtils.onFreeCountChangedListener mListener = new VipComponentUtils.onFreeCountChangedListener() {
        @Override
        public void onCountChanged() {
            // 刷新购买剩余次数
            RxJavaUtils.doUnsubscribe(mRefreshSubscription);
            // The fetched bean is not read. Its arrival only triggers every button to refresh
            // itself.
            mRefreshSubscription = RemindManager.getInstance().getFreeRemindCount(true)
                    .subscribe(new SimpleSubscriber<FreeRemindCountBean>() {
                        @Override
                        public void onNext(FreeRemindCountBean pBean) {
                            if (mRadioGroup != null) {
                                List<CustomRadioButtonView<IRemindMethod>> radioButtons = mRadioGroup.getRadioButtons();
                                for (CustomRadioButtonView<IRemindMethod> radioButton : radioButtons) {
                                    ((RemindMethodItemView) radioButton).refresh();
                                }
                            }
                        }
                    });
        }
    };

    /**
     * Class constructor.
     *
     * @param context The context of caller.
     */
    public RemindSettingItem_Method(Context context) {
        super(context);
        initView();
    }

    public RemindSettingItem_Method(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RemindSettingItem_Method(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is attached to this view, so the findViewById calls below find its children.
        LayoutInflater.from(getContext()).inflate(R.layout.im_remind_view_method, this, true);
        mRadioGroup = (CustomRadioGroupView<IRemindMethod>) findViewById(R.id.radioGroupPlus);
        mTvCyclicNotice = (TextView) findViewById(R.id.tvCyclicNotice);
        List<IRemindMethod> remodMethods = RemindMethodFactory.getInstance().getRemindMethods();
        for (IRemindMethod item : remodMethods) {
            RemindMethodItemView itemView = new RemindMethodItemView(getContext());
            itemView.setItem(item);
            itemView.setTitle(getContext().getString(item.getTitle()));
            mRadioGroup.addRadio(itemView);
        }

        // 初始起需要注册周期选择监听器
        CycleSelectListenerProxy.registerListener(this);

        // This listener is removed in onDetachedFromWindow, not in onDestroy.
        VipComponentUtils.addCountChangedListener(mListener);
    }

    @Override
    public boolean bindParam() {
        CustomRadioButtonView<IRemindMethod> checkButton = mRadioGroup.getCheckButton();
        // Needs a checked button, which setData provides. The checked method's setParam fills
        // mData and decides whether the form is valid.
        return checkButton.getItem().setParam(mData, getContext());
    }

    @Override
    public void onDestroy() {
        CycleSelectListenerProxy.unregisterListener(this);
    }

    @Override
    public void setEditable(boolean pEditable) {
        // The notice is hidden first and shown again only when the row is editable, RemindManager
        // offers more than one type, and the current type is SMS, phone or empty.
        mTvCyclicNotice.setVisibility(GONE);
        if (pEditable) {
            List<String> remindTypes = RemindManager.getInstance().getRemindTypes();
            // 如果支持短信 评论 电话 才显示下面的信息
            if (remindTypes.size() > 1 && (RemindType.SMS.getValue().equals(mRemindType) || RemindType.PHONE.getValue().equals(mRemindType) || TextUtils.isEmpty(mRemindType))) {
                mTvCyclicNotice.setVisibility(VISIBLE);
            }
        }
        // mData must already be set. An existing reminder keeps the radio group locked whatever
        // pEditable says.
        if (!TextUtils.isEmpty(mData.getRemindId())) {// 查看已有提醒
            mRadioGroup.setEditable(false);
        } else { // 新建提醒 才设置此项
            mRadioGroup.setEditable(pEditable);
        }
    }

    @Override
    public void setData(@NonNull RemindSettingBean pData) {
        mData = pData;
        mRemindType = "";
        // The remind-type list must be non-null; an empty list leaves mRemindType as an empty
        // string.
        List<String> type = pData.getRemindType();
        if (type.size() > 0) {
            mRemindType = type.get(0);
        }
        mRadioGroup.setCheckedItem(RemindMethodFactory.getInstance().getRemindMethod(mRemindType));
        mRadioGroup.setData(pData);
        // 查看已有提醒 此项不可编辑
        if (!TextUtils.isEmpty(mData.getRemindId())) {
            // mData is assigned above first, so the setEditable call can read its id.
            setEditable(false);
        }
    }

    @Override
    public void onCycleSelect(ICycleItem pItem) {
        // 新建提醒情况下选择了周期提醒的时候 禁用可显示到settbox
        if (TextUtils.isEmpty(mData.getRemindId())) {
            // Iterates the group's direct children and casts each one, so the group must contain
            // only RemindMethodItemView children.
            for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
                RemindMethodItemView childAt = (RemindMethodItemView) mRadioGroup.getChildAt(i);
                childAt.appOnly(pItem.allowAppOnly());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops count updates and cancels any pending refresh once the view leaves the window.
        VipComponentUtils.removeCountChangedListener(mListener);
        RxJavaUtils.doUnsubscribe(mRefreshSubscription);
    }
}
