/*
 * Keeps the follow status in the fans list adapter's data in step with a broadcast, then redraws
 * the list.
 */
package com.nd.sdp.live.impl.list.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.play.entity.ConcernAnchorListEntity;
import com.nd.sdp.live.impl.list.adapter.MyFansListAdapter;

import java.util.List;

public class ModifyBroadCastReceiver  extends BroadcastReceiver  {
    private MyFansListAdapter myFansListAdapter;
    private List<ConcernAnchorListEntity> mConcernAnchorListEntities;

    public ModifyBroadCastReceiver(MyFansListAdapter ListAdapter){
          myFansListAdapter = ListAdapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mConcernAnchorListEntities = myFansListAdapter.getConcernAnchorListEntities();
        // A missing user_id reads as 0 and a missing follow_status as -1, so an intent without
        // extras sets -1 on any entry whose user id is 0.
        long userId = intent.getLongExtra("user_id",0);
        int followStatue = intent.getIntExtra("follow_status",-1);
        for (int i = 0; i < mConcernAnchorListEntities.size(); i++) {
            // Every entry with a matching user id is updated, not just the first one.
            if (mConcernAnchorListEntities.get(i).getConcernDetailedAnchorListEntity().getUser_id() == userId)
                mConcernAnchorListEntities.get(i).getConcernDetailedAnchorListEntity().setFollow_status(followStatue);
        }
        myFansListAdapter.notifyDataSetChanged();

    }
}
