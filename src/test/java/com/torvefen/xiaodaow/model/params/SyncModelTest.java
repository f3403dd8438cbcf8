/*
 * Writes a SyncModel to a Parcel and reads it back through CREATOR, then compares the club, the
 * campus id and the campus flag. A model made with only a campus id must come back with a null
 * club.
 */
package com.torvefen.xiaodaow.model.params;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * Posting a habit record to a club: the chosen club and campus travel between screens in a
 * Parcel and must come back unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncModelTest {

    private static SyncModel throughParcel(SyncModel model) {
        Parcel parcel = Parcel.obtain();
        try {
            model.writeToParcel(parcel, 0);
            // The read has to start at the beginning of the Parcel; after the write, the position
            // sits at the end.
            parcel.setDataPosition(0);
            return SyncModel.CREATOR.createFromParcel(parcel);
        } finally {
            // The Parcel goes back to its pool even when the read throws.
            parcel.recycle();
        }
    }

    @Test
    public void clubCampusAndFlagSurviveParcel() {
        // The four-argument constructor takes the club's id, name and logo, then the campus id.
        SyncModel model = new SyncModel(42L, "Chess club", "http://127.0.0.1/logo.png", 7L);
        model.setSyncCampus(false);

        SyncModel copy = throughParcel(model);

        assertEquals(42L, copy.getSyncClub().getId());
        assertEquals("Chess club", copy.getSyncClub().getName());
        assertEquals("http://127.0.0.1/logo.png", copy.getSyncClub().getLogo());
        assertEquals(7L, copy.getSyncCampusId());
        assertFalse(copy.isSyncCampus());
    }

    @Test
    public void campusOnlyModelHasNoClubAfterParcel() {
        // The one-argument constructor takes only the campus id, so no club is set.
        SyncModel copy = throughParcel(new SyncModel(9L));

        assertNull(copy.getSyncClub());
        assertEquals(9L, copy.getSyncCampusId());
    }
}
