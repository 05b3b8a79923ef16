/*
 * Shows a learning unit's enrollment form as a RecyclerView list and, unless it is in read-only
 * mode, checks and submits the user's answers. afterCreate reads the intent extras, builds the
 * views and adapter, then fetches the form. In read-only mode with an existing enrollment it also
 * fetches the submitted detail, so that saved picture answers can be turned back into file urls.
 * Submitting walks the items and may verify a phone code. If no enrollment exists yet it creates
 * one, then uploads picture answers one at a time, putting "CS:" ids in place of local paths,
 * posts the form and opens the result screen. Photo-picker and image-viewer results arrive through
 * onActivityResult, other item edits arrive as "event_form_item_change" bus events, and a single
 * tracked loading dialog spans the asynchronous steps.
 */
package com.nd.hy.android.enroll.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.enroll.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.enroll.adapter.holder.helper.FormCacheHelper;
import com.nd.hy.android.enroll.adapter.intermediary.EnrollFromIntermediary;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.depend.EnrollServiceManager;
import com.nd.hy.android.enroll.dialogfragment.EnrollLoadingDialogFragment;
import com.nd.hy.android.enroll.model.EnrollForm;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.model.EnrollSessions;
import com.nd.hy.android.enroll.model.PhoneCode;
import com.nd.hy.android.enroll.model.SettingFile;
import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.hy.android.enroll.model.UserEnrollForm;
import com.nd.hy.android.enroll.model.UserEnrollFormDetail;
import com.nd.hy.android.enroll.model.UserEnrollFormParam;
import com.nd.hy.android.enroll.store.ActionEnrollStore;
import com.nd.hy.android.enroll.store.EnrollFormsDetailStore;
import com.nd.hy.android.enroll.store.EnrollFormsStore;
import com.nd.hy.android.enroll.store.EnrollLatestEnrollmentsStore;
import com.nd.hy.android.enroll.store.EnrollUploadSessionsStore;
import com.nd.hy.android.enroll.store.UpdateEnrollFormsStore;
import com.nd.hy.android.enroll.utils.CompressImageUtil;
import com.nd.hy.android.enroll.utils.EnrollDialogUtil;
import com.nd.hy.android.enroll.utils.EnrollMatcherUtil;
import com.nd.hy.android.enroll.utils.EnrollUtil;
import com.nd.hy.android.enroll.utils.StartActivityUtil;
import com.nd.hy.android.enroll.utils.ToastUtil;
import com.nd.hy.android.enroll.utils.TriggerEventUtil;
import com.nd.hy.android.enroll.view.EnrollHeaderView;
import com.nd.hy.android.image.viewer.ImageConfig;
import com.nd.hy.android.image.viewer.ImageViewerActivity;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EnrollFormsFragment extends BaseEnrollFragment {

    /**
     * Request code for the photo picker; a RESULT_OK reply is compressed off the main thread by
     * CompressUrlPhotoAsyncTask before the images are added to the form.
     */
    public static final int RESULT_CODE_PICKER_PHOTO = 105;
    //压缩照片最大尺寸
    private static final int MAXSIZE = 100 * 1024;

    /**
     * Taken from the "unit_id" extra; it keys the form, action and latest-enrollment store
     * requests.
     */
    private String mLearningUnitId;
    /**
     * The user's existing enrollment, from the "key_user_enroll" extra, and possibly null; submit
     * paths fill it after creating an enrollment, because requestUpdateEnrollForms reads its id
     * and unit id.
     */
    private UserEnroll mUserEnroll;
    private EnrollHeaderView mEhvHead;
    private RecyclerView mRvFormList;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private EnrollFromIntermediary mEnrollFromIntermediary;
    private Button mEnroll;
    /**
     * Read-only flag from "is_just_show": it hides the submit button, is passed to the
     * intermediary, and with an enrollment present it makes requestEnrollForms fetch the submitted
     * detail first.
     */
    private boolean isJustShow;
    /**
     * Non-null only while a dialog created by showLoadingDialog is tracked; showLoadingDialog
     * checks it so a second dialog is not stacked, and hideLoadingDialog clears it.
     */
    private EnrollLoadingDialogFragment mEnrollLoadingDialogFragment;
    private RelativeLayout mRlContainer;
    /**
     * Switches rl_container between loading, content, empty and error states; its retry shows
     * loading again and re-requests the form.
     */
    private StateViewManager mCommonState;
    /**
     * The "type" extra, not used here except to be passed on to the enroll result screen.
     */
    private int type;

    public EnrollFormsFragment() {
        // never runs; only keeps a reference to the hotfix class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_enroll_forms;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: initData sets isJustShow before initView hands it to the intermediary,
        // and setView needs the views and mCommonState that initView creates before it starts the
        // request.
        initData();
        initView();
        initListener();
        setView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two request codes are handled; any other result is ignored.
        switch (requestCode) {
            case RESULT_CODE_PICKER_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // The dialog is shown before compression starts, and
                    // CompressUrlPhotoAsyncTask.onSuccess hides it again.
                    showLoadingDialog();
                    new CompressUrlPhotoAsyncTask(data).execute();
                }
                break;
            // Results for request code 8192 are read as image-viewer output:
            // ImageViewerActivity.getImageData gives back an ImageConfig, and the urls of images
            // marked DELETED are passed to the intermediary in one list.
            case 8192:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ImageConfig imageConfig = ImageViewerActivity.getImageData(data);
                    if (imageConfig != null) {
                        List<ImageConfig.Image> images = imageConfig.getImages();
                        List<String> deletedImages = new ArrayList<>();
                        for (ImageConfig.Image deletedImage : images) {
                            if (deletedImage.getImageState() == ImageConfig.ImageState.DELETED) {
                                deletedImages.add(deletedImage.getUrl());
                            }
                        }
                        if (mEnrollFromIntermediary != null) {
                            mEnrollFromIntermediary.onImageDeleted(deletedImages);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies an item edit posted on the bus: clears the sticky copy of the event, then finds the
     * first item whose code equals the changed item's code, copies its value over and refreshes
     * only that adapter position. If no code matches, nothing changes.
     */
    @ReceiveEvents(name = "event_form_item_change")
    public void formItemChange(EnrollFormItem changeEnrollFormItem) {
        EventBus.clearStickyEvents("event_form_item_change");
        List<EnrollFormItem> enrollFormItems = mEnrollFromIntermediary.getItems();
        for (int i = 0; i < enrollFormItems.size(); i++) {
            EnrollFormItem enrollFormItem = enrollFormItems.get(i);
            if (enrollFormItem.getCode().equals(changeEnrollFormItem.getCode())) {
                enrollFormItem.setValue(changeEnrollFormItem.getValue());
                mRecyclerViewHeaderFooterAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // FormCacheHelper is cleared as the view is torn down, before the superclass teardown
        // runs.
        FormCacheHelper.clear();
        super.onDestroyView();
    }

    /**
     * Expects the launching intent to carry extras; "is_just_show" and "type" are cast to
     * primitives, so both must be present, while "key_user_enroll" may be missing and leaves
     * mUserEnroll null.
     */
    private void initData() {
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        mLearningUnitId = (String) bundle.get("unit_id");
        mUserEnroll = (UserEnroll) intent.getSerializableExtra("key_user_enroll");
        isJustShow = (boolean) bundle.get("is_just_show");
        type = (int) bundle.get("type");
    }

    private void initView() {
        Context context = getContext();
        mEhvHead = (EnrollHeaderView) findViewCall(R.id.e_enroll_head);
        mRvFormList = (RecyclerView) findViewCall(R.id.e_enroll_form_list);
        mEnroll = (Button) findViewCall(R.id.e_enroll_enroll);
        mRlContainer = (RelativeLayout) findViewCall(R.id.rl_container);

        // The retry listener is built before the first request, so an error view shown by
        // ErrorHandlerUtil can restart requestEnrollForms.
        mCommonState = StateViewManager.with(mRlContainer)
                .retry(new RetryListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onRetry() {
                        mCommonState.showLoading();
                        requestEnrollForms();
                    }
                }).build();
        // Loading stays visible until requestEnrollForms ends in refreshEnrollForm (content or
        // empty) or in the error handler.
        mCommonState.showLoading();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        //init adapter
        mEnrollFromIntermediary = new EnrollFromIntermediary(this);
        mEnrollFromIntermediary.setJustShow(isJustShow);
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mEnrollFromIntermediary);
        mRvFormList.setLayoutManager(linearLayoutManager);
        mRvFormList.setAdapter(mRecyclerViewHeaderFooterAdapter);
    }

    private void initListener() {
        //返回
        mEhvHead.setBackOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        //报名
        mEnroll.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Validation and the whole upload-and-post chain start here; see submitEnroll.
                submitEnroll();
            }
        });
    }

    private void setView() {
        // Read-only mode shows no submit button and uses the "info" title; edit mode shows the
        // button and the form title.
        if (isJustShow) {
            mEnroll.setVisibility(View.GONE);
            mEhvHead.setTitle(R.string.e_enroll_enroll_forms_info_title);
        } else {
            mEnroll.setVisibility(View.VISIBLE);
            mEhvHead.setTitle(R.string.e_enroll_enroll_forms_title);
        }

        // The form is requested only after the mode-specific views are set.
        requestEnrollForms();
    }

    /**
     * Merges the user's saved answers into the form items by code, then hands items and setting
     * files to the intermediary. Every item's value is replaced by the saved value for its code,
     * so an item with no saved answer ends up null. Picture items are rewritten only when
     * settingFiles is non-null, which happens only on the read-only detail path.
     */
    private void refreshEnrollForm(EnrollForm enrollForm, List<SettingFile> settingFiles) {
        if (enrollForm != null) {
            mRvFormList.setVisibility(View.VISIBLE);
            mCommonState.showContent();
            List<EnrollFormItem> enrollFormItems = enrollForm.getSettings();
            if (mUserEnroll != null) {
                UserEnrollForm userEnrollForm = mUserEnroll.getUserEnrollForm();
                if (userEnrollForm != null) {
                    Map<String, Object> map = userEnrollForm.getSettings();
                    if (map != null && enrollFormItems != null) {
                        for (EnrollFormItem enrollFormItem : enrollFormItems) {
                            Object value = map.get(enrollFormItem.getCode());
                            // Only "picture" items are rewritten; with settingFiles null, a
                            // picture item keeps the raw saved list.
                            if (settingFiles != null && enrollFormItem.getInputType().equals("picture")) {
                                // A missing saved value becomes an empty list, and resolved urls
                                // are appended to the item's current value list when it has one.
                                List<String> oldValues = (List<String>) (value == null ? new ArrayList<>() : (List<String>) value);
                                List<String> newValues = (List<String>) (enrollFormItem.getValue() == null ? new ArrayList<>() : enrollFormItem.getValue());
                                // stored values look like "prefix:id"; resolve each id to its file url
                                for (String oldValue : oldValues) {
                                    // Keeps the text after the first colon: "CS:abc" gives id
                                    // "abc"; a value with no colon has indexOf -1, so the whole
                                    // string is used.
                                    String id = oldValue.substring(oldValue.indexOf(":") + 1);
                                    String url = EnrollUtil.getUrl(id, settingFiles);
                                    // Ids that EnrollUtil.getUrl cannot match to a setting file
                                    // are dropped, so the shown list can be shorter than the saved
                                    // one.
                                    if (url != null) {
                                        newValues.add(url);
                                    }
                                }
                                value = newValues;
                            }
                            enrollFormItem.setValue(value);
                        }
                    }
                }
            }
            // Items and files are set before notifyDataSetChanged so the rebind sees both.
            mEnrollFromIntermediary.setItems(enrollFormItems);
            mEnrollFromIntermediary.setSettingFiles(settingFiles);
            mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
        } else {
            // A null form shows the empty state, and the list stays as it was.
            mCommonState.showEmpty();
        }
    }

    private void refreshEnrollForm(EnrollForm enrollForm) {
        refreshEnrollForm(enrollForm, null);
    }

    /**
     * Checks the items in order and stops at the first failure with a toast. A non-null e-mail
     * value must match EnrollMatcherUtil, and a required non-attachment item must not be null; an
     * empty string is non-null and passes. Picture values go into imageInfosMap as well as
     * settings so they can be uploaded later. The last item that needs a code supplies phoneCode.
     * Once the checks pass, the flow is code check, then create the enrollment if missing, then
     * upload and post.
     */
    private void submitEnroll() {
        final Map<String, List<String>> imageInfosMap = new HashMap<>();
        final UserEnrollFormParam userEnrollFormParam = new UserEnrollFormParam();
        final Map<String, Object> settings = new HashMap<>();
        List<EnrollFormItem> mEnrollFormItems = mEnrollFromIntermediary.getItems();
        boolean isCodeCheck = false;
        PhoneCode phoneCode = null;
        for (EnrollFormItem enrollFormItem : mEnrollFormItems) {
            Object value = enrollFormItem.getValue();
            if (value != null) {
                String code = enrollFormItem.getCode();
                String type = enrollFormItem.getInputType();
                // The e-mail value is cast to String; only non-null values reach this check.
                if (type.equals("e-mail")) {
                    if (!EnrollMatcherUtil.matcherEmail((String) value)) {
                        ToastUtil.showSignToast(R.string.e_enroll_email_matcher_error);
                        hideLoadingDialog();
                        return;
                    }
                } else if (type.equals("picture")) {
                    // The same list object goes into imageInfosMap here and into settings below;
                    // updateImage later puts the uploaded ids in place of the settings entry.
                    List<String> imageInfos = (List<String>) value;
                    imageInfosMap.put(code, imageInfos);
                }
                // For such an item the value is the phone number and getPhoneCode is the code the
                // user typed; both go into the PhoneCode checked before submitting.
                if (enrollFormItem.isNeedCode()) {
                    isCodeCheck = true;
                    phoneCode = new PhoneCode((String) value, enrollFormItem.getPhoneCode());
                }
                settings.put(code, value);
            } else {
                // A missing attachment item is never reported, even when it is required.
                if (!enrollFormItem.getInputType().equals("attachment")) {
                    if (enrollFormItem.isRequired()) {
                        String name = enrollFormItem.getName();
                        ToastUtil.showSignToast(getContext().getString(R.string.e_enroll_not_filled_tip,name));
                        hideLoadingDialog();
                        return;
                    }
                }
            }
        }
        userEnrollFormParam.setSettings(settings);
        // The dialog is shown only after validation passes; a hideLoadingDialog call inside the
        // loop only closes a dialog that was already open.
        showLoadingDialog();
        if (isCodeCheck) {
            checkCodeAndUpdateEnrollForms(phoneCode, imageInfosMap, settings, userEnrollFormParam);
        } else {
            if (mUserEnroll != null) {
                updateEnrollForms(imageInfosMap, settings, userEnrollFormParam);
            } else {
                // With no enrollment yet, ActionEnrollStore creates one; on success the
                // state-change event fires, the new enrollment is stored in mUserEnroll, and the
                // form update continues. On failure the error message is toasted and the dialog
                // closes.
                ActionEnrollStore.get(mLearningUnitId).network().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserEnroll>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(UserEnroll userEnroll) {
                        //notify enroll state change
                        TriggerEventUtil.triggerEnrollStateChange(getActivity());
                        mUserEnroll = userEnroll;
                        updateEnrollForms(imageInfosMap, settings, userEnrollFormParam);
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showSignToast(throwable.getMessage());
                        hideLoadingDialog();
                    }
                });
            }
        }
    }

    /**
     * Verifies the phone code before submitting. A null PhoneCode or an empty code fails at once
     * with the "phone code not filled" toast. An empty verifyCode response counts as success and
     * continues exactly like the non-code path of submitEnroll. Any non-empty response is read as
     * an error.
     */
    private void checkCodeAndUpdateEnrollForms(PhoneCode phoneCode, final Map<String, List<String>> imageInfosMap, final Map<String, Object> settings, final UserEnrollFormParam userEnrollFormParam) {
        if (phoneCode != null && !TextUtils.isEmpty(phoneCode.getCode())) {
            EnrollServiceManager.INSTANCE.getEnrollGateway().verifyCode(phoneCode).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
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
                    ToastUtil.showSignToast(e.getMessage());
                    hideLoadingDialog();
                }

                @Override
                public void onNext(String s) {
                    // A non-empty body is parsed as JSON and its "message" field is toasted; if
                    // parsing fails, only the stack trace is printed, and either way the dialog is
                    // hidden and submission stops.
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String message = jsonObject.optString("message");
                            ToastUtil.showSignToast(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        hideLoadingDialog();
                        return;
                    }
                    // Same continuation as in submitEnroll: reuse the known enrollment or create
                    // one first.
                    if (mUserEnroll != null) {
                        updateEnrollForms(imageInfosMap, settings, userEnrollFormParam);
                    } else {
                        ActionEnrollStore.get(mLearningUnitId).network().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserEnroll>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(UserEnroll userEnroll) {
                                //notify enroll state change
                                TriggerEventUtil.triggerEnrollStateChange(getActivity());
                                mUserEnroll = userEnroll;
                                updateEnrollForms(imageInfosMap, settings, userEnrollFormParam);
                            }
                        }, new Action1<Throwable>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Throwable throwable) {
                                ToastUtil.showSignToast(throwable.getMessage());
                                hideLoadingDialog();
                            }
                        });
                    }
                }
            });
        } else {
            ToastUtil.showSignToast(R.string.e_enroll_not_filled_phonecode);
            hideLoadingDialog();
        }
    }

    /**
     * With no picture answers it posts straight away. Otherwise it fetches an upload session (a
     * path plus a session UUID), uploads every picture list in turn, and posts only after
     * updateAllImgEnd. A failure to fetch the session toasts the error and hides the dialog.
     */
    private void updateEnrollForms(final Map<String, List<String>> imageInfosMap, final Map<String, Object> settings, final UserEnrollFormParam userEnrollFormParam) {
        if (!imageInfosMap.isEmpty()) {
            EnrollUploadSessionsStore.get().network().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<EnrollSessions>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(EnrollSessions enrollSessions) {
                            String path = enrollSessions.getPath();
                            UUID session = UUID.fromString(enrollSessions.getSession());
                            // One iterator is shared by the whole recursive chain; each finished
                            // entry advances it, so the entries are uploaded strictly one after
                            // another.
                            Iterator iter = imageInfosMap.entrySet().iterator();
                            updateImage(iter, path, session, settings, new UpdateAllImgListener() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void updateAllImgEnd() {
                                    requestUpdateEnrollForms(userEnrollFormParam);
                                }
                            });
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                            ToastUtil.showSignToast(throwable.getMessage());
                            hideLoadingDialog();
                        }
                    });
        } else {
            requestUpdateEnrollForms(userEnrollFormParam);
        }
    }

    /**
     * Walks the picture entries one by one: each entry's urls are uploaded, the resulting ids are
     * put under the same code in settings, and the method calls itself for the next entry. For
     * example, with items A holding two images and B holding one, A's list becomes
     * ["CS:id1","CS:id2"], then B's becomes ["CS:id3"], then updateAllImgEnd fires. If an upload
     * fails, no success callback comes, so the chain stops there and the form is not posted.
     */
    private void updateImage(final Iterator iter, final String path, final UUID session, final Map<String, Object> settings, final UpdateAllImgListener updateAllImgListener) {
        if (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            final String code = (String) entry.getKey();
            List<String> imageInfos = (List<String>) entry.getValue();
            updateImage(path, session, imageInfos, new UpdateImgListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void updateImgEnd(List<String> newValues) {
                    // The local paths for this code are replaced by the uploaded "CS:" ids before
                    // moving on to the next entry.
                    settings.put(code, newValues);
                    updateImage(iter, path, session, settings, updateAllImgListener);
                }
            });
        } else {
            if (updateAllImgListener != null) {
                updateAllImgListener.updateAllImgEnd();
            }
        }
    }

    private void updateImage(final String path, final UUID session, List<String> urls, final UpdateImgListener updateImgListener) {
        // Starts the per-list recursion with a fresh, empty list of collected ids.
        updateImage(path, session, new ArrayList<String>(urls), new ArrayList<String>(), updateImgListener);
    }

    /**
     * Uploads the urls one at a time, in list order, and collects one "CS:" + dentry id per upload
     * into newValues. Each success callback starts the next upload, so the result order matches
     * the input order. This consumes the list: urls.remove(0) empties it, so the caller passes a
     * copy and the item's value stays intact. When the list is empty,
     * updateImgEnd gets the collected values. An empty input list reports an empty list at once.
     */
    private void updateImage(final String path, final UUID session, final List<String> urls, final List<String> newValues, final UpdateImgListener updateImgListener) {
        if (!urls.isEmpty()) {
            String url = urls.remove(0);
            updateImage(path, session, url, new UpLoadImageSuccess() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onSuccess(String dentryId) {
                    // The "CS:" prefix is the part that refreshEnrollForm strips off, up to the
                    // first colon, when it resolves saved picture values.
                    newValues.add("CS:" + dentryId);
                    updateImage(path, session, urls, newValues, updateImgListener);
                }
            });
        } else {
            if (updateImgListener != null) {
                updateImgListener.updateImgEnd(newValues);
            }
        }
    }

    /**
     * Uploads one local file as a Dentry named after the url's last path segment (for
     * "/sdcard/a/b.jpg" that is "b.jpg"), with scope 1 and the session path. Success is reported
     * only from onNotifyPostExecute, with a result that parses into a Dentry. A null result, a
     * Boolean result, an unparsable result, onNotifyPostFail or a DaoException each toast and hide
     * the dialog without calling upLoadImageSuccess.
     */
    private void updateImage(String path, UUID session, String url, final UpLoadImageSuccess upLoadImageSuccess) {
        Uri uri = Uri.parse(url);
        String fileName = uri.getLastPathSegment();
        Dentry mDentry = new Dentry.DentryBuilder().setName(fileName).setScope(1).setPath(path).build();
        try {
            mDentry.upload(url, new ExtendUploadData(), getContext(), session, new IDataProcessListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onNotifyProgress(String s, String s1, boolean b, long l, long l1) {

                }

                @Override
                public void onNotifyPostFail(String s, String s1, boolean b, Exception e) {
                    ToastUtil.showSignToast(e.getMessage());
                    hideLoadingDialog();
                }

                @Override
                public void onNotifyBeginExecute(String s, String s1, boolean b) {

                }

                @Override
                public void onNotifyPostExecute(String s, String s1, boolean b, Object o) {
                    // Null and Boolean results both count as failure; any other object is parsed
                    // as a Dentry.
                    if (o != null) {
                        if (o instanceof Boolean) {
                            ToastUtil.showSignToast(R.string.e_enroll_update_image_fail);
                            hideLoadingDialog();
                        } else {
                            Dentry dentry = readResultDentry(o);
                            if (dentry != null) {
                                // The parsed Dentry's id becomes the string that the caller
                                // prefixes with "CS:".
                                String dentryId = dentry.getDentryId().toString();
                                if (upLoadImageSuccess != null) {
                                    upLoadImageSuccess.onSuccess(dentryId);
                                }
                            } else {
                                ToastUtil.showSignToast(R.string.e_enroll_update_image_fail);
                                hideLoadingDialog();
                            }
                        }
                    } else {
                        ToastUtil.showSignToast(R.string.e_enroll_update_image_fail);
                        hideLoadingDialog();
                    }
                }
            });
        } catch (DaoException e1) {
            ToastUtil.showSignToast(R.string.e_enroll_update_image_fail);
            hideLoadingDialog();
        }
    }

    /**
     * Parses the result's toString() text into a Dentry with the shared object mapper; returns
     * null for a null input, and also when the mapper throws IOException, after printing the stack
     * trace.
     */
    private Dentry readResultDentry(Object o) {
        Dentry dentry = null;
        if (o != null) {
            String result = o.toString();
            try {
                dentry = ObjectMapperUtils.getMapperInstance().readValue(result, Dentry.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return dentry;
    }

    /**
     * Posts the collected answers for mUserEnroll's id and unit id. On success it fires the
     * state-change event and fetches the latest enrollment, and the dialog stays open until that
     * fetch ends; on failure it hides the dialog and toasts the message.
     */
    private void requestUpdateEnrollForms(UserEnrollFormParam userEnrollFormParam) {
        UpdateEnrollFormsStore.get(mUserEnroll.getId(), userEnrollFormParam, mUserEnroll.getUnit_id()).network().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserEnrollForm>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(UserEnrollForm userEnrollForm) {
                //notify enroll state change
                TriggerEventUtil.triggerEnrollStateChange(getActivity());
                enrollLatestEnrollments();
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {
                hideLoadingDialog();
                ToastUtil.showSignToast(throwable.getMessage());
            }
        });
    }

    /**
     * Fetches the form definition. In read-only mode with an enrollment, rendering waits for the
     * submitted detail; otherwise the form is rendered at once. Errors go to ErrorHandlerUtil,
     * which updates mCommonState, whose retry calls this method again.
     */
    private void requestEnrollForms() {
        EnrollFormsStore.get(mLearningUnitId).network().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<EnrollForm>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(EnrollForm enrollForm) {
                if (isJustShow && mUserEnroll != null) {
                    requestEnrollFormsDetail(enrollForm);
                } else {
                    refreshEnrollForm(enrollForm);
                }
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {
                ErrorHandlerUtil.handlerErrorView(throwable, mCommonState);
            }
        });
    }

    /**
     * Fetches the submitted detail so that picture answers can be resolved through its setting
     * files. If that fetch fails, the form is still rendered, only without the files, so saved
     * picture values stay as raw ids.
     */
    private void requestEnrollFormsDetail(final EnrollForm enrollForm) {
        if (isJustShow && mUserEnroll != null) {
            EnrollFormsDetailStore.get(mUserEnroll.getId(), mUserEnroll.getUnit_id()).network().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserEnrollFormDetail>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(UserEnrollFormDetail userEnrollFormDetail) {
                    refreshEnrollForm(enrollForm, userEnrollFormDetail.getSettingFiles());
                }
            }, new Action1<Throwable>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Throwable throwable) {
                    refreshEnrollForm(enrollForm);
                }
            });
        }
    }

    /**
     * Last step of submitting: fetches the user's latest enrollment for the unit, opens the result
     * screen with it and the passed-through type, then finishes this activity. Errors hide the
     * dialog and toast the message.
     */
    private void enrollLatestEnrollments() {
        EnrollLatestEnrollmentsStore.get(mLearningUnitId).network().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserEnroll>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(UserEnroll userEnroll) {
                        // The fragment may have been detached while the request ran; in that case
                        // it returns before touching the dialog or starting an activity.
                        if (getActivity() == null) {
                            return;
                        }
                        hideLoadingDialog();
                        StartActivityUtil.gotoEnrollResult(getActivity(), userEnroll,type);
                        finishActivity();
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        hideLoadingDialog();
                        ToastUtil.showSignToast(throwable.getMessage());
                    }
                }
        );
    }

    private void finishActivity() {
        getActivity().finish();
    }

    /**
     * Shows at most one tracked dialog. The field is set inside build(), so it becomes non-null
     * only once the dialog has actually been built through
     * EnrollDialogUtil.safeShowDialogFragment.
     */
    private void showLoadingDialog() {
        if (mEnrollLoadingDialogFragment == null) {
            FragmentActivity activity = getActivity();
            EnrollDialogUtil.safeShowDialogFragment(activity.getSupportFragmentManager(), new EnrollDialogUtil.IDialogBuilder<EnrollLoadingDialogFragment>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public EnrollLoadingDialogFragment build() {
                    mEnrollLoadingDialogFragment = new EnrollLoadingDialogFragment();
                    return mEnrollLoadingDialogFragment;
                }
            }, EnrollLoadingDialogFragment.TAG);
        }
    }

    /**
     * Does nothing when no dialog is tracked, so the many failure paths can call it without first
     * checking whether one was shown.
     */
    private void hideLoadingDialog() {
        if (mEnrollLoadingDialogFragment != null) {
            mEnrollLoadingDialogFragment.dismiss();
            mEnrollLoadingDialogFragment = null;
        }
    }


    /**
     * Gets the dentry id of one finished file upload; it is called only when the result parsed
     * into a Dentry.
     */
    interface UpLoadImageSuccess {
        void onSuccess(String dentryId);
    }

    /**
     * Called once after every picture entry in imageInfosMap has been uploaded, and used to post
     * the form.
     */
    interface UpdateAllImgListener {
        void updateAllImgEnd();
    }

    /**
     * Gets the "CS:"-prefixed ids collected for one item's picture list, in the same order as its
     * urls.
     */
    interface UpdateImgListener {
        void updateImgEnd(List<String> newValues);
    }

    /**
     * Compresses the photos picked in the photo picker off the main thread and adds the results to
     * the form. call() reads the PhotoPickerResult stored under "SELECTED_PHOTOS_V2" and
     * compresses each path. It returns null when there is no intent or no result.
     */
    private class CompressUrlPhotoAsyncTask extends SafeAsyncTask<List<String>> {
        private Intent intent;

        public CompressUrlPhotoAsyncTask(Intent intent) {
            this.intent = intent;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public List<String> call() throws Exception {
            if (intent != null) {
                PhotoPickerResult result = intent.getParcelableExtra("SELECTED_PHOTOS_V2");
                if(result != null) {
                    List<String> srcUrlList = result.getPathList();
                    List<String> list = new ArrayList<>();
                    for (String srcUrl : srcUrlList) {
                        // Each image is compressed against MAXSIZE, 100 * 1024 = 102400; a path
                        // that yields an empty result is skipped, so the returned list can be
                        // shorter than the picked list.
                        String compressUrl = CompressImageUtil.CompressImage(getContext(), srcUrl, MAXSIZE);
                        if (!TextUtils.isEmpty(compressUrl)) {
                            list.add(compressUrl);
                        }
                    }
                    return list;
                }
            }
            return null;
        }

        @Override
        protected void onSuccess(List<String> compressUrlList) throws Exception {
            // The dialog is hidden before the null check, so a null result still closes it; only a
            // non-null list is passed to the intermediary.
            hideLoadingDialog();
            if (compressUrlList != null) {
                if (mEnrollFromIntermediary != null) {
                    mEnrollFromIntermediary.onImageAdd(compressUrlList);
                }
            }
        }
    }
}
