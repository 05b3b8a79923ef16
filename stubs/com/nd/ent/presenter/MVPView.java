// Stand-in for the maker's ent base SDK (package com.nd.ent not in the first commit), written from its callers in part social3.
package com.nd.ent.presenter;

/**
 * 由 {@link BasePresenter} 驱动的界面
 */
public interface MVPView {

    /**
     * presenter 遇到未转成提示文字的异常；默认不显示
     */
    default void showError(Throwable throwable) {
    }
}
