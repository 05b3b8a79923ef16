package com.nd.android.weiboui.widget.weibo;

import com.nd.android.weiboui.PraiseCallShareHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Helper for call-for-praise that sends the forward message once the content is ready.
 */
class MicroblogView$7$1 extends PraiseCallShareHelper {
   final MicroblogView$7 outer$0;

   MicroblogView$7$1(MicroblogView$7 outer) {
      super();
      this.outer$0 = outer;
      if(Boolean.FALSE.booleanValue()) {
         System.out.println(Hack.class);
      }
   }

   @Override
   public void onContentReady() {
      this.sendForwardMessage(this.outer$0.microblogView.context);
   }
}
