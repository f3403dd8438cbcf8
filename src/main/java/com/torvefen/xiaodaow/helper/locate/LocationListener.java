/*
 * Receives location events: a start notice, a resolved City with its cache flag, or a failure with
 * a message.
 */
package com.torvefen.xiaodaow.helper.locate;

import com.torvefen.xiaodaow.helper.dao.City;

public interface LocationListener {

    void onStartLocation();

    void onReceiveLocation(City location, boolean isCache);

    void onLocationFailure(Throwable throwable, String msg);

}
