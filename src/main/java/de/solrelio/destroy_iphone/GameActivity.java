/*
 * Runs a tap-counting game in a single activity. Each call to onTouch lowers hp from a full value
 * of 30, moves the image button's background one drawable stage on every third hit, and at zero
 * refills hp and adds one to zerstoert. Both values are stored in the PREFS_NAME SharedPreferences
 * under "anzahl" and "zerstoert". They are saved in onStop and before the menu swaps in the help
 * or about layout, and loaded in onCreate and backToGame. Every layout is sized from the display's
 * pixel metrics rather than from fixed dimensions.
 */
package de.solrelio.destroy_iphone;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class GameActivity extends ActionBarActivity {


    /**
     * These view fields point into whichever layout was last bound; after the help or about layout
     * replaces the content view they refer to detached views until backToGame looks them up again.
     */
    ProgressBar pb1;
    ImageButton ib1;
    TextView tv1;
    Button btn1;
    /**
     * Holds only the stored hp value that bilderLaden reads to pick the background stage.
     */
    public int hp2;
    /**
     * Hits left in the current round, 1 to 30 while playing; 30 is also the fallback when no value
     * is stored yet.
     */
    public int hp = 30;
    /**
     * Number of rounds completed by driving hp to zero; it is shown in tv1 and persisted.
     */
    public int zerstoert = 0;
    /**
     * Name of the SharedPreferences file shared by all the save and load methods.
     */
    public static final String PREFS_NAME = "Destroy_iPhone";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_game);


        tv1 = (TextView) findViewById(R.id.textView);
        btn1 = (Button) findViewById(R.id.button);
        ib1 = (ImageButton) findViewById(R.id.imageButton);
        pb1 = (ProgressBar) findViewById(R.id.progressBar);
        // The maximum matches the full hp value, so the bar shows hp directly without scaling.
        pb1.setMax(30);

        // Each call replaces the previous background, so the last drawable set here stays visible
        // until bilderLaden picks the stage for the loaded hp.
        ib1.setBackgroundResource(R.drawable.iphone_4);
        ib1.setBackgroundResource(R.drawable.iphone_4_1);
        ib1.setBackgroundResource(R.drawable.iphone_4_2);
        ib1.setBackgroundResource(R.drawable.iphone_4_3);
        ib1.setBackgroundResource(R.drawable.iphone_4_4);
        ib1.setBackgroundResource(R.drawable.iphone_4_5);
        ib1.setBackgroundResource(R.drawable.iphone_4_6);
        ib1.setBackgroundResource(R.drawable.iphone_4_7);
        ib1.setBackgroundResource(R.drawable.iphone_4_8);
        ib1.setBackgroundResource(R.drawable.iphone_4_9);


        // State must be loaded before the bar and text are set. With no stored keys, hp stays 30
        // and zerstoert stays 0.
        spielstandLaden();
        // This branch only changes what is displayed; a stored hp of zero or less still leaves the
        // hp and zerstoert fields at their loaded values.
        if (hp > 0) {
            pb1.setProgress(hp);
            tv1.setText("   iPhones destroyed: " + Integer.toString(zerstoert));
        } else {
            pb1.setProgress(30);
            tv1.setText("   iPhones destroyed: 0");
        }

        // Sizes are applied first, then the background drawable for the stored hp is chosen.
        gameLayoutAnpassen();
        bilderLaden();


    }

    @Override
    protected void onStop() {
        super.onStop();

        // Saving here stores progress whenever the activity leaves the screen.
        spielstandSpeichern();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.game, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Progress is saved before setContentView replaces the game views. helpAnpassen then
            // sizes the newly inflated help views.
            case R.id.help:
                spielstandSpeichern();
                setContentView(R.layout.help);
                helpAnpassen();
                return true;
            // Same order as help: save, swap layout, then size the about views.
            case R.id.about:
                spielstandSpeichern();
                setContentView(R.layout.about);
                aboutAnpassen();
                return true;
            default:
                // Items not handled here go to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Writes hp under "anzahl" and zerstoert under "zerstoert"; each commit writes synchronously
     * on the calling thread and its boolean result is ignored.
     */
    public void spielstandSpeichern() {
        // Spielstand speichern
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor1 = settings.edit();
        SharedPreferences.Editor editor2 = settings.edit();
        editor1.putInt("anzahl", hp);
        editor2.putInt("zerstoert", zerstoert);
        editor1.commit();
        editor2.commit();
    }

    public void spielstandLaden() {
        // Spielstand laden
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // The current field value is the default, so missing keys leave the fields unchanged.
        hp = settings.getInt("anzahl", hp);
        zerstoert = settings.getInt("zerstoert", zerstoert);
    }

    /**
     * Chooses the background from the stored hp in bands of three. 28–30 use the first drawable,
     * and each lower band moves one stage on, down to 1–3 on the last. For example, hp2 = 14 falls
     * in 13–15 and gets the stage-five drawable. Values outside 1..30 leave the background as it
     * was.
     */
    public void bilderLaden() {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Reads the stored value, falling back to the hp field when the key is absent.
        hp2 = settings.getInt("anzahl", hp);

        if (hp2 == 1) {
            ib1.setBackgroundResource(R.drawable.iphone_4_9);
        }
        if (hp2 == 2) {
            ib1.setBackgroundResource(R.drawable.iphone_4_9);
        }
        if (hp2 == 3) {
            ib1.setBackgroundResource(R.drawable.iphone_4_9);
        }
        if (hp2 == 4) {
            ib1.setBackgroundResource(R.drawable.iphone_4_8);
        }
        if (hp2 == 5) {
            ib1.setBackgroundResource(R.drawable.iphone_4_8);
        }
        if (hp2 == 6) {
            ib1.setBackgroundResource(R.drawable.iphone_4_8);
        }
        if (hp2 == 7) {
            ib1.setBackgroundResource(R.drawable.iphone_4_7);
        }
        if (hp2 == 8) {
            ib1.setBackgroundResource(R.drawable.iphone_4_7);
        }
        if (hp2 == 9) {
            ib1.setBackgroundResource(R.drawable.iphone_4_7);
        }
        if (hp2 == 10) {
            ib1.setBackgroundResource(R.drawable.iphone_4_6);
        }
        if (hp2 == 11) {
            ib1.setBackgroundResource(R.drawable.iphone_4_6);
        }
        if (hp2 == 12) {
            ib1.setBackgroundResource(R.drawable.iphone_4_6);
        }
        if (hp2 == 13) {
            ib1.setBackgroundResource(R.drawable.iphone_4_5);
        }
        if (hp2 == 14) {
            ib1.setBackgroundResource(R.drawable.iphone_4_5);
        }
        if (hp2 == 15) {
            ib1.setBackgroundResource(R.drawable.iphone_4_5);
        }
        if (hp2 == 16) {
            ib1.setBackgroundResource(R.drawable.iphone_4_4);
        }
        if (hp2 == 17) {
            ib1.setBackgroundResource(R.drawable.iphone_4_4);
        }
        if (hp2 == 18) {
            ib1.setBackgroundResource(R.drawable.iphone_4_4);
        }
        if (hp2 == 19) {
            ib1.setBackgroundResource(R.drawable.iphone_4_3);
        }
        if (hp2 == 20) {
            ib1.setBackgroundResource(R.drawable.iphone_4_3);
        }
        if (hp2 == 21) {
            ib1.setBackgroundResource(R.drawable.iphone_4_3);
        }
        if (hp2 == 22) {
            ib1.setBackgroundResource(R.drawable.iphone_4_2);
        }
        if (hp2 == 23) {
            ib1.setBackgroundResource(R.drawable.iphone_4_2);
        }
        if (hp2 == 24) {
            ib1.setBackgroundResource(R.drawable.iphone_4_2);
        }
        if (hp2 == 25) {
            ib1.setBackgroundResource(R.drawable.iphone_4_1);
        }
        if (hp2 == 26) {
            ib1.setBackgroundResource(R.drawable.iphone_4_1);
        }
        if (hp2 == 27) {
            ib1.setBackgroundResource(R.drawable.iphone_4_1);
        }
        if (hp2 == 28) {
            ib1.setBackgroundResource(R.drawable.iphone_4);
        }
        if (hp2 == 29) {
            ib1.setBackgroundResource(R.drawable.iphone_4);
        }
        if (hp2 == 30) {
            ib1.setBackgroundResource(R.drawable.iphone_4);
        }
    }


    /**
     * Takes a View so it has the signature a layout onClick attribute requires. The background
     * changes only when hp lands exactly on 27, 24, … 3. These are the lower edges of
     * bilderLaden's bands, so a restored game shows the same stage. Example: hp 28 → 27 switches
     * to the stage-one drawable, and 26 and 25 keep it.
     */
    public void onTouch(View view) {

        hp = hp - 1;
        if (hp == 30) {
            ib1.setBackgroundResource(R.drawable.iphone_4);
        }
        if (hp == 27) {
            ib1.setBackgroundResource(R.drawable.iphone_4_1);
        }
        if (hp == 24) {
            ib1.setBackgroundResource(R.drawable.iphone_4_2);
        }
        if (hp == 21) {
            ib1.setBackgroundResource(R.drawable.iphone_4_3);
        }
        if (hp == 18) {
            ib1.setBackgroundResource(R.drawable.iphone_4_4);
        }
        if (hp == 15) {
            ib1.setBackgroundResource(R.drawable.iphone_4_5);
        }
        if (hp == 12) {
            ib1.setBackgroundResource(R.drawable.iphone_4_6);
        }
        if (hp == 9) {
            ib1.setBackgroundResource(R.drawable.iphone_4_7);
        }
        if (hp == 6) {
            ib1.setBackgroundResource(R.drawable.iphone_4_8);
        }
        if (hp == 3) {
            ib1.setBackgroundResource(R.drawable.iphone_4_9);
        }
        // Also catches negative values that may have been loaded. For example, hp 1 → 0 sets hp
        // back to 30, restores the first drawable and adds one to zerstoert.
        if (hp <= 0) {
            hp = 30;
            ib1.setBackgroundResource(R.drawable.iphone_4);
            zerstoert = zerstoert + 1;

        }
        // Runs after the reset, so the bar shows 30 rather than 0 when a round ends.
        pb1.setProgress(hp);
        tv1.setText("   iPhones destroyed: " + Integer.toString(zerstoert));

    }

    /**
     * Returns from the help or about layout by inflating the game layout again. The fields must be
     * looked up afresh because the old views were discarded, and state is reloaded from
     * preferences first.
     */
    public void backToGame(View view) {

        spielstandLaden();
        setContentView(R.layout.activity_game);

        tv1 = (TextView) findViewById(R.id.textView);
        btn1 = (Button) findViewById(R.id.button);
        ib1 = (ImageButton) findViewById(R.id.imageButton);
        pb1 = (ProgressBar) findViewById(R.id.progressBar);
        pb1.setMax(30);

        gameLayoutAnpassen();
        bilderLaden();

        // Same display rule as onCreate: a non-positive hp shows a full bar and a zero count.
        if (hp > 0) {
            pb1.setProgress(hp);
            tv1.setText("   iPhones destroyed: " + Integer.toString(zerstoert));
        } else {
            pb1.setProgress(30);
            tv1.setText("  iPhones destroyed: 0");
        }
    }


    /**
     * Sizes the game views from raw pixels, using locals that shadow the fields. Integer division
     * truncates before multiplying; on a 1920-pixel-tall screen the progress bar gets 1920/100*2 =
     * 38 px. The image button gets 1920/10*4 = 768 px wide and 19*81 = 1539 px tall.
     */
    public void gameLayoutAnpassen() {
        TextView tv1 = (TextView) findViewById(R.id.textView);
        Button btn1 = (Button) findViewById(R.id.button);
        ImageButton ib1 = (ImageButton) findViewById(R.id.imageButton);
        ProgressBar pb1 = (ProgressBar) findViewById(R.id.progressBar);
        LinearLayout lay1 = (LinearLayout) findViewById(R.id.LL1);
        LinearLayout lay2 = (LinearLayout) findViewById(R.id.LL2);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int pixHeight = outMetrics.heightPixels;
        int pixWidth = outMetrics.widthPixels;

        float density = getResources().getDisplayMetrics().density;
        // Height in density-independent units. At density 3.0, 1920 px gives 640, so the text size
        // below is 640/25 = 25.6 sp, since setTextSize(float) uses sp.
        float dpHeight = outMetrics.heightPixels / density;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pixWidth, (pixHeight / 100 * 2));
        pb1.setLayoutParams(params);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(((pixHeight / 10 * 4)), (pixHeight / 100) * 81);
        ib1.setLayoutParams(params2);

        // The second inner layout takes a seventh of the screen width and the same height as the
        // image button.
        LinearLayout.LayoutParams paramsTest = new LinearLayout.LayoutParams((pixWidth / 7), (pixHeight / 100) * 81);
        lay2.setLayoutParams(paramsTest);


        tv1.setTextSize(dpHeight / 25);


        // The top row and the button each take the full width and a tenth of the height.
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(pixWidth, (pixHeight / 100) * 10);
        lay1.setLayoutParams(params3);

        btn1.setTextSize(dpHeight / 27);

        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(pixWidth, (pixHeight / 100) * 10);
        btn1.setLayoutParams(params4);
    }


    public void aboutAnpassen() {

        Button btn1 = (Button) findViewById(R.id.button);
        TextView tv1 = (TextView) findViewById(R.id.textView);
        TextView tv2 = (TextView) findViewById(R.id.textView2);
        TextView tv3 = (TextView) findViewById(R.id.textView3);
        TextView tv4 = (TextView) findViewById(R.id.textView4);
        TextView tv5 = (TextView) findViewById(R.id.textView5);
        TextView tv6 = (TextView) findViewById(R.id.textView6);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int pixHeight = outMetrics.heightPixels;
        int pixWidth = outMetrics.widthPixels;

        float density = getResources().getDisplayMetrics().density;
        float dpHeight = outMetrics.heightPixels / density;

        tv1.setTextSize(dpHeight / 12);

        tv2.setTextSize(dpHeight / 25);

        tv3.setTextSize(dpHeight / 25);

        tv4.setTextSize(dpHeight / 25);

        tv5.setTextSize(dpHeight / 25);

        tv6.setTextSize(dpHeight / 45);

        btn1.setTextSize(dpHeight / 25);

        // The back button spans the full width and a tenth of the pixel height, as on the game
        // screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pixWidth, (pixHeight / 100) * 10);
        btn1.setLayoutParams(params);

    }


    /**
     * Same scheme as aboutAnpassen for the help layout; tv2 uses the divisor 30, so at 640 dp it
     * is about 21 sp.
     */
    public void helpAnpassen() {

        Button btn1 = (Button) findViewById(R.id.button);
        TextView tv1 = (TextView) findViewById(R.id.textView);
        TextView tv2 = (TextView) findViewById(R.id.textView2);
        TextView tv3 = (TextView) findViewById(R.id.textView3);
        TextView tv4 = (TextView) findViewById(R.id.textView4);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int pixHeight = outMetrics.heightPixels;
        int pixWidth = outMetrics.widthPixels;

        float density = getResources().getDisplayMetrics().density;
        float dpHeight = outMetrics.heightPixels / density;

        tv1.setTextSize(dpHeight / 12);

        tv2.setTextSize(dpHeight / 30);

        tv3.setTextSize(dpHeight / 25);

        tv4.setTextSize(dpHeight / 25);

        btn1.setTextSize(dpHeight / 25);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pixWidth, (pixHeight / 100) * 10);
        btn1.setLayoutParams(params);

    }


    /**
     * Shows a dialog with a title and message but no buttons.
     */
    public void comingSoon(View view) {
        new AlertDialog.Builder(this)
                .setTitle("Coming Soon")
                .setMessage("This is not available at this moment!").show();
    }


    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Passing false for attachToRoot leaves attaching the view to the container.
            View rootView = inflater.inflate(R.layout.fragment_game, container, false);
            return rootView;
        }
    }
}
