/*
 * Shows a list of menu items in a RecyclerView, one row per item, with an icon loaded from its URL
 * through Glide and its name as text. One click listener set on the adapter serves all rows, and
 * each row hands it the item it is bound to. Rows read the listener field at click time, so a
 * listener set after binding still takes effect. The list starts empty and is replaced as a whole
 * through setDatas.
 */
package com.nd.sdp.android.efv.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.efv.model.EfvMenuItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单栏适配器
 *
 */

public class EfvMenuAdapter extends RecyclerView.Adapter<EfvMenuAdapter.ViewHolder> {

    /**
     * setDatas swaps this reference without any notify call, so a RecyclerView that is already
     * attached shows the new items only after a notify call.
     */
    private List<EfvMenuItem> datas;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private OnMenuItemClick mOnMenuItemClick;

    public EfvMenuAdapter(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // parent while RecyclerView attaches the row itself.
        return new ViewHolder(layoutInflater.inflate(R.layout.efv_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.populate(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    public void setOnMenuItemClick(OnMenuItemClick mOnMenuItemClick) {
        this.mOnMenuItemClick = mOnMenuItemClick;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView menuIcon;
        private TextView menuText;

        public ViewHolder(View itemView) {
            super(itemView);
            menuIcon = (ImageView) itemView.findViewById(R.id.efv_menu_icon);
            menuText = (TextView) itemView.findViewById(R.id.efv_menu_text);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Runs again each time a recycled holder is rebound, so the click listener is replaced and
         * the new icon request goes into the same ImageView for the new item.
         */
        public void populate(final EfvMenuItem eLessonMenuItem) {
            itemView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // Rows clicked before any listener is set ignore the click.
                    if (mOnMenuItemClick != null) {
                        mOnMenuItemClick.OnMenuItemClick(eLessonMenuItem);
                    }
                }
            });
            // The placeholder shows until the icon arrives, and stays if the URL does not load.
            Glide.with(mContext)
                    .load(eLessonMenuItem.getIconUrl())
                    .centerCrop()
                    .placeholder(R.drawable.efv_plug_menu_default)
                    .crossFade()
                    .into(menuIcon);
            menuText.setText(eLessonMenuItem.getName());

        }
    }

    public interface OnMenuItemClick {
        public void OnMenuItemClick(EfvMenuItem eLessonMenuItem);
    }

    public void setDatas(List<EfvMenuItem> datas) {
        this.datas = datas;
    }

    public List<EfvMenuItem> getDatas() {
        return datas;
    }
}
