/*
 * Shows a list of user ids as rows with a circular avatar and a display name. Each row first shows
 * the raw id. An RxJava lookup through NameCache then runs on the io scheduler and, on the main
 * thread, puts the name in the first label and moves the id into a parenthesised second label. The
 * adapter holds the caller's id list as given, and every avatar uses one shared set of circle
 * image options.
 */
package com.nd.sdp.live.impl.mapply.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsavio.smartbaseutils.uc.NameCache;
import com.nd.app.factory.zjyx.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RemindPersonListAdapter extends RecyclerView.Adapter<RemindPersonListAdapter.DataViewHolder> {
    /**
     * The constructor replaces this with its list. Each entry must parse as a long, because
     * bindData passes it through Long.valueOf, which throws NumberFormatException otherwise.
     */
    private ArrayList<String> data = new ArrayList<>();
    private LayoutInflater mLayoutInflater;


    /**
     * 显示圆角图片
     */
    DisplayImageOptions mCircleDisplayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.contentservice_ic_circle_default)
            .showImageForEmptyUri(R.drawable.contentservice_ic_circle_default)
            .showImageOnFail(R.drawable.contentservice_ic_circle_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public RemindPersonListAdapter(Context context, ArrayList<String> uids){
        mLayoutInflater = LayoutInflater.from(context);
        this.data = uids;
    }


    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.live_malpply_item_remind_person_item, parent, false);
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
        private TextView tvUser;
        private ImageView ivAvatar;
        private TextView tvUid;
        /**
         * Kept so that a recycled holder can cancel the lookup it started for its previous uid.
         */
        private Subscription mNameSubscription;

        public DataViewHolder(View view) {
            super(view);
            this.tvUser = (TextView) view.findViewById(R.id.tv_user);
            this.ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
            this.tvUid = (TextView) view.findViewById(R.id.tv_uid);

        }

        public void bindData(int position, final String uid) {
            ContentServiceAvatarManager.displayAvatar(Long.valueOf(uid), ivAvatar,
                    true, mCircleDisplayOptions, CsManager.CS_FILE_SIZE.SIZE_80);
            ivAvatar.setImageResource(R.drawable.contentservice_ic_circle_default);

            // The raw uid stays here until a name arrives, and it remains if the lookup fails.
            tvUser.setText(uid);

            // Without this, a lookup started for this row's earlier uid could finish after
            // rebinding and write the wrong name into the recycled views.
            if (mNameSubscription != null) {
                mNameSubscription.unsubscribe();
            }
            mNameSubscription = NameCache.instance.getUserNameObservable(uid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            // On success for uid "1001", the first label shows the resolved name
                            // and the second shows "(1001)".
                            DataViewHolder.this.tvUser.setText(s);
                            DataViewHolder.this.tvUid.setText("(" + uid + ")");
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On failure the first label keeps the uid from the bind step, and the
                            // second label still gets it in parentheses, so the id appears twice.
                            DataViewHolder.this.tvUid.setText("(" + uid + ")");
                        }
                    });
        }
    }
}
