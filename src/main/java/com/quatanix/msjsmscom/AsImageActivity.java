/*
 * Lets the user style a quote passed in the launching Intent and export the styled preview as an
 * image. onCreate binds the views, paints the gradient swatches, registers this activity as the
 * click and seek-bar listener, then shows the quote with default size, color and typeface. Clicks
 * either toggle one option panel or open a color picker or font dialog. The picked values are
 * stored in fields (gradColor1, gradColor2, orientation, strokeC, shadowC, strokeSize,
 * shadowSize), and getGD and onProgressChanged read those fields to redraw the preview. The menu
 * renders previewLayout to a bitmap and either saves it as a JPEG in the public Pictures folder or
 * writes a PNG to the cache and shares it through a FileProvider URI.
 */
package com.quatanix.msjsmscom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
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
import com.quatanix.msjsmscom.constants.Constants;
import com.quatanix.msjsmscom.constants.Fonts;
import com.quatanix.gathe.utils.Utils;
import com.quatanix.gathe.widget.MagicTextView;
import com.rilixtech.materialfancybutton.MaterialFancyButton;
import com.thebluealliance.spectrum.SpectrumDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * One onClick and one onProgressChanged serve every button and slider on the screen. They tell the
 * source apart by comparing the View or SeekBar reference against the fields below, so a new
 * control needs both a field and its own branch.
 */
public class AsImageActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private MaterialFancyButton chooseTextColor, chooseBackgroundColor,chooseBackgroundColorGrad,chooseTextFont;
    private MaterialFancyButton chooseFontSize;
    private MaterialFancyButton bgColor1, bgColor2;
    private MaterialFancyButton shadowColor, strokeColor;
    private MagicTextView previewQuote;
    private SeekBar chooseQuoteTextSize;
    private TextView quoteTextSizeDisplay;
    private SeekBar chooseQuoteTextStroke;
    private SeekBar chooseQuoteTextShadow;
    private TextView tvQuoteTextStrokeDisplay;
    private TextView tvQuoteTextShadowDisplay;
    private TextFontAdapter textFontAdapter;
    private RelativeLayout previewLayout;
    /**
     * Intent extra key for the quote text. A missing extra yields null, which is then passed to
     * previewQuote.setText.
     */
    private static final String EXTRA_QUOTE = "quote";
    private MaterialFancyButton btChooseFont;
    private ImageView finalImage;
    private MaterialFancyButton btChooseFontShadow;
    private MaterialFancyButton btChooseFontStroke;
    /**
     * Option panels opened by the toolbar buttons. The onClick branches keep at most one of them
     * visible by hiding the others whenever one is shown.
     */
    private LinearLayout llBgColors, llFontShadow, llFontStroke, llFontSize;
    private HorizontalScrollView fontSetting;
    private Button grad1, grad2, grad3, grad4, grad5, grad6;
    /**
     * The two end colors of every gradient built by getGD. They are replaced by the bgColor1 and
     * bgColor2 pickers, and are also painted onto those two buttons in onCreate.
     */
    int gradColor1       = Color.parseColor("#AE57A4");
    int gradColor2       = Color.parseColor("#AD7FA8");
    /**
     * Shadow and stroke colors, kept so that a later slider change reuses the last color picked.
     */
    int shadowC    = Color.parseColor("#F1DC33");
    int strokeC    = Color.parseColor("#38ADCE");
    /**
     * strokeSize and shadowSize mirror the stroke and shadow slider progress, with 0 meaning none.
     * onProgressChanged writes them, and the color pickers and toggle buttons read them.
     */
    float strokeSize = 0;
    float shadowSize = 0;
    private HorizontalScrollView gradList;
    /**
     * Direction used by getGD() for the preview background. It starts as BR_TL, which is index 0
     * of orientationList, and a grad button click replaces it.
     */
    private GradientDrawable.Orientation orientation = GradientDrawable.Orientation.BR_TL;
    /**
     * Indexed by each grad button's integer tag. The six entries allow tags 0 to 5: a larger tag
     * throws ArrayIndexOutOfBoundsException, and a non-numeric tag throws NumberFormatException
     * from parseInt.
     */
    private GradientDrawable.Orientation[] orientationList = new GradientDrawable.Orientation[]{GradientDrawable.Orientation.BR_TL, GradientDrawable.Orientation.BL_TR, GradientDrawable.Orientation.TOP_BOTTOM,
            GradientDrawable.Orientation.BOTTOM_TOP,
            GradientDrawable.Orientation.RIGHT_LEFT,
            GradientDrawable.Orientation.LEFT_RIGHT};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme and the NightOwl pre-create hook run before super.onCreate and setContentView,
        // so the layout is inflated with the chosen theme.
        setTheme(Constants.theme);
        NightOwl.owlBeforeCreate( this );

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_as_image);
        NightOwl.owlAfterCreate( this );

        Utils.setToolbar(this,"صورة");

        // Every view field is null until initialize runs, so it must come before the gradient,
        // listener and color setup that follow.
        initialize();
        initializeGradBtns();
        setListeners();
        setBtnColors();
        // Shows the default gradient end colors on their picker buttons, so the buttons match
        // gradColor1 and gradColor2 before any pick.
        bgColor1.setBackgroundColor(gradColor1);
        bgColor2.setBackgroundColor(gradColor2);

        shadowColor.setBackgroundColor(shadowC);
        strokeColor.setBackgroundColor(strokeC);

        // Default typeface for the preview, loaded from an asset path held in Constants.FONT. The
        // font dialog may replace it later.
        Typeface typeface = Typeface.createFromAsset(getAssets(), Constants.FONT);

        // Listeners are already registered, so these calls reach onProgressChanged whenever they
        // change a bar's value. For the size bar, that fills in the "25" label and sets the text
        // size, matching the setTextSize(25) below.
        chooseQuoteTextSize.setProgress(25);
        chooseQuoteTextStroke.setProgress(0);
        chooseQuoteTextShadow.setProgress(0);

        // The preview starts on a solid theme color. The background gradient only appears once
        // setBg(finalImage) runs from a gradient-related click.
        finalImage.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

        previewQuote.setText(getIntent().getStringExtra(EXTRA_QUOTE));
        previewQuote.setTextColor(Color.WHITE);
        previewQuote.setTextSize(25);
        previewQuote.setTypeface(typeface);

    }

    /**
     * Gives the top-level buttons their resting shade, using factor 0.8 on the theme color. For
     * the orange and green1 themes it also switches their text to black. Clicks call it to undo
     * the 0.6 shade that marks an open panel.
     */
    private void setBtn1Colors() {
        btChooseFont.setBackgroundColor(Utils.manipulateColor( Utils.getColorFromTheme( this ) , 0.8f ));
        chooseBackgroundColor.setBackgroundColor(Utils.manipulateColor( Utils.getColorFromTheme( this ) , 0.8f ));
        chooseBackgroundColorGrad.setBackgroundColor(Utils.manipulateColor( Utils.getColorFromTheme( this ) , 0.8f ));

        if (Constants.theme == R.style.AppTheme_orange || Constants.theme == R.style.AppTheme_green1){
            btChooseFont.setTextColor(    Color.parseColor("#000000") );
            chooseBackgroundColor.setTextColor(    Color.parseColor("#000000") );
            chooseBackgroundColorGrad.setTextColor(    Color.parseColor("#000000") );
        }
    }

    /**
     * Resting shade for the second-row buttons, using factor 0.9 on the theme color, plus black
     * text for the same two themes. Called at the start of most branches to clear any 0.6
     * highlight left from before.
     */
    private void setBtn2Colors() {
        chooseFontSize.setBackgroundColor( Utils.manipulateColor( Utils.getColorFromTheme( this ) , 0.9f ) );
        chooseTextFont.setBackgroundColor( Utils.manipulateColor( Utils.getColorFromTheme( this ) , 0.9f ) );
        btChooseFontShadow.setBackgroundColor( Utils.manipulateColor( Utils.getColorFromTheme( this ) , 0.9f ) );
        btChooseFontStroke.setBackgroundColor( Utils.manipulateColor( Utils.getColorFromTheme( this ) , 0.9f ) );
        chooseTextColor.setBackgroundColor( Utils.manipulateColor( Utils.getColorFromTheme( this ) , 0.9f ) );


        if (Constants.theme == R.style.AppTheme_orange || Constants.theme == R.style.AppTheme_green1){
            chooseFontSize.setTextColor(    Color.parseColor("#000000") );
            chooseTextFont.setTextColor(   Color.parseColor("#000000") );
            btChooseFontShadow.setTextColor(Color.parseColor("#000000"));
            btChooseFontStroke.setTextColor(Color.parseColor("#000000"));
            chooseTextColor.setTextColor(    Color.parseColor("#000000") );
        }
    }

    /**
     * Applies both resting shades, then sets the same font asset on all ten fancy buttons. The two
     * gradient-color buttons keep the colors that onCreate gives them.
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

    /**
     * Puts a freshly built gradient from the current fields on v. The SDK check is needed because
     * View.setBackground exists only from API 16; older devices use setBackgroundDrawable.
     */
    private void setBg(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) v.setBackground(getGD());
        else v.setBackgroundDrawable(getGD());
    }

    /**
     * All click and slider events go to this activity's onClick and onProgressChanged.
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
     * Binds every view from activity_as_image. The adapter is created here so that
     * showFontSelectionDialog can reuse the same instance on each open.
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
        textFontAdapter = new TextFontAdapter(this);
    }

    /**
     * Paints each grad button with a gradient in the direction its tag selects, using the current
     * gradColor1 and gradColor2. Any change to those colors needs this to run again for the
     * swatches to match.
     */
    public void initializeGradBtns(){
        // each button's tag holds the index of its gradient orientation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            grad1.setBackground(getGD(orientationList[Integer.parseInt(grad1.getTag().toString())]));
            grad2.setBackground(getGD(orientationList[Integer.parseInt(grad2.getTag().toString())]));
            grad3.setBackground(getGD(orientationList[Integer.parseInt(grad3.getTag().toString())]));
            grad4.setBackground(getGD(orientationList[Integer.parseInt(grad4.getTag().toString())]));
            grad5.setBackground(getGD(orientationList[Integer.parseInt(grad5.getTag().toString())]));
            grad6.setBackground(getGD(orientationList[Integer.parseInt(grad6.getTag().toString())]));

        }else {
            grad1.setBackgroundDrawable(getGD(orientationList[Integer.parseInt(grad1.getTag().toString())]));
            grad2.setBackgroundDrawable(getGD(orientationList[Integer.parseInt(grad2.getTag().toString())]));
            grad3.setBackgroundDrawable(getGD(orientationList[Integer.parseInt(grad3.getTag().toString())]));
            grad4.setBackgroundDrawable(getGD(orientationList[Integer.parseInt(grad4.getTag().toString())]));
            grad5.setBackgroundDrawable(getGD(orientationList[Integer.parseInt(grad5.getTag().toString())]));
            grad6.setBackgroundDrawable(getGD(orientationList[Integer.parseInt(grad6.getTag().toString())]));
        }
    }

    /**
     * Re-runs initializeGradBtns, so the six swatches are rebuilt from the current gradient
     * colors.
     */
    public void colorizeGradBtns(){
        initializeGradBtns();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NightOwl.owlResume( this );
    }

    /**
     * Inflates the save and share actions. On the orange and green1 themes every icon is tinted
     * black with SRC_ATOP.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_image, menu);

        if (Constants.theme == R.style.AppTheme_orange || Constants.theme == R.style.AppTheme_green1){
            for (int i = 0; i < menu.size(); i++){
                // getIcon is dereferenced directly, so every item in menu_image needs an icon, or
                // this throws a NullPointerException.
                menu.getItem(i).getIcon().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);;
            }
        }

        return true;
    }

    /**
     * The three checks are independent ifs rather than an else-if chain. Whichever action matched,
     * the method finishes by returning the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home){
            onBackPressed();
        }

        if (id == R.id.save_action) {

            // save() renders and stores the image on the main thread. Its boolean result picks
            // between the success message and the failure message.
            Toast.makeText(getApplicationContext(), save() ? "تم حفظ الصورة في المعرض بنجاح!" : "تعذر حفظ الصورة!", Toast.LENGTH_SHORT).show();
        }

        if (id == R.id.share_action) {

            // The layout is rendered through the drawing cache. The Bitmap is taken while caching
            // is enabled, and caching is then turned off again.
            previewLayout.setDrawingCacheEnabled(true);
            previewLayout.buildDrawingCache();
            Bitmap b = Bitmap.createBitmap(previewLayout.getDrawingCache());
            previewLayout.setDrawingCacheEnabled(false);

            try {
                //creating a directory in cache folder
                File mydir = new File(getCacheDir(), "images");

                //write the bitmap to file and compress it
                boolean isCacheDirCreated = mydir.exists();
                // mkdir only runs when the folder is missing. If it fails, nothing is written, but
                // the share intent below is still built for the same path.
                if (!isCacheDirCreated){
                    isCacheDirCreated = mydir.mkdir();
                }
                if (isCacheDirCreated){
                    // The fixed name means each share overwrites the previous cached image.
                    FileOutputStream fos = new FileOutputStream(mydir + "/image.png");
                    b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            //creating a file instance for the image file in cache directory
            File imagePath = new File(getCacheDir(), "images");
            File newFile = new File(imagePath, "image.png");
            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.quatanix.nokkateah.fileprovider", newFile);

            if (contentUri != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
                shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.choose_app)));
            }


        }

        // Always returns the superclass result, so items handled above, including home, do not
        // return true themselves.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each branch is picked by reference equality with a bound view. Toggle branches show their
     * panel and give its button the 0.6 shade when the panel is GONE or INVISIBLE. Otherwise they
     * hide every panel and restore the button's resting shade.
     */
    @Override
    public void onClick(View v) {
        // Hides the four option panels, then opens the palette. Only a positive selection recolors
        // the quote text.
        if (v == chooseTextColor) {
            setBtn2Colors();

            llBgColors.setVisibility(View.GONE);
            llFontSize.setVisibility(View.GONE);
            llFontStroke.setVisibility(View.GONE);
            llFontShadow.setVisibility(View.GONE);
            SpectrumDialog.Builder builder = new SpectrumDialog.Builder(this);
            builder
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
            // A solid pick replaces finalImage's background, so any gradient set earlier is
            // overwritten. Every panel, including the font and gradient rows, is hidden first.
            setBtn2Colors();
            setBtn1Colors();

            llBgColors.setVisibility(View.GONE);
            llFontSize.setVisibility(View.GONE);
            llFontStroke.setVisibility(View.GONE);
            llFontShadow.setVisibility(View.GONE);
            fontSetting.setVisibility(View.GONE);
            gradList.setVisibility(View.GONE);

            SpectrumDialog.Builder builder = new SpectrumDialog.Builder(this);
            builder
                    .setColors(R.array.demo_colors)
                    .setDismissOnColorSelected(true)
                    .setOutlineWidth(2)
                    .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(boolean positiveResult, @ColorInt int color) {
                            if (positiveResult) {
                                finalImage.setBackgroundColor(color);
                            }
                        }
                    }).build().show(getSupportFragmentManager(), "dialog_demo_1");
        }
        else if (v == btChooseFont) {
            setBtn1Colors();
            setBtn2Colors();

            // Opening the font settings row hides every other panel and the gradient list. A
            // second press closes all of them.
            if (fontSetting.getVisibility() == View.GONE || fontSetting.getVisibility() == View.INVISIBLE ){
                fontSetting.setVisibility(View.VISIBLE);
                llBgColors.setVisibility(View.GONE);
                llFontSize.setVisibility(View.GONE);
                llFontStroke.setVisibility(View.GONE);
                llFontShadow.setVisibility(View.GONE);
                gradList.setVisibility(View.GONE);
                btChooseFont.setBackgroundColor( Utils.manipulateColor( Utils.getColorFromTheme( this ) , 0.6f ) );
            }
            else{
                fontSetting.setVisibility(View.GONE);
                llBgColors.setVisibility(View.GONE);
                llFontSize.setVisibility(View.GONE);
                llFontStroke.setVisibility(View.GONE);
                llFontShadow.setVisibility(View.GONE);
                gradList.setVisibility(View.GONE);
                btChooseFont.setBackgroundColor( Utils.manipulateColor( Utils.getColorFromTheme( this ) , 0.8f ) );
            }
        }

        else if (v == chooseBackgroundColorGrad) {
            setBtn1Colors();
            setBtn2Colors();

            // The gradient from the current colors and orientation is applied as soon as the
            // button is pressed, whether the panel is opening or closing.
            setBg(finalImage);

            if (llBgColors.getVisibility() == View.GONE || llBgColors.getVisibility() == View.INVISIBLE){
                fontSetting.setVisibility(View.GONE);
                llBgColors.setVisibility(View.VISIBLE);
                gradList.setVisibility(View.VISIBLE);
                llFontSize.setVisibility(View.GONE);
                llFontStroke.setVisibility(View.GONE);
                llFontShadow.setVisibility(View.GONE);
                chooseBackgroundColorGrad.setBackgroundColor( Utils.manipulateColor( Utils.getColorFromTheme( this ) , 0.6f ) );

            }else{
                llBgColors.setVisibility(View.GONE);
                llFontSize.setVisibility(View.GONE);
                llFontStroke.setVisibility(View.GONE);
                llFontShadow.setVisibility(View.GONE);
                fontSetting.setVisibility(View.GONE);
                gradList.setVisibility(View.GONE);
                chooseBackgroundColorGrad.setBackgroundColor( Utils.manipulateColor( Utils.getColorFromTheme( this ) , 0.8f ) );
            }
        } else if (v == bgColor1) {
            // Picking the first gradient color also repaints this button, using getContrastColor
            // to keep its label readable.
            SpectrumDialog.Builder builder = new SpectrumDialog.Builder(this);
            builder
                    .setColors(R.array.demo_colors)
                    .setDismissOnColorSelected(true)
                    .setOutlineWidth(2)
                    .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(boolean positiveResult, @ColorInt int color) {
                            if (positiveResult) {
                                bgColor1.setBackgroundColor(color);
                                bgColor1.setTextColor(getContrastColor(color));
                                // The field is assigned before colorizeGradBtns and setBg because
                                // getGD reads gradColor1 when it builds each drawable.
                                gradColor1 = color;
                                colorizeGradBtns();
                                setBg(finalImage);
                            }
                        }
                    }).build().show(getSupportFragmentManager(), "dialog_demo_1");
        } else if (v == bgColor2) {
            SpectrumDialog.Builder builder = new SpectrumDialog.Builder(this);
            builder
                    .setColors(R.array.demo_colors)
                    .setDismissOnColorSelected(true)
                    .setOutlineWidth(2)
                    .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(boolean positiveResult, @ColorInt int color) {
                            if (positiveResult) {
                                bgColor2.setBackgroundColor(color);
                                bgColor2.setTextColor(getContrastColor(color));
                                gradColor2 = color;
                                colorizeGradBtns();
                                setBg(finalImage);
                            }
                        }
                    }).build().show(getSupportFragmentManager(), "dialog_demo_1");
        }

        else if (v == grad1) {
            // The button's tag picks the direction. That becomes the new orientation, and the
            // preview background is rebuilt from it.
            orientation = orientationList[Integer.parseInt(grad1.getTag().toString())];
            setBg(finalImage);
        }else if (v == grad2) {
            orientation = orientationList[Integer.parseInt(grad2.getTag().toString())];
            setBg(finalImage);
        }else if (v == grad3) {
            orientation = orientationList[Integer.parseInt(grad3.getTag().toString())];
            setBg(finalImage);
        }else if (v == grad4) {
            orientation = orientationList[Integer.parseInt(grad4.getTag().toString())];
            setBg(finalImage);
        }else if (v == grad5) {
            orientation = orientationList[Integer.parseInt(grad5.getTag().toString())];
            setBg(finalImage);
        }else if (v == grad6) {
            orientation = orientationList[Integer.parseInt(grad6.getTag().toString())];
            setBg(finalImage);
        }

        else if (v == chooseFontSize) {
            // Shows or hides the font size slider panel. Unlike the font button, this branch does
            // not touch fontSetting.
            setBtn2Colors();

            if (llFontSize.getVisibility() == View.GONE || llFontSize.getVisibility() == View.INVISIBLE){
                llFontSize.setVisibility(View.VISIBLE);
                llBgColors.setVisibility(View.GONE);
                llFontStroke.setVisibility(View.GONE);
                llFontShadow.setVisibility(View.GONE);
                chooseFontSize.setBackgroundColor( Utils.manipulateColor( Utils.getColorFromTheme( this ) , 0.6f ) );

            }else{
                llBgColors.setVisibility(View.GONE);
                llFontSize.setVisibility(View.GONE);
                llFontStroke.setVisibility(View.GONE);
                llFontShadow.setVisibility(View.GONE);
                chooseFontSize.setBackgroundColor( Utils.manipulateColor( Utils.getColorFromTheme( this ) , 0.9f ) );
            }
        }


        else if (v == btChooseFontShadow) {
            setBtn2Colors();

            // When no shadow is set, the slider is moved to 1. Through onProgressChanged this sets
            // shadowSize to 1 and draws a visible shadow at once, so opening the panel previews
            // the effect.
            if (shadowSize == 0)
                chooseQuoteTextShadow.setProgress(1);

            if (llFontShadow.getVisibility() == View.GONE || llFontShadow.getVisibility() == View.INVISIBLE){
                llFontShadow.setVisibility(View.VISIBLE);
                llBgColors.setVisibility(View.GONE);
                llFontStroke.setVisibility(View.GONE);
                llFontSize.setVisibility(View.GONE);
                btChooseFontShadow.setBackgroundColor( Utils.manipulateColor( Utils.getColorFromTheme( this ) , 0.6f ) );

            }else{
                llBgColors.setVisibility(View.GONE);
                llFontSize.setVisibility(View.GONE);
                llFontStroke.setVisibility(View.GONE);
                llFontShadow.setVisibility(View.GONE);
                btChooseFontShadow.setBackgroundColor( Utils.manipulateColor( Utils.getColorFromTheme( this ) , 0.9f ) );
            }
        }
        else if (v == btChooseFontStroke) {
            setBtn2Colors();

            // Same as the shadow case: moving the slider to 1 goes through onProgressChanged, sets
            // strokeSize to 1 and applies a stroke in strokeC.
            if (strokeSize == 0)
                chooseQuoteTextStroke.setProgress(1);

            if (llFontStroke.getVisibility() == View.GONE || llFontStroke.getVisibility() == View.INVISIBLE){
                llFontStroke.setVisibility(View.VISIBLE);
                llBgColors.setVisibility(View.GONE);
                llFontSize.setVisibility(View.GONE);
                llFontShadow.setVisibility(View.GONE);
                btChooseFontStroke.setBackgroundColor( Utils.manipulateColor( Utils.getColorFromTheme( this ) , 0.6f ) );

            }else{
                llBgColors.setVisibility(View.GONE);
                llFontSize.setVisibility(View.GONE);
                llFontStroke.setVisibility(View.GONE);
                llFontShadow.setVisibility(View.GONE);
                btChooseFontStroke.setBackgroundColor( Utils.manipulateColor( Utils.getColorFromTheme( this ) , 0.9f ) );
            }
        }


        else if (v == strokeColor) {
            SpectrumDialog.Builder builder = new SpectrumDialog.Builder(this);
            builder
                    .setColors(R.array.demo_colors)
                    .setDismissOnColorSelected(true)
                    .setOutlineWidth(2)
                    .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(boolean positiveResult, @ColorInt int color) {
                            if (positiveResult) {
                                // The color is stored even when strokeSize is 0, so the next
                                // slider move uses it. It is drawn right away only when a stroke
                                // width is already set.
                                strokeC = color;
                                if (strokeSize == 0){
                                    previewQuote.setStroke(0, 0);
                                    previewQuote.invalidate();
                                }else{
                                    previewQuote.setStroke(strokeSize , strokeC);
                                    previewQuote.invalidate();
                                }
                                strokeColor.setBackgroundColor(color);
                            }
                        }
                    }).build().show(getSupportFragmentManager(), "dialog_demo_1");
        }


        else if (v == shadowColor) {
            SpectrumDialog.Builder builder = new SpectrumDialog.Builder(this);
            builder
                    .setColors(R.array.demo_colors)
                    .setDismissOnColorSelected(true)
                    .setOutlineWidth(2)
                    .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(boolean positiveResult, @ColorInt int color) {
                            if (positiveResult) {
                                shadowC = color;
                                // Shadows are cleared before one is added, so the preview keeps a
                                // single outer shadow in the new color. None is added while
                                // shadowSize is 0.
                                previewQuote.clearOuterShadows();
                                previewQuote.invalidate();
                                if (shadowSize>0){
                                    previewQuote.addOuterShadow(shadowSize,-1,3,shadowC);
                                    previewQuote.invalidate();
                                }
                                shadowColor.setBackgroundColor(color);
                            }
                        }
                    }).build().show(getSupportFragmentManager(), "dialog_demo_1");
        }


        else if (v == chooseTextFont) {
            // Closes the slider panels, then opens the font list dialog.
            setBtn2Colors();

            llBgColors.setVisibility(View.GONE);
            llFontSize.setVisibility(View.GONE);
            llFontStroke.setVisibility(View.GONE);
            llFontShadow.setVisibility(View.GONE);

            showFontSelectionDialog();
        }

    }

    /**
     * Builds the background gradient for the currently selected orientation.
     */
    public GradientDrawable getGD() {

        return getGD(orientation);
    }

    /**
     * Creates a new two-color drawable on each call from gradColor1 and gradColor2. Callers
     * therefore get a separate drawable per view, reflecting the field values at call time.
     */
    public GradientDrawable getGD(GradientDrawable.Orientation orientation) {

        int[] colors = {gradColor1, gradColor2};
        GradientDrawable gd = new GradientDrawable(orientation, colors);
        // Corner radius of 12 pixels, applied to both the swatches and the preview background.
        gd.setCornerRadius(12f);

        return gd;
    }

    /**
     * Each slider writes its value to its label and applies it to the preview. This also runs for
     * programmatic setProgress calls, such as those in onCreate and the toggle branches.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == chooseQuoteTextSize) {
            quoteTextSizeDisplay.setText(String.valueOf(progress));
            // The single-argument setTextSize takes sp units, so a progress of 25 gives 25sp text.
            previewQuote.setTextSize(progress);
        }

        else if (seekBar == chooseQuoteTextStroke) {
            tvQuoteTextStrokeDisplay.setText(String.valueOf(progress));
            // A progress of 0 removes the stroke by passing width 0 and color 0. Any other value
            // redraws the stroke with the current strokeC.
            strokeSize = progress;
            if (progress == 0){
                previewQuote.setStroke(0, 0);
                previewQuote.invalidate();
            }else {
                previewQuote.setStroke(strokeSize, strokeC);
                previewQuote.invalidate();
            }
        }

        else if (seekBar == chooseQuoteTextShadow) {
            tvQuoteTextShadowDisplay.setText(String.valueOf(progress));
            shadowSize = progress;
            // The shadow is cleared first so that moving the slider replaces the shadow instead of
            // stacking another one. For example, going from 3 to 5 leaves one shadow of size 5,
            // and going to 0 leaves none.
            previewQuote.clearOuterShadows();
            previewQuote.invalidate();
            if (progress >0){
                previewQuote.addOuterShadow(shadowSize,-1,3, shadowC);
                previewQuote.invalidate();
            }
        }

    }

    /**
     * Only the final progress values matter, so touch start and stop need no handling.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Lists fonts through the shared adapter. Tapping a row loads that font from assets and sets
     * it on the preview.
     */
    private void showFontSelectionDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setAdapter(textFontAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The tapped row index is passed straight to Fonts.getFont, so the adapter's row
                // order is taken to match the index order used by Fonts. The returned name is
                // resolved under the fonts/ asset folder.
                String textFontString = Fonts.getFont(which);
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + textFontString);
                previewQuote.setTypeface(typeface);
            }
        });
        builder.setTitle("اختر نوع الخط");
        // Cancelling closes the dialog without changing the current typeface.
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Writes the bitmap as a JPEG to the public Pictures directory and asks the media scanner to
     * index it. It returns false only on IOException; other exceptions propagate to the caller.
     */
    private boolean saveImage(Bitmap finalBitmap) {

        Calendar calendar = Calendar.getInstance();
        long time = calendar.getTimeInMillis();
        // Named by the current time in milliseconds, so a time of 1000 gives "nekat-1000.jpg". Two
        // saves in the same millisecond would share a name.
        String fname = "nekat-" + time + ".jpg";
        File path = new File("" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        File file = new File(path, fname);

        try {
            // mkdirs returns false when the folder already exists too, so this branch only logs,
            // and the write is still attempted.
            if (!path.mkdirs()) {
                Log.v("AsImage", path.toString() + " is not found!");
            }
            // An older file with the same name is deleted before writing.
            if (file.exists()) {
                if (file.delete())
                    Log.v("AsImage", "Delete File");
            }
            FileOutputStream out = new FileOutputStream(file);
            // Quality 90 JPEG, so any transparent pixels in the rendered layout are not kept.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            // Two scan requests are issued for the same file: scanFile here, and a broadcast below
            // chosen by SDK level.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getPath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("Detail::::", "Scanned " + path);
                        }
                    });


            // From KitKat the broadcast targets just the saved file. Older devices get a mounted
            // broadcast for the whole external storage root instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);

            } else {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }


            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Any I/O failure, such as an unwritable Pictures folder, is reported to the caller as
            // false, which onOptionsItemSelected turns into the failure toast.
            return false;
        }

    }

    /**
     * Renders previewLayout, meaning the background image and the styled quote, into a bitmap
     * using the same drawing-cache steps as the share action, then passes it to saveImage.
     */
    private boolean save() {
        previewLayout.setDrawingCacheEnabled(true);
        previewLayout.buildDrawingCache();
        Bitmap bmp = Bitmap.createBitmap(previewLayout.getDrawingCache());
        previewLayout.setDrawingCacheEnabled(false); // clear drawing cache
        return saveImage(bmp);

    }

    /**
     * Returns black or white text to put on top of color, based on weighted brightness on a 0 to
     * 255 scale.
     */
    private int getContrastColor(int color) {
        // Counting the perceptive luminance - human eye favors green color...
        double luminance = (299.0 * Color.red(color) + 587.0 * Color.green(color) + 114 * Color.blue(color)) / 1000.0;
        // Worked examples: red (255,0,0) gives 299×255/1000 = 76.2, which is below 128, so the
        // result is white. Yellow (255,255,0) gives (76245+149685)/1000 = 225.9, so the result is
        // black.
        return (luminance >= 128.0) ? Color.BLACK : Color.WHITE;
    }

}
