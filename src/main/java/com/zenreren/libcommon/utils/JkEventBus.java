/*
 * Singleton facade over EventBus.getDefault(), so every call shares the one default bus.
 * Registration and unregistration check the current state first, which makes repeated calls
 * harmless, and they swallow exceptions.
 */
package com.zenreren.libcommon.utils;

import org.greenrobot.eventbus.EventBus;

public class JkEventBus {

    public static class JkEventBusHolder {
        private static JkEventBus HOLDER = new JkEventBus();

        private JkEventBusHolder() {
        }
    }

    public static JkEventBus get() {
        return JkEventBusHolder.HOLDER;
    }

    private JkEventBus() {
    }

    public void registerEvent(Object obj) {
        try {
            if (!EventBus.getDefault().isRegistered(obj)) {
                EventBus.getDefault().register(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unRegisterEvent(Object obj) {
        try {
            if (EventBus.getDefault().isRegistered(obj)) {
                EventBus.getDefault().unregister(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sticky events stay cached on the bus and are also delivered to subscribers registered later
     * with sticky = true.
     */
    public <T> void postStickyEvent(T event) {
        EventBus.getDefault().postSticky(event);
    }


    public <T> void postEvent(T event) {
        EventBus.getDefault().post(event);
    }
}
