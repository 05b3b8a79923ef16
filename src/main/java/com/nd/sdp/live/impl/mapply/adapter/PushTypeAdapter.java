/*
 * Lists Product choices as single-select radio rows, each titled with its name and width*height,
 * and keeps the chosen product in focusItem. The constructor preselects the first product whose
 * pid equals the given pid. Tapping a row calls setFocusItem, which rebinds every row so that the
 * rows whose pid matches the focused pid show the pressed icon. The owning screen reads the choice
 * back with getFocusItem.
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
import com.nd.sdp.live.core.list.bean.Product;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PushTypeAdapter extends RecyclerView.Adapter<PushTypeAdapter.DataViewHolder> {
    private List<Product> data = new ArrayList<>();
    private WeakReference<Context> wContext;
    private LayoutInflater mLayoutInflater;
    private Product focusItem;
    /**
     * Used only in the constructor to find the preselected product.
     */
    private final long pid;

    public PushTypeAdapter(Context context, List<Product> dataList, long pid) {
        this.data = dataList;
        this.pid = pid;
        wContext = new WeakReference<>(context);
        // The first product with a matching pid wins; if none matches, or the list is empty,
        // focusItem stays null.
        if (dataList.size() != 0) {
            for (Product p : dataList) {
                if (p.pid == pid) {
                    focusItem = p;
                    break;
                }
            }
        }
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.live_malpply_item_push_type_sel, parent, false);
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

        public void bindData(Product p) {
            StringBuffer sb = new StringBuffer();
            // For example, name HD with width 1280 and height 720 gives HD(1280*720).
            sb.append(p.name).append("(").append(p.width).append("*").append(p.height).append(")");
            tvTitle.setText(sb.toString());
            // Selection is compared by pid, not identity, so every row with the focused pid shows
            // pressed; focusItem must be set, by the constructor or by setFocusItem, before rows
            // bind.
            rbStatus.setImageResource(p.pid == focusItem.pid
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
     * Any product is accepted; it does not have to be in the list.
     */
    public void setFocusItem(Product viewData) {
        this.focusItem = viewData;
        // notifyDataSetChanged rebinds every row, which is how the previously selected row gets
        // its normal icon back.
        notifyDataSetChanged();
    }

    public Product getFocusItem() {
        return this.focusItem;
    }


}
