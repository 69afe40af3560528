package com.ch.lel0u.teachchildren;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The picture lessons, each started from its tile on the menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LessonsTest {
    /**
     * The two picture views of the two-picture lessons, in the order their image arrays are
     * passed.
     */
    private static final int[] TWO = {R.id.lett1, R.id.lett2};

    @Before
    public void setUp() {
        Host.knowSounds();
        // Frames come only as the clock moves on, so animations run on the lessons' own timeline.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // Glide keeps state between tests, so each test gets a fresh one.
        Glide.tearDown();
    }

    @Test
    public void lettersShowEightPicturesAPageThatFadeIn() throws Exception {
        letter lesson = Host.open(R.id.bt1, letter.class);
        int[][] images = {lesson.images1, lesson.images2, lesson.images3, lesson.images4,
                lesson.images5, lesson.images6, lesson.images7, lesson.images8};
        int[] views = {R.id.lett1, R.id.lett2, R.id.lett3, R.id.lett4, R.id.lett5, R.id.lett6,
                R.id.lett7, R.id.lett8};
        ViewPager pager = lesson.findViewById(R.id.view_pager);

        // After this the pager is on the last page, 27.
        turnPages(lesson, 28, lesson.sounds, views, images);

        // A drag across the page does not turn it.
        Host.drag(pager, 10, pager.getWidth() - 10);
        // A left-to-right drag would go back to page 26 on a pager that allowed it.
        Host.idle(500);
        assertEquals(27, pager.getCurrentItem());

        // Back on page 26: the first two pictures fade in over two seconds, the others after them.
        lesson.findViewById(R.id.lett10).performClick();
        // Page views are found by tag, and page 26 carries "myview26".
        View page = pager.findViewWithTag("myview26");
        // At 1200 ms the first picture is part way in and the third has not started.
        Host.idle(1200);
        float first = page.findViewById(R.id.lett1).getAlpha();
        assertTrue(first > 0f && first < 1f);
        assertEquals(0f, page.findViewById(R.id.lett3).getAlpha(), 0f);
        assertEquals(0f, page.findViewById(R.id.lett8).getAlpha(), 0f);
        // 11000 ms more leaves time for all eight fades, which run one after another.
        Host.idle(11000);
        for (int id : views) {
            assertEquals(1f, page.findViewById(id).getAlpha(), 0f);
        }

        leave(lesson);
    }

    @Test
    public void numbersShowOnePictureAPageThatGrows() throws Exception {
        number lesson = Host.open(R.id.bt3, number.class);
        // One view and one image array, since each number page has a single picture.
        turnPages(lesson, 20, lesson.soundIds, new int[]{R.id.lett1}, new int[][]{lesson.imageIds});
        leave(lesson);

        // Left at once after a dialog stopped its sound, it still closes.
        number again = Robolectric.buildActivity(number.class).setup().get();
        // From here its players throw on a call in a wrong state, so leaving must not touch a
        // released one.
        Host.pauseAndResume(again);
        again.onBackPressed();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void coloursShowTheirNameAndPicture() throws Exception {
        color lesson = Host.open(R.id.bt5, color.class);
        turnPages(lesson, 10, lesson.soundIds, TWO, new int[][]{lesson.textIds, lesson.imageIds});
        leave(lesson);
    }

    @Test
    public void shapesShowTheirStickerAndPicture() throws Exception {
        shape lesson = Host.open(R.id.bt6, shape.class);
        turnPages(lesson, 6, lesson.sounds, TWO, new int[][]{lesson.stickerImages, lesson.images});
        leave(lesson);
    }

    @Test
    public void animalsShowTwoPictures() throws Exception {
        animal lesson = Host.open(R.id.bt7, animal.class);
        turnPages(lesson, 16, lesson.soundIds, TWO, new int[][]{lesson.rightImageIds, lesson.leftImageIds});
        leave(lesson);
    }

    @Test
    public void fruitsShowTheirNameAndPicture() throws Exception {
        food lesson = Host.open(R.id.bt8, food.class);
        turnPages(lesson, 10, lesson.soundIds, TWO, new int[][]{lesson.textIds, lesson.imageIds});
        leave(lesson);
    }

    /**
     * Page 0 shows its pictures and plays its sound, which stops behind a dialog; the arrows turn
     * one page at a time and never past the ends, each page with its own pictures and only its own
     * sound, and let each sound they stop go; the pictures of a page that is turned to grow in over
     * three seconds.
     */
    private static void turnPages(Activity lesson, int pages, int[] sounds, int[] views, int[][] images)
            throws Exception {
        ViewPager pager = lesson.findViewById(R.id.view_pager);
        assertEquals(pages, pager.getAdapter().getCount());
        // Lets page 0 lay out and start its sound before it is checked.
        Host.idle(300);
        assertPage(pager, 0, sounds, views, images);
        Host.pauseAndResume(lesson);
        // Nothing plays after the pause, and the resume does not restart the sound.
        assertEquals(Collections.emptyList(), Host.playing());

        // lett10 is the back arrow, and on page 0 it leaves the pager where it is.
        lesson.findViewById(R.id.lett10).performClick();
        assertEquals(0, pager.getCurrentItem());

        lesson.findViewById(R.id.lett9).performClick();
        // Letter pages fade in instead, and the letters test checks that.
        if (!(lesson instanceof letter)) {
            View picture = pager.findViewWithTag("myview1").findViewById(R.id.lett1);
            Host.idle(1200);
            // At 1200 ms of a three-second grow, the scale is between 0.1 and 1.
            assertTrue(picture.getScaleX() > 0.1f && picture.getScaleX() < 1f);
            Host.idle(3000);
            assertEquals(1f, picture.getScaleX(), 0f);
        }
        assertPage(pager, 1, sounds, views, images);

        // From page 1, pages - 2 taps reach the last page.
        for (int page = 2; page < pages; page++) {
            lesson.findViewById(R.id.lett9).performClick();
        }
        // One tap past the end must leave the pager on the last page.
        lesson.findViewById(R.id.lett9).performClick();
        assertPage(pager, pages - 1, sounds, views, images);
        // Every player stopped on the way was released, and none was kept.
        assertEquals(0, Host.stoppedAndKept());
    }

    private static void assertPage(ViewPager pager, int page, int[] sounds, int[] views, int[][] images)
            throws Exception {
        assertEquals(page, pager.getCurrentItem());
        // Only this page's sound plays, so the one before was stopped.
        assertEquals(Collections.singletonList(sounds[page]), Host.playing());
        Host.idle(300);
        // Page views carry the tag "myview" followed by their position.
        View view = pager.findViewWithTag("myview" + page);
        for (int i = 0; i < views.length; i++) {
            Host.assertShows(images[i][page], (ImageView) view.findViewById(views[i]));
        }
    }

    /** The first back press only shows a hint; a second one at once stops the sound and leaves. */
    private static void leave(Activity lesson) {
        lesson.onBackPressed();
        assertEquals("قم بالضغط مرتين للرجوع", ShadowToast.getTextOfLatestToast());
        assertFalse(lesson.isFinishing());
        lesson.onBackPressed();
        assertTrue(lesson.isFinishing());
        assertEquals(Collections.emptyList(), Host.playing());
    }
}
