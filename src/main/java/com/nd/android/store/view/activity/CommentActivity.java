/*
 * Shows a screen where the user writes a comment on one ordered item, picks a like or dislike
 * rating and an anonymity flag, then posts it. The post action first checks the length limit, then
 * sends the text through the censor filter on an IO thread and reacts on the main thread: it may
 * block, highlight, offer a replacement dialog or submit. Submission runs through a command task,
 * and on success it closes this screen, opens the success screen and broadcasts an order list
 * update. The order id and goods item arrive as intent extras set by start.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.censorsdk.CensorFilter;
import com.nd.android.censorsdk.bean.CensorWordListAndIndex;
import com.nd.android.censorsdk.bean.SensitiveWordBean;
import com.nd.android.censorsdk.utils.CommonUtils;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.command.CommandTask;
import com.nd.android.store.util.StatisticsManager;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.ToastUtils2;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.view.dialog.SensitiveWordDialog;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述：发表评论的界面
 */
public class CommentActivity extends NewStoreBaseActivity {
    private static final String TAG = "CommentActivity";

    /**
     * Rating values sent to the orders service: the like box maps to 5 and anything else to 1.
     */
    public static final int LEVEL_LIKE = 5;//好评
    public static final int LEVEL_DISLIKE = 1;//差评

    private CheckedTextView mLikeCtv;
    private CheckedTextView mUnlikeCtv;
    private View mLikeView;
    private View mUnlikeView;
    private EditText mContentEt;
    /**
     * Its checked state is sent as the anonymity flag and also reported in the publish statistics
     * as 1 or 0.
     */
    private CheckBox mAnonymCb;    //是否匿名
    private TextView mTvCountTip;

    private String mOrderId;
    /**
     * Parsed from a string resource in initDatas, so the limit lives in resources rather than
     * code.
     */
    private int mMaxCommentLength;
    /**
     * Read from the "order_good" extra; its goods id and sku id identify what is commented on and
     * are reused after success.
     */
    private OrderGoodsInfo good;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_comment);
        // Views must be bound before initDatas, which attaches the watcher to mContentEt and
        // writes mTvCountTip.
        initViews();
        initDatas();
        // Runs after initDatas because it reads good, which is only set there.
        sendEventWithGoodsid("social_shop_commentEdit_view");
    }

    private void initDatas() {
        Intent intent = getIntent();
        good = (OrderGoodsInfo) intent.getSerializableExtra("order_good");
        mOrderId = intent.getStringExtra("ORDER_ID");
        mMaxCommentLength = StringUtils.toInt(getString(R.string.store_input_info_edit_count));

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the count tip on every edit from the whole current text, passing the
                // limit and two resolved colours so the helper can style mTvCountTip.
                StoreUtils.updateCountTip(CommentActivity.this, s.toString(), mMaxCommentLength,
                        getResources().getColor(R.color.store_textColorDescribe), getResources().getColor(R.color.store_comment_max_count_tip),
                        mTvCountTip);
            }
        };

        mContentEt.addTextChangedListener(textWatcher);
        // Seeds the tip before any typing, for example "0" against a limit of 200 if the resource
        // holds 200.
        mTvCountTip.setText(getString(R.string.store_edit_count_number_format, 0, mMaxCommentLength));
    }

    /**
     * Blocks over-long text with a toast and does nothing else; otherwise it hands the raw text on
     * to the censor check.
     */
    private void postComment() {
        // The limit is tested on trimmed text measured by StoreUtils.getTextLength, while the
        // untrimmed text goes on to the censor check.
        if (StoreUtils.getTextLength(mContentEt.getText().toString().trim(), mMaxCommentLength) > mMaxCommentLength) {
            ToastUtils2.showMessage(String.format(getResources().getString(R.string.store_content_max), mMaxCommentLength));
        } else {
            chargeCensorWord(mContentEt.getText().toString());
        }
    }

    /**
     * Collects one index array per censored word from the bean, in the bean's order, for
     * highlighting.
     */
    private static List<int[]> getCensorIndexArray(SensitiveWordBean bean) {
        List<int[]> list = new ArrayList<int[]>();
        for (CensorWordListAndIndex index : bean.getCensorWordListAndIndexList()) {
            list.add(index.getCensorWordIndex());
        }
        return list;
    }

    /**
     * Recolours the editor's text in two passes, then puts the cursor back at selectionStart. Each
     * setText replaces the content, so the cursor has to be restored last.
     */
    public static void handlerWidgetContent(List<int[]> list, EditText editText, int selectionStart) {
        List<int[]> allSignes = new ArrayList<>();
        // One range covering the whole text, in the same array form as the censor ranges, so the
        // first pass clears any earlier highlight.
        allSignes.add(new int[] {0, editText.length()});//首先把所有文字设置为黑色
        editText.setText(CommonUtils.handlerTextWithColor(editText.getText(), allSignes, R.color.store_censor_black));
        //在把高亮的文字设置为高亮色值
        editText.setText(CommonUtils.handlerTextWithColor(editText.getText(), list, R.color.censor_highlight_color));
        //最后设置editText的光标
        editText.setSelection(selectionStart);
    }

    private static final String TAG_FONT = "font";

    private void chargeCensorWord(String text) {
        final String info = text;
        // Captured before the asynchronous check so the cursor can be put back where it was after
        // the text is rewritten with colours.
        final int selectionEndIndex = mContentEt.getSelectionEnd();

        CensorFilter.getInstance(this)
                .getCensorWordObservable(text, "SHOP_COMMENT",
                        2, TAG_FONT, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SensitiveWordBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed censor lookup does not block posting; the original text is
                        // submitted as is.
                        Logger.e(TAG, e.getMessage());
                        postGoodsComment(info);
                    }

                    @Override
                    public void onNext(SensitiveWordBean bean) {
                        // A null bean or one with no sensitive words falls through to posting the
                        // original text.
                        if (bean != null) {
                            if (bean.isContainSensitive()) {
                                switch (bean.getWordMode()) {
                                    // Blocks the post, highlights the flagged words and shows a
                                    // toast.
                                    case "FORBID_HIGHLIGHT":
                                        handlerWidgetContent(getCensorIndexArray(bean), mContentEt, selectionEndIndex);
                                        ToastUtils2.showResource(R.string.store_censor_toast);
                                        break;
                                    // Blocks the post with a toast only, leaving the text
                                    // unmarked.
                                    case "FORBID_PROMPT":
                                        ToastUtils2.showResource(R.string.store_censor_toast);
                                        break;
                                    // Highlights the words and opens a dialog on the original
                                    // text; only the text the dialog returns through onReplace is
                                    // posted.
                                    case "REPLACE":
                                        handlerWidgetContent(getCensorIndexArray(bean), mContentEt, selectionEndIndex);
                                        SensitiveWordDialog sensitiveWordDialog = new SensitiveWordDialog(CommentActivity.this, info,
                                                "SHOP_COMMENT");
                                        sensitiveWordDialog.setOnWordReplaceListener(new SensitiveWordDialog.OnWordReplaceListener() {
                                            @Override
                                            public void onReplace(String text) {
                                                postGoodsComment(text);
                                            }
                                        });
                                        sensitiveWordDialog.show();
                                        break;
                                    // Any other word mode posts the original text despite the
                                    // sensitive flag.
                                    default:
                                        postGoodsComment(info);
                                        break;
                                }
                            } else {
                                postGoodsComment(info);
                            }
                        } else {
                            postGoodsComment(info);
                        }
                    }
                });
    }

    /**
     * Sends the comment through postCommand; the service call runs inside the task's execute and
     * the result arrives in the callback. The rating and anonymity flag are read from the views
     * when the task executes.
     */
    private void postGoodsComment(final String content) {
        try {
            postCommand(new CommandTask<CmtIrtInterAction>(this) {

                @Override
                public CmtIrtInterAction execute() throws Exception {
                    return doComment();
                }

                public CmtIrtInterAction doComment() throws Exception {
                    int selfference;
                    // The rating follows the like box alone: for example, an unchecked like box
                    // sends 1 even if the dislike box were also unchecked.
                    if (!mLikeCtv.isChecked()) {
                        selfference = LEVEL_DISLIKE;
                    } else {
                        selfference = LEVEL_LIKE;
                    }
                    return ServiceFactory.INSTANCE.getOrdersService().commentGoods(mOrderId, good.getGoodsId(),
                            good.getSkuId(), content, mAnonymCb.isChecked(), selfference);
                }
            }, new ResultCallback<CmtIrtInterAction>(this) {

                @Override
                public void onSuccess(CmtIrtInterAction result) {
                    // On success this screen closes, the success screen opens for the same goods
                    // id, and an OrderListUpdateEvent carrying the order, goods and sku ids is
                    // posted under the event class's simple name.
                    finish();
                    CommentSucActivity.start(CommentActivity.this, good.getGoodsId());
                    EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(), new OrderListUpdateEvent(
                            6, mOrderId, good.getGoodsId(), good.getSkuId()));
                }

                @Override
                public void onFail(Exception e) {
                    // Failures only show a toast, so the screen stays open with the text intact
                    // for another try.
                    ToastUtils2.showError(e);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while queuing the command are only logged.
            Log.e(TAG, e.getMessage());
        }

    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.store_do_comment);
        setSupportActionBar(toolbar);

        //软键盘弹出时调整界面大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mLikeView = findViewById(R.id.ll_comment_like);
        mLikeCtv = (CheckedTextView) findViewById(R.id.ctv_comment_like);
        mUnlikeView = findViewById(R.id.ll_comment_unlike);
        mUnlikeCtv = (CheckedTextView) findViewById(R.id.ctv_comment_unlike);

        mContentEt = (EditText) findViewById(R.id.et_comment);
        mAnonymCb = (CheckBox) findViewById(R.id.cb_comment_anonym);
        mTvCountTip = (TextView) findViewById(R.id.txt_count_tip);

        // Like is the default choice, so exactly one option is checked from the start.
        setLikeChecked(true);
        initListeners();
    }

    /**
     * The two rating rows act as a radio pair: a tap only changes state when the other option is
     * checked, so tapping the already chosen one does nothing.
     */
    private void initListeners() {
        mLikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUnlikeCtv.isChecked()) {
                    setUnlickChecked(false);
                    setLikeChecked(true);
                }
            }
        });

        mUnlikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLikeCtv.isChecked()) {
                    setLikeChecked(false);
                    setUnlickChecked(true);
                }
            }
        });
    }

    /**
     * Keeps the check mark and the row background in step; the unlike variant below does the same
     * for the other row.
     */
    private void setLikeChecked(boolean isChecked) {
        mLikeCtv.setChecked(isChecked);
        mLikeView.setBackgroundResource(isChecked ? R.drawable.store_shape_comment_selector_bg_checked
                : R.drawable.store_shape_comment_selector_bg_normal);
    }

    private void setUnlickChecked(boolean isChecked) {
        mUnlikeCtv.setChecked(isChecked);
        mUnlikeView.setBackgroundResource(isChecked ? R.drawable.store_shape_comment_selector_bg_checked
                : R.drawable.store_shape_comment_selector_bg_normal);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.store_post_comment, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = true;
        int itemId = item.getItemId();
        // Only the post item is handled; statistics are sent with goodsId and 1/0 flags before
        // postComment runs its checks, so blocked attempts are counted too.
        if (itemId == R.id.store_post) {
            Map<String, Object> map = new HashMap<>();
            map.put("goodsId", good.getGoodsId());
            map.put("isLike", mLikeCtv.isChecked() ? 1 : 0);
            map.put("isAnonymous", mAnonymCb.isChecked() ? 1 : 0);
            StatisticsManager.getInstance().onEvent(this, "social_shop_commentEdit_publish", map);

            postComment();
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Puts the two extras under the keys initDatas reads, "ORDER_ID" and "order_good".
     */
    public static void start(Context context, String orderId, OrderGoodsInfo good) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        intent.putExtra("order_good", good);
        context.startActivity(intent);
    }

    /**
     * Reports a statistics event tagged with the current goods id; good must already be set.
     */
    private void sendEventWithGoodsid(String event) {
        Map<String, Object> map = new HashMap<>();
        map.put("goodsId", good.getGoodsId());
        StatisticsManager.getInstance().onEvent(this, event, map);
    }
}
