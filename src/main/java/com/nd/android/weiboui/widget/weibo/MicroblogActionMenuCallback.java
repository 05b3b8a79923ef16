/*
 * Handles the item picked from the action menu that MicroblogView opens from its top-right flag.
 * It compares the picked text with localized strings to delete, report, collect, call for praise,
 * or turn translation on or off. It reads and writes fields of the owning MicroblogView directly
 * (context, microblog, viewConfig, barrageView, praiseAction, favorateAction), and it creates the
 * praise and favorite helpers lazily and stores them on that view. Collect and cancel-collect go
 * through getWeiboInteractionFavorate, which hands a join point and a FavorateAdviceClosure to
 * RbacAspect.checkRbac; the favorite work itself is in getWeiboInteractionFavorateBody.
 */
package com.nd.android.weiboui.widget.weibo;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weiboui.dialog.DeleteTweetDialog;
import com.nd.android.weiboui.utils.common.ToastHelper;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import utils.EventAspect;

class MicroblogActionMenuCallback implements MaterialDialog.ListCallback {
   /**
    * Static join-point part for getWeiboInteractionFavorate, built once by the static initializer;
    * Factory.makeJP reads it on every guarded call, so it must exist before the first menu
    * selection.
    */
   private static JoinPoint.StaticPart favorateJoinPoint = null;
   /**
    * Owning card; the helpers created here reach the view's context, microblog and footer through
    * this field.
    */
   final MicroblogView microblogView;

   static {
      initJoinPoints();
   }

   private static void initJoinPoints() {
      Factory factory = new Factory("MicroblogView.java", MicroblogActionMenuCallback.class);
      // Describes the guarded method by its name, declaring type and void return, so the join
      // point passed to the RBAC aspect names getWeiboInteractionFavorate.
      favorateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getWeiboInteractionFavorate", "com.nd.android.weiboui.widget.weibo.MicroblogActionMenuCallback", "", "", "", "void"), 1353);
   }

   MicroblogActionMenuCallback(MicroblogView microblogView) {
      this.microblogView = microblogView;
      if(Boolean.FALSE.booleanValue()) {
         System.out.println(Hack.class);
      }
   }

   @Override
   public void onSelection(MaterialDialog materialDialog, View view, int which, CharSequence text) {
      // Items are matched by their displayed text against these resources, so labels built for the
      // menu must equal these strings exactly; a text that matches none of them falls through
      // every branch and does nothing.
      if(text.equals(this.microblogView.context.getString(R.string.weibo_delete_weibo))) {
         (new DeleteTweetDialog(this.microblogView.context, this.microblogView.microblog.getId(), this.microblogView.isDetail, this.microblogView.viewConfig)).show();
      } else if(text.equals(this.microblogView.context.getString(R.string.weibo_report_weibo))) {
         // The report helper gets the view's context converted by
         // StyleUtils.contextThemeWrapperToActivity, plus the microblog id and the config's
         // bizContextId.
         WeiboUiUtils.reportMicroblog(StyleUtils.contextThemeWrapperToActivity(this.microblogView.context), this.microblogView.microblog.getId(), this.microblogView.viewConfig.bizContextId);
         EventAspect.statisticsEvent(this.microblogView.context, "social_weibo_action_report", null);
      } else if(!text.equals(this.microblogView.context.getString(R.string.weibo_cancel_collect)) && !text.equals(this.microblogView.context.getString(R.string.weibo_collect))) {
         if(text.equals(this.microblogView.context.getString(R.string.weibo_call_praise))) {
            // Only a publish type of 0 may be called for praise; any other value shows the privacy
            // toast and stops there.
            if(this.microblogView.microblog.getPublishType() != 0) {
               ToastHelper.show(this.microblogView.context, this.microblogView.context.getString(R.string.weibo_privacy_forbid_call_somebody_praise));
            } else {
               // The helper is created once and kept on the view, so later menus opened on the
               // same card reuse it.
               if(null == this.microblogView.praiseAction) {
                  this.microblogView.praiseAction = new MicroblogPraiseCallHelper(this);
               }

               this.microblogView.praiseAction.callTop(this.microblogView.context, this.microblogView.microblog, this.microblogView.viewConfig);
            }
         } else if(text.equals(this.microblogView.context.getString(R.string.weibo_dialog_translate_disable))) {
            // The flag is cleared first so that a later translate call on this microblog hides the
            // translation instead of showing it again.
            this.microblogView.microblog.setShowTran(false);
            this.microblogView.hideTranslation();
            this.microblogView.barrageView.refreshData();
         } else if(text.equals(this.microblogView.context.getString(R.string.weibo_dialog_translate_enable))) {
            this.microblogView.microblog.setShowTran(true);
            // Without a translate manager only the flag is stored, and nothing is fetched at this
            // point.
            if(this.microblogView.translateManager != null) {
               this.microblogView.translate(this.microblogView.translateManager);
            }

            this.microblogView.barrageView.refreshData();
         }
      } else {
         this.getWeiboInteractionFavorate();
      }

   }

   // body of getWeiboInteractionFavorate, run by the RBAC aspect once the check passes
   static final void getWeiboInteractionFavorateBody(MicroblogActionMenuCallback target, JoinPoint point) {
      // Same publish-type rule as call-for-praise: a nonzero type only shows the collect privacy
      // toast.
      if(target.microblogView.microblog.getPublishType() != 0) {
         ToastHelper.show(target.microblogView.context, target.microblogView.context.getString(R.string.weibo_privacy_forbid_collect));
      } else {
         if(target.microblogView.favorateAction == null) {
            // Created once and cached on the view; its onFavoriteToggled rebinds the footer bar
            // after each toggle.
            target.microblogView.favorateAction = new MicroblogFavoriteToggler(target);
         }

         target.microblogView.favorateAction.toggleFavorite(target.microblogView.context, target.microblogView.microblog, target.microblogView.viewConfig);
      }

   }

   @RbacCheck(code = "com.nd.social.weibo_interaction_favorate_button", componentId = "com.nd.social.weibo")
   private void getWeiboInteractionFavorate() {
      try {
         // This callback serves as both the this and the target of the join point, which is
         // combined with the static part built at class load.
         JoinPoint point = Factory.makeJP(favorateJoinPoint, this, this);
         RbacAspect aspect = RbacAspect.aspectOf();
         Object[] os = new Object[]{this, point};
         // The closure carries this callback and the join point, in that order, as the arguments
         // of the guarded body.
         aspect.checkRbac((new FavorateAdviceClosure(os)).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         // Every Throwable from the check, checked or not, is rethrown unchanged rather than
         // wrapped.
         throw rethrow(throwable);
      }
   }

   /**
    * T is inferred as an unchecked type at the call site, so a checked throwable passes without a
    * throws clause; the method never returns, and the RuntimeException return type only lets
    * callers write throw rethrow(...).
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
