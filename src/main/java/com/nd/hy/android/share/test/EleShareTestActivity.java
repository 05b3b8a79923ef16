/*
 * Manual test screen that fires the share component's events. The first button serializes a
 * ShareInfo to JSON and sends it under "message" through the share event. The second button sends
 * selected fields one by one through the social share event. The sample course data depends on
 * whether EleShareDataModule's platform is TEST. Activity results are forwarded as an authorize
 * callback event, and the first button is relabeled when the share component reports no share
 * platform.
 */
package com.nd.hy.android.share.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.share.EleShareAppHelper;
import com.nd.hy.android.share.model.ShareInfo;
import com.nd.hy.android.share.request.config.EleUrlSharePlatform;
import com.nd.hy.android.share.request.depend.EleShareDataModule;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class EleShareTestActivity extends FragmentActivity {

    private Button btTest;
    private Button btTest2;
    /**
     * Both names are passed to AppFactory.triggerEvent as event names.
     */
    private String methname_share = "event_ele_share_on_menu";
    private String methname_social_share = "event_ele_social_share_on_menu";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_share_test);
        btTest = (Button) findViewById(R.id.ele_test);
        btTest2 = (Button)findViewById(R.id.ele_test2);
        // initView does nothing, so all the setup is in the listener code below.
        initView();
        btTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click turns on QR code sharing in the helper before building the payload.
                EleShareAppHelper.getInstance().setShareQrcode(true);
                ShareInfo mShareInfo = new ShareInfo();
                // The title stays empty unless the platform is TEST, so MOCK and every other
                // platform send an empty title.
                mShareInfo.setShareTitle("");
                mShareInfo.setSource("e_share");
                mShareInfo.setCourseId("1947111d-71dc-4063-b6c7-181585207cbb");
                mShareInfo.setCourseName("abc测试课程01");
                mShareInfo.setIntroduction("课程简介");
                mShareInfo.setImgLocalPath("/storage/sdcard1/eLearning/测试课程06_19536e5d708a8800f05c48b72fb10e18.jpg");
                // Only TEST uses the first sample set; any other platform value, including the
                // default MOCK, takes the else branch.
                if(EleShareDataModule.getPLATFORM() == EleUrlSharePlatform.TEST){
                    mShareInfo.setShareWeblink("http://course.example/course/c6424df4-8050-47c6-aca4-65471ce45892");
                    mShareInfo.setComponent_url("cmp://com.nd.hy.elearning/courseInfo?targetId=9616&targetName=xyz无需报名测试");
                    mShareInfo.setShareContent("我正在学习xyz无需报名测试,好课推荐,一起学习吧!");
                    mShareInfo.setShareTitle("分享标题");
                    mShareInfo.setImgUrl("http://img1.example/s/p/114/bcf9ffe818144a23aa88559deafeafa7.jpg!f1080x607.jpg");
                }else{
                    mShareInfo.setShareWeblink("http://course.example/course/d9e13365-82ea-11e6-a6ca-bc305bf4bcd4");
                    mShareInfo.setComponent_url("cmp://com.nd.hy.elearning/courseInfo?targetId=2047&targetName=PBL%E8%81%94%E8%B0%83%E6%B5%8B%E8%AF%95&targetLogo=http://res.example/s/p/200/01f0fd798eb744539adf512c47f29d81.jpg&targetType=2");
                    mShareInfo.setShareContent("我正在学习【ND波士堂】,好课推荐,一起学习吧!");
                    mShareInfo.setImgUrl("http://img2.example/s/p/114/f84333b6605e4df089567f8753066cb2.jpg!f1080x607.jpg");
                }

                // Gson writes every ShareInfo field into one JSON string, and the receiver gets
                // that string under the "message" key.
                Gson gson = new Gson();
                String str = gson.toJson(mShareInfo);
                final MapScriptable param = new MapScriptable<String,String>();
                param.put("message",str);

                AppFactory.instance().triggerEvent(EleShareTestActivity.this,methname_share,param);

            }
        });

        btTest2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EleShareAppHelper.getInstance().setShareQrcode(true);
                ShareInfo mShareInfo = new ShareInfo();
                mShareInfo.setShareTitle("");
                mShareInfo.setSource("e_share");
                mShareInfo.setCourseId("1947111d-71dc-4063-b6c7-181585207cbb");
                mShareInfo.setCourseName("abc测试课程01");
                mShareInfo.setIntroduction("课程简介");
                mShareInfo.setImgLocalPath("/storage/sdcard1/eLearning/测试课程06_19536e5d708a8800f05c48b72fb10e18.jpg");
                if(EleShareDataModule.getPLATFORM() == EleUrlSharePlatform.TEST){
                    mShareInfo.setShareWeblink("http://course.example/course/c6424df4-8050-47c6-aca4-65471ce45892");
                    mShareInfo.setComponent_url("cmp://com.nd.hy.elearning/courseInfo?targetId=9616&targetName=xyz无需报名测试");
                    mShareInfo.setShareContent("我正在学习xyz无需报名测试,好课推荐,一起学习吧!");
                    mShareInfo.setShareTitle("分享标题");
                    mShareInfo.setImgUrl("http://img1.example/s/p/114/bcf9ffe818144a23aa88559deafeafa7.jpg!f1080x607.jpg");
                }else{
                    mShareInfo.setShareWeblink("http://course.example/course/d9e13365-82ea-11e6-a6ca-bc305bf4bcd4");
                    mShareInfo.setComponent_url("cmp://com.nd.hy.elearning/courseInfo?targetId=2047&targetName=PBL%E8%81%94%E8%B0%83%E6%B5%8B%E8%AF%95&targetLogo=http://res.example/s/p/200/01f0fd798eb744539adf512c47f29d81.jpg&targetType=2");
                    mShareInfo.setShareContent("我正在学习【ND波士堂】,好课推荐,一起学习吧!");
                    mShareInfo.setImgUrl("http://img2.example/s/p/114/f84333b6605e4df089567f8753066cb2.jpg!f1080x607.jpg");
                }

                // This path sends no JSON. It sends five string entries, so the course id, name,
                // introduction and local image path are not passed on.
                final MapScriptable<String,String> map = new MapScriptable<>();
                // shareTitle carries the share content, while shareContent is a fixed label.
                map.put("shareTitle",mShareInfo.getShareContent());
                map.put("shareImgURL",mShareInfo.getImgUrl());
                map.put("shareContent","eLearning课程分享");
                map.put("shareJumpWebURL",mShareInfo.getShareWeblink());
                map.put("shareJumpCmpURL",mShareInfo.getComponent_url());

                AppFactory.instance().triggerEvent(EleShareTestActivity.this,methname_social_share,map);

            }
        });

        // Component properties are queried only after AppFactory is initialized. The default of
        // true leaves the label unchanged when the property is absent, and only the first button
        // is relabeled.
        if (AppFactory.instance().isInited()){
            boolean isAnyPlatfrom = AppFactory.instance().getComponent("com.nd.sdp.component.elearning-share")
                    .getPropertyBool("isAnySharePlatform",true);
            if(!isAnyPlatfrom)
                btTest.setText("暂无可分享平台");
        }

    }

    public void initView(){

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final MapScriptable<String,Object> map = new MapScriptable<>();
        map.put("share_request_code",requestCode);
        map.put("share_result_code",resultCode);
        map.put("share_data",data);

        AppFactory.instance().triggerEvent(this,"event_authorize_callback",map);
    }
}
