/*
 * Shows ten pages of paired pictures in a ViewPager, each with its own sound clip played on
 * selection and a grow-in animation on both pictures. A single activity-level MediaPlayer is
 * replaced on every start and on every page change, and it is stopped and released on pause or on
 * the confirming back press. The inner adapter inflates each page, fills its two images through
 * Glide and tags the view with its index so animateCurrentLetters can locate it. An interstitial
 * ad is created only if a network is present during onCreate; it reloads after being closed and
 * may show when the user leaves.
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
 * onCreate must build the pager and adapter before onStart, because onStart attaches the page
 * listener to them and starts the sound for page 0.
 */
public class food extends AppCompatActivity {
    static Display display;
    private ImageView nextButton;
    private ImageView previousButton;
    private ImageView letterImage1;
    private ImageView letterImage2;
    /**
     * Null whenever the device was offline in onCreate. onBackPressed guards against that.
     */
    private InterstitialAd interstitialAd;

    /**
     * Parallel resource tables: entry i of imageIds, textIds and soundIds all belong to page i.
     * getCount uses textIds.length, so the other arrays must not be shorter.
     */
    public int[] imageIds = {R.drawable.z294, R.drawable.b4, R.drawable.b5,
            R.drawable.c5, R.drawable.z295, R.drawable.z105,
            R.drawable.z184, R.drawable.z296, R.drawable.z233,
            R.drawable.z243};

    public int[] textIds = {R.drawable.z291, R.drawable.b7, R.drawable.b8,
            R.drawable.c8, R.drawable.z292, R.drawable.z108,
            R.drawable.z187, R.drawable.z293, R.drawable.z236,
            R.drawable.z246};

    public int[] soundIds = {R.raw.pinapple, R.raw.watermelon, R.raw.orangef,
            R.raw.apple, R.raw.jawafa, R.raw.roman,
            R.raw.grass, R.raw.strwperry, R.raw.lemon,
            R.raw.banana};


    Uri[] uris;

    LayoutInflater inflater;

    ViewPager viewPager;
    MediaPlayer mediaPlayer;
    PhotoPagerAdapter adapter;
    /**
     * Milliseconds of the previous back press. The initial 0 makes the first press always fall
     * outside the two-second window.
     */
    Long lastBackPressTime = 0L;

    /**
     * Current index plus delta. ViewPager clamps values below 0 or past the last page, so the
     * arrows stop at either end.
     */
    private int pageAt(int delta) {
        return viewPager.getCurrentItem() + delta;
    }

    /**
     * Each call builds a new request and begins loading. It assumes interstitialAd has already
     * been created.
     */
    private void requestAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("")
                .build();
        interstitialAd.loadAd(adRequest);
    }


    /**
     * Scales both axes from 0.1 up to 1. With 3000 and 0, the grow-in starts at once and lasts
     * three seconds.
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
     * Relies on the tag set in instantiateItem. The 100 ms delay before each call gives the pager
     * time to add the page.
     */
    public void animateCurrentLetters() {
        View currentView = viewPager.findViewWithTag("myview" + viewPager.getCurrentItem());
        ImageView l1 = (ImageView) currentView.findViewById(R.id.lett1);
        ImageView l2 = (ImageView) currentView.findViewById(R.id.lett2);

        animatePop(l1, 3000, 0);
        animatePop(l2, 3000, 0);
    }

    /**
     * True only when an active network exists and is connected. A null NetworkInfo means offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    // Leaving needs a second back press within two seconds.
    @Override
    public void onBackPressed() {
        // Example: a press at 5000 ms is recorded. Another at 6800 ms satisfies 7000 > 6800 and
        // exits. One at 7200 ms shows the toast instead.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            // Nothing is shown if the device is offline now, if no ad was created, or if the ad
            // has not finished loading.
            if (isNetworkAvailable() && interstitialAd != null) {
                if (interstitialAd.isLoaded()) {

                    interstitialAd.show();

                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
            // The sound stops, and the adapter's player is let go, before the activity finishes.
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
        // Updated after both branches, so a toast always restarts the two-second window.
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter);
        display = getWindowManager().getDefaultDisplay();

        // lett10 moves back a page and lett9 moves forward a page.
        previousButton = (ImageView) findViewById(R.id.lett10);
        nextButton = (ImageView) findViewById(R.id.lett9);
        if (isNetworkAvailable()) {
            MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Requesting again on close keeps an ad loaded for the next exit.
                    requestAd();
                }
            });
            requestAd();
        }
        // onStart releases this placeholder player and replaces it with one bound to the first
        // sound.
        mediaPlayer = new MediaPlayer();
        // viewPager is still unset at this point. That is fine, because the click handlers only
        // read it after onCreate has assigned it.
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
            // The player is released and cleared only when it is still playing, and errors from a
            // player in a bad state are swallowed.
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

        // A page change stops and releases the old sound, plays the sound at the new index and
        // replays the pop animation after 100 ms.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
                Log.d("activity", "OnPageSelected");
                // The selected index picks the sound, so soundIds needs an entry for every page.
                mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[i]);

                mediaPlayer.start();

                // Posts to the main thread after 100 ms, so the page for index i exists before it
                // is looked up by its tag.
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

        // Re-attaching the adapter and selecting 0 means each start shows the first page again.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        uris = new Uri[6];
        for (int i = 0; i < 6; i++) {
            uris[i] = Uri.parse("android.resource://com.ch.lel0u.learning_letter/" + soundIds[i]);

        }
        // Releases the player left by onCreate or by the last page change before creating the one
        // for page 0.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Page 0's sound is started here explicitly, so it plays as soon as the activity starts.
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
     * Inflates a page per position, fills its two images from the arrays and tags it with its
     * position.
     */
    public class PhotoPagerAdapter extends PagerAdapter {

        public Context context;
        private int[] textIds;
        private int[] imageIds;
        private int[] soundIds;
        /**
         * A new player replaces this one on each page instantiation. The last one is released when
         * the activity leaves by back press.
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
            // Page count, ten entries taken from textIds.
            return textIds.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Stores the inflater in the activity field, and it is re-fetched on every call.
            inflater = LayoutInflater.from(context);

            View rel = inflater.inflate(R.layout.color_adap, container, false);


            // Shared activity fields: each new page overwrites them, leaving them pointing at the
            // latest page built.
            letterImage1 = (ImageView) rel.findViewById(R.id.lett1);
            letterImage2 = (ImageView) rel.findViewById(R.id.lett2);

            if (player != null) {
                player.release();
            }
            player = new MediaPlayer();

            // lett1 shows textIds[position] and lett2 shows imageIds[position].
            Glide.with(context.
                    getApplicationContext()).load(textIds[position]).into(letterImage1);

            Glide.with(context.
                    getApplicationContext()).load(imageIds[position]).into(letterImage2);


            container.addView(rel);

            // This must match the "myview" + index string used by animateCurrentLetters.
            rel.setTag("myview" + position);

            return rel;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Requires color_adap to have a ConstraintLayout as its root view.
            container.removeView((ConstraintLayout) object);

        }


        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are their own keys, so this is a reference comparison.
            return view == (ConstraintLayout) o;
        }

    }
}
