/*
 * Supplies one card style for a RecyclerView list. It inflates the card layout and wraps it in a
 * Holder that looks up its child views once. On each bind, the Holder copies a TempAModel's texts,
 * images, container flag and progress into those views, hiding views whose model field is blank,
 * mostly with INVISIBLE so the card keeps its shape. Binding also installs a click handler that
 * opens the model's page through CardPageUtils, ignoring rapid repeat taps, and a long-click
 * handler that sends the model's object as an ONLONGCLICK event.
 */
package com.nd.hy.android.refactor.elearning.template.view;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.refactor.elearning.template.TypeIdCounter;
import com.nd.hy.android.refactor.elearning.template.event.Event;
import com.nd.hy.android.refactor.elearning.template.util.CardPageUtils;
import com.nd.hy.android.refactor.elearning.template.util.FastClickUtils;
import com.nd.hy.android.refactor.elearning.template.util.ImageResource;
import com.nd.hy.android.refactor.elearning.template.util.StringUtil;
import com.nd.hy.android.refactor.elearning.template.vm.TempAModel;
import com.nd.hy.android.refactor.elearning.template.vm.TempViewModel;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

/**
 * 模板A
 */
public class TempAViewBuilder implements ITempViewBuilder {

    /**
     * Taken once from TypeIdCounter when the class is initialised and fixed after that.
     */
    public static final int VIEW_TYPE_TEMP_A = TypeIdCounter.genIdForType();

    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds item views to the parent itself. The
        // parent is still passed so the root's layout params are resolved against it.
        return inflater.inflate(R.layout.ele_new_vt_refactor_temp_a, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(build(inflater, parent));
    }

    /**
     * Caches the child views so a bind avoids findViewById. A Holder is reused for different rows,
     * so populateView must set or reset every view it touches.
     */
    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder {
        ImageView mImage01;
        TextView mLabel01;
        TextView mLabel02;
        TextView mLabel03;
        TextView mLabel04;
        TextView mLabel05;
        TextView mLabel06;
        TextView mLabel07;
        TextView mLabel08;
        RelativeLayout mContainer01;
        ProgressBar mProgress01;


        public Holder(@NonNull View itemView) {
            super(itemView);
            mImage01 = (ImageView) itemView.findViewById(R.id.image01);
            mLabel01 = (TextView) itemView.findViewById(R.id.label01);
            mLabel02 = (TextView) itemView.findViewById(R.id.label02);
            mLabel03 = (TextView) itemView.findViewById(R.id.label03);
            mLabel04 = (TextView) itemView.findViewById(R.id.label04);
            mLabel05 = (TextView) itemView.findViewById(R.id.label05);
            mLabel06 = (TextView) itemView.findViewById(R.id.label06);
            mLabel07 = (TextView) itemView.findViewById(R.id.label07);
            mLabel08 = (TextView) itemView.findViewById(R.id.label08);
            mContainer01 = (RelativeLayout) itemView.findViewById(R.id.container01);
            mProgress01 = (ProgressBar) itemView.findViewById(R.id.progress01);
        }

        @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
        @Override
        public void populateView(TempViewModel model) {
            // Models of any other type are ignored, leaving whatever this recycled holder showed
            // before.
            if(model instanceof TempAModel){
                final TempAModel tempModel = (TempAModel) model;
                // Label01 and Image01 are set without a blank check, and Glide shows the
                // placeholder while the image loads.
                mLabel01.setText(tempModel.getLabel01());
                Glide.with(itemView.getContext())
                        .load(FixedEbpUrl.from(tempModel.getImage01()))
                        .placeholder(R.drawable.ele_vtnew_img_default_1)
                        .into(mImage01);
                // Blank labels become INVISIBLE rather than GONE, so they keep their space and the
                // card layout does not shift between rows.
                if(!StringUtil.isBlank(tempModel.getLabel02())){
                    mLabel02.setText(tempModel.getLabel02());
                    mLabel02.setVisibility(View.VISIBLE);
                }else{
                    mLabel02.setVisibility(View.INVISIBLE);
                }

                if(!StringUtil.isBlank(tempModel.getLabel03())){
                    mLabel03.setText(tempModel.getLabel03());
                    mLabel03.setVisibility(View.VISIBLE);
                }else{
                    mLabel03.setVisibility(View.INVISIBLE);
                }

                if(!StringUtil.isBlank(tempModel.getLabel04())){
                    mLabel04.setText(tempModel.getLabel04());
                    mLabel04.setVisibility(View.VISIBLE);
                }else{
                    mLabel04.setVisibility(View.INVISIBLE);
                }

                if(!StringUtil.isBlank(tempModel.getLabel05())){
                    mLabel05.setText(tempModel.getLabel05());
                    mLabel05.setVisibility(View.VISIBLE);
                }else{
                    mLabel05.setVisibility(View.INVISIBLE);
                }

                if(!StringUtil.isBlank(tempModel.getLabel06())){
                    mLabel06.setText(tempModel.getLabel06());
                    mLabel06.setVisibility(View.VISIBLE);
                }else{
                    mLabel06.setVisibility(View.INVISIBLE);
                }

                // ImageResource turns the Image02 name into a drawable id, where 0 means no match,
                // and the drawable is drawn on the right side of Label06. Every other path clears
                // the compound drawables so a recycled holder does not keep the previous row's
                // icon.
                if(!StringUtil.isBlank(tempModel.getImage02())){
                    int resId = ImageResource.getdrawable(tempModel.getImage02());
                    if(resId!=0){
                        mLabel06.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
                    }else{
                        mLabel06.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }

                }else{
                    mLabel06.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                if(!StringUtil.isBlank(tempModel.getLabel07())){
                    mLabel07.setText(tempModel.getLabel07());
                    mLabel07.setVisibility(View.VISIBLE);
                }else{
                    mLabel07.setVisibility(View.INVISIBLE);
                }

                if(!StringUtil.isBlank(tempModel.getLabel08())){
                    mLabel08.setText(tempModel.getLabel08());
                    mLabel08.setVisibility(View.VISIBLE);
                }else{
                    mLabel08.setVisibility(View.INVISIBLE);
                }

                // Net effect: the container is GONE when Container01 is blank and VISIBLE for any
                // non-blank value, including values other than "true".
                if(StringUtil.isBlank(tempModel.getContainer01()) && !"true".equals(tempModel.getContainer01())){
                    mContainer01.setVisibility(View.GONE);
                }else{
                    mContainer01.setVisibility(View.VISIBLE);
                }

                // A null progress hides the bar. Otherwise intValue drops any fraction, so a value
                // of 37.9 shows as 37.
                if(tempModel.getProgress01()!=null){
                    mProgress01.setProgress(tempModel.getProgress01().intValue());
                    mProgress01.setVisibility(View.VISIBLE);
                }else{
                    mProgress01.setVisibility(View.INVISIBLE);
                }

                // The listeners are replaced on every bind so they capture the current row's model
                // rather than one from an earlier use of this holder.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // FastClickUtils filters a quick second tap so the page is not opened
                        // twice.
                        if (!FastClickUtils.isFastDoubleClick()){
                            CardPageUtils.INSTANCE.goPage(itemView.getContext(),tempModel);
                        }
                    }
                });
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Event.ONLONGCLICK.send(v.getContext(),tempModel.getObject());
                        // Returning true marks the long press as handled, so the click listener
                        // does not also fire when the finger lifts.
                        return true;
                    }
                });
            }
        }
    }
}
