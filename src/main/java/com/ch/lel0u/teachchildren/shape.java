/*
 * An activity for a shapes lesson that pages through six shape pictures, each shown with a
 * matching sticker, and plays a sound for the page on screen. The inner adapter inflates one page
 * per sticker, loads the sticker and the shape into the page's two image views, and tags the page
 * "myview" plus its position. animateLetters finds the current page by that tag and grows both
 * images from 10% to full size. The activity's player field holds the page sound: onStart plays
 * the first sound, each page selection swaps in the sound at the same index, and onPause and a
 * confirmed exit release it. Leaving takes two back presses within 2000 ms.
 */
package com.ch.lel0u.teachchildren;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class shape extends android.support.v7.app.AppCompatActivity {

    /**
     * Shape pictures loaded into each page's second image view. They are indexed by page, like
     * stickerImages and sounds.
     */
    public int[] images = {
            R.drawable.s1,
            R.drawable.s2,
            R.drawable.s3,
            R.drawable.s4,
            R.drawable.s5,
            R.drawable.s6
    };
    /**
     * Loaded into the first image view of each page. Its length sets the page count, so images and
     * sounds need at least as many entries.
     */
    public int[] stickerImages = {R.drawable.st1,
            R.drawable.st2,
            R.drawable.st3,
            R.drawable.st4,
            R.drawable.st5,
            R.drawable.st6
    };


    /**
     * Played by index when a page is selected, so entry i sounds for page i. onStart also builds
     * soundUris from all six entries.
     */
    public int[] sounds = {
            R.raw.tetragonal, //0
            R.raw.spherical, //1
            R.raw.polygonal,//2
            R.raw.triangle,//3
            R.raw.angle,//4
            R.raw.tetra
    };

    LayoutInflater inflater;
    ViewPager viewPager;
    /**
     * The page sound player. It is created in onCreate and replaced in onStart and onPageSelected.
     * onPause sets it to null only while it is playing, and a confirmed exit also sets it to null.
     */
    MediaPlayer player;
    LetterPagerAdapter adapter;
    /**
     * Set in each onCreate. Because it is static, every instance of this activity shares the
     * latest value.
     */
    static Display display;
    /**
     * Keeps onCreate's bundle, which is null on a fresh start.
     */
    Bundle savedState;
    Uri[] soundUris;
    private InterstitialAd interstitialAd;
    private ImageView nextArrow, prevArrow;
    /**
     * Overwritten by each instantiateItem, so these hold the images of the page instantiated last.
     * That is often a neighbour of the current page, which is why animateLetters looks views up by
     * tag instead.
     */
    private ImageView letter1, letter2;

    /**
     * Gives a page index relative to the current one, e.g. page 5 with offset 1 gives 5 + 1 = 6.
     * ViewPager clamps that result to the last page, 5.
     */
    private int offsetPage(int offset) {
        return viewPager.getCurrentItem() + offset;
    }

    /**
     * Requests a new interstitial, at creation and after every close. It relies on interstitialAd
     * having been created while online.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Scales the view on both axes from 0.1 to 1 over `time` ms, after `delay` ms. For example,
     * animateScale(v, 3000, 0) grows v to full size over three seconds, starting at once.
     */
    public void animateScale(ImageView animateImage, int time, int delay) {
        ObjectAnimator zoomOutY = ObjectAnimator.ofPropertyValuesHolder(animateImage, PropertyValuesHolder.ofFloat(ImageView.SCALE_X, .1f, 1f),
                PropertyValuesHolder.ofFloat(ImageView.SCALE_Y, .1f, 1f));
        zoomOutY.setDuration(time);
        zoomOutY.setStartDelay(delay);
        zoomOutY.start();
    }

    public void animateLetters() {
        // Needs the current page to be in the pager already; both callers wait 100 ms before
        // calling.
        View layout1 = viewPager.findViewWithTag("myview" + viewPager.getCurrentItem());
        ImageView tempLetter1 = layout1.findViewById(R.id.lett1);
        ImageView tempLetter2 = layout1.findViewById(R.id.lett2);
        animateScale(tempLetter1, 3000, 0);
        animateScale(tempLetter2, 3000, 0);
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }


    @Override
    public void onBackPressed() {
        // Presses within 2000 ms of the previous one leave; any other press only shows the toast.
        // lastBackPress is updated on every press.
        if (lastBackPress + 2000 > System.currentTimeMillis()) {
            if (isOnline() && interstitialAd != null)
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            // The player is stopped, released and cleared before leaving so the sound does not
            // continue after the screen closes; the adapter's player is released too.
            if (player != null) {
                player.stop();
                player.release();
            }
            player = null;
            if (adapter.player != null) {
                adapter.player.release();
            }
            super.onBackPressed();


        } else {
            Toast.makeText(getApplicationContext(), "قم بالضغط مرتين للرجوع", Toast.LENGTH_SHORT).show();
        }
        lastBackPress = System.currentTimeMillis();
    }

    /**
     * Time of the previous back press in ms. Starting at 0, the first press always lands outside
     * the window.
     */
    Long lastBackPress = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Save Instance
        savedState = savedInstanceState;


        setContentView(R.layout.activity_letter);
        display = getWindowManager().getDefaultDisplay();


        prevArrow = findViewById(R.id.lett10);
        nextArrow = findViewById(R.id.lett9);

        // Ads are created only when the device is online here; otherwise interstitialAd stays
        // null.
        if (isOnline()) {
            MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    loadAd();
                }

            });
            loadAd();
        }


        // onStart releases this player and replaces it with one bound to the first sound.
        player = new MediaPlayer();

        // The click handlers read viewPager only when clicked, so assigning it further down still
        // happens before any click.
        nextArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(offsetPage(1), true);

            }
        });
        prevArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(offsetPage(-1), true);

            }
        });

        // Instantiate a ViewPager and a PagerAdapter.
        viewPager = findViewById(R.id.view_pager);

        // Stickers go first to match the constructor's order of stickerIds, then imageIds.
        // Swapping the two would put the shape in the first image view.
        adapter = new LetterPagerAdapter(this, stickerImages, images,
                sounds
        );

        // Set the adapter onto the view pager
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }

    @Override
    protected void onPause() {
        try {
            // Only a playing player is stopped, released and cleared; the catch keeps an illegal
            // state from aborting the pause.
            if (player != null && player.isPlaying()) {
                Log.d("TAG------->", "player is running");
                player.stop();
                Log.d("Tag------->", "player is stopped");
                player.release();
                player = null;
                Log.d("TAG------->", "player is released");

            }
        } catch (Exception ignore) {

        }

        super.onPause();

    }

    @Override
    protected void onPostResume() {

        super.onPostResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener reacts to page changes
        viewPager.setOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Stops and releases the previous page's sound before creating the new
                        // one, so two sounds never overlap.
                        if (player != null) {
                            player.stop();
                            player.release();
                        }
                        Log.d("activity", "OnPageSelected");


                        // Plays the sound at the page's index, e.g. selecting page 3 plays
                        // sounds[3]. MediaPlayer.create returns a prepared player, so start can
                        // follow it directly.
                        player = MediaPlayer.create(getApplicationContext(), sounds[position]);
                        player.start();

                        Handler handler3 = new Handler();
                        // The 100 ms wait lets the selected page's view be found by its tag before
                        // it is animated.
                        handler3.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                animateLetters();

                            }
                        }, 100);
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });




        // Each start sets the adapter again and moves to the first page, so a return from the
        // background begins at page 0 with its sound.
        viewPager.setAdapter(adapter);

        viewPager.setCurrentItem(0);

        // Adding the SoundUris Array and converting ints into URIs
        soundUris = new Uri[6];
        // Parses one resource URI per sound, covering all six.
        for (int i = 0; i < 6; i++) {
            soundUris[i] = Uri.parse("android.resource://com.ch.lel0u.learning_letter/" + sounds[i]);
        }
        // Releases the player left by onCreate or a previous start, unless onPause already cleared
        // it. This leaves only the first sound's player.
        if (player != null) {
            player.release();
        }
        // The first page's sound plays on every start, including a return from the background.
        player = MediaPlayer.create(getApplicationContext(), sounds[0]);
        player.start();
        Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {

            @Override
            public void run() {
                animateLetters();

            }
        }, 100);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Builds the pages. As an inner class it writes the activity's inflater, letter1 and letter2
     * fields directly.
     */
    public class LetterPagerAdapter extends PagerAdapter {

        private int[] imageIds;
        private int[] stickerIds;
        private int[] soundIds;
        public Context context;
        /**
         * Each page instantiation releases this player and replaces it with a new, unprepared one.
         * The activity releases the last one on exit.
         */
        MediaPlayer player;

        private int lastPosition = -1;

        public LetterPagerAdapter(Context context, int[] stickerIds, int[] imageIds
                , int[] soundIds
        ) {
            this.context = context;
            this.imageIds = imageIds;
            this.stickerIds = stickerIds;
            this.soundIds = soundIds;


        }

        @Override
        public int getCount() {
            // The page count follows stickerIds, giving six pages. imageIds and soundIds are read
            // at the same positions.
            return stickerIds.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = LayoutInflater.from(context);
            // Inflated without attaching; the container receives the page below.
            View layout = inflater.inflate(R.layout.color_adap, container, false);


            letter1 = layout.findViewById(R.id.lett1);
            letter2 = layout.findViewById(R.id.lett2);

            if (player != null) {
                player.release();
            }
            player = new MediaPlayer();
            com.bumptech.glide.Glide.with(context.getApplicationContext()).load(stickerIds[position])
                    .into(letter1);
            com.bumptech.glide.Glide.with(context.getApplicationContext()).load(imageIds[position])
                    .into(letter2);

            container.addView(layout);

            // The tag is "myview" plus the position, e.g. "myview4" for page 4, matching the
            // lookup in animateLetters.
            layout.setTag("myview" + position);
            return layout;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // The cast expects color_adap's root to be a ConstraintLayout, and isViewFromObject
            // makes the same cast.
            container.removeView((ConstraintLayout) object);


        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((ConstraintLayout) object);
        }

    }
}
