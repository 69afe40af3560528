package com.ch.lel0u.teachchildren;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start in its host: `mvn test -Dtest=Start` starts the manifest's launcher activity, as
 * Android does, and saves a picture of its screen in target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Host.knowSounds();
        // The launcher is read from the manifest instead of naming Main, so the test follows any
        // change to it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Glide decodes the tiles and the background on its own threads.
        Host.waitFor(() -> activity.findViewById(R.id.bacground).getBackground() != null
                && ((ImageView) activity.findViewById(R.id.bt8)).getDrawable() != null);

        Bitmap picture = Host.drawFrames(activity);
        // The path is relative to the working directory.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, and the quality of 100 is ignored for it.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved in " + file.getAbsolutePath());
    }
}
