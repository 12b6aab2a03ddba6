/*
 * Shows the messages of one chat, pages in further messages from the REST service, sends new ones
 * and merges messages pushed over the event bus. onActivityCreated loads the first page; a scroll
 * that reaches the last adapter position loads the next page, keyed by the id of the last item,
 * and a refresh clears the list and starts again. messagesCall is set while a page request is out
 * and cleared when it answers, which blocks a second scroll-triggered load. The adapter lives as
 * long as the fragment, while the bus registration and both calls are tied to the view and end in
 * onDestroyView.
 */
package com.ixberia.iom_learning_lib.gui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.ixberia.android_base_lib.gui.util.BundleHelper;
import com.ixberia.android_base_lib.gui.util.SnackbarHelper;
import com.ixberia.android_base_lib.util.Logger;
import com.ixberia.android_base_lib.util.SystemHelper;
import com.ixberia.android_base_lib.util.ValidationHelper;
import com.ixberia.iom_learning_lib.Bus;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.FragmentChatBinding;
import com.ixberia.iom_learning_lib.events.chat.NewChatMessageEvent;
import com.ixberia.iom_learning_lib.gui.adapter.ChatMessageAdapter;
import com.ixberia.iom_learning_lib.gui.misc.ChatMessageDateComparator;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.http.rest.dto.RestResult;
import com.ixberia.iom_learning_lib.model.chat.ChatMessage;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;
import com.ixberia.iom_learning_lib.util.ColorHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatFragment extends Fragment implements Callback<RestResult<List<ChatMessage>>>,
        SwipeRefreshLayout.OnRefreshListener {

    // region Fields

    private static final String KEY_CHAT_ID = "KEY_CHAT_ID";

    /**
     * Page size passed to getMessagesBefore for each page request.
     */
    private static final Long LIMIT = 20L;

    private FragmentChatBinding binding;

    private long chatId;

    /**
     * Set once a page comes back empty, which stops all further paging until a refresh or the
     * fragment is recreated.
     */
    private boolean endReached;

    /**
     * Non-null from enqueue until onResponse or onFailure; the scroll listener reads that as a
     * load in progress.
     */
    private Call<RestResult<List<ChatMessage>>> messagesCall;
    private Call<RestResult<ChatMessage>> sendCall;
    /**
     * Built on the first send and reused for every later send.
     */
    private Callback<RestResult<ChatMessage>> sendCallBack;

    private ChatMessageAdapter adapter;

    private LinearLayoutManager layoutManager;

    // endregion

    // region Public Static Methods

    public static ChatFragment newInstance(long chatId) {

        ChatFragment result = new ChatFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_CHAT_ID, chatId);

        result.setArguments(args);
        return result;
    }

    // endregion

    // region Bus

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onNewMessageEvent(NewChatMessageEvent event) {
        // Events for other chats are ignored.
        if (event.getChatId().equals(chatId)) {
            URL senderImage = null;
            if (event.getSenderImage() != null) {
                try {
                    senderImage = new URL(event.getSenderImage());
                } catch (MalformedURLException e) {
                    // A malformed image address is only logged; the message is still created,
                    // without a sender image.
                    Logger.w(this, e);
                }
            }
            ChatMessage message = PersistenceService.getInstance().
                    createChatMessage(event.getMessageId(), event.getChatId(), event.getText(), event.getCreationTime(),
                            event.getSenderName(), senderImage, event.getSenderId());

            // An empty list (an empty chat, or while the newest page loads) takes the message;
            // paging brings it again, which the list holds once.
            if (adapter.isEmpty()) {
                showNoMessages(false);
                adapter.add(message);
            }
            // Inserts the message before the first item the comparator orders after it. If no item
            // qualifies, the message is older than everything shown; it is added at the end below,
            // with no vibration.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                ChatMessage item = adapter.getItem(i);

                if (adapter.getComparator().compare(message, item) < 0) {
                    Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(250);
                    adapter.add(i, message);
                    // The list follows the new message only when the first visible position is
                    // below 5, near position 0; a reader further back is left where they are.
                    if(layoutManager.findFirstVisibleItemPosition() < 5) {
                        binding.recyclerView.scrollToPosition(i);
                    }

                    break;
                }
            }
            // The adapter is non-empty here, either from before or from the add above, so
            // getItemCount() - 1 is a valid index.
            if (adapter.getComparator().compare(message, adapter.getItem(adapter.getItemCount() - 1)) > 0) {
                adapter.add(message);
            }
        }
    }


    // endregion

    // region Lifecycle

    public void sendMessage() {
        // An empty field sends nothing and changes no state.
        if (!ValidationHelper.isEmpty(binding.message)) {
            // A new call is built for each send, because a Retrofit Call can be executed only
            // once.
            sendCall = RestService.createService().
                    sendMessage(chatId, binding.message.getText().toString());

            if (sendCallBack == null) {
                sendCallBack = new Callback<RestResult<ChatMessage>>() {
                    @Override
                    public void onResponse(Call<RestResult<ChatMessage>> call, Response<RestResult<ChatMessage>> response) {
                        setSendMode(false);
                        if(RestService.isResponseOkAndBodyNotEmpty(response)) {
                            ChatMessage chatMessage = response.body().getReturnObject();
                            if(chatMessage != null) {
                                showNoMessages(false);

                                // The reversed layout draws position 0 at the bottom, so the sent
                                // message appears in the bottom slot and the scroll keeps it in
                                // view.
                                adapter.add(0, chatMessage);
                                // The field is cleared only once the server returns the message,
                                // so a failed send keeps the text for the retry action.
                                binding.message.setText(null);
                                binding.recyclerView.scrollToPosition(0);
                            }
                        } else if(response.isSuccessful()) {
                            // A successful HTTP response without an acceptable body passes the
                            // body's result code, which shows the generic retry text unless it is
                            // 903.
                            showErrorSnackbarSend(response.body().getResultCode());
                        } else {
                            showErrorSnackbarSend(901);
                        }
                    }

                    @Override
                    public void onFailure(Call<RestResult<ChatMessage>> call, Throwable t) {
                        // A call cancelled in onDestroyView reports nothing to the gone view.
                        if (call.isCanceled()) {
                            return;
                        }
                        setSendMode(false);
                        showErrorSnackbarSend(901);
                    }
                };
            }

            // Send mode is entered before the online check. The offline branch leaves it again and
            // shows the error.
            setSendMode(true);
            if(SystemHelper.isOnline(getActivity())) {
                sendCall.enqueue(sendCallBack);
            } else {
                setSendMode(false);
                showErrorSnackbarSend(903);
            }
        }
    }

    /**
     * Send mode disables the text field and swaps the send button for the progress bar, so no
     * second send can start while one is pending.
     */
    private void setSendMode(boolean sending) {
        if(sending) {
            binding.sendButton.setVisibility(View.INVISIBLE);
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.message.setEnabled(false);
        } else {
            binding.sendButton.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
            binding.message.setEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.setFragmentName("Chat", this, getActivity());

        Bundle bundle = BundleHelper.getSavedStateOrArguments(this, savedInstanceState);
        chatId = bundle.getLong(KEY_CHAT_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChatBinding.inflate(inflater, container, false);

        ColorHelper.tintImageButtonWithTrainingColors(binding.sendButton);
        ColorHelper.tintEditTextWithTrainingColors(binding.message);

        ColorHelper.colorRefreshLayout(binding.swipeRefreshLayout);
        ColorHelper.tintProgressBar(binding.progressBar);

        // The third argument reverses the layout: position 0 is drawn at the bottom and higher
        // positions above it; sent messages go to position 0 and pages are added after the
        // existing items.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
        binding.recyclerView.setLayoutManager(layoutManager);

        binding.swipeRefreshLayout.setOnRefreshListener(this);

        if (adapter == null) {
            // Created once per fragment instance, so loaded messages survive the view being
            // destroyed and rebuilt.
            adapter = new ChatMessageAdapter(getActivity(), null, new ChatMessageDateComparator());
        }
        binding.recyclerView.setAdapter(adapter);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only scrolls with negative dy are checked; in the reversed layout these move
                // toward higher positions, where paging continues.
                if (dy < 0) {
                    int totalChatCount = layoutManager.getItemCount();
                    int lastVisible = layoutManager.findLastVisibleItemPosition();

                    boolean loading = messagesCall != null;
                    // A load starts when the last adapter position is visible: with 40 items,
                    // lastVisible 39 triggers it and 38 does not.
                    if (!loading && (lastVisible + 1 == totalChatCount)) {
                        loadNextMessages();
                    }
                }
            }
        });

        binding.sendButton.setOnClickListener((view) -> sendMessage());

        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while a view exists.
        Bus.getInstance().register(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        Bus.getInstance().unregister(this);
        if (sendCall != null) {
            // Both calls are cancelled so their callbacks skip UI work on the discarded binding,
            // through the isCanceled checks in onFailure.
            sendCall.cancel();
        }
        if (messagesCall != null) {
            messagesCall.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the first page on a fresh start, and after state restore when the list is empty
        // (a recreated fragment has a new adapter).
        if (savedInstanceState == null || adapter.isEmpty()) {
            loadNextMessages();
        }
    }

    protected void loadNextMessages() {
        if (!endReached) {
            if(SystemHelper.isOnline(getActivity())) {
                // The refresh spinner doubles as the page-load indicator and is turned off in
                // onResponse or in the error snackbar path.
                binding.swipeRefreshLayout.setRefreshing(true);

                // A null cursor asks for the first page; otherwise the id of the item at the last
                // position is sent as the cursor.
                Long before = null;
                if (!adapter.isEmpty()) {
                    before = adapter.getItem(adapter.getItemCount() - 1).getId();
                }
                messagesCall = RestService.createService().
                        getMessagesBefore(chatId, before, 0L, LIMIT);
                messagesCall.enqueue(this);
            } else {
                // Offline, no request is made, and the snackbar's retry action calls
                // loadNextMessages again.
                showErrorSnackbarMessages(903);
            }
        }
    }

    private void showErrorSnackbarSend(int errorCode) {
        showErrorSnackbar(errorCode, (view) -> sendMessage());
    }

    private void showErrorSnackbarMessages(int errorCode) {
        binding.swipeRefreshLayout.setRefreshing(false);
        showErrorSnackbar(errorCode, (view -> loadNextMessages()));
    }

    private void showErrorSnackbar(int errorCode, View.OnClickListener listener) {
        int message = R.string.error_retry;
        int duration = Snackbar.LENGTH_LONG;
        // Only 903 gets its own text and an indefinite snackbar; every other code, 901 included,
        // shows the generic retry text for LENGTH_LONG.
        switch (errorCode) {
            // no internet connection
            case 903:
                message = R.string.error_no_internet_connection;
                duration = Snackbar.LENGTH_INDEFINITE;
                break;
        }
        SnackbarHelper.make(binding.message, message, duration).setAction(R.string.retry, listener).show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the chat id is saved; messages are not, so a recreated fragment starts with an
        // empty adapter and reloads.
        outState.putLong(KEY_CHAT_ID, chatId);
        super.onSaveInstanceState(outState);
    }

    // endregion

    // region Listeners

    @Override
    public void onResponse(Call<RestResult<List<ChatMessage>>> call, Response<RestResult<List<ChatMessage>>> response) {
        // Cleared first, so the scroll listener can request the next page once this one is
        // handled.
        messagesCall = null;
        binding.swipeRefreshLayout.setRefreshing(false);
        if(RestService.isResponseOkAndBodyNotEmpty(response)) {
            List<ChatMessage> chatMessages = response.body().getReturnObject();
            if(chatMessages == null || chatMessages.isEmpty()) {
                // The no-messages text shows only when the list itself is empty; an empty page
                // after earlier pages just ends paging.
                if(adapter.isEmpty()) {
                    showNoMessages(true);
                }
                endReached = true;
            } else {
                showNoMessages(false);
                adapter.addAndSort(chatMessages);
            }
        } else if(response.isSuccessful()) {
            showErrorSnackbarMessages(response.body().getResultCode());
        } else {
            showErrorSnackbarMessages(901);
        }
    }

    public void showNoMessages(boolean show) {
        binding.emptyText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(Call<RestResult<List<ChatMessage>>> call, Throwable t) {
        // Cleared before the cancel check, so even a cancelled load no longer blocks later page
        // requests.
        messagesCall = null;
        // A call cancelled in onDestroyView reports nothing to the gone view.
        if (call.isCanceled()) {
            return;
        }
        showErrorSnackbarMessages(901);
    }

    @Override
    public void onRefresh() {
        // Clears the list and reloads from the newest page, paging again from there.
        adapter.clear(true);
        endReached = false;
        loadNextMessages();
    }

    // endregion

}
