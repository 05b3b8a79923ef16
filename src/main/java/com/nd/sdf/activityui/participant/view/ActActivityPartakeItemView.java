/*
 * One avatar-and-name cell in the participant grid. setData either turns the cell into an
 * invisible placeholder that opens the participant list, or shows the user's name and avatar. The
 * name can change later through setUserInfo or through User events from the EventBus, where the
 * cell registers at construction. onDestroy unregisters the cell and drops its child views, so it
 * must not be bound again afterwards.
 */
package com.nd.sdf.activityui.participant.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdf.activityui.participant.ActParticipantListActivity;
import com.nd.sdf.activityui.utils.ActImageLoaderUtils;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActActivityUserModule;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import de.greenrobot.event.EventBus;

public class ActActivityPartakeItemView extends LinearLayout {

    private ActActivityUserModule mUserModule;

    private ImageView image;
    private TextView name;

    /**
     * Put as the "ACTIVITY_ID" extra when a placeholder cell is tapped.
     */
    private final String mActivityId;



    public ActActivityPartakeItemView(Activity context,String pActivityId) {
        super(context);
        mActivityId = pActivityId;
        initView(context);
        initEvent();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.act_item_activity_partake, this, true);

        image = (ImageView) findViewById(R.id.act_iv_item_activity_partake_img);
        name = (TextView) findViewById(R.id.act_tv_item_activity_partake_name);
    }

    private void initEvent(){
        // Every constructed cell stays subscribed to the default bus until onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        image.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Before the first real bind mUserModule is null, so avatar taps are ignored.
                if(mUserModule != null){
                    UiUtil.goPage4OnClickAvatar(getContext(), mUserModule.getUid());
                }
            }
        });
    }

    /**
     * 设置数据
     */
    public void setData(ActActivityUserModule module,User pUser)  {
        String uid = module.getUid();

        // A uid containing "fakeuid" marks a placeholder cell rather than a real user.
        if(!TextUtils.isEmpty(uid) && uid.contains("fakeuid")){
            //占位项：隐藏头像和名字，点击进入参与人列表
            name.setVisibility(View.INVISIBLE);
            image.setVisibility(View.INVISIBLE);
            setOnClickListener(new OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActParticipantListActivity.class);
                    intent.putExtra("ACTIVITY_ID", mActivityId);
                    getContext().startActivity(intent);
                }
            });
            // Returns before mUserModule is updated, so a placeholder cell keeps the module it
            // last showed as a real user.
            return;
        }else{
            // Clears the whole-cell listener so a recycled placeholder cell stops opening the list
            // once it shows a real user.
            setOnClickListener(null);
        }
        name.setVisibility(View.VISIBLE);
        image.setVisibility(View.VISIBLE);

        // From here the uid must be numeric; anything else throws NumberFormatException.
        setUserInfo(pUser, Long.valueOf(module.getUid()));
        // Reloads the avatar only when the module differs by equals from the one already shown, so
        // rebinding the same user skips the image load.
        if(!module.equals(mUserModule)){
            ActImageLoaderUtils.displayAvatar(image, Long.parseLong(module.getUid()));
        }
        mUserModule = module;
    }

    /**
     * 用户信息更新
     */
    public void setUserInfo(User user) {
        // A null user leaves the current name untouched.
        if (user != null) {
            setUserInfo(user, user.getUid());
        }
    }

    /**
     * 更新显示内容
     */
    private void setUserInfo(User user,long uid){
        ActUserUtil.updateUser(name, user, uid);
    }

    /**
     * 用户信息更新成功
     */
    public void onEventMainThread(User user){
        if(user != null && mUserModule != null){
            String key = Long.toString(user.getUid());
            // Compares uids as decimal strings: user 42 matches module uid "42" but not "042".
            if(key.equals(mUserModule.getUid())){
                ActUserUtil.updateUser(name, user, user.getUid());
            }
        }
    }

    public void onDestroy(){
        mUserModule = null;
        image = null;
        name = null;
        EventBus.getDefault().unregister(this);
    }
}
