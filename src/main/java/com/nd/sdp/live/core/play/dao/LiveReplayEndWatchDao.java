/*
 * Ends replay watching by sending a DELETE to the replay watch path for a replay_id and hid, taken
 * from the constructor or set through the setters before the request. doNet ignores its request
 * argument and returns the delete response. constructHeadList adds an sdp-biz-type header only
 * when the environment value is non-empty.
 */
package com.nd.sdp.live.core.play.dao;

import android.text.TextUtils;

import com.nd.sdp.live.core.play.dao.resp.LiveSeatResp;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDao;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 回放结束 DELETE /api/replays/{replay_id}/actions/watch/{hid}
 */
public class LiveReplayEndWatchDao extends MarsBaseDao<LiveSeatResp,MarsNetEntity> {
   private String replay_id;
   private String hid;

   /**
    * This form leaves both ids null, so setReplay_id and setHid must be called before the request
    * is made.
    */
   public LiveReplayEndWatchDao() {
   }

   public LiveReplayEndWatchDao(String replay_id, String hid) {
      this.replay_id = replay_id;
      this.hid = hid;
   }

   public String getReplay_id() {
      return replay_id;
   }

   public void setReplay_id(String replay_id) {
      this.replay_id = replay_id;
   }

   public String getHid() {
      return hid;
   }

   public void setHid(String hid) {
      this.hid = hid;
   }

   @Override
   protected String getResourceUri() {
      // For replay_id "r1" and hid "h1", the path ends /api/replays/r1/actions/watch/h1.
      return String.format(SmartLiveEnvironment.getLiveServerHost() + "/api/replays/%s/actions/watch/%s", replay_id,hid);
   }

   @Override
   protected LiveSeatResp doNet(MarsNetEntity request) throws DaoException {
      // The request entity is not read; the ids reach the server only through the path built from
      // the fields.
      return delete();
   }

   @Override
   public List<Header> constructHeadList() {
      // An empty or null environment value yields a null header list. Otherwise the list holds the
      // single sdp-biz-type header carrying that value.
      if (TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
         return null;
      } else {
         List<Header> list = new ArrayList<Header>();
         list.add(new BasicHeader("sdp-biz-type", SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE));
         return list;
      }
   }
}
