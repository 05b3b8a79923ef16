/*
 * Dispatches RecyclerView holder creation and binding by view type through a fixed registry of
 * builders filled once when the class loads. createViewHolderByType looks up the builder
 * registered for an int type and inflates with the parent's context; bindViewHolder hands a
 * TempViewModel to any holder that implements ITempViewHolder. The registry is static and shared
 * by all callers, and only the static initializer adds builders.
 */
package com.nd.hy.android.refactor.elearning.template;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nd.hy.android.refactor.elearning.template.view.ITempViewBuilder;
import com.nd.hy.android.refactor.elearning.template.view.ITempViewHolder;
import com.nd.hy.android.refactor.elearning.template.view.TempAViewBuilder;
import com.nd.hy.android.refactor.elearning.template.view.TempDViewBuilder;
import com.nd.hy.android.refactor.elearning.template.view.TempEViewBuilder;
import com.nd.hy.android.refactor.elearning.template.view.TempTViewBuilder;
import com.nd.hy.android.refactor.elearning.template.view.TempUViewBuilder;
import com.nd.hy.android.refactor.elearning.template.view.TempVViewBuilder;
import com.nd.hy.android.refactor.elearning.template.view.TempWViewBuilder;
import com.nd.hy.android.refactor.elearning.template.view.TempXViewBuilder;
import com.nd.hy.android.refactor.elearning.template.view.TempYViewBuilder;
import com.nd.hy.android.refactor.elearning.template.view.TempZViewBuilder;
import com.nd.hy.android.refactor.elearning.template.view.UnknownViewBuilder;
import com.nd.hy.android.refactor.elearning.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

public class ViewTemplate {
    /**
     * Keyed by each builder's view type constant; SparseArray.put replaces an earlier entry with
     * the same key, so if two constants were equal only the builder put later would remain.
     */
    private static final SparseArray<ITempViewBuilder> sTemplateViewBuilders = new SparseArray<>();

    static {
        sTemplateViewBuilders.put(TempAViewBuilder.VIEW_TYPE_TEMP_A, new TempAViewBuilder());
        sTemplateViewBuilders.put(TempEViewBuilder.VIEW_TYPE_TEMP_E, new TempEViewBuilder());
        sTemplateViewBuilders.put(TempDViewBuilder.VIEW_TYPE_TEMP_D, new TempDViewBuilder());
        sTemplateViewBuilders.put(TempYViewBuilder.VIEW_TYPE_TEMP_Y, new TempYViewBuilder());
        sTemplateViewBuilders.put(TempZViewBuilder.VIEW_TYPE_TEMP_Z, new TempZViewBuilder());
        sTemplateViewBuilders.put(TempXViewBuilder.VIEW_TYPE_TEMP_X, new TempXViewBuilder());
        sTemplateViewBuilders.put(TempWViewBuilder.VIEW_TYPE_TEMP_W, new TempWViewBuilder());
        sTemplateViewBuilders.put(TempVViewBuilder.VIEW_TYPE_TEMP_V, new TempVViewBuilder());
        sTemplateViewBuilders.put(TempUViewBuilder.VIEW_TYPE_TEMP_U, new TempUViewBuilder());
        sTemplateViewBuilders.put(TempTViewBuilder.VIEW_TYPE_TEMP_T, new TempTViewBuilder());
        sTemplateViewBuilders.put(UnknownViewBuilder.VIEW_TYPE_UNKNOWN, new UnknownViewBuilder());
    }

    public ViewTemplate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static RecyclerView.ViewHolder createViewHolderByType(ViewGroup parent, int viewType) {
        ITempViewBuilder builder = sTemplateViewBuilders.get(viewType);
        // Returns null for a type with no registered builder; the parent supplies the Context for
        // the LayoutInflater, so it must be non-null.
        return builder != null ? builder.buildViewHolder(LayoutInflater.from(parent.getContext()), parent): null;
    }

    public static void bindViewHolder(RecyclerView.ViewHolder holder, TempViewModel model) {
        // Holders that do not implement ITempViewHolder are left untouched, and the model is
        // passed on as-is, null included.
        if(holder instanceof ITempViewHolder) {
            ((ITempViewHolder) holder).populateView(model);
        }
    }
}
