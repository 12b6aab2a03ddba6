/*
 * Handles Firebase Cloud Messaging: a new registration token is stored and sent to the server, and
 * data messages become events according to their "type" value. Each event is posted on the Bus if
 * a subscriber for its class is registered, and is otherwise shown as a system notification that
 * opens the start screen. Messages with another or a missing type are dropped.
 */
package com.ixberia.iom_learning_lib.http.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.Bus;
import com.ixberia.iom_learning_lib.events.chat.NewChatMessageEvent;
import com.ixberia.iom_learning_lib.events.duel.UpdateDuelsEvent;
import com.ixberia.iom_learning_lib.gui.activity.BaseStartActivity;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.util.PreferenceHelper;

import java.util.Map;

/**
 * Receives the push messages of the server: a new chat message or changed duels go on the Bus,
 * and are shown as a notification when no screen listens for them.
 */
public class MessagingService extends FirebaseMessagingService {

    /**
     * CHANNEL_ID names the notification channel; the two types are the values of the message's
     * "type" field.
     */
    private static final String CHANNEL_ID = "default";
    private static final String TYPE_CHAT = "chat";
    private static final String TYPE_DUELS = "updateDuels";

    @Override
    public void onNewToken(String token) {
        // Called when Firebase issues a new token; it is saved before the server registration
        // call.
        PreferenceHelper.setPushToken(token);
        RestService.sendPushRegToServer(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // Calling equals on the constant keeps a missing "type" from throwing.
        if (TYPE_CHAT.equals(data.get("type"))) {
            // Missing numeric fields become null through toLong, but a value that is not a number
            // throws NumberFormatException.
            NewChatMessageEvent event = new NewChatMessageEvent(toLong(data.get("messageId")), toLong(data.get("chatId")),
                    data.get("text"), toLong(data.get("creationTime")), data.get("senderName"), data.get("senderImage"),
                    toLong(data.get("senderId")));
            // One branch or the other, so a message is never both posted and shown as a
            // notification.
            if (Bus.getInstance().hasSubscriberForEvent(NewChatMessageEvent.class)) {
                Bus.getInstance().post(event);
            } else {
                showNotification(this, event.getSenderName(), event.getText());
            }
        } else if (TYPE_DUELS.equals(data.get("type"))) {
            UpdateDuelsEvent event = new UpdateDuelsEvent(toLong(data.get("trainingId")), data.get("title"), data.get("message"));
            if (Bus.getInstance().hasSubscriberForEvent(UpdateDuelsEvent.class)) {
                Bus.getInstance().post(event);
            } else {
                showNotification(this, event);
            }
        }
    }

    public static void showNotification(Context context, UpdateDuelsEvent event) {
        showNotification(context, event.getTitle(), event.getMessage());
    }

    /**
     * A tap on the notification opens the start screen, which shows title and message.
     */
    private static void showNotification(Context context, String title, String message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating a channel with an existing id does not add
        // a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_name_default), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // NEW_TASK is required to start an activity from a service context, and CLEAR_TOP reuses a
        // running start screen, closing the activities above it.
        Intent intent = new Intent(context, BaseStartActivity.class)
                .putExtra("KEY_TITLE", title)
                .putExtra("KEY_MESSAGE", message)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, so the latest title and message replace the extras of earlier ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The id is the current time cast to int, so notifications posted in different
        // milliseconds get different ids and do not replace each other.
        manager.notify((int) System.currentTimeMillis(), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }

    private static Long toLong(String value) {
        // Null passes through as null; Long.valueOf throws on text that is not a number.
        return value != null ? Long.valueOf(value) : null;
    }
}
