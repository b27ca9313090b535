package com.ixvitor.app;

import com.ixvitor.app.dbmanager.DeviceMsgManager;
import com.ixvitor.app.dbmanager.RecordSaveDataManager;
import com.ixvitor.app.dbmanager.RegisterDataListManager;
import com.ixvitor.app.dbmanager.SipContractManager;
import com.ixvitor.app.dbmanager.UserSipManager;
import com.ixvitor.app.greendaodb.DbHelper;
import com.ixvitor.app.manager.BusManager;
import com.ixvitor.app.manager.MyBluetoothManager;
import com.ixvitor.app.util.BtUtil;
import com.ixvitor.app.util.SPManager;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Clears the app's process-wide singletons, as each test's new Application would find them in a new process. */
public final class AppState {

    public static void reset() throws Exception {
        Class<?>[] singletons = {SPManager.class, DbHelper.class, RecordSaveDataManager.class, RegisterDataListManager.class,
                DeviceMsgManager.class, UserSipManager.class, SipContractManager.class, MyBluetoothManager.class,
                BusManager.class, EventBus.class};
        for (Class<?> type : singletons) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        BtUtil.mBluetoothAdapter = null;
    }
}
