/*
 * Keeps process-wide setup in static fields of JkMain, which init fills with the Application,
 * channel, user open id and sysNameSZ before calling DevicesUtil.initSZLM and JLibrary.InitEntry.
 * The JkCore getters read those fields. getJkMainModule creates the module on first use through
 * JkMainModule.registerInstance, which stores it back through JkMain.setJkMainModule. init must
 * run before app() or getJkMainModule, or app() throws.
 */
package com.zenreren.jklib;

import android.app.Application;

import com.bun.miitmdid.core.JLibrary;
import com.zenreren.jklib.core.JkMainModule;
import com.zenreren.jklib.utils.DevicesUtil;

/**
 * 核心类
 */
public class JkCore {
    private JkCore() {
    }

    /**
     * Every path that needs a Context comes through here, so calling anything that reaches it
     * before JkMain.init fails with this RuntimeException.
     */
    public static Application app() {
        if (null == JkMain.app) {
            throw new RuntimeException("请先在application中初始化..");
        }
        return JkMain.app;
    }

    /**
     * Concatenating with "" gives the text "null" if init was passed null. The value is empty
     * before init.
     */
    public static String getAppChannel() {
        return "" + JkMain.appChannel;
    }

    public static String getUserOpenId() {
        return "" + JkMain.userOpenId;
    }

    public static String getSysNameXZ() {
        return "" + JkMain.sysNameSZ;
    }

    /**
     * The module is built from the channel current at its first creation. A later init with
     * another channel does not change the existing instance.
     */
    public static JkMainModule getJkMainModule() {
        if (null == JkMain.jkMainModule) {
            JkMainModule.registerInstance(app().getApplicationContext(), getAppChannel());
        }
        return JkMain.jkMainModule;
    }

    public static class JkMain {
        private JkMain() {
        }

        private static Application app;

        private static String appChannel = "";

        private static String userOpenId = "";

        private static String sysNameSZ = "";

        private static JkMainModule jkMainModule;

        public static void setJkMainModule(JkMainModule jkMainModule) {
            JkMain.jkMainModule = jkMainModule;
        }

        public static void init(Application application, String appChannel, String userOpenId, String sysNameSZ) {
            // Only the first non-null application is kept. Calling init again replaces the channel
            // and ids but not the app.
            if (null == app) {
                JkMain.app = application;
            }

            JkMain.appChannel = appChannel;
            JkMain.userOpenId = userOpenId;
            JkMain.sysNameSZ = sysNameSZ;

            DevicesUtil.initSZLM(application, appChannel, userOpenId);
            // Errors are caught as well as exceptions, so a failing native load does not stop
            // startup. UnsatisfiedLinkError is a subclass of Error, so Java requires its catch to
            // come first.
            try {
                JLibrary.InitEntry(application.getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            } catch (UnsatisfiedLinkError e1) {
                e1.printStackTrace();
            } catch (Error e2) {
                e2.printStackTrace();
            }
        }
    }
}
