/*
 * Drives the category list on the main screen into one category's text list, and from there into
 * the detail screen. At each step it checks what the next screen receives. The row counts and the
 * " ( n )" labels come from the bundled database, so changing its contents changes these
 * expectations.
 */
package com.quatanix.gathe;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quatanix.gathe.fragments.CategoryFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CategoryTest extends AppTest {

    @Test
    public void categoriesWithCountsOpenTheirTextsUnderTheirName() {
        MainActivity main = startApp().get();
        RecyclerView categories = list(fragment(main, CategoryFragment.class));
        assertEquals(4, categories.getAdapter().getItemCount());
        // Row 1 carries eleven texts and row 3 none; the same eleven come back below as the item
        // count of the opened category list.
        assertEquals(" ( 11 )", text(row(categories, 1), R.id.cat_img_count));
        assertEquals(" ( 0 )", text(row(categories, 3), R.id.cat_img_count));

        String name = text(row(categories, 1), R.id.cat_name);
        row(categories, 1).performClick();
        CategoryActivity category = open(main, CategoryActivity.class).get();
        assertEquals(name, category.getSupportActionBar().getTitle());
        // The ad stand-in never fills the banner, so it stays hidden.
        assertEquals(View.GONE, category.findViewById(R.id.adView).getVisibility());

        RecyclerView texts = (RecyclerView) category.findViewById(R.id.list);
        assertEquals(11, texts.getAdapter().getItemCount());
        assertEquals(name, text(row(texts, 0), R.id.cat_tv));

        // Clicking the fifth text must pass the detail screen the category id 2 under the extra
        // named cat_name and the row position 4 under pos, so that screen can look up the same
        // list.
        row(texts, 4).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(category).getNextStartedActivityForResult();
        assertEquals(TextActivityDetail.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(2, opened.intent.getIntExtra("cat_name", 0));
        assertEquals(4, opened.intent.getIntExtra("pos", -1));
    }
}
