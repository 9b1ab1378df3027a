/*
 * Edits the user preferences: color theme, night mode, control visibility, text font and text
 * size. Each change is written both to SharedPrefUtils storage and to the static Constants fields
 * that other screens read. Picking a color maps it to a style through setColorTheme, stores both
 * values, and reopens MainActivity with FLAG_ACTIVITY_CLEAR_TOP. The default button writes a fixed
 * set of values, refreshes this screen's controls and reopens MainActivity the same way.
 * Night-mode changes call NightOwl.owlNewDress so the screen is repainted.
 */
package com.quatanix.gathe;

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
import com.quatanix.gathe.adapter.TextFontAdapter;
import com.quatanix.gathe.constants.Constants;
import com.quatanix.gathe.constants.Fonts;
import com.quatanix.gathe.materialcolorpicker.ColorChooserDialog;
import com.quatanix.gathe.materialcolorpicker.ColorListener;
import com.quatanix.gathe.utils.SharedPrefUtils;
import com.quatanix.gathe.utils.Utils;

public class SettingsActivity extends AppCompatActivity {

    SwitchCompat night_mode_switch, show_controls_switch;
    Button color_theme_btn, chooseTextFont;
    SeekBar chooseTextSize;
    TextView quoteTextSizeDisplay;
    SharedPrefUtils sharedPrefUtils;
    Button default_btn;
    private TextFontAdapter textFontAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate and setContentView so that the inflated
        // views pick it up.
        setTheme(Constants.theme);
        NightOwl.owlBeforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        NightOwl.owlAfterCreate(this);

        Utils.setToolbar(this,"الإعدادات");

        textFontAdapter = new TextFontAdapter(SettingsActivity.this);
        night_mode_switch=findViewById(R.id.switch_night_mode);
        show_controls_switch=findViewById(R.id.switch_show_controls);
        color_theme_btn=findViewById(R.id.button_color);
        chooseTextSize=findViewById(R.id.sbChooseQuoteTextSize);
        quoteTextSizeDisplay=findViewById(R.id.tvQuoteTextSizeDisplay);
        default_btn=findViewById(R.id.default_button);

        default_btn.setBackgroundColor(Utils.manipulateColor(Utils.getColorFromTheme(SettingsActivity.this),0.9f));

        // The orange and green1 themes get black text on the default button. Other themes keep the
        // layout's text color.
        if ( Constants.theme == R.style.AppTheme_orange ||  Constants.theme == R.style.AppTheme_green1)
            default_btn.setTextColor(Color.parseColor("#000000"));

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/YDroidKufiRegular.ttf");
        default_btn.setTypeface(font);
        color_theme_btn.setBackgroundColor(Constants.color);

        sharedPrefUtils = new SharedPrefUtils(this);

        color_theme_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ColorChooserDialog dialog = new ColorChooserDialog(SettingsActivity.this);
                dialog.setTitle(getResources().getString(R.string.select));
                dialog.setColorListener(new ColorListener() {
                    @Override
                    public void OnColorClick(View v, int color)
                    {
                        // setColorTheme switches on Constants.color, so it has to run after the
                        // new color is assigned.
                        colorize();
                        Constants.color=color;
                        setColorTheme();
                        color_theme_btn.setBackgroundColor(Constants.color);
                        // The color and the theme derived from it are stored as a pair, and
                        // SplashActivity reads both back at the next start.
                        sharedPrefUtils.setSharedColor(color);
                        sharedPrefUtils.setSharedTheme(Constants.theme);
                        ProgressBar progBar =  findViewById(R.id.progress);
                        if(progBar != null)
                        {
                            progBar.setVisibility(View.VISIBLE);
                            progBar.setIndeterminate(true);
                            progBar.getIndeterminateDrawable().setColorFilter(Constants.color, PorterDuff.Mode.MULTIPLY);
                        }
                        // The last fragment index is reset to 0 before MainActivity is reopened.
                        // With FLAG_ACTIVITY_CLEAR_TOP, the activities above an existing
                        // MainActivity in the task are finished, including this one.
                        Constants.LAST_FRAGMENT=0;
                        Intent intent= new Intent(SettingsActivity.this,MainActivity.class);
                        intent.setFlags(

                                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
                dialog.show();
            }
        });


        night_mode_switch.setChecked(Constants.NIGHT_MODE);
        night_mode_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time the click arrives, isChecked already holds the new state, and the
                // setChecked calls reapply it. owlNewDress runs only after both the stored flag
                // and the global flag are written.
                if(night_mode_switch.isChecked())
                {
                    night_mode_switch.setChecked(true); sharedPrefUtils.setSharedIsNight(true);
                    Constants.NIGHT_MODE=true;
                }
                else
                {
                    night_mode_switch.setChecked(false); sharedPrefUtils.setSharedIsNight(false);
                Constants.NIGHT_MODE=false;
                }

                NightOwl.owlNewDress(SettingsActivity.this);
            }
        });



        show_controls_switch.setChecked(Constants.SHOW_CONTROLS);
        // Follows the same pattern as the night switch but asks for no repaint: only the stored
        // flag and the global flag change.
        show_controls_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(show_controls_switch.isChecked())
                {
                    show_controls_switch.setChecked(true); sharedPrefUtils.setSharedIsControl(true);
                    Constants.SHOW_CONTROLS =true;
                }
                else
                {
                    show_controls_switch.setChecked(false); sharedPrefUtils.setSharedIsControl(false);
                    Constants.SHOW_CONTROLS=false;
                }

            }
        });

        chooseTextFont=findViewById(R.id.btChooseTextFont);
        chooseTextFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFontSelectionDialog();
            }
        });
        chooseTextFont.setTypeface(Typeface.createFromAsset(getAssets(), Constants.FONT));

        // Progress is used directly as the preview size in sp, the stored size and the global
        // size. Progress 20 shows "20" at 20sp and sets FONT_SIZE to 20.
        chooseTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                quoteTextSizeDisplay.setText(String.valueOf(progress));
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

        // The listener is registered before this call, so the initial value fills the label, as
        // long as it differs from the bar's current progress.
        chooseTextSize.setProgress(Constants.FONT_SIZE);

        default_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                //======== font size ========

                sharedPrefUtils.setSharedFontSize(20);
                Constants.FONT_SIZE = 20;

                //======== font ========

                sharedPrefUtils.setSharedFont("fonts/Rawy.ttf");
                Constants.FONT = "fonts/Rawy.ttf";

                //======= night mode ========

                if(Constants.NIGHT_MODE)
                {
                    NightOwl.owlNewDress(SettingsActivity.this);
                }

                sharedPrefUtils.setSharedIsNight(false);
                Constants.NIGHT_MODE=false;

                //======== show controls ========

                sharedPrefUtils.setSharedIsControl(false);
                Constants.SHOW_CONTROLS=false;

                //======== theme & color ========

                sharedPrefUtils.setSharedTheme(R.style.AppTheme);
                Constants.theme = R.style.AppTheme;

                // This is the color that setColorTheme maps to R.style.AppTheme, which keeps the
                // stored color and theme consistent.
                sharedPrefUtils.setSharedColor(-2878686);
                Constants.color = -2878686;
                // Only the Constants fields and the stored preferences are reset here.
                // MainActivity is reopened below so other screens pick up the new values.
                setTheme(Constants.theme);

                //====== seekbar text size progress =====
                chooseTextSize.setProgress(Constants.FONT_SIZE);

                //==== chooseTextFont ====
                chooseTextFont.setTypeface(Typeface.createFromAsset(
                        getAssets(), Constants.FONT));

                //=== color_theme_btn ====
                colorize();
                color_theme_btn.setBackgroundColor(Constants.color);


                // The controls on this screen are refreshed, then MainActivity is reopened with
                // clear-top, just as after a color pick.
                Constants.LAST_FRAGMENT = 0;
                show_controls_switch.setChecked(Constants.SHOW_CONTROLS);
                night_mode_switch.setChecked(Constants.NIGHT_MODE);

                Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

        });

    }

    /**
     * The tapped row index is turned into a file name by Fonts.getFont. The stored path gets the
     * "fonts/" asset prefix, so a name X.ttf is saved as "fonts/X.ttf". The button preview and the
     * stored path use the same prefixed path.
     */
    private void showFontSelectionDialog() {
       AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setAdapter(textFontAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String textFontString = Fonts.getFont(which);
                chooseTextFont.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + textFontString));

                sharedPrefUtils.setSharedFont("fonts/"+ textFontString);//sharedpref is used to save the user choice on devices
                Constants.FONT = "fonts/"+ textFontString;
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
        // After onBackPressed the method still falls through to the superclass and returns its
        // result.
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills an oval with the current Constants.color and sets it as the color button's background.
     * setBackground exists from API 16 (JELLY_BEAN), so older devices use setBackgroundDrawable.
     */
    private void colorize() {
        ShapeDrawable d = new ShapeDrawable(new OvalShape());
        d.setBounds(58, 58, 58, 58);
        d.getPaint().setStyle(Paint.Style.FILL);
        d.getPaint().setColor(Constants.color);
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            color_theme_btn.setBackground(d);
        } else {
            color_theme_btn.setBackgroundDrawable(d);
        }
    }

    /**
     * Maps an ARGB color int to a theme style and writes it only to Constants.theme, so the caller
     * must store it. For example, -14776091 gives AppTheme_blue, and any unlisted color falls back
     * to AppTheme.
     */
    public void setColorTheme()
    {
        switch (Constants.color) {
            case -14776091:
                Constants.theme=R.style.AppTheme_blue;
                break;
            case -2878686:
                Constants.theme=R.style.AppTheme;
                break;
            case -8825528:
                Constants.theme=R.style.AppTheme_brown;
                break;
            case -12434878:
                Constants.theme=R.style.AppTheme_black;
                break;
            case -12216549:
                Constants.theme=R.style.AppTheme_green;
                break;
            case -7617718:
                Constants.theme=R.style.AppTheme_green1;
                break;
            case -1294214:
                Constants.theme=R.style.AppTheme_pink;
                break;
            case -26623:
                Constants.theme=R.style.AppTheme_orange;
                break;
            case -4180511:
                Constants.theme=R.style.AppTheme_violet;
                break;
            default:
                Constants.theme=R.style.AppTheme;
                break;
        }
    }

}
