/*
 * Singleton over the RegisterDataList table. After each insertOrReplace or delete, it calls
 * setRegisterList on MyBluetoothManager, so every change made through this class is followed by
 * that call.
 */
package com.ixvitor.app.dbmanager;

import com.ixvitor.app.greendao.RegisterDataListDao;
import com.ixvitor.app.greendaodb.DbHelper;
import com.ixvitor.app.manager.MyBluetoothManager;
import com.ixvitor.app.model.RegisterDataList;

import java.util.List;

public class RegisterDataListManager {

    public static volatile RegisterDataListManager instance;
    private RegisterDataListDao dao;

    private RegisterDataListManager() {
        dao = DbHelper.getInstance().getDaoSession().getRegisterDataListDao();
    }

    public static RegisterDataListManager getInstance() {
        if (instance == null) {
            synchronized (RegisterDataListManager.class) {
                if (instance == null) {
                    instance = new RegisterDataListManager();

                }
            }
        }
        return instance;
    }

    public List<RegisterDataList> loadAll() {
        return dao.loadAll();
    }

    public void delete(RegisterDataList registerDataList) {
        // The DAO delete runs first, so setRegisterList is called only after the row is already
        // gone from the table.
        dao.delete(registerDataList);
        MyBluetoothManager.getInstance().setRegisterList();
    }

    public void insertOrReplace(RegisterDataList registerDataList) {
        dao.insertOrReplace(registerDataList);
        MyBluetoothManager.getInstance().setRegisterList();
    }

    /**
     * 获取 Pass 为 1 的数据
     * @return
     */
    public List<RegisterDataList> loadUnVerfity(){
        // This keeps only rows whose Pass equals 1; an empty list comes back when none match.
        return dao.queryBuilder().where(RegisterDataListDao.Properties.Pass.eq(1)).list();
    }

}
