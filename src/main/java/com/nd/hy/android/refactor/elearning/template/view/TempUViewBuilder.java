/*
 * Shows a card with a cover image, a highlighted title and second line, and a third line that
 * gives way to a plain fourth line. It also has two optional icon images chosen by name and three
 * more text fields. The builder inflates the layout unattached, and the Holder caches its views
 * once. populateView then rewrites the fields from a TempAModel, using INVISIBLE where a row keeps
 * its space and GONE where the layout may close up. Icons are looked up through ImageResource and
 * hidden when the name is blank or has no drawable. Taps open the page via CardPageUtils unless
 * FastClickUtils reports a repeat, and long presses send an ONLONGCLICK event.
 */
package com.nd.hy.android.refactor.elearning.template.view;

import android.support.annotation.NonNull;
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
import com.nd.hy.android.refactor.elearning.template.util.ImageResource;
import com.nd.hy.android.refactor.elearning.template.util.StringUtil;
import com.nd.hy.android.refactor.elearning.template.vm.TempAModel;
import com.nd.hy.android.refactor.elearning.template.vm.TempViewModel;
import com.nd.hy.android.refactor.elearning.template.widget.HighLightTextView;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

public class TempUViewBuilder implements ITempViewBuilder {
    /**
     * View type for this card, taken once from TypeIdCounter when the class is initialized.
     */
    public final static int VIEW_TYPE_TEMP_U = TypeIdCounter.genIdForType();

    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView attaches
        // the view itself.
        return inflater.inflate(R.layout.ele_new_vt_refactor_temp_u, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(build(inflater, parent));
    }


    /**
     * Holds the ten views of one card. The holder is reused across items, so each bind must reset
     * text or visibility on them.
     */
    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder {
        ImageView mImage01;
        ImageView mImage02;
        ImageView mImage03;

        TextView mLabel05;
        HighLightTextView mLabel01;
        HighLightTextView mLabel02;

        HighLightTextView mLabel03;
        TextView mLabel04;
        TextView mLabel06;
        TextView mLabel07;

        public Holder(@NonNull View itemView) {
            super(itemView);
            this.mImage01 = (android.widget.ImageView) itemView.findViewById(R.id.image01);
            this.mImage02 = (ImageView) itemView.findViewById(R.id.image02);
            this.mImage03 = (ImageView) itemView.findViewById(R.id.image03);

            this.mLabel05 = (android.widget.TextView) itemView.findViewById(R.id.label05);
            this.mLabel01 = (HighLightTextView) itemView.findViewById(R.id.label01);
            this.mLabel02 = (HighLightTextView) itemView.findViewById(R.id.label02);

            this.mLabel03 = (HighLightTextView) itemView.findViewById(R.id.label03);
            this.mLabel04 = (android.widget.TextView) itemView.findViewById(R.id.label04);
            this.mLabel06 = (TextView) itemView.findViewById(R.id.label06);
            this.mLabel07 = (TextView) itemView.findViewById(R.id.label07);
        }

        @Override
        public void populateView(TempViewModel model) {

            // Only TempAModel is bound; any other model leaves the previous content in place.
            if (model instanceof TempAModel) {
                final TempAModel tempModel = (TempAModel) model;

                if (!StringUtil.isBlank(tempModel.getLabel01())) {
                    mLabel01.setHighLightText(tempModel.getLabel01().toString());
                } else {
                    mLabel01.setHighLightText("");
                }
                // Label04 and label03 are shown one at a time, and label04 wins. With label04
                // "Free" and label03 "Beginner", only "Free" appears and label03 is GONE. Label03
                // shows only when label04 is blank, and with both blank both are GONE.
                if (!StringUtil.isBlank(tempModel.getLabel04())) {
                    mLabel04.setText(tempModel.getLabel04());
                    mLabel04.setVisibility(View.VISIBLE);
                    mLabel03.setVisibility(View.GONE);
                } else {
                    mLabel04.setVisibility(View.GONE);
                    if (!StringUtil.isBlank(tempModel.getLabel03())) {
                        mLabel03.setHighLightText(tempModel.getLabel03().toString());
                        mLabel03.setVisibility(View.VISIBLE);
                    } else {
                        mLabel03.setVisibility(View.GONE);
                    }
                }

                // A blank second line becomes INVISIBLE, so its space stays and the rows around it
                // do not move.
                if (!StringUtil.isBlank(tempModel.getLabel02())) {
                    mLabel02.setHighLightText(tempModel.getLabel02().toString());
                    mLabel02.setVisibility(View.VISIBLE);
                } else {
                    mLabel02.setVisibility(View.INVISIBLE);
                }

                if (!StringUtil.isBlank(tempModel.getLabel05())) {
                    mLabel05.setText(tempModel.getLabel05());
                    mLabel05.setVisibility(View.VISIBLE);
                } else {
                    mLabel05.setVisibility(View.INVISIBLE);
                }
                // ImageResource.getdrawable maps the name to a drawable id, and 0 means no match.
                // The icon is therefore shown only for a non-blank name that resolves, and the
                // inner branch settles the visibility set just before it.
                if(!StringUtil.isBlank(tempModel.getImage02())){
                    mImage02.setVisibility(View.VISIBLE);
                    int id = ImageResource.getdrawable(tempModel.getImage02());
                    if(id != 0){
                        mImage02.setVisibility(View.VISIBLE);
                        mImage02.setImageResource(id);
                    }else{
                        mImage02.setVisibility(View.GONE);
                    }
                }else{
                    mImage02.setVisibility(View.GONE);
                }
                // A blank label06 only clears the text; its visibility stays as the last bind left
                // it.
                if(!StringUtil.isBlank(tempModel.getLabel06())){
                    mLabel06.setText(tempModel.getLabel06());
                    mLabel06.setVisibility(View.VISIBLE);
                }else{
                    mLabel06.setText("");
                }
                // Label07 is never hidden here; a blank value just empties it.
                if(!StringUtil.isBlank(tempModel.getLabel07())){
                    mLabel07.setText(tempModel.getLabel07());
                }else{
                    mLabel07.setText("");
                }

                // The title is made visible on every bind, even when its text was cleared above.
                mLabel01.setVisibility(View.VISIBLE);


                // Same rule as image02: a blank name or a name with no drawable, whose id is 0,
                // removes the icon with GONE.
                if(!StringUtil.isBlank(tempModel.getImage03())){
                    mImage03.setVisibility(View.VISIBLE);
                    int id = ImageResource.getdrawable(tempModel.getImage03());
                    if(id != 0){
                        mImage03.setVisibility(View.VISIBLE);
                        mImage03.setImageResource(id);
                    }else{
                        mImage03.setVisibility(View.GONE);
                    }
                }else{
                    mImage03.setVisibility(View.GONE);
                }

                // The cover is loaded with no rounding transform, and the ele_vtnew_img_default_1
                // placeholder shows until it arrives.
                Glide.with(itemView.getContext()).
                        load(FixedEbpUrl.from(tempModel.getImage01())).
                        placeholder(R.drawable.ele_vtnew_img_default_1).
                        into(mImage01);

                // Listeners are replaced on every bind so they capture the model now shown.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A rapid repeat tap is ignored, so a double tap does not open the page
                        // twice.
                        if (!FastClickUtils.isFastDoubleClick()) {
                            CardPageUtils.INSTANCE.goPage(itemView.getContext(), tempModel);
                        }

                    }
                });
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Event.ONLONGCLICK.send(v.getContext(), tempModel.getObject());
                        // Returning true consumes the long press, so no click follows it.
                        return true;
                    }
                });

            }
        }
    }
}
