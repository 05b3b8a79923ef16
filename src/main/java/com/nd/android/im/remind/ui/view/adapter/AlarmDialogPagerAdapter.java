package com.nd.android.im.remind.ui.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;

import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.sdk.domainModel.IAlarmBusiness;
import com.nd.android.im.remind.sdk.domainModel.IViewProvider;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseReceiveAlarm;
import com.nd.android.im.remind.ui.view.widget.alarmDialog.AlarmPagerItemView_Base;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the alarm dialog, one alarm each: the page view is the one the alarm's business
 * gives for the dialog's place (center: app running, top: in the background, bottom: screen locked).
 */
public class AlarmDialogPagerAdapter extends RecyclerView.Adapter<AlarmDialogPagerAdapter.PageHolder> {
    private static final String TAG = "REMIND_BUSINESS_ADPA";

    private final Context mContext;
    private final int mGravityType;
    private final List<BaseReceiveAlarm> mAlarms = new ArrayList<>();

    public AlarmDialogPagerAdapter(Context pContext, int pGravityType) {
        mContext = pContext;
        mGravityType = pGravityType;
    }

    public List<BaseReceiveAlarm> getAlarmList() {
        return new ArrayList<>(mAlarms);
    }

    public void setAlarmDatas(List<BaseReceiveAlarm> pAlarms) {
        mAlarms.clear();
        if (pAlarms != null) {
            mAlarms.addAll(pAlarms);
        }
        notifyDataSetChanged();
    }

    public int getDataIndex(BaseReceiveAlarm pAlarm) {
        for (int i = 0; i < mAlarms.size(); i++) {
            if (mAlarms.get(i).getAlarmID().equalsIgnoreCase(pAlarm.getAlarmID())) {
                return i;
            }
        }
        return -1;
    }

    public void addAlarmData(BaseReceiveAlarm pAlarm) {
        if (getDataIndex(pAlarm) < 0) {
            mAlarms.add(pAlarm);
            notifyItemInserted(mAlarms.size() - 1);
        }
    }

    /** removes the alarm's page; false when the alarm had none */
    public boolean removeAlarmData(BaseReceiveAlarm pAlarm) {
        int index = getDataIndex(pAlarm);
        if (index < 0) {
            return false;
        }
        mAlarms.remove(index);
        notifyItemRemoved(index);
        notifyItemRangeChanged(0, mAlarms.size());
        return true;
    }

    public void release() {
        mAlarms.clear();
    }

    @Override
    public int getItemCount() {
        return mAlarms.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseReceiveAlarm alarm = mAlarms.get(viewType);
        AlarmPagerItemView_Base view = createPageView(alarm);
        return new PageHolder(view);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        holder.mView.setData(mAlarms.get(position), mAlarms.size(), position);
    }

    private AlarmPagerItemView_Base createPageView(BaseReceiveAlarm pAlarm) {
        IAlarmBusiness business = RemindManager.getInstance().getAlarmBusiness(pAlarm.getBizCode());
        IViewProvider provider = business == null ? null : business.getViewProvider();
        if (provider == null) {
            throw new IllegalStateException("no view provider for " + pAlarm.getBizCode());
        }
        Class<? extends AlarmPagerItemView_Base> cls;
        if (mGravityType == Gravity.BOTTOM) {
            cls = provider.getPagerItemView_ScreenLocked();
        } else if (mGravityType == Gravity.TOP) {
            cls = provider.getPagerItemView_Background();
        } else {
            cls = provider.getPagerItemView_Running();
        }
        try {
            return cls.getConstructor(Context.class).newInstance(mContext);
        } catch (Exception e) {
            Log.e(TAG, "createPageView: " + cls + " " + e.getMessage());
            throw new IllegalStateException(e);
        }
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final AlarmPagerItemView_Base mView;

        PageHolder(AlarmPagerItemView_Base pView) {
            super(pView);
            mView = pView;
        }
    }
}
