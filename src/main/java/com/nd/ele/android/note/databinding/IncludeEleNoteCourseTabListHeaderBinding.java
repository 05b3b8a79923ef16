/*
 * Binds a note-list header layout to a CourseTabHeaderViewModel and four avatar strings, keeping
 * the header's visibility, texts, avatar images and two click targets in step with them. Setters
 * and the model's property-change callbacks OR a bit per changed input into mDirtyFlags and ask
 * for a rebind. executeBindings later takes and clears those bits under a lock, reads only the
 * model properties whose bits are set, and updates just the views that depend on them. Clicks on
 * tvAddNote and tvRight return through _internalCallbackOnClick to the model. The static inflate
 * and bind factories build an instance from a view and first check the view's layout tag.
 */
package com.nd.ele.android.note.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class IncludeEleNoteCourseTabListHeaderBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No nested layouts are bound, so mapBindings receives null for included layouts.
        sIncludes = null;
        // These views have ids but no bound expressions; each id is mapped to its slot in the
        // mapBindings array, 15 to 17, after the bound views in slots 0 to 14.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_avatar_root, 15);
        sViewsWithIds.put(R.id.tv_total_tip, 16);
        sViewsWithIds.put(R.id.tv_right_quote, 17);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivAvatar;
    @NonNull
    public final android.widget.ImageView ivAvatar1;
    @NonNull
    public final android.widget.ImageView ivAvatar2;
    @NonNull
    public final android.widget.ImageView ivAvatar3;
    @NonNull
    public final android.widget.RelativeLayout llAvatarRoot;
    /**
     * Bound views that have no id in the layout are kept private and named by their slot number.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView10;
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final android.view.View mboundView9;
    @NonNull
    public final android.widget.RelativeLayout rlUserInfoRoot;
    @NonNull
    public final android.widget.TextView tvAddNote;
    @NonNull
    public final android.widget.TextView tvLeft;
    @NonNull
    public final android.widget.TextView tvMyNoteNum;
    @NonNull
    public final android.widget.TextView tvNum;
    @NonNull
    public final android.widget.TextView tvRight;
    @NonNull
    public final android.widget.TextView tvRightQuote;
    @NonNull
    public final android.widget.TextView tvTotalTip;
    // variables
    @Nullable
    private java.lang.String mAvatar3;
    @Nullable
    private java.lang.String mAvatar2;
    /**
     * Only this variable is observed for changes; it is registered as local field 0, so its
     * property changes reach onChangeCoureTab.
     */
    @Nullable
    private com.nd.ele.android.note.model.CourseTabHeaderViewModel mCoureTab;
    @Nullable
    private java.lang.String mCurrentUserAvatar;
    @Nullable
    private java.lang.String mAvatar1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Both callbacks forward to _internalCallbackOnClick with their source id: 1 for tvAddNote and
     * 2 for tvRight.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Bits of pending work: 0x1 coureTab replaced, 0x2 avatar3, 0x4 avatar2, 0x8
     * currentUserAvatar, 0x10 avatar1, 0x20 showInteriorAddNoteBtn, 0x40 startStudyYet, 0x80
     * courseNotStartNoteCount, 0x100 num, 0x200 full rebind. It starts as all ones, but the
     * constructor's invalidateAll resets it to 0x200.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    
    public IncludeEleNoteCourseTabListHeaderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The 1 is the number of observed local fields, matching coureTab's local id 0.
        super(bindingComponent, root, 1);
        // Collects the layout's 18 views into slots, located by their binding tags or by the ids
        // in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.ivAvatar = (android.widget.ImageView) bindings[12];
        // Clears the tag each bound view was located by; the views in slots 15 to 17 were found by
        // id and are left untouched.
        this.ivAvatar.setTag(null);
        this.ivAvatar1 = (android.widget.ImageView) bindings[5];
        this.ivAvatar1.setTag(null);
        this.ivAvatar2 = (android.widget.ImageView) bindings[6];
        this.ivAvatar2.setTag(null);
        this.ivAvatar3 = (android.widget.ImageView) bindings[7];
        this.ivAvatar3.setTag(null);
        this.llAvatarRoot = (android.widget.RelativeLayout) bindings[15];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.RelativeLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        this.rlUserInfoRoot = (android.widget.RelativeLayout) bindings[4];
        this.rlUserInfoRoot.setTag(null);
        this.tvAddNote = (android.widget.TextView) bindings[2];
        this.tvAddNote.setTag(null);
        this.tvLeft = (android.widget.TextView) bindings[13];
        this.tvLeft.setTag(null);
        this.tvMyNoteNum = (android.widget.TextView) bindings[8];
        this.tvMyNoteNum.setTag(null);
        this.tvNum = (android.widget.TextView) bindings[14];
        this.tvNum.setTag(null);
        this.tvRight = (android.widget.TextView) bindings[11];
        this.tvRight.setTag(null);
        this.tvRightQuote = (android.widget.TextView) bindings[17];
        this.tvTotalTip = (android.widget.TextView) bindings[16];
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind; the views show nothing from the variables until it runs.
        invalidateAll();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x200 is part of every mask tested in
                // executeBindings and so already covers any other pending bit.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set by a change that arrives during a binding pass, means
            // work is still queued.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps variable ids to setters: 3 avatar1, 4 avatar2, 5 avatar3, 8 coureTab, 12
     * currentUserAvatar. An unknown id changes nothing and returns false; a value of the wrong
     * type throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setAvatar3((java.lang.String) variable);
        }
        else if (4 == variableId) {
            setAvatar2((java.lang.String) variable);
        }
        else if (8 == variableId) {
            setCoureTab((com.nd.ele.android.note.model.CourseTabHeaderViewModel) variable);
        }
        else if (12 == variableId) {
            setCurrentUserAvatar((java.lang.String) variable);
        }
        else if (3 == variableId) {
            setAvatar1((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores its value, ORs its own bit under the lock, announces the property by its
     * id and requests a rebind; the views change only when executeBindings runs.
     */
    public void setAvatar3(@Nullable java.lang.String Avatar3) {
        this.mAvatar3 = Avatar3;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public java.lang.String getAvatar3() {
        return mAvatar3;
    }
    public void setAvatar2(@Nullable java.lang.String Avatar2) {
        this.mAvatar2 = Avatar2;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public java.lang.String getAvatar2() {
        return mAvatar2;
    }
    public void setCoureTab(@Nullable com.nd.ele.android.note.model.CourseTabHeaderViewModel CoureTab) {
        // Moves the change listener from any previous model to this one, or drops it for null, so
        // later property changes of the new model set bits through onChangeCoureTab.
        updateRegistration(0, CoureTab);
        this.mCoureTab = CoureTab;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public com.nd.ele.android.note.model.CourseTabHeaderViewModel getCoureTab() {
        return mCoureTab;
    }
    public void setCurrentUserAvatar(@Nullable java.lang.String CurrentUserAvatar) {
        this.mCurrentUserAvatar = CurrentUserAvatar;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Nullable
    public java.lang.String getCurrentUserAvatar() {
        return mCurrentUserAvatar;
    }
    public void setAvatar1(@Nullable java.lang.String Avatar1) {
        this.mAvatar1 = Avatar1;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public java.lang.String getAvatar1() {
        return mAvatar1;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only registered field; any other id is ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeCoureTab((com.nd.ele.android.note.model.CourseTabHeaderViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps the changed model property to its own bit so only the views that depend on it are
     * updated; true tells the caller a rebind is needed, and an unknown fieldId returns false.
     */
    private boolean onChangeCoureTab(com.nd.ele.android.note.model.CourseTabHeaderViewModel CoureTab, int fieldId) {
        // 0: whole object, 34: showInteriorAddNoteBtn, 35: startStudyYet, 9: courseNotStartNoteCount, 31: num
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 31) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the bits in one locked step means a setter called during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals so the whole pass works with one value for each, even if a
        // setter runs meanwhile.
        java.lang.String avatar3 = mAvatar3;
        boolean coureTabShowInteriorAddNoteBtn = false;
        java.lang.String avatar2 = mAvatar2;
        int coureTabNum = 0;
        java.lang.String stringValueOfCoureTabNum = null;
        com.nd.ele.android.note.model.CourseTabHeaderViewModel coureTab = mCoureTab;
        boolean coureTabStartStudyYet = false;
        int viewVISIBLEViewGONE = 0;
        int viewGONEViewVISIBLE = 0;
        java.lang.String currentUserAvatar = mCurrentUserAvatar;
        java.lang.String tvLeftAndroidStringEleNoteYouHaveRecordTvLeftAndroidStringEleNoteCourseAllNote = null;
        java.lang.String tvMyNoteNumCourseNotStartNoteCount = null;
        java.lang.String avatar1 = mAvatar1;
        int coureTabShowInteriorAddNoteViewAndroidViewVISIBLEViewGONE = 0;

        // 0x3e1 covers coureTab itself, its four observed properties and a full rebind; only then
        // is the model read at all.
        if ((dirtyFlags & 0x3e1L) != 0) {
                // Example: a change to startStudyYet alone sets 0x40, which misses 0x221, so
                // showInteriorAddNoteBtn is not read and mboundView1 and mboundView3 keep their
                // visibility.
                if ((dirtyFlags & 0x221L) != 0) {
                    // With a null model every derived value keeps its default of false, 0 or null,
                    // so the views take the "false" branch.
                    if (coureTab != null) {
                        // read coureTab.showInteriorAddNoteBtn
                        coureTabShowInteriorAddNoteBtn = coureTab.isShowInteriorAddNoteBtn();
                    }
                if((dirtyFlags & 0x221L) != 0) {
                    if(coureTabShowInteriorAddNoteBtn) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                // read (coureTabShowInteriorAddNoteBtn) ? (android.view.View.VISIBLE) : (android.view.View.GONE)
                coureTabShowInteriorAddNoteViewAndroidViewVISIBLEViewGONE = ((coureTabShowInteriorAddNoteBtn) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
                // num is shown as text; with a null model it stays 0, so tvNum reads "0".
                if ((dirtyFlags & 0x301L) != 0) {
                    if (coureTab != null) {
                        // read coureTab.num
                        coureTabNum = coureTab.getNum();
                    }


                    // read String.valueOf(coureTab.num)
                    stringValueOfCoureTabNum = java.lang.String.valueOf(coureTabNum);
                }
                // Example: startStudyYet true makes ivAvatar, mboundView10 and tvRight VISIBLE,
                // hides mboundView9 and rlUserInfoRoot, and loads ele_note_you_have_record for
                // tvLeft; false reverses each visibility and uses ele_note_course_all_note. The
                // strings come from tvLeft's resources.
                if ((dirtyFlags & 0x241L) != 0) {
                    if (coureTab != null) {
                        // read coureTab.startStudyYet
                        coureTabStartStudyYet = coureTab.isStartStudyYet();
                    }
                if((dirtyFlags & 0x241L) != 0) {
                    if(coureTabStartStudyYet) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x10000L;
                    }
                }


                // read (coureTabStartStudyYet) ? (android.view.View.GONE) : (android.view.View.VISIBLE)
                viewGONEViewVISIBLE = ((coureTabStartStudyYet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read (coureTabStartStudyYet) ? (tvLeft.getResources().getString(R.string.ele_note_you_have_record)) : (tvLeft.getResources().getString(R.string.ele_note_course_all_note))
                tvLeftAndroidStringEleNoteYouHaveRecordTvLeftAndroidStringEleNoteCourseAllNote = ((coureTabStartStudyYet) ? (tvLeft.getResources().getString(R.string.ele_note_you_have_record)) : (tvLeft.getResources().getString(R.string.ele_note_course_all_note)));
                // read (coureTabStartStudyYet) ? (android.view.View.VISIBLE) : (android.view.View.GONE)
                viewVISIBLEViewGONE = ((coureTabStartStudyYet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
                // courseNotStartNoteCount is already a String and is shown unchanged; with a null
                // model tvMyNoteNum is given null text.
                if ((dirtyFlags & 0x281L) != 0) {
                    if (coureTab != null) {
                        // read coureTab.courseNotStartNoteCount
                        tvMyNoteNumCourseNotStartNoteCount = coureTab.getCourseNotStartNoteCount();
                    }
                }
        }

        // Each avatar view reloads only when its own string changes or on a full rebind; loading
        // the image is left to ImageBindingUtils.
        if ((dirtyFlags & 0x208L) != 0) {
                com.nd.ele.android.note.util.ImageBindingUtils.bingCurrentUserAvatar(this.ivAvatar, currentUserAvatar);
        }
        // Every view that depends on startStudyYet is updated together, so they can never show a
        // mix of the two states.
        if ((dirtyFlags & 0x241L) != 0) {
            this.ivAvatar.setVisibility(viewVISIBLEViewGONE);
            this.mboundView10.setVisibility(viewVISIBLEViewGONE);
            this.mboundView9.setVisibility(viewGONEViewVISIBLE);
            this.rlUserInfoRoot.setVisibility(viewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLeft, tvLeftAndroidStringEleNoteYouHaveRecordTvLeftAndroidStringEleNoteCourseAllNote);
            this.tvRight.setVisibility(viewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x210L) != 0) {
                com.nd.ele.android.note.util.ImageBindingUtils.bingAvatar1(this.ivAvatar1, avatar1);
        }
        if ((dirtyFlags & 0x204L) != 0) {
                com.nd.ele.android.note.util.ImageBindingUtils.bingAvatar2(this.ivAvatar2, avatar2);
        }
        if ((dirtyFlags & 0x202L) != 0) {
                com.nd.ele.android.note.util.ImageBindingUtils.bingAvatar3(this.ivAvatar3, avatar3);
        }
        // The click listeners never change, so they are attached only on a full rebind, the first
        // of which the constructor schedules.
        if ((dirtyFlags & 0x200L) != 0) {
                this.tvAddNote.setOnClickListener(mCallback1);
                this.tvRight.setOnClickListener(mCallback2);
        }
        // mboundView1 and mboundView3 share the same showInteriorAddNoteBtn visibility.
        if ((dirtyFlags & 0x221L) != 0) {
            this.mboundView1.setVisibility(coureTabShowInteriorAddNoteViewAndroidViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(coureTabShowInteriorAddNoteViewAndroidViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMyNoteNum, tvMyNoteNumCourseNotStartNoteCount);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNum, stringValueOfCoureTabNum);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source ids match those given to mCallback1 and mCallback2 in the constructor; any
        // other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // coureTab
                com.nd.ele.android.note.model.CourseTabHeaderViewModel coureTab = mCoureTab;
                // coureTab != null
                boolean coureTabJavaLangObjectNull = false;



                coureTabJavaLangObjectNull = (coureTab) != (null);
                if (coureTabJavaLangObjectNull) {




                    coureTab.addNote();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // coureTab
                com.nd.ele.android.note.model.CourseTabHeaderViewModel coureTab = mCoureTab;
                // coureTab != null
                boolean coureTabJavaLangObjectNull = false;



                coureTabJavaLangObjectNull = (coureTab) != (null);
                if (coureTabJavaLangObjectNull) {




                    coureTab.jumpToAllNotesActivity();
                }
                break;
            }
        }
    }
    @NonNull
    public static IncludeEleNoteCourseTabListHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the overload below then inflates through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeEleNoteCourseTabListHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passing root and attachToRoot through lets the caller choose the layout params source
        // and whether the view is added.
        return android.databinding.DataBindingUtil.<IncludeEleNoteCourseTabListHeaderBinding>inflate(inflater, com.nd.app.factory.zjyx.R.layout.include_ele_note_course_tab_list_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IncludeEleNoteCourseTabListHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeEleNoteCourseTabListHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then binds the new root view.
        return bind(inflater.inflate(com.nd.app.factory.zjyx.R.layout.include_ele_note_course_tab_list_header, null, false), bindingComponent);
    }
    @NonNull
    public static IncludeEleNoteCourseTabListHeaderBinding bind(@NonNull android.view.View view) {
        // Uses the default binding component for a view that was inflated elsewhere.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeEleNoteCourseTabListHeaderBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag for variant 0 of this layout; any other view, including one
        // with no tag, throws and reports the tag it found.
        if (!"layout/include_ele_note_course_tab_list_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor then gathers the child views and schedules the first full bind.
        return new IncludeEleNoteCourseTabListHeaderBinding(bindingComponent, view);
    }
}
