/*
 * Call-for-praise helper created by the action menu; when PraiseCallShareHelper reports its
 * content ready, it sends the forward message through the owning card's context.
 */
package com.nd.android.weiboui.widget.weibo;

import com.nd.android.weiboui.PraiseCallShareHelper;
import com.nd.sdp.imapp.fix.Hack;

class MicroblogPraiseCallHelper extends PraiseCallShareHelper {
   final MicroblogActionMenuCallback menuCallback;

   MicroblogPraiseCallHelper(MicroblogActionMenuCallback menuCallback) {
      super();
      this.menuCallback = menuCallback;
      if(Boolean.FALSE.booleanValue()) {
         System.out.println(Hack.class);
      }
   }

   @Override
   public void onContentReady() {
      this.sendForwardMessage(this.menuCallback.microblogView.context);
   }
}
