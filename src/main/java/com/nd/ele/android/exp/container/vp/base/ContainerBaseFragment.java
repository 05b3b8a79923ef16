package com.nd.ele.android.exp.container.vp.base;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;

/**
 * 页面容器的 Fragment 基类（与易考核心的基类相同：布局、findView、提示）
 */
public abstract class ContainerBaseFragment extends BaseCoreFragment {
}
