/*
 * Declares setting a measured width and height, and supplying a Context and a View.
 */
package com.torvefen.xiaodaow.ui.view.calculate;

import android.content.Context;
import android.view.View;

public interface MeasureDelegate {


    void setDelegateMeasuredDimension(int width, int height);

    Context getDelegateContext();

    View getNoumenon();
}
