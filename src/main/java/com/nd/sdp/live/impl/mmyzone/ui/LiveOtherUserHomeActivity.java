/*
 * Shows another user's home page: their profile header, a follow button, and a paged two-column
 * grid of their works. Each time the activity resumes, it reads the target id from the launching
 * intent. It then asks LiveAnchorPresenter for the profile and WorksListPresenterImpl for the
 * first page of works. The presenters call back through setAnchorUserInfo, setListData,
 * addListData, setNoMoreData and the refresh methods. The follow button's text holds the follow
 * state. Tapping it sends a FollowsBatchOperationDao request off the main thread, updates the
 * button and fan count on success, and sends a local broadcast with the new status.
 */
package com.nd.sdp.live.impl.mmyzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torsavio.chatroom.core.base.RemindUtils;
import com.torsavio.chatroom.impl.im.utils.SmartLiveChatUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay;
import com.nd.sdp.live.core.list.bean.AnchorUser;
import com.nd.sdp.live.core.list.bean.LiveSearchBean;
import com.nd.sdp.live.core.list.dao.FollowsBatchOperationDao;
import com.nd.sdp.live.core.list.dao.req.FollowsBatchOperationReq;
import com.nd.sdp.live.core.list.dao.resp.FollowsBatchOperationResp;
import com.nd.sdp.live.core.list.presenter.IWorksListPresenter;
import com.nd.sdp.live.core.list.presenter.LiveAnchorContract;
import com.nd.sdp.live.core.list.presenter.imp.LiveAnchorPresenter;
import com.nd.sdp.live.core.list.presenter.imp.WorksListPresenterImpl;
import com.nd.sdp.live.impl.base.BaseFragmentActivity;
import com.nd.sdp.live.impl.list.adapter.LiveWorksAdapter;
import com.nd.sdp.live.impl.list.widget.DividerItemDecoration;
import com.nd.sdp.live.impl.list.widget.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LiveOtherUserHomeActivity extends BaseFragmentActivity implements View.OnClickListener, IWorksListPresenter.View
        , LiveAnchorContract.View {

    private ImageView ivBackLiveUC;
    private ImageView ivUserLiveUC;//头像
    private TextView tvUserNameLiveUC;//昵称
    private RelativeLayout rlUserSexLiveUC;//显示性别不显示
    private ImageView ivUserWomanSexLiveUC;//女
    private ImageView ivUserManSexLiveUC;//男
    private TextView tvAge;//年龄
    private TextView tvArea;//地区
    private TextView tvFansNum;//粉丝
    private TextView tvAttentionNum;//关注
    private Button btConcernStatus;//关注状态
    private TextView tvSign;//签名

    private SwipeRefreshLayout srlWorks;
    private RecyclerView rcvWorks;

    /**
     * Null until the first setListData call, which builds a new adapter each time a first page
     * arrives. The span lookup and addListData read whatever adapter is current.
     */
    private LiveWorksAdapter liveWorksAdapter;

    /**
     * Created once in registerComponent and released in onDestroy; every page request for the grid
     * goes through it.
     */
    private WorksListPresenterImpl worksListPresenter;

    /**
     * Rebuilt on every resume. It is only attached to the list in setListData and is detached
     * again in setNoMoreData, so "load more" fires only while more pages are expected.
     */
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private GridLayoutManager mGridLayoutManager;

    /**
     * Raw string from the "user_id" extra. It keys the works requests and the avatar lookup, while
     * the profile request uses it parsed to a Long.
     */
    private String userId;

    private View layoutEmpty; //空视图
    private LiveAnchorPresenter liveAnchorPresenter;

    //目标用户
    private AnchorUser mAnchorUser = new AnchorUser();

    @Override
    public int getLayoutResID() {
        return R.layout.live_activity_other_home_page;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        registerComponent();
        initRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initOtherView();
        initScrollEndless();
        initSpanSizeLookup();
        initPara();
    }


    private void initPara() {
        // Requests the first page. The presenter answers through setRefreshing, setListData or
        // error, and refreshComplete.
        worksListPresenter.getWorksList(userId);
    }

    private void initScrollEndless() {
        // Detaches the listener from the previous resume so the new one is not stacked on top of
        // it.
        if (mEndlessRecyclerOnScrollListener != null) {
            rcvWorks.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
        }
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mGridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Reads userId when the callback runs, so it uses the id set by the latest
                // initView. The page number comes from the listener's own counter, which
                // setListData resets.
                worksListPresenter.getMoreWorksList(userId, page);
            }
        };
    }

    /**
     * Uses the same colour four times, so the spinner shows one colour throughout its animation.
     */
    private void initRefresh() {
        // Setup refresh listener which triggers new data loading
        srlWorks.setColorSchemeColors(getResources().getColor(R.color.color14),
                getResources().getColor(R.color.color14),
                getResources().getColor(R.color.color14),
                getResources().getColor(R.color.color14));
        srlWorks.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads from page one. The result replaces the adapter in
                // setListData instead of being appended.
                worksListPresenter.getWorksList(userId);
            }
        });
    }

    private void initOtherView() {
        // Uses the shared empty-state layout with this page's icon and text. Its visibility is
        // switched only in setListData.
        layoutEmpty = findViewById(R.id.layout_empty);
        ImageView ivEmpty = (ImageView) layoutEmpty.findViewById(R.id.iv_empty);
        TextView tvEmpty = (TextView) layoutEmpty.findViewById(R.id.tv_empty);
        ivEmpty.setBackgroundResource(R.drawable.ndl_list_icon_empty);
        tvEmpty.setText(R.string.live_absolutely_empty);
        initView();
    }

    private void initView() {
        //从列表传过来的Id
        if (getIntent() != null) {
            // Long.valueOf throws NumberFormatException if the extra is missing or not numeric. A
            // valid numeric id is a precondition for opening this page.
            userId = getIntent().getStringExtra("user_id");
            Long userIdLong = Long.valueOf(userId);
            //在initView的时候请求主播详情
            liveAnchorPresenter = new LiveAnchorPresenter(userIdLong, this, getResources());
            liveAnchorPresenter.requestAnchorUserInfo();
        }

    }

    private void registerComponent() {
        ivBackLiveUC = (ImageView) findViewById(R.id.ivBackLiveUC);
        ivUserLiveUC = (ImageView) findViewById(R.id.ivUserLiveUC);

        tvUserNameLiveUC = (TextView) findViewById(R.id.tvUserNameLiveUC);

        //性别显示区域
        rlUserSexLiveUC = (RelativeLayout) findViewById(R.id.rlUserSexLiveUC);
        ivUserWomanSexLiveUC = (ImageView) findViewById(R.id.ivUserWomanSexLiveUC);//女
        ivUserManSexLiveUC = (ImageView) findViewById(R.id.ivUserManSexLiveUC);//男

        tvAge = (TextView) findViewById(R.id.tvAge);
        tvArea = (TextView) findViewById(R.id.tvArea);
        tvFansNum = (TextView) findViewById(R.id.tvFansNum);
        tvAttentionNum = (TextView) findViewById(R.id.tvAttentionNum);

        btConcernStatus = (Button) findViewById(R.id.btConcernStatus);
        tvSign = (TextView) findViewById(R.id.tvSign);

        srlWorks = (SwipeRefreshLayout) findViewById(R.id.srlWorks);
        rcvWorks = (RecyclerView) findViewById(R.id.rcvWorks);

        worksListPresenter = new WorksListPresenterImpl(this);
        // Two columns. initSpanSizeLookup decides which item types take the full row.
        mGridLayoutManager = new GridLayoutManager(this, 2);
        rcvWorks.setLayoutManager(mGridLayoutManager);
        rcvWorks.addItemDecoration(new DividerItemDecoration(this));

        ivBackLiveUC.setOnClickListener(this);
        // Both clicks are routed to onClick, which tells them apart by view id.
        btConcernStatus.setOnClickListener(this);
    }

    private void initSpanSizeLookup() {
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The adapter is looked up at layout time, so the adapter installed last by
                // setListData decides the widths. For example, a type-0 item at position 0 takes
                // both columns, and type-1 or type-2 items sit two per row.
                switch (liveWorksAdapter.getItemViewType(position)) {
                    case -999:
                    case 0:
                        // -999 and 0 span the full width of the two-column grid.
                        return 2;
                    case 1:
                    case 2:
                        return 1;
                    default:
                        break;
                }
                return -1;
            }
        });
    }

    @Override
    public String getThisActivityName() {
        return null;
    }

    @Override
    public boolean hasInnerFragment() {
        return false;
    }

    @Override
    public void setListData(@NonNull List<LiveSearchBean> listData, long serverTime) {
        // The adapter is replaced rather than updated. Any items added by earlier pages are
        // dropped, and the grid shows only this first page.
        liveWorksAdapter = new LiveWorksAdapter(this, listData);
        liveWorksAdapter.setServerTime(serverTime);
        rcvWorks.setAdapter(liveWorksAdapter);
        // 重置加载状态
        mEndlessRecyclerOnScrollListener.resetState();
        // 添加加载更多事件
        rcvWorks.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
        rcvWorks.addOnScrollListener(mEndlessRecyclerOnScrollListener);

        // The empty view is shown only when the first page has no items. Later pages never change
        // it.
        if (listData == null || listData.size() == 0) {
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshComplete() {
        srlWorks.setRefreshing(false);
    }

    @Override
    public void addListData(@NonNull List<LiveSearchBean> listData, long serverTime) {
        // Appends to the adapter built by setListData. It assumes that method has already run,
        // since liveWorksAdapter is null before the first page.
        liveWorksAdapter.setServerTime(serverTime);
        liveWorksAdapter.addData(listData);
    }

    @Override
    public void setNoMoreData() {
        // The null check covers the case where the presenter reports no more data before any first
        // page has created an adapter.
        if(null != liveWorksAdapter){
            liveWorksAdapter.setHasMoreData(false);
            liveWorksAdapter.notifyDataSetChanged();
        }
        // Once the last page is known, scrolling stops asking for more. The next setListData
        // attaches the listener again.
        rcvWorks.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    @Override
    public void setRefreshing() {
        srlWorks.setRefreshing(true);
    }

    @Override
    public void error(Throwable throwable) {
        // Shows only the throwable's message text. The same path handles presenter errors and
        // failed follow requests.
        RemindUtils.instance.showMessage(this, throwable.getMessage());
    }

    @Override
    public boolean canOperateView() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The follow button's displayed text is the only state read here. The attention text means
        // "not following" and starts a follow; the attentioned text means "following" and first
        // asks for confirmation. Any other text does nothing.
        switch (v.getId()){
            case R.id.ivBackLiveUC://返回按钮
                finish();
                break;
            case R.id.btConcernStatus://关注状态
                final List<Long> user = new ArrayList<>();
                // Uses mAnchorUser, which holds the loaded profile only after setAnchorUserInfo.
                // The list carries this single user id into the batch request.
                user.add(Long.valueOf(mAnchorUser.getUser_id()));

                if(TextUtils.equals(btConcernStatus.getText(), getString(R.string.live_list_attention))){//说明关注状态是未关注，点击后执行添加关注的操作
                    final FollowsBatchOperationReq followsBatchOperationReq = new FollowsBatchOperationReq(user);
                    //未关注时或者没有状态时，执行添加关注操作
                    FollowsBatchOperationDao followsBatchOperationDao = new FollowsBatchOperationDao(mAnchorUser.getFollow_status());
                    // Disabled until the request succeeds or fails, so repeated taps cannot send
                    // duplicate follow requests while one is pending.
                    btConcernStatus.setEnabled(false);
                    // The request runs on the IO scheduler, and the callbacks switch back to the
                    // main thread because they touch views.
                    followsBatchOperationDao.getObservable(followsBatchOperationReq)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<FollowsBatchOperationResp>() {
                                @Override
                                public void call(FollowsBatchOperationResp followsBatchOperationResp) {
                                    btConcernStatus.setEnabled(true);
                                    if(null != followsBatchOperationResp){
                                        //点击关注后，背景、字体、字体颜色和关注数随之改变
                                        btConcernStatus.setBackgroundResource(R.drawable.general_bg_concerned_other_home_selector);
                                        btConcernStatus.setText(getString(R.string.live_list_attentioned));
                                        btConcernStatus.setTextColor(getResources().getColor(R.color.color7));

                                        // The new fan count is derived from the text on screen.
                                        // For example, "10" becomes "11". Integer.valueOf throws
                                        // NumberFormatException if the shown text is not a plain
                                        // integer.
                                        String s = tvFansNum.getText() + "";
                                        tvFansNum.setText(((Integer.valueOf(s).intValue() + 1)+""));
                                        // Adding one moves the status from "not following" to
                                        // "following". For example, 2 becomes 3 and 0 becomes 1,
                                        // matching the pairs tested in setAnchorUserInfo.
                                        mAnchorUser.setFollow_status(mAnchorUser.getFollow_status() + 1);

                                        //自定义广播：被关注对象ID和关注状态
                                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(LiveOtherUserHomeActivity.this);
                                        Intent intent = new Intent();
                                        //设置ID
                                        intent.putExtra("user_id", mAnchorUser.getUser_id());
                                        //设置为顺向，我关注对方
                                        intent.putExtra("follow_status", 3);
                                        //设置发送广播的Action
                                        intent.setAction("com.nd.sdp.live.list.broadcastReceiver.ModifyBroadCastReceiver");
                                        // A local broadcast stays inside this app's process. Other
                                        // screens listening for this action can update their own
                                        // follow state for the same user id.
                                        localBroadcastManager.sendBroadcast(intent);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // The button is enabled again before showing the error, so the
                                    // user can retry.
                                    btConcernStatus.setEnabled(true);
                                    LiveOtherUserHomeActivity.this.error(throwable);
                                }
                            });
                }
                else if(TextUtils.equals(btConcernStatus.getText(), getString(R.string.live_list_attentioned))){//说明点击后要取消关注
                    //此时必定已有过关注，否则不会有这一状态，执行取消关注，弹出提示框
                    new MaterialDialog.Builder(v.getContext())
                            .content(R.string.live_attention_dialog_content_y2)
                            .positiveText(R.string.live_attention_dialog_positive)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The dialog is closed before the request starts. The request
                                    // runs whether or not it later succeeds.
                                    dialog.dismiss();
                                    //取消关注后，背景、字体、字体颜色、关注数和状态随之改变
                                    final FollowsBatchOperationReq followsBatchOperationReq = new FollowsBatchOperationReq(user);
                                    FollowsBatchOperationDao followsBatchOperationDao = new FollowsBatchOperationDao(mAnchorUser.getFollow_status());
                                    followsBatchOperationDao.getObservable(followsBatchOperationReq)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<FollowsBatchOperationResp>() {
                                                @Override
                                                public void call(FollowsBatchOperationResp followsBatchOperationResp) {
                                                    if(null != followsBatchOperationResp){
                                                        btConcernStatus.setBackgroundResource(R.drawable.general_bg_unconcerned_other_home_selector);
                                                        btConcernStatus.setText(getString(R.string.live_list_attention));//未关注的话，就将文本改为关注，即显示点击后的效果
                                                        btConcernStatus.setTextColor(getResources().getColor(R.color.color3));

                                                        String s = tvFansNum.getText() + "";
                                                        // The reverse of the follow path. For example, a
                                                        // shown count of "11" becomes "10", with the same
                                                        // parsing requirement on the displayed text.
                                                        tvFansNum.setText(((Integer.valueOf(s).intValue() - 1)+""));
                                                        // Subtracting one moves the status back. For
                                                        // example, 3 becomes 2 and 1 becomes 0.
                                                        mAnchorUser.setFollow_status(mAnchorUser.getFollow_status() - 1);

                                                        //自定义广播：被关注对象ID和关注状态
                                                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(LiveOtherUserHomeActivity.this);
                                                        Intent intent = new Intent();
                                                        //设置ID
                                                        intent.putExtra("user_id", mAnchorUser.getUser_id());
                                                        // Status 2 is sent for any successful unfollow,
                                                        // matching the "not following" group in
                                                        // setAnchorUserInfo.
                                                        intent.putExtra("follow_status", 2);
                                                        //设置发送广播的Action
                                                        intent.setAction("com.nd.sdp.live.list.broadcastReceiver.ModifyBroadCastReceiver");
                                                        localBroadcastManager.sendBroadcast(intent);
                                                    }
                                                }
                                            }, new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                    LiveOtherUserHomeActivity.this.error(throwable);
                                                }
                                            });
                                }
                            })
                            .negativeText(R.string.live_attention_dialog_negative)
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Cancelling only closes the dialog; the follow state and
                                    // button stay unchanged.
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the works presenter once the page is gone. The presenter is created once, so it
        // is released once.
        worksListPresenter.onDestroy();
    }

    @Override
    public void loadAnchorUserFail(String msg) {

    }

    @Override
    public void setAnchorUserInfo(AnchorUser user) {
        // Stored so that later follow clicks use this user's id and follow status.
        mAnchorUser = user;
        //在页面显示用户的信息
        NDAvatarLoader avatarDisplay = NDAvatarLoader.with(LiveOtherUserHomeActivity.this)
                .placeHolder(getResources().getDrawable(R.drawable.live_avatar_ic_circle_default))
                .uid(userId);//根据用户ID获取头像
        avatarDisplay.into(ivUserLiveUC);
        tvUserNameLiveUC.setText(user.getNickName());

        //性别 1男 2女
        if (user.getGender() == 1) {
            ivUserManSexLiveUC.setVisibility(View.VISIBLE);
            ivUserWomanSexLiveUC.setVisibility(View.GONE);
        } else if(user.getGender() == 2) {
            ivUserWomanSexLiveUC.setVisibility(View.VISIBLE);
            ivUserManSexLiveUC.setVisibility(View.GONE);
        }else {
            rlUserSexLiveUC.setVisibility(View.GONE);
        }

        //年龄
        if(!TextUtils.isEmpty(user.getAge())){
            tvAge.setText(user.getAge()+ getString(R.string.live_years_old));
        }else{
            tvAge.setVisibility(View.GONE);
        }

        //所在地
        if(!TextUtils.isEmpty(user.getArea())){
            tvArea.setText(user.getArea());
        }else {
            tvArea.setVisibility(View.GONE);
        }

        //个人主页
        tvFansNum.setText(SmartLiveChatUtils.INSTANCE.translate(this, Integer.valueOf(""+user.getFollow_num())));
        tvAttentionNum.setText(SmartLiveChatUtils.INSTANCE.translate(this, Integer.valueOf(""+user.getAnchor_num())));
        tvSign.setText(TextUtils.isEmpty(user.getSignature())? getResources().getString(R.string.live_anchor_no_sign): user.getSignature());

        //根据关注状态进行设置
        if(user.getFollow_status() == 0 || user.getFollow_status() == 2){
            btConcernStatus.setBackgroundResource(R.drawable.general_bg_unconcerned_other_home_selector);
            btConcernStatus.setText(getString(R.string.live_list_attention));//设置按钮中显示文字
            btConcernStatus.setTextColor(getResources().getColor(R.color.color3));
        }else if(user.getFollow_status() == 1 || user.getFollow_status() == 3){
            btConcernStatus.setBackgroundResource(R.drawable.general_bg_concerned_other_home_selector);
            btConcernStatus.setText(getString(R.string.live_list_attentioned));
            btConcernStatus.setTextColor(getResources().getColor(R.color.color7));
        }
    }
}
