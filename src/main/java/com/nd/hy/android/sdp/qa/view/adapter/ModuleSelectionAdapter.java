/*
 * RecyclerView adapter that lists modules by target name and shows a check icon on the selected
 * one. The selected row is the one whose target id equals the id given at construction, or the
 * first row when that id is null or empty. Row clicks reach the registered OnItemClickListener
 * with the row's adapter position.
 */
package com.nd.hy.android.sdp.qa.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;
import com.nd.hy.android.sdp.qa.view.data.ModuleItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ModuleSelectionAdapter extends RecyclerView.Adapter<ModuleSelectionAdapter.ViewHolder> {

    /**
     * A private copy of the caller's list, so later changes to that list do not reach the adapter;
     * null means zero rows.
     */
    private List<ModuleItem> mDatas;
    private String mTargetid;
    private OnItemClickListener onItemClickListener;

    public ModuleSelectionAdapter(List<ModuleItem> datas, String targetid) {
        this.mTargetid = targetid;
        if (datas == null) {
            this.mDatas = null;
        } else {
            this.mDatas = new ArrayList<>(datas);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Copies the new list but does not notify; the caller must call notifyDataSetChanged or a
     * similar method.
     */
    public void setDatas(List<ModuleItem> datas) {
        if (datas == null) {
            this.mDatas = null;
        } else {
            this.mDatas = new ArrayList<>(datas);
        }
    }

    /**
     * Must be set before any rows are created: each ViewHolder checks for a listener only in its
     * constructor, so holders built earlier never get a click handler.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout.ele_qa_list_item_module_selection, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvModule.setText(mDatas.get(position).getTargetName());
        // With mTargetid empty, row 0 is checked and every other row is not. With mTargetid "m2",
        // every row whose target id is "m2" is checked, so several rows can be checked if ids
        // repeat.
        if ((TextUtils.isEmpty(mTargetid) && position == 0) || (!TextUtils.isEmpty(mTargetid) && mTargetid
                .equals(mDatas.get(position).getTargetId()))) {
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelected.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvModule;
        private ImageView ivSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
            if (onItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time, so it reflects moves made
                        // since binding; it is RecyclerView.NO_POSITION while the holder has no
                        // current position.
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void findViews(View view) {
            tvModule = (TextView) view.findViewById(R.id.tv_module_name);
            ivSelected = (ImageView) view.findViewById(R.id.iv_selected);
        }
    }
}
