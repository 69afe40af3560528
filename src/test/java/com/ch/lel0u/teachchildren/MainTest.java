/*
 * Checks the menu activity under Robolectric. Launched as the launcher starts it, each of its
 * eight tiles shows its own picture and the background view gets its picture. Each tile and the
 * brush button ask for their own activity. Pictures are compared through Host, which waits for
 * Glide and matches the centre pixel.
 */
package com.ch.lel0u.teachchildren;

import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {
    /**
     * Index i here matches index i of the pictures and lessons arrays below.
     */
    private static final int[] TILES = {R.id.bt1, R.id.bt2, R.id.bt3, R.id.bt4, R.id.bt5, R.id.bt6, R.id.bt7, R.id.bt8};

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void startsFromTheLauncherWithItsBackgroundAndEightTiles() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.ch.lel0u.teachchildren");
        // setup() takes the activity through create, start and resume.
        Main main = Robolectric.buildActivity(Main.class, launch).setup().get();
        int[] pictures = {R.drawable.letter, R.drawable.letter2, R.drawable.number, R.drawable.number2,
                R.drawable.colors, R.drawable.shapes, R.drawable.animal, R.drawable.fruits};
        for (int i = 0; i < TILES.length; i++) {
            Host.assertShows(pictures[i], (ImageView) main.findViewById(TILES[i]));
        }
        // The background arrives after Glide decodes, so it is null until then.
        Host.waitFor(() -> main.findViewById(R.id.bacground).getBackground() != null);
        Host.assertLooksLike(R.drawable.background4, main.findViewById(R.id.bacground).getBackground());
    }

    @Test
    public void eachTileOpensItsLessonAndTheBrushOpensAPageToDrawOn() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Class<?>[] lessons = {letter.class, letter_n.class, number.class, number_n.class, color.class,
                shape.class, animal.class, food.class};
        for (int i = 0; i < TILES.length; i++) {
            main.findViewById(TILES[i]).performClick();
            // Robolectric only records the intent; getNextStartedActivity removes it, so each
            // click's intent is read before the next click.
            assertEquals(lessons[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.cardView_brush).performClick();
        assertEquals(main_dialog.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
