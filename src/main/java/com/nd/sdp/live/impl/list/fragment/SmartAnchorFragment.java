/*
 * Shows one anchor's profile (avatar, nickname with a gender icon, area, fan count, signature) and
 * lets the viewer follow or unfollow that anchor. The arguments built by newInstance are read in
 * onCreate, and onViewCreated binds the views and asks a LiveAnchorPresenter for the anchor's
 * data, which comes back through setAnchorUserInfo. setAttentionUI stores the follow status as the
 * button's tag, and the click handler reads that tag to choose between a confirm-then-unfollow
 * path and an immediate follow. Every follow request runs on the io scheduler and its result is
 * handled on the main thread, where a non-null response flips the button and re-requests the
 * anchor info.
 */
package com.nd.sdp.live.impl.list.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.list.bean.AnchorUser;
import com.nd.sdp.live.core.list.dao.FollowsBatchOperationDao;
import com.nd.sdp.live.core.list.dao.FollowsOperationDao;
import com.nd.sdp.live.core.list.dao.req.FollowsBatchOperationReq;
import com.nd.sdp.live.core.list.dao.resp.FollowsBatchOperationResp;
import com.nd.sdp.live.core.list.dao.resp.FollowsOperationResp;
import com.nd.sdp.live.core.list.presenter.LiveAnchorContract;
import com.nd.sdp.live.core.list.presenter.imp.LiveAnchorPresenter;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.mmyzone.ui.LiveOtherUserHomeActivity;
import com.nd.sdp.live.impl.mmyzone.ui.LiveUserCenterActivity;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Renders the anchor screen as the view side of LiveAnchorContract; the presenter pushes data in
 * and the fragment turns button clicks into follow requests.
 */
public class SmartAnchorFragment extends BaseFragment implements LiveAnchorContract.View {

    private ImageView ivAnchorHeadpic;
    private TextView tvAnchorNickname;
    private TextView tvAnchorArea;
    private TextView tvAnchorfans;
    private TextView tvAnchorSign;
    private Button btnAnchorAttention;

    /**
     * The next four fields are filled from the arguments in onCreate, so they keep their default
     * values if the fragment was built without arguments.
     */
    private long owner_id;
    private String sid;
    private boolean isLiving;
    private long scope_type;

    /**
     * Created in onViewCreated; the follow callbacks call it again to reload the anchor after a
     * follow change, so it must exist before the button is clickable.
     */
    private LiveAnchorContract.Presenter presenter;

    public SmartAnchorFragment() {
    }

    /**
     * 智能创建
     * @param owner_id
     * @param sid
     * @return fragment
     */
    public static SmartAnchorFragment newInstance(long owner_id, String sid, long scope_type, boolean isLiving){
        // The bundle keys written here must match the ones read back in onCreate; a mismatch
        // silently yields 0, null or false.
        SmartAnchorFragment f = new SmartAnchorFragment();
        Bundle b = new Bundle();
        b.putLong("BUNDLE_KEY_USER_ID", owner_id);
        b.putLong("BUNDLE_KEY_SCOPE_TYPE", scope_type);
        b.putString("BUNDLE_KEY_SID", sid);
        b.putBoolean("BUNDLE_KEY_ISLIVING", isLiving);
        f.setArguments(b);
        return f;
    }

    @Override
    public String getFragmentName() {
        return super.getFragmentName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment_anchor, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppDebugUtils.logd(this.getClass().getSimpleName(), "onCreate");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            owner_id = getArguments().getLong("BUNDLE_KEY_USER_ID");
            scope_type = getArguments().getLong("BUNDLE_KEY_SCOPE_TYPE");
            sid = getArguments().getString("BUNDLE_KEY_SID");
            isLiving = getArguments().getBoolean("BUNDLE_KEY_ISLIVING");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            owner_id = getArguments().getLong("BUNDLE_KEY_USER_ID");
        }
        super.onViewCreated(view , savedInstanceState);
        ivAnchorHeadpic = (ImageView) view.findViewById(R.id.live_anchor_headpic);
        tvAnchorNickname = (TextView) view.findViewById(R.id.live_anchor_nickname);
        tvAnchorArea = (TextView) view.findViewById(R.id.live_anchor_area);
        tvAnchorfans = (TextView) view.findViewById(R.id.live_anchor_fans);
        tvAnchorSign = (TextView) view.findViewById(R.id.live_anchor_sign);
        btnAnchorAttention = (Button) view.findViewById(R.id.live_anchor_attention);
        ivAnchorHeadpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the shown anchor with the signed-in user, so tapping your own avatar
                // opens your user center instead of another user's home page.
                if(owner_id == UCManager.getInstance().getCurrentUserId()){
                    // 当前用户
                    Intent intent = new Intent(getActivity(), LiveUserCenterActivity.class);
                    getActivity().startActivity(intent);
                }else{
                    // 不是当前用户
                    Intent intent = new Intent(getActivity(), LiveOtherUserHomeActivity.class);
                    // The other-user page gets the id as a String extra, built by concatenation,
                    // for example 1024 becomes "1024".
                    intent.putExtra("user_id",""+ owner_id);
                    getActivity().startActivity(intent);
                }
            }
        });
        // The presenter is bound to owner_id and to this fragment as the contract's view, so it
        // has to be built after owner_id has been read from the arguments.
        presenter = new LiveAnchorPresenter(owner_id, this, getResources());

        presenter.requestAnchorUserInfo();

    }

    // 判断主播页面是否需要显示关注按钮
    private boolean isHideAnchorAttentionBtn() {
        // Both conditions must hold, so a product type of 3 with scope_type 2 still shows the
        // button; the scope_type comes from the newInstance argument.
        return GetOrgConfigDao.OrgConfig.PRODUCT_TYPE == 3 && scope_type == 1;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @UiThread
    @Override
    public void loadAnchorUserFail(String msg) {

    }

    @UiThread
    @Override
    public void setAnchorUserInfo(final AnchorUser anchorUser) {
        // Runs on the UI thread; the views used here are only bound in onViewCreated, so this must
        // not be called before that.
        tvAnchorNickname.setText(anchorUser.getNickName());
        // Gender 1 puts the male icon at the end of the nickname and 2 the female icon; any other
        // value clears the drawable so an icon from an earlier call does not remain.
        if(anchorUser.getGender() == 1){
            tvAnchorNickname.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.live_sex_icon_man,0);
        }else if(anchorUser.getGender() == 2){
            tvAnchorNickname.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.live_sex_icon_woman,0);
        }else {
            tvAnchorNickname.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
        // A null or empty area falls back to the placeholder string; the signature below uses the
        // same rule.
        tvAnchorArea.setText(TextUtils.isEmpty(anchorUser.getArea())? getString(R.string.live_anchor_no_area): anchorUser.getArea());
        // The label resource is joined with ": " and the count, so 12 followers shows as the label
        // followed by ": 12".
        tvAnchorfans.setText(getString(R.string.live_anchor_fans)+": "+anchorUser.getFollow_num());
        tvAnchorSign.setText(TextUtils.isEmpty(anchorUser.getSignature())? getString(R.string.live_anchor_no_sign): anchorUser.getSignature());
        NDAvatarLoader.with(getContext())
                .uid(anchorUser.getUser_id())
                .into(ivAnchorHeadpic);

        // The long follow status is narrowed to int for the switch in setAttentionUI, which also
        // decides whether the button is shown at all.
        setAttentionUI((int)anchorUser.getFollow_status(), anchorUser.getUser_id());
        // The listener is replaced on every call, so it always captures the latest anchorUser.
        btnAnchorAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final List<Long> anchorIds = new ArrayList<>();
                anchorIds.add(anchorUser.getUser_id());
                // The status is read back from the tag that setAttentionUI stored as an Integer,
                // not from anchorUser, so it reflects any change made by an earlier click; the
                // button is only visible after setAttentionUI has set that tag.
                final int followStatus = Integer.parseInt(btnAnchorAttention.getTag().toString());
                // Statuses 1 and 3 look "followed", so a click means unfollow and asks for
                // confirmation first; 0 and 2 follow at once with no dialog.
                if(followStatus == 1 || followStatus == 3) {
                    new MaterialDialog.Builder(getActivity())
                            .content(R.string.live_attention_dialog_content)
                            .positiveText(R.string.live_attention_dialog_positive)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    // The event is reported only when the user confirms, not when
                                    // the dialog is merely shown.
                                    VLCEventDao.onEvent("vlc_live_attention", "取消关注");
                                    FollowsBatchOperationReq followsBatchOperationReq = new FollowsBatchOperationReq(anchorIds);
                                    // The current status is given to the DAO, which is what
                                    // separates this unfollow request from the follow request
                                    // built the same way further down.
                                    new FollowsBatchOperationDao(followStatus).getObservable(followsBatchOperationReq)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<FollowsBatchOperationResp>() {
                                                @Override
                                                public void call(FollowsBatchOperationResp followsOperationResp) {
                                                    // A null response leaves the button as it was; a
                                                    // non-null one flips it, here always to 0 because
                                                    // this branch only runs for status 1 or 3.
                                                    if (followsOperationResp != null) {
                                                        if (followStatus == 0 || followStatus == 2) {
                                                            setAttentionUI(1, anchorUser.getUser_id());
                                                        } else if (followStatus == 1 || followStatus == 3) {
                                                            setAttentionUI(0, anchorUser.getUser_id());
                                                        }
                                                        // Reloads the anchor so the fan count and the status
                                                        // from the server replace the locally flipped
                                                        // button.
                                                        presenter.requestAnchorUserInfo();
                                                    }
                                                    v.setEnabled(true);

                                                }
                                            }, new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                    v.setEnabled(true);
                                                }
                                            });
                                }
                            })
                            .negativeText(R.string.live_attention_dialog_negative)
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull
                                DialogAction which) {
                                    dialog.dismiss();
                                    v.setEnabled(true);
                                }
                            }).show().setCanceledOnTouchOutside(false);
                } else if(followStatus == 0 || followStatus == 2) {
                    VLCEventDao.onEvent("vlc_live_attention", "关注");
                    // Outside a live session the batch DAO is used with a one-id list; during a
                    // live session the single-follow DAO is used with the session sid and the
                    // anchor id instead.
                    if (!isLiving) {
                        FollowsBatchOperationReq followsBatchOperationReq = new FollowsBatchOperationReq(anchorIds);
                        new FollowsBatchOperationDao(followStatus).getObservable(followsBatchOperationReq)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<FollowsBatchOperationResp>() {
                                    @Override
                                    public void call(FollowsBatchOperationResp followsOperationResp) {
                                        if (followsOperationResp != null) {
                                            // Only statuses 0 and 2 reach this point, so a
                                            // non-null response always sets the button to 1.
                                            if (followStatus == 0 || followStatus == 2) {
                                                setAttentionUI(1, anchorUser.getUser_id());
                                            } else if (followStatus == 1 || followStatus == 3) {
                                                setAttentionUI(0, anchorUser.getUser_id());
                                            }
                                            presenter.requestAnchorUserInfo();
                                        }
                                        v.setEnabled(true);

                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        v.setEnabled(true);
                                    }
                                });
                    } else {
                        // This request builds its own parameters from the constructor, so null is
                        // passed to getObservable.
                        new FollowsOperationDao(followStatus, sid, anchorUser.getUser_id()).getObservable(null)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<FollowsOperationResp>() {
                                    @Override
                                    public void call(FollowsOperationResp followsOperationResp) {
                                        if (followsOperationResp != null) {
                                            if (followStatus == 0 || followStatus == 2) {
                                                setAttentionUI(1, anchorUser.getUser_id());
                                            } else if (followStatus == 1 || followStatus == 3) {
                                                setAttentionUI(0, anchorUser.getUser_id());
                                            }
                                            // As in the other branches, the anchor is reloaded
                                            // after the flip so the shown fan count matches the
                                            // server.
                                            presenter.requestAnchorUserInfo();
                                        }
                                        v.setEnabled(true);

                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        v.setEnabled(true);
                                    }
                                });
                    }
                }
            }
        });
    }

    @Override
    public boolean canOperateView() {
        // Reports the view as usable while the fragment is still attached.
        return !isDetached();
    }

    /**
     * Shows the button only for someone else's profile and when the org config does not hide it;
     * otherwise the button is made INVISIBLE, so it keeps its layout space.
     */
    private void setAttentionUI(int followStatus, long userId) {
        if(UCManager.getInstance().getCurrentUserId() != userId && !isHideAnchorAttentionBtn()) {
            btnAnchorAttention.setVisibility(View.VISIBLE);
            // The tag is the only record of the current status; the click handler parses it back
            // with Integer.parseInt.
            btnAnchorAttention.setTag(followStatus);
            // 0 and 2 share the "follow" look and 1 and 3 the "followed" look; any other value
            // leaves text and colors unchanged but still sets the tag.
            switch (followStatus) {
                case 0:
                    btnAnchorAttention.setText(R.string.live_list_attention);
                    btnAnchorAttention.setBackgroundResource(R.drawable.live_anchor_attention);
                    btnAnchorAttention.setTextColor(getResources().getColor(R.color.color7));
                    break;
                case 1:
                    btnAnchorAttention.setText(R.string.live_list_attentioned);
                    btnAnchorAttention.setBackgroundResource(R.drawable.live_anchor_attentioned);
                    btnAnchorAttention.setTextColor(getResources().getColor(R.color.color5));
                    break;
                case 2:
                    btnAnchorAttention.setText(R.string.live_list_attention);
                    btnAnchorAttention.setBackgroundResource(R.drawable.live_anchor_attention);
                    btnAnchorAttention.setTextColor(getResources().getColor(R.color.color7));
                    break;
                case 3:
                    btnAnchorAttention.setText(R.string.live_list_attentioned);
                    btnAnchorAttention.setBackgroundResource(R.drawable.live_anchor_attentioned);
                    btnAnchorAttention.setTextColor(getResources().getColor(R.color.color5));
                    break;
            }
        } else {
            btnAnchorAttention.setVisibility(View.INVISIBLE);
        }
    }

}
