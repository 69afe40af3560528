/*
 * Pages through 20 number pictures. When a page is selected, it plays the matching sound from
 * soundIds and scales that page's image in from a tenth of its size. Pages are tagged "myview"
 * plus their index by the adapter, and animateCurrentImage finds the current page by that tag.
 * Each onStart rebuilds the pager at page 0 and plays the first sound. A pause stops a playing
 * sound. Back must be pressed twice within two seconds to leave, and then the players are released
 * and an interstitial ad may be shown.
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

public class number extends android.support.v7.app.AppCompatActivity {
    ViewPager viewPager;
    NumberPagerAdapter adapter;

    /**
     * Plays the current page's sound; replaced on each page selection and in onStart, and released
     * when leaving or when paused while playing.
     */
    MediaPlayer mediaPlayer;

    LayoutInflater inflater;
    Uri[] uris;
    Long lastBackPressTime = 0L;
    private ImageView nextImage;
    /**
     * Static, set in onCreate from the window's default display.
     */
    static Display display;
    /**
     * Set by the adapter to the image of the page it has just inflated.
     */
    private ImageView currentImage;
    private ImageView prevImage;
    private InterstitialAd interstitialAd;
    /**
     * Paired by index with soundIds: page i shows imageIds[i] and plays soundIds[i]; both hold 20
     * entries.
     */
    public int[] imageIds = new int[]{R.drawable.n1, R.drawable.n2, R.drawable.n3, R.drawable.n4, R.drawable.n5, R.drawable.n6, R.drawable.n7, R.drawable.n8, R.drawable.n9, R.drawable.n10, R.drawable.n11, R.drawable.n12, R.drawable.n13, R.drawable.n14, R.drawable.n15, R.drawable.n16, R.drawable.n17, R.drawable.n18, R.drawable.n19, R.drawable.n20};
    public int[] soundIds = new int[]{R.raw.one, R.raw.two, R.raw.three, R.raw.four, R.raw.five, R.raw.six, R.raw.seven, R.raw.eight, R.raw.nine, R.raw.ten, R.raw.eleven, R.raw.twelve, R.raw.thrteen, R.raw.fourteen, R.raw.fivteen, R.raw.sixteen, R.raw.seventeen, R.raw.eighteen, R.raw.ninteen, R.raw.twenty};

    /**
     * Current index plus offset; ViewPager.setCurrentItem clamps it, so next on the last page
     * stays there.
     */
    private int offsetPage(int offset){
        return viewPager.getCurrentItem() + offset;
    }

    private void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("").build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Scales X and Y together from 0.1 to 1.0; with 3000 and 0 the image grows from a tenth of its
     * size to full size over three seconds, starting at once.
     */
    public void animateScaleIn(ImageView image, int duration, int delay) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.1F, 1.0F);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.1F, 1.0F);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(image, scaleX, scaleY);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.start();
    }

    public void animateCurrentImage() {
        // Finds the current page by the adapter's tag, then its lett1 image.
        animateScaleIn((ImageView)viewPager.findViewWithTag("myview" + viewPager.getCurrentItem()).findViewById(R.id.lett1), 3000, 0);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void onBackPressed() {
        // Leave only on a second back press within two seconds
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            if (isNetworkAvailable() && interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
            // The sound is stopped and its player released and cleared before leaving, and the
            // adapter's player is released.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            // Cleared even when it was already null, so later code sees no player.
            mediaPlayer = null;
            // The adapter's player is separate from the activity's and is released here too.
            if (adapter.mediaPlayer != null) {
                adapter.mediaPlayer.release();
            }
            super.onBackPressed();
        } else {
            Toast.makeText(getApplicationContext(), "قم بالضغط مرتين للرجوع", Toast.LENGTH_SHORT).show();
        }
        lastBackPressTime = System.currentTimeMillis();
    }

    /**
     * The arrow listeners are set before viewPager is assigned; this works because they read
     * viewPager only when clicked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter);
        display = getWindowManager().getDefaultDisplay();

        prevImage = (ImageView) findViewById(R.id.lett10);
        nextImage = (ImageView) findViewById(R.id.lett9);

        if (isNetworkAvailable()) {
            MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    requestAd();
                }
            });

            requestAd();
        }

        // Replaced in onStart, which releases this player before creating the one for the first
        // sound.
        mediaPlayer = new MediaPlayer();

        this.nextImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                viewPager.setCurrentItem(offsetPage(1), true);
            }
        });


        this.prevImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                viewPager.setCurrentItem(offsetPage(-1), true);
            }
        });

        viewPager = (ViewPager) findViewById(R.id.view_pager);

        adapter = new NumberPagerAdapter(this, imageIds, soundIds);

        // onStart sets the adapter again and resets the pager to page 0.
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

     protected void onPause() {
        try {
            // Stops, releases and clears only while playing; a paused or finished player is left
            // as is, and any error here is swallowed so super.onPause still runs.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                Log.d("TAG------->", "player is running");
                mediaPlayer.stop();
                Log.d("Tag------->", "player is stopped");
                mediaPlayer.release();
                mediaPlayer = null;
                Log.d("TAG------->", "player is released");

            }
        } catch (Exception exception) {
        }
        super.onPause();
    }

    protected void onPostResume() {
        super.onPostResume();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStop() {
        super.onStop();
    }

    /**
     * Every start, including a return from the background, puts the pager back on page 0 and plays
     * the first sound.
     */
    public void onStart() {
        super.onStart();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stops and releases the previous page's player before a new one replaces it,
                // otherwise two sounds would overlap.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
                Log.d("activity", "OnPageSelected");
                // Indexes soundIds by page, so soundIds must be at least as long as imageIds.
                mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[position]);
                mediaPlayer.start();
                // The scale-in starts 100 ms after the sound.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        animateCurrentImage();
                    }
                }, 100);
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        // Uses only the first six sound ids.
        uris = new Uri[6];
        for (int i = 0; i < 6; i++) {
            uris[i] = Uri.parse("android.resource://com.example.learning_letter/" + soundIds[i]);
        }

        // Releases the player created in onCreate or left from an earlier start before creating a
        // new one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[0]);
        mediaPlayer.start();

        new Handler().postDelayed(new Runnable() {
            public void run() {
                animateCurrentImage();
            }
        }, 100);
        adapter.notifyDataSetChanged();
    }

    /**
     * Creates one page per image from number_adap, loads the image through Glide, and tags the
     * page "myview" plus its index for lookup by the activity.
     */
    public class NumberPagerAdapter extends PagerAdapter {
        public Context context;
        private int selectedIndex = -1;
        private int[] imageIds;
        private int[] soundIds;
        /**
         * Replaced in each instantiateItem after the previous one is released; the activity
         * releases it when leaving.
         */
        MediaPlayer mediaPlayer;

        public NumberPagerAdapter(Context context, int[] imageIds, int[] soundIds) {
            this.context = context;
            this.imageIds = imageIds;
            this.soundIds = soundIds;
        }

        @Override
        public int getCount() {
            return this.imageIds.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Assigns the activity's inflater field.
            inflater = LayoutInflater.from(this.context);
            View itemView = inflater.inflate(R.layout.number_adap, container, false);
            currentImage = (ImageView) itemView.findViewById(R.id.lett1);

            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();

            // Loads into the activity field set just above, so the image goes into this page's
            // image view.
            com.bumptech.glide.Glide.with(this.context.getApplicationContext()).load(this.imageIds[position]).into(number.this.currentImage);

            container.addView(itemView);
            // Must match the "myview" format used in animateCurrentImage.
            itemView.setTag("myview" + position);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The cast assumes the root of number_adap is a ConstraintLayout; the page view itself
            // is the key object.
            return view == ((ConstraintLayout) object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ConstraintLayout) object);
        }
    }
}
