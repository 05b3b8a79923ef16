/*
 * After a favorite toggle started from the action menu, rebinds the owning card's footer bar with
 * the same microblog, so the footer redraws its state and counts.
 */
package com.nd.android.weiboui.widget.weibo;

import com.nd.android.weiboui.FavoriteToggler;
import com.nd.sdp.imapp.fix.Hack;

class MicroblogFavoriteToggler extends FavoriteToggler {
   final MicroblogActionMenuCallback menuCallback;

   MicroblogFavoriteToggler(MicroblogActionMenuCallback menuCallback) {
      super();
      this.menuCallback = menuCallback;
      if(Boolean.FALSE.booleanValue()) {
         System.out.println(Hack.class);
      }
   }

   @Override
   public void onFavoriteToggled() {
      this.menuCallback.microblogView.footerBar.bindMicroblog(this.menuCallback.microblogView.microblog);
   }
}
