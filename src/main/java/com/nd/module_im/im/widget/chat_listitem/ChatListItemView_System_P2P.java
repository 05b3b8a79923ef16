/*
 * Shows one system notice, with agree and refuse buttons or a status line underneath. The whole
 * row is built in code: centered text, a hidden row of two buttons and a hidden notice line.
 * setData hides both optional parts and loads the display text asynchronously. It then hands the
 * message to SystemP2PItemPresenter, which shows buttons or notice and drives the progress dialog,
 * toasts and list refresh through the View callbacks. notifyData refreshes nothing unless
 * setListAndAdapter was called first.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.adapter.SDPMessageAdapter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.SystemP2PItemPresenter;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * A system notice of the system conversation (friend request, group invitation, join request): its
 * text, and agree/refuse buttons while it is not handled, else a notice of how it was handled.
 */
public class ChatListItemView_System_P2P extends LinearLayout implements ChatListItemView, SystemP2PItemPresenter.View {
    private final TextView mTextView;
    private final View mOperation;
    private final TextView mNoticeView;
    private final SystemP2PItemPresenter mPresenter;
    /**
     * The row's own copy of the bound message, since there is no helper here to hold it.
     */
    private ISDPMessage mMessage;
    /**
     * The pending text load, kept so a rebind or destroy can drop it.
     */
    private Subscription mSubscription;
    /**
     * Holds at most one progress dialog, and is null when none is shown.
     */
    private ProgressDialog mDialog;
    /**
     * Null until setListAndAdapter is called, and notifyData does nothing while it is.
     */
    private SDPMessageAdapter mAdapter;

    public ChatListItemView_System_P2P(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // One dimension gives the same padding on all four sides.
        int padding = getResources().getDimensionPixelSize(R.dimen.im_chat_material_padding);
        setPadding(padding, padding, padding, padding);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout operation = new LinearLayout(context);
        operation.setOrientation(HORIZONTAL);
        mPresenter = new SystemP2PItemPresenter(this);
        // Both buttons share this listener; the pressed view, with id tvAgree or tvRefuse, is the
        // only thing that tells them apart.
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.btnClick(v);
            }
        };
        Button agree = new Button(context);
        agree.setId(R.id.tvAgree);
        agree.setText(R.string.im_chat_agree);
        agree.setOnClickListener(click);
        Button refuse = new Button(context);
        refuse.setId(R.id.tvRefuse);
        refuse.setText(R.string.im_chat_refuse);
        refuse.setOnClickListener(click);
        operation.addView(agree);
        operation.addView(refuse);
        // Hidden at first; it appears only when the presenter calls setOperationVisib(true).
        operation.setVisibility(GONE);
        mOperation = operation;
        addView(operation, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mNoticeView = new TextView(context);
        mNoticeView.setTextColor(getResources().getColor(R.color.im_chat_recent_secondary_text));
        mNoticeView.setVisibility(GONE);
        addView(mNoticeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The chat's adapter, redrawn once a notice was handled. */
    public void setListAndAdapter(SDPMessageAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void setData(@NonNull ISDPMessage msg) {
        mMessage = msg;
        // A reused row first hides both parts, so nothing from the previous notice stays on screen
        // until the presenter decides.
        mOperation.setVisibility(GONE);
        mNoticeView.setVisibility(GONE);
        // Drops a load still running for the earlier message, so its late text can't overwrite
        // this one.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // The text is delivered on the main thread, where the TextView may be changed.
        mSubscription = MessageUtils.getDisplayContentObservableByType(getContext(), msg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String text) {
                        mTextView.setText(text);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed load clears the text instead of leaving the previous message's
                        // text.
                        mTextView.setText("");
                    }
                });
        // Only system messages get buttons or a notice; any other message shows just its text.
        if (msg instanceof ISystemMessage) {
            mPresenter.setMessage((ISystemMessage) msg);
            // The message goes in first, and only then is the presenter asked to update the row.
            mPresenter.setDataAndView(getContext());
        }
    }

    @Override
    public ISDPMessage getData() {
        return mMessage;
    }

    @Override
    public void destroy() {
        // Cancels any pending text load and closes an open dialog, so neither outlives the row.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        cancelDialog();
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener headClickListener) {
    }

    @Override
    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        // The handler goes on the row only; since getLongClickMenus is empty, a long tap brings no
        // menu entries.
        setOnLongClickListener(longClickListener);
    }

    @Override
    public void setChatItemHeadLongClick(IChatItemHeadLongClick chatItemHeadLongClick) {
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template) {
        // A new empty list each time: system notices offer no long-tap menu.
        return new ArrayList<IChatListLongClickMenu>();
    }

    @Override
    public void setNoticeVisib(boolean isShow) {
        mNoticeView.setVisibility(isShow ? VISIBLE : GONE);
        // Notice and buttons never show together: showing the notice hides the buttons, while
        // hiding the notice leaves the buttons as they are.
        if (isShow) {
            mOperation.setVisibility(GONE);
        }
    }

    @Override
    public void setOperationVisib(boolean isShow) {
        mOperation.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void setNoticeText(String strText) {
        mNoticeView.setText(strText);
    }

    @Override
    public void setNoticeText(int strResId) {
        mNoticeView.setText(strResId);
    }

    @Override
    public void pendingDialog() {
        // Any earlier dialog is closed first, so at most one is on screen.
        cancelDialog();
        // Indeterminate and not cancelable, so the user can't close it; only cancelDialog does.
        mDialog = ProgressDialog.show(getContext(), null, getContext().getString(R.string.im_chat_processing), true, false);
    }

    @Override
    public void cancelDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception ignored) {
                // the window may be gone already
            }
        }
        // Cleared even when the dialog was not showing, so the next pendingDialog starts fresh.
        mDialog = null;
    }

    @Override
    public void toast(String str) {
        Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void notifyData() {
        if (mAdapter != null) {
            // Redraws the whole list, so the handled notice shows its new state.
            mAdapter.notifyDataSetChanged();
        }
    }
}
