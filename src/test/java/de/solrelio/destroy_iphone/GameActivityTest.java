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

    @Test
    public void startShowsGameScreen() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertFalse(activity.getSupportActionBar().isShowing());
        assertGame(activity, 30, 0, R.drawable.iphone_4);
    }
}
