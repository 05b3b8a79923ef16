/*
 * Boots the app through its launcher activity under Robolectric and runs the main looper until it
 * is idle, so start-up work posted to the main thread has run. It then checks that the exercise
 * master and exercise weaver components are registered under their ids, and that each exposes the
 * same player script path. tearDown ends the application factory after the test.
 */
package com.nd.sdp.courseware;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.sdp.courseware.exercisemaster.ExerciseMasterComponent;
import com.nd.sdp.courseware.exercisemaster.utils.EnvironmentUtils;
import com.nd.sdp.courseware.exerciseweaver.ExerciseWeaverComponent;
import com.nd.sdp.courseware.exerciseweaver.constant.EnvironmentConstantKt;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The courseware exercise master and exercise weaver components as the start creates them: each one's afterInit
 * sets the exercise player script environment from its own service settings (G_app_service HOST, VERSION).
 */
@RunWith(RobolectricTestRunner.class)
public class CoursewareComponentsTest {

    @After
    public void tearDown() {
        // Ends the application factory that the launch in the test started, so its components do
        // not carry into the next test in this process.
        AppFactory.instance().onDestroy();
    }

    @Test
    public void bothComponentsTakeThePlayerScriptFromTheirServiceSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // The activity gets the package's own launch intent, as it would on a normal app start.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        // Runs the tasks queued on the main looper. The component setup posted during launch has
        // then finished before the environment paths are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppFactory.instance().getComponent(ExerciseMasterComponent.COMPONENT_ID) instanceof ExerciseMasterComponent);
        // The two assertions expect the same script path, so the two components' service settings
        // have to stay in step.
        assertEquals("https://cdncs.portal.example/v0.1/static/esp_developer/js-library/CoursewareObjectFacade/1.0.0/index.js",
                EnvironmentUtils.getExerciseMasterEnvironment().getPath());

        assertTrue(AppFactory.instance().getComponent(ExerciseWeaverComponent.COMPONENT_ID) instanceof ExerciseWeaverComponent);
        assertEquals("https://cdncs.portal.example/v0.1/static/esp_developer/js-library/CoursewareObjectFacade/1.0.0/index.js",
                EnvironmentConstantKt.getExerciseWeaverEnvironment().getPath());
    }
}
