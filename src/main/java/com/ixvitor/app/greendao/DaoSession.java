/*
 * Gives one unit of work its own set of five DAOs over a shared database. For each DAO, the
 * constructor copies its DaoConfig from the master's map and sets up an identity scope of the
 * requested type on the copy. It then builds the DAO from that copy and this session, and
 * registers the DAO under its entity class so the generic session methods can find it by class.
 * clear empties those per-session caches without touching stored rows.
 */
package com.ixvitor.app.greendao;

import com.ixvitor.app.model.RecordSaveData;
import com.ixvitor.app.model.RegisterDataList;
import com.ixvitor.app.model.devices.DeviceMsg;
import com.ixvitor.app.model.sip.SipContract;
import com.ixvitor.app.model.sip.UserSip;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies; each holds its own identity scope, which clear() empties.
     */
    private final DaoConfig recordSaveDataDaoConfig;
    private final DaoConfig registerDataListDaoConfig;
    private final DaoConfig deviceMsgDaoConfig;
    private final DaoConfig sipContractDaoConfig;
    private final DaoConfig userSipDaoConfig;

    private final RecordSaveDataDao recordSaveDataDao;
    private final RegisterDataListDao registerDataListDao;
    private final DeviceMsgDao deviceMsgDao;
    private final SipContractDao sipContractDao;
    private final UserSipDao userSipDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning first keeps the scope made by initIdentityScope private to this session;
        // initializing the shared config from the map would give every session one common entity
        // cache.
        recordSaveDataDaoConfig = daoConfigMap.get(RecordSaveDataDao.class).clone();
        recordSaveDataDaoConfig.initIdentityScope(type);

        registerDataListDaoConfig = daoConfigMap.get(RegisterDataListDao.class).clone();
        registerDataListDaoConfig.initIdentityScope(type);

        deviceMsgDaoConfig = daoConfigMap.get(DeviceMsgDao.class).clone();
        deviceMsgDaoConfig.initIdentityScope(type);

        sipContractDaoConfig = daoConfigMap.get(SipContractDao.class).clone();
        sipContractDaoConfig.initIdentityScope(type);

        userSipDaoConfig = daoConfigMap.get(UserSipDao.class).clone();
        userSipDaoConfig.initIdentityScope(type);

        // The configs must already be cloned and initialized here, since each DAO is built from
        // its config.
        recordSaveDataDao = new RecordSaveDataDao(recordSaveDataDaoConfig, this);
        registerDataListDao = new RegisterDataListDao(registerDataListDaoConfig, this);
        deviceMsgDao = new DeviceMsgDao(deviceMsgDaoConfig, this);
        sipContractDao = new SipContractDao(sipContractDaoConfig, this);
        userSipDao = new UserSipDao(userSipDaoConfig, this);

        // Maps each entity class to its DAO, so a session call such as insert(entity) picks the
        // DAO by the object's class; an entity type missing here has no DAO to route to.
        registerDao(RecordSaveData.class, recordSaveDataDao);
        registerDao(RegisterDataList.class, registerDataListDao);
        registerDao(DeviceMsg.class, deviceMsgDao);
        registerDao(SipContract.class, sipContractDao);
        registerDao(UserSip.class, userSipDao);
    }
    
    public void clear() {
        // Drops only the in-memory caches, so later loads read rows from the database again
        // instead of returning earlier instances.
        recordSaveDataDaoConfig.clearIdentityScope();
        registerDataListDaoConfig.clearIdentityScope();
        deviceMsgDaoConfig.clearIdentityScope();
        sipContractDaoConfig.clearIdentityScope();
        userSipDaoConfig.clearIdentityScope();
    }

    public RecordSaveDataDao getRecordSaveDataDao() {
        return recordSaveDataDao;
    }

    public RegisterDataListDao getRegisterDataListDao() {
        return registerDataListDao;
    }

    public DeviceMsgDao getDeviceMsgDao() {
        return deviceMsgDao;
    }

    public SipContractDao getSipContractDao() {
        return sipContractDao;
    }

    public UserSipDao getUserSipDao() {
        return userSipDao;
    }

}
