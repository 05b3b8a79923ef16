/*
 * Binds one language row: a name text with an optional header text above it. setData stores the
 * item and redraws from it, coloring the name by the item's selected flag. A click on the whole
 * row passes its layout position to the listener that the adapter installs.
 */
package com.nd.sdp.translation.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 展示项目持有者
 *
 */

public class ContentHolder<T extends Filtrable> extends RecyclerView.ViewHolder {

    // 点击回调接口
    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    // 填充数据
    void setData(T data, String title) {
        this.data = data;
        update(title);
    }

    T getData() {
        return data;
    }

    /**
     * Requires data to be set first. A null or empty title hides the header with GONE, so the
     * header takes no space.
     */
    void update(String title) {
        textView.setText(data.getDisplayName());
        setSelected(data.isSelected());
        if (title != null && !title.isEmpty()) {
            textHead.setText(title);
            textHead.setVisibility(View.VISIBLE);
        } else {
            textHead.setVisibility(View.GONE);
        }
    }

    // 选中点击效果
    void setSelected(boolean selected) {
        if (selected) {
            textView.setTextColor(context.getResources().getColor(R.color.translation_index_item_selected));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.translation_index_item_unselected));
        }
    }

    // 设置选择回调接口
    void setItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    TextView textView;

    TextView textHead;

    T data;

    Context context;

    OnItemSelectListener listener;

    /**
     * Looks up both text views once and keeps the context for the color lookups in setSelected.
     */
    public ContentHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.tv_language_name);
        textHead = (TextView) itemView.findViewById(R.id.tv_language_head);
        context = itemView.getContext();
        itemView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getLayoutPosition can be RecyclerView.NO_POSITION (-1) while a layout is
                    // pending; the listener receives that value unchanged.
                    listener.onItemSelect(getLayoutPosition());
                }
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
