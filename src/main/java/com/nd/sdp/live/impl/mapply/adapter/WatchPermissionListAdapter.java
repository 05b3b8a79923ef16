/*
 * Shows organisation ids as text rows and replaces each id with the organisation name looked up
 * through Org's manager. The lookup runs on the io scheduler and the result is delivered on the
 * main thread. Each holder keeps its subscription, so rebinding cancels the previous lookup. If
 * the lookup fails, the row keeps showing the raw id.
 */
package com.nd.sdp.live.impl.mapply.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WatchPermissionListAdapter extends RecyclerView.Adapter<WatchPermissionListAdapter.DataViewHolder> {

    /**
     * The constructor replaces this with the caller's list. Entries are parsed with Long.valueOf
     * during lookup.
     */
    private ArrayList<String> data = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    public WatchPermissionListAdapter(Context context, ArrayList<String> orgIds){
        mLayoutInflater = LayoutInflater.from(context);
        this.data = orgIds;
    }


    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.live_malpply_item_watch_permission_item, parent, false);
        DataViewHolder holder = new DataViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {
        holder.bindData(position, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    protected class DataViewHolder extends RecyclerView.ViewHolder {
        private TextView tvOrgId;
        private Subscription mSubscription;

        public DataViewHolder(View view) {
            super(view);
            this.tvOrgId = (TextView) view.findViewById(R.id.tv_orgId);
        }

        public void bindData(int position, final String orgId) {

            // Cancels the lookup for the holder's previous org id, so its late result cannot
            // overwrite the recycled row.
            if (mSubscription != null) {
                mSubscription.unsubscribe();
            }
            // Shown at once, so the row is not blank while the name loads.
            tvOrgId.setText(orgId);
            // 异步拿到组织名称
            mSubscription = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // 根据组织ID查询对应的组织名称

                    String s = turnOrgIdToOrgName(orgId, true);
                    // Emits exactly one value. It is the name, or the id itself when
                    // turnOrgIdToOrgName caught an OrgException or DaoException.
                    subscriber.onNext(s);
                    subscriber.onCompleted();
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            tvOrgId.setText(s);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Reached for failures that are not caught inside, such as the
                            // NumberFormatException from a non-numeric id. The raw id is shown
                            // again.
                            tvOrgId.setText(orgId);
                        }
                    });

        }

        /**
         * With showOrgName false, the id is returned unchanged. The only caller shown passes true.
         */
        private String turnOrgIdToOrgName(String orgId, boolean showOrgName) {
            String res = orgId;
            if (showOrgName) {
                try {
                    // Org and Dao failures are printed and swallowed, leaving res as the id. The
                    // subscriber then gets a normal value instead of an error.
                    res = Org.getIOrgManager().getNode(Long.valueOf(orgId)).getNodeName();
                } catch (OrgException e) {
                    e.printStackTrace();
                } catch (DaoException e) {
                    e.printStackTrace();
                }
            }
            return res;
        }
    }
}
