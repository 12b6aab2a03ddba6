/*
 * Drives the chat screen of training 1 under Robolectric against a LearningServer that Host starts
 * for each test, and checks what the ChatMessageAdapter holds after loading, sending, paging and
 * pushes. Each test first posts messages on the server. open() then builds MainActivity, follows
 * its chat menu item into ChatActivity and keeps that screen's RecyclerView in the field list,
 * which adapter(), texts(), layOut() and scrollToOldest() all read. Pushes are the ones the server
 * recorded for ME, looked up by pushFor and fed to the MessagingService built in setUp. The
 * adapter keeps its items newest first, so index 0 is always the newest message.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.gui.adapter.ChatMessageAdapter;
import com.ixberia.iom_learning_lib.gui.fragment.ChatFragment;
import com.ixberia.iom_learning_lib.http.fcm.MessagingService;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.model.chat.ChatMessage;
import com.ixberia.iom_learning_lib.model.enums.Salutation;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.microtraining_erstehilfe.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.LearningServer;

/** The chat of training 1 (chat 7): messages, sending, paging and pushed messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Chat id of training 1; a pushed message carrying any other chatId must leave the list
     * unchanged.
     */
    private static final long CHAT = 7;
    /**
     * The signed-in user: messages posted as ME must render as outgoing, and pushFor searches this
     * account's recorded pushes.
     */
    private static final String ME = "me@example.com";
    private static final String OTHER = "other@example.com";

    /**
     * Started fresh in every setUp and stopped in tearDown, so no messages carry over between
     * tests.
     */
    private LearningServer server;
    private ActivityController<MainActivity> main;
    /**
     * Null until open() runs; tearDown keys on it to decide whether both activities need
     * destroying.
     */
    private ActivityController<ChatActivity> chat;
    /**
     * Must be fetched again whenever the chat activity is rebuilt, because it points into that
     * activity's views.
     */
    private RecyclerView list;
    /** Set up before the chat opens: setting up a service lets the main looper run. */
    private MessagingService messaging;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        // Registers OTHER through the app's own RestService before ME signs in, so messages posted
        // as OTHER have a known sender with a name; execute() runs the call synchronously.
        RestService.createService().register(OTHER, OTHER, "1010", "Max", "Muster", Salutation.MISTER).execute();
        Host.signInAndSync(ME);
        // Makes training 1 current so MainActivity opens on it and its chat menu item leads to
        // chat 7.
        TrainingService.getInstance().setCurrentTraining(1L);
        messaging = Robolectric.setupService(MessagingService.class);
    }

    @After
    public void tearDown() {
        // Both activities exist only once open() has built the chat, so teardown of the activities
        // is tied to that field.
        if (chat != null) {
            chat.pause().stop().destroy();
            main.destroy();
        }
        server.stop();
    }

    @Test
    public void opensFromMainWithNewestAtBottomAndOwnMessagesOutgoing() throws Exception {
        // Posted in this order, so OTHER's message is the older one.
        server.postChatMessage(CHAT, OTHER, "Hallo zusammen");
        server.postChatMessage(CHAT, ME, "Hallo Max");
        open();
        Host.waitFor(() -> adapter().getItemCount() == 2);
        layOut();

        // Newest first: "Hallo Max", posted last, sits at index 0.
        assertEquals(List.of("Hallo Max", "Hallo zusammen"), texts());
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        View older = list.findViewHolderForAdapterPosition(1).itemView;
        // Position 0 drawn below position 1 shows that the list fills from the bottom even though
        // the adapter is newest first.
        assertTrue("newest at the bottom", newest.getTop() > older.getTop());
        // The sender decides the holder type: ME gets the outgoing holder, OTHER the incoming one.
        assertTrue(list.getChildViewHolder(newest) instanceof ChatMessageAdapter.ChatMessageOutgoingViewHolder);
        assertTrue(list.getChildViewHolder(older) instanceof ChatMessageAdapter.ChatMessageIncomingViewHolder);
        // The name given at registration shows up somewhere in the chat's texts.
        assertTrue(Host.texts(chat.get()).contains("Max Muster"));

        // turned: the recreated chat loads its messages again
        chat.recreate();
        // The recreated activity has new views, so adapter() would otherwise read the old,
        // destroyed list.
        list = chat.get().findViewById(R.id.recyclerView);
        Host.waitFor(() -> adapter().getItemCount() == 2);
    }

    @Test
    public void sendsATextAndNothingWhenEmpty() throws Exception {
        server.postChatMessage(CHAT, OTHER, "Hallo zusammen");
        open();
        Host.waitFor(() -> adapter().getItemCount() == 1);
        EditText input = input();

        input.setText("Wer übt mit?");
        chat.get().findViewById(R.id.sendButton).performClick();
        // The sent text must come back as an item; until then the count stays at 1.
        Host.waitFor(() -> adapter().getItemCount() == 2);
        assertEquals(List.of("Wer übt mit?", "Hallo zusammen"), texts());
        // The server's copy, read as the app reads it, has the same newest-first order.
        assertEquals(List.of("Wer übt mit?", "Hallo zusammen"), serverTexts());
        layOut();
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof ChatMessageAdapter.ChatMessageOutgoingViewHolder);
        // A successful send clears the input and leaves it enabled for the next text.
        assertEquals("", input.getText().toString());
        assertTrue(input.isEnabled());

        // An empty and a blank text: the send button staying visible is taken as the sign that no
        // send started.
        for (String empty : new String[]{"", "   "}) {
            input.setText(empty);
            chat.get().findViewById(R.id.sendButton).performClick();
            assertEquals("not sending", View.VISIBLE, chat.get().findViewById(R.id.sendButton).getVisibility());
        }
        // Runs anything still queued on the main looper, so a send that had been posted would show
        // up in the counts below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, serverTexts().size());
        assertEquals(2, adapter().getItemCount());

        // offline: the text stays, ready to be sent again
        shadowOf((ConnectivityManager) chat.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // No waiting follows the click: right after it the input is still enabled and keeps its
        // text, and the button is visible.
        input.setText("Noch jemand?");
        chat.get().findViewById(R.id.sendButton).performClick();
        assertTrue(input.isEnabled());
        assertEquals(View.VISIBLE, chat.get().findViewById(R.id.sendButton).getVisibility());
        assertEquals("Noch jemand?", input.getText().toString());
    }

    @Test
    public void scrollingUpPagesOlderMessagesUntilNoneAreLeft() throws Exception {
        // 45 messages, m1 the oldest and m45 the newest.
        for (int i = 1; i <= 45; i++) {
            server.postChatMessage(CHAT, OTHER, "m" + i);
        }
        open();
        SwipeRefreshLayout refresh = chat.get().findViewById(R.id.swipeRefreshLayout);
        // The first page holds the 20 newest, m45 to m26.
        Host.waitFor(() -> adapter().getItemCount() == 20);
        // Pages of 20: 20 + 20 = 40, then only 5 are left, giving 45; the third request brings
        // nothing new and leaves the count at 45.
        for (int expected : new int[]{40, 45, 45}) {
            scrollToOldest();
            assertTrue("a page is requested", refresh.isRefreshing());
            Host.waitFor(() -> !refresh.isRefreshing());
            assertEquals(expected, adapter().getItemCount());
        }
        scrollToOldest();
        // After a request that returned no messages, reaching the oldest no longer starts a
        // request.
        assertFalse("no page is requested after the last", refresh.isRefreshing());

        // pulled to refresh: the newest page again, and paging from there
        refresh.setRefreshing(true);
        ((ChatFragment) chat.get().getSupportFragmentManager().getFragments().get(0)).onRefresh();
        Host.waitFor(() -> !refresh.isRefreshing());
        // The refresh replaces all 45 items with the newest page of 20 again.
        assertEquals(20, adapter().getItemCount());
        scrollToOldest();
        // Paging starts over from the reloaded page: 20 + 20 = 40.
        Host.waitFor(() -> adapter().getItemCount() == 40);

        // m45 down to m6 is 40 texts, newest first, with no gap or duplicate across the reset.
        List<String> expected = new ArrayList<>();
        for (int i = 45; i >= 6; i--) {
            expected.add("m" + i);
        }
        assertEquals(expected, texts());
    }

    @Test
    public void pushedMessagesAppearOnceInOrder() throws Exception {
        server.postChatMessage(CHAT, OTHER, "Hallo zusammen");
        open();
        Host.waitFor(() -> adapter().getItemCount() == 1);
        // Posting records a push for ME, but nothing is shown until that push is delivered.
        JsonObject first = server.postChatMessage(CHAT, OTHER, "erste");
        JsonObject second = server.postChatMessage(CHAT, OTHER, "zweite");

        // The second message first, then the first one, then the second again: the list must keep
        // one of each, sorted newest first.
        Host.push(messaging, pushFor(second));
        Host.push(messaging, pushFor(first));
        Host.push(messaging, pushFor(second));
        // A copy, so changing its ids leaves the push recorded on the server untouched.
        JsonObject elsewhere = pushFor(second).deepCopy();
        elsewhere.addProperty("messageId", 999);
        elsewhere.addProperty("chatId", 8);
        // A message for chat 8 with an unknown id must not be added to this chat.
        Host.push(messaging, elsewhere);
        assertEquals(List.of("zweite", "erste", "Hallo zusammen"), texts());

        // pulled to refresh: the list is empty while the newest page is loading, which brings
        // the pushed message again
        JsonObject third = server.postChatMessage(CHAT, OTHER, "dritte");
        ((ChatFragment) chat.get().getSupportFragmentManager().getFragments().get(0)).onRefresh();
        Host.push(messaging, pushFor(third));
        // The refresh has emptied the list while the newest page loads, so the pushed message is
        // the only item.
        assertEquals(List.of("dritte"), texts());
        Host.waitFor(() -> !((SwipeRefreshLayout) chat.get().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        // The loaded page also contains "dritte", yet it appears only once.
        assertEquals(List.of("dritte", "zweite", "erste", "Hallo zusammen"), texts());
    }

    @Test
    public void pushedMessageShowsInAnEmptyChat() throws Exception {
        open();
        View empty = chat.get().findViewById(R.id.emptyText);
        // With no messages the empty text is shown once loading ends.
        Host.waitFor(() -> empty.getVisibility() == View.VISIBLE);

        Host.push(messaging, pushFor(server.postChatMessage(CHAT, OTHER, "Hallo zusammen")));
        assertEquals(List.of("Hallo zusammen"), texts());
        // The first pushed message hides the empty text.
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void latePushOfAMessageOlderThanAllShownIsAddedBelowThem() throws Exception {
        open();
        View empty = chat.get().findViewById(R.id.emptyText);
        Host.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        JsonObject late = server.postChatMessage(CHAT, OTHER, "Ich komme");
        // Keeps the two server times apart, so the late message is strictly older than the one
        // sent next.
        Thread.sleep(5);
        input().setText("Wer kommt?");
        chat.get().findViewById(R.id.sendButton).performClick();
        // Only the own message is shown; the late one was posted after the chat had loaded.
        Host.waitFor(() -> adapter().getItemCount() == 1);

        Host.push(messaging, pushFor(late));
        // Although delivered last, the older message goes below the newer one.
        assertEquals(List.of("Wer kommt?", "Ich komme"), texts());
    }

    /** Opens the chat through the options menu of the training's main screen. */
    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(main.get()).clickMenuItem(R.id.chat);
        // The chat is built from the intent the menu item started, so it receives whatever extras
        // MainActivity put there.
        chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        // MainActivity is paused and stopped, as when the chat covers it.
        main.pause().stop();
        list = chat.get().findViewById(R.id.recyclerView);
    }

    private ChatMessageAdapter adapter() {
        return (ChatMessageAdapter) list.getAdapter();
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (ChatMessage message : adapter().getItems()) {
            texts.add(message.getText());
        }
        return texts;
    }

    /** The texts of the chat on the stand-in, newest first, as the app's RestApi reads them. */
    private static List<String> serverTexts() throws Exception {
        // Reads with getMessagesBefore and a limit of 100, enough to hold every message any of
        // these tests posts.
        List<String> texts = new ArrayList<>();
        for (ChatMessage message : RestService.checkAndUnwrap(
                RestService.createService().getMessagesBefore(CHAT, null, 0L, 100L).execute())) {
            texts.add(message.getText());
        }
        return texts;
    }

    /** The message input: the item layouts use the id "message" too. */
    private EditText input() {
        // Goes from the send button two parents up and takes the first child, so this lookup
        // depends on that layout nesting.
        return (EditText) ((ViewGroup) chat.get().findViewById(R.id.sendButton).getParent().getParent()).getChildAt(0);
    }

    private void layOut() {
        // Idles first so pending adapter updates are applied before the list is measured.
        shadowOf(Looper.getMainLooper()).idle();
        // A fixed 480 x 800 size; without a measure and layout pass
        // findViewHolderForAdapterPosition finds no holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** A swipe towards the oldest messages. */
    private void scrollToOldest() {
        layOut();
        // Far more than the list's height, so it always reaches the oldest item shown, which is
        // what asks for the next page.
        list.scrollBy(0, -100000);
    }

    /** The push the stand-in recorded for me for the message. */
    private JsonObject pushFor(JsonObject message) {
        // Reads the account's pushes while holding the server's lock, the lock this test also
        // holds when reading other account fields.
        synchronized (server) {
            for (JsonObject push : server.getAccount(ME).pushMessages) {
                // Matches the push's messageId against the message's id as JSON elements.
                if (push.get("messageId").equals(message.get("id"))) {
                    return push;
                }
            }
        }
        // Fails the test when the server recorded no push for the message.
        throw new AssertionError("no push for " + message);
    }
}
