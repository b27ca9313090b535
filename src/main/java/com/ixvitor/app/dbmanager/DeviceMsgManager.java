/*
 * Lazily created singleton that wraps the DeviceMsg DAO from the shared DbHelper session and
 * offers an upsert and a lookup by DeviceStr.
 */
package com.ixvitor.app.dbmanager;

import com.ixvitor.app.greendao.DeviceMsgDao;
import com.ixvitor.app.greendaodb.DbHelper;
import com.ixvitor.app.model.devices.DeviceMsg;

public class DeviceMsgManager {

    public static volatile   DeviceMsgManager manager;
    public  DeviceMsgDao dao;

    private DeviceMsgManager() {
        dao = DbHelper.getInstance().getDaoSession().getDeviceMsgDao();
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each constructing one.
     */
    public static DeviceMsgManager getManager() {
        if (manager == null) {

            synchronized (DeviceMsgManager.class) {
                if (manager == null)
                    manager = new DeviceMsgManager();
            }
        }
        return manager;
    }

    /**
     * 插入或更新
     * @param msg
     */
    public void insertOrReplace(DeviceMsg msg){
        dao.insertOrReplace(msg);
    }

    /**
     * 获取对应ID的值
     * @param DeviceStr
     * @return
     */
    public DeviceMsg getDevice(String DeviceStr){

        return dao.queryBuilder().where(DeviceMsgDao.Properties.DeviceStr.eq(DeviceStr)).unique();

    }


}
