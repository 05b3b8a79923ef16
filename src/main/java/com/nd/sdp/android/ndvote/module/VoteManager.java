/*
 * Acts as a process-wide facade over the vote SDK's single-vote and list services. init() must run
 * before the other methods because it fills both service fields from VoteServiceFactory; it
 * returns this so callers can chain getInstance().init(). The asynchronous methods each wrap one
 * service call in a RequestCommand, post it, and map the outcome onto
 * IRequestCallback.onCompleted(success, data, daoException). The exception is passed only when the
 * failure was a DaoException, and null otherwise. Publishing and deleting also have blocking forms
 * that throw DaoException directly, and the blocking publish uploads image items before sending
 * the vote.
 */
package com.nd.sdp.android.ndvote.module;

import android.text.TextUtils;

import com.nd.sdp.android.ndvote.module.upload.VoteUpload;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfoList;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteResult;
import com.nd.sdp.android.ndvotesdk.service.IVoteListService;
import com.nd.sdp.android.ndvotesdk.service.IVoteService;
import com.nd.sdp.android.ndvotesdk.service.VoteServiceFactory;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票管理者
 */
public class VoteManager {
    private IVoteService mService;
    private IVoteListService mListService;
    public static final int ERROR_CODE_UPLOAD_FAIL = 51001;

    public VoteManager() {
    }

    /**
     * Holder idiom: the instance is created on the first getInstance() call, and class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        public static final VoteManager INSTANCE = new VoteManager();
    }

    public static VoteManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 初始化VoteManager
     */
    public VoteManager init() {
        // Calling init() again only re-reads the factory's services, so the repeated calls from
        // VoteExtPresenter are harmless.
        mService = VoteServiceFactory.getInstance().getVoteService();
        mListService = VoteServiceFactory.getInstance().getVoteListService();
        return this;
    }

    /**
     * 发表投票
     *
     * @param containerId 业务上下文id
     * @param vote 投票信息
     * @param callback 回调
     */
    public void publishVote(final String containerId, final VoteInfo vote, final IRequestCallback callback) {
        // A null vote or null callback posts nothing, so the callback never fires.
        if (vote != null && callback != null) {
            // Delegates to the blocking overload, so image upload and publish both run inside the
            // command's execution.
            RequestCommand<VoteInfo> command = new RequestCommand<VoteInfo>() {
                @Override
                public VoteInfo execute() throws Exception {
                    VoteInfo mVote = publishVote(containerId, vote);
                    return mVote;
                }
            };

            command.post(new CommandCallback<VoteInfo>() {
                @Override
                public void onSuccess(VoteInfo voteInfo) {
                    // A null vote from the blocking publish, for example when the upload returned
                    // too few ids, is reported as a failure with no exception.
                    if (voteInfo != null) {
                        callback.onCompleted(true, voteInfo, null);
                    } else {
                        callback.onCompleted(false, null, null);
                    }
                }

                @Override
                public void onFail(Exception e) {
                    // Only a DaoException is forwarded; any other exception becomes a failure with
                    // a null error.
                    if (e != null && e instanceof DaoException) {
                        callback.onCompleted(false, null, (DaoException) e);
                    } else {
                        callback.onCompleted(false, null, null);
                    }
                }
            });
        }
    }

    /**
     * Returns null without calling the vote service when the image upload yields nothing usable;
     * service errors propagate as DaoException.
     */
    VoteInfo publishVote(String containerId, VoteInfo mVoteInfo) throws DaoException {
        VoteInfo mVote = null;
        // For item type 1, each item's dentry id is collected in item order and uploaded, and the
        // upload returns the new ids as one comma-separated string.
        if (1 == mVoteInfo.getItemType()) {
            //上传图片
            List<VoteItem> items = mVoteInfo.getItems();
            ArrayList<String> mStrings = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                mStrings.add(items.get(i).getDentryId());
            }
            String dentryIds = VoteUpload.uploadImageList(containerId, mStrings, null, -1L, -1L);
            if (TextUtils.isEmpty(dentryIds)) {
                return mVote;
            }

            String[] dentrys = dentryIds.split(",");
            // Too few ids aborts the publish: three items and the result "x,y" give 2 < 3, so null
            // is returned.
            if (dentrys == null || dentrys.length <= 0 || dentrys.length < items.size()) {
                return mVote;
            }

            //需要修改添加上dentryiD（也就是服务端返回的iamgeID）
            for (int i = 0; i < items.size(); i++) {
                VoteItem item = items.get(i);
                if (i < dentrys.length) {
                    item.setDentryId(dentrys[i]);
                }
            }
        }
        // The items were changed in place, so the caller's VoteInfo keeps the uploaded ids even if
        // this call throws.
        mVote = mService.publishVote(containerId, mVoteInfo);
        return mVote;
    }

    /**
     * 删除投票
     *
     * @param containerId 业务上下文id
     * @param voteId 投票信息id
     */
    public void deleteVote(String containerId, String voteId) throws DaoException {
        // Blocking form used from VoteExtPresenter's io thread; a DaoException goes straight to
        // the caller.
        mService.deleteVote(containerId, voteId);
    }


    /**
     * 删除投票
     *
     * @param containerId 业务上下文id
     * @param voteId 投票信息id
     * @param callback 回调
     */
    public void deleteVote(final String containerId, final String voteId, final IRequestCallback<Boolean> callback) {
        // An empty id or null callback posts nothing and never calls back.
        if (TextUtils.isEmpty(voteId) || callback == null) {
            return;
        }

        RequestCommand command = new RequestCommand<Boolean>() {
            @Override
            public Boolean execute() throws Exception {
                mService.deleteVote(containerId, voteId);
                // The service call returns nothing, so null is returned and onSuccess reports true
                // regardless of its argument.
                return null;
            }
        };
        command.post(new CommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                callback.onCompleted(true, null, null);
            }

            @Override
            public void onFail(Exception e) {
                if (e instanceof DaoException) {
                    callback.onCompleted(false, null, (DaoException) e);
                } else {
                    callback.onCompleted(false, null, null);
                }
            }
        });

    }

    /**
     * 投票
     *
     * @param containerId 业务上下文id
     * @param voteId 投票信息id
     * @param items 投票选项
     * @param callback 回调
     */
    public void doVote(final String containerId, final String voteId, final List<Long> items, final IRequestCallback<VoteResult> callback) {
        // The item id list is passed to the service unchanged; only an empty vote id or null
        // callback is rejected.
        if (TextUtils.isEmpty(voteId) || callback == null) {
            return;
        }

        RequestCommand<VoteResult> command = new RequestCommand<VoteResult>() {
            @Override
            public VoteResult execute() throws Exception {
                return mService.doVote(containerId, voteId, items);
            }
        };
        command.post(new CommandCallback<VoteResult>() {
            @Override
            public void onSuccess(VoteResult voteResult) {
                // A null result is treated as a failed vote even though no exception was raised.
                if (voteResult == null) {
                    callback.onCompleted(false, null, null);
                } else {
                    callback.onCompleted(true, voteResult, null);
                }
            }

            @Override
            public void onFail(Exception e) {
                if (e instanceof DaoException) {
                    callback.onCompleted(false, null, (DaoException) e);
                } else {
                    callback.onCompleted(false, null, null);
                }
            }
        });
    }

    /**
     * 获取投票的详细信息
     *
     * @param containerId 业务上下文id
     * @param voteId 投票信息id
     * @param callback 回调
     */
    public void getVoteInfo(final String containerId, final String voteId, final IRequestCallback<VoteInfo> callback) {
        if (TextUtils.isEmpty(voteId) || callback == null) {
            return;
        }

        RequestCommand<VoteInfo> command = new RequestCommand<VoteInfo>() {
            @Override
            public VoteInfo execute() throws Exception {
                return mService.getVoteInfo(containerId, voteId);
            }
        };

        command.post(new CommandCallback<VoteInfo>() {
            @Override
            public void onSuccess(VoteInfo voteInfo) {
                // Unlike publish and doVote, a null VoteInfo here is still reported as success.
                callback.onCompleted(true, voteInfo, null);
            }

            @Override
            public void onFail(Exception e) {
                if (e instanceof DaoException) {
                    callback.onCompleted(false, null, (DaoException) e);
                } else {
                    callback.onCompleted(false, null, null);
                }
            }
        });
    }
    /**
     * 获取投票列表
     *
     * @param containerId 业务上下文id
     * @param scopeType 作用域
     * @param scopeId 作用域id
     * @param bizType 筛选条件
     * @param status 投票状态
     * @param offset 偏移量
     * @param limit 一次要求的条数
     * @param callback 回调
     */
    public void getVoteList(String containerId, int scopeType, String scopeId, String bizType, int status, int offset, int limit, IRequestCallback<List<VoteInfo>> callback) {
        // Only the callback is checked; ids, paging and status values go to the service as given.
        if (callback == null) {
            return;
        }

        // Copies the non-final parameters into finals so the anonymous command can capture them.
        final String bizContextId = containerId;
        final int mScopeType = scopeType;
        final String mScopeId = scopeId;
        final String mBizType = bizType;
        final int mStatus = status;
        final int mOffset = offset;
        final int mLimit = limit;

        RequestCommand<VoteInfoList> command = new RequestCommand<VoteInfoList>() {
            @Override
            public VoteInfoList execute() throws Exception {
                return mListService.getVoteList(bizContextId, mScopeType, mScopeId, mBizType, mStatus, mOffset, mLimit);
            }
        };
        command.post(new CommandCallback<VoteInfoList>() {
            @Override
            public void onSuccess(VoteInfoList voteInfos) {
                // An empty server reply is still success, with null data rather than an empty
                // list.
                if (voteInfos != null) {
                    callback.onCompleted(true, voteInfos.getItems(), null);
                } else {
                    callback.onCompleted(true, null, null);
                }
            }

            @Override
            public void onFail(Exception e) {
                if (e instanceof DaoException) {
                    callback.onCompleted(false, null, (DaoException) e);
                } else {
                    callback.onCompleted(false, null, null);
                }
            }
        });
    }

    /**
     * 按分类获取投票列表
     *
     * @param containerId 业务上下文id
     * @param offset 偏移量
     * @param limit 一次要求的条数
     * @param category 分类
     * @param status 投票状态
     * @param callback 回调
     */
    public void getVoteList(final String containerId, final int offset, final int limit, final String category, final int status, final IRequestCallback<List<VoteInfo>> callback) {
        // Same callback mapping as the scoped overload, but the service filters by category and
        // status instead of scope and biz type.
        if (callback == null) {
            return;
        }

        RequestCommand<VoteInfoList> command = new RequestCommand<VoteInfoList>() {
            @Override
            public VoteInfoList execute() throws Exception {
                return mListService.getVoteList(containerId, offset, limit, category, status);
            }
        };
        command.post(new CommandCallback<VoteInfoList>() {
            @Override
            public void onSuccess(VoteInfoList voteInfos) {
                // A null VoteInfoList is reported as success with null data.
                if (voteInfos != null) {
                    callback.onCompleted(true, voteInfos.getItems(), null);
                } else {
                    callback.onCompleted(true, null, null);
                }
            }

            @Override
            public void onFail(Exception e) {
                if (e instanceof DaoException) {
                    callback.onCompleted(false, null, (DaoException) e);
                } else {
                    callback.onCompleted(false, null, null);
                }
            }
        });
    }
}
