/*
 * Shows menu entries as icon-and-text rows built from resource ids and forwards a tapped entry to
 * a single OnMenuItemClick listener.
 */
package com.nd.hy.android.lesson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.data.ELessonMenuItem;

import java.util.ArrayList;
import java.util.List;

public class ELessonMenuAdapter extends RecyclerView.Adapter<ELessonMenuAdapter.ViewHolder> {
    private List<ELessonMenuItem> datas;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private OnMenuItemClick mOnMenuItemClick;

    public ELessonMenuAdapter(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        // Starts with an empty list so getItemCount and binding work before setDatas is called.
        datas = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.e_lesson_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.populate(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setOnMenuItemClick(OnMenuItemClick onMenuItemClick) {
        // The listener is read when a row is tapped, not when it is bound, so it can be set or
        // replaced after rows are shown.
        mOnMenuItemClick = onMenuItemClick;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes to it alter what the adapter shows
     * once it is notified.
     */
    public List<ELessonMenuItem> getDatas() {
        return datas;
    }

    public void setDatas(List<ELessonMenuItem> datas) {
        // Replaces the list reference without notifying the adapter.
        this.datas = datas;
    }

    public interface OnMenuItemClick {
        void OnMenuItemClick(ELessonMenuItem menuItem);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView menuIcon;
        private TextView menuText;

        public ViewHolder(View itemView) {
            super(itemView);
            menuIcon = (ImageView) itemView.findViewById(R.id.e_lesson_menu_icon);
            menuText = (TextView) itemView.findViewById(R.id.e_lesson_menu_text);
        }

        public void populate(final ELessonMenuItem eLessonMenuItem) {
            // Holders are recycled, so each bind sets a fresh listener capturing the current item;
            // otherwise a tap would report the item the holder showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnMenuItemClick != null) {
                        mOnMenuItemClick.OnMenuItemClick(eLessonMenuItem);
                    }
                }
            });
            menuIcon.setImageResource(eLessonMenuItem.getIconResId());
            menuText.setText(eLessonMenuItem.getTextResId());
        }
    }
}
