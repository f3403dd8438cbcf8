package com.torvefen.xiaodaow.ui.fragment.find.inner;

import com.torvefen.xiaodaow.helper.dao.School;

/**
 * Posted when the user picks another school; pages that depend on the school reload.
 */
public class OnSchoolChangedEvent {

    private School school;

    public OnSchoolChangedEvent(School school) {
        this.school = school;
    }

    public School getSchool() {
        return school;
    }
}
