/*
 * A test screen with two buttons. The first looks for activities that declare the sample category
 * below and opens the first one it finds. The second clears the shared temporary data held by
 * TempFactoty.INSTANCE.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.test;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.refactor.elearning.carlibrary.temp.TempFactoty;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends AppCompatActivity {


    public static final String CATEGORY_SAMPLE_CODE = "com.nd.hy.android.refactor.elearning.card.demo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.el_card_new_test);

        findViewById(R.id.tv_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<String> cards=new ArrayList();
                // This is a main-action intent with no data URI. The category is the only filter,
                // so any activity that declares it in its manifest can match, whatever its
                // package.
                Intent CardIntent = new Intent(Intent.ACTION_MAIN, null);
                CardIntent.addCategory(CATEGORY_SAMPLE_CODE);

                String pkgName = getApplicationInfo().packageName; // 应用程序包名

                PackageManager pm = getPackageManager();
                List<ResolveInfo> list1 = pm.queryIntentActivities(CardIntent, 0);
                // When nothing matches, or the list is null, the click does nothing at all and no
                // error is shown.
                if(list1 != null && list1.size() !=0) {
                    // 只启动第一个匹配的示例页面
                    Intent intent = new Intent();
                    // The component pairs the matched activity's own package with its class name. A match
                    // declared in another package is launched from that package.
                    intent.setComponent(new ComponentName(list1.get(0).activityInfo.packageName, list1.get(0).activityInfo.name));
                    startActivity(intent);
                }
            }
        });

        findViewById(R.id.tv_action2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This goes through the singleton, so the clear affects every screen that reads
                // the same temporary data.
                TempFactoty.INSTANCE.clearTempData();
            }
        });
    }
}
