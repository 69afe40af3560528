package com.ch.lel0u.teachchildren;

import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void startsFromTheLauncherAndShowsItsEightTiles() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.ch.lel0u.teachchildren");
        Main main = Robolectric.buildActivity(Main.class, launch).setup().get();
        final int[] tiles = {R.id.bt1, R.id.bt2, R.id.bt3, R.id.bt4, R.id.bt5, R.id.bt6, R.id.bt7, R.id.bt8};
        Host.waitFor(() -> {
            for (int id : tiles) {
                if (((ImageView) main.findViewById(id)).getDrawable() == null) return false;
            }
            return true;
        });
        for (int id : tiles) {
            assertNotNull(((ImageView) main.findViewById(id)).getDrawable());
        }
    }
}
