/*
 * Keeps the views of the note detail layout in step with a NoteItemViewModel. The constructor
 * captures the views, setNoteItem registers the model for change callbacks and marks it dirty, and
 * onChangeNoteItem turns each reported property id into one bit of mDirtyFlags. executeBindings
 * later takes and clears those bits under the object lock, reads only the model properties whose
 * bits are set, and pushes texts, drawables, padding, checked state and visibility to the views.
 * After construction, mDirtyFlags is read and written only inside synchronized(this). Instances
 * come from the static inflate and bind methods, which need a view inflated from
 * ele_note_fragment_note_detail.
 */
package com.nd.ele.android.note.databinding;

import android.content.Context;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.pages.detail.NoteDetailContract;
import com.nd.ele.android.note.util.LinkUtil;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.hy.android.commons.ui.RoundedImageView;
import com.nd.module_texteditor.ui.CensorTextEditor;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Holds direct references to the layout's views and the two bound variables. Only mNoteItem drives
 * view updates, through the dirty-bit scheme listed in the flag mapping at the end of the class.
 */
public class EleNoteFragmentNoteDetailBinding extends ViewDataBinding {
    /**
     * Null because this layout passes no included layouts to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no binding expressions are found by id and stored in slots 17 to 22
     * of the bindings array. Slots 0 to 16 hold the views with expressions, which are found by
     * their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.header, 17);
        sViewsWithIds.put(R.id.ll_in_scroll_view, 18);
        sViewsWithIds.put(R.id.tv_content_length, 19);
        sViewsWithIds.put(R.id.ll_excerpt, 20);
        sViewsWithIds.put(R.id.divider_vertical, 21);
        sViewsWithIds.put(R.id.ll_praise, 22);
    }
    // views
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rlRoot;
    @NonNull
    public final AppCompatCheckBox cbNoteOpen;
    @NonNull
    public final View dividerVertical;
    @NonNull
    public final CensorTextEditor etNote;
    @NonNull
    public final NoteSimpleHeader header;
    @NonNull
    public final RoundedImageView ivNoteAvatar;
    @NonNull
    public final LinearLayout llExcerpt;
    @NonNull
    public final LinearLayout llInScrollView;
    @NonNull
    public final LinearLayout llPraise;
    @NonNull
    private final TextView tvReported;
    @NonNull
    private final LinearLayout llMyNote;
    @NonNull
    private final LinearLayout llExcerptFrom;
    @NonNull
    private final TextView tvExcerptFromUserName;
    @NonNull
    public final RelativeLayout rlBizView;
    @NonNull
    public final RelativeLayout rlOpenAndPraiseAndLength;
    @NonNull
    public final TextView tvContentLength;
    @NonNull
    public final TextView tvCreateTime;
    @NonNull
    public final TextView tvExcerpt;
    @NonNull
    public final TextView tvNoteContent;
    @NonNull
    public final TextView tvNoteUserName;
    @NonNull
    public final TextView tvPraise;
    @NonNull
    public final TextView tvPraiseForEdit;
    @NonNull
    public final TextView tvTime;
    // variables
    @Nullable
    private NoteItemViewModel mNoteItem;
    @Nullable
    private NoteDetailContract.Presenter mActionHandler;


    /**
     * Passing 1 to super reserves one observable local field, slot 0, which setNoteItem fills with
     * the model.
     */
    public EleNoteFragmentNoteDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // mapBindings walks the view tree once and fills a 23-slot array: each tagged view goes to
        // its tag index, and the six id-only views go to the slots taken from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.cbNoteOpen = (AppCompatCheckBox) bindings[12];
        // Each bound view's lookup tag is cleared once the view is captured, so the tag is free
        // for other code; the id-only views are not touched here.
        this.cbNoteOpen.setTag(null);
        this.dividerVertical = (View) bindings[21];
        this.etNote = (CensorTextEditor) bindings[5];
        this.etNote.setTag(null);
        this.header = (NoteSimpleHeader) bindings[17];
        this.ivNoteAvatar = (RoundedImageView) bindings[1];
        this.ivNoteAvatar.setTag(null);
        this.llExcerpt = (LinearLayout) bindings[20];
        this.llInScrollView = (LinearLayout) bindings[18];
        this.llPraise = (LinearLayout) bindings[22];
        this.rlRoot = (RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        this.tvReported = (TextView) bindings[13];
        this.tvReported.setTag(null);
        this.llMyNote = (LinearLayout) bindings[14];
        this.llMyNote.setTag(null);
        this.llExcerptFrom = (LinearLayout) bindings[7];
        this.llExcerptFrom.setTag(null);
        this.tvExcerptFromUserName = (TextView) bindings[8];
        this.tvExcerptFromUserName.setTag(null);
        this.rlBizView = (RelativeLayout) bindings[3];
        this.rlBizView.setTag(null);
        this.rlOpenAndPraiseAndLength = (RelativeLayout) bindings[10];
        this.rlOpenAndPraiseAndLength.setTag(null);
        this.tvContentLength = (TextView) bindings[19];
        this.tvCreateTime = (TextView) bindings[9];
        this.tvCreateTime.setTag(null);
        this.tvExcerpt = (TextView) bindings[15];
        this.tvExcerpt.setTag(null);
        this.tvNoteContent = (TextView) bindings[6];
        this.tvNoteContent.setTag(null);
        this.tvNoteUserName = (TextView) bindings[2];
        this.tvNoteUserName.setTag(null);
        this.tvPraise = (TextView) bindings[16];
        this.tvPraise.setTag(null);
        this.tvPraiseForEdit = (TextView) bindings[11];
        this.tvPraiseForEdit.setTag(null);
        this.tvTime = (TextView) bindings[4];
        this.tvTime.setTag(null);
        // Ties this binding to the root view so a later lookup from that view finds it.
        setRootTag(root);
        // Schedules the first full bind. Until this runs, mDirtyFlags still holds its initial -1,
        // so every bit reads as dirty.
        invalidateAll();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flag 18 bit. Every mask that gates a view update in
                // executeBindings contains 0x40000, so this single bit forces a complete refresh
                // and makes any partial bits redundant.
                mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any leftover bit counts as pending, including flag 18 from invalidateAll or the
            // initial -1 before it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 30 and 1 are the only variable ids this layout accepts. For any other id the value
        // is dropped and false tells the caller that no expression here uses it.
        boolean variableSet = true;
        if (30 == variableId) {
            setNoteItem((NoteItemViewModel) variable);
        }
        else if (1 == variableId) {
            setActionHandler((NoteDetailContract.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Order matters: updateRegistration moves the change listener from the old model to the new
     * one at local slot 0 before the field is replaced. Flag 0 then makes every group recompute,
     * because each group mask includes 0x1. Null is accepted; the next bind then skips every model
     * read and leaves the derived values at their defaults.
     */
    public void setNoteItem(@Nullable NoteItemViewModel NoteItem) {
        updateRegistration(0, NoteItem);
        this.mNoteItem = NoteItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding itself that the noteItem variable changed, then asks for
        // a rebind.
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Nullable
    public NoteItemViewModel getNoteItem() {
        return mNoteItem;
    }
    /**
     * Only stores the presenter: no dirty bit is set and no rebind is requested, so replacing it
     * changes nothing on screen.
     */
    public void setActionHandler(@Nullable NoteDetailContract.Presenter ActionHandler) {
        this.mActionHandler = ActionHandler;
    }
    @Nullable
    public NoteDetailContract.Presenter getActionHandler() {
        return mActionHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNoteItem((NoteItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Translates a property id into its dirty bit as the flag mapping lists; fieldId 0 is the
     * all-properties id and sets the same bit as replacing the model. Returning true asks the
     * framework to schedule executeBindings, and unknown ids return false. Example: fieldId 26
     * sets 0x4, the myNote bit, and the next bind recomputes only the groups whose masks contain
     * 0x4, namely 0x4000d and 0x40005.
     */
    private boolean onChangeNoteItem(NoteItemViewModel NoteItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step. A model change that arrives while the
        // views are being updated sets fresh bits and triggers a new rebind, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults for the derived values. With noteItem null every model read is skipped, so
        // booleans stay false and strings stay null, and visibilities and drawables are then
        // computed from those false values.
        float RlBizViewGetDimensionAllNotePaddingLeftRlBizViewGetDimensionMyNotePaddingLeft = 0;
        NoteItemViewModel noteItem = mNoteItem;
        boolean noteItemAddNote = false;
        int myNoteVisibility = 0;
        Drawable iPraisedTvPraiseForEditJavaLangObjectNullTvPraiseForEditAndroidDrawableEleNoteIconPraisePressedTvPraiseForEditAndroidDrawableEleNoteIconPraiseNormal = null;
        String noteItemCreateTime = null;
        boolean reportedMoreThanFour = false;
        boolean formalStatus = false;
        boolean fromExcepted = false;
        Drawable iPraisedTvPraiseAndroidDrawableEleNoteIconPraisePressedTvPraiseAndroidDrawableEleNoteIconPraiseNormal = null;
        boolean myNote = false;
        String stringValueOfTvExcerptGetResourcesGetStringEleNoteAllNotesConcerptCount = null;
        String noteItemContent = null;
        SpannableString noteItemContentLinkUrl = null;
        String noteItemGetDisplayName = null;
        int llMyNoteVisibility = 0;
        int llExcerptFromVisibility = 0;
        int cbNoteOpenVisibility = 0;
        boolean allNote = false;
        int tvTimeVisibility = 0;
        Context context = null;
        boolean open = false;
        int ivNoteAvatarVisibility = 0;
        String excerptedCount = null;
        String excerptFromUserName = null;
        boolean iPraised = false;
        boolean iExcerpted = false;
        float RlBizViewGetDimensionAllNotePaddingTopRlBizViewGetDimensionMyNotePaddingTop = 0;
        boolean exceerptedCountEquals0 = false;
        String noteItemGetPraiseText = null;
        Drawable iExceptedTvExcerptAndroidDrawableEleNoteIconExcerptPressedTvExcerptAndroidDrawableEleNoteIconExcerptNormal = null;
        int tvPraiseForEditVisibility = 0;
        int tvReportedVisibility = 0;

        // Model reads happen only if any of bits 0 and 2 to 18 is set. Each inner block tests its
        // own property bit together with 0x1 (model replaced) and 0x40000 (invalidate all).
        if ((dirtyFlags & 0x7fffdL) != 0) {
                // addNote decides tvPraiseForEdit. When true the view is INVISIBLE, so it keeps
                // its layout space; otherwise it is VISIBLE.
                if ((dirtyFlags & 0x40009L) != 0) {
                    if (noteItem != null) {
                        noteItemAddNote = noteItem.isAddNote();
                    }
                    if ((dirtyFlags & 0x40009L) != 0) {
                        // The high bits ORed into the local dirtyFlags record which branch of a
                        // condition was taken. Of these, only 0x80000000 and 0x8000000 are tested
                        // later in this method.
                        dirtyFlags |= noteItemAddNote ? 0x400000000000L : 0x200000000000L;
                    }
                    tvPraiseForEditVisibility = noteItemAddNote ? View.INVISIBLE : View.VISIBLE;
                }
                if ((dirtyFlags & 0x40041L) != 0 && noteItem != null) {
                    noteItemCreateTime = noteItem.getCreateTime();
                }
                // When isMyNoteAndReportedMoreThanFour is true, tvReported replaces the open
                // checkbox: exactly one of cbNoteOpen and tvReported is VISIBLE and the other is
                // GONE.
                if ((dirtyFlags & 0x44001L) != 0) {
                    if (noteItem != null) {
                        reportedMoreThanFour = noteItem.isMyNoteAndReportedMoreThanFour();
                    }
                    if ((dirtyFlags & 0x44001L) != 0) {
                        dirtyFlags |= reportedMoreThanFour ? (0x1000000000L | 0x1000000000000L) : (0x800000000L | 0x800000000000L);
                    }
                    cbNoteOpenVisibility = reportedMoreThanFour ? View.GONE : View.VISIBLE;
                    tvReportedVisibility = reportedMoreThanFour ? View.VISIBLE : View.GONE;
                }
                // tvTime is shown only when formalStatus is true; its text is set from createTime
                // in either case.
                if ((dirtyFlags & 0x40081L) != 0) {
                    if (noteItem != null) {
                        formalStatus = noteItem.getFormalStatus();
                    }
                    if ((dirtyFlags & 0x40081L) != 0) {
                        dirtyFlags |= formalStatus ? 0x4000000000L : 0x2000000000L;
                    }
                    tvTimeVisibility = formalStatus ? View.VISIBLE : View.GONE;
                }
                if ((dirtyFlags & 0x40201L) != 0) {
                    if (noteItem != null) {
                        fromExcepted = noteItem.isFromExcepted();
                    }
                    if ((dirtyFlags & 0x40201L) != 0) {
                        dirtyFlags |= fromExcepted ? 0x400000000L : 0x200000000L;
                    }
                    llExcerptFromVisibility = fromExcepted ? View.VISIBLE : View.GONE;
                }
                // Mask 0x4000d covers both myNote (0x4) and addNote (0x8) because the avatar
                // visibility depends on both. The editor and read-only visibilities below use the
                // narrower 0x40005, so a change to addNote alone leaves them untouched.
                if ((dirtyFlags & 0x4000dL) != 0) {
                    if (noteItem != null) {
                        myNote = noteItem.isMyNote();
                    }
                    if ((dirtyFlags & 0x40005L) != 0) {
                        dirtyFlags |= myNote ? (0x400000L | 0x40000000L) : (0x200000L | 0x20000000L);
                    }
                    if ((dirtyFlags & 0x4000dL) != 0) {
                        // 0x80000000L marks that addNote has to be read for the avatar visibility
                        dirtyFlags |= myNote ? 0x100000000L : 0x80000000L;
                    }
                    // myNote selects between the editing views (etNote and
                    // rlOpenAndPraiseAndLength) and the read-only views (llMyNote and
                    // tvNoteContent): one group is VISIBLE and the other GONE.
                    if ((dirtyFlags & 0x40005L) != 0) {
                        myNoteVisibility = myNote ? View.VISIBLE : View.GONE;
                        llMyNoteVisibility = myNote ? View.GONE : View.VISIBLE;
                    }
                }
                // The same content string goes to etNote as plain text and to tvNoteContent as the
                // SpannableString that LinkUtil builds with the model's Context. LinkUtil is
                // called even when noteItem is null, and both arguments are then null.
                if ((dirtyFlags & 0x40101L) != 0) {
                    if (noteItem != null) {
                        noteItemContent = noteItem.getContent();
                        context = noteItem.getContext();
                    }
                    noteItemContentLinkUrl = LinkUtil.getUrlLink(context, noteItemContent);
                }
                if ((dirtyFlags & 0x40011L) != 0 && noteItem != null) {
                    noteItemGetDisplayName = noteItem.getDisplayName();
                }
                // fromAllNote picks between two pairs of dimension resources for rlBizView's left
                // and top padding. getDimension returns pixel values as floats, scaled for the
                // current display.
                if ((dirtyFlags & 0x40021L) != 0) {
                    if (noteItem != null) {
                        allNote = noteItem.isFromAllNote();
                    }
                    if ((dirtyFlags & 0x40021L) != 0) {
                        dirtyFlags |= allNote ? (0x100000L | 0x40000000000L) : (0x80000L | 0x20000000000L);
                    }
                    RlBizViewGetDimensionAllNotePaddingLeftRlBizViewGetDimensionMyNotePaddingLeft = allNote ? rlBizView.getResources().getDimension(R.dimen.ele_note_biz_view_all_note_padding_left) : rlBizView.getResources().getDimension(R.dimen.ele_note_biz_view_my_note_padding_left);
                    RlBizViewGetDimensionAllNotePaddingTopRlBizViewGetDimensionMyNotePaddingTop = allNote ? rlBizView.getResources().getDimension(R.dimen.ele_note_biz_view_all_note_padding_top) : rlBizView.getResources().getDimension(R.dimen.ele_note_biz_view_my_note_padding_top);
                }
                // The open flag feeds only the checked state of cbNoteOpen.
                if ((dirtyFlags & 0x42001L) != 0 && noteItem != null) {
                    open = noteItem.isOpen();
                }
                if ((dirtyFlags & 0x40401L) != 0 && noteItem != null) {
                    excerptFromUserName = noteItem.getExcerptFromUserName();
                }
                // iPraised picks the pressed or the normal praise icon. The icon is fetched once
                // for tvPraise and once for tvPraiseForEdit, because each lookup goes through its
                // own view.
                if ((dirtyFlags & 0x40801L) != 0) {
                    if (noteItem != null) {
                        iPraised = noteItem.isIPraised();
                    }
                    if ((dirtyFlags & 0x40801L) != 0) {
                        dirtyFlags |= iPraised ? (0x1000000L | 0x4000000L) : (0x800000L | 0x2000000L);
                    }
                    iPraisedTvPraiseForEditJavaLangObjectNullTvPraiseForEditAndroidDrawableEleNoteIconPraisePressedTvPraiseForEditAndroidDrawableEleNoteIconPraiseNormal = iPraised ? getDrawableFromResource(tvPraiseForEdit, R.drawable.ele_note_icon_praise_pressed) : getDrawableFromResource(tvPraiseForEdit, R.drawable.ele_note_icon_praise_normal);
                    iPraisedTvPraiseAndroidDrawableEleNoteIconPraisePressedTvPraiseAndroidDrawableEleNoteIconPraiseNormal = iPraised ? getDrawableFromResource(tvPraise, R.drawable.ele_note_icon_praise_pressed) : getDrawableFromResource(tvPraise, R.drawable.ele_note_icon_praise_normal);
                }
                // iExcerpted likewise picks the pressed or normal excerpt icon for tvExcerpt.
                if ((dirtyFlags & 0x48001L) != 0) {
                    if (noteItem != null) {
                        iExcerpted = noteItem.isIExcerpted();
                    }
                    if ((dirtyFlags & 0x48001L) != 0) {
                        dirtyFlags |= iExcerpted ? 0x100000000000L : 0x80000000000L;
                    }
                    iExceptedTvExcerptAndroidDrawableEleNoteIconExcerptPressedTvExcerptAndroidDrawableEleNoteIconExcerptNormal = iExcerpted ? getDrawableFromResource(tvExcerpt, R.drawable.ele_note_icon_excerpt_pressed) : getDrawableFromResource(tvExcerpt, R.drawable.ele_note_icon_excerpt_normal);
                }
                // This label depends on exceerptedCountEquals0 (0x10000) and excerptedCount
                // (0x20000), plus the model and invalidate bits, because the text shown is derived
                // from both properties.
                if ((dirtyFlags & 0x70001L) != 0) {
                    if (noteItem != null) {
                        exceerptedCountEquals0 = noteItem.isExceerptedCountEquals0();
                    }
                    if ((dirtyFlags & 0x70001L) != 0) {
                        // 0x8000000L marks that the excerpted count has to be read
                        dirtyFlags |= exceerptedCountEquals0 ? 0x10000000L : 0x8000000L;
                    }
                }
                if ((dirtyFlags & 0x41001L) != 0 && noteItem != null) {
                    noteItemGetPraiseText = noteItem.getPraiseText();
                }
        }
        // Second half of the avatar rule: when myNote is true the result is already known, so
        // addNote is read here only when myNote was false. Example: myNote false with addNote true
        // gives myNoteOrAddNote true and hides the avatar; with both false the avatar stays
        // VISIBLE.
        if ((dirtyFlags & 0x80000000L) != 0) {
            if (noteItem != null) {
                noteItemAddNote = noteItem.isAddNote();
            }
            if ((dirtyFlags & 0x40009L) != 0) {
                dirtyFlags |= noteItemAddNote ? 0x400000000000L : 0x200000000000L;
            }
        }
        // excerptedCount is fetched only when the count is not zero. Example:
        // exceerptedCountEquals0 true shows the ele_note_all_notes_concerpt_count string; false
        // with excerptedCount "12" shows "12". With noteItem null the flag stays false, so the
        // text becomes null.
        if ((dirtyFlags & 0x8000000L) != 0 && noteItem != null) {
            excerptedCount = noteItem.getExcerptedCount();
        }
        if ((dirtyFlags & 0x70001L) != 0) {
            stringValueOfTvExcerptGetResourcesGetStringEleNoteAllNotesConcerptCount = exceerptedCountEquals0 ? tvExcerpt.getResources().getString(R.string.ele_note_all_notes_concerpt_count) : excerptedCount;
        }
        // The avatar and tvNoteUserName share one visibility: both are GONE when myNote or addNote
        // is true, and VISIBLE otherwise.
        if ((dirtyFlags & 0x4000dL) != 0) {
            boolean myNoteOrAddNote = myNote ? true : noteItemAddNote;
            if ((dirtyFlags & 0x4000dL) != 0) {
                dirtyFlags |= myNoteOrAddNote ? 0x10000000000L : 0x8000000000L;
            }
            ivNoteAvatarVisibility = myNoteOrAddNote ? View.GONE : View.VISIBLE;
        }
        // CompoundButtonBindingAdapter.setChecked calls setChecked only when the state differs, so
        // a rebind with an unchanged value does not fire the checkbox's change listener.
        if ((dirtyFlags & 0x42001L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cbNoteOpen, open);
        }
        if ((dirtyFlags & 0x44001L) != 0) {
            this.cbNoteOpen.setVisibility(cbNoteOpenVisibility);
            this.tvReported.setVisibility(tvReportedVisibility);
        }
        if ((dirtyFlags & 0x40005L) != 0) {
            // The editor's enabled state also follows myNote, so the editor accepts input only
            // when it is shown.
            this.etNote.setEnabled(myNote);
            this.etNote.setVisibility(myNoteVisibility);
            this.llMyNote.setVisibility(llMyNoteVisibility);
            this.rlOpenAndPraiseAndLength.setVisibility(myNoteVisibility);
            this.tvNoteContent.setVisibility(llMyNoteVisibility);
        }
        if ((dirtyFlags & 0x40101L) != 0) {
            // The editor gets the raw content and the read-only view gets the linked version, both
            // from the same read.
            TextViewBindingAdapter.setText(this.etNote, noteItemContent);
            TextViewBindingAdapter.setText(this.tvNoteContent, noteItemContentLinkUrl);
        }
        if ((dirtyFlags & 0x4000dL) != 0) {
            this.ivNoteAvatar.setVisibility(ivNoteAvatarVisibility);
            this.tvNoteUserName.setVisibility(ivNoteAvatarVisibility);
        }
        if ((dirtyFlags & 0x40201L) != 0) {
            this.llExcerptFrom.setVisibility(llExcerptFromVisibility);
        }
        if ((dirtyFlags & 0x40401L) != 0) {
            TextViewBindingAdapter.setText(this.tvExcerptFromUserName, excerptFromUserName);
        }
        if ((dirtyFlags & 0x40021L) != 0) {
            // Both paddings are applied together because they come from the same fromAllNote
            // choice.
            ViewBindingAdapter.setPaddingLeft(this.rlBizView, RlBizViewGetDimensionAllNotePaddingLeftRlBizViewGetDimensionMyNotePaddingLeft);
            ViewBindingAdapter.setPaddingTop(this.rlBizView, RlBizViewGetDimensionAllNotePaddingTopRlBizViewGetDimensionMyNotePaddingTop);
        }
        if ((dirtyFlags & 0x40041L) != 0) {
            // The creation time goes to both tvCreateTime and tvTime; tvTime is shown only when
            // formalStatus is true.
            TextViewBindingAdapter.setText(this.tvCreateTime, noteItemCreateTime);
            TextViewBindingAdapter.setText(this.tvTime, noteItemCreateTime);
        }
        if ((dirtyFlags & 0x48001L) != 0) {
            TextViewBindingAdapter.setDrawableLeft(this.tvExcerpt, iExceptedTvExcerptAndroidDrawableEleNoteIconExcerptPressedTvExcerptAndroidDrawableEleNoteIconExcerptNormal);
        }
        if ((dirtyFlags & 0x70001L) != 0) {
            TextViewBindingAdapter.setText(this.tvExcerpt, stringValueOfTvExcerptGetResourcesGetStringEleNoteAllNotesConcerptCount);
        }
        if ((dirtyFlags & 0x40011L) != 0) {
            TextViewBindingAdapter.setText(this.tvNoteUserName, noteItemGetDisplayName);
        }
        if ((dirtyFlags & 0x40801L) != 0) {
            TextViewBindingAdapter.setDrawableLeft(this.tvPraise, iPraisedTvPraiseAndroidDrawableEleNoteIconPraisePressedTvPraiseAndroidDrawableEleNoteIconPraiseNormal);
            TextViewBindingAdapter.setDrawableLeft(this.tvPraiseForEdit, iPraisedTvPraiseForEditJavaLangObjectNullTvPraiseForEditAndroidDrawableEleNoteIconPraisePressedTvPraiseForEditAndroidDrawableEleNoteIconPraiseNormal);
        }
        if ((dirtyFlags & 0x41001L) != 0) {
            // The same praise text fills both praise views; which one is visible depends on myNote
            // and addNote.
            TextViewBindingAdapter.setText(this.tvPraise, noteItemGetPraiseText);
            TextViewBindingAdapter.setText(this.tvPraiseForEdit, noteItemGetPraiseText);
        }
        if ((dirtyFlags & 0x40009L) != 0) {
            this.tvPraiseForEdit.setVisibility(tvPraiseForEditVisibility);
        }
        if ((dirtyFlags & 0x40081L) != 0) {
            this.tvTime.setVisibility(tvTimeVisibility);
        }
    }

    @NonNull
    public static EleNoteFragmentNoteDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EleNoteFragmentNoteDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<EleNoteFragmentNoteDetailBinding>inflate(inflater, R.layout.ele_note_fragment_note_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static EleNoteFragmentNoteDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EleNoteFragmentNoteDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.ele_note_fragment_note_detail, null, false), bindingComponent);
    }
    @NonNull
    public static EleNoteFragmentNoteDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EleNoteFragmentNoteDetailBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/ele_note_fragment_note_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EleNoteFragmentNoteDetailBinding(bindingComponent, view);
    }
/* flag mapping
    flag 0 (0x1L): noteItem
    flag 2 (0x4L): noteItem.myNote
    flag 3 (0x8L): noteItem.addNote
    flag 4 (0x10L): noteItem.displayName
    flag 5 (0x20L): noteItem.fromAllNote
    flag 6 (0x40L): noteItem.createTime
    flag 7 (0x80L): noteItem.formalStatus
    flag 8 (0x100L): noteItem.content
    flag 9 (0x200L): noteItem.fromExcepted
    flag 10 (0x400L): noteItem.excerptFromUserName
    flag 11 (0x800L): noteItem.iPraised
    flag 12 (0x1000L): noteItem.praiseText
    flag 13 (0x2000L): noteItem.open
    flag 14 (0x4000L): noteItem.myNoteAndReportedMoreThanFour
    flag 15 (0x8000L): noteItem.iExcerpted
    flag 16 (0x10000L): noteItem.exceerptedCountEquals0
    flag 17 (0x20000L): noteItem.excerptedCount
    flag 18 (0x40000L): invalidate all
flag mapping end*/
}
