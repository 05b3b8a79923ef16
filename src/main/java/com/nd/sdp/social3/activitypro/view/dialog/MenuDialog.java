/*
 * Presents a list of string menu entries in a bottom sheet with a cancel button, usually built
 * through the nested Builder. Builder collects a title, menus and two listeners in a MenuParams
 * holder. create() then makes the dialog with a themed context and copies the listeners onto it,
 * and onCreate later wires them to the views. A tap on a row travels as a position from the row
 * view's tag, through SimpleAdapter, to the dialog's OnMenuClickListener, after which the dialog
 * dismisses itself.
 */
package com.nd.sdp.social3.activitypro.view.dialog;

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

import java.util.List;

public class MenuDialog extends Dialog {

    private TextView mCancelAction;
    private SimpleAdapter mAdapter;
    /**
     * Only the three-argument constructor sets this. When it is null, onCreate builds no list and
     * only the cancel button is live.
     */
    private List<String> mMenuList;
    private OnMenuClickListener mOnMenuClickListener;
    private OnCancelListener mCancelListener;

    protected MenuDialog(@NonNull Context context) {
        this(context, R.style.Activity_Dialog_MenuDialog);
    }

    protected MenuDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MenuDialog(@NonNull Context context, int themeResId, List<String> list) {
        super(context, themeResId);
        mMenuList = list;
    }

    public List<String> getMenus() {
        return mMenuList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dialog_menus);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        if (mMenuList != null) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            mAdapter = new SimpleAdapter(getContext(), mMenuList);
            // The dialog dismisses only when a menu listener is set; without one, taps on items
            // leave it open and do nothing.
            mAdapter.setOnMenuClickListener((position) -> {
                if (mOnMenuClickListener != null) {
                    mOnMenuClickListener.onMenuClick(position);
                    MenuDialog.this.dismiss();
                }
            });
            recyclerView.setAdapter(mAdapter);
        }
        mCancelAction = (TextView) findViewById(R.id.cancel_action);
        // Dismisses first, then reports the cancel to the listener stored by setOnCancelListener,
        // passing this dialog as the DialogInterface.
        mCancelAction.setOnClickListener((view) -> {
            MenuDialog.this.dismiss();
            if (mCancelListener != null) {
                mCancelListener.onCancel(MenuDialog.this);
            }
        });
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mOnMenuClickListener = listener;
    }

    /**
     * The listener is kept in a field and is not passed on to Dialog, so it runs only from the
     * cancel button. Back presses and outside taps cancel the dialog without calling it.
     */
    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        mCancelListener = listener;
    }

    public interface OnMenuClickListener {
        void onMenuClick(int position);
    }

    class SimpleAdapter extends RecyclerView.Adapter<SimpleAdapter.SimpleViewHolder> {

        private List<String> mList;
        private LayoutInflater mInflater;
        private OnMenuClickListener mOnMenuClickListener;
        // the item position is stored as the view's tag
        private View.OnClickListener mOnItemClickListener = (v) -> {
            // The tag is the adapter position written in onBindViewHolder, so a tap reports the
            // index of the row's string in mList.
            Integer position = (Integer) v.getTag();
            if (mOnMenuClickListener != null) {
                mOnMenuClickListener.onMenuClick(position);
            }
        };

        public SimpleAdapter(Context context, List<String> list) {
            mList = list;
            mInflater = LayoutInflater.from(context);
        }

        public void setOnMenuClickListener(OnMenuClickListener listener) {
            mOnMenuClickListener = listener;
        }

        @NonNull
        @Override
        public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.act_dialog_item_simple_string, parent, false);
            return new SimpleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
            String title = mList.get(position);
            holder.mMenu.setText(title);
            // Each bind rewrites the tag and reattaches the shared listener, so a recycled row
            // reports the position it now shows rather than one it showed earlier.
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
            }
        }
    }

    /**
     * Holds the Builder's settings until create(). mContext and mWrapper are the same themed
     * wrapper, which also resolves string resources for setTitle(int).
     */
    private static class MenuParams {
        public Context mContext;
        public CharSequence mTitle;
        public List<String> mMenus;
        public OnMenuClickListener mOnMenuClickListener;
        public OnCancelListener mOnCancelListener;
        @StyleRes
        public int mThemeResId;
        private ContextThemeWrapper mWrapper;

        public MenuParams(ContextThemeWrapper wrapper, @StyleRes int themeResId) {
            mWrapper = wrapper;
            mThemeResId = themeResId;
            mContext = mWrapper;
        }

        public int getThemeResId() {
            return mThemeResId;
        }
    }

    public static class Builder {

        private final MenuParams P;

        public Builder(Context context) {
            // The same style serves as the wrapper's theme and as the dialog theme that create()
            // passes to the constructor.
            P = new MenuParams(new ContextThemeWrapper(context, R.style.Activity_Dialog_MenuDialog),
                    R.style.Activity_Dialog_MenuDialog);

        }

        public Context getContext() {
            return P.mContext;
        }

        public Builder setTitle(@StringRes int titleId) {
            P.mTitle = P.mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            P.mTitle = title;
            return this;
        }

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

        /**
         * Each call builds a new dialog from the current settings, and outside touches cancel it.
         * The menu listener only takes effect on item taps after onCreate has built the list.
         */
        public MenuDialog create() {
            MenuDialog dialog = new MenuDialog(P.mContext, P.getThemeResId(), P.mMenus);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setTitle(P.mTitle);
            dialog.setOnCancelListener(P.mOnCancelListener);
            dialog.setOnMenuClickListener(P.mOnMenuClickListener);
            return dialog;
        }
    }
}
