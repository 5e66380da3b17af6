package org.beldenia.core;

import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

/**
 * Serializable so that BeldeniaFragment can carry it in a Bundle. After createView, getView must
 * return the view that createView returned.
 */
public interface ViewController extends Serializable {
    /**
     * 创建Java中使用的view
     */
    View createView(ViewGroup container);

    /**
     * 初始化view的各种信息
     *
     * @param params 传递的参数
     */
    void initView(ViewParams params);

    /**
     * 获取当前控制器所持有的view
     */
    View getView();

    /**
     * 销毁view，释放资源
     */
    void destroyView();
}
