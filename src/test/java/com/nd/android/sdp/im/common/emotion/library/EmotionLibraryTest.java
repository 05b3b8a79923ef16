/*
 * Checks the emotion library once UcTestSupport.launch() has run: the manager decodes codes from
 * the built-in asset group, and OrderedGroupsGetter lists the groups in panel order. The second
 * test writes user group configs under ConfigDirs.sdcard and sort rows into the emotion_group
 * table, then compares the getter's key order, preset count and group fields.
 */
package com.nd.android.sdp.im.common.emotion.library;

import android.app.Application;
import android.content.ContentValues;

import com.nd.android.sdp.im.common.emotion.library.bean.OrderedGroup;
import com.nd.android.sdp.im.common.emotion.library.db.EmotionDbOperator;
import com.nd.android.sdp.im.common.emotion.library.getter.GroupGetterResult;
import com.nd.android.sdp.im.common.emotion.library.getter.group.OrderedGroupsGetter;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.ConfigDirs;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The emotion library after the program's start: the built-in group of the assets (assets/emotion/default) gives
 * the emotion manager its codes; the panel's groups come in order: recent, the built-in ones, the collection
 * (the emotion mall is configured), then the user's groups by the order the database keeps; a group whose config
 * can't be read is left out.
 */
@RunWith(RobolectricTestRunner.class)
public class EmotionLibraryTest {

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    /**
     * Creates the group's folder as needed and writes the config text as UTF-8 to its
     * ConfigDirs.CONFIG file.
     */
    private static void userGroup(Application app, String dir, String config) throws Exception {
        File group = new File(ConfigDirs.sdcard(app), dir);
        group.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(group, ConfigDirs.CONFIG));
        out.write(config.getBytes("UTF-8"));
        out.close();
    }

    @Test
    public void builtInGroupGivesTheManagerItsEmotions() {
        UcTestSupport.launch();
        // initData loads the groups before decodePic can find any code.
        EmotionManager.getInstance().initData(RuntimeEnvironment.getApplication());
        assertEquals("assets://emotion/default/smile.png", EmotionManager.getInstance().decodePic("[smile]"));
        // 0 because the code "[heart]" starts the string.
        assertEquals(0, EmotionManager.getInstance().getFirstEmotionPosition("[heart] for you"));
    }

    @Test
    public void groupsComeBuiltInFirstThenTheUsersByTheirOrder() throws Exception {
        UcTestSupport.launch();
        Application app = RuntimeEnvironment.getApplication();
        userGroup(app, "cats", "<group id=\"cats\" type=\"1\" name=\"Cats\"><emotion code=\"[cat]\" file=\"cat.gif\"/></group>");
        userGroup(app, "dogs", "<group id=\"dogs\" type=\"1\" name=\"Dogs\"/>");
        // Config text that cannot be parsed, so this group must be left out.
        userGroup(app, "broken", "<group id=");
        ContentValues cats = new ContentValues();
        cats.put("group_id", "cats");
        cats.put("sort_order", 2);
        cats.put("create_time", 100L);
        // cats goes in first but with sort_order 2; dogs with 1 must still come before it.
        EmotionDbOperator.getInstance().getWritableDatabase().insert("emotion_group", null, cats);
        ContentValues dogs = new ContentValues();
        dogs.put("group_id", "dogs");
        dogs.put("sort_order", 1);
        dogs.put("create_time", 200L);
        EmotionDbOperator.getInstance().getWritableDatabase().insert("emotion_group", null, dogs);

        GroupGetterResult result = new OrderedGroupsGetter().getGroups(app);

        // recent, default and "u" lead as the preset groups, then dogs before cats by sort_order;
        // broken is gone.
        assertEquals(Arrays.asList("recent", "default", "u", "dogs", "cats"),
                new ArrayList<>(result.getMap().keySet()));
        // The three preset keys before the user groups.
        assertEquals(3, result.getPreSetCount());
        OrderedGroup builtIn = result.getMap().get("default");
        assertEquals("Default emotions", builtIn.getGroupName());
        // The cats thumb extension is expected to be png, though its one emotion is a gif file.
        assertEquals("png", result.getMap().get("cats").getThumbExt());
    }
}
