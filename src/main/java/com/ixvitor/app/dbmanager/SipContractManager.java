/*
 * Singleton over the SipContract table: a list is upserted one row at a time, the whole table can
 * be wiped, and a contract is found by Username.
 */
package com.ixvitor.app.dbmanager;

import com.ixvitor.app.greendao.SipContractDao;
import com.ixvitor.app.greendaodb.DbHelper;
import com.ixvitor.app.model.sip.SipContract;

import java.util.List;

public class SipContractManager {


    private static volatile SipContractManager manager;

    private SipContractDao dao;

    private SipContractManager() {
        dao = DbHelper.getInstance().getDaoSession().getSipContractDao();
    }

    public static SipContractManager getManager() {
        if (manager == null) {
            synchronized (SipContractManager.class) {
                if (manager == null) {

                    manager = new SipContractManager();
                }
            }
        }
        return manager;
    }

    /**
     * 插入所有保存的数据
     * @param sipContracts
     */
    public void  insertList(List<SipContract>sipContracts){

        // Each element goes through insertOrReplace, so an entry whose key is already stored
        // replaces the saved row; an empty list writes nothing.
        for (int i = 0; i < sipContracts.size(); i++) {
            dao.insertOrReplace(sipContracts.get(i));
        }
    }

    /**
     * 删除所有
     */
    public void  delateAll(){
        dao.deleteAll();
    }


    public SipContract getFromId(String cid){
        // A null id returns null before any query is built.
        if (cid ==null){
            return null;
        }

        List<SipContract> sipContracts = dao.queryBuilder().where(SipContractDao.Properties.Username.eq(cid)).list();
        // Several rows may share a Username; the first one in query order is returned, and no
        // match gives null.
        return sipContracts.size()!=0?sipContracts.get(0):null;
    }


}
