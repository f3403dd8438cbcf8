/*
 * Abstract campus view over BaseResponse and Parcelable. It exposes the campus identity, the
 * viewer's role, admin and boss counts, and a list of admins described by the nested ICampusAdmin
 * contract.
 */
package com.torvefen.xiaodaow.model.imp;

import android.os.Parcelable;

import com.torvefen.xiaodaow.model.domain.BaseResponse;

import java.util.List;

public abstract class ICampusInfo extends BaseResponse implements Parcelable {
    public abstract long getId();

    public abstract int getMasterId();

    public abstract String getName();

    public abstract String getAbout();

    public abstract int getRole();

    /**
     * Admin数量
     */
    public abstract int getAdminCount();

    /**
     * Boss数量
     */
    public abstract int getBossCount();

    /**
     * The wildcard lets each subclass return a list of its own admin type; callers can read from
     * it but cannot add anything other than null.
     */
    public abstract List<? extends ICampusAdmin> getAdminList();


    public interface ICampusAdmin extends Parcelable {
        long getId();

        int getRole();

        String getPortrait();

        String getName();
    }

}
