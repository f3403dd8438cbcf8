/*
 * Event pairing a fetched app-version response with an update type. APP_FORCE_UPDATE_START (1)
 * marks a forced update, and the constructor always overwrites the default type.
 */
package io.rong.imkit.event;

import com.torvefen.xiaodaow.model.domain.AppVersionResponse;

public class UpdateEvent{

    public static final int APP_FORCE_UPDATE_START = 1;     //强制更新

    public AppVersionResponse appVersionResponse;
    public int type = APP_FORCE_UPDATE_START;

    public UpdateEvent(AppVersionResponse object ,int type) {
        this.type = type;
        this.appVersionResponse = object;
    }
}
