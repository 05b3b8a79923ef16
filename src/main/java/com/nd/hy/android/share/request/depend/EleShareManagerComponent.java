/*
 * Declares an injector for ShareServiceManager, plus a static holder so any code can reach a
 * component registered once through Instance.init.
 */
package com.nd.hy.android.share.request.depend;

import com.nd.hy.android.share.request.ShareServiceManager;

import org.jetbrains.annotations.NotNull;

//网络模块组件
public interface EleShareManagerComponent {

    public void inject(ShareServiceManager shareServiceManager);

    /**需要拿到某个Component的Manager,在初始化后调用init*/
    class Instance{
        /**
         * A single static slot: get returns null until init runs, and a later init replaces the
         * earlier component.
         */
        static EleShareManagerComponent sEleCourseManager;

        public static void init(@NotNull EleShareManagerComponent eleCourseManager){
            sEleCourseManager = eleCourseManager;
        }

        public static EleShareManagerComponent get(){
            return sEleCourseManager;
        }

        private Instance(){};
    }
}
