/*
 * Shows a pager of 28 letter pictures, and the child can draw on the picture of the visible page.
 * Each page is a PhotoEditorView tagged "myview2" plus its index by the adapter. openEditor,
 * refreshEditor and initPhotoEditor use that tag to bind one shared PhotoEditor to the current
 * page. The brush dialog reports size and color back through the BrushListener callbacks, which
 * act on that editor. Most rebinding runs one second later through a Handler, after the pager has
 * laid out its pages. Back must be pressed twice within two seconds to leave, and a loaded
 * interstitial ad may be shown on the way out.
 */
package com.ch.lel0u.teachchildren;

import android.content.Context;
import android.content.res.ColorStateList;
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

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

public class letter_n extends android.support.v7.app.AppCompatActivity implements BrushListener {

    /**
     * Filled in onStart with resource URIs built from the first eight entries of soundIds.
     */
    Uri[] uris;
    private InterstitialAd interstitialAd;
    /**
     * One drawable per page; the adapter's getCount returns this array's length, so it sets the
     * number of pages.
     */
    public int[] imageIds = new int[]{
            R.drawable.le1, R.drawable.le2, R.drawable.le3, R.drawable.le4, R.drawable.le5,
            R.drawable.le6, R.drawable.le7, R.drawable.le8, R.drawable.le9, R.drawable.le10,
            R.drawable.le11, R.drawable.le12, R.drawable.le13, R.drawable.le14, R.drawable.le15,
            R.drawable.le16, R.drawable.le17, R.drawable.le18, R.drawable.le19, R.drawable.le20,
            R.drawable.le21, R.drawable.le22, R.drawable.le23, R.drawable.le24, R.drawable.le25,
            R.drawable.le26, R.drawable.le27, R.drawable.le28};
    ViewPager viewPager;
    /**
     * Passed to the adapter next to imageIds; onStart reads its first eight entries.
     */
    public int[] soundIds = new int[]{
            R.raw.angle, R.raw.angle, R.raw.angle, R.raw.angle, R.raw.angle,
            R.raw.angle, R.raw.angle, R.raw.angle, R.raw.angle, R.raw.angle,
            R.raw.angle, R.raw.angle, R.raw.angle, R.raw.angle, R.raw.angle,
            R.raw.angle, R.raw.angle, R.raw.angle, R.raw.angle, R.raw.angle,
            R.raw.angle, R.raw.angle, R.raw.angle, R.raw.angle, R.raw.angle,
            R.raw.angle, R.raw.angle, R.raw.angle,};
    /**
     * Time in milliseconds of the last back press; starting at 0 makes the first press always fall
     * outside the two-second window.
     */
    Long lastBackPressTime = 0L;

    LetterPagerAdapter adapter;
    /**
     * Set only from the saved state in onRestoreInstanceState.
     */
    Boolean startTimeFlag;

    private ImageView nextImage;
    private ImageView prevImage;

    /**
     * Returns the current index plus offset with no bounds check; ViewPager.setCurrentItem clamps
     * the value, so -1 on page 0 stays on page 0.
     */
    private int offsetPage(int offset) {
        return this.viewPager.getCurrentItem() + offset;
    }

    /**
     * Called once after the ad object is created in onCreate and again from onAdClosed, so a new
     * ad is loading after each showing.
     */
    private void requestAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Acts on whichever page photoEditor was last bound to by openEditor, refreshEditor or
     * initPhotoEditor.
     */
    @Override
    public void onBrushSizeChanged(float size) {
        photoEditor.setBrushSize(size);
    }

    /**
     * Choosing a color also closes the brush dialog.
     */
    @Override
    public void onColorChanged(int color) {
        photoEditor.setBrushColor(color);
        brushDialog.dismiss();
    }

    /**
     * True only when an active network exists and is connected; it decides whether ads are set up
     * in onCreate and shown in onBackPressed.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Run from the second brush button: after one second it binds a new editor to the current page
     * and clears everything drawn on it; this editor is built without drawing mode.
     */
    public void initPhotoEditor() {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // The tag must match the one the adapter sets in instantiateItem.
                PhotoEditorView photoEditorView2 = (PhotoEditorView) viewPager.findViewWithTag("myview2" + viewPager.getCurrentItem()).findViewById(R.id.img);
                photoEditor = new PhotoEditor.Builder(getApplicationContext(), photoEditorView2).setPinchTextScalable(true).build();
                photoEditor.clearAllViews();

            }
        }, 1000);
    }

    /**
     * Opens the editor and brush dialog; its click listener is attached only after a delay.
     */
    FloatingActionButton brushButton;
    /**
     * Clears the drawing on the current page through initPhotoEditor.
     */
    FloatingActionButton brushButton2;

    /**
     * Shown by openEditor and dismissed in onColorChanged once a color is picked.
     */
    BrushDialogFragment brushDialog;
    /**
     * Replaced each time a page is bound, so it always belongs to the page that was current at the
     * last rebinding.
     */
    public PhotoEditor photoEditor;

    /**
     * Binds a drawing-mode editor to the current page, registers this activity as the dialog's
     * listener, and only then shows the dialog, so its callbacks reach this editor.
     */
    public void openEditor() {
        PhotoEditorView photoEditorView2 = (PhotoEditorView) viewPager.findViewWithTag("myview2" + viewPager.getCurrentItem()).findViewById(R.id.img);
        photoEditor = new PhotoEditor.Builder(getApplicationContext(), photoEditorView2).setPinchTextScalable(true).build();
        photoEditor.setBrushDrawingMode(true);
        brushDialog = BrushDialogFragment.getInstance();
        brushDialog.setBrushListener(this);
        brushDialog.show(getSupportFragmentManager(), brushDialog.getTag());
    }

    public void onBackPressed() {
        // Leave only on a second back press within two seconds
        if (this.lastBackPressTime + 2000 > System.currentTimeMillis()) {
            // The ad is shown only when online and created in onCreate; an unloaded ad is just
            // logged, and the activity is left in every case.
            if (isNetworkAvailable() && interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
            super.onBackPressed();
        } else {
            Toast.makeText(getApplicationContext(), "قم بالضغط مرتين للرجوع", Toast.LENGTH_SHORT).show();
        }
        // Updated on both branches, so the window counts from the latest press: presses at 0 and
        // 2500 ms give the toast twice, and a further press at 3000 ms leaves.
        this.lastBackPressTime = System.currentTimeMillis();
    }

    /**
     * Sets up the pager, the two tinted brush buttons, page arrows and ads; the main brush button
     * gets its listener only after the delayed editor binding is scheduled.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brush);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The adapter keeps references to this activity's arrays.
        adapter = new LetterPagerAdapter(this, this.imageIds, this.soundIds);

        brushButton = findViewById(R.id.cardView_brush);
        brushButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.w)));

        brushButton2 = findViewById(R.id.cardView_brush2);
        brushButton2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.w)));

        brushButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                initPhotoEditor();
            }
        });

        prevImage = (ImageView) findViewById(R.id.lett10);
        nextImage = (ImageView) findViewById(R.id.lett9);

        Handler handler = new Handler();

        // Schedules refreshEditor, which waits one more second itself, so the first editor is
        // bound about two seconds after creation while the button becomes clickable after one.
        handler.postDelayed(new Runnable() {
            public void run() {
                refreshEditor();
                brushButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        openEditor();
                    }
                });
            }
        }, 1000);

        // When offline at creation, interstitialAd stays null, which onBackPressed checks before
        // showing anything.
        if (isNetworkAvailable()) {
            MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            this.interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    letter_n.this.requestAd();
                }
            });
            requestAd();
        }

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
        // The adapter is set here and again in the first onStart; a return to the foreground keeps
        // the pages.
        this.viewPager.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * onSaveInstanceState always writes true, so after any restore this flag is true.
     */
    protected void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);
        Log.v("tag", "Inside of onRestoreInstanceState");
        this.startTimeFlag = savedState.getBoolean("starttime");
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("starttime", true);
    }

    /**
     * Registers the page listener and reattaches the brush button, so each newly selected page
     * gets its own editor a second after selection.
     */
    public void onStart() {
        super.onStart();

        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
            }


            @Override
            public void onPageSelected(int position) {
                Log.d("activity", "OnPageSelected");
                // Rebinds the editor because the previous one still points at the page just left.
                refreshEditor();
                brushButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        openEditor();
                    }
                });
            }
        });
        // Only while the pager holds no pages, so a return from the background keeps the page on
        // screen and its drawing.
        if (this.viewPager.getChildCount() == 0) {
            this.viewPager.setAdapter(this.adapter);
            this.viewPager.setCurrentItem(0);
        }

        // Needs soundIds to hold at least eight entries; it holds 28.
        this.uris = new Uri[8];
        for (int i = 0; i < 8; i++) {
            this.uris[i] = Uri.parse("android.resource://com.example.kids/" + this.soundIds[i]);
        }

        Handler handler = new Handler();

        // Reattaches the same openEditor listener one second after each start.
        handler.postDelayed(new Runnable() {
            public void run() {
                brushButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        openEditor();
                    }
                });
            }
        }, 1000);

        this.adapter.notifyDataSetChanged();
    }

    /**
     * Like openEditor, but after a one-second delay and without showing the dialog: the editor is
     * bound in drawing mode and the dialog instance is prepared with this activity as its
     * listener.
     */
    public void refreshEditor() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PhotoEditorView photoEditorView2 = (PhotoEditorView) viewPager.findViewWithTag("myview2" + viewPager.getCurrentItem()).findViewById(R.id.img);
                photoEditor = new PhotoEditor.Builder(getApplicationContext(), photoEditorView2).setPinchTextScalable(true).build();
                photoEditor.setBrushDrawingMode(true);
                brushDialog = BrushDialogFragment.getInstance();
                brushDialog.setBrushListener(letter_n.this);
            }
        }, 1000);
    }

    /**
     * Creates one page per image: inflates brush_adap, loads the image through Glide into the
     * editor's source view, and tags the page so the activity can find it by index.
     */
    class LetterPagerAdapter extends PagerAdapter {
        public LayoutInflater inflater;
        /**
         * Holds the most recently created page's editor view, which may be a neighbour of the
         * visible page because the pager also creates pages beside it.
         */
        public PhotoEditorView editorView;
        private Context context;
        private int selectedIndex = -1;
        private int[] imageIds;
        public int[] soundIds;

        public LetterPagerAdapter(Context context, int[] imageIds, int[] soundIds) {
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
            this.inflater = LayoutInflater.from(this.context);
            View itemView = this.inflater.inflate(R.layout.brush_adap, container, false);
            editorView = (PhotoEditorView) itemView.findViewById(R.id.img);
            com.bumptech.glide.Glide.with(this.context.getApplicationContext()).load(this.imageIds[position]).into(this.editorView.getSource());
            container.addView(itemView);
            // The activity finds pages through this exact "myview2" plus position format.
            itemView.setTag("myview2" + position);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The cast assumes the root of brush_adap is a LinearLayout; the page view itself is
            // the key returned by instantiateItem.
            return view == ((LinearLayout) object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }


    }
}
