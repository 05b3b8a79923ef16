/*
 * RecyclerView adapter for reward items, where each row shows an icon loaded with Glide, a
 * "+count" label and a name. setmCourseTypeList only stores the list reference and does not
 * notify, so the caller must refresh the adapter after setting data. Row views are looked up once
 * per ViewHolder and reused when rows are recycled.
 */
package nd.sdp.elearning.studytasks.view.desc;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

import nd.sdp.elearning.studytasks.module.RewardItems;
import nd.sdp.elearning.studytasks.utils.StringUtil;

public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.ViewHolder>{

    private List<RewardItems> mRewardItemsList;
    /**
     * Used only to obtain the application context for Glide loads.
     */
    private FragmentActivity mActivity;
    public RewardAdapter(FragmentActivity activity) {
        mActivity = activity;
    }

    public void setmCourseTypeList(List<RewardItems> list) {
        mRewardItemsList = list;
    }

    @Override
    public RewardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new RewardAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.el_task_list_item_reward, parent, false ));
    }

    @Override
    public void onBindViewHolder(RewardAdapter.ViewHolder viewHolder, int i) {

        // With no list or an empty one, binding is skipped; getItemCount already returns 0 in
        // those cases.
        if (viewHolder!=null&&mRewardItemsList!=null&&mRewardItemsList.size()!=0) {
            RewardItems rewardItems = mRewardItemsList.get(i);
            // With a blank icon no load is started; any earlier load on a recycled row is cleared.
            if (StringUtil.isNotBlank(rewardItems.getIcon())) {
                // Loads use the application context, so they are not bound to the activity's
                // lifecycle.
                Glide.with(mActivity.getApplicationContext()).load(FixedEbpUrl.from(rewardItems.getIcon())).into(viewHolder.mTvIcon);
            } else {
                Glide.clear(viewHolder.mTvIcon);
                viewHolder.mTvIcon.setImageDrawable(null);
            }
            // The count is prefixed with a plus sign, e.g. num 5 shows "+5".
            viewHolder.mTvRewardNum.setText("+"+rewardItems.getNum());
            viewHolder.mTvRewardName.setText(rewardItems.getName());
        }

    }

    @Override
    public int getItemCount( ) {
        return mRewardItemsList == null?0: mRewardItemsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mTvIcon;
        TextView mTvRewardNum;
        TextView mTvRewardName;

        public ViewHolder(View v) {
            super(v);
            mTvIcon = getViewWithoutButterKnife(v,R.id.tv_icon);
            mTvRewardNum = getViewWithoutButterKnife(v,R.id.tv_reward_num);
            mTvRewardName = getViewWithoutButterKnife(v,R.id.tv_reward_name);
        }
    }

    /**
     * Type erasure makes this cast unchecked at runtime; a type mismatch surfaces in the caller at
     * assignment. A missing id yields null.
     */
    @SuppressWarnings("unchecked")
    protected final <E extends View> E getViewWithoutButterKnife(View convertView, int pos) {
        try {
            return  (E)convertView.findViewById(pos);
        } catch (ClassCastException ex) {
            Log.e("GET_VIEW", "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }
}
