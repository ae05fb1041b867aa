/*
 * Shows the game options as toggle buttons, loading each from the preferences file named by
 * Cfg.PREFS_NAME and falling back to the matching Cfg default when a key is absent. Every toggle
 * is written back to the same file when the screen stops. The three label handlers keep the text
 * beside the dice, mode and difficulty toggles in step with their checked state. The dice handler
 * also enables the mega toggle only for six dice. A dialog stores the chosen text size in the same
 * file under its own key, at once rather than on stop.
 */
package com.dralenix.yatzy;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dralenix.yatzy.cfg.Cfg;
import com.dralenix.yatzy.utils.Init;
import com.dralenix.yatzy.utils.ad.AdManager;

public class SettingsActivity extends AppCompatActivity {

    private LinearLayout mainContainer;
    private AdManager adManager = new AdManager();

    /**
     * Text size levels 0 to 4 follow the same order as the choices offered in
     * onChooseTextSizeClick, so the index stored there lines up with these values by position.
     */
    public static final int TEXTSIZE_TINY = 0;
    public static final int TEXTSIZE_SMALL = 1;
    public static final int TEXTSIZE_NORMAL = 2;
    public static final int TEXTSIZE_BIG = 3;
    public static final int TEXTSIZE_HUGE = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Init.init(this);

        setContentView(R.layout.activity_settings);
        mainContainer = (LinearLayout) findViewById(R.id.main_container);
        // Mode 0 is private mode. onStop uses the same file name and the same keys, so a key
        // renamed in one place but not the other leaves the saved value unread.
        SharedPreferences settings = getSharedPreferences(Cfg.PREFS_NAME, 0);
        ((ToggleButton) findViewById(R.id.toggle_teamplay)).setChecked(settings.getBoolean("teamPlay", Cfg.teamplay));
        ((ToggleButton) findViewById(R.id.toggle_5dice)).setChecked(settings.getBoolean("sixDices", Cfg.sixDices));
        ((ToggleButton) findViewById(R.id.toggle_easy)).setChecked(settings.getBoolean("easy", Cfg.easy));
        ((ToggleButton) findViewById(R.id.toggle_newMode)).setChecked(settings.getBoolean("classic", Cfg.classic));
        ((ToggleButton) findViewById(R.id.toggle_vibrate)).setChecked(settings.getBoolean("vibrate", Cfg.vibrate));
        ((ToggleButton) findViewById(R.id.toggle_sound)).setChecked(settings.getBoolean("sound", Cfg.sound));
        ((ToggleButton) findViewById(R.id.toggle_countdown)).setChecked(settings.getBoolean("missingPoints", Cfg.missingPoints));
        ((ToggleButton) findViewById(R.id.toggle_shaketodice)).setChecked(settings.getBoolean("shake2dice", Cfg.shake2dice));
        ((ToggleButton) findViewById(R.id.toggle_forced)).setChecked(settings.getBoolean("forced", Cfg.forced));
        ((ToggleButton) findViewById(R.id.toggle_megaYatzy)).setChecked(settings.getBoolean("megaYatzy", Cfg.megaYatzy));
        ((ToggleButton) findViewById(R.id.toggle_click4next)).setChecked(settings.getBoolean("click4next", Cfg.click4next));
        ((ToggleButton) findViewById(R.id.toggle_extrahard)).setChecked(settings.getBoolean("extrahard", Cfg.extrahard));
        // Called with null to apply the label texts and the mega toggle's enabled state for the
        // values just loaded. The handlers never read their View argument, so null is accepted.
        onDiceClick(null);
        onModeClick(null);
        onEasyClick(null);
        initActionbar();
        adManager.init(this, R.id.ad_mob);
    }

    /**
     * Replaces the title with an Up arrow; tapping it arrives in onOptionsItemSelected as
     * android.R.id.home, which closes the screen.
     */
    public void initActionbar() {
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayUseLogoEnabled(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saving in onStop covers every exit, including Up and Back, which both call finish.
        // commit writes synchronously before returning.
        SharedPreferences settings = getSharedPreferences(Cfg.PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("teamPlay", ((ToggleButton) findViewById(R.id.toggle_teamplay)).isChecked());
        editor.putBoolean("sixDices", ((ToggleButton) findViewById(R.id.toggle_5dice)).isChecked());
        editor.putBoolean("easy", ((ToggleButton) findViewById(R.id.toggle_easy)).isChecked());
        editor.putBoolean("classic", ((ToggleButton) findViewById(R.id.toggle_newMode)).isChecked());
        editor.putBoolean("sound", ((ToggleButton) findViewById(R.id.toggle_sound)).isChecked());
        editor.putBoolean("vibrate", ((ToggleButton) findViewById(R.id.toggle_vibrate)).isChecked());
        editor.putBoolean("missingPoints", ((ToggleButton) findViewById(R.id.toggle_countdown)).isChecked());
        editor.putBoolean("shake2dice", ((ToggleButton) findViewById(R.id.toggle_shaketodice)).isChecked());
        editor.putBoolean("forced", ((ToggleButton) findViewById(R.id.toggle_forced)).isChecked());
        editor.putBoolean("click4next", ((ToggleButton) findViewById(R.id.toggle_click4next)).isChecked());
        editor.putBoolean("extrahard", ((ToggleButton) findViewById(R.id.toggle_extrahard)).isChecked());
        // The mega value is kept only with six dice. With the six-dice toggle off, "megaYatzy" is
        // stored as false even if its toggle was left checked. This matches onDiceClick, which
        // disables that toggle for five dice.
        if (((ToggleButton) findViewById(R.id.toggle_5dice)).isChecked()) {
            editor.putBoolean("megaYatzy", ((ToggleButton) findViewById(R.id.toggle_megaYatzy)).isChecked());
        } else {
            editor.putBoolean("megaYatzy", false);
        }

        editor.commit();
    }

    /**
     * The ad is released before the superclass teardown runs.
     */
    @Override
    protected void onDestroy() {
        try {
            if (adManager != null) {
                adManager.destroyAd();
            }
            super.onDestroy();
        } catch (Exception e) {

        }
    }

    /**
     * Only the Up item is handled. Returning false for any other item reports it as not consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent();
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    /**
     * Back closes the screen directly and reports the key as consumed; the options are then saved
     * by onStop like any other exit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                result = true;
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Six dice checked enables the mega toggle and shows the dice6 text; unchecked disables it and
     * shows dice5. Disabling a toggle leaves its checked state as it was, which is why onStop
     * stores false separately.
     */
    public void onDiceClick(View v) {
        if (((ToggleButton) findViewById(R.id.toggle_5dice)).isChecked()) {
            ((ToggleButton) findViewById(R.id.toggle_megaYatzy)).setEnabled(true);
            ((TextView) findViewById(R.id.textView_sixDices)).setText(getString(R.string.dice6));
        } else {
            ((ToggleButton) findViewById(R.id.toggle_megaYatzy)).setEnabled(false);
            ((TextView) findViewById(R.id.textView_sixDices)).setText(getString(R.string.dice5));
        }
    }

    /**
     * A checked toggle_newMode shows the modeClassic text and is saved under the key "classic";
     * unchecked shows modeNew.
     */
    public void onModeClick(View v) {
        if (((ToggleButton) findViewById(R.id.toggle_newMode)).isChecked()) {
            ((TextView) findViewById(R.id.textView_mode)).setText(getString(R.string.modeClassic));
        } else {
            ((TextView) findViewById(R.id.textView_mode)).setText(getString(R.string.modeNew));
        }
    }

    /**
     * Checked shows the easy text and unchecked shows hard, matching the value saved under "easy".
     */
    public void onEasyClick(View v) {
        if (((ToggleButton) findViewById(R.id.toggle_easy)).isChecked()) {
            ((TextView) findViewById(R.id.textView_easy)).setText(getString(R.string.easy));
        } else {
            ((TextView) findViewById(R.id.textView_easy)).setText(getString(R.string.hard));
        }
    }

    /**
     * The tapped list index, from 0 for tiny to 4 for huge, is committed immediately under
     * "choosetextsize", independent of onStop. Tapping an item also closes the dialog.
     */
    public void onChooseTextSizeClick(View v) {
        final CharSequence[] items = {
                getString(R.string.tiny), getString(R.string.small), getString(R.string.normal), getString(R.string.big), getString(R.string.huge)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.choosetextsize));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                SharedPreferences settings = getSharedPreferences(Cfg.PREFS_NAME, 0);
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("choosetextsize", item);
                editor.commit();
            }
        });
        AlertDialog alert = builder.create();

        alert.show();
    }
}
