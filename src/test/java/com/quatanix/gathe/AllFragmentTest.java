package com.quatanix.gathe;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quatanix.gathe.DBHelper.MyDatabase;
import com.quatanix.gathe.fragments.AllFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AllFragmentTest extends AppTest {

    @Test
    public void pagesByTenOpensDetailAndScrollsBackToTheTextShown() {
        ActivityController<MainActivity> controller = startApp();
        MainActivity main = controller.get();
        RecyclerView list = list(fragment(main, AllFragment.class));
        assertEquals(10, list.getAdapter().getItemCount());
        List<Integer> inserted = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });

        // Reaching the end adds the loading row, then the next ten texts.
        list.scrollToPosition(9);
        settle();
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemViewType(10));
        // While a page loads, further scrolling asks for no other.
        list.scrollToPosition(10);
        settle();
        assertEquals(11, list.getAdapter().getItemCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(0, list.getAdapter().getItemViewType(10));
        // The loading row, then each new text, is reported at the index where it stands.
        assertEquals(Arrays.asList(10, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19), inserted);

        // No interstitial is ever loaded, so a tap opens the detail screen at once.
        row(list, 3).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(TextActivityDetail.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(3, opened.intent.getIntExtra("pos", -1));
        assertEquals("all", opened.intent.getStringExtra("activityType"));

        controller.pause();
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putExtra("msg_id", 25));
        controller.resume();
        settle();
        // The list is reloaded up to the returned position, which is on screen.
        View shown = list.getLayoutManager().findViewByPosition(25);
        assertEquals(new MyDatabase(main).getAllNekats("LIMIT 1", " OFFSET 25").get(0).getContent(), text(shown, R.id.nekat_tv));
    }
}
