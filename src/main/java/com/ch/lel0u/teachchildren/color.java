/*
 * Pages through ten pairs of pictures in a ViewPager, playing the sound clip that shares the
 * page's index and popping both pictures in from a tenth of their size. The activity keeps one
 * MediaPlayer field, which onStart and the page-change listener each release and replace, and
 * which onPause and onBackPressed stop and release. The inner adapter inflates each page, loads
 * its two pictures with Glide and tags the page view so animateCurrentLetters can find it by
 * index. If a network is up at creation, an interstitial ad is loaded, reloaded after each close
 * and shown on the confirming back press.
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
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Lifecycle order matters here: onCreate builds the pager and adapter, and onStart, which always
 * follows it, attaches the page listener and starts the first sound.
 */
public class color extends AppCompatActivity {
    static Display display;
    private ImageView nextButton;
    private ImageView previousButton;
    private ImageView letterImage1;
    private ImageView letterImage2;
    /**
     * Stays null when no network was up during onCreate, which is why onBackPressed checks it
     * before use.
     */
    private InterstitialAd interstitialAd;

    /**
     * imageIds, textIds and soundIds are parallel, so index i of each belongs to page i. The page
     * count comes from textIds, so the other two need at least as many entries.
     */
    public int[] imageIds = {R.drawable.co1, R.drawable.co2, R.drawable.co3, R.drawable.co4,
            R.drawable.co5, R.drawable.co6, R.drawable.co7, R.drawable.co8,
            R.drawable.co9, R.drawable.co10};

    public int[] textIds = {R.drawable.ct1, R.drawable.ct2, R.drawable.ct3, R.drawable.ct4,
            R.drawable.ct5, R.drawable.ct6, R.drawable.ct7, R.drawable.ct8,
            R.drawable.ct9, R.drawable.ct10};

    public int[] soundIds = {R.raw.black2, R.raw.red2, R.raw.yellow2, R.raw.blue2, R.raw.green2,
            R.raw.orange2, R.raw.brown2, R.raw.white2, R.raw.gray2, R.raw.golden2};


    Uri[] uris;

    LayoutInflater inflater;

    ViewPager viewPager;
    MediaPlayer mediaPlayer;
    PhotoPagerAdapter adapter;
    /**
     * Time of the last back press in milliseconds. Starting at 0 means the first press can only
     * show the toast.
     */
    Long lastBackPressTime = 0L;

    /**
     * Returns the index delta pages away from the current one. ViewPager clamps an out-of-range
     * index, so "previous" on page 0 stays on page 0 and "next" on page 9 stays on page 9.
     */
    private int pageAt(int delta) {
        return viewPager.getCurrentItem() + delta;
    }

    /**
     * Only valid once interstitialAd exists, which onCreate ensures before the first call.
     */
    private void requestAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("")
                .build();
        interstitialAd.loadAd(adRequest);
    }


    /**
     * Grows the view on both axes from 0.1 to full size. With duration 3000 and offset 0, it
     * starts at once and reaches full size after three seconds.
     */
    public void animatePop(ImageView l1, int duration, int offset) {
        ObjectAnimator obj = ObjectAnimator.ofPropertyValuesHolder(l1,

                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.1f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.1f, 1f));

        obj.setDuration(duration);

        obj.setStartDelay(offset);

        obj.start();

    }

    /**
     * Finds the current page by the "myview" + index tag that instantiateItem sets. Callers wait
     * 100 ms so the pager has added that page first.
     */
    public void animateCurrentLetters() {
        View currentView = viewPager.findViewWithTag("myview" + viewPager.getCurrentItem());
        ImageView l1 = (ImageView) currentView.findViewById(R.id.lett1);
        ImageView l2 = (ImageView) currentView.findViewById(R.id.lett2);

        animatePop(l1, 3000, 0);
        animatePop(l2, 3000, 0);
    }

    /**
     * Reports true only when there is an active network and it is connected. With no active
     * network, getActiveNetworkInfo gives null and the result is false.
     */
    public boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    // Leaving needs a second back press within two seconds.
    @Override
    public void onBackPressed() {
        // Example: a first press at 10000 ms is stored. A second press at 11500 ms passes, because
        // 12000 > 11500, and the activity leaves. A press at 12500 ms instead shows the toast
        // again.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            // The ad is shown only if it exists, a network is up now and loading has finished.
            // Otherwise the activity leaves without it.
            if (isNetworkAvailable() && interstitialAd != null) {
                if (interstitialAd.isLoaded()) {

                    interstitialAd.show();

                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
            // Stops the current sound, and lets the adapter's player go, before the activity
            // finishes.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = null;
            if (adapter.player != null) {
                adapter.player.release();
            }
            super.onBackPressed();
        } else {
            Toast.makeText(getApplicationContext(), "قم بالضغط مرتين للرجوع", Toast.LENGTH_SHORT).show();
        }
        // The time is stored on both branches, so each toast opens a fresh two-second window.
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter);
        display = getWindowManager().getDefaultDisplay();

        previousButton = (ImageView) findViewById(R.id.lett10);
        // In activity_letter, lett9 acts as the forward arrow and lett10 as the back arrow.
        nextButton = (ImageView) findViewById(R.id.lett9);
        if (isNetworkAvailable()) {
            MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Loading the next ad here keeps one ready for a later back press.
                    requestAd();
                }
            });
            requestAd();
        }
        // onStart releases this player and replaces it with one bound to the first sound.
        mediaPlayer = new MediaPlayer();
        // These listeners read viewPager only when clicked, which happens after it is assigned
        // below.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(pageAt(1), true);
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(pageAt(-1), true);
            }
        });
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        adapter = new PhotoPagerAdapter(this, textIds, imageIds, soundIds);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        try {
            // The player is released and cleared only if it is still playing. A finished sound
            // keeps its player until the next page change or start releases it.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                Log.d("TAG------->", "player is running");
                mediaPlayer.stop();
                Log.d("Tag------->", "player is stopped");
                mediaPlayer.release();
                mediaPlayer = null;
                Log.d("TAG------->", "player is released");
            }
        } catch (Exception e) {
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

        // Every page change stops and releases the old sound, creates and starts the one for the
        // new index, then replays the pop animation.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
                Log.d("activity", "OnPageSelected");
                // Page i plays soundIds[i], so soundIds must cover every page index.
                mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[i]);

                mediaPlayer.start();

                // The Handler posts to the main thread. The 100 ms delay lets the newly selected
                // page exist before it is looked up by tag.
                final Handler handler = new android.os.Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateCurrentLetters();
                    }
                }, 100);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }


        });

        // Setting the adapter again and selecting item 0 returns the pager to the first page on
        // every start.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        uris = new Uri[6];
        for (int i = 0; i < 6; i++) {
            uris[i] = Uri.parse("android.resource://com.ch.lel0u.learning_letter/" + soundIds[i]);

        }
        // Releases whichever player is current, either the placeholder from onCreate or the one
        // from the last page, before replacing it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // The first page's sound is started here directly, rather than left to the page-change
        // listener.
        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[0]);

        mediaPlayer.start();

        final Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateCurrentLetters();
            }
        }, 100);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Builds one page view per index from the shared arrays and tags it so the activity can find
     * it.
     */
    public class PhotoPagerAdapter extends PagerAdapter {

        public Context context;
        private int[] textIds;
        private int[] imageIds;
        private int[] soundIds;
        /**
         * Replaced on every instantiateItem call. Only the latest one is kept and then released on
         * the confirming back press.
         */
        MediaPlayer player;

        private int lastPosition = -1;


        public PhotoPagerAdapter(Context context1, int[] textIds, int[] imageIds, int[] soundIds) {

            this.context = context1;
            this.textIds = textIds;
            this.imageIds = imageIds;
            this.soundIds = soundIds;

        }

        @Override
        public int getCount() {
            // Ten pages, matching the length of textIds.
            return textIds.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            inflater = LayoutInflater.from(context);

            View rel = inflater.inflate(R.layout.color_adap, container, false);


            // These activity fields are overwritten by each page built, so they always point at
            // the most recently instantiated page.
            letterImage1 = (ImageView) rel.findViewById(R.id.lett1);
            letterImage2 = (ImageView) rel.findViewById(R.id.lett2);

            if (player != null) {
                player.release();
            }
            player = new MediaPlayer();

            // textIds fills lett1 and imageIds fills lett2 for the same position.
            Glide.with(context.
                    getApplicationContext()).load(textIds[position] ).into(letterImage1);

            Glide.with(context.
                    getApplicationContext()).load(imageIds[position]).into(letterImage2);


            container.addView(rel);

            // The tag string must match the one animateCurrentLetters builds from the current
            // index.
            rel.setTag("myview" + position);

            return rel;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // The cast requires the root view of color_adap to be a ConstraintLayout.
            container.removeView((ConstraintLayout) object);

        }


        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page object is the view itself, so plain identity decides whether they match.
            return view == (ConstraintLayout) o;
        }

    }
}
