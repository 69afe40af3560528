package com.ch.lel0u.teachchildren;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the host gives the app under Robolectric, and what a child would see or hear of it. */
final class Host {
    /**
     * Every player the app creates after knowSounds; it is kept until the next knowSounds clears
     * it.
     */
    private static final List<ShadowMediaPlayer> players = new ArrayList<>();

    private Host() {
    }

    /** Robolectric's media layer knows no source until told; every sound lasts a minute. */
    static void knowSounds() {
        // Any source is known: 60000 ms long, with a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Cleared before the listener is set, so players from an earlier test are not counted.
        players.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** How many players were stopped and kept, not released. */
    static int stoppedAndKept() {
        int kept = 0;
        for (ShadowMediaPlayer player : players) {
            // A released player is in END, not STOPPED, so only players that were stopped and
            // never released count.
            if (player.getState() == ShadowMediaPlayer.State.STOPPED) {
                kept++;
            }
        }
        return kept;
    }

    /**
     * The screen goes behind a dialog and comes back: it pauses and resumes, and does not stop. Its
     * players then fail as a device's do, not silently: a call on a released one throws.
     */
    static void pauseAndResume(Activity activity) {
        for (ShadowMediaPlayer player : players) {
            player.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        }
        Instrumentation host = ShadowInstrumentation.getInstrumentation();
        host.callActivityOnPause(activity);
        host.callActivityOnResume(activity);
    }

    /** The app goes to the background and comes back to the screen. */
    static void leaveAndReturn(Activity activity) {
        Instrumentation host = ShadowInstrumentation.getInstrumentation();
        host.callActivityOnPause(activity);
        host.callActivityOnStop(activity);
        host.callActivityOnRestart(activity);
        host.callActivityOnStart(activity);
        host.callActivityOnResume(activity);
    }

    /** The raw sounds that are playing now. */
    static List<Integer> playing() {
        List<Integer> sounds = new ArrayList<>();
        for (ShadowMediaPlayer player : players) {
            if (player.getState() == ShadowMediaPlayer.State.STARTED) {
                sounds.add(player.getSourceResId());
            }
        }
        return sounds;
    }

    /** Lets the main looper run for the given time, in steps shorter than a frame. */
    static void idle(long millis) {
        // Steps of 10 ms, with the last one shortened: idle(25) runs 10, 10 and 5 ms.
        for (long step = 0; step < millis; step += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, millis - step)));
        }
    }

    /** Lets the main looper run while Glide decodes on its own threads, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms sleep and 10 ms idle. It then returns without failing, and
        // the caller's own assertion reports.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // The sleep lets Glide's threads finish, and the idle then runs what they posted to
            // the main looper.
            Thread.sleep(10);
            idle(10);
        }
    }

    /** Starts the menu, taps a tile and starts the activity that the tap asks for. */
    static <T extends Activity> T open(int tile, Class<T> lesson) {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(tile).performClick();
        // The menu only asks for the activity. Robolectric does not start it, so it is built below
        // from the same intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(lesson.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(lesson, intent).setup().get();
    }

    /** Waits for the picture in the view, and checks that it is the given drawable. */
    static void assertShows(int drawable, ImageView view) throws InterruptedException {
        waitFor(() -> view.getDrawable() != null);
        assertLooksLike(drawable, view.getDrawable());
    }

    static void assertLooksLike(int drawable, Drawable shown) {
        assertNotNull(shown);
        // Compared by centre pixel, since two loads of one picture give different objects.
        assertEquals(centre(RuntimeEnvironment.getApplication().getDrawable(drawable)), centre(shown));
    }

    /**
     * Draws the window twice, as the screen would, and gives what it shows: the host draws nothing by itself, and a pager
     * moves to the page it turned to only as it is drawn.
     */
    static Bitmap drawFrames(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // Sized to the decor view that setup() laid out. A zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        screen.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A finger drawn across the view from one x to another, at half its height. */
    static void drag(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten evenly spaced moves: from 20 to 200, the first is at 38 and the tenth at 200.
            float x = fromX + (toX - fromX) * i / 10;
            // Events are 10 ms apart, and UP follows at 120 ms, so the gesture reads as a drag.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** Each picture is one solid shape of its own colour, so its centre tells it apart. */
    private static int centre(Drawable drawable) {
        // Only the middle pixel, (32, 32), is read.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 64, 64);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(32, 32);
    }
}
