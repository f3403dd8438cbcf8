/*
 * Lazily created singleton that reads and writes school records in the local greenDAO table.
 * Lookups by id return the school or its city id. List queries page by city, by page number, by
 * name keyword or by first letter, and each copies its results into a new SchoolResponse. Batch
 * insert, replace and delete run in transactions and skip empty lists.
 */
package com.torvefen.xiaodaow.helper.cache;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.exception.DbException;
import com.torvefen.xiaodaow.helper.dao.DbHelper;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.helper.dao.SchoolDao;
import com.torvefen.xiaodaow.model.domain.SchoolResponse;

import java.util.ArrayList;
import java.util.List;

public class SchoolCache {

    private static SchoolCache mSchoolCache = null;

    private SchoolCache(){

    }


    public static SchoolCache getInstance(){
        if (mSchoolCache == null){
            synchronized (SchoolCache.class){
                if (mSchoolCache == null){
                    mSchoolCache = new SchoolCache();
                }
            }
        }
        return mSchoolCache;
    }

    public long getCityIdFormSchool(long SchoolID){
        // unique() throws if more than one school has this id.
        School school = DbHelper.getDbHelper().getSchoolDao().queryBuilder()
                .where(SchoolDao.Properties.Id.eq(SchoolID))
                .unique();
        if (school != null){
            return school.getCity_id();
        }
        // -1 tells the caller that no school has this id.
        return -1;
    }

    public School getSchoolById(long SchoolID){
        School school = DbHelper.getDbHelper().getSchoolDao().queryBuilder()
                .where(SchoolDao.Properties.Id.eq(SchoolID))
                .unique();

        // Null when no school has this id.
        return school;

    }



    /**
     *  根据城市id分页加载数据,并按id排序
     * @param cityId 城市id
     * @param offset
     * @param limit
     * @return
     */
    public SchoolResponse loadAllWithCityIdLimit(long cityId, long offset, long limit) throws DbException {
        SchoolResponse schoolResponse = new SchoolResponse();
        schoolResponse.mSchoolList = new ArrayList<>();
        // Ordering by id keeps pages stable; for example offset 40 and limit 20 return the 41st to
        // 60th schools of the city.
        List<School> mSchoolList = DbHelper.getDbHelper().getSchoolDao().queryBuilder()
                .where(SchoolDao.Properties.City_id.eq(cityId))
                .limit((int) limit).offset((int) offset)
                .orderAsc(SchoolDao.Properties.Id).list();
        schoolResponse.mSchoolList.addAll(mSchoolList);

        return schoolResponse;
    }


    /**
     *  根据page和pageSize分页加载数据
     * @param page
     * @param pageSize
     * @return
     */
    public SchoolResponse loadAllWithLimit(long page,long pageSize) throws DbException {

        SchoolResponse schoolResponse = new SchoolResponse();
        schoolResponse.mSchoolList = new ArrayList<>();
        // Pages start at zero: page 2 with pageSize 20 skips 40 rows. The product is computed as a
        // long and then cast to int, and no ordering is given.
        List<School> mSchoolList = DbHelper.getDbHelper().getSchoolDao().queryBuilder().limit((int) pageSize).offset((int) (page * pageSize)).list();
        schoolResponse.mSchoolList.addAll(mSchoolList);
        return schoolResponse;
    }


    /**
     * 根据关键词模糊查询所有
     * @param keyword
     * @return
     */
    public SchoolResponse searchForKeyword(String keyword) throws DbException {

        SchoolResponse schoolResponse = new SchoolResponse();
        schoolResponse.mSchoolList = new ArrayList<>();

        // The keyword is bound as a parameter with % on both sides, so it matches anywhere in the
        // name; % or _ inside the keyword also act as wildcards.
        List<School> mSchoolList = DbHelper.getDbHelper().getSchoolDao()
                .queryRaw(" WHERE " + SchoolDao.Properties.Name.columnName +
                        " LIKE ?", "%" + keyword + "%");
        schoolResponse.mSchoolList.addAll(mSchoolList);
        return schoolResponse;
    }


    /**
     * 根据首字母查询所有
     * @param first
     * @return
     */
    public SchoolResponse loadAllOrderByFirstWhereFirst(String first) throws DbException {

        SchoolResponse schoolResponse = new SchoolResponse();
        schoolResponse.mSchoolList = new ArrayList<>();
        List<School> mSchoolList = DbHelper.getDbHelper().getSchoolDao()
                .queryRaw(" WHERE " + SchoolDao.Properties.First.columnName + "=?", first);
        schoolResponse.mSchoolList.addAll(mSchoolList);

        return schoolResponse;
    }

    /**
     * 插入数据库
     * @param list
     */
    public void insertSchoolList(List<School> list){
        if (!ArrayUtils.isEmpty(list)){
            // Plain insert, so an id that already exists makes the batch fail and the transaction
            // roll back; updateSchoolList replaces such rows instead.
            DbHelper.getDbHelper().getSchoolDao().insertInTx(list);
        }
    }

    /**
     * 更新数据库
     * @param list
     */
    public void updateSchoolList(List<School> list){
        if (!ArrayUtils.isEmpty(list)){
            // Existing ids are overwritten and new ones are inserted.
            DbHelper.getDbHelper().getSchoolDao().insertOrReplaceInTx(list);
        }
    }

    /**
     * 删除学校
     * @param list
     */
    public void deleteSchoolList(List<School> list){
        if (!ArrayUtils.isEmpty(list)){
            // Rows are deleted by the schools' keys in a single transaction.
            DbHelper.getDbHelper().getSchoolDao().deleteInTx(list);
        }
    }

}
