/*
 * Singleton over the RecordSaveData table, reached through the DAO from the DbHelper session.
 * Besides plain upserts, it looks records up by Url and lists them newest-first by StartTimer or
 * filtered by IsUpload. It offers two deletions: one by StartTimer that also removes each record's
 * files through FileUtils, and one by Url that touches only the database.
 */
package com.ixvitor.app.dbmanager;

import com.ixvitor.app.greendao.RecordSaveDataDao;
import com.ixvitor.app.greendaodb.DbHelper;
import com.ixvitor.app.model.RecordSaveData;
import com.ixvitor.app.util.FileUtils;
import com.ixvitor.app.util.LogUtils;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;
import org.pjsip.pjsua2.app.Apps;

import rx.Observable;

public class RecordSaveDataManager {

    public static volatile RecordSaveDataManager instance;
    private RecordSaveDataDao dao;

    private RecordSaveDataManager() {
        dao = DbHelper.getInstance().getDaoSession().getRecordSaveDataDao();
    }

    public static RecordSaveDataManager getInstance() {
        if (instance == null) {
            synchronized (RecordSaveDataManager.class) {
                if (instance == null) {
                    instance = new RecordSaveDataManager();

                }
            }
        }
        return instance;
    }


    /**
     * insert, inserOrReplace and insertOrReplace all call insertOrReplace, so a record whose key
     * is already stored is overwritten rather than rejected.
     */
    public void insert(RecordSaveData data) {
        dao.insertOrReplace(data);
    }

    public void inserOrReplace(RecordSaveData data){
        dao.insertOrReplace(data);
    }

    /**
     * 删除记录及本地文件
     *
     * @param data
     */
    public void del(RecordSaveData data) {
        // This matches on StartTimer, not the key, so every stored record with the same start time
        // is deleted together with its Url, Pass and VideoUrl files.
        WhereCondition whereCondition = RecordSaveDataDao.Properties.StartTimer.eq(data.getStartTimer());
        List<RecordSaveData> list = dao.queryBuilder().where(whereCondition).list();
        for (int i = 0; i < list.size(); i++) {

            RecordSaveData recordSaveData = list.get(i);
            dao.delete(recordSaveData);
            FileUtils.deleteFile(recordSaveData.getUrl());
            FileUtils.deleteFile(recordSaveData.getPass());
            FileUtils.deleteFile(recordSaveData.getVideoUrl());
        }
    }

    /**
     * 获取历史数据
     *
     * @return
     */
    public List<RecordSaveData> loadAll() {
        // Sorting by StartTimer in descending order puts the newest recording first, and each row
        // is logged before the list is returned.
        List<RecordSaveData> datas = dao.queryBuilder().orderDesc(RecordSaveDataDao.Properties.StartTimer).list();

        for (int i = 0; i < datas.size(); i++) {
            RecordSaveData data = datas.get(i);
            LogUtils.e("获取历史数据  "+data.getCurrentTime()+"  "+data.getCurrentYear()+" "+data.getStartTimer()+"  "+data.getDoubleTime()+"   "+data.getStringTime());
        }


        return datas;
    }

    public List<RecordSaveData> loadNotSync() {
        // Only rows whose IsUpload equals 1 are returned, sorted by CurrentYear and then
        // CurrentTime, both descending.
        return dao.queryBuilder().where(RecordSaveDataDao.Properties.IsUpload.eq(1)).orderDesc(RecordSaveDataDao.Properties.CurrentYear, RecordSaveDataDao.Properties.CurrentTime).list();
    }


    /**
     * 根据 url 进行匹配 查找是否存在
     * @param url
     * @return
     */
    public boolean hasUrl(String url){

        // greenDAO's unique() yields null when no row has this Url, and that null becomes false
        // here.
        return dao.queryBuilder().where(RecordSaveDataDao.Properties.Url.eq(url)).unique()!=null;

    }

    /**
     * 根据 url 进行匹配 查找对应记录
     * @param url
     * @return
     */
    public RecordSaveData queryId(String url){

        return dao.queryBuilder().where(RecordSaveDataDao.Properties.Url.eq(url)).unique();
    }

    /**
     * 查找 url 位于缓存目录下的结果集
     * @return
     */
    public Observable<List<RecordSaveData>> getAllCacheFile() {
        String cachePath = Apps.getInstance().getCacheDir().getAbsolutePath();
      // The cache directory path is read on every call and matched as a substring anywhere in Url,
      // and the matching rows are delivered through the returned Observable.
      return   dao.queryBuilder().where(RecordSaveDataDao.Properties.Url.like("%" + cachePath + "%")).rx().list();
    }

    public void insertOrReplace(RecordSaveData data) {
        dao.insertOrReplace(data);
    }

    /**
     * 删除 url 对应的数据库记录
     *
     * @param url
     */
    public void del(String url) {
        // Unlike del(RecordSaveData), this removes only the matching rows and leaves their files
        // on disk; when nothing matches, it returns without deleting.
        List<RecordSaveData> recordSaveDatas = dao.queryBuilder().where(RecordSaveDataDao.Properties.Url.eq(url)).list();
        if (recordSaveDatas.size() == 0){
            return;
        }
        for (int i = 0; i < recordSaveDatas.size(); i++) {
            RecordSaveData recordSaveData = recordSaveDatas.get(i);
            dao.delete(recordSaveData);
        }

    }

}
