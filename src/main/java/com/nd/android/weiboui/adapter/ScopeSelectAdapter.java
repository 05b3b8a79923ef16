/*
 * Shows scopes as rows with a name and a checkbox, and stores each checkbox's state in the scope's
 * isSelected flag. setScopes copies the given scopes into the adapter's own list and refreshes it,
 * and getSelectedScopes collects the flagged scopes from that list. A tap anywhere on a row flips
 * its checkbox, which runs onCheckedChanged and updates the scope.
 */
package com.nd.android.weiboui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ScopeSelectAdapter extends BaseAdapter implements android.view.View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private List<MicroblogScope> scopes = new ArrayList<MicroblogScope>();

    public ScopeSelectAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object getItem(int i) {
        return getScope(i);
    }

    /**
     * The list is copied but the scope objects are shared, so selection changes also show in the
     * caller's scopes; null clears the list.
     */
    public void setScopes(List<MicroblogScope> scopes) {

        this.scopes.clear();
        if (scopes != null) {
            this.scopes.addAll(scopes);
        }

        notifyDataSetChanged();
    }

    /**
     * 选中的分组
     */
    public List<MicroblogScope> getSelectedScopes() {

        List<MicroblogScope> result = new ArrayList<MicroblogScope>();
        for (MicroblogScope scope : scopes) {
            if (scope.isSelected) {
                result.add(scope);
            }
        }

        return result;
    }

    @Override
    public int getCount() {
        return scopes.size();
    }

    public MicroblogScope getScope(int position) {
        // No bounds check is made, so callers must pass a position below getCount.
        return scopes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ScopeViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.weibo_list_item_circle_select, null);

            holder = new ScopeViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_circle_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_circle);
            convertView.setTag(holder);
        } else {
            holder = (ScopeViewHolder) convertView.getTag();
        }

        // Set on each bind; onClick reads the holder from this row's tag, so it relies on the tag
        // set when the row was inflated.
        convertView.setOnClickListener(this);

        MicroblogScope scope = getScope(position);
        holder.nameView.setText(scope.scopeName);

        // The tag and listener go on before setChecked, because setChecked on a recycled checkbox
        // can fire onCheckedChanged, which must write to this row's scope.
        holder.checkBox.setTag(scope);
        holder.checkBox.setOnCheckedChangeListener(this);
        holder.checkBox.setChecked(scope.isSelected);
        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        MicroblogScope scope = (MicroblogScope) buttonView.getTag();
        scope.isSelected = isChecked;
    }

    @Override
    public void onClick(View v) {

        ScopeViewHolder holder = (ScopeViewHolder) v.getTag();
        // Flipping the box fires onCheckedChanged, so the scope flag updates without extra code
        // here.
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
    }

    private static class ScopeViewHolder {

        TextView nameView;
        CheckBox checkBox;

        private ScopeViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
