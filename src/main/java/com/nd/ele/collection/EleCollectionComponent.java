// The e-learning favourites component (com.nd.sdp.component.e101-collection): its page collection_list is the user's
// favourites, and its save and delete events keep e-learning favourites (a course, a train...) where the program's
// favourites live, the favorites component (com.nd.social.collection), answering fav_id as a number.
package com.nd.ele.collection;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Redirects the page collection_list to the favorites component's main page and handles two
 * synchronous events. Each event is forwarded to the matching favorites event, and its reply comes
 * back with fav_id as a Long.
 */
public class EleCollectionComponent extends ComponentBase {

    private static final String PAGE_COLLECTION_LIST = "collection_list";
    private static final String FAVORITES_PAGE = "cmp://com.nd.social.collection/collection_main_page";
    private static final String EVENT_SAVE = "ele_collection_save_event_sync";
    private static final String EVENT_DELETE = "ele_collection_delete_event_sync";
    private static final String KEY_FAV_ID = "fav_id";

    @Override
    public void onInit() {
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Each event name is also passed as the method name, and receiveEvent matches methodName
        // against it. Both registrations must run after super.afterInit.
        AppFactory.instance().registerEvent(getContext(), EVENT_SAVE, getId(), EVENT_SAVE, true);
        AppFactory.instance().registerEvent(getContext(), EVENT_DELETE, getId(), EVENT_DELETE, true);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Only collection_list is mapped; any other page name gets null.
        return PAGE_COLLECTION_LIST.equals(pageUri.getPageName())
                ? AppFactory.instance().getPage(context, new PageUri(FAVORITES_PAGE)) : null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Any other page name is ignored, so nothing opens.
        if (PAGE_COLLECTION_LIST.equals(pageUri.getPageName())) {
            AppFactory.instance().goPage(context, FAVORITES_PAGE);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    /** Save: a favourite of the given title, icon, source, text, links (image_url its picture); delete: by fav_id. */
    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        // Works on a copy, so adding url never touches the caller's param.
        MapScriptable favorite = new MapScriptable();
        favorite.putAll(param);
        String event;
        if (EVENT_SAVE.equals(methodName)) {
            event = "collection_save_event_sync";
            Object image = param.get("image_url");
            // image_url is copied into url only when it is non-empty; otherwise any url already in
            // param passes through unchanged.
            if (image != null && !TextUtils.isEmpty(image.toString())) {
                favorite.put("url", image.toString());
            }
        } else if (EVENT_DELETE.equals(methodName)) {
            event = "collection_delete_event";
        } else {
            // An unknown method name answers null without calling the favorites component.
            return null;
        }
        MapScriptable[] replies = AppFactory.instance().triggerEventSync(context, event, favorite);
        MapScriptable result = new MapScriptable();
        // Only the first reply counts. When there is none, the caller gets result false and an
        // error text instead of an exception.
        if (replies == null || replies.length == 0 || replies[0] == null) {
            result.put("result", false);
            result.put("error", "the favorites component did not answer");
            return result;
        }
        result.putAll(replies[0]);
        // On save the id comes from the favorites component's reply; on delete it is echoed back
        // from the caller's own param.
        Object favId = EVENT_SAVE.equals(methodName) ? replies[0].get(KEY_FAV_ID) : param.get(KEY_FAV_ID);
        // Overwrites the fav_id copied in by putAll, so the string "42" or the Integer 42 both
        // become Long 42. A missing id stays null.
        result.put(KEY_FAV_ID, favId == null ? null : Long.valueOf(favId.toString()));
        return result;
    }
}
