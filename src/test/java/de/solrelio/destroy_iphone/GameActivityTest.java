/*
 * Robolectric tests that build GameActivity, tap its image button and check the resulting game
 * screen through the shared helpers assertGame and tap. Each test starts a fresh activity. The
 * expected hp, destroyed count and image after a fixed number of taps encode the game's rules.
 * Other tests check that state survives a stop and a new start, and a trip to the help and about
 * screens and back.
 */
package de.solrelio.destroy_iphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /** Checks the game screen: bar at max 30 and at hp, the count text and the image. */
    private static void assertGame(GameActivity activity, int hp, int destroyed, int image) {
        ProgressBar bar = (ProgressBar) activity.findViewById(R.id.progressBar);
        assertEquals(30, bar.getMax());
        assertEquals(hp, bar.getProgress());
        // The three leading spaces are part of the expected text, so an exact string match is
        // required.
        assertEquals("   iPhones destroyed: " + destroyed,
                ((TextView) activity.findViewById(R.id.textView)).getText().toString());
        // Compares the resource id the background drawable was created from, not the drawable
        // object.
        assertEquals(image, shadowOf(activity.findViewById(R.id.imageButton).getBackground()).getCreatedFromResId());
    }

    private static void tap(GameActivity activity, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(R.id.imageButton).performClick();
        }
    }

    @Test
    public void startShowsGameScreen() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertFalse(activity.getSupportActionBar().isShowing());
        assertGame(activity, 30, 0, R.drawable.iphone_4);
    }

    @Test
    public void tapsTakeHpAndThirtyDestroyOne() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Each tap takes one hp, so 30 − 3 = 27, and at that hp the image has already moved to
        // iphone_4_1.
        tap(activity, 3);
        assertGame(activity, 27, 0, R.drawable.iphone_4_1);
        // The remaining 27 taps reach zero hp, which refills the bar to 30, counts one destroyed
        // and restores the first image.
        tap(activity, 27);
        assertGame(activity, 30, 1, R.drawable.iphone_4);
    }

    @Test
    public void stopSavesProgressForNextStart() {
        ActivityController<GameActivity> first = Robolectric.buildActivity(GameActivity.class).setup();
        // 37 taps are 30 that destroy one phone plus 7 more, leaving hp 23.
        tap(first.get(), 37);
        first.pause().stop();
        // A separate activity instance can only show hp 23 and one destroyed if the stop of the
        // first one saved them.
        assertGame(Robolectric.buildActivity(GameActivity.class).setup().get(), 23, 1, R.drawable.iphone_4_2);
    }

    @Test
    public void helpAndAboutSaveAndGoBackToGame() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        DisplayMetrics display = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(display);
        tap(activity, 5);
        for (int[] screen : new int[][] {{R.id.help, R.id.textView4}, {R.id.about, R.id.textView6}}) {
            shadowOf(activity).clickMenuItem(screen[0]);
            assertNotNull(activity.findViewById(screen[1]));
            View back = activity.findViewById(R.id.button);
            assertEquals(display.widthPixels, back.getLayoutParams().width);
            // Integer division runs before the multiply: a height of 1920 gives 19 * 10 = 190, not
            // 192.
            assertEquals(display.heightPixels / 100 * 10, back.getLayoutParams().height);
            back.performClick();
            // The second loop pass repeats this check, so neither screen may change the hp or
            // count from five taps.
            assertGame(activity, 25, 0, R.drawable.iphone_4_1);
        }
    }

    @Test
    public void buttonShowsComingSoon() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        activity.findViewById(R.id.button).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Coming Soon", dialog.getTitle().toString());
        assertEquals("This is not available at this moment!", dialog.getMessage().toString());
    }

    @Test
    public void placeholderFragmentShowsItsLayout() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        GameActivity.PlaceholderFragment fragment = new GameActivity.PlaceholderFragment();
        // commitNow attaches the fragment at once, so getView is already set on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(fragment.getView() instanceof FrameLayout);
        assertTrue(fragment.getView().isShown());
    }
}
