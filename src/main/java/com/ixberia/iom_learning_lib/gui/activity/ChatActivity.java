/*
 * Shows one training's chat in a ChatFragment under a toolbar titled with the current training's
 * name. The chat id comes from the saved state or the intent; an id of 0 closes the screen. A new
 * fragment is added only when none is found under its tag. The binding's root and toolbar are
 * handed to the parent class through the two overrides.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.ixberia.android_base_lib.gui.util.BundleHelper;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ActivityChatBinding;
import com.ixberia.iom_learning_lib.gui.fragment.ChatFragment;
import com.ixberia.iom_learning_lib.model.services.TrainingService;

public class ChatActivity extends TrainingDependentActivity {

  private ActivityChatBinding binding;

  private static final String TAG_CHAT_FRAGMENT = "TAG_CHAT_FRAGMENT";
  private static final String KEY_CHAT_ID = "KEY_CHAT_ID";

  private long chatId;

  /**
   * Opens nothing when the current training has no chat available. Otherwise it passes that
   * training's chat id on.
   */
  public static void startActivity(Context context) {
    if (TrainingService.getInstance().isChatAvailableForCurrentTraining()) {
      long chatId = TrainingService.getInstance().getCurrentTraining().getTraining().getChatId();
      startActivity(context, chatId);
    }
  }

  public static void startActivity(Context context, long chatId) {
    Intent intent = new Intent(context, ChatActivity.class);
    intent.putExtra(KEY_CHAT_ID, chatId);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    // Inflated ahead of super.onCreate, so getRootView and getToolbar already have views to return
    // from that point.
    binding = ActivityChatBinding.inflate(this.getLayoutInflater());

    super.onCreate(savedInstanceState);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(R.string.chat_title);
    getSupportActionBar().setSubtitle(TrainingService.getInstance().getCurrentTraining().getTraining().getTitle());

    ChatFragment chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag(TAG_CHAT_FRAGMENT);
    Bundle bundle = BundleHelper.getSavedStateOrExtrasFromIntent(this, savedInstanceState);
    // getLong yields 0 when the key is absent, which the next check treats as missing.
    chatId = bundle.getLong(KEY_CHAT_ID);
    // A missing id reads as 0 and closes the activity without adding a chat fragment.
    if (chatId == 0) {
      finish();
      return;
    }

    // After recreation the fragment manager restores the existing ChatFragment under its tag, so a
    // second one is never added.
    if (chatFragment == null) {
      ChatFragment newFragment = ChatFragment.newInstance(chatId);
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.fragmentContainer, newFragment, TAG_CHAT_FRAGMENT)
          .commit();
    }
  }

  @Override
  protected View getRootView() {
    return binding.getRoot();
  }

  @Override
  protected Toolbar getToolbar() {
    return binding.toolbarLayout.toolbar;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Stored so a recreated activity reads the same id from its saved state.
    outState.putLong(KEY_CHAT_ID, chatId);
    super.onSaveInstanceState(outState);
  }
}
