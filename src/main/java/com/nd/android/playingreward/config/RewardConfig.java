/*
 * Holds reward settings from the component configuration in static lists: allowed reward types as
 * the codes 1 to 4, feedback drawable ids as strings, and feedback messages. initRewardWithConfig
 * reloads each list from the config bean, then puts built-in defaults into any list left empty, so
 * the random getters normally have entries to pick from. adjustShowType and getSupportedTypeStr
 * convert between lists and comma-separated strings, filtering types by whether their required
 * components are installed. resolveLbsDes copies a location result into an AwardInfo.
 */
package com.nd.android.playingreward.config;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.playingreward.util.RewardUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public enum  RewardConfig {
    INSTANCE;

    public static final String TAG = RewardConfig.class.getName();

    /**
     * Static and shared by all callers; getSupportedType hands out this live list, not a copy.
     */
    private static List<String> supportedTypes = new ArrayList<>();
    private static List<String> feedbackImages = new ArrayList<>();
    private static List<String> feedbackMessages = new ArrayList<>();

    private SecureRandom random = new SecureRandom();

    RewardConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only fills lists that are still empty, so configured values win; types default to 1,2,3 and
     * images to three bundled drawable ids stored as decimal strings.
     */
    private void ensureDefaults(@NonNull Context context){
        if(supportedTypes.isEmpty()){
            supportedTypes.add("1");
            supportedTypes.add("2");
            supportedTypes.add("3");
        }

        if(feedbackImages.isEmpty()){
            feedbackImages.add(String.valueOf(R.drawable.reward_feedback_pic_one));
            feedbackImages.add(String.valueOf(R.drawable.reward_feedback_pic_two));
            feedbackImages.add(String.valueOf(R.drawable.reward_feedback_pic_three));
        }

        if(feedbackMessages.isEmpty()){
            feedbackMessages.add(context.getResources().getString(R.string.reward_playreward_feedback_message));
        }
    }

    private void loadSupportedTypes(@NonNull IConfigBean configBean) {
        // Cleared first so a reload does not append to earlier entries.
        supportedTypes.clear();

        int groupItemCount = configBean.getGroupItemCount("playreward_panel_group");

        for (int i = 0; i < groupItemCount; i++) {
            // At most three types are kept; later entries in the group are ignored.
            if(supportedTypes.size() == 3) break;

            String type = configBean.getProperty("playreward_panel_group",
                    i, "playreward_panel");

            if (!TextUtils.isEmpty(type)) {
                // Known names map to codes flower 1, ndcoin 2, gift 3, CNY 4; an unknown name is
                // stored unchanged and later rejected by isTypeAvailable, which only accepts those
                // codes.
                switch (type){
                    case "flower":
                        type = "1";
                        break;
                    case "ndcoin":
                        type = "2";
                        break;
                    case "gift":
                        type = "3";
                        break;
                    case "CNY":
                        type = "4";
                        break;
                }
                supportedTypes.add(type);
            }
        }
    }

    private void loadFeedbackImages(@NonNull IConfigBean configBean, @NonNull Context context) {
        List<String> imageName = new ArrayList<>();

        int groupItemCount = configBean.getGroupItemCount("playreward_feedback_image_group");

        for (int i = 0; i < groupItemCount; i++) {
            String imgName = configBean.getProperty("playreward_feedback_image_group",
                    i, "playreward_feedback_image");

            if (!TextUtils.isEmpty(imgName)) {
                imageName.add(imgName);
            }
        }

        // Cleared only after reading; if no name resolves, ensureDefaults restores the bundled
        // images.
        feedbackImages.clear();

        for (String id : imageName) {
            // Entries look like asset paths: images/pic.png becomes pic and is looked up as a
            // drawable in this package; a name with no match returns 0 and is skipped.
            String s = id.replace("images/", "").replace(".png", "");
            int fileId = context.getResources().getIdentifier(s, "drawable", context.getPackageName());
            if (fileId > 0) {
                feedbackImages.add(Integer.toString(fileId));
            }
        }
    }

    /**
     * Unknown codes are unavailable; codes 2 and 4 both need the wallet and payment components.
     */
    private static boolean isTypeAvailable(String type) {
        boolean available = false;
        switch (type){
            case "1": //花朵
                available = RewardUtils.isComponentInstalled("com.nd.social.flower");
                break;
            case "2": //ndCoin
            case "4": //人民币
                available = isRegisterWalletAndPlayMent();
                break;
            case "3": //礼物
                available = RewardUtils.isComponentInstalled("com.nd.social.backpack");
                break;
        }
        return available;
    }

    public static String adjustShowType(String type) {
        if(TextUtils.isEmpty(type)) {
            return "";
        }

        // Order is kept and entries are not trimmed, so 1, 2 yields a second item of space plus 2
        // that matches no code; with flower and backpack installed but no wallet, 1,2,3 gives 1,3.
        String[] split = type.split(",");

        // A string of only commas splits to nothing and returns empty.
        if(split.length == 0) return "";

        List<String> typeList = new ArrayList<>();

        for(String i : split){
            if(isTypeAvailable(i)){
                typeList.add(i);
            }
        }

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < typeList.size(); i++) {
            builder.append(typeList.get(i));
            if(i != typeList.size() - 1)
                builder.append(",");
        }

        return builder.toString();
    }

    private void loadFeedbackMessages(@NonNull IConfigBean configBean) {
        feedbackMessages.clear();

        int groupCount = configBean.getGroupItemCount("playreward_feedback_message_group");

        for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
            String str = configBean.getProperty("playreward_feedback_message_group",
                    groupIndex, "playreward_feedback_message");

            if (!TextUtils.isEmpty(str)) {
                feedbackMessages.add(str);
            }
        }
    }

    public static String getSupportedTypeStr() {
        // Joins the live list with commas, for example the list 1, 2, 3 gives 1,2,3; an empty list
        // gives an empty string.
        List<String> supportedType = INSTANCE.getSupportedType();

        StringBuilder builder = new StringBuilder();

        if(supportedType != null && !supportedType.isEmpty()){
            int size = supportedType.size();
            for(int i = 0 ; i < size; i++){
                builder.append(supportedType.get(i));
                if(i < size - 1)
                    builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * NDcoin打赏方式是否支持.
     * @return 钱包与支付组件是否均已接入.
     */
    public static boolean isRegisterWalletAndPlayMent() {
        return RewardUtils.isComponentInstalled("com.nd.sdp.component.wallet") && RewardUtils.isComponentInstalled("com.nd.sdp.component.payment");
    }

    public static void resolveLbsDes(AwardInfo awardInfo, MapScriptable mapScriptable) {
        try {
            //对lbs信息的封装和获取
            Boolean result = (Boolean)mapScriptable.get("result");
            // A missing or false result leaves awardInfo untouched.
            if(result == null || !result){
                return;
            }
            String address = (String) mapScriptable.get("address");
            // address holds JSON text; absent coordinates become empty strings and the geo value
            // is longitude first, so longitude 120.1 and latitude 30.2 give 120.1,30.2. A parse
            // error is only logged and nothing is set.
            JSONObject jsonObject = new JSONObject(address);
            String latitude = jsonObject.optString("latitude", null);
            if(latitude == null) latitude = "";
            String longitude = jsonObject.optString("longitude", null);
            if(longitude == null) longitude = "";
            String address1 = jsonObject.optString("address");
            StringBuilder builder = new StringBuilder(longitude);
            builder.append(",").append(latitude);
            //设定lbs信息
            awardInfo.setLbsGeo(builder.toString());
            awardInfo.setLbsDesc(address1);
        } catch (JSONException e) {
            Logger.e(RewardConfig.class, e.getMessage());
        }
    }

    public void initRewardWithConfig(IConfigBean configBean) {
        Context applicationContext = AppFactory.instance().getIApfApplication().getApplicationContext();

        // A null config skips loading and keeps the current lists; ensureDefaults runs either way.
        if (configBean != null) {
            loadSupportedTypes(configBean);
            loadFeedbackImages(configBean, applicationContext);
            loadFeedbackMessages(configBean);
        }

        ensureDefaults(applicationContext);
    }

    public String getFeedbackImg() {
        // Returns one entry chosen uniformly at random, or null when the list is empty;
        // getFeedbackTxt works the same way on messages.
        return !feedbackImages.isEmpty() ? feedbackImages.get(random.nextInt(feedbackImages.size())) : null;
    }

    public String getFeedbackTxt() {
        return !feedbackMessages.isEmpty() ? feedbackMessages.get(random.nextInt(feedbackMessages.size())) : null;
    }

    public List<String> getSupportedType() {
        return supportedTypes;
    }

}
