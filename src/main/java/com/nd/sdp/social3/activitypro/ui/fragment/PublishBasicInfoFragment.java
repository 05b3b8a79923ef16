/*
 * Drives the basic-information form for publishing an activity: poster, name, sign-up and activity
 * times, online or offline address, quota, type and related scope. Each field reads and writes
 * LiveData on a shared ActPublishViewModel, and observers redraw the views when that data changes.
 * A CenterConfigViewModel config decides whether the scope row is shown and how it is labelled.
 * Clicks open dialogs, time pickers or other pages started for a result with one of the request
 * codes below; onActivityResult writes the returned values into the view model, and the observers
 * then refresh the form. The time pickers enforce an order: sign-up start, then sign-up end, then
 * activity start, then activity end.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.mediacompress.image.Thor;
import com.nd.sdp.social3.activitypro.ActInstance;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.binding.ViewBinder;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.DownloadWrapper;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.LocationUtil;
import com.nd.sdp.social3.activitypro.helper.PhotoPickerHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TextViewHelper;
import com.nd.sdp.social3.activitypro.helper.TimePickerHelper;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.lbs.CountryCode;
import com.nd.sdp.social3.activitypro.model.ActScopes;
import com.nd.sdp.social3.activitypro.ui.activity.ActPublishMoreSettingActivity;
import com.nd.sdp.social3.activitypro.ui.activity.ActPublishTypeSelectActivity;
import com.nd.sdp.social3.activitypro.view.PosterEditorView;
import com.nd.sdp.social3.activitypro.view.dialog.MenuDialog;
import com.nd.sdp.social3.activitypro.viewmodel.ActPublishViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.CenterConfigViewModel;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.entity.ActSign;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.entity.ApplyField;
import com.nd.sdp.social3.conference.utils.ComponentConfigUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.IApfActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.social3.cshelper.CSHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishBasicInfoFragment extends BasicFragment implements View.OnClickListener {
    /**
     * Request codes for the pages started from this fragment; onActivityResult dispatches on them,
     * so each value must stay distinct from the others.
     */
    public static final int REQUEST_CODE_PHOTO_PICKER = 1;
    public static final int REQUEST_CODE_TYPE_SELECTED = 2;
    public static final int REQUEST_CODE_LOCATION_SELECTED = 3;
    public static final int REQUEST_CODE_MORE_SETTING = 4;
    public static final int REQUEST_CODE_GROUP_SELECTED = 5;

    public static final int REQUEST_CODE_CREATE_CLOCK_IN = 8;

    /**
     * Extra keys read from the location search result in onActivityResult.
     */
    private static final String LBS_KEY_LATITUDE = "latitude";
    private static final String LBS_KEY_LONGITUDE = "longitude";
    private static final String LBS_KEY_ADDRESS = "address";
    private static final String LBS_KEY_COUNTRY = "country";

    private PosterEditorView mPosterEditorView;

    private TextView mTypeName;
    private EditText mActivityName;

    private EditText mApplyNumber;
    private View mClockInLayout;

    private TextView mAddress;

    private TextView mTvGroup;

    private View mGroupView;

    private View mRootView;

    /**
     * Shared form state, assigned in onCreateView and read by most methods below, so those methods
     * must not run before the view has been created.
     */
    private ActPublishViewModel mPublishVm;

    private CenterConfigViewModel mCenterConfigVm;

    /**
     * Opens the poster picker with the current poster path as the one preselected photo, or with
     * null when no poster is set. The pick comes back through REQUEST_CODE_PHOTO_PICKER.
     */
    private PosterEditorView.OnPosterListener mPosterListener = new PosterEditorView.OnPosterListener() {

        @Override
        public void onAddClick() {
            String path = mPublishVm.mPictureLiveData.getValue();
            ArrayList<String> selectedPhotos = null;
            if (!StringUtil.isEmpty(path)) {
                selectedPhotos = new ArrayList<>();
                selectedPhotos.add(path);
            }

            PhotoPickerHelper.startPhotoPickerForPoster(PublishBasicInfoFragment.this,
                    REQUEST_CODE_PHOTO_PICKER, selectedPhotos);
        }

        @Override
        public void onModifyClick() {
            // Replacing the poster takes the same route as adding one.
            onAddClick();

        }
    };

    /**
     * Stores the id in the arguments bundle under the key bizContextId; no other state is set on
     * the new fragment.
     */
    public static PublishBasicInfoFragment newInstance(String bizContextId) {
        Bundle args = new Bundle();
        args.putString("bizContextId", bizContextId);
        PublishBasicInfoFragment fragment = new PublishBasicInfoFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so lookups, listeners and observers are set up only on the
        // first call. Later calls return the same view and do not register observers a second
        // time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.act_fragment_publish_basic_info, container, false);

            mPublishVm = getViewModel(ActPublishViewModel.class);
            mCenterConfigVm = getViewModel(CenterConfigViewModel.class);
            mPosterEditorView = mRootView.findViewById(R.id.poster_editor);

            mActivityName = mRootView.findViewById(R.id.input_name);

            // The four time views are kept as locals: ViewBinder drives their text from the date
            // LiveData, and onClick tells them apart by view id.
            TextView mBeginTimeApply = mRootView.findViewById(R.id.input_signup_time_start);
            TextView mEndTimeApply = mRootView.findViewById(R.id.input_signup_time_end);
            TextView mBeginTime = mRootView.findViewById(R.id.input_activity_time_start);
            TextView mEndTime = mRootView.findViewById(R.id.input_activity_time_end);
            mAddress = mRootView.findViewById(R.id.input_address);
            mApplyNumber = mRootView.findViewById(R.id.input_signup_number);
            mTypeName = mRootView.findViewById(R.id.input_type);
            mTvGroup = mRootView.findViewById(R.id.input_group);
            mGroupView = mRootView.findViewById(R.id.layout_group);
            mPosterEditorView.setOnPosterListener(mPosterListener);

            mBeginTimeApply.setOnClickListener(this);
            mEndTimeApply.setOnClickListener(this);
            mBeginTime.setOnClickListener(this);
            mEndTime.setOnClickListener(this);
            mRootView.findViewById(R.id.layout_address).setOnClickListener(this);
            mRootView.findViewById(R.id.layout_type).setOnClickListener(this);
            mRootView.findViewById(R.id.layout_more_setting).setOnClickListener(this);
            mClockInLayout = mRootView.findViewById(R.id.layout_clockin);
            mClockInLayout.setOnClickListener(this);
            mGroupView.setOnClickListener(this);

            //海报图
            mPublishVm.mPictureLiveData.observe(getActivity(), path -> onBindPostPicture(path));
            // 名称
            ViewBinder.bindCharSequence(getActivity(), mActivityName, mPublishVm.mNameLiveData);

            // 报名开始时间
            ViewBinder.bindDate(getActivity(), mBeginTimeApply, mPublishVm.mBeginTimeApplyLiveData);
            ViewBinder.bindDate(getActivity(), mEndTimeApply, mPublishVm.mEndTimeApplyLiveData);
            ViewBinder.bindDate(getActivity(), mBeginTime, mPublishVm.mBeginTimeLiveData);
            ViewBinder.bindDate(getActivity(), mEndTime, mPublishVm.mEndTimeLiveData);

            //活动模式
            mPublishVm.mModeLiveData.observe(getActivity(), mode -> onBindMode());

            //活动地址
            mPublishVm.mLocationLiveData.observe(getActivity(), location -> onBindAddress());

            //活动关联
            mPublishVm.mScopeDisplayLiveData.observe(getActivity(), name -> onBindRelate(name));

            //活动名额
            ViewBinder.bindNumber(getActivity(), mApplyNumber, mPublishVm.mApplyNumberLiveData);


            //活动类型
            mPublishVm.mTypeLiveData.observe(getActivity(), type -> onBindType(type));

            // bindCenterConfig runs whenever the config LiveData emits, including for the request
            // made just below with mBizContextId.
            mCenterConfigVm.centerConfigLD.observe(getActivity(), config -> bindCenterConfig(config));
            mCenterConfigVm.getConfig(mBizContextId);

            TextViewHelper.autoShowSoftInputMethod(getActivity(), mApplyNumber);
            TextViewHelper.autoShowSoftInputMethod(getActivity(), mActivityName);
        }
        return mRootView;
    }

    /**
     * Sets up the scope row from the center config. Inside a group component, the scope is fixed
     * to the instance's scope type and id, the row is hidden, and config is not read. When the
     * config allows choosing, the row is shown with a relate label and visible symbol in the WJT
     * pattern, or a group label otherwise. Otherwise the row is hidden and the scope defaults to
     * the organization in the WJT pattern, or to no relation.
     */
    private void bindCenterConfig(ActCenterConfig config) {
        if (ActInstance.instance().isGroupActCmp()) {
            mPublishVm.mScopesLiveData.setValue(
                    new ActScopes(ActInstance.instance().scopeType, ActInstance.instance().scopeId));
            mGroupView.setVisibility(View.GONE);
        } else if (config.isSelectGroup()) {
            mGroupView.setVisibility(View.VISIBLE);
            TextView tvLabel = mRootView.findViewById(R.id.label_group);
            TextView tvSymbol = mRootView.findViewById(R.id.symbol_group);

            if (CommonHelper.isWJTPattern(config)) {
                tvLabel.setText(R.string.act_publish_label_relate);
                tvSymbol.setVisibility(View.VISIBLE);
            } else {
                tvLabel.setText(R.string.act_publish_label_group);
                tvSymbol.setVisibility(View.INVISIBLE);
            }
        } else {
            mGroupView.setVisibility(View.GONE);

            //当机构通模式下，不带关联选择，默认按机构
            if (CommonHelper.isWJTPattern(config)) {
                relatedOrg();
            } else {
                //不带关联默认，默认不选择
                noRelated();
            }
        }
    }

    /**
     * A null type or the id "-1" both show the default placeholder text instead of a type name.
     */
    private void onBindType(ActType type) {
        if (type == null || "-1".equals(type.getId())) {
            mTypeName.setText(R.string.act_publish_type_default);
        } else {
            mTypeName.setText(type.getName());
        }

    }


    /**
     * Mode 1 is online: the address row shows the online label and the clock-in row is hidden. If
     * the config turns off auto location, mNationId is read from the areaCode component property,
     * with 100000 as its default; otherwise location lookup starts. Mode 0 clears the location,
     * whose observer then blanks the address through onBindAddress. A null or other mode changes
     * nothing.
     */
    private void onBindMode() {
        if (mPublishVm.mModeLiveData.getValue() != null) {
            int mode = mPublishVm.mModeLiveData.getValue();
            if (mode == 1) {
                mAddress.setText(getString(R.string.act_activity_online));
                ActCenterConfig centerConfig = mCenterConfigVm.centerConfigLD.getValue();
                if (centerConfig != null && !centerConfig.isAutoLocation()) {
                    mPublishVm.mNationId = ComponentConfigUtils.getPropertyInt("areaCode", 100000);
                } else {
                    LocationUtil.getInstance().startPublishLocation(getActivity());
                }
                mClockInLayout.setVisibility(View.GONE);
            } else if (mode == 0) {
                mPublishVm.mLocationLiveData.setValue(null);
            }
        }
    }

    /**
     * Acts only in offline mode 0, so the online label set by onBindMode is never overwritten
     * here. The clock-in row appears only when a non-empty address is known.
     */
    private void onBindAddress() {
        if (mPublishVm.mModeLiveData.getValue() != null) {
            int mode = mPublishVm.mModeLiveData.getValue();
            if (mode == 0) {
                ActPublishViewModel.Location location = mPublishVm.mLocationLiveData.getValue();
                if (location == null || StringUtil.isEmpty(location.getAddress())) {
                    mAddress.setText("");
                    mClockInLayout.setVisibility(View.GONE);
                } else {
                    mClockInLayout.setVisibility(View.VISIBLE);
                    mAddress.setText(location.getAddress());
                }
            }
        }
    }

    private void onBindRelate(String displayName) {
        mTvGroup.setText(displayName);
    }

    /**
     * The value is either a local file path from a fresh pick or a stored id. Anything that does
     * not exist on disk is turned into a 320-size image URL through ImageUtil.
     */
    private void onBindPostPicture(String dentryId) {
        File file = new File(dentryId);
        if (file.exists()) {
            mPosterEditorView.setPicture(file);
        } else {
            String url = ImageUtil.getImageUrl(dentryId, CSHelper.CS_IMAGE_SIZE.SIZE_320);
            mPosterEditorView.setPicture(url);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The keyboard is hidden and both text inputs lose focus before any click is handled.
        TextViewHelper.hideSoftInputMethod(getActivity());
        mApplyNumber.clearFocus();
        mActivityName.clearFocus();

        if (id == R.id.input_signup_time_start
                || id == R.id.input_signup_time_end
                || id == R.id.input_activity_time_end
                || id == R.id.input_activity_time_start) {
            showTimePicker(id);
        } else if (id == R.id.layout_address) {
            showSelectAddressTypeDialog();
        } else if (id == R.id.layout_type) {
            gotoTypeSelect();
        } else if (id == R.id.layout_more_setting) {
            gotoMoreSetting();
        } else if (id == R.id.layout_group) {
            //已有活动时不允许修改关联
            if (mPublishVm.mActivityEntity == null) {
                showSelectGroupTypeDialog();
            } else {
                if (CommonHelper.isWJTPattern(mCenterConfigVm.centerConfigLD.getValue())) {
                    ToastUtil.show(getActivity(), R.string.act_publish_cannot_change_relate);
                } else {
                    ToastUtil.show(getActivity(), R.string.act_publish_cannot_change_group);
                }
            }
        } else if (id == R.id.layout_clockin) {
            goCreateClockIn();
        }
    }

    /**
     * Prefills the sign-in create page. An existing sign supplies its times, range, coordinates
     * and both addresses. Without one, the current location supplies latitude and longitude as
     * strings plus the address. With neither, the map stays empty.
     */
    private void goCreateClockIn() {
        ActSign sign = mPublishVm.mSignLiveData.getValue();

        Map<String, Object> map = new HashMap<>();
        boolean openSignIn = false;
        String detailJson = "";

        if (sign != null) {
            openSignIn = sign.isEnableSignIn();
            map.put("begin_time", sign.getBeginTime());
            map.put("end_time", sign.getEndTime());
            map.put("range", sign.getScope());
            map.put("lat", sign.getLat());
            map.put("lng", sign.getLng());
            map.put("address", sign.getAddress());
            map.put("address_last", sign.getAddressLast());
        } else if (mPublishVm.mLocationLiveData.getValue() != null) {
            ActPublishViewModel.Location location = mPublishVm.mLocationLiveData.getValue();
            map.put("lat", "" + location.getLatitude());
            map.put("lng", "" + location.getLongitude());
            map.put("address", location.getAddress());
        }

        // If JSON conversion fails, detailJson keeps its initial empty value and the page is still
        // opened.
        try {
            detailJson = JsonUtils.map2jsonStr(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        PageUri pageUri = new PageUri("cmp://com.nd.sdp.component.signin/create");
        Map<String, String> params = new HashMap<>();
        params.put("scopeType", "101");
        params.put("openExternalMode", "true");
        params.put("openSignIn", openSignIn + "");
        params.put("signInDetail", detailJson);
        params.put("bizContextId", mBizContextId);
        pageUri.setParam(params);

        // The adapter sends the launch through this fragment's startActivityForResult, so the
        // result returns to onActivityResult under REQUEST_CODE_CREATE_CLOCK_IN.
        AppFactory.instance().getIApfPage().goPageForResult(pageUri, new IApfActivity() {
            @Override
            public int getRequestCode() {
                return REQUEST_CODE_CREATE_CLOCK_IN;
            }

            @Override
            public Context getContext() {
                return PublishBasicInfoFragment.this.getContext();
            }

            @Override
            public void startActivityForResult(Intent intent) {
                PublishBasicInfoFragment.this.startActivityForResult(intent, getRequestCode());
            }
        });
    }

    private void gotoTypeSelect() {
        // With no type chosen yet, an empty id is passed; for example, a fresh form sends "".
        ActType selectedType = mPublishVm.mTypeLiveData.getValue();
        String typeId = "";
        if (selectedType != null) {
            typeId = selectedType.getId();
        }
        ActPublishTypeSelectActivity.start(this, mBizContextId, typeId, REQUEST_CODE_TYPE_SELECTED);
    }

    private void gotoMoreSetting() {
        // A null approve flag is sent as false; the apply field and node lists are passed through
        // as they are.
        Boolean applyApprove = mPublishVm.mApplyApproveLiveData.getValue();
        applyApprove = applyApprove == null ? false : applyApprove;
        ActPublishMoreSettingActivity.start(this, mBizContextId, REQUEST_CODE_MORE_SETTING,
                applyApprove, (ArrayList) mPublishVm.mApplyFieldList, (ArrayList) mPublishVm.mNodeList);
    }


    /**
     * Position 1 picks online: mode 1 and a cleared location. Any other position sets mode 0
     * first, which makes onBindMode clear the old location. It then opens the location search,
     * whose result returns under REQUEST_CODE_LOCATION_SELECTED.
     */
    private void showSelectAddressTypeDialog() {
        DialogHelper.createAddressSelectDialog(getActivity(), position -> {
            if (position == 1) {
                mPublishVm.mModeLiveData.setValue(1);
                mPublishVm.mLocationLiveData.setValue(null);
            } else {
                mPublishVm.mModeLiveData.setValue(0);
                PageUri uri = new PageUri("cmp://com.nd.social.lbs/SearchLocation");
                AppFactory.instance().getIApfPage().goPageForResult(uri, new ICallBackListener() {
                    @Override
                    public Activity getActivityContext() {
                        return PublishBasicInfoFragment.this.getActivity();
                    }

                    @Override
                    public int getRequestCode() {
                        return REQUEST_CODE_LOCATION_SELECTED;
                    }
                });
            }

        }).show();
    }


    private void showSelectGroupTypeDialog() {
        // Menu positions: 0 is auto group, 1 picks one group from the IM chooser (limitSize=1), 2
        // is the organization in the WJT pattern or no relation otherwise, and 3 is public. The
        // same listener serves both dialogs; the WJT check only decides which dialog is built.
        MenuDialog.OnMenuClickListener listener = position -> {

            if (position == 0) {
                //群自动关联
                relatedAutoGroup();
            } else if (position == 1) {
                //手选群组
                String cmpPath = "cmp://com.nd.social.im/chose_groups?limitSize=1&needClose=1";
                CommonHelper.goPageForResultWithBiz(cmpPath, mBizContextId, new ICallBackListener() {
                    @Override
                    public Activity getActivityContext() {
                        return PublishBasicInfoFragment.this.getActivity();
                    }

                    @Override
                    public int getRequestCode() {
                        return REQUEST_CODE_GROUP_SELECTED;
                    }
                });
            } else if (position == 2) {
                //机构关联 或者 不关联
                if (CommonHelper.isWJTPattern(mCenterConfigVm.centerConfigLD.getValue())) {
                    relatedOrg();
                } else {
                    noRelated();
                }
            } else if (position == 3) {
                //公开
                relatedPublic();

            }

        };
        if (CommonHelper.isWJTPattern(mCenterConfigVm.centerConfigLD.getValue())) {
            DialogHelper.createWJTSelectDialog(getActivity(), listener).show();
        } else {
            DialogHelper.createGroupSelectDialog(getActivity(), listener).show();
        }
    }

    /**
     * Each of these scope helpers sets the display text first and then the scope value, so the
     * label and the stored scope change together.
     */
    private void relatedPublic() {
        mPublishVm.mScopeDisplayLiveData.setValue(getString(R.string.act_publish_relate_public));
        mPublishVm.mScopesLiveData.setValue(new ActScopes("public", ""));
    }

    private void relatedOrg() {
        mPublishVm.mScopeDisplayLiveData.setValue(getString(R.string.act_publish_relate_org));
        mPublishVm.mScopesLiveData.setValue(new ActScopes("org", ActInstance.instance().orgId));
    }

    private void relatedAutoGroup() {
        mPublishVm.mScopeDisplayLiveData.setValue(getString(R.string.act_publish_group_auto));
        mPublishVm.mScopesLiveData.setValue(new ActScopes("auto_group", ""));
    }

    private void noRelated() {
        mPublishVm.mScopeDisplayLiveData.setValue("");
        mPublishVm.mScopesLiveData.setValue(new ActScopes("0", "0"));//scopeType 0 表示不关联对象
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so earlier selections stay in place.
        if (android.app.Activity.RESULT_OK != resultCode) {
            return;
        }

        if (requestCode == REQUEST_CODE_PHOTO_PICKER) {
            
            PhotoIncludeVideoResult result = PhotoPickerManger.getPickerResultFromActivityResult(data);
            if (result != null) {
                List<IPickerData> list = result.getPickerDataList();
                if (list != null) {
                    // Only the first picked item is used.
                    IPickerData picture = list.get(0);
                    File file = new File(picture.getPath());
                    // Picks that are not original are compressed by Thor into the download
                    // directory, with 100 passed to ignoreBy. If compression throws, the
                    // uncompressed file is kept.
                    if (!result.isOriginal()) {
                        try {
                            file = Thor.with(getActivity())
                                    .load(picture.getPath())
                                    .ignoreBy(100)
                                    .targetDir(DownloadWrapper.INSTANCE.getDownLoadDirPath())
                                    .get();
                        } catch (Exception e) {
                            Log.e("Act.Poster.Thor.with ", e.getMessage(), e);
                        }
                    }
                    if (file.exists()) {
                        // A file that fails the POSTER_MAX_SIZE check is refused with a toast, and
                        // the current poster stays unchanged.
                        if (ImageUtil.isUploadImageSizeValid(file.getPath(), POSTER_MAX_SIZE)) {
                            mPublishVm.setPicture(file.getPath());
                        } else {
                            ToastUtil.show(getActivity(), R.string.act_publish_poster_max);
                        }
                    }
                }
            }

        } else if (requestCode == REQUEST_CODE_TYPE_SELECTED) {

            // The type id and name come back as extras and are handed to the view model together.
            String typeId = data.getStringExtra("act_type");
            String typeName = data.getStringExtra("act_type_name");
            mPublishVm.setActType(typeId, typeName);

        } else if (requestCode == REQUEST_CODE_LOCATION_SELECTED) {
            //地址
            if (data != null) {
                // Missing coordinates read as 0. An empty country resets mNationId to 0; otherwise
                // CountryCode maps the country to its ISO 3166 code. A null intent clears the
                // location instead.
                double latitude = data.getDoubleExtra(LBS_KEY_LATITUDE, 0);
                double longitude = data.getDoubleExtra(LBS_KEY_LONGITUDE, 0);
                String address = data.getStringExtra(LBS_KEY_ADDRESS);
                String country = data.getStringExtra(LBS_KEY_COUNTRY);
                if (StringUtil.isEmpty(country)) {
                    mPublishVm.mNationId = 0;
                } else {
                    mPublishVm.mNationId = CountryCode.getISO3166Code(country);

                }
                mPublishVm.setLocation(latitude, longitude, address);
            } else {
                mPublishVm.mLocationLiveData.setValue(null);
            }

        } else if (requestCode == REQUEST_CODE_MORE_SETTING) {
            //更多设置
            boolean applyApprove = data.getBooleanExtra("approve", false);
            List<ApplyField> fields = (List<ApplyField>) data.getSerializableExtra("apply_fields");
            List<String> nodeIds = (List<String>) data.getSerializableExtra("org_nodes");
            mPublishVm.mApplyFieldList = fields;
            mPublishVm.mNodeList = nodeIds;
            mPublishVm.mApplyApproveLiveData.setValue(applyApprove);
        } else if (requestCode == REQUEST_CODE_GROUP_SELECTED) {
            // Only the first chosen group is used, stored as scope type group with its gid and
            // shown by its gName. An empty list or a null entry clears the scope to null and the
            // label to empty. A missing gInfos extra leaves the scope untouched.
            Serializable ob = data.getSerializableExtra("gInfos");
            if (ob != null) {
                ArrayList<Map<String, String>> list = (ArrayList<Map<String, String>>) ob;
                if (list.isEmpty()) {
                    mPublishVm.mScopesLiveData.setValue(null);
                    mPublishVm.mScopeDisplayLiveData.setValue("");
                } else {
                    Map<String, String> map = list.get(0);
                    if (map != null) {
                        String groupId = map.get("gid");
                        String groupName = map.get("gName");
                        mPublishVm.mScopeDisplayLiveData.setValue(groupName);
                        mPublishVm.mScopesLiveData.setValue(new ActScopes("group", groupId));
                    } else {
                        mPublishVm.mScopesLiveData.setValue(null);
                        mPublishVm.mScopeDisplayLiveData.setValue("");
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_CREATE_CLOCK_IN) {
            // The sign-in page's flag and detail map are passed to the view model unchanged.
            boolean openSignIn = data.getBooleanExtra("openSignIn", false);
            Map<String, Object> signInDetail = (HashMap<String, Object>) data.getSerializableExtra("signInDetail");
            mPublishVm.setSign(openSignIn, signInDetail);
        }

    }


    /**
     * Reads all four current dates once and passes every one of them to the picker for the clicked
     * field.
     */
    private void showTimePicker(int id) {
        FragmentManager fm = getFragmentManager();

        //报名开始时间
        Date beginTimeApply = mPublishVm.mBeginTimeApplyLiveData.getValue();
        //报名结束时间
        Date endTimeApply = mPublishVm.mEndTimeApplyLiveData.getValue();
        //活动开始时间
        Date beginTime = mPublishVm.mBeginTimeLiveData.getValue();
        //活动结束时间
        Date endTime = mPublishVm.mEndTimeLiveData.getValue();
        if (id == R.id.input_signup_time_start) {
            showTimePicker4BeginTimeApply(fm, beginTimeApply, endTimeApply, beginTime, endTime);
        } else if (id == R.id.input_signup_time_end) {

            showTimePicker4EndTimeApply(fm, beginTimeApply, endTimeApply, beginTime, endTime);
        } else if (id == R.id.input_activity_time_start) {

            showTimePickerBeginTime(fm, beginTimeApply, endTimeApply, beginTime, endTime);
        } else if (id == R.id.input_activity_time_end) {
            showTimePickerActivityEnd(fm, beginTimeApply, endTimeApply, beginTime, endTime);
        }
    }

    /**
     * 选择报名开始时间
     */
    private void showTimePicker4BeginTimeApply(FragmentManager fm, Date signUpStart, Date signUpEnd, Date activityStart, Date activityTimeEnd) {
        // The callback accepts exactly one result; null or any other length is ignored, and the
        // stored date stays as it was.
        TimePickerHelper.showTimePickerForSignUpStart(fm, signUpStart, signUpEnd, activityStart, activityTimeEnd, result -> {
            if (result == null || result.length != 1) {
                return;
            }

            Date date = result[0].getSonarCalendar().getTime();
            mPublishVm.mBeginTimeApplyLiveData.setValue(date);
        });
    }

    /**
     * 选择报名结束时间
     */
    private void showTimePicker4EndTimeApply(FragmentManager fm, Date signUpStart, Date signUpEnd, Date activityStart, Date activityTimeEnd) {
        // Sign-up end needs a sign-up start first; without one, only a toast is shown.
        if (signUpStart == null) {
            ToastUtil.show(getActivity(), R.string.act_publish_must_sign_up_start_time);
        } else {
            TimePickerHelper.showTimePickerForSignUpEnd(fm, signUpStart, signUpEnd, activityStart, activityTimeEnd, result -> {
                if (result == null || result.length != 1) {
                    return;
                }

                Date date = result[0].getSonarCalendar().getTime();
                mPublishVm.mEndTimeApplyLiveData.setValue(date);
            });
        }
    }

    /**
     * 选择活动开始时间
     */
    private void showTimePickerBeginTime(FragmentManager fm, Date signUpStart, Date signUpEnd, Date activityStart, Date activityTimeEnd) {

        // Activity start needs both sign-up dates; the first missing one is reported, start before
        // end.
        if (signUpStart == null) {
            ToastUtil.show(getActivity(), R.string.act_publish_must_sign_up_start_time);
        } else if (signUpEnd == null) {
            ToastUtil.show(getActivity(), R.string.act_publish_must_sign_up_end_time);
        } else {
            TimePickerHelper.showTimePickerForActivityStart(fm, signUpStart, signUpEnd, activityStart, activityTimeEnd, result -> {
                if (result == null || result.length != 1) {
                    return;
                }

                Date date = result[0].getSonarCalendar().getTime();
                mPublishVm.mBeginTimeLiveData.setValue(date);
            });
        }
    }

    /**
     * 选择活动结束时间
     */
    private void showTimePickerActivityEnd(FragmentManager fm, Date signUpStart, Date signUpEnd, Date activityStart, Date activityTimeEnd) {
        // Activity end needs sign-up start, sign-up end and activity start, checked in that order.
        // For example, with only sign-up start set, the toast asks for the sign-up end time.
        if (signUpStart == null) {
            ToastUtil.show(getActivity(), R.string.act_publish_must_sign_up_start_time);
        } else if (signUpEnd == null) {
            ToastUtil.show(getActivity(), R.string.act_publish_must_sign_up_end_time);
        } else if (activityStart == null) {
            ToastUtil.show(getActivity(), R.string.act_publish_must_activity_start_time);
        } else {
            TimePickerHelper.showTimePickerForActivitEnd(fm, signUpStart, signUpEnd, activityStart, activityTimeEnd, result -> {
                if (result == null || result.length != 1) {
                    return;
                }

                Date date = result[0].getSonarCalendar().getTime();
                mPublishVm.mEndTimeLiveData.setValue(date);
            });
        }
    }

    /**
     * 10 * 1024 * 1024 = 10,485,760, the limit passed to ImageUtil.isUploadImageSizeValid when a
     * new poster is picked.
     */
    private static final int POSTER_MAX_SIZE = 10 * 1024 * 1024;//10M

    /**
     * Exposes the name input to callers outside the fragment; it is null until onCreateView has
     * run.
     */
    public EditText getTitleEdit() {
        return mActivityName;
    }

}
