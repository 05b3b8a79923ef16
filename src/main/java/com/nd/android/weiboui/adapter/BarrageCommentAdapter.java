/*
 * Supplies wheel-view rows that show a post's comments as barrage lines, each with a colored
 * sender name followed by translatable comment text. setMicroblogInfo loads the comment list from
 * the post and must run before any row is requested, because getItem reads the list without a null
 * check while getItemsCount reports 0 for a null list. Every row receives the same post, the same
 * translate callback and one shared TranslateManager, so translation state is kept by the adapter
 * rather than by the recycled views. Sender names are resolved through UserAdapterHelper with a
 * listener that shortens them and colors them by gender.
 */
package com.nd.android.weiboui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.TranslateManager;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.android.weiboui.widget.weibo.BarrageTranslateTextView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.wheelview.wheel.adapter.AbstractWheelAdapter;
import com.nd.social3.org.UserInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BarrageCommentAdapter extends AbstractWheelAdapter{

    private MicroblogInfoExt microblogInfo;
    private List<MicroblogCommentExt> comments;
    /**
     * A single instance is passed to every row's bindContent, so all comments bound by this
     * adapter share it.
     */
    private TranslateManager translationState = new TranslateManager();
    private BarrageTranslateTextView.TranslateCallback translateCallback;

    public BarrageCommentAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setTranslateCallback(BarrageTranslateTextView.TranslateCallback translateCallback){
        this.translateCallback = translateCallback;
    }

    @Override
    public int getItemsCount() {

        return (comments == null) ? 0 :comments.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {

        MicroblogCommentExt microblogCommentExt = comments.get(index);
        BarrageViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new BarrageViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_barrage_list_item, null);

            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_barrage_name);
            viewHolder.contentView = (BarrageTranslateTextView) convertView.findViewById(R.id.tv_barrage_content);
            viewHolder.containerView = (LinearLayout) convertView.findViewById(R.id.llContainer);
            // Runs only when the row is first inflated, so recycled rows keep the setting; 128 of
            // 255 makes the container background about half transparent.
            viewHolder.containerView.getBackground().setAlpha(128);

            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder from the inflate branch, so only the data
            // below needs rebinding.
            viewHolder = (BarrageViewHolder) convertView.getTag();
        }

        long uid = microblogCommentExt.getUid();
        viewHolder.nameView.setTag(uid);
        // A comment without a display name falls back to its uid as text; for example, uid 1001
        // shows "1001" until the helper supplies a name.
        String defaultName = TextUtils.isEmpty(microblogCommentExt.getDisplayName()) ? String.valueOf(uid) : microblogCommentExt.getDisplayName();
        // A new listener is made on each bind and holds this row's name view, so the color and
        // label follow the row's current user.
        UserAdapterHelper.displayUser(uid, viewHolder.nameView, defaultName, new BarrageNameListener(viewHolder.nameView));
        viewHolder.contentView.setMicroblogCommentExt(microblogCommentExt);
        viewHolder.contentView.setMicroblogInfo(microblogInfo);
        viewHolder.contentView.setTranslateCallback(translateCallback);
        viewHolder.contentView.bindContent(translationState);

        return convertView;
    }

    /**
     * The wheel's styling setters ignore their values; appearance comes from the inflated layout
     * and the name listener.
     */
    @Override
    public void setTextColor(int color) {}

    @Override
    public void setTextSize(int size) {}

    @Override
    public void setSelectedTextColor(int color) {}

    @Override
    public void setItemHeight(int itemHeight) {}

    @Override
    public void setItemResource(int itemResource) {}

    @Override
    public void setCurrentIndex(int currentItem) {}

    private static final class BarrageViewHolder
    {
        TextView nameView;
        BarrageTranslateTextView contentView;
        LinearLayout containerView;

        private BarrageViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Keeps the post for later binds and uses its comment items as the row source; the item list
     * is stored as returned, not copied here. A null item list becomes an empty list, so comments
     * is non-null after this call. The post and its comment list holder must be non-null, or this
     * throws.
     */
    public void setMicroblogInfo(MicroblogInfoExt mMicroblogInfo) {

        this.microblogInfo = mMicroblogInfo;
        List<MicroblogCommentExt> microblogCommentExts = mMicroblogInfo.getCommentExtList().getItems();
        if (microblogCommentExts == null)
        {
            this.comments = new ArrayList<MicroblogCommentExt>();
        }
        else
        {
            this.comments = microblogCommentExts;
        }
    }

    private static class BarrageNameListener implements UserAdapterHelper.DisplayNameListener {

        /**
         * Held weakly so the listener does not keep a detached row view alive; filter skips
         * coloring once the reference is cleared.
         */
        private WeakReference<TextView> nameView;

        private BarrageNameListener(TextView tv) {
            nameView = new WeakReference<TextView>(tv);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public CharSequence filter(String displayName, UserInfo userInfo) {

            TextView textView = nameView.get();
            // Gender defaults to 0 when userInfo gives none; 1 picks the man color, 2 picks the
            // woman color, and any other value picks the other color.
            int gender = WeiboUiUtils.getGenderOrDefault(userInfo, 0);
            // The label returned is this truncated name plus a colon, and it is returned even when
            // the view is gone.
            String name = WeiboUiUtils.truncateText(displayName, 5);
            if(textView != null){
                if(gender == 1){
                    textView.setTextColor(textView.getContext().getResources().getColor(R.color.weibo_barrage_name_show_color_man));
                } else if(gender == 2){
                    textView.setTextColor(textView.getContext().getResources().getColor(R.color.weibo_barrage_name_show_color_woman));
                }else{
                    textView.setTextColor(textView.getContext().getResources().getColor(R.color.weibo_barrage_name_show_color_other));
                }
            }
            return name + ":";
        }
    }
    /***
     * 当适配器数据发生改变，通知滚动视图重新绘制视图（特别是数据个数不确定的）
     */
    @Override
    public void notifyDataChangedEvent() {
        super.notifyDataChangedEvent();
    }
}
