/*
 * An activity that pages through twenty number pictures in a ViewPager and lets the child paint
 * over the one on screen with a PhotoEditor brush. The inner adapter inflates each page and tags
 * it "myview2" plus its position. setupEditor, resetEditor and openPicker use that tag to find the
 * current page and build a new editor around its image view, so the shared photoEditor field
 * points at the page bound most recently. The brush dialog reports size and colour choices back
 * through the BrushListener callbacks, which apply them to that editor. Leaving takes two back
 * presses within 2000 ms, and a loaded interstitial ad may show first.
 */
package com.ch.lel0u.teachchildren;

import android.content.Context;
import android.content.res.ColorStateList;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.PhotoEditor;

public class number_n extends android.support.v7.app.AppCompatActivity
        implements BrushListener {
    ImagePagerAdapter adapter;
    ViewPager viewPager;

    /**
     * Drawables shown one per page. The length of this array (20) sets the adapter's page count,
     * so pages run from index 0 to 19.
     */
    public int[] imageIds = {
            R.drawable.no1,
            R.drawable.no2,
            R.drawable.no3,
            R.drawable.no4,
            R.drawable.no5,
            R.drawable.no6,
            R.drawable.no7,
            R.drawable.no8,
            R.drawable.no9,
            R.drawable.no10,
            R.drawable.no11,
            R.drawable.no12,
            R.drawable.no13,
            R.drawable.no14,
            R.drawable.no15,
            R.drawable.no16,
            R.drawable.no17,
            R.drawable.no18,
            R.drawable.no19,
            R.drawable.no20
    };

    /**
     * Sound resources passed to the adapter along with imageIds, and every entry names the same
     * sound. Only the first eight are read, in onStart, to build soundUris.
     */
    public int[] soundIds = {R.raw.angle,
            R.raw.angle,
            R.raw.angle,
            R.raw.angle,
            R.raw.angle,
            R.raw.angle,
            R.raw.angle,
            R.raw.angle,
            R.raw.angle,
            R.raw.angle,
            R.raw.angle,
            R.raw.angle,
            R.raw.angle,
            R.raw.angle,
            R.raw.angle,
            R.raw.angle,
            R.raw.angle,
            R.raw.angle,
            R.raw.angle,
            R.raw.angle,
    };
    /**
     * Replaced by setupEditor, resetEditor and openPicker each time they run. The brush callbacks
     * act on whichever instance was built last, and the field is null until the first of those
     * runs.
     */
    public PhotoEditor photoEditor;
    FloatingActionButton brushButton, secondBrushButton;
    /**
     * Set by setupEditor and openPicker. onColorChanged dismisses whichever instance was set last.
     */
    BrushDialogFragment colorPicker;
    Uri[] soundUris;
    private InterstitialAd interstitialAd;
    private ImageView nextArrow, prevArrow;

    /**
     * Gives a page index relative to the current one. For example, page 3 with offset -1 gives 2.
     * ViewPager clamps results outside the range, so page 0 with -1 stays on 0.
     */
    private int offsetPage(int offset) {
        return viewPager.getCurrentItem() + offset;
    }

    /**
     * Requests a new interstitial. It is called once when the ad is created and again each time an
     * ad closes, so an ad can be ready for the next exit. It relies on interstitialAd being
     * non-null, which holds only if the device was online in onCreate.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBrushSizeChanged(float brushSize) {
        // Forwards the size chosen in the brush dialog to the editor bound last.
        photoEditor.setBrushSize(brushSize);
    }

    @Override
    public void onColorChanged(int colorCode) {


        // Applies the picked colour and then closes the dialog, so each colour choice ends the
        // picker.
        photoEditor.setBrushColor(colorCode);
        colorPicker.dismiss();
    }

    /**
     * Returns true only when an active network exists and reports itself connected. It gates ad
     * setup in onCreate and ad display on back press.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    public void setupEditor() {
        // Wait for the current page to be laid out before binding the editor to it
        Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The tag is "myview2" plus the position, e.g. "myview22" for page 2, which
                // matches the tag that instantiateItem sets on each page.
                View imgLayout1 = viewPager.findViewWithTag("myview2" + viewPager.getCurrentItem());


                PhotoEditorView photoEditorView = imgLayout1.findViewById(R.id.img);

                photoEditor = new PhotoEditor.Builder(getApplicationContext(), photoEditorView)
                        .setPinchTextScalable(true)
                        .build();
                // Drawing mode makes touches on the page paint strokes with the current brush.
                photoEditor.setBrushDrawingMode(true);

                colorPicker = BrushDialogFragment.getInstance();
                // The dialog's size and colour callbacks reach onBrushSizeChanged and
                // onColorChanged on this activity.
                colorPicker.setBrushListener(number_n.this);
            }
        }, 1000);

    }

    /**
     * Rebuilds the editor on the current page after the same 1000 ms delay, then calls clearAllViews() on it
     * instead of enabling drawing.
     */
    public void resetEditor() {
        Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {

            @Override
            public void run() {
                View imgLayout1 = viewPager.findViewWithTag("myview2" + viewPager.getCurrentItem());
                PhotoEditorView photoEditorView = imgLayout1.findViewById(R.id.img);
                photoEditor = new PhotoEditor.Builder(getApplicationContext(), photoEditorView)
                        .setPinchTextScalable(true)
                        .build();
                // Clears what this new editor holds on the page. The editor is not put into
                // drawing mode here; the brush button's openPicker turns drawing back on.
                photoEditor.clearAllViews();
            }
        }, 1000);

    }


    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the previous one leaves; otherwise a toast asks for
        // another press. For example, presses at 0 and 1500 ms leave, while presses at 0 and 2500
        // ms only show the toast again.
        if (lastBackPress + 2000 > System.currentTimeMillis()) {
            // The null check covers an activity created while offline, which never built an ad.
            if (isOnline() && interstitialAd != null)
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            // The adapter's player is let go before leaving.
            if (adapter.mediaPlayer != null) {
                adapter.mediaPlayer.release();
            }
            super.onBackPressed();


        } else {
            Toast.makeText(getApplicationContext(), "قم بالضغط مرتين للرجوع", Toast.LENGTH_SHORT).show();
        }
        // Recorded on every press, including one that shows the toast, so each press restarts the
        // 2000 ms window.
        lastBackPress = System.currentTimeMillis();
    }

    /**
     * Time in ms of the previous back press. Starting at 0 means the first press always falls
     * outside the window and only shows the toast.
     */
    Long lastBackPress = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brush);
        viewPager = findViewById(R.id.view_pager);

        // The adapter is created here but is set on the pager only at the end of onCreate, after
        // the listeners are wired.
        adapter = new ImagePagerAdapter(number_n.this, imageIds, soundIds
        );

        //Brush Button
        brushButton = findViewById(R.id.cardView_brush);
        brushButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.w)));

        secondBrushButton = findViewById(R.id.cardView_brush2);
        secondBrushButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.w)));

        // The second button wipes the current page instead of opening the picker.
        secondBrushButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetEditor();
            }
        });


        // The first editor binding and the brush button's handler wait 1000 ms so the pager can
        // add its first page. setupEditor adds its own 1000 ms, so the first editor exists about
        // two seconds after creation. Until this runs, the brush button has no click handler.
        final Handler handler6 = new Handler();
        handler6.postDelayed(new Runnable() {

            @Override
            public void run() {
                setupEditor();


                brushButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        openPicker();
                    }
                });

            }
        }, 1000);

        prevArrow = findViewById(R.id.lett10);
        nextArrow = findViewById(R.id.lett9);

        // Ads are set up only when the device is online at creation; otherwise interstitialAd
        // stays null for the life of the activity.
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
        // Each arrow moves one page with smooth scrolling, and at either end ViewPager keeps the
        // current page.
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


        // Set the adapter onto the view pager
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener reacts to page changes
        viewPager.setOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        Log.d("activity", "OnPageSelected");

                        // Each newly selected page gets its own editor, since the previous editor
                        // is tied to the old page's view.
                        setupEditor();


                        // The handler is attached again on every selection and does the same thing
                        // each time: it calls openPicker.
                        brushButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                openPicker();
                            }
                        });


                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });


        // Set the adapter onto the view pager and show the first page, only while it holds no
        // pages, so a return from the background keeps the page on screen and its drawing.
        if (viewPager.getChildCount() == 0) {
            viewPager.setAdapter(adapter);

            viewPager.setCurrentItem(0);
        }

        // Adding the SoundUris Array and converting ints into URIs
        soundUris = new Uri[8];
        // Builds resource URIs from the first eight entries of soundIds only.
        for (int i = 0; i < 8; i++) {
            soundUris[i] = Uri.parse("android.resource://com.ch.lel0u.kids/" + soundIds[i]);
        }
        // Attaches the brush handler again 1000 ms after each start, so a return from the
        // background has it set as well.
        Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {

            @Override
            public void run() {

                brushButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        openPicker();
                    }
                });

            }
        }, 1000);
        adapter.notifyDataSetChanged();
    }


    // Pager adapter showing one drawing page per image
    class ImagePagerAdapter extends PagerAdapter {


        private Context context;
        private int[] imageIds;
        public int[] soundIds;
        public LayoutInflater inflater;

        public PhotoEditorView photoView;

        private int lastPosition = -1;
        /**
         * Each page instantiation releases this player and replaces it with a new, unprepared one.
         * The activity releases the last one on exit by reading the field directly.
         */
        private MediaPlayer mediaPlayer;

        public ImagePagerAdapter(Context context, int[] imageIds, int[] soundIds

        ) {
            this.context = context;
            this.imageIds = imageIds;
            this.soundIds = soundIds;

        }

        @Override
        public int getCount() {
            // The page count follows imageIds, giving 20 pages.
            return imageIds.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated with attachToRoot false and added to the container below, as
            // PagerAdapter expects.
            inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.brush_adap, container, false);

            photoView = layout.findViewById(R.id.img);

            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            // Glide loads the number picture into the editor view's source image, which is the
            // background the child paints over.
            com.bumptech.glide.Glide.with(context.getApplicationContext()).load(imageIds[position])
                    .into(photoView.getSource());
            container.addView(layout);
            // The activity finds this page only through this tag, so it must stay "myview2" plus
            // the position to match those lookups.
            layout.setTag("myview2" + position);

            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast expects brush_adap's root to be a LinearLayout, and isViewFromObject makes
            // the same cast.
            container.removeView((LinearLayout) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((LinearLayout) object);
        }

    }


    /**
     * Builds a fresh editor in drawing mode on the page now on screen and shows the brush dialog.
     * Because of this, pressing the brush button draws on the visible page even before the delayed
     * setup has run.
     */
    public void openPicker() {
        View tempImage = viewPager.findViewWithTag("myview2" + viewPager.getCurrentItem());

        PhotoEditorView photoEditorView = tempImage.findViewById(R.id.img);

        photoEditor = new PhotoEditor.Builder(getApplicationContext(), photoEditorView)
                .setPinchTextScalable(true)
                .build();
        photoEditor.setBrushDrawingMode(true);

        colorPicker = BrushDialogFragment.getInstance();
        colorPicker.setBrushListener(number_n.this);
        colorPicker.show(getSupportFragmentManager(), colorPicker.getTag());

    }

}
