/*
 * Lets the user change the color theme, night mode, control visibility, text font and text size,
 * or reset them all to defaults. Every change is written both to SharedPrefUtils and to the
 * matching static field in Constants, which the other screens read when they build their views.
 * Picking a color maps it to a theme style through setColorTheme, saves both, and brings back
 * MainActivity with CLEAR_TOP; the reset button does the same after restoring each default.
 * Night-mode changes repaint the open screen through NightOwl.owlNewDress.
 */
package com.quatanix.msjsmscom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.asha.nightowllib.NightOwl;
import com.quatanix.gathe.MainActivity;
import com.quatanix.gathe.adapter.TextFontAdapter;
import com.quatanix.msjsmscom.constants.Constants;
import com.quatanix.msjsmscom.constants.Fonts;
import com.quatanix.gathe.materialcolorpicker.ColorChooserDialog;
import com.quatanix.gathe.materialcolorpicker.ColorListener;
import com.quatanix.msjsmscom.utils.SharedPrefUtils;
import com.quatanix.gathe.utils.Utils;

public class SettingsActivity extends AppCompatActivity {


    SwitchCompat night_mode_switch;
    SwitchCompat show_controls_switch;

    Button color_theme_btn;
    Button chooseTextFont;
    SeekBar chooseTextSize;
    Button default_btn;
    TextView quoteTextSizeDisplay;
    /**
     * Supplies the rows of the font picker dialog; Fonts.getFont turns the chosen row index into a
     * file name.
     */
    private TextFontAdapter textFontAdapter;
    SharedPrefUtils sharedPrefUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(Constants.theme);
        NightOwl.owlBeforeCreate(this);// Must be called before super.onCreate() to set theme at AppCompatDelegate
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        NightOwl.owlAfterCreate(this);// Must be called after setContentView to paint background of the window

        Utils.setToolbar(SettingsActivity.this , "الإعدادات");
        textFontAdapter = new TextFontAdapter(this);


        night_mode_switch = findViewById(R.id.switch_night_mode);
        show_controls_switch = findViewById(R.id.switch_show_controls);
        color_theme_btn = findViewById(R.id.button_color);
        chooseTextSize = findViewById(R.id.sbChooseQuoteTextSize);
        quoteTextSizeDisplay = findViewById(R.id.tvQuoteTextSizeDisplay);
        default_btn = findViewById(R.id.default_button);

        // The background is derived from the current theme's color by Utils.manipulateColor with
        // factor 0.9.
        default_btn.setBackgroundColor(Utils.manipulateColor(Utils.getColorFromTheme(this), 0.9f));

        // Only the orange and green1 themes switch this button's text to black; every other theme
        // keeps the layout's text color.
        if (Constants.theme == R.style.AppTheme_orange || Constants.theme == R.style.AppTheme_green1)default_btn.setTextColor(Color.parseColor("#000000"));

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/YDroidKufiRegular.ttf");
        default_btn.setTypeface(typeface);

        // colorize the button
        color_theme_btn.setBackgroundColor(Constants.color);

        // Created before any listener below can fire, since every listener writes through it.
        sharedPrefUtils = new SharedPrefUtils(SettingsActivity.this);

        color_theme_btn.setOnClickListener(new View.OnClickListener() {
            //use chooser dialog
            @Override
            public void onClick(View v) {
                ColorChooserDialog dialog = new ColorChooserDialog(SettingsActivity.this);
                dialog.setTitle(getResources().getString(R.string.select));
                dialog.setColorListener(new ColorListener() {
                    @Override
                    public void OnColorClick(View v, int color) {
                        // colorize runs while Constants.color still holds the old color, and the
                        // flat fill set a few lines below then replaces that oval with the new
                        // color.
                        colorize();
                        Constants.color = color;
                        // Derives Constants.theme from the new color. For example, -26623 becomes
                        // R.style.AppTheme_orange, and any color without a case becomes
                        // R.style.AppTheme.
                        setColorTheme();
                        color_theme_btn.setBackgroundColor(Constants.color);
                        sharedPrefUtils.setSharedColor(color);
                        // Both the color and the theme it implies are saved, so SplashActivity
                        // restores a matching pair at the next start.
                        sharedPrefUtils.setSharedTheme(Constants.theme);
                        ProgressBar progBar = findViewById(R.id.progress);
                        if (progBar != null) {
                            progBar.setVisibility(View.VISIBLE);
                            progBar.setIndeterminate(true);
                            // MULTIPLY tints the spinner's drawable with the chosen color while
                            // MainActivity is being started.
                            progBar.getIndeterminateDrawable().setColorFilter(Constants.color, PorterDuff.Mode.MULTIPLY);
                        }
                        Constants.LAST_FRAGMENT = 0;
                        Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                        // CLEAR_TOP clears this screen and any others above an existing
                        // MainActivity in the task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
                dialog.show();
            }
        });

        // The switch starts from the in-memory flag that SplashActivity loaded from preferences.
        night_mode_switch.setChecked(Constants.NIGHT_MODE);
        night_mode_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClick fires after the switch has toggled, so isChecked already holds the new
                // state; the setChecked calls only restate it.
                if (night_mode_switch.isChecked()){
                    night_mode_switch.setChecked(true);
                    sharedPrefUtils.setSharedIsNight(true);
                    Constants.NIGHT_MODE = true;
                }else{
                    night_mode_switch.setChecked(false);
                    sharedPrefUtils.setSharedIsNight(false);
                    Constants.NIGHT_MODE = false;
                }
                // Called on every toggle, in either direction, to repaint this screen.
                NightOwl.owlNewDress(SettingsActivity.this);
            }
        });

        show_controls_switch.setChecked(Constants.SHOW_CONTROLS);
        show_controls_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike night mode, this flag only changes stored state; nothing on this screen
                // is repainted.
                if (show_controls_switch.isChecked()){
                    show_controls_switch.setChecked(true);
                    sharedPrefUtils.setSharedIsControl(true);
                    Constants.SHOW_CONTROLS = true;
                }else{
                    show_controls_switch.setChecked(false);
                    sharedPrefUtils.setSharedIsControl(false);
                    Constants.SHOW_CONTROLS = false;
                }
            }
        });


        chooseTextFont = findViewById(R.id.btChooseTextFont);
        chooseTextFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFontSelectionDialog();
            }
        });
        // Shows the button label in the currently selected font, loaded from its asset path.
        chooseTextFont.setTypeface(Typeface.createFromAsset(getAssets(), Constants.FONT));

        // The listener is registered before setProgress below. When the initial value differs from
        // the bar's current progress, setting the bar to Constants.FONT_SIZE fires this listener
        // and writes the same size back to preferences.
        chooseTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                quoteTextSizeDisplay.setText(String.valueOf(progress));
                // setTextSize takes scaled pixels here, so the preview text grows with the chosen
                // value.
                quoteTextSizeDisplay.setTextSize(progress);
                sharedPrefUtils.setSharedFontSize(progress);
                Constants.FONT_SIZE = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        chooseTextSize.setProgress(Constants.FONT_SIZE);


        default_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These values match the defaults SharedPrefUtils returns for keys never written:
                // size 20, font fonts/Rawy.ttf, both flags false, AppTheme and color -2878686.
                sharedPrefUtils.setSharedFontSize(20);
                Constants.FONT_SIZE = 20;

                sharedPrefUtils.setSharedFont("fonts/Rawy.ttf");
                Constants.FONT = "fonts/Rawy.ttf";

                // owlNewDress is called only while night mode is still on, before the flag is
                // cleared. This mirrors the night switch, which calls it on every change.
                if (Constants.NIGHT_MODE){
                    NightOwl.owlNewDress(SettingsActivity.this);
                }
                sharedPrefUtils.setSharedIsNight(false);
                Constants.NIGHT_MODE = false;

                sharedPrefUtils.setSharedIsControl( false);
                Constants.SHOW_CONTROLS = false;


                sharedPrefUtils.setSharedTheme( R.style.AppTheme);
                Constants.theme = R.style.AppTheme;

                sharedPrefUtils.setSharedColor( -2878686);
                Constants.color = -2878686;

                // Because it comes after setContentView, this setTheme does not restyle views
                // already inflated on this screen.
                setTheme(Constants.theme);
                // Moving the bar to 20 fires the seek listener, which stores 20 again and updates
                // the size preview.
                chooseTextSize.setProgress(Constants.FONT_SIZE);
                chooseTextFont.setTypeface(Typeface.createFromAsset(SettingsActivity.this.getAssets(), Constants.FONT));
                // colorize now uses the reset color, and the next line swaps its oval for a flat
                // fill of the same color.
                colorize();
                color_theme_btn.setBackgroundColor(Constants.color);
                Constants.LAST_FRAGMENT = 0;
                // setChecked does not fire the switches' click listeners, so refreshing them here
                // writes nothing a second time.
                show_controls_switch.setChecked(Constants.SHOW_CONTROLS);
                night_mode_switch.setChecked(Constants.NIGHT_MODE);
                Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });
    }

    /**
     * Builds a cancelable list dialog whose rows come from textFontAdapter. Choosing row which
     * looks up its file name with Fonts.getFont and prefixes "fonts/" to form the asset path, the
     * same form as the default. That path is applied to the button, saved, and stored in
     * Constants.FONT.
     */
    private void showFontSelectionDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setAdapter(textFontAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String textFontString = Fonts.getFont(which);
                chooseTextFont.setTypeface(Typeface.createFromAsset(SettingsActivity.this.getAssets(), "fonts/" + textFontString));
                sharedPrefUtils.setSharedFont("fonts/" + textFontString);
                Constants.FONT = "fonts/" + textFontString;
            }
        });
        builder.setTitle("اختر نوع الخط");
        builder.setCancelable(true);
        builder.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NightOwl.owlResume(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                // Uses break rather than return, so the home item still reaches super after
                // onBackPressed.
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Paints an oval filled with Constants.color as the color button's background. setBackground
     * needs API 16 (JELLY_BEAN), so older devices get the deprecated setBackgroundDrawable.
     */
    private void colorize() {
        ShapeDrawable d = new ShapeDrawable(new OvalShape());
        d.setBounds(58, 58, 58, 58);
        d.getPaint().setStyle(Paint.Style.FILL);
        d.getPaint().setColor(Constants.color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            color_theme_btn.setBackground(d);
        } else {
            color_theme_btn.setBackgroundDrawable(d);
        }
    }
    /**
     * Maps the picked color int to its theme style, which each screen shown here reads from
     * Constants.theme in setTheme. For example, -12434878 selects AppTheme_black, and a color with
     * no case falls back to AppTheme, the same result as -2878686.
     */
    public void setColorTheme() {
        switch (Constants.color) {
            case -7617718:// THEME GREEN
                Constants.theme = R.style.AppTheme_green1;
                break;
            case -12216549:// THEME GREEN-D
                Constants.theme = R.style.AppTheme_green;
                break;
            case -4180511:// THEME VIOLET
                Constants.theme = R.style.AppTheme_violet;
                break;
            case -14776091:// THEME BLUE
                Constants.theme = R.style.AppTheme_blue;
                break;
            case -2878686:// THEME RED
                Constants.theme = R.style.AppTheme;
                break;
            case -26623:// THEME ORANGE
                Constants.theme = R.style.AppTheme_orange;
                break;
            case -12434878:// THEME BLACK
                Constants.theme = R.style.AppTheme_black;
                break;
            case -8825528:// THEME BROWN
                Constants.theme = R.style.AppTheme_brown;
                break;
            case -1294214:// THEME PINK
                Constants.theme = R.style.AppTheme_pink;
                break;
            default:
                Constants.theme = R.style.AppTheme;
                break;
        }
    }
}
