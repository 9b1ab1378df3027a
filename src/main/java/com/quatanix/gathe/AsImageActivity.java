/*
 * Renders a quote passed in the starting intent onto a preview, lets the user style it, and
 * exports the preview as an image to save in the gallery or share. The user can set a solid or
 * two-colour gradient background, and the text colour, font, size, stroke and shadow. onCreate
 * looks up the views, paints the six gradient previews, attaches listeners and sets defaults.
 * onClick opens one option panel at a time or a colour picker, whose callback writes shared fields
 * (gradColor1, gradColor2, orientation, strokeC, shadowC) and redraws. The seek bars keep
 * strokeSize and shadowSize in step with their progress, and the picker callbacks read them back.
 * Save and share both capture previewLayout through its drawing cache.
 */
package com.quatanix.gathe;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.asha.nightowllib.NightOwl;
import com.quatanix.gathe.adapter.TextFontAdapter;
import com.quatanix.gathe.constants.Constants;
import com.quatanix.gathe.constants.Fonts;
import com.quatanix.gathe.utils.Utils;
import com.quatanix.gathe.widget.MagicTextView;
import com.rilixtech.materialfancybutton.MaterialFancyButton;
import com.thebluealliance.spectrum.SpectrumDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * The activity is its own click and seek-bar listener, so onClick and onProgressChanged tell
 * sources apart by comparing the incoming view with these fields.
 */
public class AsImageActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Key of the intent extra whose string becomes the preview text; the caller must put the quote
     * under exactly this key.
     */
    private static final String EXTRA_QUOTE = "quote";

    /**
     * Option buttons. setBtn1Colors styles the first row and setBtn2Colors the second, and
     * bgColor1, bgColor2, shadowColor and strokeColor show the colour currently picked for their
     * role.
     */
    private MaterialFancyButton chooseFontSize, chooseTextFont, btChooseFont, chooseTextColor,
            chooseBackgroundColor, chooseBackgroundColorGrad,
            bgColor1, bgColor2, shadowColor, btChooseFontShadow, btChooseFontStroke, strokeColor;
    /**
     * Gradient preview buttons; each one's view tag must hold an integer index into
     * orientationList.
     */
    private Button grad1, grad2, grad3, grad4, grad5, grad6;
    /**
     * Panels for font settings and the gradient list; onClick hides or shows them along with the
     * linear-layout panels.
     */
    private HorizontalScrollView fontSetting, gradList;
    private SeekBar chooseQuoteTextSize, chooseQuoteTextStroke, chooseQuoteTextShadow;
    private TextView quoteTextSizeDisplay, tvQuoteTextStrokeDisplay, tvQuoteTextShadowDisplay;
    /**
     * Option panels that onClick toggles so that, for the branches that touch them, only the
     * chosen panel stays visible.
     */
    private LinearLayout llBgColors, llFontSize, llFontStroke, llFontShadow;
    /**
     * The view captured by save and by the share action, so whatever it draws, background and
     * quote, is what ends up in the image.
     */
    private RelativeLayout previewLayout;
    /**
     * Background layer of the preview; it gets either a solid colour or the gradient from getGD.
     */
    private ImageView finalImage;
    /**
     * Quote text view; size, colour, typeface, stroke and shadow are all applied to it directly.
     */
    private MagicTextView previewQuote;

    /**
     * Supplies the rows of the font dialog; the tapped row position is what Fonts.getFont
     * receives.
     */
    private TextFontAdapter textFontAdapter;

    /**
     * Start and end colours read by getGD for every gradient drawable; only the bgColor1 and
     * bgColor2 pickers change them.
     */
    int gradColor1 = Color.parseColor("#AE57A4");
    int gradColor2 = Color.parseColor("#AD7FA8");
    /**
     * Last picked shadow and stroke colours, kept even while the matching size is 0 so that
     * raising the slider later uses them.
     */
    int shadowC = Color.parseColor("#F1DC33");
    int strokeC = Color.parseColor("#38ADCE");

    /**
     * Mirror the stroke and shadow seek bars; 0 means the effect is off, and the colour-picker
     * callbacks read them to decide whether to redraw.
     */
    float strokeSize = 0f, shadowSize = 0f;
    /**
     * Direction of the gradient on finalImage; the default matches orientationList[0], so it lines
     * up with a tag of 0.
     */
    private Orientation orientation = Orientation.BR_TL;
    /**
     * Lookup table for the gradient buttons' tags, for example tag "2" gives TOP_BOTTOM; a tag
     * outside 0 to 5 throws ArrayIndexOutOfBoundsException and a non-numeric tag throws
     * NumberFormatException.
     */
    private Orientation[] orientationList = {Orientation.BR_TL, Orientation.BL_TR, Orientation.TOP_BOTTOM,
            Orientation.BOTTOM_TOP, Orientation.RIGHT_LEFT, Orientation.LEFT_RIGHT};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated layout picks
        // it up, and the NightOwl hooks bracket creation as that library expects.
        setTheme(Constants.theme);
        NightOwl.owlBeforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_as_image);
        NightOwl.owlAfterCreate(this);

        Utils.setToolbar(this, "صورة");

        // initialize must run first because every later step dereferences the view fields it
        // assigns.
        initialize();

        // Paints the six previews from the current gradColor1 and gradColor2, so the defaults
        // above must already be in place.
        initializeGradBtns();

        setListeners();

        setBtnColors();

        // The two gradient colour buttons start out showing the default start and end colours.
        bgColor1.setBackgroundColor(gradColor1);
        bgColor2.setBackgroundColor(gradColor2);

        shadowColor.setBackgroundColor(shadowC);
        strokeColor.setBackgroundColor(strokeC);

        // Typeface loaded from the asset path in Constants.FONT; it is applied to the quote at the
        // end of onCreate.
        Typeface typeface = Typeface.createFromAsset(getAssets(), Constants.FONT);

        // Listeners are already attached, so a change of progress here runs onProgressChanged,
        // which updates the label and text size; the size is also set directly below in case no
        // callback fires.
        chooseQuoteTextSize.setProgress(25);
        chooseQuoteTextStroke.setProgress(0);
        chooseQuoteTextShadow.setProgress(0);

        // The preview starts on a solid theme colour; the gradient appears only when the user
        // opens the gradient panel or picks a gradient colour.
        finalImage.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // getStringExtra returns null when the extra is absent, and setText then shows empty text.
        previewQuote.setText(getIntent().getStringExtra(EXTRA_QUOTE));
        previewQuote.setTextColor(Color.WHITE);
        previewQuote.setTextSize(25f);
        previewQuote.setTypeface(typeface);
    }

    /**
     * Resets the first-row buttons to the resting factor .8, which undoes any .6 highlight from an
     * open panel; the orange and green1 themes also switch their labels to black.
     */
    private void setBtn1Colors() {
        btChooseFont.setBackgroundColor(Utils.manipulateColor(Utils.getColorFromTheme(this), .8f));
        chooseBackgroundColor.setBackgroundColor(Utils.manipulateColor(Utils.getColorFromTheme(this), .8f));
        chooseBackgroundColorGrad.setBackgroundColor(Utils.manipulateColor(Utils.getColorFromTheme(this), .8f));

        if (Constants.theme == R.style.AppTheme_orange || Constants.theme == R.style.AppTheme_green1) {
            btChooseFont.setTextColor(Color.parseColor("#000000"));
            chooseBackgroundColor.setTextColor(Color.parseColor("#000000"));
            chooseBackgroundColorGrad.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Resets the second-row buttons to the resting factor .9; this is the partner of
     * setBtn1Colors, and onClick calls one or both before highlighting a single button.
     */
    private void setBtn2Colors() {
        chooseFontSize.setBackgroundColor(Utils.manipulateColor(Utils.getColorFromTheme(this), .9f));
        chooseTextFont.setBackgroundColor(Utils.manipulateColor(Utils.getColorFromTheme(this), .9f));
        btChooseFontShadow.setBackgroundColor(Utils.manipulateColor(Utils.getColorFromTheme(this), .9f));
        btChooseFontStroke.setBackgroundColor(Utils.manipulateColor(Utils.getColorFromTheme(this), .9f));
        chooseTextColor.setBackgroundColor(Utils.manipulateColor(Utils.getColorFromTheme(this), .9f));

        if (Constants.theme == R.style.AppTheme_orange || Constants.theme == R.style.AppTheme_green1) {
            chooseFontSize.setTextColor(Color.parseColor("#000000"));
            chooseTextFont.setTextColor(Color.parseColor("#000000"));
            btChooseFontShadow.setTextColor(Color.parseColor("#000000"));
            btChooseFontStroke.setTextColor(Color.parseColor("#000000"));
            chooseTextColor.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Applies the resting colours to both rows and then gives every labelled button the same asset
     * font.
     */
    private void setBtnColors() {
        setBtn1Colors();

        setBtn2Colors();

        btChooseFont.setCustomTextFont("fonts/YAraJozoorRegular.ttf");
        chooseBackgroundColor.setCustomTextFont("fonts/YAraJozoorRegular.ttf");
        chooseBackgroundColorGrad.setCustomTextFont("fonts/YAraJozoorRegular.ttf");

        chooseFontSize.setCustomTextFont("fonts/YAraJozoorRegular.ttf");
        chooseTextFont.setCustomTextFont("fonts/YAraJozoorRegular.ttf");
        btChooseFontShadow.setCustomTextFont("fonts/YAraJozoorRegular.ttf");
        btChooseFontStroke.setCustomTextFont("fonts/YAraJozoorRegular.ttf");
        chooseTextColor.setCustomTextFont("fonts/YAraJozoorRegular.ttf");

        bgColor1.setCustomTextFont("fonts/YAraJozoorRegular.ttf");
        bgColor2.setCustomTextFont("fonts/YAraJozoorRegular.ttf");
    }

    @SuppressWarnings("deprecation")
    private void setBg(View v) {
        // setBackground exists from API 16; older devices use the deprecated
        // setBackgroundDrawable. Both get a new drawable built from the current orientation and
        // colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(getGD());
        } else {
            v.setBackgroundDrawable(getGD());
        }
    }

    /**
     * Routes all buttons to onClick and all three seek bars to onProgressChanged; it must follow
     * initialize or these calls hit null fields.
     */
    private void setListeners() {
        chooseTextColor.setOnClickListener(this);
        chooseBackgroundColor.setOnClickListener(this);
        chooseBackgroundColorGrad.setOnClickListener(this);
        btChooseFont.setOnClickListener(this);
        chooseTextFont.setOnClickListener(this);
        chooseFontSize.setOnClickListener(this);
        btChooseFontShadow.setOnClickListener(this);
        btChooseFontStroke.setOnClickListener(this);
        bgColor1.setOnClickListener(this);
        bgColor2.setOnClickListener(this);
        shadowColor.setOnClickListener(this);
        strokeColor.setOnClickListener(this);

        chooseQuoteTextSize.setOnSeekBarChangeListener(this);
        chooseQuoteTextStroke.setOnSeekBarChangeListener(this);
        chooseQuoteTextShadow.setOnSeekBarChangeListener(this);

        grad1.setOnClickListener(this);
        grad2.setOnClickListener(this);
        grad3.setOnClickListener(this);
        grad4.setOnClickListener(this);
        grad5.setOnClickListener(this);
        grad6.setOnClickListener(this);

    }

    /**
     * Assigns every view field from the inflated layout; the ids must exist in activity_as_image,
     * or findViewById returns null and later calls fail.
     */
    private void initialize() {

        chooseTextColor = findViewById(R.id.btChooseTextColor);
        chooseBackgroundColor = findViewById(R.id.btChooseBackgroundColor);
        chooseBackgroundColorGrad = findViewById(R.id.btChooseBackgroundColorGrad);
        btChooseFont = findViewById(R.id.btChooseFont);
        chooseTextFont = findViewById(R.id.btChooseTextFont);
        chooseFontSize = findViewById(R.id.btChooseFontSize);
        btChooseFontShadow = findViewById(R.id.btChooseFontShadow);
        btChooseFontStroke = findViewById(R.id.btChooseFontStroke);

        bgColor1 = findViewById(R.id.bgColor1);
        bgColor2 = findViewById(R.id.bgColor2);

        shadowColor = findViewById(R.id.shadowColor);
        strokeColor = findViewById(R.id.strokeColor);

        grad1 = findViewById(R.id.btnGrad1);
        grad2 = findViewById(R.id.btnGrad2);
        grad3 = findViewById(R.id.btnGrad3);
        grad4 = findViewById(R.id.btnGrad4);
        grad5 = findViewById(R.id.btnGrad5);
        grad6 = findViewById(R.id.btnGrad6);

        chooseQuoteTextSize = findViewById(R.id.sbChooseQuoteTextSize);
        quoteTextSizeDisplay = findViewById(R.id.tvQuoteTextSizeDisplay);

        chooseQuoteTextStroke = findViewById(R.id.sbChooseQuoteTextStroke);
        chooseQuoteTextShadow = findViewById(R.id.sbChooseQuoteTextShadow);
        tvQuoteTextStrokeDisplay = findViewById(R.id.tvQuoteTextStrokeDisplay);
        tvQuoteTextShadowDisplay = findViewById(R.id.tvQuoteTextShadowDisplay);

        llBgColors = findViewById(R.id.llBgColors);
        llFontSize = findViewById(R.id.llFontSize);
        llFontStroke = findViewById(R.id.llFontStroke);
        llFontShadow = findViewById(R.id.llFontShadow);

        fontSetting = findViewById(R.id.fontSetting);
        gradList = findViewById(R.id.gradList);

        previewLayout = findViewById(R.id.rlPreviewLayout);
        finalImage = findViewById(R.id.ivPreviewBackground);
        previewQuote = findViewById(R.id.tvPreviewQuote);

        // Created once here and reused each time the font dialog opens.
        textFontAdapter = new TextFontAdapter(this);

    }

    @SuppressWarnings("deprecation")
    public void initializeGradBtns() {

        // Each button gets its own GradientDrawable, using the shared colours and the orientation
        // picked by its tag, so the six buttons show the same colours in six directions; it is
        // also rerun through colorizeGradBtns after a colour change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            grad1.setBackground(getGD(orientationList[Integer.parseInt(grad1.getTag().toString())]));
            grad2.setBackground(getGD(orientationList[Integer.parseInt(grad2.getTag().toString())]));
            grad3.setBackground(getGD(orientationList[Integer.parseInt(grad3.getTag().toString())]));
            grad4.setBackground(getGD(orientationList[Integer.parseInt(grad4.getTag().toString())]));
            grad5.setBackground(getGD(orientationList[Integer.parseInt(grad5.getTag().toString())]));
            grad6.setBackground(getGD(orientationList[Integer.parseInt(grad6.getTag().toString())]));

        } else {
            grad1.setBackgroundDrawable(getGD(orientationList[Integer.parseInt(grad1.getTag().toString())]));
            grad2.setBackgroundDrawable(getGD(orientationList[Integer.parseInt(grad2.getTag().toString())]));
            grad3.setBackgroundDrawable(getGD(orientationList[Integer.parseInt(grad3.getTag().toString())]));
            grad4.setBackgroundDrawable(getGD(orientationList[Integer.parseInt(grad4.getTag().toString())]));
            grad5.setBackgroundDrawable(getGD(orientationList[Integer.parseInt(grad5.getTag().toString())]));
            grad6.setBackgroundDrawable(getGD(orientationList[Integer.parseInt(grad6.getTag().toString())]));
        }

    }

    /**
     * Redraws the six previews as initializeGradBtns does, each with the orientation from its tag.
     * Called after a colour change, so the previews show the new colours.
     */
    public void colorizeGradBtns() {
        initializeGradBtns();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets NightOwl reapply its day or night mode each time the screen returns to the
        // foreground.
        NightOwl.owlResume(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_image, menu);

        // For the orange and green1 themes the action icons are tinted black, matching the black
        // button labels set in setBtn1Colors and setBtn2Colors.
        if (Constants.theme == R.style.AppTheme_orange || Constants.theme == R.style.AppTheme_green1) {
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).getIcon().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home behaves like the back key and leaves this screen.
        if (id == android.R.id.home) {

            onBackPressed();

        } else if (id == R.id.save_action) {
            // Runs save synchronously on the UI thread and reports success or failure in a short
            // toast.
            Toast.makeText(getApplicationContext(), save() ? "تم حفظ الصورة في المعرض بنجاح!" : "تعذر حفظ الصورة!", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.share_action) {
            // The bitmap is created while the drawing cache is still enabled, then caching is
            // switched off again before the file work starts.
            previewLayout.setDrawingCacheEnabled(true);
            previewLayout.buildDrawingCache();
            Bitmap b = Bitmap.createBitmap(previewLayout.getDrawingCache());
            previewLayout.setDrawingCacheEnabled(false);
            try {
                // Images go under an "images" folder in the app cache; the folder is created on
                // first use, and the file is written only if it exists or mkdir succeeded.
                File cachePath = new File(getCacheDir(), "images");
                boolean isCacheDirCreated = cachePath.exists();
                if (!isCacheDirCreated) {
                    isCacheDirCreated = cachePath.mkdir();
                }
                if (isCacheDirCreated) {
                    FileOutputStream stream = new FileOutputStream(cachePath + "/image.png"); // overwrites this image every time
                    b.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Rebuilds the path of the file written above so FileProvider can map it to a content
            // URI for other apps.
            File imagePath = new File(getCacheDir(), "images");
            File newFile = new File(imagePath, "image.png");
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.quatanix.nokkateah.fileprovider", newFile);
            if (contentUri != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app
                // The MIME type is resolved from the provider for the content URI rather than set
                // by hand.
                shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.choose_app)));
            }
        }

        // Every branch falls through to the superclass result instead of returning true itself.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Each branch first resets button colours through setBtn1Colors or setBtn2Colors, so only
        // the button whose panel is open keeps the .6 highlight.
        if (v == chooseTextColor) {
            setBtn2Colors();

            // Picking a text colour opens a dialog, so the inline panels are hidden first.
            llBgColors.setVisibility(View.GONE);
            llFontSize.setVisibility(View.GONE);
            llFontStroke.setVisibility(View.GONE);
            llFontShadow.setVisibility(View.GONE);

            // The picker closes on selection; only a positive result changes the quote colour.
            new SpectrumDialog.Builder(this)
                    .setColors(R.array.demo_colors)
                    .setDismissOnColorSelected(true)
                    .setOutlineWidth(2)
                    .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {

                        @Override
                        public void onColorSelected(boolean positiveResult, @ColorInt int color) {
                            if (positiveResult) {
                                previewQuote.setTextColor(color);
                            }
                        }
                    }).build().show(getSupportFragmentManager(), "dialog_demo_1");

        } else if (v == chooseBackgroundColor) {
            // A solid background resets both rows and hides every panel, including the font and
            // gradient lists, before the picker opens.
            setBtn2Colors();
            setBtn1Colors();

            llBgColors.setVisibility(View.GONE);
            llFontSize.setVisibility(View.GONE);
            llFontStroke.setVisibility(View.GONE);
            llFontShadow.setVisibility(View.GONE);
            fontSetting.setVisibility(View.GONE);
            gradList.setVisibility(View.GONE);
            new SpectrumDialog.Builder(this)
                    .setColors(R.array.demo_colors)
                    .setDismissOnColorSelected(true)
                    .setOutlineWidth(2)
                    .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {

                        @Override
                        public void onColorSelected(boolean positiveResult, @ColorInt int color) {
                            if (positiveResult) {
                                // A solid colour replaces whatever gradient drawable finalImage
                                // had as its background.
                                finalImage.setBackgroundColor(color);
                            }
                        }
                    }).build().show(getSupportFragmentManager(), "dialog_demo_1");

        } else if (v == btChooseFont) {
            setBtn1Colors();
            setBtn2Colors();

            // Toggle: GONE or INVISIBLE counts as closed, so a click opens the font panel and
            // hides the others; a second click closes everything.
            if (fontSetting.getVisibility() == View.GONE || fontSetting.getVisibility() == View.INVISIBLE) {
                fontSetting.setVisibility(View.VISIBLE);
                llBgColors.setVisibility(View.GONE);
                llFontSize.setVisibility(View.GONE);
                llFontStroke.setVisibility(View.GONE);
                llFontShadow.setVisibility(View.GONE);
                gradList.setVisibility(View.GONE);

                // Factor .6 marks the button whose panel is open; closing restores the resting .8
                // for this row.
                btChooseFont.setBackgroundColor(Utils.manipulateColor(Utils.getColorFromTheme(this), .6f));
            } else {
                fontSetting.setVisibility(View.GONE);
                llBgColors.setVisibility(View.GONE);
                llFontSize.setVisibility(View.GONE);
                llFontStroke.setVisibility(View.GONE);
                llFontShadow.setVisibility(View.GONE);
                gradList.setVisibility(View.GONE);

                btChooseFont.setBackgroundColor(Utils.manipulateColor(Utils.getColorFromTheme(this), .8f));
            }
        } else if (v == chooseBackgroundColorGrad) {
            setBtn1Colors();
            setBtn2Colors();

            // The gradient is applied to the preview at once, whether the panel is being opened or
            // closed.
            setBg(finalImage);

            if (llBgColors.getVisibility() == View.GONE || llBgColors.getVisibility() == View.INVISIBLE) {
                fontSetting.setVisibility(View.GONE);
                llBgColors.setVisibility(View.VISIBLE);
                gradList.setVisibility(View.VISIBLE);
                llFontSize.setVisibility(View.GONE);
                llFontStroke.setVisibility(View.GONE);
                llFontShadow.setVisibility(View.GONE);

                chooseBackgroundColorGrad.setBackgroundColor(Utils.manipulateColor(Utils.getColorFromTheme(this), .6f));
            } else {
                llBgColors.setVisibility(View.GONE);
                llFontSize.setVisibility(View.GONE);
                llFontStroke.setVisibility(View.GONE);
                llFontShadow.setVisibility(View.GONE);
                fontSetting.setVisibility(View.GONE);
                gradList.setVisibility(View.GONE);

                chooseBackgroundColorGrad.setBackgroundColor(Utils.manipulateColor(Utils.getColorFromTheme(this), .8f));
            }
        } else if (v == bgColor1) {

            new SpectrumDialog.Builder(this)
                    .setColors(R.array.demo_colors)
                    .setDismissOnColorSelected(true)
                    .setOutlineWidth(2)
                    .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {

                        @Override
                        public void onColorSelected(boolean positiveResult, @ColorInt int color) {
                            if (positiveResult) {
                                // The button shows the new colour, with black or white text chosen
                                // by getContrastColor so the label stays readable.
                                bgColor1.setBackgroundColor(color);
                                bgColor1.setTextColor(getContrastColor(color));
                                // The field is updated before colorizeGradBtns and setBg because
                                // both build their drawables from gradColor1.
                                gradColor1 = color;
                                colorizeGradBtns();
                                setBg(finalImage);
                            }
                        }
                    }).build().show(getSupportFragmentManager(), "dialog_demo_1");

        } else if (v == bgColor2) {

            new SpectrumDialog.Builder(this)
                    .setColors(R.array.demo_colors)
                    .setDismissOnColorSelected(true)
                    .setOutlineWidth(2)
                    .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {

                        @Override
                        public void onColorSelected(boolean positiveResult, @ColorInt int color) {
                            if (positiveResult) {
                                bgColor2.setBackgroundColor(color);
                                bgColor2.setTextColor(getContrastColor(color));
                                // Same as the first colour: store gradColor2 first, then redraw
                                // the six previews and the preview background.
                                gradColor2 = color;
                                colorizeGradBtns();
                                setBg(finalImage);
                            }
                        }
                    }).build().show(getSupportFragmentManager(), "dialog_demo_1");

        } else if (v == grad1) {

            // The tapped button's tag selects the new direction, for example tag "4" gives
            // RIGHT_LEFT, and the background is rebuilt with it while the colours stay the same.
            orientation = orientationList[Integer.parseInt(grad1.getTag().toString())];
            setBg(finalImage);

        } else if (v == grad2) {

            orientation = orientationList[Integer.parseInt(grad2.getTag().toString())];
            setBg(finalImage);

        } else if (v == grad3) {

            orientation = orientationList[Integer.parseInt(grad3.getTag().toString())];
            setBg(finalImage);

        } else if (v == grad4) {

            orientation = orientationList[Integer.parseInt(grad4.getTag().toString())];
            setBg(finalImage);

        } else if (v == grad5) {

            orientation = orientationList[Integer.parseInt(grad5.getTag().toString())];
            setBg(finalImage);

        } else if (v == grad6) {

            orientation = orientationList[Integer.parseInt(grad6.getTag().toString())];
            setBg(finalImage);

        } else if (v == chooseFontSize) {
            setBtn2Colors();

            // Toggles the text-size panel and hides the other linear-layout panels; the font and
            // gradient lists are not touched in this branch.
            if (llFontSize.getVisibility() == View.GONE || llFontSize.getVisibility() == View.INVISIBLE) {
                llFontSize.setVisibility(View.VISIBLE);
                llBgColors.setVisibility(View.GONE);
                llFontStroke.setVisibility(View.GONE);
                llFontShadow.setVisibility(View.GONE);

                chooseFontSize.setBackgroundColor(Utils.manipulateColor(Utils.getColorFromTheme(this), .6f));
            } else {
                llFontSize.setVisibility(View.GONE);
                llBgColors.setVisibility(View.GONE);
                llFontStroke.setVisibility(View.GONE);
                llFontShadow.setVisibility(View.GONE);

                chooseFontSize.setBackgroundColor(Utils.manipulateColor(Utils.getColorFromTheme(this), .9f));
            }

        } else if (v == btChooseFontShadow) {
            setBtn2Colors();

            // When the shadow is off, the slider is moved to 1 so that opening the panel shows a
            // shadow at once; that change runs onProgressChanged, which sets shadowSize.
            if(shadowSize == 0){
                chooseQuoteTextShadow.setProgress(1);
            }

            if (llFontShadow.getVisibility() == View.GONE || llFontShadow.getVisibility() == View.INVISIBLE) {
                llFontShadow.setVisibility(View.VISIBLE);
                llBgColors.setVisibility(View.GONE);
                llFontStroke.setVisibility(View.GONE);
                llFontSize.setVisibility(View.GONE);

                btChooseFontShadow.setBackgroundColor(Utils.manipulateColor(Utils.getColorFromTheme(this), .6f));
            } else {
                llFontShadow.setVisibility(View.GONE);
                llBgColors.setVisibility(View.GONE);
                llFontSize.setVisibility(View.GONE);
                llFontStroke.setVisibility(View.GONE);

                btChooseFontShadow.setBackgroundColor(Utils.manipulateColor(Utils.getColorFromTheme(this), .9f));
            }

        } else if (v == btChooseFontStroke) {
            setBtn2Colors();

            // Same rule for stroke: a zero stroke becomes 1 through the slider, and the listener
            // updates strokeSize and redraws.
            if(strokeSize == 0){
                chooseQuoteTextStroke.setProgress(1);
            }

            if (llFontStroke.getVisibility() == View.GONE || llFontStroke.getVisibility() == View.INVISIBLE) {
                llFontStroke.setVisibility(View.VISIBLE);
                llBgColors.setVisibility(View.GONE);
                llFontSize.setVisibility(View.GONE);
                llFontShadow.setVisibility(View.GONE);

                btChooseFontStroke.setBackgroundColor(Utils.manipulateColor(Utils.getColorFromTheme(this), .6f));
            } else {
                llFontStroke.setVisibility(View.GONE);
                llBgColors.setVisibility(View.GONE);
                llFontSize.setVisibility(View.GONE);
                llFontShadow.setVisibility(View.GONE);

                btChooseFontStroke.setBackgroundColor(Utils.manipulateColor(Utils.getColorFromTheme(this), .9f));
            }

        } else if (v == strokeColor) {

            new SpectrumDialog.Builder(this)
                    .setColors(R.array.demo_colors)
                    .setDismissOnColorSelected(true)
                    .setOutlineWidth(2)
                    .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {

                        @Override
                        public void onColorSelected(boolean positiveResult, @ColorInt int color) {
                            if (positiveResult) {
                                // The colour is stored even when the stroke is off; with
                                // strokeSize at 0 the view gets width 0 and colour 0, otherwise it
                                // gets the current width in the new colour.
                                strokeC = color;

                                if (strokeSize == 0) {
                                    previewQuote.setStroke(0, 0);
                                    previewQuote.invalidate();
                                } else {
                                    previewQuote.setStroke(strokeSize, strokeC);
                                    previewQuote.invalidate();
                                }

                                strokeColor.setBackgroundColor(color);
                            }
                        }
                    }).build().show(getSupportFragmentManager(), "dialog_demo_1");

        } else if (v == shadowColor) {

            new SpectrumDialog.Builder(this)
                    .setColors(R.array.demo_colors)
                    .setDismissOnColorSelected(true)
                    .setOutlineWidth(2)
                    .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {

                        @Override
                        public void onColorSelected(boolean positiveResult, @ColorInt int color) {
                            if (positiveResult) {
                                shadowC = color;

                                // Outer shadows are cleared before adding, so each change leaves
                                // one shadow in the new colour instead of adding to the old ones;
                                // none is added while shadowSize is 0.
                                previewQuote.clearOuterShadows();
                                previewQuote.invalidate();

                                if (shadowSize > 0) {
                                    previewQuote.addOuterShadow(shadowSize, -1, 3, shadowC);
                                    previewQuote.invalidate();
                                }

                                shadowColor.setBackgroundColor(color);
                            }
                        }
                    }).build().show(getSupportFragmentManager(), "dialog_demo_1");

        } else if (v == chooseTextFont) {
            setBtn2Colors();

            // Font selection uses a dialog, so the inline panels are closed before it opens.
            llBgColors.setVisibility(View.GONE);
            llFontSize.setVisibility(View.GONE);
            llFontStroke.setVisibility(View.GONE);
            llFontShadow.setVisibility(View.GONE);

            showFontSelectionDialog();
        }

    }

    /**
     * Convenience form used by setBg; it reads the current orientation field.
     */
    public GradientDrawable getGD() {
        return getGD(orientation);
    }

    /**
     * Builds a fresh drawable from gradColor1 to gradColor2 in the given direction; each caller
     * gets its own instance.
     */
    public GradientDrawable getGD(Orientation orientation) {

        int[] colors = {gradColor1, gradColor2};

        GradientDrawable gd = new GradientDrawable(orientation, colors);

        // Corner radius in pixels, so the rounding looks smaller on dense screens.
        gd.setCornerRadius(12);

        return gd;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Also fires for calls to setProgress in code, such as onCreate and the shadow and stroke
        // buttons, not only for drags.
        if (seekBar == chooseQuoteTextSize) {
            quoteTextSizeDisplay.setText(String.valueOf(progress));
            // TextView.setTextSize(float) reads the value as scaled pixels, so progress 25 means
            // 25sp.
            previewQuote.setTextSize(progress);
        } else if (seekBar == chooseQuoteTextStroke) {
            tvQuoteTextStrokeDisplay.setText(String.valueOf(progress));
            // strokeSize follows the slider; progress 0 sends width 0 and colour 0, and any other
            // value applies that width in strokeC.
            strokeSize = progress;

            if (progress == 0) {
                previewQuote.setStroke(0, 0);
                previewQuote.invalidate();
            } else {
                previewQuote.setStroke(strokeSize, strokeC);
                previewQuote.invalidate();
            }

        } else if (seekBar == chooseQuoteTextShadow) {
            tvQuoteTextShadowDisplay.setText(String.valueOf(progress));
            // Clearing first keeps a single shadow as the slider moves; at progress 0 the shadow
            // stays cleared.
            shadowSize = progress;

            previewQuote.clearOuterShadows();
            previewQuote.invalidate();

            if (progress > 0) {
                previewQuote.addOuterShadow(shadowSize, -1, 3, shadowC);
                previewQuote.invalidate();
            }
        }

    }

    /**
     * Required by SeekBar.OnSeekBarChangeListener; the preview already updates from
     * onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * A new dialog is built on each call over the shared adapter; cancelling it leaves the current
     * typeface unchanged.
     */
    private void showFontSelectionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setAdapter(textFontAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tapped position goes to Fonts.getFont, and the name it returns is loaded
                // from the assets "fonts" folder, so each adapter position must have a matching
                // asset.
                String textFontString = Fonts.getFont(which);
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + textFontString);
                previewQuote.setTypeface(typeface);
            }
        });
        builder.setTitle("اختر نوع الخط");
        builder.setCancelable(true);
        builder.show();
    }


    /**
     * Writes a JPEG at quality 90 to the public Pictures folder as "nekat-" plus the current
     * milliseconds. For example, 123456 gives nekat-123456.jpg. Returns false on an IOException,
     * and then no scan is requested.
     */
    private boolean saveImage(Bitmap finalBitmap) {
        Calendar cal = Calendar.getInstance();
        long currenttime = cal.getTimeInMillis();
        String fname = "nekat-" + currenttime + ".jpg";

        String root = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString();
        File myDir = new File(root);
        File file = new File(myDir, fname);
        try {
            // mkdirs returns false when the folder already exists as well as when creation fails;
            // either way it is only logged and the write is still tried.
            if (!myDir.mkdirs()) {
                Log.v("AsImage", myDir.toString() + " is not found!");
            }
            // A file with the same millisecond name is deleted before writing; a failed delete is
            // ignored and the stream then overwrites it.
            if (file.exists()) if (file.delete()) Log.v("AsImage", "Delete File");
            FileOutputStream out = new FileOutputStream(file);
            // The bitmap is written as JPEG at quality 90, then flushed and closed before the scan
            // is requested so the scanner sees the full file.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            // notify media scanner about new file for being able to detect
            MediaScannerConnection.scanFile(this.getApplicationContext(),
                    new String[]{file.getPath()},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("Detail::::", "Scanned " + path);
                        }
                    });
            // From KitKat on, a scan request is broadcast for this one file; older versions
            // broadcast a media-mounted event for the whole external storage folder. This is in
            // addition to the scanFile call above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                mediaScanIntent.setData(contentUri);
                this.sendBroadcast(mediaScanIntent);
            } else {
                this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }


            // Returns true once the file is written and the scans are requested; it does not wait
            // for onScanCompleted.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same capture as the share action, but saved through saveImage as a JPEG in Pictures instead
     * of a PNG in the cache.
     */
    private boolean save() {
        // The preview layout's drawing cache is built on demand; the bitmap is taken from it
        // before caching is turned off again.
        previewLayout.setDrawingCacheEnabled(true);
        previewLayout.buildDrawingCache();
        Bitmap bmp = Bitmap.createBitmap(previewLayout.getDrawingCache());
        previewLayout.setDrawingCacheEnabled(false);
        return saveImage(bmp);

    }

    /**
     * Returns black for light colours and white for dark ones, used for the text on the gradient
     * colour buttons.
     */
    private int getContrastColor(int color) {
        // Counting the perceptive luminance - human eye favors green color...
        double a = (299 * Color.red(color) + 587 * Color.green(color) + 114 * Color.blue(color)) / 1000;

        // Integer division truncates before the result becomes a double. Pure red (255,0,0) gives
        // 76245/1000 = 76, below 128, so white; yellow (255,255,0) gives 225930/1000 = 225, so
        // black.
        if (a >= 128) {
            return Color.BLACK;
        } else {
            return Color.WHITE;
        }
    }
}
