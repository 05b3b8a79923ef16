/*
 * Binds one note list row to a NoteItemViewModel: it finds the row's views once, then writes text,
 * drawables, visibility, padding and click handlers from the model's values. Setters and the
 * model's property-change notifications OR bits into the shared mDirtyFlags mask under the object
 * lock and request a rebind. executeBindings later takes that mask and clears it, and re-reads
 * only the model values whose gate masks intersect it. Clicks go through four numbered listener
 * wrappers into _internalCallbackOnClick, which reads the current model, handler and praise views
 * at click time rather than at bind time.
 */
package com.nd.ele.android.note.databinding;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.util.ImageBindingUtils;
import com.nd.ele.android.note.util.LinkUtil;

/**
 * Implementing the click Listener lets each wrapper created in the constructor forward its click
 * here with its own source id, so one switch handles all four clickable views.
 */
public class IncludeEleNoteListItemNoteBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because the row's layout embeds no included layouts that need binding objects of
     * their own.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry ids but no bound expressions, each paired with its slot in the array that
     * mapBindings returns.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The three dividers take the last slots, 13 to 15; the bound views take slots 0 to 12,
        // which matches the size of 16 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider_horizontal, 13);
        sViewsWithIds.put(R.id.divider_vertical, 14);
        sViewsWithIds.put(R.id.divider_bottom, 15);
    }
    // views
    @NonNull
    public final android.view.View dividerBottom;
    @NonNull
    public final android.view.View dividerHorizontal;
    @NonNull
    public final android.view.View dividerVertical;
    @NonNull
    public final android.widget.ImageView ivNoteListUserAvatar;
    @NonNull
    public final android.widget.LinearLayout llItem;
    /**
     * Private because only the binding changes it; its visibility tracks the model's open state.
     */
    @NonNull
    private final android.widget.ImageView ivOpen;
    @NonNull
    private final android.widget.LinearLayout llFromExcerpted;
    @NonNull
    private final android.widget.TextView tvExcerptFromUserName;
    @NonNull
    public final android.widget.RelativeLayout rlBizView;
    @NonNull
    public final android.widget.TextView tvConcerpt;
    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.TextView tvFromConcerpt;
    @NonNull
    public final android.widget.TextView tvPraise;
    @NonNull
    public final android.widget.TextView tvPraiseMyNote;
    @NonNull
    public final android.widget.TextView tvUpdateTime;
    @NonNull
    public final android.widget.TextView tvUserName;
    // variables
    @Nullable
    private NoteItemViewModel mNoteItem;
    /**
     * Passed as given to the praise handler when tvPraise is clicked; it can be any TextView, not
     * necessarily tvPraise itself.
     */
    @Nullable
    private android.widget.TextView mViewPraise;
    /**
     * Passed to the praise handler when tvPraiseMyNote is clicked; like mViewPraise, it is read at
     * click time.
     */
    @Nullable
    private android.widget.TextView mViewPraiseMyNote;
    /**
     * Receives the praise and excerpt clicks; while it is null those clicks do nothing.
     */
    @Nullable
    private com.nd.ele.android.note.base.NotePresenter mActionHandler;
    @Nullable
    private TextUtils mUtil;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback173;
    @Nullable
    private final View.OnClickListener mCallback171;
    @Nullable
    private final View.OnClickListener mCallback172;
    @Nullable
    private final View.OnClickListener mCallback170;
    // dirty flag
    private long mDirtyFlags = -1L;

    public IncludeEleNoteListItemNoteBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observable local fields, namely the note item at local field id 0.
        super(bindingComponent, root, 1);
        // Walks the inflated tree once and returns the views in a 16-slot array, so later binds
        // never search the hierarchy.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
            this.dividerBottom = (android.view.View) bindings[15];
            this.dividerHorizontal = (android.view.View) bindings[13];
            this.dividerVertical = (android.view.View) bindings[14];
            this.ivNoteListUserAvatar = (android.widget.ImageView) bindings[1];
            // Clearing each tag removes the marker the layout used to locate the view, leaving the
            // tag free for other uses.
            this.ivNoteListUserAvatar.setTag(null);
            this.llItem = (android.widget.LinearLayout) bindings[0];
            this.llItem.setTag(null);
            this.ivOpen = (android.widget.ImageView) bindings[5];
            this.ivOpen.setTag(null);
            this.llFromExcerpted = (android.widget.LinearLayout) bindings[7];
            this.llFromExcerpted.setTag(null);
            this.tvExcerptFromUserName = (android.widget.TextView) bindings[8];
            this.tvExcerptFromUserName.setTag(null);
            this.rlBizView = (android.widget.RelativeLayout) bindings[3];
            this.rlBizView.setTag(null);
            this.tvConcerpt = (android.widget.TextView) bindings[11];
            this.tvConcerpt.setTag(null);
            this.tvContent = (android.widget.TextView) bindings[6];
            this.tvContent.setTag(null);
            this.tvFromConcerpt = (android.widget.TextView) bindings[10];
            this.tvFromConcerpt.setTag(null);
            this.tvPraise = (android.widget.TextView) bindings[12];
            this.tvPraise.setTag(null);
            this.tvPraiseMyNote = (android.widget.TextView) bindings[9];
            this.tvPraiseMyNote.setTag(null);
            this.tvUpdateTime = (android.widget.TextView) bindings[4];
            this.tvUpdateTime.setTag(null);
            this.tvUserName = (android.widget.TextView) bindings[2];
            this.tvUserName.setTag(null);
        // Stores this binding on the root view so that the root view can later be mapped back to
        // this binding.
        setRootTag(root);
        // listeners
        mCallback173 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback171 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback172 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback170 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Forces the first pass to write every view and attach the click listeners, since the
        // full-rebind bit opens every gate in executeBindings.
        invalidateAll();
        if (false) {
            System.out.println(com.nd.sdp.imapp.fix.Hack.class);
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100000L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (30 == variableId) {
            setNoteItem((NoteItemViewModel) variable);
        }
        else if (39 == variableId) {
            setViewPraise((android.widget.TextView) variable);
        }
        else if (1 == variableId) {
            setActionHandler((com.nd.ele.android.note.base.NotePresenter) variable);
        }
        else if (40 == variableId) {
            setViewPraiseMyNote((android.widget.TextView) variable);
        }
        else if (38 == variableId) {
            setUtil((TextUtils) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Besides the dirty bit, switches the property listener from the old item to the new one, so
     * only the current item can mark this row dirty.
     */
    public void setNoteItem(@Nullable NoteItemViewModel NoteItem) {
        updateRegistration(0, NoteItem);
        this.mNoteItem = NoteItem;
        synchronized(this) {
            // Bit 0x1 is in every gate mask, so replacing the item re-reads every model value on
            // the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Nullable
    public NoteItemViewModel getNoteItem() {
        return mNoteItem;
    }

    /**
     * Bit 0x2 opens no gate in executeBindings, so no view is rewritten; the new view only matters
     * when tvPraise is next clicked.
     */
    public void setViewPraise(@Nullable android.widget.TextView ViewPraise) {
        this.mViewPraise = ViewPraise;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Nullable
    public android.widget.TextView getViewPraise() {
        return mViewPraise;
    }

    /**
     * Bit 0x4, like 0x2, opens no gate; the handler is looked up fresh on each click.
     */
    public void setActionHandler(@Nullable com.nd.ele.android.note.base.NotePresenter ActionHandler) {
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.nd.ele.android.note.base.NotePresenter getActionHandler() {
        return mActionHandler;
    }

    /**
     * Bit 0x8 opens no gate; this view is used only when tvPraiseMyNote is clicked.
     */
    public void setViewPraiseMyNote(@Nullable android.widget.TextView ViewPraiseMyNote) {
        this.mViewPraiseMyNote = ViewPraiseMyNote;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Nullable
    public android.widget.TextView getViewPraiseMyNote() {
        return mViewPraiseMyNote;
    }

    public void setUtil(@Nullable TextUtils Util) {
        this.mUtil = Util;
    }
    @Nullable
    public TextUtils getUtil() {
        return mUtil;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNoteItem((NoteItemViewModel) object, fieldId);
        }
        return false;
    }
    // maps a changed property of the note item to its dirty bit
    private boolean onChangeNoteItem(NoteItemViewModel NoteItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them under the lock; any setter that runs during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int concerptTextColor = 0;
        float bizViewPaddingLeft = 0;
        // Reads the field once so the whole pass uses one item even if setNoteItem runs meanwhile.
        NoteItemViewModel noteItem = mNoteItem;
        int myNoteVisibility = 0;
        boolean notMyNote = false;
        Drawable praiseMyNoteDrawable = null;
        java.lang.String createTime = null;
        boolean isFromExcepted = false;
        Drawable praiseDrawable = null;
        boolean isMyNote = false;
        java.lang.String content = null;
        SpannableString contentLink = null;
        java.lang.String displayName = null;
        int fromExceptedVisibility = 0;
        boolean isFromAllNote = false;
        int openVisibility = 0;
        boolean isMyNoteAndFromExcerpted = false;
        int myNoteAndFromExcerptedVisibility = 0;
        java.lang.String concerptText = null;
        Context context = null;
        boolean isOpen = false;
        java.lang.String excerptedCount = null;
        java.lang.String excerptFromUserName = null;
        java.lang.String avatarUrl = null;
        boolean isIPraised = false;
        boolean isIExcerpted = false;
        float bizViewPaddingTop = 0;
        boolean canExcerpt = false;
        boolean isExceerptedCountEquals0 = false;
        java.lang.String praiseText = null;
        int fromAllNoteVisibility = 0;
        Drawable concerptDrawable = null;
        Drawable excerptDrawable = null;
        java.lang.String fromConcerptText = null;

        // Mask 0x1fffe1 covers bit 0x1 and bits 0x20 through 0x100000 but not 0x2, 0x4 or 0x8, so
        // a change to only the praise views or the handler skips every model read.
        if ((dirtyFlags & 0x1fffe1L) != 0) {
                    // Example: when only field 11 changed, dirtyFlags is 0x80, and 0x80 & 0x100081
                    // is nonzero, so the creation time is read. Every other block here misses, so
                    // only tvUpdateTime is rewritten.
                    if ((dirtyFlags & 0x100081L) != 0) {
                        // With a null item each value keeps its default: for instance
                        // isFromAllNote stays false, so the avatar and user name are hidden and
                        // the my-note padding is used.
                        if (noteItem != null) {
                            // read noteItem.createTime
                            createTime = noteItem.getCreateTime();
                        }
                    }
                    if ((dirtyFlags & 0x100401L) != 0) {
                        if (noteItem != null) {
                            // read noteItem.isFromExcepted
                            isFromExcepted = noteItem.isFromExcepted();
                        }
                        if ((dirtyFlags & 0x100401L) != 0) {
                            if(isFromExcepted) {
                                    dirtyFlags |= 0x100000000L;
                            }
                            else {
                                    dirtyFlags |= 0x80000000L;
                            }
                        }
                        // read noteItem.isFromExcepted ? View.VISIBLE : View.GONE
                        fromExceptedVisibility = ((isFromExcepted) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }
                    if ((dirtyFlags & 0x104001L) != 0) {
                        if (noteItem != null) {
                            // read noteItem.isMyNote
                            isMyNote = noteItem.isMyNote();
                        }
                        if ((dirtyFlags & 0x104001L) != 0) {
                            if(isMyNote) {
                                    dirtyFlags |= 0x4000000L;
                            }
                            else {
                                    dirtyFlags |= 0x2000000L;
                            }
                        }
                        // read noteItem.isMyNote ? View.VISIBLE : View.GONE
                        myNoteVisibility = ((isMyNote) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read !noteItem.isMyNote
                        notMyNote = !isMyNote;
                    }
                    if ((dirtyFlags & 0x100201L) != 0) {
                        if (noteItem != null) {
                            // read noteItem.content
                            content = noteItem.getContent();
                            // read noteItem.context
                            context = noteItem.getContext();
                        }
                        // read LinkUtil.getUrlLink(noteItem.context, noteItem.content)
                        contentLink = LinkUtil.getUrlLink(context, content);
                    }
                    if ((dirtyFlags & 0x100041L) != 0) {
                        if (noteItem != null) {
                            // read noteItem.displayName
                            displayName = noteItem.getDisplayName();
                        }
                    }
                    if ((dirtyFlags & 0x100021L) != 0) {
                        if (noteItem != null) {
                            // read noteItem.isFromAllNote
                            isFromAllNote = noteItem.isFromAllNote();
                        }
                        if ((dirtyFlags & 0x100021L) != 0) {
                            if(isFromAllNote) {
                                    // The branch bits are ORed only into the local copy, never
                                    // into mDirtyFlags, so they last only for this pass.
                                    dirtyFlags = dirtyFlags | 0x1000000L | 0x10000000000L | 0x40000000000L;
                            }
                            else {
                                    dirtyFlags = dirtyFlags | 0x800000L | 0x8000000000L | 0x20000000000L;
                            }
                        }
                        // read noteItem.isFromAllNote ? all note padding left : my note padding left
                        bizViewPaddingLeft = ((isFromAllNote) ? (rlBizView.getResources().getDimension(R.dimen.ele_note_biz_view_all_note_padding_left)) : (rlBizView.getResources().getDimension(R.dimen.ele_note_biz_view_my_note_padding_left)));
                        // read noteItem.isFromAllNote ? all note padding top : my note padding top
                        bizViewPaddingTop = ((isFromAllNote) ? (rlBizView.getResources().getDimension(R.dimen.ele_note_biz_view_all_note_padding_top)) : (rlBizView.getResources().getDimension(R.dimen.ele_note_biz_view_my_note_padding_top)));
                        // read noteItem.isFromAllNote ? View.VISIBLE : View.GONE
                        fromAllNoteVisibility = ((isFromAllNote) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }
                    if ((dirtyFlags & 0x120001L) != 0) {
                        if (noteItem != null) {
                            // read noteItem.isMyNoteAndFromExcerpted()
                            isMyNoteAndFromExcerpted = noteItem.isMyNoteAndFromExcerpted();
                        }
                        if ((dirtyFlags & 0x120001L) != 0) {
                            if(isMyNoteAndFromExcerpted) {
                                    dirtyFlags |= 0x1000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x800000000L;
                            }
                        }
                        // read noteItem.isMyNoteAndFromExcerpted() ? View.VISIBLE : View.GONE
                        myNoteAndFromExcerptedVisibility = ((isMyNoteAndFromExcerpted) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }
                    if ((dirtyFlags & 0x100101L) != 0) {
                        if (noteItem != null) {
                            // read noteItem.isOpen
                            isOpen = noteItem.isOpen();
                        }
                        if ((dirtyFlags & 0x100101L) != 0) {
                            if(isOpen) {
                                    dirtyFlags |= 0x400000000L;
                            }
                            else {
                                    dirtyFlags |= 0x200000000L;
                            }
                        }
                        // read noteItem.isOpen ? View.GONE : View.VISIBLE
                        openVisibility = ((isOpen) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    }
                    if ((dirtyFlags & 0x100801L) != 0) {
                        if (noteItem != null) {
                            // read noteItem.excerptFromUserName
                            excerptFromUserName = noteItem.getExcerptFromUserName();
                        }
                    }
                    if ((dirtyFlags & 0x100001L) != 0) {
                        if (noteItem != null) {
                            // read noteItem.avatarUrl
                            avatarUrl = noteItem.getAvatarUrl();
                        }
                    }
                    if ((dirtyFlags & 0x101001L) != 0) {
                        if (noteItem != null) {
                            // read noteItem.isIPraised
                            isIPraised = noteItem.isIPraised();
                        }
                        if ((dirtyFlags & 0x101001L) != 0) {
                            if(isIPraised) {
                                    dirtyFlags = dirtyFlags | 0x10000000L | 0x40000000L;
                            }
                            else {
                                    dirtyFlags = dirtyFlags | 0x8000000L | 0x20000000L;
                            }
                        }
                        // read noteItem.isIPraised ? praise pressed : praise normal
                        praiseMyNoteDrawable = ((isIPraised) ? (getDrawableFromResource(tvPraiseMyNote, R.drawable.ele_note_icon_praise_pressed)) : (getDrawableFromResource(tvPraiseMyNote, R.drawable.ele_note_icon_praise_normal)));
                        praiseDrawable = ((isIPraised) ? (getDrawableFromResource(tvPraise, R.drawable.ele_note_icon_praise_pressed)) : (getDrawableFromResource(tvPraise, R.drawable.ele_note_icon_praise_normal)));
                    }
                    // The outer gate is the wider one, so canExcerpt is read whenever either the
                    // color or the drawable needs it.
                    if ((dirtyFlags & 0x1c0001L) != 0) {
                        if (noteItem != null) {
                            // read noteItem.isCanExcerpt
                            canExcerpt = noteItem.getIsCanExcerpt();
                        }
                        // With only bit 0x80000 dirty this test fails, concerptTextColor stays 0,
                        // and the color write below is skipped under the same mask, so the 0 never
                        // reaches the view.
                        if ((dirtyFlags & 0x140001L) != 0) {
                            if(canExcerpt) {
                                    dirtyFlags |= 0x400000L;
                            }
                            else {
                                    dirtyFlags |= 0x200000L;
                            }
                        }
                        if ((dirtyFlags & 0x1c0001L) != 0) {
                            if(canExcerpt) {
                                    // Bit 0x100000000000 set here is the only thing that opens the
                                    // isIExcerpted read below, which ties that read to canExcerpt
                                    // being true.
                                    dirtyFlags |= 0x100000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x80000000000L;
                            }
                        }
                        if ((dirtyFlags & 0x140001L) != 0) {
                            // read noteItem.isCanExcerpt ? color4 : color8
                            concerptTextColor = ((canExcerpt) ? (getColorFromResource(tvConcerpt, R.color.color4)) : (getColorFromResource(tvConcerpt, R.color.color8)));
                        }
                    }
                    if ((dirtyFlags & 0x118001L) != 0) {
                        if (noteItem != null) {
                            // read noteItem.isExceerptedCountEquals0
                            isExceerptedCountEquals0 = noteItem.isExceerptedCountEquals0();
                        }
                        if ((dirtyFlags & 0x118001L) != 0) {
                            if(isExceerptedCountEquals0) {
                                    // Of these bits, only the false branch's 0x2000000000 and
                                    // 0x800000000000 feed the count read below, so a zero count
                                    // never calls getExcerptedCount.
                                    dirtyFlags = dirtyFlags | 0x4000000000L | 0x1000000000000L;
                            }
                            else {
                                    dirtyFlags = dirtyFlags | 0x2000000000L | 0x800000000000L;
                            }
                        }
                    }
                    if ((dirtyFlags & 0x102001L) != 0) {
                        if (noteItem != null) {
                            // read noteItem.praiseText
                            praiseText = noteItem.getPraiseText();
                        }
                    }
        }
        // excerpted count is only read when it is not zero
        if ((dirtyFlags & 0x802000000000L) != 0) {
                if (noteItem != null) {
                    // read noteItem.excerptedCount
                    excerptedCount = noteItem.getExcerptedCount();
                }
        }
        // excerpt state is only read when excerpting is allowed
        if ((dirtyFlags & 0x100000000000L) != 0) {
                if (noteItem != null) {
                    // read noteItem.isIExcerpted
                    isIExcerpted = noteItem.isIExcerpted();
                }
                // When canExcerpt is false this block is skipped and excerptDrawable stays null,
                // but the choice below then uses the faded alpha drawable instead, so null never
                // reaches the view.
                if ((dirtyFlags & 0x100000000000L) != 0) {
                    if(isIExcerpted) {
                            dirtyFlags |= 0x400000000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000000L;
                    }
                }
                // read noteItem.isIExcerpted ? excerpt pressed : excerpt normal
                excerptDrawable = ((isIExcerpted) ? (getDrawableFromResource(tvConcerpt, R.drawable.ele_note_icon_excerpt_pressed)) : (getDrawableFromResource(tvConcerpt, R.drawable.ele_note_icon_excerpt_normal)));
        }
        // Example: a zero count shows the fixed resource string in both views; otherwise both show
        // getExcerptedCount(). With a null item the flag stays false and the count stays null, so
        // both texts become null.
        if ((dirtyFlags & 0x118001L) != 0) {
                // read noteItem.isExceerptedCountEquals0 ? concerpt count string : noteItem.excerptedCount
                concerptText = ((isExceerptedCountEquals0) ? (tvConcerpt.getResources().getString(R.string.ele_note_all_notes_concerpt_count)) : (excerptedCount));
                fromConcerptText = ((isExceerptedCountEquals0) ? (tvFromConcerpt.getResources().getString(R.string.ele_note_all_notes_concerpt_count)) : (excerptedCount));
        }
        if ((dirtyFlags & 0x1c0001L) != 0) {
                // read noteItem.isCanExcerpt ? excerpt drawable : excerpt alpha normal
                concerptDrawable = ((canExcerpt) ? (excerptDrawable) : (getDrawableFromResource(tvConcerpt, R.drawable.ele_note_icon_excerpt_alpha_normal)));
        }
        // batch finished
        if ((dirtyFlags & 0x100001L) != 0) {
            ImageBindingUtils.bingImage(ivNoteListUserAvatar, avatarUrl);
        }
        if ((dirtyFlags & 0x100021L) != 0) {
            ivNoteListUserAvatar.setVisibility(fromAllNoteVisibility);
            ViewBindingAdapter.setPaddingLeft(rlBizView, bizViewPaddingLeft);
            ViewBindingAdapter.setPaddingTop(rlBizView, bizViewPaddingTop);
            tvUserName.setVisibility(fromAllNoteVisibility);
        }
        // Only a full rebind attaches these three listeners; the wrappers are final, so a later
        // pass never needs to replace them.
        if ((dirtyFlags & 0x100000L) != 0) {
            llItem.setOnClickListener(mCallback170);
            tvPraise.setOnClickListener(mCallback173);
            tvPraiseMyNote.setOnClickListener(mCallback171);
        }
        // Each write below uses the gate mask of the block that computed its value, so a view is
        // set only when that value was recomputed in this pass.
        if ((dirtyFlags & 0x100101L) != 0) {
            ivOpen.setVisibility(openVisibility);
        }
        if ((dirtyFlags & 0x100401L) != 0) {
            llFromExcerpted.setVisibility(fromExceptedVisibility);
        }
        if ((dirtyFlags & 0x100801L) != 0) {
            TextViewBindingAdapter.setText(tvExcerptFromUserName, excerptFromUserName);
        }
        if ((dirtyFlags & 0x1c0001L) != 0) {
            TextViewBindingAdapter.setDrawableLeft(tvConcerpt, concerptDrawable);
        }
        if ((dirtyFlags & 0x118001L) != 0) {
            TextViewBindingAdapter.setText(tvConcerpt, concerptText);
            TextViewBindingAdapter.setText(tvFromConcerpt, fromConcerptText);
        }
        if ((dirtyFlags & 0x140001L) != 0) {
            tvConcerpt.setTextColor(concerptTextColor);
        }
        if ((dirtyFlags & 0x104001L) != 0) {
            // Sets the excerpt listener and makes the view clickable only when the note is not the
            // user's own; on the user's own note tvConcerpt ignores taps.
            ViewBindingAdapter.setOnClick(tvConcerpt, mCallback172, notMyNote);
            tvPraiseMyNote.setVisibility(myNoteVisibility);
        }
        if ((dirtyFlags & 0x100201L) != 0) {
            TextViewBindingAdapter.setText(tvContent, contentLink);
        }
        if ((dirtyFlags & 0x120001L) != 0) {
            tvFromConcerpt.setVisibility(myNoteAndFromExcerptedVisibility);
        }
        if ((dirtyFlags & 0x101001L) != 0) {
            TextViewBindingAdapter.setDrawableLeft(tvPraise, praiseDrawable);
            TextViewBindingAdapter.setDrawableLeft(tvPraiseMyNote, praiseMyNoteDrawable);
        }
        // Both praise views show the same text, while their drawables above come from separate
        // lookups.
        if ((dirtyFlags & 0x102001L) != 0) {
            TextViewBindingAdapter.setText(tvPraise, praiseText);
            TextViewBindingAdapter.setText(tvPraiseMyNote, praiseText);
        }
        if ((dirtyFlags & 0x100081L) != 0) {
            TextViewBindingAdapter.setText(tvUpdateTime, createTime);
        }
        if ((dirtyFlags & 0x100041L) != 0) {
            TextViewBindingAdapter.setText(tvUserName, displayName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source id 1 comes from the llItem listener; a tap on the row opens the detail
            // through the item itself and does nothing while no item is bound.
            case 1: {
                // localize variables for thread safety
                // noteItem
                NoteItemViewModel noteItem = mNoteItem;
                // noteItem != null
                boolean pNoteItem1JavaLangObjectNull = false;

                pNoteItem1JavaLangObjectNull = (noteItem) != (null);
                if (pNoteItem1JavaLangObjectNull) {

                    noteItem.jumpToNoteDetail();
                }
                break;
            }
            // Source id 2 is the tvPraiseMyNote listener. Only the handler is null-checked, so the
            // item and view it passes may be null.
            case 2: {
                // localize variables for thread safety
                // viewPraiseMyNote
                android.widget.TextView viewPraiseMyNote = mViewPraiseMyNote;
                // noteItem
                NoteItemViewModel noteItem = mNoteItem;
                // actionHandler != null
                boolean actionHandlerJavaLangObjectNull = false;
                // actionHandler
                com.nd.ele.android.note.base.NotePresenter actionHandler = mActionHandler;

                actionHandlerJavaLangObjectNull = (actionHandler) != (null);
                if (actionHandlerJavaLangObjectNull) {

                    actionHandler.doOrCancelPraise(noteItem, viewPraiseMyNote);
                }
                break;
            }
            // Source id 3 is the tvConcerpt listener, which is clickable only on notes that are
            // not the user's own.
            case 3: {
                // localize variables for thread safety
                // noteItem
                NoteItemViewModel noteItem = mNoteItem;
                // actionHandler != null
                boolean actionHandlerJavaLangObjectNull = false;
                // actionHandler
                com.nd.ele.android.note.base.NotePresenter actionHandler = mActionHandler;

                actionHandlerJavaLangObjectNull = (actionHandler) != (null);
                if (actionHandlerJavaLangObjectNull) {

                    actionHandler.doNoteExcerpt(noteItem);
                }
                break;
            }
            // Source id 4 is the tvPraise listener; it mirrors case 2 but passes mViewPraise.
            case 4: {
                // localize variables for thread safety
                // viewPraise
                android.widget.TextView viewPraise = mViewPraise;
                // noteItem
                NoteItemViewModel noteItem = mNoteItem;
                // actionHandler != null
                boolean actionHandlerJavaLangObjectNull = false;
                // actionHandler
                com.nd.ele.android.note.base.NotePresenter actionHandler = mActionHandler;

                actionHandlerJavaLangObjectNull = (actionHandler) != (null);
                if (actionHandlerJavaLangObjectNull) {

                    actionHandler.doOrCancelPraise(noteItem, viewPraise);
                }
                break;
            }
        }
    }
    @NonNull
    public static IncludeEleNoteListItemNoteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeEleNoteListItemNoteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the row layout through DataBindingUtil, which creates this binding for the
        // inflated root, so the cast holds for this layout id.
        return (IncludeEleNoteListItemNoteBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.include_ele_note_list_item_note, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IncludeEleNoteListItemNoteBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeEleNoteListItemNoteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params are not applied until a parent adds
        // the view; the result is then checked and bound by bind.
        return bind(inflater.inflate(R.layout.include_ele_note_list_item_note, null, false), bindingComponent);
    }
    @NonNull
    public static IncludeEleNoteListItemNoteBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeEleNoteListItemNoteBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout carries this exact tag; any other view fails here with its
        // actual tag in the message rather than failing later in a cast inside the constructor.
        if (!"layout/include_ele_note_list_item_note_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeEleNoteListItemNoteBinding(bindingComponent, view);
    }
}
