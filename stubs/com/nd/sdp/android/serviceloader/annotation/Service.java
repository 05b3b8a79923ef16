// Stand-in for the maker's service-loader library (finds @Service implementations through Provider_* classes), written from its callers.
package com.nd.sdp.android.serviceloader.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记一个服务实现：构建时为接口生成 Provider_接口名 类，由 AnnotationServiceLoader 加载
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Service {

    /**
     * @return 实现的服务接口
     */
    Class<?> value();
}
