/*
 * Wraps one note record for data binding in note lists, turning raw fields into display values
 * such as capped counts, formatted times and fallback names. getData lazily creates an empty
 * NoteVo, so most getters never see a null record. The praise and excerpt methods change the
 * stored counts together with their flags, then refresh all bindings through BR._all. mContextId
 * and mBizUrl are kept beside the record and passed to CommonUtil when the note detail is opened.
 */
package com.nd.ele.android.note.model;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.BR;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.accountclient.UCManager;

public class NoteItemViewModel extends BaseObservable {

    private NoteVo mData;
    private Context mContext;
    private String mContextId;
    private String mBizUrl;

    private boolean isFromAllNote;

    public NoteItemViewModel() {
        mData = new NoteVo();
    }

    /**
     * 不关心这个vm的目的地，只是提供一些基础的方法来使用
     *
     * @param ctx  ctx
     * @param data data
     */
    public NoteItemViewModel(Context ctx, NoteVo data) {
        mContext = ctx;
        mData = data;
    }

    /**
     * 将Note的数据合并到当前数据中
     *
     * @param note note
     */
    public void mergeData(Note note) {
        // A null note changes nothing; otherwise the listed fields overwrite the record, while
        // fields not copied here, such as the praised and excerpted flags, keep their values, and
        // no binding refresh is fired.
        if (note != null) {
            if (mData == null) {
                mData = new NoteVo();
            }
            mData.setId(note.getId());
            mData.setUserId(note.getUserId());
            mData.setTargetId(note.getTargetId());
            mData.setTargetName(note.getTargetName());
            mData.setCreateTime(note.getCreateTime());
            mData.setReportCount(note.getReportCount());
            mData.setOpen(note.getOpen());
            mData.setContent(note.getContent());
            mData.setUpdateTime(note.getUpdateTime());
            mData.setProjectId(note.getProjectId());
            mData.setExcerptNoteId(note.getExcerptNoteId());
            mData.setPraiseCount(note.getPraiseCount());

            // The context id lives on the view model rather than on NoteVo and is later handed to
            // the note detail page.
            mContextId = note.getContextId();
        }
    }

    public void setContext(Context ctx) {
        mContext = ctx;
    }

    public Context getContext() {
        return mContext;
    }

    public void setData(NoteVo data) {
        mData = data;
    }

    public NoteVo getData() {
        // Lazy creation lets bindable getters run before any data is set, returning the empty
        // record's defaults.
        if (mData == null) {
            mData = new NoteVo();
        }
        return mData;
    }

    public void setBizUrl(String bizUrl) {
        mBizUrl = bizUrl;
    }

    public void jumpToNoteDetail() {
        CommonUtil.jumpToNoteDetail(mContext, getData(), mBizUrl, mContextId, null, null, false);
    }

    ///////////////////////////////////////////////Bindable// start

    @Bindable
    public boolean isOpen() {
        return getData().getOpen();
    }

    @Bindable
    public String getContent() {
        return getData().getContent();
    }

    public void setContent(String content) {
        getData().setContent(content);
    }

    @Bindable
    public String getNoteId() {
        return getData().getId();
    }

    @Bindable
    public String getUpdateTime() {
        return CommonUtil.parseDate2(getData().getUpdateTime());
    }

    @Bindable
    public String getCreateTime() {
        return CommonUtil.parseDate2(getData().getCreateTime());
    }

    @Bindable
    public boolean getFormalStatus() {
        // True once the record has a non-empty id.
        return !TextUtils.isEmpty(getData().getId());
    }

    @Bindable
    public boolean isIExcerpted() {
        return getData().getiExcerpted();
    }

    public void setIPraisedAndUpdateNum(boolean value) {
        // The guard stops repeated calls with the same value from counting twice: with
        // praised=false and count 5, passing true gives count 6 and praised=true, and passing true
        // again changes nothing.
        if (getData().getiPraised() != value) {
            getData().setPraiseCount(getData().getPraiseCount() + (value ? 1 : -1));
            getData().setiPraised(value);
            notifyPropertyChanged();
        }
    }

    public void setIExceptedNum(boolean value) {
        // Uses the same guard as the praise setter, so the excerpt count moves by one only when
        // the flag actually changes.
        if (getData().getiExcerpted() != value) {
            // The excerpt count goes up when value is true and down when it is false.
            getData().setExcerptedCount(getData().getExcerptedCount() + (value ? 1 : -1));
            getData().setiExcerpted(value);
            notifyPropertyChanged();
        }
    }

    public void switchIPraisedAndUpdateNum() {
        // The count is adjusted from the old flag before the flag flips: praised=true with count 3
        // becomes count 2 with praised=false.
        getData().setPraiseCount(getData().getPraiseCount() + (getData().getiPraised() ? -1 : 1));
        getData().setiPraised(!getData().getiPraised());
        notifyPropertyChanged();
    }

    public void switchIExceptedAndUpdateUI() {
        // Unlike setIExceptedNum, this raises the excerpt count below on every call, even if the
        // note was already excerpted, and it also marks the note praised through
        // setIPraisedAndUpdateNum, which adds a praise only if none was recorded yet.
        if (!getData().getiExcerpted()) {
            getData().setiExcerpted(true);
        }

        getData().setExcerptedCount(getData().getExcerptedCount() + 1);
        setIPraisedAndUpdateNum(true);
        notifyPropertyChanged();
    }

    @Bindable
    public boolean isIPraised() {
        return getData().getiPraised();
    }

    @Bindable
    public String getPraiseText() {
        int praiseCount = getData().getPraiseCount();
        String praiseText = null;
        // Counts above 99 show as "99+", counts from 1 to 99 show the number, and zero or negative
        // counts show the localized praise label, or null when no context is set.
        if (praiseCount > 0) {
            if (praiseCount > 99) {
                praiseText = "99+";
            } else {
                praiseText = String.valueOf(getData().getPraiseCount());
            }
        } else {
            if (null != mContext) {
                praiseText = mContext.getResources().getString(R.string.ele_note_all_notes_praise);
            }
        }

        return praiseText;
    }

    @Bindable
    public boolean isMyNote() {
        // Guests never own a note; a user id of 0 is treated as the current user's own note, and
        // any other id is compared as a string with the logged-in user's id.
        if (UCManager.getInstance().isGuest()) {
            return false;
        } else {
            return (getData().getUserId() == 0) || String.valueOf(getData().getUserId()).equals(UCManagerUtil.getUserId());
        }
    }

    @Bindable
    public boolean isMyNoteAndReportedMoreThanFour() {
        return isMyNote() && getData().getReportCount() >= 4;
    }

    @Bindable
    public boolean isMyNoteAndFromExcerpted() {
        return isMyNote() && !TextUtils.isEmpty(getData().getExcerptNoteId());
    }

    @Bindable
    public boolean isFromExcepted() {
        return !TextUtils.isEmpty(getData().getExcerptFromUserId());
    }

    @Bindable
    public boolean isAddNote() {
        // Reads mData directly instead of through getData, so a missing record, a zero user id or
        // an empty id all make this an add-note item.
        return (mData == null) ||
                (mData.getUserId() == 0) ||
                TextUtils.isEmpty(mData.getId());
    }

    ///////////////////////////////////////////////Bindable// end

    public void notifyPropertyChanged() {
        notifyPropertyChanged(BR._all);
    }

    public String getContextId() {
        return mContextId;
    }

    public void setContextId(String contextId) {
        mContextId = contextId;
    }


    @Bindable
    public String getExcerptedCount() {

        String excerptedNum = null;
        int excerptedCount = getData().getExcerptedCount();
        // Capped like the praise text, except that zero shows "0" instead of a label;
        // getIsCanExcerpt compares against that "0".
        if (excerptedCount > 99) {
            excerptedNum = "99+";
        } else {
            excerptedNum = String.valueOf(excerptedCount);
        }

        return excerptedNum;
    }

    @Bindable
    public boolean isExceerptedCountEquals0() {
        return !(mData.getExcerptedCount() != 0) ;
    }


    //////////////////数据
    @Bindable
    public boolean isFromAllNote() {
        return isFromAllNote;
    }

    public void setFromAllNote(boolean fromAllNote) {
        isFromAllNote = fromAllNote;
    }

    @Bindable
    public String getDisplayName() {
        // A missing record or missing user info yields an empty string instead of failing.
        return getData() == null ? "" : (getData().getUserInfoVo() == null ? "" : getData().getUserInfoVo().getDisplayName());
    }

    @Bindable
    public String getAvatarUrl() {
        return getData() == null ? "" : (getData().getUserInfoVo() == null ? "" : (TextUtils.isEmpty(getData().getUserInfoVo().getIcon()) ? "" : getData().getUserInfoVo().getIcon()));
    }

    @Bindable
    public String getUserId() {
        return getData() == null ? "" : (getData().getUserInfoVo() == null ? "" : String.valueOf(getData().getUserInfoVo().getUserId()));
    }

    @Bindable
    public String getExcerptFromUserName() {
        return getData() == null ? "" : (getData().getExcerptFromUserInfo() == null ? "" : (TextUtils.isEmpty(getData().getExcerptFromUserInfo().getDisplayName()) ? "" : getData().getExcerptFromUserInfo().getDisplayName()));
    }

    @Bindable
    private boolean getIsOpen() {
        return getData() == null ? false : getData().getOpen();
    }

    @Bindable
    public boolean getIsCanExcerpt() {
        // Other users' notes can always be excerpted; one's own note can be excerpted only when
        // its count text is not "0", and "99+" also passes.
        return !isMyNote() || !"0".equalsIgnoreCase(getExcerptedCount());
    }
}
