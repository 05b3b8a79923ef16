/*
 * A RecyclerView used as a vertical index bar that picks a row from the touch height rather than
 * from its child views. It keeps indexNum equal to the adapter's item count. It maps each down or
 * move touch to a row by dividing the bar height evenly. It reports a row to the listener only
 * when that row differs from the last one reported.
 */
package com.nd.sdp.translation.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 索引搜索列表
 */
public class IndexBar extends RecyclerView {

    protected int indexNum;

    protected int selectedIndex = -1;

    /**
     * 索引选择变化的回调函数
     */
    public interface OnSelectChangeListener {
        void onChange(int index);
    }

    protected OnSelectChangeListener listener;

    public IndexBar(Context context) {
        super(context);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IndexBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexBar(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Only onChanged is overridden, so the count follows notifyDataSetChanged but not
        // item-range notifications.
        getAdapter().registerAdapterDataObserver(new AdapterDataObserver() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // 实时观察数据集的变化
            @Override
            public void onChanged() {
                indexNum  = adapter.getItemCount();
            }

        });
        indexNum = adapter.getItemCount();
    }

    // 选择索引
    protected void init() {
        // Returning true consumes every touch, so the bar itself does not scroll; touches only
        // select rows.
        this.setOnTouchListener(new OnTouchListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        move(event.getY());
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    // 浮标选择
    protected void move(float y) {
        if (indexNum > 0) {
            float height = getHeight();
            // Clamping to the bar's height bounds y; y equal to height gives indexNum, so the
            // index is clamped to the last row below.
            if (y > height) {
                y = height;
            }
            if (y < 0) {
                y = 0;
            }
            // For example, with 26 rows and a height of 520, y 130 gives 26 * 130 / 520 = 6.5,
            // truncated to row 6. With zero height, y is clamped to 0, the division yields NaN,
            // and the cast gives 0.
            int index = (int) (indexNum * y / height);
            if (index >= indexNum) {
                index = indexNum - 1;
            }
            // Dragging within one row does not fire again.
            if (index != selectedIndex && listener != null) {
                selectedIndex = index;
                listener.onChange(index);
            }
        }
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }
}
