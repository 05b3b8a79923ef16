/*
 * Shows group search results and highlights the query inside each group name. The adapter keeps
 * its own copy of the groups. replaceGroups starts a new result set and appendGroups adds further
 * results to it; both store the keyword and notify a full refresh. Binding highlights the first
 * case-insensitive match of the keyword, fills the member count and introduction from the group's
 * detail map, and loads the avatar. Tapping a row opens SearchGroupDetailActivity for that group's
 * id.
 */
package com.nd.module_im.group.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.activity.SearchGroupDetailActivity;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 搜群列表Adapter
 */
public class SearchGroupAdapter extends RecyclerView.Adapter {
    /**
     * Groups are copied in with addAll, so later changes to a caller's list do not affect this
     * adapter.
     */
    private List<Group> groups = new ArrayList<>();
    private String keyword; //用来高亮
    public SearchGroupAdapter(String keyword, List<Group> groups){
        replaceGroups(keyword, groups);
    }

    /**
     * The keyword is overwritten even when no groups are added, so after the refresh, rows already
     * shown are highlighted with the new keyword.
     */
    public void appendGroups(String keyword, List<Group> groups) {
        this.keyword = keyword;
        if (groups !=null && groups.size() > 0) {
            this.groups.addAll(groups);
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty input leaves the list empty, which clears the results.
     */
    public void replaceGroups(String keyword, List<Group> groups) {
        this.keyword = keyword;
        this.groups.clear();
        if (groups !=null && groups.size() > 0) {
            this.groups.addAll(groups);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSearchGroupViewHolder(parent, viewType);
    }

    public SearchGroupViewHolder createSearchGroupViewHolder(ViewGroup parent, int viewType) {
        final View view = StyleUtils.getThemeInflater(parent.getContext(), R.style.im_chat_IMModuleTheme)
                .inflate(R.layout.im_chat_search_group_list_item, parent, false);
        return new SearchGroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SearchGroupViewHolder) holder, position);
    }

    public void bindViewHolder(final SearchGroupViewHolder holder, final int position) {
        // Out-of-range positions and null entries return early, leaving whatever the holder showed
        // before.
        if (this.groups == null || this.groups.size() <= position) {
            return;
        }
        final Group group = this.groups.get(position);
        if (group == null) {
            return;
        }

        String groupName = group.getGroupName();
        // Matching is case-insensitive because both strings are uppercased before comparing.
        if (!TextUtils.isEmpty(this.keyword) && groupName.toUpperCase().contains(this.keyword.toUpperCase())) {
            //高亮
            SpannableString kenString = new SpannableString(groupName);
            final int color = holder.itemView.getContext().getResources().getColor(R.color.im_chat_search_group_key_span_color);
            // The indexes come from the uppercased name. For example, with name "Alpha Team" and
            // keyword "team", startPos is 6 and endPos is 10, so the span covers "Team". Only the
            // first occurrence is highlighted.
            final int startPos = groupName.toUpperCase().indexOf(this.keyword.toUpperCase());
            final int endPos = startPos + this.keyword.length();
            // With SPAN_EXCLUSIVE_EXCLUSIVE, the color does not spread to text inserted at either
            // edge of the match.
            kenString.setSpan(new ForegroundColorSpan(color), startPos, endPos,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.nameView.setText(GroupUtil.getGroupNameWithTag(kenString, group));
        } else {
            holder.nameView.setText(GroupUtil.getGroupNameWithTag(group));
        }

        //成员数量
        if (null != group.getGroupDetail()) {
            Map<String, Object> group_map = group.getGroupDetail();
            if (group_map.containsKey("member_num")) {
                // Expects the stored value to be an Integer.
                int member_num = (Integer) group_map.get("member_num");
                String memberCountText = holder.itemView.getContext().getString(R.string.im_chat_group_member_count_display,
                        member_num);
                holder.memberCountView.setText(memberCountText);

                // Each branch sets visibility for both count and intro, so a recycled row never
                // keeps the previous group's values.
                holder.memberCountView.setVisibility(View.VISIBLE);
            } else {
                holder.memberCountView.setVisibility(View.GONE);
            }

            // The introduction is shown only when the key exists and its text is non-empty.
            if (group_map.containsKey("introduction") && !TextUtils.isEmpty((String) group_map.get("introduction"))) {
                holder.introView.setText((String) group_map.get("introduction"));
                holder.introView.setVisibility(View.VISIBLE);
            } else {
                holder.introView.setVisibility(View.GONE);
            }
        } else {
            holder.memberCountView.setVisibility(View.GONE);
            holder.introView.setVisibility(View.GONE);
        }

        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, String.valueOf(group.getGid()), holder.headImage, true);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.itemView.getContext(), SearchGroupDetailActivity.class);
                // Uses the group captured at bind time, so a list replaced after binding still
                // opens the group shown in this row.
                intent.putExtra("KEY_GID", group.getGid());
                holder.itemView.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public long getItemId(final int position) {
        // Ids equal positions, so the same group gets a different id after the list is replaced or
        // appended differently.
        return position;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public static class SearchGroupViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;
        TextView nameView;
        TextView memberCountView;
        TextView introView;

        public SearchGroupViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.chat_search_group_result_head_image);
            nameView = (TextView) itemView.findViewById(R.id.chat_search_group_result_name);
            memberCountView = (TextView) itemView.findViewById(R.id.chat_search_group_member_count);
            introView = (TextView) itemView.findViewById(R.id.chat_search_group_intro);
        }
    }
}
