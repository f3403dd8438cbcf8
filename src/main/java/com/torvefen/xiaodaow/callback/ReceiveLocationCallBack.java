/*
 * Callback that receives a BDLocation object from the location SDK.
 */
package com.torvefen.xiaodaow.callback;

import com.baidu.location.BDLocation;

public interface ReceiveLocationCallBack {

    void onLocationReceived(BDLocation location);

}
