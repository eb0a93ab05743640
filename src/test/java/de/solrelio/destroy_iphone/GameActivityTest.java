package de.solrelio.destroy_iphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ProgressBar;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /** Checks the game screen: bar at max 30 and at hp, the count text and the image. */
    private static void assertGame(GameActivity activity, int hp, int destroyed, int image) {
        ProgressBar bar = (ProgressBar) activity.findViewById(R.id.progressBar);
        assertEquals(30, bar.getMax());
        assertEquals(hp, bar.getProgress());
        assertEquals("   iPhones destroyed: " + destroyed,
                ((TextView) activity.findViewById(R.id.textView)).getText().toString());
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
        tap(activity, 3);
        assertGame(activity, 27, 0, R.drawable.iphone_4_1);
        tap(activity, 27);
        assertGame(activity, 30, 1, R.drawable.iphone_4);
    }

    @Test
    public void stopSavesProgressForNextStart() {
        ActivityController<GameActivity> first = Robolectric.buildActivity(GameActivity.class).setup();
        tap(first.get(), 37);
        first.pause().stop();
        assertGame(Robolectric.buildActivity(GameActivity.class).setup().get(), 23, 1, R.drawable.iphone_4_2);
    }
}
