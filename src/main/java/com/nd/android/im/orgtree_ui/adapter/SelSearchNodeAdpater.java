/*
 * Binds search results to list rows. Each row shows the node name with every match of the current
 * search key colored, optional node-type and join-type labels, and a check box whose state comes
 * from the hosting activity. setSearchKey and setOnlyOrg do not refresh the list, so they should
 * be called before setData or addData, which do. Layouts come from the item view provider. Row
 * taps go to the activity, which the adapter reaches by unwrapping the parent view's context and
 * casting it to ISelNodeActivityCallback.
 */
package com.nd.android.im.orgtree_ui.adapter;

import android.content.res.Configuration;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.im.orgtree_ui.OrgTreeConfig;
import com.nd.android.im.orgtree_ui.activity.SelectNodeActivity;
import com.nd.android.im.orgtree_ui.bean.SelNodeTreeInfo;
import com.nd.android.im.orgtree_ui.interf.ISelNodeActivityCallback;
import com.nd.android.im.orgtree_ui.interf.ISelectNodeItemViewProvider;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.LinkedList;
import java.util.List;

public class SelSearchNodeAdpater extends BaseAdapter {
    private static final String TAG = SelSearchNodeAdpater.class.getSimpleName();

    /**
     * Created here and only ever cleared or appended to, so it is never null and getCount's null
     * check cannot fire.
     */
    private List<SelNodeTreeInfo> mItems = new LinkedList<>();
    private ISelectNodeItemViewProvider mProvider;
    private String mKey;
    /**
     * When true and the host is a SelectNodeActivity, a tap hands the node back as the search
     * result instead of toggling its check.
     */
    private boolean onlyOrg; //只能搜索organization
    private boolean mShowNodeType;
    private boolean mShowJoinType;

    public SelSearchNodeAdpater( ISelectNodeItemViewProvider provider ) {
        super();
        this.mProvider = provider;
        // Both flags are read once here, so config changes made after the adapter is built have no
        // effect on it.
        this.mShowNodeType = OrgTreeConfig.showNodeType();
        this.mShowJoinType = OrgTreeConfig.showJoinType();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Replaces all rows; a null list leaves the adapter empty instead of failing.
     */
    public void setData( List<SelNodeTreeInfo> items ) {
        mItems.clear();
        if(items!=null){
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }
    public void setOnlyOrg(boolean flag){
        onlyOrg=flag;
    }
    public void setSearchKey( String key){
        this.mKey=key;
    }

    /**
     * Appends to the current rows; a null list still triggers a refresh with nothing added.
     */
    public void addData( List<SelNodeTreeInfo> items ) {
        if(items!=null){
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems==null ? 0 : mItems.size();
    }

    @Override
    public SelNodeTreeInfo getItem( int pos ) {
        return mItems.get(pos);
    }

    @Override
    public long getItemId( int i ) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView( final int pos, View convertView, ViewGroup viewGroup ) {
        final ViewHolder holder;
        if(convertView==null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout params on the row's XML root are not
            // applied.
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(mProvider.getSearchNodeItemViewLayoutId(), null);
            // setLayoutDirection exists from API 17, so older devices keep the layout's default
            // direction; newer ones follow the current locale, for example right-to-left.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
                Configuration config = viewGroup.getContext().getResources().getConfiguration();
                convertView.setLayoutDirection(config.getLayoutDirection());
            }
            // The provider's layout may omit some of these views, which is why initViews checks
            // icon and both type labels before using them; label and sel are used without checks
            // and must exist.
            holder.icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
            holder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
            holder.tvNodeType = (TextView)convertView.findViewById(R.id.tv_node_type);
            holder.tvJoinType = (TextView)convertView.findViewById(R.id.tv_join_type);
            holder.vDivider = convertView.findViewById(R.id.v_divider);
            holder.sel = (CheckBox) convertView.findViewById(R.id.cb_sel);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        SelNodeTreeInfo data = mItems.get(pos);
        initViews(holder, data);
        final SelNodeTreeInfo it = mItems.get(pos);
        holder.label.setText(highlightName(it.getName()));
        // The unwrapped activity must implement ISelNodeActivityCallback or this cast throws.
        // Checked state is read again on every bind so a recycled view does not keep the previous
        // row's tick.
        final ISelNodeActivityCallback callback = (ISelNodeActivityCallback) StyleUtils.contextWrapperToActivity(viewGroup.getContext());
        holder.sel.setChecked(callback.isCheck(it.getNodeId()));
        convertView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick( View view ) {
                // The position is passed on only in the toggle path, so the activity can find the
                // row that changed.
                if(onlyOrg && (callback instanceof SelectNodeActivity)){
                    callback.setSearchResult(it);
                }else{
                    callback.checkOrUncheck(it, pos);
                }

            }
        });
        return convertView;
    }

    private void initViews(ViewHolder holder, SelNodeTreeInfo data){
        // If the layout lacks the icon or either type label, the row keeps its inflated state;
        // vDivider is not checked here.
        if(holder.icon == null || holder.tvJoinType == null || holder.tvNodeType == null){
            return;
        }

        String typeName = data.getTypeName();//节点类型

        // The icon is hidden on every search row.
        holder.icon.setVisibility(View.GONE);
        // The divider is hidden together with the type label; the join-type branch below shows it
        // again only when the type label is visible.
        if(!mShowNodeType || TextUtils.isEmpty(typeName)){
            holder.tvNodeType.setVisibility(View.GONE);
            holder.vDivider.setVisibility(View.GONE);
        }else{
            holder.tvNodeType.setText(typeName);
            holder.tvNodeType.setVisibility(View.VISIBLE);
        }

        // Join type is shown only for rows whose node id equals their org id.
        if(mShowJoinType && data.getOrgId() == data.getNodeId()){//加入方式
            int personJoinType = data.getPersonJoinType();
            if(holder.tvNodeType.getVisibility() == View.VISIBLE){
                holder.vDivider.setVisibility(View.VISIBLE);
            }
            holder.tvJoinType.setVisibility(View.VISIBLE);
            // 0 means apply to join and 1 means join directly. Any other value logs and
            // clears the text.
            if(personJoinType == 0){
                holder.tvJoinType.setText(R.string.orgtree_need_to_apply);
            }else if(personJoinType == 1){
                holder.tvJoinType.setText(R.string.orgtree_join_directly);
            }else{
                holder.tvJoinType.setText("");
                Logger.w(TAG, "Join type error!");
            }
        }else{
            // INVISIBLE keeps the label's space in the layout when the type label is shown; GONE
            // removes it.
            if(mShowNodeType && !TextUtils.isEmpty(typeName)){
                holder.tvJoinType.setVisibility(View.INVISIBLE);
                holder.vDivider.setVisibility(View.INVISIBLE);
            }else{
                holder.tvJoinType.setVisibility(View.GONE);
            }
        }

    }

    /**
     *搜索命中字查找并变色
     */
    private SpannableStringBuilder highlightName(String name){

        // An empty name or an unset key returns an empty builder, so the label is blank until
        // setSearchKey is given a non-empty key.
        SpannableStringBuilder spans = new SpannableStringBuilder();

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mKey)) {

            return spans;
        }

        spans.append(name);

        int startPost = 0;

        int post = name.indexOf(mKey, startPost);

        int keySize = mKey.length();

        // Matching is case-sensitive and does not overlap. For name "aaa" and key "aa", the first
        // match is at 0, the next search starts at 2 and finds nothing, so only characters 0–2 are
        // colored.
        while (post >= 0) {

            // A new span is needed for each match, because one span object can cover only one
            // range.
            ForegroundColorSpan span = new ForegroundColorSpan(AppContextUtils.getContext().getResources().getColor(
                    R.color.org_tree_header_tag_text_color));

            spans.setSpan(span, post, post + keySize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            startPost = post + keySize;

            post = name.indexOf(mKey, startPost);
        }

        return spans;
    }

    /**
     * Stored as the row's tag so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder{
        ImageView icon;
        TextView label;
        TextView tvNodeType;
        TextView tvJoinType;
        View vDivider;
        CheckBox sel;

        ViewHolder(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
