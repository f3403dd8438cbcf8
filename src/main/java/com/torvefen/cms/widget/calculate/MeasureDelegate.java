/*
 * Lets measuring code fetch the view and its context, then hand back the measured width and
 * height.
 */
package com.torvefen.cms.widget.calculate;

import android.content.Context;
import android.view.View;

public interface MeasureDelegate {

    View getNoumenon();

    void setDelegateMeasuredDimension(int widthSize,int heightSize);

    Context getDelegateContext();
}
