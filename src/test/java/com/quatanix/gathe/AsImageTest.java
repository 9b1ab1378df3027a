/*
 * Runs one end-to-end scenario on the image screen. It opens AsImageActivity from the first text's
 * image button and changes the text size, stroke, shadow, background colour and gradient, then
 * saves and shares. Saving is checked twice: once into the Pictures folder, and once with that
 * folder replaced by a link to /proc so the write fails. Sharing is checked through the chooser's
 * wrapped intent and by decoding the cached PNG and counting pixels. pickColour and palette find
 * the colour dialog's swatches by walking its view tree, and count tallies matching pixels.
 */
package com.quatanix.gathe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quatanix.gathe.fragments.AllFragment;
import com.quatanix.gathe.widget.MagicTextView;
import com.thebluealliance.spectrum.SpectrumPalette;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.IntPredicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes drawing produce real pixels, which the pixel counts at the end rely
 * on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AsImageTest extends AppTest {

    @Test
    public void stylesTheTextSavesAJpegAndSharesAPng() throws IOException {
        MainActivity main = startApp().get();
        row(list(fragment(main, AllFragment.class)), 0).findViewById(R.id.image_item).performClick();
        AsImageActivity image = open(main, AsImageActivity.class).get();
        MagicTextView preview = (MagicTextView) image.findViewById(R.id.tvPreviewQuote);
        // The preview starts with the text passed in the quote extra.
        assertEquals(image.getIntent().getStringExtra("quote"), preview.getText().toString());

        image.findViewById(R.id.btChooseFontSize).performClick();
        ((SeekBar) image.findViewById(R.id.sbChooseQuoteTextSize)).setProgress(40);
        // Progress is applied as sp, so the expected pixel size is progress times scaledDensity;
        // at a scaledDensity of 2, 40 would give 80 px.
        assertEquals(40 * image.getResources().getDisplayMetrics().scaledDensity, preview.getTextSize(), 0.01);

        image.findViewById(R.id.btChooseFontStroke).performClick();
        // Opening the stroke panel shows its starting width of 1 before the bar is moved.
        assertEquals("1", ((TextView) image.findViewById(R.id.tvQuoteTextStrokeDisplay)).getText().toString());
        ((SeekBar) image.findViewById(R.id.sbChooseQuoteTextStroke)).setProgress(4);
        image.findViewById(R.id.btChooseFontShadow).performClick();
        ((SeekBar) image.findViewById(R.id.sbChooseQuoteTextShadow)).setProgress(6);

        image.findViewById(R.id.btChooseBackgroundColor).performClick();
        // Picks index 2 in the palette's first row of swatches.
        pickColour(image, 2);
        assertEquals(Color.parseColor("#D41322"), ((ColorDrawable) image.findViewById(R.id.ivPreviewBackground).getBackground()).getColor());

        image.findViewById(R.id.btChooseBackgroundColorGrad).performClick();
        // Choosing a gradient replaces the solid ColorDrawable, which is why the background is
        // cast to GradientDrawable next.
        image.findViewById(R.id.btnGrad3).performClick();
        GradientDrawable background = (GradientDrawable) image.findViewById(R.id.ivPreviewBackground).getBackground();
        assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, background.getOrientation());

        image.onOptionsItemSelected(new RoboMenuItem(R.id.save_action));
        assertEquals("تم حفظ الصورة في المعرض بنجاح!", ShadowToast.getTextOfLatestToast());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one file shows the save wrote a single image; its name must be nekat- plus
        // digits with a .jpg extension, and it must not be empty.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("nekat-\\d+\\.jpg") && saved[0].length() > 0);
        // Where Pictures can't take the file, the toast says the image was not saved. /proc takes
        // no new file, even from root.
        File pictures = saved[0].getParentFile();
        // The file goes first because File.delete removes only an empty directory; the symbolic
        // link then takes the folder's path.
        assertTrue(saved[0].delete() && pictures.delete());
        Files.createSymbolicLink(pictures.toPath(), Paths.get("/proc"));
        image.onOptionsItemSelected(new RoboMenuItem(R.id.save_action));
        assertEquals("تعذر حفظ الصورة!", ShadowToast.getTextOfLatestToast());

        image.onOptionsItemSelected(new RoboMenuItem(R.id.share_action));
        // Intent.createChooser wraps the send intent in EXTRA_INTENT, so the real one is unwrapped
        // here.
        Intent send = shadowOf(image).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.quatanix.nokkateah.fileprovider/images/image.png", uri.toString());
        assertEquals("image/png", send.getType());
        // The shared picture shows the text's stroke and shadow in their starting colours.
        Bitmap shared;
        // The file behind the content URI is images/image.png under the cache directory;
        // try-with-resources closes the stream once it is decoded.
        try (FileInputStream in = new FileInputStream(new File(image.getCacheDir(), "images/image.png"))) {
            shared = BitmapFactory.decodeStream(in);
        }
        int stroke = Color.parseColor("#38ADCE");
        // More than 50 pixels in exactly the stroke colour shows that the outline reached the
        // shared bitmap.
        assertTrue(count(shared, p -> p == stroke) > 50);
        // The blurred yellow shadow is the only thing that makes green outweigh blue.
        assertTrue(count(shared, p -> Color.green(p) - Color.blue(p) > 10) > 50);
    }

    /** Taps the colour at index in the palette of the colour dialog that is showing. */
    private static void pickColour(AsImageActivity image, int index) {
        settle();
        // The colour dialog is looked up by the tag it was shown with.
        DialogFragment dialog = (DialogFragment) image.getSupportFragmentManager().findFragmentByTag("dialog_demo_1");
        ViewGroup palette = palette(dialog.getDialog().getWindow().getDecorView());
        ((ViewGroup) palette.getChildAt(0)).getChildAt(index).performClick();
        settle();
    }

    private static SpectrumPalette palette(View view) {
        if (view instanceof SpectrumPalette) {
            return (SpectrumPalette) view;
        }
        // Depth-first search; for a view that is not a ViewGroup the loop ends at once and null is
        // returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SpectrumPalette found = palette(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Tests every pixel, so a 100 by 50 bitmap runs the predicate 5000 times.
     */
    private static int count(Bitmap bitmap, IntPredicate match) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                n += match.test(bitmap.getPixel(x, y)) ? 1 : 0;
            }
        }
        return n;
    }
}
