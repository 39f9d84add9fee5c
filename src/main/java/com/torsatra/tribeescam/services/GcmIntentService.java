/*
 * Turns incoming Google Cloud Messaging intents into a status bar notification followed by the
 * default notification sound. onHandleIntent reads the message type and extras, chooses the text
 * and optional sub text, and hands them to showMessageNotification, which builds the notification,
 * posts it, then plays the ringtone. The wake lock taken by GcmBroadcastReceiver is released at
 * the end of every onHandleIntent that returns normally, whether or not a notification was shown.
 */
package com.torsatra.tribeescam.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.camera.CameraActivity;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmIntentService extends IntentService {

    /**
     * Reassigned from getSystemService on every showMessageNotification call rather than once per
     * service.
     */
    private NotificationManager notificationManager;
    /**
     * Decoded only on the sub text branch; the plain notification has a small icon alone.
     */
    private Bitmap largeIcon;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    /**
     * Passing null sub text selects the plain layout, whose tap opens CameraActivity with no
     * MsgType extra.
     */
    private void showNotification(String messageType) {
        showMessageNotification(messageType, null);
    }

    private void showMessageNotification(String content, String subText) {
        notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        Intent resultIntent;
        resultIntent = new Intent(this, CameraActivity.class);
        // Both pending intents use request code 0 and the same component, and PendingIntent
        // matching ignores extras, so the second getActivity call with FLAG_UPDATE_CURRENT updates
        // this same token's extras to carry MsgType 1.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);
        if (subText != null) {
            resultIntent = new Intent(this, CameraActivity.class);
            resultIntent.putExtra("MsgType", 1);
            PendingIntent resultPendingIntent2 =
                    PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            largeIcon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_launcher);

            mBuilder.setLargeIcon(largeIcon).setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle("TribeeCam Message").setTicker("TribeeCam")
                    .setSubText(subText).setWhen(System.currentTimeMillis()).setAutoCancel(true)
                    .setContentIntent(resultPendingIntent2).setStyle(new NotificationCompat.BigTextStyle().bigText(content));
        } else {
            mBuilder.setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle("TribeeCam Message").setTicker("TribeeCam")
                    .setWhen(System.currentTimeMillis()).setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(content));
        }
        mBuilder.setContentText(content);

        // Applied only without sub text; the sub text branch keeps its own content intent.
        if (subText == null) {
            mBuilder.setContentIntent(resultPendingIntent);
        }


        // The constant id 1 means each new notification replaces whichever one this service posted
        // before.
        notificationManager.notify(
                1, mBuilder.build());

        // Sound errors are caught and only printed, so a failed ringtone lookup or play cannot
        // keep onHandleIntent from reaching completeWakefulIntent.
        try {
            Uri nf = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone notifyMsg = RingtoneManager.getRingtone(getApplicationContext(), nf);
            notifyMsg.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        String messageType;

        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
        /*
         * Filter messages based on message type and ignore
         * any message types that are not recognized.
         */
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                showNotification("Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
                    .equals(messageType)) {
                showNotification("Deleted messages on server: "
                        + extras.toString());
                // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                // Only app messages carrying a messageType extra are shown. For title "Hi" and
                // body "Bye" with type notice_to_all, the text is "Notice : Hi" and the sub text
                // "Content:Bye". Any other type gets the "Unknown Type : " prefix instead. The
                // non-null sub text always selects the large icon layout.
                if (extras.getString("messageType") != null) {
                    if (extras.getString("messageType").equalsIgnoreCase("notice_to_all")) {
                        String content = extras.getString("title");
                        String subText = extras.getString("body");
                        content = "Notice : " + content;
                        showMessageNotification(content, "Content:" + subText);
                    } else {
                        String mContent = extras.getString("title");
                        String subText = extras.getString("body");
                        mContent = "Unknown Type : " + mContent;
                        showMessageNotification(mContent, "Content:" + subText);
                    }

                    Log.i("GcmIntentService", "Received: " + extras.toString());
                }
            } else if (messageType.equals("send_event")) {
                // my_action becomes the sub text, so when it is absent this message falls back to
                // the plain layout.
                String mContent = extras.getString("my_message");
                String subText = extras.getString("my_action");
                mContent = "MsgType =" + messageType + "\nMsg = " + mContent;
                showMessageNotification(mContent, subText);
                Log.i("GcmIntentService", "Received: " + extras.toString());
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
}
