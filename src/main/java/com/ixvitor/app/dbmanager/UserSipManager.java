/*
 * Singleton over the UserSip table; isLogin treats any stored row as a logged-in state.
 */
package com.ixvitor.app.dbmanager;

import com.ixvitor.app.greendao.UserSipDao;
import com.ixvitor.app.greendaodb.DbHelper;
import com.ixvitor.app.model.sip.UserSip;

import java.util.List;

public class UserSipManager {
    public static volatile UserSipManager instance;
    private UserSipDao dao;

    private UserSipManager() {
        dao = DbHelper.getInstance().getDaoSession().getUserSipDao();
    }

    public static UserSipManager getInstance() {
        if (instance == null) {
            synchronized (UserSipManager.class) {
                if (instance == null) {
                    instance = new UserSipManager();

                }
            }
        }
        return instance;
    }

    public boolean isLogin(){
        // This loads every row just to test whether the table is empty, and returns true when at
        // least one row exists.
        List<UserSip> list = dao.queryBuilder().list();
        return list.size()!=0;
    }

    public void  insert(UserSip sip){
        dao.insertOrReplace(sip);
    }

    public UserSip getUserSip(){
        List<UserSip> list = dao.queryBuilder().list();
        // Returns the first row, with no ordering given, or null when the table is empty.
        return list.size()!=0?list.get(0): null;
    }

}
