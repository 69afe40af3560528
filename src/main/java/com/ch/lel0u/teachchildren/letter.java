/*
 * Shows 28 swipeable pages and plays one raw sound for each page. Each page fills eight image
 * views from eight parallel drawable arrays. Page changes come from swipes or from the next and
 * previous buttons, and they reach the page-change listener set in onStart. That listener swaps
 * the activity's single MediaPlayer for the new page's sound, then schedules animateImages.
 * animateImages finds the visible page by the tag instantiateItem gives it and staggers fades
 * across its images. An interstitial ad is prepared in onCreate only when a network is up, and it
 * is shown on a confirmed double back press if it has loaded.
 */
package com.ch.lel0u.teachchildren;

import android.animation.ObjectAnimator;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class letter extends AppCompatActivity {

    /**
     * The nine arrays from here to sounds are parallel: page n reads entry n of every images array
     * and of sounds. The page count comes from images1, so all nine must keep the same length (28
     * entries each) and the same order.
     */
    public int[] images1 = {R.drawable.a1, R.drawable.b1, R.drawable.c1, R.drawable.d1,
            R.drawable.z51, R.drawable.z61, R.drawable.z71, R.drawable.z81, R.drawable.z91,
            R.drawable.z101, R.drawable.z111, R.drawable.z121, R.drawable.z131, R.drawable.z141,
            R.drawable.z151, R.drawable.z161, R.drawable.z171, R.drawable.z181, R.drawable.z191,
            R.drawable.z201,R.drawable.z211,R.drawable.z221,R.drawable.z231,R.drawable.z241,
            R.drawable.z251,R.drawable.z261,R.drawable.z271,R.drawable.z281};
    public int[] images2 = {R.drawable.a2, R.drawable.b2, R.drawable.c2, R.drawable.d2,
            R.drawable.z52, R.drawable.z62, R.drawable.z72, R.drawable.z82, R.drawable.z92,
            R.drawable.z102, R.drawable.z112, R.drawable.z122, R.drawable.z132, R.drawable.z142,
            R.drawable.z152, R.drawable.z162, R.drawable.z172, R.drawable.z182, R.drawable.z192,
            R.drawable.z202,R.drawable.z212,R.drawable.z222,R.drawable.z232,R.drawable.z242,
            R.drawable.z252,R.drawable.z262,R.drawable.z272,R.drawable.z282};
    public int[] images3 = {R.drawable.a3, R.drawable.b3, R.drawable.c3, R.drawable.d3,
            R.drawable.z53, R.drawable.z63, R.drawable.z73, R.drawable.z83, R.drawable.z93,
            R.drawable.z103, R.drawable.z113, R.drawable.z123, R.drawable.z133, R.drawable.z143,
            R.drawable.z153, R.drawable.z163, R.drawable.z173, R.drawable.z183, R.drawable.z193,
            R.drawable.z203,R.drawable.z213,R.drawable.z223,R.drawable.z233,R.drawable.z243,
            R.drawable.z253,R.drawable.z263,R.drawable.z273,R.drawable.z283};
    public int[] images4 = {R.drawable.a4, R.drawable.b4, R.drawable.c4, R.drawable.d4,
            R.drawable.z54, R.drawable.z64, R.drawable.z74, R.drawable.z84, R.drawable.z94,
            R.drawable.z104, R.drawable.z114, R.drawable.z124, R.drawable.z134, R.drawable.z144,
            R.drawable.z154, R.drawable.z164, R.drawable.z174, R.drawable.z184, R.drawable.z194,
            R.drawable.z204,R.drawable.z214,R.drawable.z224,R.drawable.z234,R.drawable.z244,
            R.drawable.z254,R.drawable.z264,R.drawable.z274,R.drawable.z284};

    public int[] images5  = {R.drawable.a5, R.drawable.b5, R.drawable.c5, R.drawable.d5,
            R.drawable.z55, R.drawable.z65, R.drawable.z75, R.drawable.z85, R.drawable.z95,
            R.drawable.z105, R.drawable.z115, R.drawable.z125, R.drawable.z135, R.drawable.z145,
            R.drawable.z155, R.drawable.z165, R.drawable.z175, R.drawable.z185, R.drawable.z195,
            R.drawable.z205,R.drawable.z215,R.drawable.z225,R.drawable.z235,R.drawable.z245,
            R.drawable.z255,R.drawable.z265,R.drawable.z275,R.drawable.z285};
    public int[] images6  = {R.drawable.a6, R.drawable.b6, R.drawable.c6, R.drawable.d6,
            R.drawable.z56, R.drawable.z66, R.drawable.z76, R.drawable.z86, R.drawable.z96,
            R.drawable.z106, R.drawable.z116, R.drawable.z126, R.drawable.z136, R.drawable.z146,
            R.drawable.z156, R.drawable.z166, R.drawable.z176, R.drawable.z186, R.drawable.z196,
            R.drawable.z206,R.drawable.z216,R.drawable.z226,R.drawable.z236,R.drawable.z246,
            R.drawable.z256,R.drawable.z266,R.drawable.z276,R.drawable.z286};
    public int[] images7  = {R.drawable.a7, R.drawable.b7, R.drawable.c7, R.drawable.d7,
            R.drawable.z57, R.drawable.z67, R.drawable.z77, R.drawable.z87, R.drawable.z97,
            R.drawable.z107, R.drawable.z117, R.drawable.z127, R.drawable.z137, R.drawable.z147,
            R.drawable.z157, R.drawable.z167, R.drawable.z177, R.drawable.z187, R.drawable.z197,
            R.drawable.z207,R.drawable.z217,R.drawable.z227,R.drawable.z237,R.drawable.z247,
            R.drawable.z257,R.drawable.z267,R.drawable.z277,R.drawable.z287};
    public int[] images8  = {R.drawable.a8, R.drawable.b8, R.drawable.c8, R.drawable.d8,
            R.drawable.z58, R.drawable.z68, R.drawable.z78, R.drawable.z88, R.drawable.z98,
            R.drawable.z108, R.drawable.z118, R.drawable.z128, R.drawable.z138, R.drawable.z148,
            R.drawable.z158, R.drawable.z168, R.drawable.z178, R.drawable.z188, R.drawable.z198,
            R.drawable.z208,R.drawable.z218,R.drawable.z228,R.drawable.z238,R.drawable.z248,
            R.drawable.z258,R.drawable.z268,R.drawable.z278,R.drawable.z288};
    public int[] sounds       = {R.raw.lett1, R.raw.lett2, R.raw.lett3, R.raw.lett4, R.raw.lett5,
            R.raw.lett6, R.raw.lett7, R.raw.lett8, R.raw.lett9, R.raw.lett10,
            R.raw.lett11, R.raw.lett12, R.raw.lett13, R.raw.lett14,
            R.raw.lett15, R.raw.lett16, R.raw.lett17, R.raw.lett18, R.raw.lett19,
            R.raw.lett20,R.raw.lett21,R.raw.lett22,R.raw.lett23,R.raw.lett24,
            R.raw.lett25,R.raw.lett26,R.raw.lett27,R.raw.lett28};

    /**
     * The eight letterImage fields are overwritten by every instantiateItem call. After the pager
     * builds neighbouring pages, they point at whichever page was inflated last, not necessarily
     * the visible one.
     */
    private ImageView letterImage8;
    private ImageView letterImage7;
    private ImageView letterImage6;
    private ImageView letterImage5;
    private ImageView letterImage4;
    private ImageView letterImage3;
    private ImageView letterImage2;
    private ImageView letterImage1;

    ImagePagerAdapter imagePagerAdapter;
     ViewPager viewPager;
    /**
     * The activity's page-sound player, which onStart, onPageSelected, onPause and onBackPressed
     * replace or release. It is null after onPause stopped a playing sound and after
     * onBackPressed.
     */
    MediaPlayer mediaPlayer;
     LayoutInflater layoutInflater;
    Uri[] soundUris;
    private ImageView nextButton;

    private ImageView prevButton;

    static Display display;
    /**
     * Time in milliseconds of the last back press. Starting at 0 means the first press can never
     * count as the second of a pair.
     */
    Long lastBackPressTime = 0L;
    /**
     * Stays null when onCreate finds no connected network, which is why onBackPressed checks it
     * for null.
     */
    private InterstitialAd interstitialAd;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter);
        display = getWindowManager().getDefaultDisplay();

        prevButton = ((ImageView) findViewById(R.id.lett10));
        nextButton = ((ImageView) findViewById(R.id.lett9));

        //Admob Ads
        if(isNetworkAvailable()) {

            // SDK initialisation and the first ad load happen only when a network is connected at
            // creation time.
            MobileAds.initialize(this,
                    "ca-app-pub-0000000000000000~0000000000");

            interstitialAd = new InterstitialAd(this);

            // set Ad Unit
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            // set Ad Listener
            interstitialAd.setAdListener(new AdListener() {
                // Requests a fresh ad after each one closes, so another can be ready for a later
                // show.
                @Override
                public void onAdClosed() {
                    loadAdRequest();
                }
            });
            loadAdRequest();
        }


        // onStart releases this player and replaces it before any sound is started.
        mediaPlayer = new MediaPlayer();



        // The click listeners read viewPager, which is assigned further down in this method.
        // Clicks can only arrive after onCreate returns, so viewPager is set by then.
        nextButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                viewPager.setCurrentItem(pageAt(1), true);
            }

        });

        prevButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                viewPager.setCurrentItem(pageAt(-1), true);
            }


        });

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The adapter receives the activity as its context. onStart sets this same adapter on the
        // pager again and moves to page 0.
        imagePagerAdapter = new ImagePagerAdapter(this, images1,images2,images3,images4,images5,images6,images7,images8,sounds);
        viewPager.setAdapter(imagePagerAdapter);
        imagePagerAdapter.notifyDataSetChanged();

    }

    /**
     * Must run only after interstitialAd exists; both callers sit inside the network check in
     * onCreate.
     */
    private void loadAdRequest() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("").build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Adds delta to the current page with no bounds check here. From page 0 with -1 this gives -1,
     * and from page 27 with +1 it gives 28; ViewPager.setCurrentItem keeps the request within 0 to
     * getCount() minus 1.
     */
    private int pageAt(int delta) {
        int index = viewPager.getCurrentItem() + delta;

        return (index);
    }

    @Override
    protected void onPause() {

        // Any exception from the player is swallowed, so super.onPause still runs.
        try {
            // The player is only stopped, released and cleared when it is playing. A paused or
            // finished player is left as it is.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                Log.d("TAG------->", "player is running");
                mediaPlayer.stop();
                Log.d("Tag------->", "player is stopped");
                mediaPlayer.release();
                mediaPlayer = null;
                Log.d("TAG------->", "player is released");
            }
        } catch (Exception ex) {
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

    /**
     * Animates alpha from 0 to 0, so the view becomes fully transparent and stays that way for
     * duration ms. animateImages uses it to hide an image before a later fadeIn shows it.
     */
    public  void  fadeOut(ImageView imageView,int duration,int delay){
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(imageView, View.ALPHA, 0f, 0f);
        fadeOut.setDuration(duration);
        fadeOut.setStartDelay(delay);
        fadeOut.start();
    }

    /**
     * Animates alpha from 0 to 1 over duration ms, starting after delay ms.
     */
    public  void  fadeIn(ImageView imageView,int duration,int delay){
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(imageView, View.ALPHA, 0f, 1f);
        fadeOut.setDuration(duration);
        fadeOut.setStartDelay(delay);
        fadeOut.start();
    }

    /**
     * As an inner class, the adapter writes the activity's layoutInflater and letterImage fields
     * on every page it builds, as well as using its own copies of the arrays.
     */
    public  class ImagePagerAdapter extends PagerAdapter{

        public Context context;
        private int[] images1;
        private int[] images2;
        private int[] images3;
        private int[] images4;
        private int[] images5;
        private int[] images6;
        private int[] images7;
        private int[] images8;

        private int[] sounds;

        /**
         * A player separate from the activity's mediaPlayer field. instantiateItem releases and
         * recreates it for each page it builds, and onBackPressed releases it; nothing in the
         * adapter starts it.
         */
        MediaPlayer mediaPlayer;
        private int currentIndex=-1;


        public ImagePagerAdapter(Context context, int[] images1,int[] images2,int[] images3,int[] images4,int[] images5,int[] images6,int[] images7,int[] images8, int[]sounds) {
            this.context = context;
            this.images1 = images1;
            this.images2 = images2;
            this.images3 = images3;
            this.images4 = images4;
            this.images5 = images5;
            this.images6 = images6;
            this.images7 = images7;
            this.images8 = images8;
            this.sounds = sounds;
        }

        @Override
        public int getCount() {
            // The count comes from images1 alone. A shorter images or sounds array would throw
            // ArrayIndexOutOfBoundsException when that position is built or selected.
            return images1.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            layoutInflater = LayoutInflater.from(context);
            View viewItem =layoutInflater.inflate(R.layout.letter_adap, container, false);
             letterImage8 = (ImageView) viewItem.findViewById(R.id.lett8);
             letterImage7 = (ImageView) viewItem.findViewById(R.id.lett7);
             letterImage6 = (ImageView) viewItem.findViewById(R.id.lett6);
             letterImage5 = (ImageView) viewItem.findViewById(R.id.lett5);
             letterImage4 = (ImageView) viewItem.findViewById(R.id.lett4);
             letterImage3 = (ImageView) viewItem.findViewById(R.id.lett3);
             letterImage2 = (ImageView) viewItem.findViewById(R.id.lett2);
             letterImage1  = (ImageView) viewItem.findViewById(R.id.lett1);



            letterImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });



            // The player made for the previously built page is released before a new one replaces
            // it, so the adapter holds one player at a time.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();

            // Glide loads each image with the application context, so the loads are tied to the
            // application rather than this activity. View lettN gets imagesN[position], for
            // example lett3 on page 4 shows images3[4].
            com.bumptech.glide.Glide.with(context.getApplicationContext())
                    .load(images1[position])
                    .into(letterImage1);

            com.bumptech.glide.Glide.with(context.getApplicationContext())
                    .load(images2[position])
                    .into(letterImage2);

            com.bumptech.glide.Glide.with(context.getApplicationContext())
                    .load(images3[position])
                    .into(letterImage3);

            com.bumptech.glide.Glide.with(context.getApplicationContext())
                    .load(images4[position])
                    .into(letterImage4);

            com.bumptech.glide.Glide.with(context.getApplicationContext())
                    .load(images5[position])
                    .into(letterImage5);

            com.bumptech.glide.Glide.with(context.getApplicationContext())
                    .load(images6[position])
                    .into(letterImage6);

            com.bumptech.glide.Glide.with(context.getApplicationContext())
                    .load(images7[position])
                    .into(letterImage7);

            com.bumptech.glide.Glide.with(context.getApplicationContext())
                    .load(images8[position])
                    .into(letterImage8);

            container.addView(viewItem);
            // the tag lets animateImages find the current page's view
            viewItem.setTag("myview"+position);
            return viewItem;
        }

        /**
         * Both this method and isViewFromObject cast the page object to ConstraintLayout. The root
         * of letter_adap must therefore be a ConstraintLayout, or these calls throw
         * ClassCastException.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ConstraintLayout)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((ConstraintLayout)object);
        }
    }

    /**
     * Waits 100 ms, then looks up the view tagged "myview" plus the current page index, which
     * instantiateItem set. It uses that view rather than the letterImage fields, which may belong
     * to a neighbouring page.
     */
    public  void  animateImages(){
        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            public void run() {
                View viewWithTag = viewPager.findViewWithTag("myview"+viewPager.getCurrentItem());
                ImageView letterImageA6 = (ImageView) viewWithTag.findViewById(R.id.lett8);
                ImageView letterImageA5 = (ImageView) viewWithTag.findViewById(R.id.lett7);
                ImageView letterImageA4  = (ImageView) viewWithTag.findViewById(R.id.lett6);
                ImageView letterImageA3 = (ImageView) viewWithTag.findViewById(R.id.lett5);
                ImageView letterImageA2 = (ImageView) viewWithTag.findViewById(R.id.lett4);
                ImageView letterImageA1 = (ImageView) viewWithTag.findViewById(R.id.lett3);
                ImageView letterImageA0 = (ImageView) viewWithTag.findViewById(R.id.lett2);
                ImageView letterImageA7 = (ImageView) viewWithTag.findViewById(R.id.lett1);

                // lett1 and lett2 fade in over 2 s at once. lett3 and lett6 are hidden, then fade
                // in over 3 s from 2 s, ending at 5 s. lett4 and lett7 start at 5 s and end at 8
                // s, and lett5 and lett8 start at 8 s and end at 11 s.
                fadeIn(letterImageA7, 2000, 0);
                fadeIn(letterImageA0, 2000, 0);
                fadeOut(letterImageA1, 2000, 0);
                fadeIn(letterImageA1,3000,2000);
                fadeOut(letterImageA4,2000,0);
                fadeIn(letterImageA4,3000,2000);
                fadeOut(letterImageA2, 5000, 0);
                fadeIn(letterImageA2,3000,5000);
                fadeOut(letterImageA5, 5000, 0);
                fadeIn(letterImageA5,3000,5000);
                fadeOut(letterImageA3, 8000, 0);
                fadeIn(letterImageA3,3000,8000);
                fadeOut(letterImageA6, 8000, 0);
                fadeIn(letterImageA6,3000,8000);

            }
        }, 100);
    }

    /**
     * Returns true only when an active network exists and reports itself connected. With no active
     * network, getActiveNetworkInfo returns null and this returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed(){
        // a second press within two seconds leaves the screen
        if(lastBackPressTime + 2000 > System.currentTimeMillis()){
            // On the confirming press, the ad is shown only if one has finished loading. Both
            // players are then released before super.onBackPressed closes the screen.
            if(isNetworkAvailable()) {

                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }

            }
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = null;
            // The adapter's player is released too, because it is separate from the activity's
            // player.
            if (imagePagerAdapter.mediaPlayer != null) {
                imagePagerAdapter.mediaPlayer.release();
            }
            super.onBackPressed();

        }else{
            // The first press, or a press more than two seconds after the last one, only shows a
            // short toast. For example, presses at 10000 and 11500 ms give 12000 > 11500 and exit,
            // while presses at 10000 and 12500 ms show the toast again.
            Toast.makeText(getApplicationContext(),"قم بالضغط مرتين للرجوع",Toast.LENGTH_SHORT).show();
        }
        // Recorded on every press, including one that shows the toast, so the two-second window
        // always counts from the most recent press.
        lastBackPressTime = System.currentTimeMillis();
    }
    /**
     * Runs each time the activity becomes visible. Returning to it therefore resets the pager to
     * page 0 and replays the first sound and animation.
     */
    @Override
    public void onStart() {
        super.onStart();

        // setOnPageChangeListener replaces any listener from an earlier onStart, so repeated
        // starts still leave one listener.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // The previous page's sound is stopped and released before the field is pointed at
                // the new player, so two page sounds never play at once.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
                Log.d("activity", "OnPageSelected");

                // sounds[position] must exist for every page, which holds while sounds matches
                // images1 in length.
                mediaPlayer = MediaPlayer.create(getApplicationContext(), sounds[position]);
                // This is the player that onPause stops and releases, and the next page change
                // stops and releases it before replacing it.
                mediaPlayer.start();

                // This 100 ms wait plus the 100 ms inside animateImages means the fades begin
                // about 200 ms after a page is selected.
                Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    public void run() {
                        animateImages();
                    }
                }, 100);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        viewPager.setAdapter(imagePagerAdapter);
        viewPager.setCurrentItem(0);

        // Builds android.resource URIs for the first six sounds from a fixed package name and each
        // raw id, so sounds needs at least six entries.
        soundUris = new Uri[6];
        for (int i = 0; i < 6; i++) {
            soundUris[i] = Uri.parse("android.resource://"
                    + "com.ch.lel0u.learning_letter" + "/" + sounds[i]);
        }

        // The player from onCreate or from a previous start is released before page 0's sound
        // starts, so only one activity player is alive.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getApplicationContext(), sounds[0]);
        mediaPlayer.start();

        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            public void run() {
                animateImages();
            }
        }, 100);

        // Runs after setAdapter and setCurrentItem(0) on the same adapter, as onCreate also does
        // after its setAdapter.
        imagePagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


   }
