/*
 * Drop-down popup that lists sort options in a RecyclerView and reports the one picked. initPop
 * must be called before showPopupWindow, because it inflates the content, builds the adapter over
 * the given items and sets the window's behavior. Tapping a row dismisses the popup and passes the
 * position and item to the PopMenuListener. It then moves the highlighted row, which the adapter
 * tracks itself and which starts at the first item.
 */
package com.nd.ele.android.note.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.model.SortItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class SortPopupWindow extends PopupWindow {

    private Context context;

    private View contentView;

    private RecyclerView rvSort;

    private PopMenuListener popMenuListener;

    public SortPopupWindow(Context context) {
        super(context);
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化控件
     * @param sortItems  排序列表
     */
    public void initPop(PopMenuListener popMenuListener, List<SortItem> sortItems) {
        // Inflated with no parent because the PopupWindow becomes the container. Calling initPop
        // again replaces the content, list and listener.
        contentView = LayoutInflater.from(context).inflate(R.layout.ele_note_popup_sort, null);
        rvSort = (RecyclerView) contentView.findViewById(R.id.rv_sort);
        this.popMenuListener = popMenuListener;
        // 设置弹出窗体的View
        setContentView(contentView);
        // 设置弹出窗体可点击
        setFocusable(true);
        // Focusable plus outside-touchable lets the popup take key input and be closed by touches
        // outside it.
        setOutsideTouchable(true);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        SortAdapter madapter = new SortAdapter(sortItems, context);

        rvSort.setLayoutManager(new LinearLayoutManager(context));
        // RecycleViewDivider draws the rule between rows in the color8 resource.
        rvSort.addItemDecoration(new RecycleViewDivider(context, 0, 1, context.getResources().getColor(R.color.color8)));

        rvSort.setAdapter(madapter);

        // update() applies the changed size and focus settings if the window is already showing.
        update();
        // A fully transparent background, so only the content's own drawing shows.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);

    }

    /**
     * Acts as a toggle: a second call while the popup is showing closes it. The popup opens
     * directly below the anchor, with no offset.
     */
    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            //popupWindow在弹窗的时候判断是否正在显示
            this.showAsDropDown(parent, 0, 0);
        } else {
            this.dismiss();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    class SortAdapter extends RecyclerView.Adapter<ViewHolder> {

        /**
         * Index of the highlighted row. It starts at 0, so the first option shows as selected
         * until the user picks another.
         */
        int selectPosition = 0;

        List<SortItem> items;

        Context mContext;

        public SortAdapter(List<SortItem> items, Context mContext) {
            this.items = items;
            this.mContext = mContext;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // With a null parent, the layout params on the row's XML root are not applied.
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_note_sort_item, null));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            final SortItem item = items.get(position);

            holder.textView.setText(item.getItemName());

            // Drives the row's selected-state styling from selectPosition.
            holder.textView.setSelected(position == selectPosition);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    // The popup closes first, then the listener is told. The highlight moves only
                    // when a listener exists, so without one a tap just closes the popup.
                    dismiss();
                    if (popMenuListener != null) {
                        popMenuListener.onClick(position, item);
                        selectPosition = position;
                        // Rebinds every row, so the old row loses its highlight and the new one
                        // gains it.
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public long getItemId(int i) {
            // Position doubles as the item id.
            return i;
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            return items == null ? 0 : items.size();
        }

        public void setItems(List<SortItem> items) {
            // Stores a copy, so later edits to the caller's list do not reach the adapter. It does
            // not notify, so rows change only on the next rebind.
            this.items = new ArrayList<>(items);

        }
    }

    /**
     * Receives the tapped row's position and item, after the popup has been dismissed.
     */
    public interface PopMenuListener {
        void onClick(int itemIndex, SortItem item);
    }
}
