/*
 * Checks how MessagingService routes a chat push. While a NewChatMessageEvent subscriber is
 * registered on Bus, the push becomes an event and no notification is posted. With no subscriber,
 * a notification carries the sender and text instead. The push data arrives as strings, and the
 * event hands the ids and time back as Long.
 */
package com.ixberia.iom_learning_lib.http.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.ixberia.iom_learning_lib.Bus;
import com.ixberia.iom_learning_lib.events.chat.NewChatMessageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    /** Stands for a screen showing the chat. */
    public static class ChatScreen {
        /**
         * Events are kept in the order Bus delivered them.
         */
        final List<NewChatMessageEvent> events = new ArrayList<>();

        /**
         * EventBus finds this handler through the annotation when the screen registers, and it
         * needs the class and method to be public.
         */
        @Subscribe
        public void onNewChatMessage(NewChatMessageEvent event) {
            events.add(event);
        }
    }

    @Test
    public void chatPushGoesOnTheBusWhenAScreenListensElseIntoANotification() {
        MessagingService service = Robolectric.setupService(MessagingService.class);
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        ChatScreen screen = new ChatScreen();
        Bus.getInstance().register(screen);
        try {
            service.onMessageReceived(chatPush("Hallo"));
        } finally {
            Bus.getInstance().unregister(screen);
        }
        assertEquals(1, screen.events.size());
        NewChatMessageEvent event = screen.events.get(0);
        // The string values "5" and "7" come back as Long values.
        assertEquals(Long.valueOf(5), event.getMessageId());
        assertEquals(Long.valueOf(7), event.getChatId());
        assertEquals("Hallo", event.getText());
        assertEquals(Long.valueOf(1700000000000L), event.getCreationTime());
        assertEquals("Max Muster", event.getSenderName());
        assertEquals(Long.valueOf(2), event.getSenderId());
        // While a screen listens, no notification is posted.
        assertTrue(notifications.getAllNotifications().isEmpty());

        service.onMessageReceived(chatPush("Noch da?"));
        // The count stays 1 because the screen is no longer registered.
        assertEquals(1, screen.events.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Max Muster", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Noch da?", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification's tap intent carries the text under KEY_MESSAGE.
        assertEquals("Noch da?", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("KEY_MESSAGE"));
    }

    private static RemoteMessage chatPush(String text) {
        Map<String, String> data = new HashMap<>();
        // All values are strings, as RemoteMessage data is, and "chat" as the type selects chat
        // handling.
        data.put("type", "chat");
        data.put("messageId", "5");
        data.put("chatId", "7");
        data.put("text", text);
        data.put("creationTime", "1700000000000");
        data.put("senderName", "Max Muster");
        data.put("senderId", "2");
        return new RemoteMessage(data);
    }
}
