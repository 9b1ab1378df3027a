/*
 * Runs the database queries and font helpers directly, without any screen, against the bundled
 * data: 33 texts in four categories, the last of them empty. Paging takes ready clause text, and
 * each category's count must equal the number of texts it returns. Saving is_fav must show up in
 * getFavorites. decor and getFontName must map strings exactly as asserted.
 */
package com.quatanix.gathe;

import android.content.Context;

import com.quatanix.gathe.DBHelper.MyDatabase;
import com.quatanix.gathe.constants.Fonts;
import com.quatanix.gathe.models.CatModel;
import com.quatanix.gathe.models.TextModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The database and font rules that the screens rest on, on the bundled database and fonts.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Both are created again for each test method, because JUnit makes a new instance of the class
     * per test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final MyDatabase db = new MyDatabase(context);

    /**
     * Reduces texts to their ids so that order and contents can be compared as plain lists.
     */
    private static List<Integer> ids(List<TextModel> texts) {
        List<Integer> ids = new ArrayList<>();
        for (TextModel text : texts) {
            ids.add(text.getId());
        }
        return ids;
    }

    @Test
    public void pagingTakesRawLimitAndOffsetInIdOrder() {
        // The arguments are given as ready clause text, with the offset carrying its own leading
        // space. LIMIT 10 OFFSET 20 must give ids 21 to 30, so the ids run 1 to 33 in order with
        // no gaps.
        assertEquals(Arrays.asList(21, 22, 23, 24, 25, 26, 27, 28, 29, 30), ids(db.getAllNekats("LIMIT 10", " OFFSET 20")));
        List<Integer> all = ids(db.getAllNekats("", ""));
        assertEquals(33, all.size());
        assertEquals(Integer.valueOf(33), all.get(32));
        // An offset of 30 leaves only three rows. An offset of 40 passes the end and yields an
        // empty list rather than an error.
        assertEquals(Arrays.asList(31, 32, 33), ids(db.getAllNekats("LIMIT 10", " OFFSET 30")));
        assertTrue(db.getAllNekats("LIMIT 10", " OFFSET 40").isEmpty());
    }

    @Test
    public void categoriesCountTheirTextsAndAnEmptyOneCountsZero() {
        List<CatModel> categories = db.getAllCategories();
        assertEquals(4, categories.size());
        int total = 0;
        for (CatModel category : categories) {
            // The category id is passed as a string, built by concatenating it with "".
            assertEquals(db.getNekatsByCategory("" + category.getId()).size(), category.getCount());
            total += category.getCount();
        }
        // The fourth category has no texts, yet it must still be listed with a count of zero; all
        // the counts together add up to the 33 texts.
        assertEquals(0, categories.get(3).getCount());
        assertEquals(33, total);
        assertEquals(categories.get(1).getName(), db.getCat(2).getName());
        // An unknown id gives null rather than throwing.
        assertNull(db.getCat(99));
    }

    @Test
    public void updateSavesTheFavouriteFlagThatFavouritesRead() {
        // Offset 4 picks the fifth text, which must start out not marked as a favourite.
        TextModel text = db.getAllNekats("LIMIT 1", " OFFSET 4").get(0);
        assertEquals(0, text.getIs_fav());
        int before = db.getFavorites().size();
        text.setIs_fav(1);
        db.updateNekat(text);
        assertEquals(before + 1, db.getFavorites().size());
        assertTrue(ids(db.getFavorites()).contains(text.getId()));
        for (TextModel favourite : db.getFavorites()) {
            assertEquals(1, favourite.getIs_fav());
        }

        // An unknown id updates nothing.
        text.setId(999);
        text.setIs_fav(0);
        db.updateNekat(text);
        assertEquals(before + 1, db.getFavorites().size());
    }

    @Test
    public void decorAccentsLowercaseVowelsOnly() {
        // Only the lowercase vowels a, e, i, o and u get a grave accent; capitals, consonants and
        // spaces pass through unchanged.
        assertEquals("bànànà", Fonts.decor("banana"));
        assertEquals("AEIOU xyz", Fonts.decor("AEIOU xyz"));
        assertEquals("àéìòù", Fonts.decor("aeiou"));
    }

    @Test
    public void fontNamesAndListingFollowTheFontsFolder() {
        ArrayList<String> listed = new ArrayList<>();
        assertTrue(Fonts.listAssetFiles(context, "fonts", listed));
        Collections.sort(listed);
        assertEquals(Arrays.asList("Rawy.ttf", "YAraJozoorRegular.ttf", "YDroidKufiRegular.ttf"), listed);

        // Overwrites the static font list, so any later code in the same process sees these three
        // entries. Index 0 maps to its display name, an unlisted file name maps to "", and a null
        // entry throws NullPointerException.
        Fonts.fonts = new String[]{"Rawy.ttf", "Unknown.ttf", null};
        assertEquals("خط الراوي", Fonts.getFontName(0));
        assertEquals("", Fonts.getFontName(1));
        try {
            Fonts.getFontName(2);
            throw new AssertionError("a null entry must throw");
        } catch (NullPointerException expected) {
            // as the method says
        }
    }
}
