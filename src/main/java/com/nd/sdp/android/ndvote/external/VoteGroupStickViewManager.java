/*
 * Supplies the group chat stick view for vote messages. It reads attributes from the root element
 * of an XML message. When a vote id, title and positive user id are present, it inflates a banner
 * that shows the title at once and fills in the voter's avatar and nickname asynchronously. The
 * provider flags report it as on by default, not user-toggled, not handling clicks itself, and
 * shown repeatedly. Screen width and the who-voted format string are cached in static fields on
 * the first getStickView call and are shared by all instances after that.
 */
package com.nd.sdp.android.ndvote.external;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.im.plugin.groupstick.api.IGroupContext;
import com.nd.sdp.android.im.plugin.groupstick.api.IGroupStickProvider;
import com.nd.sdp.android.im.plugin.groupstick.api.IGroupStickViewProvider;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteUser;
import com.nd.sdp.android.ndvotesdk.dao.vote.VoteUserDao;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description 群投票扩展
 */
@Keep
@Service(IGroupStickViewProvider.class)
public class VoteGroupStickViewManager implements IGroupStickProvider {

    private static final String TAG = "VoteGroupStickView";
    /**
     * Format string that is filled with the voter's nickname; loaded once from resources.
     */
    private static String mWhoVoteFormat;
    /**
     * Stays 0 until first measured, then holds the pixel width of the default display.
     */
    private static int mScreenWidth;

    public VoteGroupStickViewManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isDefaultEnabled() {
        return true;
    }

    @Override
    public boolean isManualEnabled() {
        return false;
    }

    @Override
    public boolean onStickViewClick(IGroupContext context) {
        return false;
    }

    @Override
    public boolean showRepeatedly(String s) {
        return true;
    }

    @Override
    public String getBizCode() {
        Log.d(TAG, "getBizCode...");
        return "vote";
    }

    @Override
    public String getBizName(Context context) {
        Log.d(TAG, "getBizName...");
        // A null context yields an empty name instead of a resource lookup.
        return context == null ? "" : context.getString(R.string.ndvote_im_group_stick_biz_name);
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public View getStickView(@NonNull IGroupContext groupContext, @NonNull String scene, @NonNull String rawMessage) {
        // A null group context gives null, since no Context is available to inflate with.
        if (groupContext != null) {
            Context context = groupContext.getContext();
            return getStickView(context, scene, rawMessage);
        }
        return null;
    }

    @NonNull
    @Override
    public View getStickView(@NonNull Context context, @NonNull String scene, @NonNull String rawMessage) {
        Log.d(TAG, "getStickView...");
        if (mWhoVoteFormat == null) {
            mWhoVoteFormat = context.getResources().getString(R.string.ndvote_im_group_stick_who_vote);
        }
        if (mScreenWidth == 0) {
            mScreenWidth = getScreenWidth(context);
        }
        // Caps both text views at half the screen less 65 dp; on a 1080 px screen at density 3
        // this is 540 − 195 = 345 px.
        int maxWidth = mScreenWidth / 2 - dp2px(context, 65);
        View view = null;
        Map<String, String> params = getParams(rawMessage);
        final String voteId = params.get("vote_id");
        String title = params.get("vote_title");
        long uid = parseUid(params.get("user_id"));
        // If any field is missing, view stays null and no banner is returned.
        if (TextUtils.isEmpty(voteId) || TextUtils.isEmpty(title) || uid <= 0) {
            // 不显示默认view
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.ndvote_vote_im_group_stick, null, false);
            TextView whoVote = (TextView) view.findViewById(R.id.who_vote);
            final ImageView userPhotoView = (ImageView) view.findViewById(R.id.user_photo);
            TextView voteTitle = (TextView) view.findViewById(R.id.vote_title);
            whoVote.setMaxWidth(maxWidth);
            voteTitle.setMaxWidth(maxWidth);
            // The title shows at once, but the returned view has no nickname or avatar until the
            // lookup below finishes.
            voteTitle.setText(title);
            // The user lookup runs on the IO scheduler and its result arrives on the main thread,
            // where the views may be changed; a DaoException goes to the error handler, which only
            // logs it.
            Observable.create((Subscriber<? super VoteUser> subscriber) -> {
                try {
                    VoteUser user = VoteUserDao.getUser(uid);
                    subscriber.onNext(user);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(voteUser -> {
                // A null user leaves the avatar and who-voted text as the layout has them.
                if (voteUser != null) {
                    try {
                        ContentServiceAvatarManager.displayAvatar(uid, userPhotoView);
                    } catch (NoClassDefFoundError e) {
                        // 头像组件缺失时忽略
                    }
                    String formatWhoVote = String.format(mWhoVoteFormat, voteUser.getNickname());
                    whoVote.setText(formatWhoVote);
                }
            }, throwable -> Log.w(TAG, "getUser failed", throwable));
        }
        return view;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Null or non-numeric input, and values too large for a long, give 0, which getStickView
     * rejects as an invalid user id.
     */
    private long parseUid(String senderUri) {
        long l = 0;
        try {
            l = Long.parseLong(senderUri);
        } catch (Exception e) {
            //ignore
        }
        return l;
    }

    /**
     * Collects the attributes of the document's first child into a name-to-value map. For example,
     * <vote vote_id="7" vote_title="Lunch" user_id="42"/> gives {vote_id=7, vote_title=Lunch,
     * user_id=42}. Any failure, including a null message, returns the map built so far, usually
     * empty. XML forbids repeated attribute names, so no key is overwritten.
     */
    public static Map<String, String> getParams(String rawMessage) {
        Map<String, String> map = new HashMap<>();
        DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
        // 禁止 DOCTYPE 声明，防止外部实体注入；不支持该特性的解析器忽略
        try {
            domfac.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            //ignore
        }
        Document doc = null;
        try {
            DocumentBuilder dombuilder = domfac.newDocumentBuilder();
            ByteArrayInputStream input = new ByteArrayInputStream(rawMessage.getBytes());
            doc = dombuilder.parse(input);
            // Only the first node is read; if it is not an element, for example a comment, its
            // attributes are null and the map stays empty.
            Node root = doc.getFirstChild();
            NamedNodeMap namedNodeMap = root.getAttributes();
            if (namedNodeMap != null) {
                for (int i = 0; i < namedNodeMap.getLength(); i++) {
                    Node node = namedNodeMap.item(i);
                    if (node != null) {
                        String content = node.getTextContent();
                        String name = node.getNodeName();
                        map.put(name, content);
                    }
                }
            }
        } catch (Exception e) {
            //ignore
        }
        return map;
    }

    private int getScreenWidth(Context context) {
        // Measures the default display's pixel width at call time; getStickView stores the result
        // in mScreenWidth.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        return width;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px()
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, to round to the nearest pixel: 65 dp at density 2.75 is
        // 178.75, plus 0.5 gives 179.25, stored as 179.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 100 px at density 3 is 33.33, plus 0.5 gives
        // 33.83, stored as 33.
        return (int) (pxValue / scale + 0.5f);
    }
}
