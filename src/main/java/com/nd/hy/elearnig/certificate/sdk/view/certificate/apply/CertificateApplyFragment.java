/*
 * Lets the user claim a certificate. The form is built only when a certificate detail was restored
 * into the fragment. It shows a loading state, fetches the current user's profile to prefill name,
 * ID number, photo and receiver fields, and loads the province list in the background. The
 * certificate's isEntity flag decides whether the mailing-address block is shown and validated.
 * Every tap goes through one click handler guarded against fast double clicks, and both preview
 * and confirm must first pass checkInputInfoCompletion; confirm ends in a LoadingDialog built from
 * the form, while preview either opens directly or first uploads a newly picked photo.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate.apply;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.elearnig.certificate.sdk.db.area.AreaInfoDao;
import com.nd.hy.elearnig.certificate.sdk.module.ApplyNeedInfo;
import com.nd.hy.elearnig.certificate.sdk.module.AreaItemInfo;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo;
import com.nd.hy.elearnig.certificate.sdk.module.UserInfoVo;
import com.nd.hy.elearnig.certificate.sdk.module.UsercertificatepostVo;
import com.nd.hy.elearnig.certificate.sdk.request.exception.BizException;
import com.nd.hy.elearnig.certificate.sdk.store.GetUcUsersInfo;
import com.nd.hy.elearnig.certificate.sdk.utils.ElCertificateRetryListener;
import com.nd.hy.elearnig.certificate.sdk.utils.FastClickUtils;
import com.nd.hy.elearnig.certificate.sdk.utils.StringUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.ViewUtil;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseFragment;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.ElePreViewCertificateActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.cache.PersonIdCache;
import com.nd.hy.elearnig.certificate.sdk.widget.SimpleHeader;
import com.nd.hy.elearnig.certificate.sdk.widget.TextNameValueEditLayout;
import com.nd.hy.elearnig.certificate.sdk.widget.TextNameValueLayout;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 领取证书
 */

public class CertificateApplyFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "CertificateApplyFragment";
    private SimpleHeader mHeaderView;
    private TextNameValueEditLayout mLlName;
    private TextView mTvCtfName;
    private TextNameValueEditLayout mLlPersonId;
    private TextNameValueEditLayout mTnveApplayUserName;
    private TextNameValueEditLayout mTnveUserPhone;
    private TextNameValueLayout mTnveUserAddress;
    private TextNameValueEditLayout mTnveUserAddressDetail;
    private Button mBtnPreviewCtf;
    private Button mBtnConfirmInfo;
    /**
     * Profile from remoteData; stays null until the first successful fetch, and is read by the
     * submit, preview and address paths for the photo id, photo URL and receiver fields.
     */
    private UserInfoVo mUserInfoVo;
    private LinearLayout mLayoutAddressInfo;
    private LinearLayout mLinearLayout;
    private ImageView mIvAddSrc;

    /**
     * Request code shared by both picker intents in openPhotoLibraryMenu and matched in
     * onActivityResult.
     */
    public static final int PHOTO_PICKED_WITH_DATA = 1;
    private StateViewManager mStateViewManager;

    /**
     * Filled from the arguments under this key; afterCreate finishes the activity when it is still
     * null.
     */
    @Restore("certificate_detail_vo")
    private CertificateDetailVo mCertificateDetailVo;

    private AreaInfoDao mAreaInfoDao;
    /**
     * Province list, replaced as a whole by loadAreaProvInfo; it stays empty until the query
     * delivers, and clickUserAddressBtn uses that emptiness to decide between opening the picker
     * and reloading.
     */
    private ArrayList<AreaItemInfo> dataList = new ArrayList<>();
    /**
     * Written by the remoteData error handler; it only chooses which icon showErr displays.
     */
    boolean isNetWoriErr = false;
    /**
     * Uri of a newly picked photo; null means no new photo, so preview uses the profile's photo
     * id, while a non-null value makes preview upload it first.
     */
    Uri mPhotoUri = null;
    /**
     * Compared with getIsEntity(): 1 shows and validates the address block, 0 hides it. For any
     * other value, initView still shows the block, checkInputInfoCompletion skips both branches
     * and returns true, and showLoading takes the receiver fields from the profile.
     */
    private static final int FLAG_ENTITY_CTF = 1;// 实物证书
    private static final int FLAG_NOT_ENTITY_CTF = 0;// 虚拟证书
    /**
     * Restored launch source; the value 1 makes showLoading tell the LoadingDialog not to start
     * the certificate detail page.
     */
    @Restore("start_activity_from")
    private int startActivityFrom;

    public static CertificateApplyFragment newInstance() {
        CertificateApplyFragment fragment = new CertificateApplyFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_apply_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // This check must come first because initView dereferences mCertificateDetailVo without a
        // guard.
        if (mCertificateDetailVo == null) {
            showMessage(getString(R.string.ele_ctf_arg_err));
            getActivity().finish();
            return;
        }
        // Order matters: initData sets mAreaInfoDao before loadAreaProvInfo queries it, and
        // initStateViewManager must exist before the remoteData callbacks call showContent or
        // showLoadFail.
        initView();
        initListener();
        initData();
        initStateViewManager();
        remoteData();
        loadAreaProvInfo();

    }

    private void initData() {
        mAreaInfoDao = AreaInfoDao.getInstance();
    }

    private void initView() {
        mHeaderView = findViewCall(R.id.mHeaderView);
        mHeaderView.setCenterText(R.string.ele_ctf_certificate_recieve);
        mLlName = findViewCall(R.id.ll_name);
        mLlName.setTvName(getString(R.string.ele_ctf_apply_name));
        mLlName.setTvValueHit(getString(R.string.ele_ctf_apply_apply_name_hit));

        mTvCtfName = findViewCall(R.id.tv_ctf_name);
        if (mCertificateDetailVo != null) {
            mTvCtfName.setText(mCertificateDetailVo.getName());
        } else {
            mTvCtfName.setText("");
        }

        mLlPersonId = findViewCall(R.id.ll_person_id);
        mLlPersonId.setTvName(getString(R.string.ele_ctf_person_id));
        mLlPersonId.setTvValueHit(getString(R.string.ele_ctf_person_id_hit));


        mLinearLayout = findViewCall(R.id.ll_phote);
        // The photo row is visible only when needUploadPhoto is 1, the same test
        // checkInputInfoCompletion uses to require a photo.
        if (mCertificateDetailVo.getNeedUploadPhoto() == 1) {
            mLinearLayout.setVisibility(View.VISIBLE);//需要上传照片
        } else {
            mLinearLayout.setVisibility(View.GONE);
        }
        mIvAddSrc = findViewCall(R.id.iv_add_src);


        mLayoutAddressInfo = findViewCall(R.id.layout_address_info);
        //收件人
        mTnveApplayUserName = findViewCall(R.id.tnve_ctf_applay_username);
        mTnveApplayUserName.setTvName(getString(R.string.ele_ctf_apply_consignee_name));
        mTnveApplayUserName.setTvValueHit(getString(R.string.ele_ctf_apply_consignee_name_hit));

        //收件人手机
        mTnveUserPhone = findViewCall(R.id.tnve_ctf_applay_userphone);
        mTnveUserPhone.setTvName(getString(R.string.ele_ctf_apply_phone_num));
        mTnveUserPhone.setTvValueHit(getString(R.string.ele_ctf_apply_phone_num_hit));

        //收件人的地址
        mTnveUserAddress = findViewCall(R.id.tnve_ctf_applay_useraddress);
        // The area field gets no hint and is not typed into; its value comes only from the
        // closeAreaDialog event after a province is chosen.
        mTnveUserAddress.setTvName(getString(R.string.ele_ctf_apply_address_name));
        //收件人详细地址
        mTnveUserAddressDetail = findViewCall(R.id.tnve_ctf_applay_useraddress_detail);
        mTnveUserAddressDetail.setTvName(getString(R.string.ele_ctf_apply_address_detail));
        mTnveUserAddressDetail.setTvValueHit(getString(R.string.ele_ctf_apply_address_detail_hit));


        mBtnPreviewCtf = findViewCall(R.id.btn_ctf_preview_certificate);
        mBtnConfirmInfo = findViewCall(R.id.btn_ctf_confirm_info);

        // Only 0 hides the block; every other value shows it.
        if (mCertificateDetailVo.getIsEntity() == FLAG_NOT_ENTITY_CTF) {
            //如果是虚拟证书 隐藏地址
            mLayoutAddressInfo.setVisibility(View.GONE);
        } else {
            mLayoutAddressInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Overlays the state views on rl_root. The retry button shows loading again and reruns only
     * remoteData; the province list is not refetched.
     */
    private void initStateViewManager() {
        //下面开始初始化自定义布局
        mStateViewManager = StateViewManager
                .with(findViewCall(R.id.rl_root))
                .empty(null, getString(R.string.ele_ctf_loading_wait), null)
                .retry(new EleCertificateRetryImpl<CertificateApplyFragment>(this) {
                    @Override
                    public void onRetry() {//点击加载失败后界面 将会调用该方法
                        mStateViewManager.showLoading();
                        remoteData();
                    }
                })
                .build();
        // Loading stays up until remoteData either succeeds (hideLoading) or fails (showErr).
        mStateViewManager.showLoading();
    }

    private void initListener() {
        mHeaderView.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button finishes the activity unless the tap counts as a fast double
                // click.
                if (!FastClickUtils.isFastDoubleClick()) {
                    getActivity().finish();
                }
            }
        });
        // All four views route to this fragment's onClick, which dispatches on view id.
        mIvAddSrc.setOnClickListener(this);
        mTnveUserAddress.setOnClickListener(this);
        mBtnPreviewCtf.setOnClickListener(this);
        mBtnConfirmInfo.setOnClickListener(this);

    }

    /**
     * The DAO query is deferred until subscription, and its result replaces dataList; no error
     * action is passed. Runs from afterCreate and again from clickUserAddressBtn when the list is
     * still empty.
     */
    private void loadAreaProvInfo() {
        bindLifecycle(Observable.defer(new Func0<Observable<ArrayList<AreaItemInfo>>>() {
            @Override
            public Observable<ArrayList<AreaItemInfo>> call() {
                return Observable.just(AreaItemInfo.convert2DataList(mAreaInfoDao.queryProvList()));
            }
        }))
                .subscribe(new Action1<ArrayList<AreaItemInfo>>() {
                    @Override
                    public void call(ArrayList<AreaItemInfo> areaItemInfos) {
                        dataList = areaItemInfos;
                    }
                });
    }

    /**
     * 校验身份证号格式，通过则缓存
     */
    private boolean isIdNumber(String idNumber) {
        // matches() needs the whole string to be either 14 digits plus a digit/x/X (15 chars) or
        // 17 digits plus a digit/x/X (18 chars). For example, 17 digits followed by X passes.
        // checkInputInfoCompletion rejects lengths other than 18 first, so only the 18-char form
        // reaches this from there.
        Pattern idNumPattern = Pattern.compile("(\\d{14}[0-9xX])|(\\d{17}[0-9xX])");
        Matcher idNumMatcher = idNumPattern.matcher(idNumber);
        if (!idNumMatcher.matches()) {
            return false;
        }
        // Passing validation also caches the ID in the background, so each preview or confirm that
        // gets this far caches it again.
        savePersonIdCache(idNumber);
        return true;
    }


    /**
     * 显示提交数据进度条
     */
    public void showLoading() {
        // The builder runs inside safeShowDialogFragment, so form values are read when the dialog
        // is built, under the LoadingDialog simple-name tag.
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {

            @Override
            public DialogFragment build() {
                ApplyNeedInfo applyNeedInfo = new ApplyNeedInfo();
                applyNeedInfo.setCertificateDetailVo(mCertificateDetailVo);
                applyNeedInfo.setPersonId(mLlPersonId.getTvValue());
                // The photo value is set only for a newly picked photo; otherwise the dialog has
                // only the profile photo id and URL.
                if (mPhotoUri != null) {
                    applyNeedInfo.setPhotoValue(mPhotoUri.toString());
                }

                // Entity certificates take receiver data from the form fields; every other value
                // takes it from the fetched profile.
                if (mCertificateDetailVo.getIsEntity() == FLAG_ENTITY_CTF) {
                    //设置收件人相关信息
                    applyNeedInfo.setAddressee(mTnveApplayUserName.getTvValue());

                    String address;
                    // Joins the area and the detail with one space, e.g. area "A B" and detail
                    // "Road 5" give "A B Road 5"; a blank area leaves only the detail.
                    // goPreViewCertificatePage uses the same rule.
                    if (StringUtil.isBlank(mTnveUserAddress.getTvValue())) {
                        address = mTnveUserAddressDetail.getTvValue();
                    } else {
                        address = mTnveUserAddress.getTvValue() + " " + mTnveUserAddressDetail.getTvValue();
                    }
                    applyNeedInfo.setAddress(address);
                    applyNeedInfo.setPhoneNum(mTnveUserPhone.getTvValue());
                } else {
                    applyNeedInfo.setAddressee(mUserInfoVo.getReceiverName());
                    applyNeedInfo.setAddress(mUserInfoVo.getReceiverAddress());
                    applyNeedInfo.setPhoneNum(mUserInfoVo.getReceiverPhone());
                }

                applyNeedInfo.setRealName(mLlName.getTvValue());
                // Photo id and URL always come from the profile, even when a new photo was picked;
                // the new picture travels only as the photo value.
                applyNeedInfo.setPhotoId(mUserInfoVo.getPhotoId());
                applyNeedInfo.setPhotoUrl(mUserInfoVo.getPhotoUrl());
                LoadingDialog dialog = LoadingDialog.newInstance(applyNeedInfo);
                if (startActivityFrom == 1) {//设置成不启动证书详情界面
                    dialog.setShouldStartCtfDetailActivity(false);
                }
                return dialog;
            }
        }, LoadingDialog.class.getSimpleName());
    }

    /**
     * 获取用户的相关信息
     */
    private void remoteData() {
        // Fetches the profile for the current user id. Success hides the loading state and fills
        // the form; failure shows a message and the fail view.
        bindLifecycle(GetUcUsersInfo.get().GetUcUsersInfoStore(UCManagerUtil.getUserId()))
                .subscribe(new Action1<UserInfoVo>() {
                    @Override
                    public void call(UserInfoVo userInfoVo) {
                        hideLoading();
                        upDateViews(userInfoVo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The no-network message is shown for every failure, before the error is
                        // classified.
                        showMessage(getString(R.string.ele_ctf_thowable_no_net));
                        // Only a BizException whose kind is NETWORK counts as a network error; all
                        // other throwables set false.
                        if (throwable instanceof BizException) {
                            BizException bizException = (BizException) throwable;
                            if (bizException.getErrorKind() == RetrofitError.Kind.NETWORK) {
                                isNetWoriErr = true;
                            } else {
                                isNetWoriErr = false;
                            }
                        } else {
                            isNetWoriErr = false;
                        }
                        showErr(isNetWoriErr);
                    }
                });
    }

    /**
     * A null profile is ignored, leaving mUserInfoVo as it was. The profile's receiver address
     * goes into the detail field, and the area field is left untouched.
     */
    private void upDateViews(UserInfoVo userInfoVo) {
        if (userInfoVo != null) {
            mUserInfoVo = userInfoVo;
            //姓名
            setUserName(mUserInfoVo);
            //身份证号
            mLlPersonId.setTvValue(mUserInfoVo.getIdCard());
            //头像
            Glide.with(getActivity()).load(FixedEbpUrl.from(mUserInfoVo.getPhotoUrl())).placeholder(R.drawable.ele_ctf_pubilc_icon_add_selected).into(mIvAddSrc);
            // Receiver fields are prefilled only for entity certificates; for others they stay
            // hidden and empty.
            if (mCertificateDetailVo.getIsEntity() == FLAG_ENTITY_CTF) {
                //收件人名称
                mTnveApplayUserName.setTvValue(mUserInfoVo.getReceiverName());
                //收件人手机号
                mTnveUserPhone.setTvValue(mUserInfoVo.getReceiverPhone());
                //设置详细地址
                mTnveUserAddressDetail.setTvValue(mUserInfoVo.getReceiverAddress());
            }

        }
    }

    /**
     * 设置用户名
     *
     * @param userInfoVo
     */
    private void setUserName(UserInfoVo userInfoVo) {
        // Returns when the fragment is detached, since the callback can arrive after the activity
        // is gone.
        if (getActivity() == null) {
            return;
        }
        if (mLlName != null) {
            mLlName.setTvValue(userInfoVo.getName());
        }
    }

    private void hideLoading() {
        // showContent runs only while attached, so a late fetch result does not touch a detached
        // view.
        if (getActivity() != null) {
            mStateViewManager.showContent();
        }
    }


    /****
     * 显示错误信息
     */
    protected void showErr(boolean isNetWoriErr) {
        if (getActivity() == null) {
            return;
        }

        SpannableStringBuilder builder;
        Drawable drawable;
        // Both branches use the same text; the flag only picks the network or loading icon.
        if (isNetWoriErr) {
            builder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.ele_ctf_load_fail1));
            drawable = getResources().getDrawable(R.drawable.ele_ctf_general_not_icon_network);
        } else {
            builder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.ele_ctf_load_fail1));
            drawable = getResources().getDrawable(R.drawable.ele_ctf_general_not_icon_loading);
        }
        // Tapping the retry label runs the onRetry set up in initStateViewManager.
        mStateViewManager.showLoadFail(drawable, builder.toString(), null, getString(R.string.esv_load_fail_retry));
    }


    //first get pic ,then set pic
    public void openPhotoLibraryMenu() {
        // Needs mounted external storage; otherwise it shows a message and opens no picker.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        } else {
            showMessage(getString(R.string.ele_ctf_no_sdcard_found));
            return;
        }
        boolean openSucc = true;
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
            startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
        } catch (Exception e) {
            e.printStackTrace();
            // 抛出意外，返回默认
            openSucc = false;
        }
        if (!openSucc) {
            try {
                Intent photo_picker_intent = new Intent();
                photo_picker_intent.setType("image/*");
                photo_picker_intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(photo_picker_intent, PHOTO_PICKED_WITH_DATA);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK is handled, so a cancelled pick keeps the previous mPhotoUri; only
        // PHOTO_PICKED_WITH_DATA is matched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case (PHOTO_PICKED_WITH_DATA):
                    // The returned data Uri is kept for the later upload in preview or submit and
                    // is shown at once in the photo view.
                    mPhotoUri = intent.getData();
                    //添加图片到ImageView中
                    Glide.with(getActivity()).load(mPhotoUri).placeholder(R.drawable.ele_ctf_default_5).into(mIvAddSrc);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The fast-double-click guard covers all four views, so a quick second tap on any of them
        // is dropped.
        if (!FastClickUtils.isFastDoubleClick()) {
            int id = v.getId();
            if (id == R.id.iv_add_src) {//设置上传照片
                // The picker opens only from onSuccess, after read and write storage permissions
                // are granted.
                PermissionUtil.request(getActivity(), new BasePermissionResultListener() {
                    @Override
                    public void onSuccess(Activity activity) {
                        openPhotoLibraryMenu();
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else if (R.id.tnve_ctf_applay_useraddress == id)//设置地址
            {
                clickUserAddressBtn();
            } else if (R.id.btn_ctf_preview_certificate == id) { //预览证书
                clickPreviewCtfBtn();
            } else if (R.id.btn_ctf_confirm_info == id) {
                clickConfirmInfoBtn();
            }
        }
    }


    /*****
     * 设置用户地址
     */
    private void clickUserAddressBtn() {
        // With provinces loaded, it clears the detail field and the profile's receiver address,
        // then shows the province dialog with the list and level 1; the chosen text returns
        // through the closeAreaDialog event. With an empty list it only starts a reload, and no
        // dialog shows on this tap.
        if (dataList != null && dataList.size() > 0) {
            mTnveUserAddressDetail.setTvValue("");
            mUserInfoVo.setReceiverAddress("");
            ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<ProvinceChoiceDialogFragment>() {
                @Override
                public ProvinceChoiceDialogFragment build() {
                    ProvinceChoiceDialogFragment levelChoiceDialogFragment = ProvinceChoiceDialogFragment.newInstance(dataList, 1, null, null);
                    return levelChoiceDialogFragment;
                }
            }, ProvinceChoiceDialogFragment.TAG);
        } else {
            loadAreaProvInfo();
        }
    }

    private void clickPreviewCtfBtn() {
        if (checkInputInfoCompletion()) {

            // Without a new photo it previews with the profile photo id; with one it uploads first
            // and previews with the id returned by the upload.
            if (this.mPhotoUri == null) {
                goPreViewCertificatePage(mUserInfoVo.getPhotoId());
            } else {
                showOnlyUploadPicLoadingDialog();
            }
        }
    }

    private void clickConfirmInfoBtn() {
        if (checkInputInfoCompletion()) {
            showConfirmInfoDialog();
        }
    }

    /**
     * Checks run in order and the first failure shows its message and returns false. For example,
     * an entity phone of 10 digits fails the 11-character check. The photo rule is met by either a
     * profile photo URL or a picked Uri.
     */
    private boolean checkInputInfoCompletion() {
        if (StringUtil.isBlank(mLlName.getTvValue())) {
            showMessage(getString(R.string.ele_ctf_apply_apply_name_hit));
            return false;
        }

        if (StringUtil.isBlank(mLlPersonId.getTvValue())) {
            showMessage(getString(R.string.ele_ctf_person_id_hit));
            return false;
        }

        // Length is checked before the regex, so a 15-character ID fails here with the length
        // message.
        if (mLlPersonId.getTvValue().length() != 18) {
            showMessage(getString(R.string.ele_ctf_person_id_length_err));
            return false;
        }

        if (!isIdNumber(mLlPersonId.getTvValue())) {
            showMessage(getString(R.string.ele_ctf_id_card_input_error_please_input_repeat));
            return false;
        }

        if (mCertificateDetailVo.getNeedUploadPhoto() == 1
                && StringUtil.isBlank(mUserInfoVo.getPhotoUrl())
                && mPhotoUri == null) {//如果设置需要上传照片
            showMessage(getString(R.string.ele_ctf_upload_phote));
            return false;
        }
        // 虚拟证书
        if (mCertificateDetailVo.getIsEntity() == FLAG_NOT_ENTITY_CTF) {
            return true;
        }
        // 实物证书
        if (mCertificateDetailVo.getIsEntity() == FLAG_ENTITY_CTF) {
            if (StringUtil.isBlank(mTnveApplayUserName.getTvValue())) {
                showMessage(getString(R.string.ele_ctf_apply_consignee_name_hit));
                return false;
            }
            if (StringUtil.isBlank(mTnveUserPhone.getTvValue())) {
                showMessage(getString(R.string.ele_ctf_apply_phone_num_hit));
                return false;
            }
            // The phone must be digits only and exactly 11 characters long.
            if (!StringUtil.isDigitsOnly(mTnveUserPhone.getTvValue()) || mTnveUserPhone.getTvValue().length() != 11) {
                showMessage(getString(R.string.ele_ctf_apply_phone_num_err));
                return false;
            }
            // Only the detail address is required; the area field is not checked.
            if (StringUtil.isBlank(mTnveUserAddressDetail.getTvValue())) {
                showMessage(getString(R.string.ele_ctf_apply_address_detail_hit));
                return false;
            }
        }
        return true;
    }

    /**
     * The positive button leads to submitInfoToApplyCtf; cancelling only logs, and the negative
     * button has no callback of its own here.
     */
    private void showConfirmInfoDialog() {
        new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.ele_ctf_confirm_dialog_title))
                .negativeText(getString(R.string.ele_ctf_cancel))
                .positiveText(getString(R.string.ele_ctf_sure))
                .titleColor(getResources().getColor(R.color.color4))
                .backgroundColor(getResources().getColor(R.color.ele_ctf_color_7))
                .positiveColor(getResources().getColor(R.color.ele_ctf_color_14))
                .negativeColor(getResources().getColor(R.color.ele_ctf_color_14))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Logger.i(TAG, "showConfirmInfoDialog onPositive...");
                        submitInfoToApplyCtf();
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        Logger.i(TAG, "showConfirmInfoDialog onCancel...");
                    }
                })
                .show();
    }


    /**
     ** 请求提交个人信息到发证服务
     */
    private void submitInfoToApplyCtf() {
        // Submission waits for read and write storage permissions; showLoading runs only on
        // success.
        PermissionUtil.request(getActivity(), new BasePermissionResultListener() {
            @Override
            public void onSuccess(Activity activity) {
                showLoading();
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * 请求上传个人头像到客户端服务
     */
    private void showOnlyUploadPicLoadingDialog() {
        // After permission, a dialog gets only the picked photo and the profile photo id, and its
        // success callback passes the uploaded picture id to the preview. It reuses the
        // LoadingDialog tag when shown.
        PermissionUtil.request(getActivity(), new BasePermissionResultListener() {
            @Override
            public void onSuccess(Activity activity) {
                ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        ApplyNeedInfo applyNeedInfo = new ApplyNeedInfo();
                        if (mPhotoUri != null) {
                            applyNeedInfo.setPhotoValue(mPhotoUri.toString());
                        }
                        applyNeedInfo.setPhotoId(mUserInfoVo.getPhotoId());

                        OnlyUploadPicLoadingDialog dialog = OnlyUploadPicLoadingDialog.newInstance(applyNeedInfo);
                        dialog.setOnUploadListener(new OnlyUploadPicLoadingDialog.OnUploadListener() {
                            @Override
                            public void onUploadSuccessListener(String picId) {
                                goPreViewCertificatePage(picId);
                            }
                        });
                        return dialog;
                    }
                }, LoadingDialog.class.getSimpleName());

            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /*****
     * 跳转到预览界面
     * @param photoId
     */

    private void goPreViewCertificatePage(String photoId) {
        // Builds the preview payload from the form. Receiver fields are read from the form even
        // for virtual certificates, where they stay hidden.
        UsercertificatepostVo usercertificatepostVo = new UsercertificatepostVo();
        // A user id that cannot be parsed becomes 0.
        long userId = StringUtil.parseStringToLong(UCManagerUtil.getUserId(), 0);
        usercertificatepostVo.setUserId(userId);
        usercertificatepostVo.setPhotoId(photoId);
        usercertificatepostVo.setCertificateId(mCertificateDetailVo.getId());
        usercertificatepostVo.setCertificateName(mCertificateDetailVo.getName());
        usercertificatepostVo.setIdCard(mLlPersonId.getTvValue());
        usercertificatepostVo.setReceiverName(mTnveApplayUserName.getTvValue());
        usercertificatepostVo.setReceiverPhone(mTnveUserPhone.getTvValue());
        //需要加上地址
        String address;
        if (StringUtil.isBlank(mTnveUserAddress.getTvValue())) {
            address = mTnveUserAddressDetail.getTvValue();
        } else {
            address = mTnveUserAddress.getTvValue() + " " + mTnveUserAddressDetail.getTvValue();
        }

        usercertificatepostVo.setReceiverAddress(address);
        usercertificatepostVo.setRealName(mLlName.getTvValue());
        ElePreViewCertificateActivity.startActivity(getActivity(), usercertificatepostVo);
    }


    @ReceiveEvents(name = "evett_ele_ctf_close_apply_page_two")
    public void finishActivity() {
        if (getActivity() != null) {
            // Clears the sticky copy of the event before finishing, so it is not kept for later
            // receivers.
            EventBus.clearStickyEvents("evett_ele_ctf_close_apply_page_two");
            getActivity().finish();
        }
    }

    @ReceiveEvents(name = "event_ele_ctf_finish_activity")
    public void finishActivityByDialog() {
        // Finishes after 250 ms; getActivity is checked again inside run because the fragment may
        // detach during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }, 250);

    }

    /*****
     * 设置选择地址
     * @param event
     * @param value
     */

    @ReceiveEvents(name = "evett_ele_ctf_close_area_dialog")
    public void closeAreaDialog(String event, String value) {
        // The event value is the chosen area text. It is written into the area field, which
        // showLoading and the preview join with the detail address.
        if (getActivity() == null || mTnveUserAddress == null) {
            return;
        }
        mTnveUserAddress.setTvValue(value);
    }


    private void savePersonIdCache(@NonNull final String id) {
        // PersonIdCache.add runs on the IO schedulers from applyIoSchedulers; both the result and
        // any error are discarded.
        Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                PersonIdCache.add(id);
                return Observable.just(true);
            }
        }).compose(this.<Boolean>applyIoSchedulers())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }


    /**
     * Passes the fragment to ElCertificateRetryListener; initStateViewManager supplies onRetry
     * through an anonymous subclass.
     */
    private static class EleCertificateRetryImpl<T> extends ElCertificateRetryListener<T> {
        public EleCertificateRetryImpl(T t) {
            super(t);
        }
    }
}
