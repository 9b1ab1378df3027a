/*
 * Checks the four action buttons on a text row and how the favourites screen follows the favourite
 * flag. Copy puts the row text on the clipboard and shows a toast, and share wraps an ACTION_SEND
 * in a chooser. The heart toggles is_fav in the database, and the image button opens
 * AsImageActivity with the text. On the favourites screen, removing every favourite must empty the
 * list and show the empty-state views. A favourite saved while the screen is paused must appear on
 * resume.
 */
package com.quatanix.gathe;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quatanix.gathe.DBHelper.MyDatabase;
import com.quatanix.gathe.constants.Constants;
import com.quatanix.gathe.fragments.AllFragment;
import com.quatanix.gathe.fragments.FavsFragment;
import com.quatanix.gathe.models.TextModel;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TextActionsTest extends AppTest {

    @Test
    public void copyShareFavouriteAndAsImageOnATextRow() {
        MainActivity main = startApp().get();
        RecyclerView list = list(fragment(main, AllFragment.class));
        // The favourite checks below read the first text from getAllNekats at offset 0, which
        // assumes row 0 is that text.
        View row = row(list, 0);
        String content = text(row, R.id.nekat_tv);

        row.findViewById(R.id.copy_item).performClick();
        assertEquals("تم النسخ إلى الحافظة", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(content, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row.findViewById(R.id.share_item).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent travels inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(content, send.getStringExtra(Intent.EXTRA_TEXT));

        MyDatabase db = new MyDatabase(main);
        row.findViewById(R.id.fav_item).performClick();
        assertEquals(1, db.getAllNekats("LIMIT 1", " OFFSET 0").get(0).getIs_fav());
        settle();
        // Row 0 is looked up again after settle() instead of reusing the old view; a second click
        // must set the flag back to 0.
        row(list, 0).findViewById(R.id.fav_item).performClick();
        assertEquals(0, db.getAllNekats("LIMIT 1", " OFFSET 0").get(0).getIs_fav());

        row(list, 0).findViewById(R.id.image_item).performClick();
        assertEquals(content, open(main, AsImageActivity.class).get().getIntent().getStringExtra("quote"));
    }

    @Test
    public void unFavouritingTheLastFavouriteShowsTheEmptyState() {
        Constants.LAST_FRAGMENT = 1;
        MainActivity main = startApp().get();
        FavsFragment favs = fragment(main, FavsFragment.class);
        RecyclerView list = list(favs);
        List<TextModel> favourites = new MyDatabase(main).getFavorites();
        assertEquals(favourites.size(), list.getAdapter().getItemCount());
        assertEquals(View.GONE, favs.getView().findViewById(R.id.no_fav_tv).getVisibility());

        // The loop always clicks row 0, since each removal takes that row away and moves the next
        // favourite up; it runs once per favourite counted at the start.
        for (int i = favourites.size(); i > 0; i--) {
            row(list, 0).findViewById(R.id.fav_item).performClick();
            settle();
        }
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, new MyDatabase(main).getFavorites().size());
        assertEquals(View.VISIBLE, favs.getView().findViewById(R.id.fav_icon).getVisibility());
        assertEquals(View.VISIBLE, favs.getView().findViewById(R.id.no_fav_tv).getVisibility());

        // Opened with none, the screen shows a favourite saved elsewhere on return, and opens it.
        ActivityController<MainActivity> controller = startApp();
        favs = fragment(controller.get(), FavsFragment.class);
        assertEquals(View.GONE, list(favs).getVisibility());
        // The favourite is saved between pause and resume, so only a reload on resume can bring it
        // into view.
        controller.pause();
        TextModel text = favourites.get(0);
        text.setIs_fav(1);
        new MyDatabase(main).updateNekat(text);
        controller.resume();
        settle();
        assertEquals(View.GONE, favs.getView().findViewById(R.id.no_fav_tv).getVisibility());
        assertEquals(View.VISIBLE, list(favs).getVisibility());
        assertEquals(text.getContent(), text(row(list(favs), 0), R.id.nekat_tv));
        // Clicking the restored row must still start the detail screen for a result.
        row(list(favs), 0).performClick();
        Intent detail = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(TextActivityDetail.class.getName(), detail.getComponent().getClassName());
    }
}
