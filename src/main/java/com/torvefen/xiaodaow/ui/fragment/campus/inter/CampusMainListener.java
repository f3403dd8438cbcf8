/*
 * Contract between the campus home screen and its data loader: starting a load, result callbacks,
 * cached model access, role and emptiness checks, and two navigation actions.
 */
package com.torvefen.xiaodaow.ui.fragment.campus.inter;

import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.entry.CampusInfoModel;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;

public interface CampusMainListener {

    void onSuccessCallback();

    void onFailureCallback(ResultResponse error);

    void onLoadData();

    CampusInfoModel getCampusInfoModel();

    void showAddStatusFragment();

    void showCampusInfoFragment();

    ClubUserType getUserType();

    boolean isEmpty();

}
