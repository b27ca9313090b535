/*
 * On each start command, puts the service in the foreground with a low-importance notification on
 * the record_screen channel. It then turns the result code and Intent from the capture consent
 * into a MediaProjection and hands it to ScreenCaptureManager. The service cannot be bound, and
 * START_NOT_STICKY keeps the system from recreating it after it is killed.
 */
package com.ixvitor.app.recordscreen;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;

import com.ixvitor.app.R;

/**
 * The foreground service that screen recording needs from Android 10: it takes the user's capture
 * consent (extras "code" and "data") and starts the capture manager on it.
 */
public class RecordService extends Service {
    private static final String CHANNEL = "record_screen";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager notifications = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.hint_screen_record),
                NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(this, CHANNEL)
                .setSmallIcon(R.mipmap.redcircle)
                .setContentTitle(getString(R.string.hint_screen_record))
                .build();
        // From Android 10 the foreground type has to declare media projection, or getting the
        // projection below is refused. Older versions take the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(1, notification);
        }
        // getMediaProjection returns null when the code is not RESULT_OK, including the default 0
        // for a missing extra, and start then receives that null.
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        ScreenCaptureManager.getInstance().start(manager.getMediaProjection(intent.getIntExtra("code", 0),
                intent.getParcelableExtra("data")));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }
}
