/*
 * Backs a list of activity images, where each row shows a thumbnail and a user-info group view for
 * that image's uid. setData replaces the contents with a copy of the given list and refreshes, and
 * null input is ignored. A new row inflates the layout and appends a group view from the shared
 * manager. A recycled row rebinds its existing group view through the same request builder.
 * onDestroy drops the list, after which getCount reports 0.
 */
package com.nd.sdf.activityui.images.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdf.activityui.utils.ActImageLoaderUtils;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.social3.cshelper.CSHelper;

import java.util.ArrayList;
import java.util.List;

public class ActActivityImageAdapter extends BaseAdapter {
    /**
     * The adapter's own list, filled by setData; getData returns this same object, so outside
     * edits to it appear after refresh().
     */
    private List<ActActivityImageModule> mImageModuleList;
    private Context mContext;
    /**
     * A single group-view manager per adapter, used both to create row views and to rebind
     * recycled ones.
     */
    private final IGroupViewManager mManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();

    public ActActivityImageAdapter(Context context) {
        this.mContext = context;
        // The field has no initializer and is still null here, so the list is always created.
        if (mImageModuleList == null) {
            mImageModuleList = new ArrayList<>();
        }
    }

    public void setData(List<ActActivityImageModule> imageModuleList) {
        if (imageModuleList != null) {
            // The list is null only after onDestroy; recreating it lets setData work again.
            if (mImageModuleList == null) {
                mImageModuleList = new ArrayList<ActActivityImageModule>();
            }
            mImageModuleList.clear();
            mImageModuleList.addAll(imageModuleList);
            notifyDataSetChanged();
        }
    }

    public List<ActActivityImageModule> getData() {
        return mImageModuleList;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public int getCount() {
        return mImageModuleList == null ? 0 : mImageModuleList.size();
    }

    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return (position < 0 || position >= getCount()) ? null : (mImageModuleList != null ? mImageModuleList.get(position) : null);
    }

    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        private ImageView img;
        private IUserInfoGroupView userInfoView;
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup arg2) {

        ViewHolder holder = null;
        // Reads the list directly, relying on positions that come from getCount.
        ActActivityImageModule mModule = mImageModuleList.get(position);
        String uid = String.valueOf(mModule.getUid());

        long uidLong = 0L;
        // A uid that is not all digits leaves uidLong at 0: for example "123" gives 123, while
        // "abc" or "null" gives 0.
        if (uid.matches("\\d+")) {
            uidLong = Long.parseLong(uid);
        }

        // Built on every call; for a recycled row setRecycleUIV adds the row's existing view, so
        // bindGroupView updates it instead of creating another.
        GroupRequestBuilder requestBuilder = GroupRequestBuilder
                .obtain()
                .setUid(uidLong)
                .setComponentId("A29")
                .setContext(mContext)
                .setWidth(0)
                .setDefaultViewType(4);

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.act_item_activity_image, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.act_iv_item_activity_img);
            // 用户信息视图
            IUserInfoGroupView userInfoGroupView = mManager
                    .getGroupView(requestBuilder);
            // The group view is appended to the inflated root, so the root of
            // act_item_activity_image must be a ViewGroup.
            ViewGroup viewGroup = (ViewGroup) convertView;
            viewGroup.addView(userInfoGroupView.getView());
            holder.userInfoView = userInfoGroupView;
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
            requestBuilder = requestBuilder.setRecycleUIV(holder.userInfoView);
            mManager.bindGroupView(requestBuilder);
        }
        // New and recycled rows alike load the thumbnail by dentry id at size 160, with default
        // and failure drawables.
        ActImageLoaderUtils.displayImageByDentryId(holder.img, mModule.getImage_id(),
                CSHelper.CS_IMAGE_SIZE.SIZE_160, R.drawable.act_activity_list_icon_picture_failure,
                R.drawable.act_activity_list_icon_picture_default);

        return convertView;
    }

    public void onDestroy() {
    	// After this getCount returns 0, so no rows are shown; a later setData recreates the list.
    	mImageModuleList = null;
    }
}
