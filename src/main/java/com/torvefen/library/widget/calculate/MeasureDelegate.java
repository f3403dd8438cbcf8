package com.torvefen.library.widget.calculate;

import android.content.Context;
import android.view.View;

/**
 * Description : 测量委托, 最终必须调用{@link MeasureDelegate#setDelegateMeasuredDimension(int, int)}
 */
public interface MeasureDelegate {

    /**
     * 获取实体View
     */
    public View getNoumenon();

    /**
     * 获取上下文
     */
    public Context getDelegateContext();

    /**
     * 要求必须调用的设置bounds方法
     *
     * @param width  欲设置的width
     * @param height 欲设置的height
     */
    public void setDelegateMeasuredDimension(int width, int height);

}
