/*
 * Shows one row per business: setDataList copies the given businesses, and each row's view comes
 * from that business's view provider. Binding passes the business to the row and marks the last
 * row for the light divider.
 */
package com.nd.android.im.remind.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nd.android.im.remind.sdk.domainModel.IAlarmBusiness;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the reminder business list: each business's own row view (its view provider's), the
 * last row with the light divider.
 */
public class AlarmBusinessListAdapter extends RecyclerView.Adapter<AlarmBusinessListAdapter.BusinessHolder> {
    private final Context mContext;
    private final List<IAlarmBusiness> mBusinesses = new ArrayList<>();

    public AlarmBusinessListAdapter(Context pContext) {
        mContext = pContext;
    }

    public void setDataList(List<IAlarmBusiness> pBusinesses) {
        // Replaces the rows with a copy of the given list; a null list leaves no rows.
        mBusinesses.clear();
        if (pBusinesses != null) {
            mBusinesses.addAll(pBusinesses);
        }
    }

    @Override
    public int getItemCount() {
        return mBusinesses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so onCreateViewHolder can find the business by
        // viewType. A holder is therefore never reused for another business's row.
        return position;
    }

    @Override
    public BusinessHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IAlarmBusiness business = mBusinesses.get(viewType);
        return new BusinessHolder(business.getViewProvider().getAlarmBusinessItemView(mContext));
    }

    @Override
    public void onBindViewHolder(BusinessHolder holder, int position) {
        holder.mView.setData(mBusinesses.get(position));
        // True only for the last position, for example position 2 of three businesses.
        holder.mView.setDividerStyle(position == mBusinesses.size() - 1);
    }

    static class BusinessHolder extends RecyclerView.ViewHolder {
        final AlarmBusinessItemView mView;

        BusinessHolder(AlarmBusinessItemView pView) {
            super(pView);
            mView = pView;
        }
    }
}
