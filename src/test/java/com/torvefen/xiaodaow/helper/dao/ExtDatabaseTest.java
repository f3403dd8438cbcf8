/*
 * Deletes the database file and runs CopyExDataBaseTask.workInBackground directly on the test
 * thread, then opens the copied file through ExtDaoMaster and queries provinces, cities and
 * schools through a session. The second test writes to the copy, runs the task again and checks
 * that the written rows are still there, so the second run left the existing file in place.
 */
package com.torvefen.xiaodaow.helper.dao;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.model.domain.CopyResponse;
import com.torvefen.xiaodaow.ui.task.CopyExDataBaseTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The bundled province/city/school database: CopyExDataBaseTask copies it from the assets at the
 * first start, and the ExtDao classes read and write it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtDatabaseTest {

    static final String DB_NAME = "xiaodao360Ext.db";

    Application context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // AppStructure is set up with the application before each test, ahead of any copy task.
        AppStructure.init(context);
    }

    /**
     * Each call opens a new helper and a new session on the same file, so a session never shares
     * cached entities with another.
     */
    private ExtDaoSession openSession() {
        SQLiteDatabase db = new ExtDaoMaster.DevOpenHelper(context, DB_NAME, null).getWritableDatabase();
        return new ExtDaoMaster(db).newSession();
    }

    @Test
    public void copiedDatabaseAnswersTheCityAndSchoolQueries() throws Exception {
        File file = context.getDatabasePath(DB_NAME);
        // Deleting the file makes the task copy it afresh; when no file exists yet, the false
        // result is ignored.
        file.delete();

        CopyResponse response = new CopyExDataBaseTask().workInBackground();

        assertTrue(response.status);
        assertTrue(file.exists());
        ExtDaoSession session = openSession();
        assertEquals("北京", session.getProvinceDao().load(1L).getName());
        List<City> cities = session.getCityDao().queryBuilder()
                .where(CityDao.Properties.Name.like("%杭%")).list();
        assertEquals(1, cities.size());
        assertEquals(Long.valueOf(501), cities.get(0).getId());
        assertEquals("H", cities.get(0).getFirst());
        List<School> schools = session.getSchoolDao().queryBuilder()
                .where(SchoolDao.Properties.City_id.eq(101L)).orderAsc(SchoolDao.Properties.Id).list();
        assertEquals(3, schools.size());
        assertEquals("北京大学", schools.get(0).getName());
        assertEquals(1, schools.get(0).getProvince_id());
        // An id with no city gives null, not an exception.
        assertNull(session.getCityDao().searchCityBykey(999L));
    }

    @Test
    public void copyNewerThanTheCutoffIsKeptWithTheSchoolsWrittenToIt() throws Exception {
        File file = context.getDatabasePath(DB_NAME);
        file.delete();
        new CopyExDataBaseTask().workInBackground();
        ExtDaoSession session = openSession();
        session.getSchoolDao().insertOrReplaceInTx(Arrays.asList(new School(9001, "测试学院", "", 501, 5)));
        session.getSchoolDao().deleteInTx(Arrays.asList(session.getSchoolDao().load(1002L)));

        CopyResponse again = new CopyExDataBaseTask().workInBackground();

        assertTrue(again.status);
        // clear empties the session's identity cache, so the loads below read the file rather than
        // the entities this session already holds.
        session.clear();
        assertEquals("测试学院", session.getSchoolDao().load(9001L).getName());
        assertNull(session.getSchoolDao().load(1002L));
    }
}
