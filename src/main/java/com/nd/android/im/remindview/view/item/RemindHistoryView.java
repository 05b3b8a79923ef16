/*
 * Shows one row of a reminder's history. The view inflates a fixed item layout into itself, and
 * setData then fills in the name, the update time, the status text and icon, and the avatar from a
 * RemindHistory. The name arrives asynchronously from the contact cache. The pending lookup is
 * held in mSubscription and is cancelled before each new lookup and when the view leaves the
 * window, so a reused row shows only the latest record's name.
 */
package com.nd.android.im.remindview.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.resp.RemindHistory;
import com.nd.android.im.remind.sdk.basicService.utils.TimeUtils;
import com.nd.android.im.remindview.activity.remindHistory.RemindRecord;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 提醒历史列表
 *
 */
public class RemindHistoryView extends RelativeLayout {

    private TextView mTvName;
    private TextView mTvRemindTime;
    private TextView mTvStatus;
    private TextView mTvStatusDesc;
    /**
     * Name lookup currently in flight; null until the first setData call with a non-null record.
     */
    private Subscription mSubscription;
    private ImageView mIvHead;

    public RemindHistoryView(Context context) {
        super(context);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RemindHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RemindHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so the child views exist before any setData call. The layout
     * is attached to this view, which is why findViewById on this view finds its children.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.im_remind_history_item, this, true);
        mTvName = (TextView) findViewById(R.id.tvName);
        mTvRemindTime = (TextView) findViewById(R.id.tvRemindTime);
        mTvStatus = (TextView) findViewById(R.id.tvStatus);
        mTvStatusDesc = (TextView) findViewById(R.id.tvStatusDesc);
        mIvHead = (ImageView) findViewById(R.id.ivHead);

        //点击无其他效果
        setClickable(false);
        mIvHead.setClickable(false);
    }

    /**
     * A null record returns early and leaves the row showing whatever the previous record set.
     * Time, status and avatar are set immediately, while the name is filled in later on the main
     * thread.
     */
    public void setData(final RemindHistory pHistory) {
        if (pHistory == null) {
            return;
        }
        setName(pHistory);

        //设置提醒时间
        long time = TimeUtils.getTimeByString(pHistory.getUpdateTime());
        // The update time string is parsed to milliseconds and then formatted back for display
        // through TimeUtils.
        mTvRemindTime.setText(TimeUtils.getDisplayTimeString(time));
        //设置状态
        RemindRecord recordType = RemindRecord.getType(pHistory.getStatus());
        // The status value picks a RemindRecord, which writes its own description into
        // mTvStatusDesc and its icon into mTvStatus.
        recordType.showDesc(mTvStatusDesc);
        recordType.showIcon(mTvStatus);
        //设置头像
        String uid = pHistory.getUid();
        // The avatar is loaded by uid at the SIZE_80 content-server size.
        NDAvatarLoader.with(getContext())
                .forceSize(CsManager.CS_FILE_SIZE.SIZE_80.getSize())
                .uid(uid)
                .into(mIvHead);
    }

    private void setName(final RemindHistory pHistory) {
        // Cancels the previous record's lookup first; otherwise a slower earlier result could
        // overwrite the name of the record now shown.
        RxJavaUtils.doUnsubscribe(mSubscription);
        // observeOn moves delivery to the main thread because the callbacks write to mTvName.
        mSubscription = ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, pHistory.getUid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CharSequence>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        // If the lookup fails, the raw uid is shown so the name field does not
                        // keep an older record's name.
                        mTvName.setText(pHistory.getUid());
                    }

                    @Override
                    public void onNext(CharSequence pSequence) {
                        mTvName.setText(pSequence);
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending lookup so it cannot update a view that is no longer attached.
        RxJavaUtils.doUnsubscribe(mSubscription);
    }
}
