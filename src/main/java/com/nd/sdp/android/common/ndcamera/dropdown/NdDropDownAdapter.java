/*
 * Binds a list of NdDropDownData items to rows inflated from nd_drop_down_item, showing each
 * item's text and optional icon, with its selected state mirrored onto both views. The owner
 * pushes a new list through setData, which redraws, and a screen angle through setOrientation.
 * Each later getView reads that angle to choose which side the icon sits on and to rotate the icon
 * and content container to it with a very short animation. Rows are recycled through a ViewHolder
 * kept in the row's tag.
 */
package com.nd.sdp.android.common.ndcamera.dropdown;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.List;

public class NdDropDownAdapter extends BaseAdapter {
    
    private Context context;
    private LayoutInflater mInflater;
    
    /**
     * setData assigns the caller's list directly, so getCount and getView read that same list
     * object.
     */
    private List<NdDropDownData> data = new ArrayList<>();
    /** 屏幕方向 **/
    private int orientation;



    public NdDropDownAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }
    
    
    @Override
    public int getCount() {
        return data.size();
    }
    
    @Override
    public NdDropDownData getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when one is given, otherwise inflates a row; then rebuilds the icon and
     * content layout params for this item and the current orientation.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflated with a null parent so no parent layout params are applied; caching the holder
        // in the tag lets recycled rows skip the findViewById lookups.
        if( convertView == null ) {
            convertView = mInflater.inflate(R.layout.nd_drop_down_item,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        NdDropDownData spinnerData = data.get(position);
        // A null entry leaves a recycled row showing whatever it last showed.
        if( spinnerData != null ) {


            if( spinnerData.isSelect() ){
                viewHolder.tvContent.setSelected(true);
                viewHolder.ivImg.setSelected(true);

            }else {
                viewHolder.tvContent.setSelected(false);
                viewHolder.ivImg.setSelected(false);
            }
            // An icon id of 0 means no icon, and the image is hidden.
            if( spinnerData.getIcon() != 0 ){
                viewHolder.ivImg.setImageResource(spinnerData.getIcon());
                viewHolder.ivImg.setVisibility(View.VISIBLE);
            }else {
                viewHolder.ivImg.setVisibility(View.GONE);
            }

            // The icon params are created fresh on each bind, so alignment rules from an earlier
            // position never pile up on a recycled row.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            params.addRule( RelativeLayout.CENTER_VERTICAL);
            String content = spinnerData.getContent();
            // With no text the icon is centered in the row and the text hidden, and lyDrop keeps
            // whatever params it already had.
            if( TextUtils.isEmpty(content) ){
                params.addRule( RelativeLayout.CENTER_IN_PARENT );
                viewHolder.tvContent.setVisibility(View.GONE);
            }else {

                RelativeLayout.LayoutParams lyParams = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lyParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                viewHolder.tvContent.setVisibility(View.VISIBLE);
                viewHolder.tvContent.setText(spinnerData.getContent());
                // At 90 and 270 the icon is pinned to one edge and the content is laid out beside
                // it with 15 px top and bottom margins; at 270 the icon goes to the start edge
                // with content after it, at 90 to the end edge with content before it. Other
                // angles move only the icon: 0 to the start edge, any other value such as 180 to
                // the end.
                if( orientation == 90 || orientation == 270 ){

                    if( orientation == 270 ) {
                        params.addRule(RelativeLayout.ALIGN_PARENT_START);
                        lyParams.addRule(RelativeLayout.END_OF, R.id.iv_nd_drop_icon);
                    }else {
                        params.addRule(RelativeLayout.ALIGN_PARENT_END);
                        lyParams.addRule(RelativeLayout.START_OF, R.id.iv_nd_drop_icon);
                    }

                    lyParams.setMargins(0,15,0,15);
                }else {
                    if( orientation == 0 ){
                        params.addRule(RelativeLayout.ALIGN_PARENT_START);
                    }else {
                        params.addRule(RelativeLayout.ALIGN_PARENT_END);
                    }
                }
                viewHolder.lyDrop.setLayoutParams(lyParams);
            }
            viewHolder.ivImg.setLayoutParams(params);
            // Sets the container height to the item height dimension on its current params object,
            // which is the one just built when there is text.
            RelativeLayout.LayoutParams lyParams = (RelativeLayout.LayoutParams) viewHolder.lyDrop.getLayoutParams();
            lyParams.height = context.getResources().getDimensionPixelOffset(R.dimen.nd_drop_down_view_item_height);

            // Both views are rotated to the orientation angle over 10 ms, so every bind snaps the
            // row to the current angle.
            startRotateAnim(viewHolder.ivImg,10,orientation);
            startRotateAnim(viewHolder.lyDrop,10,orientation);
        }
        return convertView;
    }

    /**
     * With a single value, ObjectAnimator animates the rotation property from the view's current
     * rotation to toAngle over time milliseconds.
     */
    public void startRotateAnim(View view, long time, float toAngle) {
        ObjectAnimator animRotate = ObjectAnimator.ofFloat(view, "rotation", toAngle);
        animRotate.setDuration(time);
        animRotate.start();
    }

    public void setData(List<NdDropDownData> data){
        this.data = data;
        notifyDataSetChanged();
    }
    
    /**
     * Does not redraw; the new angle is used from the next getView, for example after setData or
     * notifyDataSetChanged.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
    
    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    public class ViewHolder {
        TextView tvContent;
        ImageView ivImg;
        LinearLayout lyDrop;
        RelativeLayout rlDrop;
        public ViewHolder(View view) {
            tvContent = (TextView) view.findViewById(R.id.tv_nd_drop_content);
            ivImg = (ImageView) view.findViewById(R.id.iv_nd_drop_icon);
            lyDrop = (LinearLayout)view.findViewById(R.id.ly_content);
            rlDrop = (RelativeLayout)view.findViewById(R.id.rl_drop);
        }



    }
    
    
    
}
