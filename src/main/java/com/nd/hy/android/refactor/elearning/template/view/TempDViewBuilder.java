/*
 * Supplies a RecyclerView card that shows a cover image and six text labels from a TempAModel,
 * using its own layout and placeholder drawable. The builder inflates the item view without
 * attaching it, and the Holder looks up the child views once. populateView fills those views on
 * every bind and sets click and long-click handlers.
 */
package com.nd.hy.android.refactor.elearning.template.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.refactor.elearning.template.TypeIdCounter;
import com.nd.hy.android.refactor.elearning.template.event.Event;
import com.nd.hy.android.refactor.elearning.template.util.CardPageUtils;
import com.nd.hy.android.refactor.elearning.template.util.FastClickUtils;
import com.nd.hy.android.refactor.elearning.template.util.StringUtil;
import com.nd.hy.android.refactor.elearning.template.vm.TempAModel;
import com.nd.hy.android.refactor.elearning.template.vm.TempViewModel;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

/**
 * 模板D
 */
public class TempDViewBuilder implements ITempViewBuilder {

    /**
     * Fixed at class initialisation from TypeIdCounter, like the other builders' view type ids.
     */
    public static final int VIEW_TYPE_TEMP_D = TypeIdCounter.genIdForType();

    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.ele_new_vt_refactor_temp_d, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(build(inflater, parent));
    }

    /**
     * Fields are filled once in the constructor. A view missing from the layout leaves its field
     * null, and the first bind that uses it throws NullPointerException.
     */
    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder {
        ImageView mImage01;
        TextView mLabel01;
        TextView mLabel02;
        TextView mLabel03;
        TextView mLabel04;
        TextView mLabel05;
        TextView mLabel06;


        public Holder(View itemView) {
            super(itemView);
            mImage01 = (ImageView) itemView.findViewById(R.id.image01);
            mLabel01 = (TextView) itemView.findViewById(R.id.label01);
            mLabel02 = (TextView) itemView.findViewById(R.id.label02);
            mLabel03 = (TextView) itemView.findViewById(R.id.label03);
            mLabel04 = (TextView) itemView.findViewById(R.id.label04);
            mLabel05 = (TextView) itemView.findViewById(R.id.label05);
            mLabel06 = (TextView) itemView.findViewById(R.id.label06);
        }

        @Override
        public void populateView(TempViewModel model) {
            // Models that are not TempAModel leave the recycled views untouched.
            if(model instanceof TempAModel){
                final TempAModel modelD = (TempAModel) model;
                // Label01 is set even when blank, so its space always stays. The image uses a
                // different placeholder from the other cards.
                mLabel01.setText(modelD.getLabel01());
                Glide.with(itemView.getContext())
                        .load(FixedEbpUrl.from(modelD.getImage01()))
                        .placeholder(R.drawable.ele_vtnew_img_default_3)
                        .into(mImage01);
                // Label02 to Label04 collapse with GONE when blank, so neighbouring views move
                // into their space. Label05 and Label06 below use INVISIBLE and keep theirs.
                if(!StringUtil.isBlank(modelD.getLabel02())){
                    mLabel02.setText(modelD.getLabel02());
                    mLabel02.setVisibility(View.VISIBLE);
                }else{
                    mLabel02.setVisibility(View.GONE);
                }

                if(!StringUtil.isBlank(modelD.getLabel03())){
                    mLabel03.setText(modelD.getLabel03());
                    mLabel03.setVisibility(View.VISIBLE);
                }else{
                    mLabel03.setVisibility(View.GONE);
                }

                if(!StringUtil.isBlank(modelD.getLabel04())){
                    mLabel04.setText(modelD.getLabel04());
                    mLabel04.setVisibility(View.VISIBLE);
                }else{
                    mLabel04.setVisibility(View.GONE);
                }

                if(!StringUtil.isBlank(modelD.getLabel05())){
                    mLabel05.setText(modelD.getLabel05());
                    mLabel05.setVisibility(View.VISIBLE);
                }else{
                    mLabel05.setVisibility(View.INVISIBLE);
                }

                if(!StringUtil.isBlank(modelD.getLabel06())){
                    mLabel06.setText(modelD.getLabel06());
                    mLabel06.setVisibility(View.VISIBLE);
                }else{
                    mLabel06.setVisibility(View.INVISIBLE);
                }

                // Reset on each bind so the handler opens the page for this row's model.
                // FastClickUtils drops a tap that follows the previous one too quickly.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!FastClickUtils.isFastDoubleClick()){
                            CardPageUtils.INSTANCE.goPage(itemView.getContext(),modelD);
                        }
                    }
                });
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true consumes the long press, so no click follows it.
                        Event.ONLONGCLICK.send(v.getContext(),modelD.getObject());
                        return true;
                    }
                });
            }
        }
    }
}
