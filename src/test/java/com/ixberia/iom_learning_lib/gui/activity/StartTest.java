package com.ixberia.iom_learning_lib.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixberia.iom_learning_lib.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsLoggedOut() {
        ActivityController<BaseStartActivity> controller = Robolectric.buildActivity(BaseStartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        BaseStartActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.registerButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tourButton).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loginButton).getVisibility());
        controller.destroy();
    }
}
