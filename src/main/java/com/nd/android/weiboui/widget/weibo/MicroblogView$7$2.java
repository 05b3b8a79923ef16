package com.nd.android.weiboui.widget.weibo;

import com.nd.android.weiboui.FavoriteToggler;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Favorite toggler that rebinds the footer after a toggle, so the favorite state shown stays
 * current.
 */
class MicroblogView$7$2 extends FavoriteToggler {
   final MicroblogView$7 outer$0;

   MicroblogView$7$2(MicroblogView$7 outer) {
      super();
      this.outer$0 = outer;
      if(Boolean.FALSE.booleanValue()) {
         System.out.println(Hack.class);
      }
   }

   @Override
   public void onFavoriteToggled() {
      this.outer$0.microblogView.footerBar.bindMicroblog(this.outer$0.microblogView.microblog);
   }
}
