/*
 * Shows a list of text options as rows with a radio image and tracks one chosen row by its
 * position. Rows are bound from the options list, and each row's click goes through one shared
 * listener that stores the tapped position and redraws all rows. getSelectOption turns the stored
 * position back into its option string.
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
import java.util.List;

public class SelectRadioOptionViewAdapter extends RecyclerView.Adapter<SelectRadioOptionViewAdapter.ViewHolder> {

    private Context mContext;
    private List<String> options;
    private LayoutInflater mInflater;
    /**
     * -1 means nothing has been chosen yet; any other value is a row position.
     */
    private int mSelected = -1;

    public SelectRadioOptionViewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        options = new ArrayList<>();
    }

    /**
     * Appends to any options already held, and null is ignored.
     */
    public void setOptions(List<String> options) {
        if (options != null) {
            this.options.addAll(options);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.act_apply_field_view_item_select_option_radio, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String optionName = options.get(position);
        holder.optionLabel.setText(optionName);

        if (mSelected == position) {
            holder.radio.setSelected(true);
        } else {
            holder.radio.setSelected(false);
        }
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(mOnSelectedListener);
    }

    /**
     * Overwriting mSelected and rebinding every row is what clears the previous row's radio. For
     * example, choosing row 3 after row 1 leaves only row 3 selected.
     */
    private View.OnClickListener mOnSelectedListener = view -> {
        int position = (int) view.getTag();
        mSelected = position;
        notifyDataSetChanged();
    };

    @Override
    public int getItemCount() {
        return options.size();
    }

    public String getSelectOption() {
        String optionName = null;
        if (mSelected != -1) {
            // Returns null for a stored position that falls outside the current options list,
            // instead of indexing past it.
            if (mSelected >= 0 && mSelected < options.size()) {
                optionName = options.get(mSelected);
            }
        }

        return optionName;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView radio;
        TextView optionLabel;

        public ViewHolder(View itemView) {
            super(itemView);

            radio = (ImageView) itemView.findViewById(R.id.action_radio);
            optionLabel = (TextView) itemView.findViewById(R.id.option_label);
        }
    }
}
