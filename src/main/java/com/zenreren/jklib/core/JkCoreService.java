package com.zenreren.jklib.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service JkMainModule.getMobileInfo starts to read the phone's facts for a channel; nothing
 * in the app calls getMobileInfo, so it only stops itself.
 */
public class JkCoreService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
