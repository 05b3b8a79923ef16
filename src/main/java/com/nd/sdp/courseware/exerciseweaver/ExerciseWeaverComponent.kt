/*
 * Wires the exercise weaver component into the app factory. After initialization it reads HOST and
 * VERSION from its service config into an ExerciseWeaverEnvironment and publishes it, then
 * subscribes to the "requestAnalysisDataCallback" event. onDestroy removes the same subscription.
 * The component serves no pages: getPage always returns null, and goPage and goPageForResult do
 * nothing.
 */
package com.nd.sdp.courseware.exerciseweaver

import android.content.Context

import com.nd.sdp.courseware.exerciseweaver.constant.setExerciseWeaverEnvironment
import com.nd.sdp.courseware.exerciseweaver.model.ExerciseWeaverEnvironment
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean
import com.nd.smartcan.appfactory.component.ComponentBase
import com.nd.smartcan.appfactory.component.ICallBackListener
import com.nd.smartcan.appfactory.vm.PageUri
import com.nd.smartcan.appfactory.vm.PageWrapper
import com.nd.smartcan.frame.util.AppContextUtils

class ExerciseWeaverComponent : ComponentBase() {
    private val TAG = "ExerciseWeaverComponent"

    override fun onInit() {

    }

    override fun afterInit() {
        super.afterInit()
        initEnvironment()
        // The same context, event name, id and flag are passed to unRegisterEvent in onDestroy, so
        // the two calls must be kept in step.
        AppFactory.instance().iApfEvent.registerEvent(AppContextUtils.getContext(), "requestAnalysisDataCallback", id, "requestAnalysisDataCallback", true)
    }

    override fun getPage(context: Context, page: PageUri?): PageWrapper? {
        when (page?.getPageName()) {
        }
        return null
    }

    override fun goPage(context: Context?, page: PageUri?) {
        // A null context, page or page parameter returns early, before any page name is matched.
        if (context == null || page == null || page.param == null) return

        when (page.getPageName()) {
        }
    }

    override fun goPageForResult(page: PageUri?, callBackListener: ICallBackListener?) {
    }

    override fun onDestroy() {
        AppFactory.instance().iApfEvent.unRegisterEvent(AppContextUtils.getContext(), "requestAnalysisDataCallback", id, "requestAnalysisDataCallback", true)
    }

    private fun initEnvironment() {
        val serviceBean: IConfigBean = AppFactory.instance().configManager.getServiceBean(id)
        // Missing keys fall back to the default host and to version "1.0.0".
        val host = serviceBean.getProperty(
                "HOST",
                "https://cdn.example/v0.1/static/esp_developer"
        )
        val version = serviceBean.getProperty("VERSION", "1.0.0")
        val env = ExerciseWeaverEnvironment(
                host,
                version
        )

        // The extension function stores the values built here so that other code in the component
        // can read them.
        env.setExerciseWeaverEnvironment()
    }

    companion object {
        const val COMPONENT_ID = "com.nd.sdp.courseware.courseware-exercise-weaver"
    }
}
