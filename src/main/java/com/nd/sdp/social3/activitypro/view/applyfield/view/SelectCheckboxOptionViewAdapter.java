/*
 * Shows a list of text options as tappable rows, each with a checkbox image, and records which
 * rows are ticked so that several can be chosen at once. The caller fills the options with
 * setOptions, and RecyclerView binds the rows through onCreateViewHolder and onBindViewHolder. A
 * single shared click listener flips the tapped row's entry in a position-keyed map and then
 * redraws. getSelectOptions later turns that map back into option strings.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCheckboxOptionViewAdapter extends RecyclerView.Adapter<SelectCheckboxOptionViewAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Keys are row positions. A missing key counts as unticked, and a key may hold false once its
     * row has been tapped twice.
     */
    private Map<Integer, Boolean> mSelectedMap = new HashMap<>();
    private List<String> options;

    public SelectCheckboxOptionViewAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        options = new ArrayList<>();
    }

    /**
     * Appends to the options already held rather than replacing them, and null is ignored. Keys in
     * mSelectedMap index into this list, so it must not be reordered once ticks are recorded.
     */
    public void setOptions(List<String> options) {
        if (options != null) {
            this.options.addAll(options);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.act_apply_field_view_item_select_option_checkbox, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String optionName = options.get(position);
        holder.optionLabel.setText(optionName);

        Boolean isSelect = mSelectedMap.get(position);
        if (isSelect == null) {
            isSelect = false;
        }
        holder.checkbox.setSelected(isSelect);

        // The position rides on the row view as its tag, so the one shared listener knows which
        // row was tapped. It is reset on every bind because recycled views move between positions.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(mOnSelectedChangeListener);
    }

    private View.OnClickListener mOnSelectedChangeListener = view -> {
        int position = (int) view.getTag();
        toggleSelect(position);
        // Rebinding every row makes the tapped row's image pick up its new selected state.
        notifyDataSetChanged();
    };

    @Override
    public int getItemCount() {
        return options.size();
    }

    /**
     * Returns null when no row has ever been tapped. Returns an empty list when every tapped row
     * was tapped back off: tapping row 2 twice leaves {2=false}. Order follows HashMap iteration,
     * not necessarily row order.
     */
    public List<String> getSelectOptions() {
        List<String> selectOptions = null;
        if (mSelectedMap.size() > 0) {
            selectOptions = new ArrayList<>();
            for (int position : mSelectedMap.keySet()) {
                Boolean isSelect = mSelectedMap.get(position);
                if (isSelect) {
                    String optionName = options.get(position);
                    selectOptions.add(optionName);
                }
            }
        }

        return selectOptions;
    }

    private void toggleSelect(int position) {
        Boolean isSelect = mSelectedMap.get(position);
        if (isSelect == null) {
            isSelect = false;
        }

        mSelectedMap.put(position, !isSelect);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView checkbox;
        TextView optionLabel;

        public ViewHolder(View itemView) {
            super(itemView);

            checkbox = (ImageView) itemView.findViewById(R.id.action_checkbox);
            optionLabel = (TextView) itemView.findViewById(R.id.option_label);
        }
    }
}
