/*
 * Lists scopes as rows: a scope whose type is "-1" becomes a plain divider, and any other scope
 * becomes a name row. In select mode each name row shows a checkbox. Through onCheckedChanged, the
 * checkbox writes the user's choice straight back to the scope's isSelected flag. In normal mode
 * the checkbox is hidden and a selected scope is marked by a background color. setScopes replaces
 * the list reference without notifying, so callers refresh the list view themselves.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.utils.weibo.WeiboLogger;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CycleListAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

    private Context context;
    private List<MicroblogScope> scopes;
    private boolean selectMode = false;

    public CycleListAdapter(Context context, boolean selectMode) {
        this.context = context;
        this.selectMode = selectMode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return scopes == null ? 0 : scopes.size();
    }

    @Override
    public Object getItem(int i) {
        return getScope(i);
    }

    /**
     * Returns null for a missing list or a position outside 0 to count-1 instead of throwing.
     */
    public MicroblogScope getScope(int position) {
        if (scopes != null && position >= 0 && position < getCount()) {
            return scopes.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        switch (type) {
        case -1:
            // Divider rows are inflated fresh on every call, and any recycled view passed in is
            // dropped.
            View view = LayoutInflater.from(this.context).inflate(R.layout.weibo_view_devider, parent, false);

            convertView = view;
            break;

        case 0:

            CycleViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.weibo_view_cycle_item, parent, false);
                viewHolder = new CycleViewHolder();
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvCycleName);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbSelect);
                // The adapter is the only listener for every checkbox; it finds the scope through
                // the checkbox tag, not through a position.
                viewHolder.checkBox.setOnCheckedChangeListener(this);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CycleViewHolder) convertView.getTag();
            }

            final MicroblogScope cycleItem = getScope(position);
            if (cycleItem != null) {

                viewHolder.nameView.setText(cycleItem.scopeName);
                // 选择模式
                if (selectMode) {

                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                    // The tag must be set before setChecked below. setChecked on a recycled
                    // checkbox can fire onCheckedChanged, and that call has to update this row's
                    // scope, not the scope the view showed before.
                    viewHolder.checkBox.setTag(cycleItem);
                    if (cycleItem.isSelected) {
                        viewHolder.checkBox.setChecked(true);
                    } else {
                        viewHolder.checkBox.setChecked(false);
                    }
                } else {
                    // 普通模式
                    if (cycleItem.isSelected) {
                        // In normal mode, selection shows only as the name's background color.
                        viewHolder.nameView.setBackgroundColor(context.getResources().getColor(R.color.weibo_cycle_window_selected));
                    } else {
                        viewHolder.nameView.setBackgroundColor(context.getResources().getColor(R.color.weibo_cycle_window_default));
                    }
                    viewHolder.checkBox.setVisibility(View.GONE);

                }
            } else {
                WeiboLogger.d("CycleListAdapter", "getItem position :" + position + " null");

            }

            break;

        default:
            break;
        }

        return convertView;
    }

    public void setScopes(List<MicroblogScope> cycleItemList) {
        this.scopes = cycleItemList;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        MicroblogScope scope = (MicroblogScope) buttonView.getTag();
        // Writes into the MicroblogScope object itself, so the selection lives in the scopes of
        // the list given to setScopes.
        scope.isSelected = isChecked;
    }

    @Override
    public int getItemViewType(int position) {
        // "-1" scope type marks a divider row
        if (scopes.get(position).scopeType.equals("-1")) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    private static class CycleViewHolder {

        TextView nameView;
        CheckBox checkBox;

        private CycleViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
