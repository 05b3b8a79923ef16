/*
 * Backs the create and edit screen for an activity or its draft (a Note, which the code handles as
 * a kind of ActivityEntity). Each form value sits in a LiveData field. loadActivity and loadNote
 * fetch a record on an io thread and copy it into those fields through fillToUI. doSubmitOrEdit
 * and doSaveOrEditNote first upload a local poster file if one exists, then copy the fields back
 * into an entity with fill and send it through submitToServer. Whether a save creates or edits
 * depends on whether mActivityEntity or mNote is set, and both are replaced by the server's reply
 * after each successful save. Results reach the view through the Response LiveData fields.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.PublishHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.model.ActScopes;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.entity.ActSign;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.Apply;
import com.nd.sdp.social3.conference.entity.ApplyField;
import com.nd.sdp.social3.conference.entity.ApplyTemplate;
import com.nd.sdp.social3.conference.entity.Configure;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.sdp.social3.conference.repository.activity.IActivityBiz;
import com.nd.sdp.social3.conference.repository.config.IConfigureBiz;
import com.nd.sdp.social3.conference.utils.ComponentConfigUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 用于活动新建/编辑界面的数据管理和处理
 *
 */
public class ActPublishViewModel extends BasicViewModel {

    private static final String TAG = "ActPublishViewModel";

    /**
     * submitToServer calls the edit endpoint only for MODE_EDIT; any other value, including
     * MODE_NEW, leads to the save endpoint.
     */
    private static final int MODE_NEW = 1;
    private static final int MODE_EDIT = 2;

    /**
     * 详情
     */
    public ActivityEntity mActivityEntity;
    /**
     * 草稿
     */
    public Note mNote;
    /**
     * 活动名称
     */
    public MutableLiveData<CharSequence> mNameLiveData = new MutableLiveData<>();
    /**
     * 活动海报
     */
    public MutableLiveData<String> mPictureLiveData = new MutableLiveData<>();
    /**
     * 报名开始时间
     */
    public MutableLiveData<Date> mBeginTimeApplyLiveData = new MutableLiveData<>();
    /**
     * 报名结束时间
     */
    public MutableLiveData<Date> mEndTimeApplyLiveData = new MutableLiveData<>();
    /**
     * 活动开始时间
     */
    public MutableLiveData<Date> mBeginTimeLiveData = new MutableLiveData<>();
    /**
     * 活动结束时间
     */
    public MutableLiveData<Date> mEndTimeLiveData = new MutableLiveData<>();
    /**
     * 线上/线下
     */
    public MutableLiveData<Integer> mModeLiveData = new MutableLiveData<>();
    /**
     * 地址
     */
    public MutableLiveData<Location> mLocationLiveData = new MutableLiveData<>();
    /**
     * 报名人数
     */
    public MutableLiveData<Integer> mApplyNumberLiveData = new MutableLiveData<>();
    /**
     * 活动类型
     */
    public MutableLiveData<ActType> mTypeLiveData = new MutableLiveData<>();
    /**
     * 关联机构或群组
     */
    public MutableLiveData<ActScopes> mScopesLiveData = new MutableLiveData<>();
    /**
     * 显示字符串
     */
    public MutableLiveData<String> mScopeDisplayLiveData = new MutableLiveData<>();
    /**
     * 活动详情
     */
    public MutableLiveData<CharSequence> mDetailsLiveData = new MutableLiveData<>();
    /**
     * 报名是否需要审批
     */
    public MutableLiveData<Boolean> mApplyApproveLiveData = new MutableLiveData<>();
    /**
     * 来源标识
     */
    public MutableLiveData<Integer> mCreateSourceFlagLD = new MutableLiveData<>();

    /**
     * 报名模板
     */
    public List<ApplyField> mApplyFieldList = new ArrayList<>();

    /**
     * 地区编码
     */
    public int mNationId;
    /**
     * 报名节点限制
     */
    public List<String> mNodeList = new ArrayList<>();

    /**
     * 签到设置
     */
    public MutableLiveData<ActSign> mSignLiveData = new MutableLiveData<>();
    /**
     * 活动配置
     */
    public MutableLiveData<Configure> mConfigureLiveData = new MutableLiveData<>();

    /**
     * 保存或更新活动的结果
     */
    public MutableLiveData<Response> mSaveOrUpdateResponse = new MutableLiveData<>();
    /**
     * 从服务器获取活动详情
     */
    public MutableLiveData<Response> mLoadActivityEditLiveData = new MutableLiveData<>();
    /**
     * 保存或更新草稿的结果
     */
    public MutableLiveData<Response> mSaveOrUpdateNoteResponse = new MutableLiveData<>();
    /**
     * 从服务器获取草稿详情
     */
    public MutableLiveData<Response> mLoadNoteLiveData = new MutableLiveData<>();

    /**
     * Both repositories are fetched once in the constructor and return their results
     * synchronously, so every call to them here sits inside an Observable subscribed on
     * Schedulers.io().
     */
    private IActivityBiz mActivityRepository;
    private IConfigureBiz mConfigureRepository;

    public ActPublishViewModel(@NonNull Application application) {
        super(application);
        mConfigureRepository = RepositoryManager.getRepository().getConfigureBizRepository();
        mActivityRepository = RepositoryManager.getRepository().getActivityBizRepository();
        // Starts at 0 so that fill has a source flag before any record is loaded; fill also falls
        // back to 0 if this is later set to null.
        mCreateSourceFlagLD.setValue(0);
    }

    /**
     * Edit mode follows mActivityEntity, which loadActivity sets and which each successful
     * activity save replaces. After the first successful create, a second submit therefore edits
     * instead of creating again. Draft mode is decided separately in saveOrEditNote from mNote.
     */
    public boolean isModeEdit() {
        return mActivityEntity != null;
    }

    /**
     * 获取活动配置信息
     *
     * @param bizContextId 业务id
     */
    @SuppressLint("CheckResult")
    public void loadConfig(String bizContextId) {
        // Runs on the io thread, so the result is published with postValue. The emitter never
        // emits, which is why the success consumer is empty; on failure the error is only logged
        // and mConfigureLiveData keeps its old value.
        Observable
                .create((ObservableOnSubscribe<Configure>) emitter -> {
                    Configure configure = mConfigureRepository.getConfigure(bizContextId,
                            true, "0", "0");
                    mConfigureLiveData.postValue(configure);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                }, throwable -> Log.e(TAG, "Get activity entity fail.", throwable));

    }

    /**
     * 加载活动数据
     *
     * @param id 活动ID
     */
    @SuppressLint("CheckResult")
    public void loadActivity(String bizContextId, String id) {
        Observable
                .create((ObservableOnSubscribe<ActivityEntity>) emitter -> {
                    // A null detail reaches emitter.onNext(null), which RxJava 2 turns into a
                    // NullPointerException on the error path, so mLoadActivityEditLiveData
                    // receives an error response.
                    ActivityEntity entity = mActivityRepository.getActivityDetail(bizContextId, id);
                    // Runs on the io thread before the entity is handed to the main thread, which
                    // is why initActScopeDisplay and getGroupName use postValue and not setValue.
                    initActScopeDisplay(bizContextId, entity);
                    emitter.onNext(entity);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    ActivityEntity activityEntity = o;
                    mActivityEntity = activityEntity;
                    fillToUI(mActivityEntity);
                    // setValue notifies active observers at once, so they run after
                    // mActivityEntity is assigned and after the fields above are filled.
                    mLoadActivityEditLiveData.setValue(new Response());
                }, throwable -> {
                    Log.e(TAG, "Get activity detail fail.", throwable);
                    mLoadActivityEditLiveData.setValue(instance(throwable));
                });

    }

    /**
     * 加载草稿
     *
     * @param id 草稿ID
     */
    @SuppressLint("CheckResult")
    public void loadNote(String bizContextId, String id) {
        Observable
                .create((ObservableOnSubscribe<Note>) emitter -> {
                    Note note = mActivityRepository.getNote(bizContextId, id);
                    // Same flow as loadActivity. Note is passed where an ActivityEntity is
                    // expected, so scope handling for drafts and activities is shared.
                    initActScopeDisplay(bizContextId, note);
                    emitter.onNext(note);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    Note note = o;
                    mNote = note;
                    fillNoteToUI(mNote);
                    // Same order as in loadActivity: observers are notified after mNote and the
                    // fields are set.
                    mLoadNoteLiveData.setValue(new Response());
                }, throwable -> {
                    Log.e(TAG, "Get activity note fail.", throwable);
                    mLoadNoteLiveData.setValue(instance(throwable));
                });
    }

    /**
     * 初始化活动关联的 显示字符串
     *
     * @param entity 活动详情
     */
    private void initActScopeDisplay(String bizContextId, ActivityEntity entity) {
        // A null entity leaves both scope LiveData fields untouched. Otherwise the display string
        // is chosen by scope type: empty for "0", fixed strings for "public" and "org", and a
        // group-name lookup for "group" and for "auto_group" with a non-"0" id.
        if (entity != null) {
            String scopeType = entity.getScopeType();
            // The ActScopes value is posted for every non-null entity, even when the scope type
            // matches no branch below; in that case the display string keeps its previous value.
            mScopesLiveData.postValue(new ActScopes(scopeType, entity.getScopeId()));
            if ("0".equals(scopeType)) {                         // 无关联
                mScopeDisplayLiveData.postValue("");
            } else if ("public".equals(scopeType)) {                   // 公开
                mScopeDisplayLiveData.postValue(getResources()
                        .getString(R.string.act_publish_relate_public));
            } else if ("org".equals(scopeType)) {                // 机构
                mScopeDisplayLiveData.postValue(getResources()
                        .getString(R.string.act_publish_relate_org));
            } else if ("auto_group".equals(scopeType)) {         // 自动群
                // For "auto_group", a scope id of "0" shows a fixed label and needs no group
                // lookup.
                if ("0".equals(entity.getScopeId())) {
                    mScopeDisplayLiveData.postValue(getResources()
                            .getString(R.string.act_publish_group_auto));
                } else {
                    getGroupName(bizContextId, entity);
                }
            } else if ("group".equals(scopeType)) {              // 手动群
                getGroupName(bizContextId, entity);
            }
        }
    }

    /**
     * Looks up one group's name through a synchronous app event, keyed by the scope id and
     * business context. It must run off the main thread; both callers reach it from inside an
     * io-scheduled Observable.
     */
    @WorkerThread
    private void getGroupName(String bizContextId, ActivityEntity entity) {
        String groupId = entity.getScopeId();
        // Starts empty, so a missing result, an empty array, no "gInfos" key or an empty list all
        // post "" and clear any earlier display text.
        String groupName = "";
        MapScriptable param = new MapScriptable<>();
        ArrayList<String> groupIdList = new ArrayList<>(1);
        groupIdList.add(groupId);
        param.put("gids", groupIdList);
        param.put("bizContextId", bizContextId);
        MapScriptable[] result = AppFactory.instance().getIApfEvent()
                .triggerEventSync(getContext(), "im_event_query_groups_info", param);
        if (result != null && result.length > 0 && result[0].containsKey("gInfos")) {
            ArrayList<Map<String, String>> list = (ArrayList<Map<String, String>>) result[0].get("gInfos");
            if (!list.isEmpty()) {
                // Only the first returned group is used. If its map has no "gName" key, null is
                // posted.
                groupName = list.get(0).get("gName");
            }
        }
        mScopeDisplayLiveData.postValue(groupName);
    }

    /**
     * 实现提交发布或编辑活动
     *
     */
    public void doSubmitOrEdit(String bizContextId, boolean needNotifyActChange) {
        // The poster is uploaded first so that fill sends the uploaded id and not a local file
        // path. submitOrEdit runs only when the upload succeeds or when no upload is needed.
        doUploadPoster(bizContextId, () -> submitOrEdit(bizContextId, needNotifyActChange));
    }

    /**
     * In edit mode the loaded mActivityEntity itself is filled and sent. Fields that fill skips
     * when the form value is null, such as the begin and end times, keep the values the server
     * sent earlier.
     */
    private void submitOrEdit(String bizContextId, boolean needNotifyActChange) {
        // 根据是否已有活动确定模式
        ActivityEntity activityEntity = mActivityEntity;
        int mode;
        if (!isModeEdit()) {
            mode = MODE_NEW;
            activityEntity = new ActivityEntity();
        } else {
            mode = MODE_EDIT;
        }
        activityEntity = fill(activityEntity);
        submitToServer(bizContextId, activityEntity, mode, needNotifyActChange);
    }

    /**
     * 保存草稿或编辑草稿
     *
     */
    public void doSaveOrEditNote(String bizContextId) {
        doUploadPoster(bizContextId, () -> saveOrEditNote(bizContextId));
    }

    /**
     * Same pattern as submitOrEdit, keyed on mNote. The notify flag is passed as false because
     * only the activity edit path uses it.
     */
    private void saveOrEditNote(String bizContextId) {
        // 根据是否已有草稿确定模式
        Note note = mNote;
        int mode;
        if (note == null) {
            mode = MODE_NEW;
            note = new Note();
        } else {
            mode = MODE_EDIT;
        }
        note = fillNote(note);
        submitToServer(bizContextId, note, mode, false);
    }

    /**
     * 将关联的数据设置到实体中
     *
     * @param entity 活动实体
     */
    private void setScopes(ActivityEntity entity) {
        // If no scope was ever set, the entity keeps whatever scope it already had: the server's
        // values in edit mode, the defaults of a new entity otherwise.
        ActScopes actScopes = mScopesLiveData.getValue();
        if (actScopes != null) {
            entity.setScopeType(actScopes.getScopeType());
            entity.setScopeId(actScopes.getScopeId());
        }
    }

    /**
     * 提交到服务器保存
     *
     * @param activityEntity 基本数据
     */
    @SuppressLint("CheckResult")
    private void submitToServer(String bizContextId, ActivityEntity activityEntity, int mode, boolean needNotifyActChange) {
        // The branch is chosen by runtime type, since Note is an ActivityEntity. Drafts go to the
        // note endpoints; everything else goes to the activity endpoints.
        if (activityEntity instanceof Note) {
            Observable
                    .create((ObservableOnSubscribe<Note>) emitter -> {
                        // This forces the source flag to 0 for drafts, overriding the value fill
                        // copied from mCreateSourceFlagLD.
                        activityEntity.setSourceFlag(0);
                        Note remoteNote;
                        if (mode == MODE_EDIT) {
                            remoteNote = mActivityRepository.editNote(bizContextId, activityEntity.getId(), (Note) activityEntity);
                        } else {
                            remoteNote = mActivityRepository.saveNote(bizContextId, (Note) activityEntity);
                        }
                        // Stores the server's copy on the io thread so the next draft save edits
                        // it. fill also reads this field's id as the draft id.
                        mNote = remoteNote;
                        emitter.onNext(remoteNote);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        // The draft response carries no payload, while the activity response below
                        // carries the saved entity.
                        mSaveOrUpdateNoteResponse.setValue(new Response());
                    }, throwable -> {
                        Log.e(TAG, "Save or update note fail.", throwable);
                        mSaveOrUpdateNoteResponse.setValue(instance(throwable));
                    });
        } else {
            Observable
                    .create((ObservableOnSubscribe<ActivityEntity>) emitter -> {
                        ActivityEntity remoteActivity;
                        if (mode == MODE_EDIT) {
                            remoteActivity = mActivityRepository.editActivity(bizContextId, activityEntity.getId(), activityEntity);
                            // 需要提醒名单变更时，调用提醒接口，
                            if (needNotifyActChange) {
                                // Runs only after a successful edit and only when asked. If it
                                // throws, the chain fails before mActivityEntity is updated, and
                                // mSaveOrUpdateResponse gets an error even though the edit itself
                                // succeeded.
                                RepositoryManager.getRepository().getActRemindBizRepository().
                                        notifyActivityChange(bizContextId, remoteActivity.getId());
                            }
                        } else {
                            remoteActivity = mActivityRepository.saveActivity(bizContextId, activityEntity);
                        }
                        // After a create, this makes isModeEdit true, so later submits go to
                        // editActivity with the server-assigned id.
                        mActivityEntity = remoteActivity;
                        emitter.onNext(remoteActivity);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        ActivityEntity activityDetail = o;
                        mSaveOrUpdateResponse.setValue(new Response(activityDetail));
                    }, throwable -> {
                        Log.e(TAG, "Save or update activity fail.", throwable);
                        mSaveOrUpdateResponse.setValue(instance(throwable));
                    });
        }
    }

    private void doUploadPoster(String bizContextId, UploadPosterCallback uploadPosterCallback) {
        // If the value is empty or names no existing file (for example, a dentry id stored by an
        // earlier upload), the upload is skipped and the callback runs at once.
        String path = mPictureLiveData.getValue();
        File image = null;
        if (!StringUtil.isEmpty(path)) {
            image = new File(path);
        }
        if (image == null || !image.exists()) {
            uploadPosterCallback.success();
        } else {
            ImageUtil.getUploadCSTaskId(bizContextId, path, new IUploadProcessListener() {
                @Override
                public void onNotifyProgress(String taskId, long uploadedBytes, long totalBytes, float progress) {

                }

                @Override
                public void onNotifySuccess(String taskId, Dentry dentry) {
                    // The local path is replaced by the uploaded dentry id. fill then sends the id
                    // as the poster, and a retry does not upload the file again.
                    mPictureLiveData.setValue(dentry.getDentryId().toString());
                    uploadPosterCallback.success();
                }

                @Override
                public void onNotifyFail(String taskId, Exception e) {
                    Log.e(TAG, "Upload poster fail.", e);
                    String msg = getResources().getString(R.string.act_common_error_upload_file);
                    // The failure is always posted to mSaveOrUpdateResponse with code -1, even
                    // when a draft save started the upload. The callback is not invoked, so no
                    // save request is sent.
                    mSaveOrUpdateResponse.setValue(new Response(-1, msg, e));
                }
            });

        }
    }

    /**
     * 校验基础数据
     *
     * @return 错误提示
     */
    public String validateBasicInfo(ActCenterConfig config) {
        // Returns the message for the first failing check, or null when all pass. The checks run
        // in this order: poster, name, both application times, both activity times, mode, location
        // when the mode is 0, scope when the config matches isWJTPattern, then details. Both a
        // missing mode and a missing location return the address message.
        String msg = null;
        if (StringUtil.isEmpty(mPictureLiveData.getValue())) {
            msg = getResources().getString(R.string.act_publish_param_empty_poster);
        } else {
            CharSequence name = mNameLiveData.getValue();
            if (StringUtil.isCharEmpty(name)) {
                msg = getResources().getString(R.string.act_publish_param_empty_name);
            } else if (mBeginTimeApplyLiveData.getValue() == null || mEndTimeApplyLiveData.getValue() == null) {
                msg = getResources().getString(R.string.act_publish_param_empty_apply_time);
            } else if (mBeginTimeLiveData.getValue() == null || mEndTimeLiveData.getValue() == null) {
                msg = getResources().getString(R.string.act_publish_param_empty_activity_time);
            } else if (mModeLiveData.getValue() == null) {
                msg = getResources().getString(R.string.act_publish_param_empty_address);
            } else if (mModeLiveData.getValue() == 0 && mLocationLiveData.getValue() == null) {
                msg = getResources().getString(R.string.act_publish_param_empty_address);
            } else if (CommonHelper.isWJTPattern(config) && mScopesLiveData.getValue() == null) {
                msg = getResources().getString(R.string.act_publish_param_empty_relate);
            } else {
                CharSequence details = mDetailsLiveData.getValue();
                if (StringUtil.isCharEmpty(details)) {
                    msg = getResources().getString(R.string.act_publish_param_empty_detail);
                }
            }
        }
        return msg;
    }

    /**
     * An empty path is ignored, so the current poster is kept rather than cleared.
     */
    public void setPicture(String path) {
        if (!StringUtil.isEmpty(path)) {
            mPictureLiveData.setValue(path);
        }
    }

    public void setActType(String typeId, String typeName) {
        // An empty id or "-1" gets the default type label. The id itself is stored unchanged, and
        // fill treats "-1" as "no type".
        if (StringUtil.isEmpty(typeId) || "-1".equals(typeId)) {
            typeName = getResources().getString(R.string.act_publish_type_default);
        }
        mTypeLiveData.setValue(new ActType(typeId, typeName));
    }

    public void setLocation(double lat, double lon, String address) {
        // An empty address clears the location. With mode 0, validateBasicInfo then reports the
        // address as missing.
        if (StringUtil.isEmpty(address)) {
            mLocationLiveData.setValue(null);
        } else {
            mLocationLiveData.setValue(new Location(lat, lon, address));
        }
    }

    /**
     * Builds a fresh Note from the current form without changing mNote. fill still has side
     * effects: it may clear mSignLiveData and may set mNationId.
     */
    public Note getNote() {
        Note note = new Note();
        note = (Note) fill(note);
        return note;
    }

    /**
     * 设置签到
     *
     */
    public void setSign(boolean isSign, Map<String, Object> signMap) {
        if (!isSign) {
            // 关闭签到, 则删除
            mSignLiveData.setValue(null);
        } else {
            ActSign sign = mSignLiveData.getValue();
            // On the first enable, a new sign is created with mode 1 and scope type 101, and
            // observers are notified before the fields below are filled in. Later changes to this
            // same object raise no further notification.
            if (sign == null) {
                sign = new ActSign();
                sign.setMode(1);
                sign.setScopeType(101);
                mSignLiveData.setValue(sign);
            }
            sign.setEnableSignIn(isSign);

            // With a null map, only the enable flag changes. Missing or unparseable keys become 0
            // for the times and range, and null for the strings.
            if (signMap != null) {
                long beginTime = getLong(signMap, "begin_time");
                long endTime = getLong(signMap, "end_time");
                String lat = getString(signMap, "lat");
                String lng = getString(signMap, "lng");
                String address = getString(signMap, "address");
                int range = getInteger(signMap, "range");
                String lastAddress = getString(signMap, "address_last");

                sign.setBeginTime(beginTime);
                sign.setEndTime(endTime);
                sign.setLat(lat);
                sign.setLng(lng);
                sign.setAddress(address);
                sign.setAddressLast(lastAddress);
                // A range of 0 or less, including an unparseable value, keeps the sign's previous
                // scope.
                if (range > 0) {
                    sign.setScope(range);
                }
            }
        }
    }

    /**
     * 获取草稿详情，并设置到页面
     *
     * @param note 草稿详情
     */
    private void fillNoteToUI(Note note) {
        // Drafts use the same field mapping as activities, because Note is an ActivityEntity.
        fillToUI(note);
    }

    /**
     * 获取活动详情，并设置到对应的UI
     *
     * @param entity 活动详情
     */
    private void fillToUI(ActivityEntity entity) {
        // Called on the main thread from the subscribe callback, hence setValue. Poster, name,
        // times, location and apply limits only overwrite the form when present. Source flag,
        // details, mode and the approval flag are always set, possibly to null.
        if (entity != null) {
            if (!StringUtil.isEmpty(entity.getPoster())) {
                mPictureLiveData.setValue(entity.getPoster());
            }
            if (entity.getName() != null) {
                mNameLiveData.setValue(entity.getName());
            }
            mCreateSourceFlagLD.setValue(entity.getSourceFlag());

            mDetailsLiveData.setValue(entity.getDetails());
            if (entity.getBeginTime() > 0) {
                mBeginTimeLiveData.setValue(new Date(entity.getBeginTime()));
            }
            if (entity.getEndTime() > 0) {
                mEndTimeLiveData.setValue(new Date(entity.getEndTime()));
            }
            mModeLiveData.setValue(entity.getMode());
            if (!StringUtil.isEmpty(entity.getAddress())) {
                double lat = PublishHelper.convertToDouble(entity.getLat());
                double lon = PublishHelper.convertToDouble(entity.getLng());
                mLocationLiveData.setValue(new Location(lat, lon, entity.getAddress()));
            }
            // setActType replaces an empty or "-1" type with the default label, so a record
            // without a type shows that label.
            setActType(entity.getType(), entity.getTypeName());
            Apply apply = entity.getApply();
            if (apply != null) {
                // A null or non-positive limit leaves the number field as it was, so "no limit"
                // shows as empty.
                if (apply.getApplyLimit() != null && apply.getApplyLimit() > 0) {
                    mApplyNumberLiveData.setValue(apply.getApplyLimit());
                }
                if (apply.getBeginTime() > 0) {
                    mBeginTimeApplyLiveData.setValue(new Date(apply.getBeginTime()));
                }
                if (apply.getEndTime() > 0) {
                    mEndTimeApplyLiveData.setValue(new Date(apply.getEndTime()));
                }
                mApplyApproveLiveData.setValue(apply.isApprove());

                if (apply.getNodeLimit() != null) {
                    // This adds to whatever the list already holds rather than replacing it, and
                    // fill later sends the whole list as the node limit.
                    mNodeList.addAll(apply.getNodeLimit());
                }
            }

            if (entity.getApplyTemplate() != null && entity.getApplyTemplate().getFields() != null) {
                // This replaces the list reference. Without a template or fields, the current list
                // stays as it is.
                mApplyFieldList = entity.getApplyTemplate().getFields();
            }

            // A null code leaves mNationId unchanged; if it is still 0, fill supplies the default.
            if (entity.getNationCode() != null) {
                mNationId = entity.getNationCode();
            }

            if (entity.getActSign() != null) {
                mSignLiveData.setValue(entity.getActSign());
            }

        }
    }


    /**
     * 将数据填充到草稿数据中
     *
     * @param note 草稿实体
     * @return 草稿实体
     */
    private Note fillNote(Note note) {
        return (Note) fill(note);
    }

    /**
     * 将数据填充到活动实体中
     *
     * @param entity {@link ActivityEntity}
     * @return 填充完成后的实体
     */
    public ActivityEntity fill(ActivityEntity entity) {
        // A null entity is returned as is. Otherwise the same instance is filled and returned.
        if (entity != null) {
            // Every submit, draft or activity, records the current draft's id on the entity once a
            // draft has been loaded or saved.
            if (mNote != null) {
                entity.setDraftId(mNote.getId());
            }
            // The poster is always written, even when null, unlike the times below.
            entity.setPoster(mPictureLiveData.getValue());
            entity.setName(mNameLiveData.getValue() == null ? null :
                    mNameLiveData.getValue().toString());
            // A null time leaves the entity's value untouched, so an edited record keeps its
            // server time.
            if (mBeginTimeLiveData.getValue() != null) {
                entity.setBeginTime(mBeginTimeLiveData.getValue().getTime());
            }
            if (mEndTimeLiveData.getValue() != null) {
                entity.setEndTime(mEndTimeLiveData.getValue().getTime());
            }

            Integer mode = mModeLiveData.getValue();
            if (mode != null) {
                entity.setMode(mModeLiveData.getValue());
                // 还需要设置其他信息
                if (mode == 0) {
                    Location location = mLocationLiveData.getValue();
                    if (location != null) {
                        entity.setAddress(location.getAddress());
                        entity.setLat("" + location.getLatitude());
                        entity.setLng("" + location.getLongitude());
                    }
                    if (mSignLiveData.getValue() != null && !mSignLiveData.getValue().isEnableSignIn()) {
                        // 签到未开启时清除
                        mSignLiveData.setValue(null);
                    }
                } else {
                    // 线上时，关闭签到
                    mSignLiveData.setValue(null);
                }
                // This is reached only when a mode is set. With a null mode, the entity keeps its
                // previous sign.
                entity.setActSign(mSignLiveData.getValue());
            }
            // 0 means unset. The value falls back to the "areaCode" component property, or 100000
            // if that property is absent, and is stored so later fills reuse it.
            if (mNationId == 0) {
                mNationId = ComponentConfigUtils.getPropertyInt("areaCode", 100000);
            }
            entity.setNationCode(mNationId);

            // For "-1" the name is not written, so an edited entity keeps its old type name. With
            // no type chosen at all, "-1" is sent.
            if (mTypeLiveData.getValue() != null) {
                String id = mTypeLiveData.getValue().getId();
                entity.setType(id);
                if (!"-1".equals(id)) {
                    entity.setTypeName(mTypeLiveData.getValue().getName());
                }
            } else {
                entity.setType("-1");
            }
            entity.setSourceFlag(mCreateSourceFlagLD.getValue() == null ? 0 : mCreateSourceFlagLD.getValue());
            String detail = mDetailsLiveData.getValue() == null ? null :
                    mDetailsLiveData.getValue().toString();
            entity.setDetails(detail);
            // In edit mode the existing Apply is reused, so application fields left null in the
            // form keep their server values.
            Apply apply = entity.getApply();
            if (apply == null) {
                apply = new Apply();
                entity.setApply(apply);
            }
            if (mBeginTimeApplyLiveData.getValue() != null) {
                apply.setBeginTime(mBeginTimeApplyLiveData.getValue().getTime());
            }
            if (mEndTimeApplyLiveData.getValue() != null) {
                apply.setEndTime(mEndTimeApplyLiveData.getValue().getTime());
            }
            if (mApplyNumberLiveData.getValue() != null) {
                apply.setApplyLimit(mApplyNumberLiveData.getValue());
            }

            if (mApplyApproveLiveData.getValue() != null) {
                apply.setApprove(mApplyApproveLiveData.getValue());
            }

            // The node limit is always replaced with mNodeList, so an empty list is sent as an
            // empty limit.
            apply.setNodeLimit(mNodeList);
            entity.setApply(apply);

            ApplyTemplate applyTemplate = entity.getApplyTemplate();
            // An empty field list does not clear an existing template; a new template is created
            // only when fields exist.
            if (mApplyFieldList != null && mApplyFieldList.size() > 0) {
                if (applyTemplate == null) {
                    applyTemplate = new ApplyTemplate();
                    entity.setApplyTemplate(applyTemplate);
                }
                applyTemplate.setFields(mApplyFieldList);
            }
            entity.setApplyTemplate(applyTemplate);
            // Scope is applied last, and only if one was set.
            setScopes(entity);
        }

        return entity;
    }

    /**
     * Only success is signalled. doUploadPoster reports upload failures itself on
     * mSaveOrUpdateResponse.
     */
    interface UploadPosterCallback {
        /**
         * 成功
         */
        void success();
    }

    /**
     * 活动地址
     */
    public static class Location {
        /**
         * Immutable after construction. The constructor is package-private, so setLocation and
         * fillToUI in this class build the instances.
         */
        private double latitude;
        private double longitude;
        private String address;

        Location(double latitude, double longitude, String address) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * Returns 0 for a null map, a missing key or an unparseable value. The value is parsed from
     * String.valueOf, so "5" and Integer 5 both give 5, while Double 5.0 becomes "5.0", fails to
     * parse and gives 0.
     */
    private static int getInteger(Map<String, Object> map, String key) {
        int value = 0;
        if (map != null) {
            Object o = map.get(key);
            if (o != null) {
                try {
                    value = Integer.parseInt(String.valueOf(o));
                } catch (Exception e) {
                    // Maybe NumberFormatException
                }
            }
        }
        return value;
    }

    /**
     * Same rules as getInteger. A Long or an integer string parses; a value such as "1.5E3" or a
     * Double fails and gives 0, which setSign then stores as the time.
     */
    private static long getLong(Map<String, Object> map, String key) {
        long value = 0;
        if (map != null) {
            Object o = map.get(key);
            if (o != null) {
                try {
                    value = Long.parseLong(String.valueOf(o));
                } catch (Exception e) {
                    // Maybe NumberFormatException
                }
            }
        }
        return value;
    }

    /**
     * Same rules as getInteger, using Double.parseDouble. "30.5" and an Integer 30 both parse; a
     * missing key or a non-numeric string gives 0.0.
     */
    private static double getDouble(Map<String, Object> map, String key) {
        double value = 0;
        if (map != null) {
            Object o = map.get(key);
            if (o != null) {
                try {
                    value = Double.parseDouble(String.valueOf(o));
                } catch (Exception e) {
                    // Maybe NumberFormatException
                }
            }
        }
        return value;
    }

    /**
     * Returns null for a null map or a missing key. Any other value becomes its string form, for
     * example Double 30.5 becomes "30.5".
     */
    private static String getString(Map<String, Object> map, String key) {
        String value = null;
        if (map != null) {
            Object o = map.get(key);
            if (o != null) {
                try {
                    value = String.valueOf(o);
                } catch (Exception e) {
                }
            }
        }
        return value;
    }

    /**
     * Boolean.parseBoolean throws nothing and returns true only for "true", ignoring case. Any
     * other value, including "1" or "yes", gives false.
     */
    private static boolean getBoolean(Map<String, Object> map, String key) {
        boolean value = false;
        if (map != null) {
            Object o = map.get(key);
            if (o != null) {
                try {
                    value = Boolean.parseBoolean(String.valueOf(o));
                } catch (Exception e) {
                }
            }
        }
        return value;
    }
}
