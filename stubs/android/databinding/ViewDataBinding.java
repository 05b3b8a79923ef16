// Stand-in for the data-binding runtime's ViewDataBinding (android.databinding library, not served by a registry):
// the base of generated bindings: finds the bound views by their binding tags and ids, watches observable
// variables and re-runs the generated executeBindings on the main thread when something changed.
package android.databinding;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding extends BaseObservable {

    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final Map<View, ViewDataBinding> sBindings = new WeakHashMap<>();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private final Observable[] mLocalFieldObservables;
    private final Observable.OnPropertyChangedCallback[] mLocalFieldListeners;
    private boolean mPendingRebind = false;

    /**
     * Unlike the library, which waits until the root view is attached to a window before
     * rebinding, this stub runs the pending bindings as soon as the posted runnable runs.
     */
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mRoot = root;
        mLocalFieldObservables = new Observable[localFieldCount];
        mLocalFieldListeners = new Observable.OnPropertyChangedCallback[localFieldCount];
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    public void executePendingBindings() {
        // The library also reschedules a rebind requested while bindings are executing and lets
        // rebind callbacks halt it; this stub calls executeBindings directly.
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        sMainHandler.post(mRebindRunnable);
    }

    protected void setRootTag(View view) {
        sBindings.put(view, this);
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            sBindings.put(view, this);
        }
    }

    static ViewDataBinding getBinding(View view) {
        return view == null ? null : sBindings.get(view);
    }

    /**
     * Watches the observable in the local field slot, so that its changes reach onFieldChange; the old one of the
     * slot is no longer watched. Returns whether the slot changed.
     */
    protected boolean updateRegistration(final int localFieldId, Observable observable) {
        Observable old = mLocalFieldObservables[localFieldId];
        if (old == observable) {
            return false;
        }
        if (old != null && mLocalFieldListeners[localFieldId] != null) {
            old.removeOnPropertyChangedCallback(mLocalFieldListeners[localFieldId]);
        }
        mLocalFieldObservables[localFieldId] = observable;
        mLocalFieldListeners[localFieldId] = null;
        if (observable != null) {
            // The library registers through a weakly held listener so the observable does not keep
            // the binding alive; this callback holds the binding strongly until it is
            // unregistered.
            Observable.OnPropertyChangedCallback listener = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (mLocalFieldObservables[localFieldId] == sender && onFieldChange(localFieldId, sender, propertyId)) {
                        requestRebind();
                    }
                }
            };
            mLocalFieldListeners[localFieldId] = listener;
            observable.addOnPropertyChangedCallback(listener);
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    protected static Drawable getDrawableFromResource(View view, int resourceId) {
        // Unlike the library, which uses the theme-aware Context lookup on newer platforms, this
        // stub always reads the drawable and the color without a theme.
        return view.getContext().getResources().getDrawable(resourceId);
    }

    @SuppressWarnings("deprecation")
    protected static int getColorFromResource(View view, int resourceId) {
        return view.getContext().getResources().getColor(resourceId);
    }

    /**
     * The bound views of a layout: the root (tag "layout/..._0") at 0, a view tagged "binding_N" at N, a view whose
     * id is in viewsWithIds at the index given there.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        // The component and the includes are ignored here, so included layouts are never bound;
        // the root always goes to slot 0, where the library uses the number after the last
        // underscore of its tag.
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        boolean bound = false;
        if (isRoot && tag instanceof String && ((String) tag).startsWith("layout")) {
            bindings[0] = view;
            bound = true;
        } else if (tag instanceof String && ((String) tag).startsWith(BINDING_TAG_PREFIX)) {
            int index = Integer.parseInt(((String) tag).substring(BINDING_TAG_PREFIX.length()));
            if (index < bindings.length && bindings[index] == null) {
                bindings[index] = view;
            }
            bound = true;
        }
        if (!bound && viewsWithIds != null && view.getId() != View.NO_ID) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && index < bindings.length && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /** The included layouts of a binding layout (the note layouts include none). */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }
    }
}
