/*
 * Lists RegionalOptions as single-select radio rows titled by name, and keeps the chosen option in
 * focusItem. The constructor preselects the first option whose scope_type equals the given
 * scope_type. Tapping a row calls setFocusItem, which rebinds every row so that the rows sharing
 * the focused scope_type show the pressed icon. The owning screen reads the choice back with
 * getFocusItem.
 */
package com.nd.sdp.live.impl.mapply.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.list.bean.RegionalOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RegionalOptionsAdapter extends RecyclerView.Adapter<RegionalOptionsAdapter.DataViewHolder> {
    private List<RegionalOptions> data = new ArrayList<>();
    private WeakReference<Context> wContext;
    private LayoutInflater mLayoutInflater;
    private RegionalOptions focusItem;
    /**
     * Used only in the constructor to find the preselected option.
     */
    private final int scope_type;

    public RegionalOptionsAdapter(Context context, List<RegionalOptions> dataList, int scope_type) {
        this.data = dataList;
        this.scope_type = scope_type;
        wContext = new WeakReference<>(context);
        // The first option with a matching scope_type wins; if none matches, or the list is empty,
        // focusItem stays null.
        if (dataList.size() != 0) {
            for (RegionalOptions p : dataList) {
                if (p.scope_type == scope_type) {
                    focusItem = p;
                    break;
                }
            }
        }
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.live_malpply_item_regional_options_sel, parent, false);
        DataViewHolder vh = new DataViewHolder(view);
        return vh;
    }


    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {
        holder.bindData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    protected class DataViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private ImageView rbStatus;
        private View view;

        public DataViewHolder(View view) {
            super(view);
            this.view = view;
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            rbStatus = (ImageView) view.findViewById(R.id.rb_status);
        }

        public void bindData(RegionalOptions p) {
            StringBuffer sb = new StringBuffer();
            // The title is only the name, copied through a StringBuffer.
            sb.append(p.name);
            tvTitle.setText(sb.toString());
            // Selection is compared by scope_type, so every row with the focused scope_type shows
            // pressed; focusItem must be set, by the constructor or by setFocusItem, before rows
            // bind.
            rbStatus.setImageResource(p.scope_type == focusItem.scope_type
                    ? R.drawable.ndl_apply_radiobutton_icon_pressed
                    : R.drawable.ndl_apply_radiobutton_icon_normal);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFocusItem(p);
                }
            });
        }
    }

    /**
     * Any option is accepted; it does not have to be in the list.
     */
    public void setFocusItem(RegionalOptions viewData) {
        this.focusItem = viewData;
        // notifyDataSetChanged rebinds every row, which is how the previously selected row gets
        // its normal icon back.
        notifyDataSetChanged();
    }

    /**
     * Returns the constructor's preselection, or the last tapped option, or null if neither
     * exists.
     */
    public RegionalOptions getFocusItem() {
        return this.focusItem;
    }
}
