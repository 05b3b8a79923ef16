/*
 * A dialog anchored to the bottom of the screen that lists string menu entries in a vertical
 * RecyclerView above a cancel action. The Builder gathers items and listeners into MenuParams, and
 * create() passes them to the dialog. onCreate then inflates the layout, builds the inner adapter
 * and wires the clicks. A tapped row passes its position from its view tag through SimpleAdapter
 * to the dialog's OnMenuClickListener, and the dialog then dismisses. The cancel action dismisses
 * first and then calls the stored cancel listener.
 */
package com.nd.social3.clockin.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class MenuDialog extends Dialog {

    /**
     * Receives the zero-based index of the tapped entry in the menu list.
     */
    public interface OnMenuClickListener {
        void onMenuClick(int position);
    }

    private TextView mCancelAction;
    private List<String> mMenuList;

    private SimpleAdapter mAdapter;

    private OnMenuClickListener mOnMenuClickListener;

    private OnCancelListener mCancelListener;

    /**
     * This constructor leaves the menu list null, so onCreate gives the list no adapter and only
     * the cancel action works.
     */
    protected MenuDialog(@NonNull Context context) {
        this(context, R.style.ClockIn_Dialog_MenuDialog);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected MenuDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected MenuDialog(@NonNull Context context, @StyleRes int themeResId, List<String> list) {
        super(context, themeResId);
        mMenuList = list;
    }

    public List<String> getMenus() {
        return mMenuList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockin_dialog_menus);

        // Anchors the window to the screen bottom, spanning the full width and only as tall as its
        // content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        if (null != mMenuList) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            mAdapter = new SimpleAdapter(getContext(), mMenuList);
            // The dialog dismisses only when a menu listener is set; without one, tapping an entry
            // does nothing.
            mAdapter.setOnMenuClickListener(position -> {
                if (mOnMenuClickListener != null) {
                    mOnMenuClickListener.onMenuClick(position);
                    dismiss();
                }
            });
            recyclerView.setAdapter(mAdapter);
        }

        mCancelAction = (TextView) findViewById(R.id.cancel_action);

        // Dismisses before calling the listener, so the listener sees a dialog that is already
        // dismissed.
        mCancelAction.setOnClickListener(view -> {
            dismiss();
            if (mCancelListener != null) {
                mCancelListener.onCancel(MenuDialog.this);
            }
        });

    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mOnMenuClickListener = listener;
    }

    /**
     * The override only stores the listener and does not pass it to Dialog. Dialog's own cancel
     * paths, such as touching outside or pressing back, therefore do not invoke it; only the
     * cancel action does.
     */
    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        mCancelListener = listener;
    }

    public static class Builder {
        private final MenuParams P;

        /**
         * Wraps the context in the menu dialog theme, and create() passes the same style id again
         * as the dialog theme.
         */
        public Builder(Context context) {
            P = new MenuParams(new ContextThemeWrapper(context, R.style.ClockIn_Dialog_MenuDialog), R.style.ClockIn_Dialog_MenuDialog);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Context getContext() {
            return P.mContext;
        }

        public Builder setTitle(@StringRes int titleId) {
            // Resolves the text immediately through the themed context.
            P.mTitle = P.mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            P.mTitle = title;
            return this;
        }

        /**
         * The list is stored by reference; create() hands the same list object to the dialog,
         * which also returns it from getMenus.
         */
        public Builder setMenus(List<String> list) {
            P.mMenus = list;
            return this;
        }

        public Builder setOnMenuClickListener(OnMenuClickListener listener) {
            P.mOnMenuClickListener = listener;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener listener) {
            P.mOnCancelListener = listener;
            return this;
        }

        public MenuDialog create() {
            final MenuDialog dialog = new MenuDialog(P.mContext, P.getThemeResId(), P.mMenus);
            dialog.setCanceledOnTouchOutside(true);

            dialog.setOnCancelListener(P.mOnCancelListener);
            dialog.setOnMenuClickListener(P.mOnMenuClickListener);

            return dialog;
        }
    }

    /**
     * Holds the values gathered by Builder until create() reads them; mContext is the themed
     * wrapper itself.
     */
    private static class MenuParams {

        public CharSequence mTitle;
        public List<String> mMenus;
        public OnMenuClickListener mOnMenuClickListener;
        public OnCancelListener mOnCancelListener;
        private ContextThemeWrapper mWrapper;
        @StyleRes
        public int mThemeResId;
        public Context mContext;

        public MenuParams(ContextThemeWrapper wrapper, @StyleRes int themeResId) {
            mWrapper = wrapper;
            mThemeResId = themeResId;

            mContext = mWrapper;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getThemeResId() {
            return mThemeResId;
        }

    }


    /**
     * Renders one text row per menu string. Each row carries its position as a view tag, so one
     * shared click listener can tell the rows apart.
     */
    class SimpleAdapter extends RecyclerView.Adapter<SimpleAdapter.SimpleViewHolder> {

        private LayoutInflater mInflater;

        private OnMenuClickListener mOnMenuClickListener;
        /**
         * One listener instance serves every row and reads the Integer tag set in
         * onBindViewHolder; for example, tapping the third row reports position 2.
         */
        private View.OnClickListener mOnItemClickListener = view -> {
            Integer position = (Integer) view.getTag();
            if (mOnMenuClickListener != null) {
                mOnMenuClickListener.onMenuClick(position);
            }
        };

        private List<String> mList;

        public SimpleAdapter(Context context, List<String> list) {
            mList = list;
            mInflater = LayoutInflater.from(context);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void setOnMenuClickListener(OnMenuClickListener listener) {
            mOnMenuClickListener = listener;
        }

        @NonNull
        @Override
        public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The parent supplies layout params, but attachToRoot is false because RecyclerView
            // attaches the row itself.
            View view = mInflater.inflate(R.layout.clockin_dialog_item_simple_string, parent, false);
            return new SimpleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
            String title = mList.get(position);
            holder.mMenu.setText(title);
            // The row is re-tagged on each bind, so a recycled row always reports its current
            // position.
            holder.mMenu.setTag(position);
            holder.mMenu.setOnClickListener(mOnItemClickListener);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class SimpleViewHolder extends RecyclerView.ViewHolder {
            private TextView mMenu;

            public SimpleViewHolder(View itemView) {
                super(itemView);
                mMenu = (TextView) itemView.findViewById(R.id.item);
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        }
    }
}
