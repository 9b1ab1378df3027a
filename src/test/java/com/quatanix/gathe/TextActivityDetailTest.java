/*
 * Opens the detail screen in each of its three ways of choosing a list: a category id under
 * cat_name, a parcelled list under data, or activityType "all". In each case pos picks the
 * starting text, and back returns the position shown under msg_id with RESULT_OK. The controls
 * show only when Constants.SHOW_CONTROLS is set.
 */
package com.quatanix.gathe;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quatanix.gathe.DBHelper.MyDatabase;
import com.quatanix.gathe.constants.Constants;
import com.quatanix.gathe.models.TextModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TextActivityDetailTest extends AppTest {

    @Test
    public void showsTheCategoryTextAtPosAndReturnsThePositionShown() {
        startApp();
        List<TextModel> texts = new MyDatabase(RuntimeEnvironment.getApplication()).getNekatsByCategory("2");
        TextActivityDetail detail = detail(new Intent().putExtra("cat_name", 2).putExtra("pos", 4));
        assertEquals(texts.get(4).getContent(), shownText(detail));
        // With SHOW_CONTROLS left at its default, the controls stay hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.controls).getVisibility());

        detail.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(4, shadowOf(detail).getResultIntent().getIntExtra("msg_id", -1));
    }

    @Test
    public void controlsMoveThroughTheListGivenInData() {
        startApp();
        // Set after startApp and before the detail screen is built, so that the new screen sees it
        // when it is created.
        Constants.SHOW_CONTROLS = true;
        ArrayList<TextModel> favourites = new MyDatabase(RuntimeEnvironment.getApplication()).getFavorites();
        TextActivityDetail detail = detail(new Intent().putParcelableArrayListExtra("data", favourites).putExtra("pos", 0));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.controls).getVisibility());

        // Pressing previous at position 0 must not wrap or go below zero. Previous then next,
        // starting from 0, lands on 1, so the previous press has no effect here.
        detail.findViewById(R.id.previous).performClick();
        detail.findViewById(R.id.next).performClick();
        settle();
        assertEquals(favourites.get(1).getContent(), shownText(detail));
        detail.onBackPressed();
        // The returned msg_id follows the position reached with the controls, not the starting
        // pos.
        assertEquals(1, shadowOf(detail).getResultIntent().getIntExtra("msg_id", -1));
    }

    @Test
    public void activityTypeAllShowsAllTextsInIdOrder() {
        startApp();
        TextActivityDetail detail = detail(new Intent().putExtra("activityType", "all").putExtra("pos", 20));
        // pos 20 in the "all" list is the 21st text by id, the same row that getAllNekats with no
        // limit gives at index 20.
        assertEquals(new MyDatabase(detail).getAllNekats("", "").get(20).getContent(), shownText(detail));
    }

    private static TextActivityDetail detail(Intent extras) {
        // The extras are copied onto an explicit intent, so the activity receives them in the same
        // way as when another screen starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextActivityDetail.class).putExtras(extras);
        TextActivityDetail detail = Robolectric.buildActivity(TextActivityDetail.class, intent).setup().get();
        settle();
        return detail;
    }

    private static String shownText(TextActivityDetail detail) {
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.list);
        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        // The shown text is taken from the list's first visible row.
        return text(manager.findViewByPosition(manager.findFirstVisibleItemPosition()), R.id.nekat_tv);
    }
}
