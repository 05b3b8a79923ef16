/*
 * Data binding for the course-tab list bottom bar: it wraps a LinearLayout root and a TextView and
 * holds a CourseTabBottomViewModel variable. Bits in mDirtyFlags record pending work:
 * invalidateAll sets 0x2, while setting the model or a change on it sets 0x1. executeBindings
 * clears the bits and, on 0x2, attaches the click listener to the TextView. A click reaches
 * _internalCallbackOnClick, which calls addNote on the current model if one is set. Static inflate
 * and bind factories create instances, and bind first checks the view's layout tag.
 */
package com.nd.ele.android.note.databinding;

import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.model.CourseTabBottomViewModel;

public class IncludeEleNoteCourseTabListBottomBinding extends android.databinding.ViewDataBinding  implements OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // variables
    @Nullable
    private CourseTabBottomViewModel mCourseTabBottom;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    // Dirty flag
    private   long mDirtyFlags = -1L;

    public IncludeEleNoteCourseTabListBottomBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; slot 0 is the view model.
        super(bindingComponent, root, 1);
        // Two views are mapped: index 0 is the root and index 1 is the TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped; executeBindings acts only
                // on 0x2.
                mDirtyFlags = 2L;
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
        // 10 is the generated id of the courseTabBottom variable; any other id returns false to
        // report it was not handled.
        if (10 == variableId) {
            setCourseTabBottom((CourseTabBottomViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCourseTabBottom(@Nullable CourseTabBottomViewModel CourseTabBottom) {
        // Registers the model in observed slot 0 so its property changes reach onFieldChange.
        updateRegistration(0, CourseTabBottom);
        this.mCourseTabBottom = CourseTabBottom;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public CourseTabBottomViewModel getCourseTabBottom() {
        return mCourseTabBottom;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCourseTabBottom((CourseTabBottomViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCourseTabBottom(CourseTabBottomViewModel CourseTabBottom, int fieldId) {
        // Field id 0 is the all-properties id, so any change on the model marks it dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CourseTabBottomViewModel courseTabBottom = mCourseTabBottom;

        // Only a full invalidation attaches the listener; a model change alone (0x1) leaves the
        // views as they are. After construction plus setCourseTabBottom, the flags are 0x3 and the
        // listener is attached once.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback7);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // courseTabBottom != null
        boolean courseTabBottomJavaLangObjectNull = false;
        // courseTabBottom
        CourseTabBottomViewModel courseTabBottom = mCourseTabBottom;



        // The check uses the local copy taken above, so a model cleared at the same time cannot
        // cause a null call; a click with no model does nothing.
        courseTabBottomJavaLangObjectNull = (courseTabBottom) != (null);
        if (courseTabBottomJavaLangObjectNull) {




            courseTabBottom.addNote();
        }
    }
    @NonNull
    public static IncludeEleNoteCourseTabListBottomBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeEleNoteCourseTabListBottomBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<IncludeEleNoteCourseTabListBottomBinding>inflate(inflater, R.layout.include_ele_note_course_tab_list_bottom, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IncludeEleNoteCourseTabListBottomBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeEleNoteCourseTabListBottomBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so container layout params do not apply to the root.
        return bind(inflater.inflate(R.layout.include_ele_note_course_tab_list_bottom, null, false), bindingComponent);
    }
    @NonNull
    public static IncludeEleNoteCourseTabListBottomBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeEleNoteCourseTabListBottomBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from another layout lacks this tag and is rejected with a
        // RuntimeException instead of being bound with the wrong structure.
        if (!"layout/include_ele_note_course_tab_list_bottom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeEleNoteCourseTabListBottomBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): courseTabBottom
        flag 1 (0x2L): null
    flag mapping end*/
}
