/*
 * Shows a fixed-width dropdown list of MicroblogScope entries over an anchor view and reports what
 * the user picks. setData feeds the adapter, shows or hides the edit-group row according to
 * SquareMenuManager, and limits the height of long lists; show then places the popup. An item tap
 * dismisses the popup, marks the matching branch when the optional ScopeFilter accepts it, and
 * calls the ScopeSelectListener. A tap on the edit-group row calls onEditGroup instead, so the
 * listener must be set before the popup is shown.
 */
package com.nd.android.weiboui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.adapter.CycleListAdapter;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import utils.LanguageUtils;

public class CycleSelectionPopup implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {
    private ListView listView;
    private PopupWindow popupWindow;
    private ScopeFilter filter;
    private ScopeSelectListener listener;
    private CycleListAdapter adapter;
    private int itemWidth;
    private int screenHeight;
    private Context context;
    private View anchor;
    private List<MicroblogScope> scopes;
    private FrameLayout editGroup;

    public CycleSelectionPopup(View anchor) {
        this.anchor = anchor;
        context = anchor.getContext();
        View contentView = LayoutInflater.from(context).inflate(R.layout.weibo_popup_cycle_selection, null);
        listView = (ListView) contentView.findViewById(R.id.lvContent);
        listView.setOnItemClickListener(this);
        adapter = new CycleListAdapter(context, false);
        listView.setAdapter(adapter);
        editGroup = (FrameLayout) contentView.findViewById(R.id.edit_group);
        editGroup.setOnClickListener(this);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Display height in pixels, read once here and used by setData to cap tall lists.
        screenHeight = wm.getDefaultDisplay().getHeight();
        itemWidth =
                context.getResources().getDimensionPixelSize(R.dimen.weibo_cycle_window_width);
        popupWindow = ToastUtils3.createPopupWindow(contentView, itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchInterceptor(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setData(List<MicroblogScope> data) {
        scopes = data;
        adapter.setScopes(scopes);
        adapter.notifyDataSetChanged();

        if (SquareMenuManager.INSTANCE.isNeedCustomGroupEditor()) {
            editGroup.setVisibility(View.VISIBLE);
        } else {
            editGroup.setVisibility(View.GONE);
        }

        // More than 8 scopes fix the height at a third of the screen, e.g. 640 px on a 1920 px
        // display, so the list scrolls; 8 or fewer wrap to their content.
        if (scopes != null && scopes.size() > 8) {
            popupWindow.setHeight(screenHeight / 3);
        } else {
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    public void clear() {
        if (scopes != null) {
            // Empties the list passed to setData in place, because the field keeps that same
            // reference.
            scopes.clear();
        }
    }

    public void show() {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // In the non-Arabic branch the negated x offset shifts the popup left by the anchor's
        // screen x, e.g. an anchor at x 200 gets -200 and the popup starts at the screen's left
        // edge. The y offset of minus the anchor height lifts the popup over the anchor instead of
        // below it.
        if (LanguageUtils.isArabic()) {
            popupWindow.showAsDropDown(anchor, location[0], -anchor.getHeight());
        } else {
            popupWindow.showAsDropDown(anchor, -location[0], -anchor.getHeight());
        }
    }

    private void markSelected(List<MicroblogScope> scopes, MicroblogScope item) {
        if (scopes == null || scopes.isEmpty() || item == null) {
            return;
        }

        for (MicroblogScope scope : scopes) {
            // Every scope on the same branch as the tapped item is marked and every other is
            // cleared, so marks from an earlier pick do not linger.
            if (scope.isSameBranch(item)) {
                scope.isSelected = true;
            } else {
                scope.isSelected = false;
            }
        }
    }

    public interface ScopeSelectListener {
        void onScopeSelected(MicroblogScope item);

        void onEditGroup();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter.getScope(position) != null) {
            // Entries with scopeType "-1" cannot be picked: the tap is ignored and the popup stays
            // open.
            if (adapter.getScope(position).scopeType.equals("-1")) {
                return;
            }
        }
        popupWindow.dismiss();
        MicroblogScope scope = (MicroblogScope) parent.getAdapter().getItem(position);
        if (scope != null) {
            // With no filter every pick is marked; a rejected pick is still reported to the
            // listener but leaves the current marks as they were.
            if (filter == null || filter.accept(scope)) {
                markSelected(scopes, scope);
            }
            listener.onScopeSelected(scope);
        }
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        listener.onEditGroup();
    }

    public interface ScopeFilter {
        boolean accept(MicroblogScope scope);
    }

    public void setFilter(ScopeFilter scopeFilter) {
        filter = scopeFilter;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    public void setListener(ScopeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touches outside the window are consumed; others return false and reach the list
        // normally.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
