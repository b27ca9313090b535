/*
 * Wraps the default EventBus in a lazily created singleton; register, unregister and post go
 * straight to it, so subscribers also receive events posted directly through
 * EventBus.getDefault().
 */
package com.ixvitor.app.manager;

import org.greenrobot.eventbus.EventBus;

public class BusManager  {
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    static volatile  BusManager instance;

    public static BusManager getInstance() {
        if(instance==null){
            synchronized (BusManager.class){
                if(instance==null){
                    instance=new BusManager();
                }
            }
        }
        return instance;
    }
    private EventBus bus;

    private BusManager() {
        bus=EventBus.getDefault();
    }

    public void regiest(Object object){
        bus.register(object);
    }
    public void unregiest(Object object){
        bus.unregister(object);
    }
    public void post(Object object){

            bus.post(object);

    }
}
