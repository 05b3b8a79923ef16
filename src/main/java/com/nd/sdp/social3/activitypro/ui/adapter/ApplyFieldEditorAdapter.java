/*
 * Keeps an editable in-memory list of apply fields and shows each field as a row with its title, a
 * delete control and a required toggle. Each row view carries its bound position as a tag. Three
 * shared click listeners read that tag to pass a row tap to the outside listener, delete the
 * field, or flip its required flag. Callers read and replace the list through getFields, setField,
 * getField and refreshField, and getFields returns the live list itself.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.conference.entity.ApplyField;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 报名条目适配器
 */
public class ApplyFieldEditorAdapter extends RecyclerView.Adapter<ApplyFieldEditorAdapter.ViewHolder> {

    private LayoutInflater mInflater;

    /**
     * Owned by the adapter and never reassigned; setField copies entries into it.
     */
    private List<ApplyField> mFieldList;

    private OnFieldItemClickListener mOnItemClick;

    public interface OnFieldItemClickListener {
        void onItemClick(View view, int position);
    }

    public ApplyFieldEditorAdapter(Context context) {

        mInflater = LayoutInflater.from(context);
        mFieldList = new ArrayList<>();
    }

    public List<ApplyField> getFields() {
        return mFieldList;
    }

    /**
     * A null argument is ignored and keeps the current fields; a non-null one replaces all of
     * them. No change notification is sent here.
     */
    public void setField(List<ApplyField> fields) {
        if (fields != null) {
            mFieldList.clear();
            mFieldList.addAll(fields);
        }
    }

    /**
     * An index at or past the end returns null instead of throwing.
     */
    public ApplyField getField(int i) {
        return i < mFieldList.size() ? mFieldList.get(i) : null;
    }

    /**
     * Indexes at or past the end are ignored, so this only replaces an entry and never appends
     * one.
     */
    public void refreshField(int i, ApplyField apply) {
        if (i < mFieldList.size()) {
            mFieldList.set(i, apply);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.act_apply_field_editor_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final ApplyField apply = mFieldList.get(position);

        // Each tag holds the position at bind time; the shared listeners read it to know which
        // field was hit.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(mOnItemClickListener);

        holder.optionLabel.setText(apply.getTitle());
        holder.delete.setTag(position);
        holder.delete.setOnClickListener(mOnDeleteClickListener);
        holder.noNull.setTag(position);
        holder.noNull.setOnClickListener(mOnNoNullClickListener);

        // Selection is set in both cases, which resets the toggle on recycled rows.
        if (apply.isNotNull()) {
            holder.noNull.setSelected(true);
        } else {
            holder.noNull.setSelected(false);
        }

    }

    @Override
    public int getItemCount() {
        return mFieldList.size();
    }

    /**
     * Appends without sending any change notification.
     */
    public void add(ApplyField field) {
        mFieldList.add(field);
    }

    /**
     * notifyDataSetChanged rebinds every row, which refreshes the position tags that shift after a
     * removal; removing index 1 of three makes the former index 2 row carry tag 1.
     */
    public void remove(int position) {
        if (position < mFieldList.size()) {
            mFieldList.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Flips the view's selection and stores the new state in the field, so a selected toggle
     * becomes unselected and the field gets setNotNull(false). The range check skips the model
     * update when the tag points past the end.
     */
    private View.OnClickListener mOnNoNullClickListener = (View view) -> {
        int position = (Integer) view.getTag();
        boolean selected = view.isSelected();
        view.setSelected(!selected);
        if (position < mFieldList.size()) {
            mFieldList.get(position).setNotNull(!selected);
        }
    };

    /**
     * Removes the field at the tapped row's tag position through remove, which also rebinds the
     * list.
     */
    private View.OnClickListener mOnDeleteClickListener = (View view) -> {
        int position = (Integer) view.getTag();
        ApplyFieldEditorAdapter.this.remove(position);
    };

    /**
     * Forwards the tapped row and its tag position to the outside listener, if one is set.
     */
    private View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (Integer) view.getTag();

            if (mOnItemClick != null) {
                mOnItemClick.onItemClick(view, position);
            }
        }
    };

    public void setOnFieldItemClickListener(OnFieldItemClickListener l) {
        this.mOnItemClick = l;
    }

    /**
     * Caches the delete control, title label and required toggle of each field row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView delete;
        TextView optionLabel;
        ImageButton noNull;

        public ViewHolder(View itemView) {
            super(itemView);

            delete = (ImageView) itemView.findViewById(R.id.action_delete);
            optionLabel = (TextView) itemView.findViewById(R.id.option_label);
            noNull = (ImageButton) itemView.findViewById(R.id.checkbox_not_null);
        }
    }
}
