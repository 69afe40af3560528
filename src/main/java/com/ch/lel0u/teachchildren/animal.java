/*
 * Screen that pages through animal cards in a NonSwipeableViewPager-style pager driven by arrow
 * buttons. Page i shows rightImageIds[i] and leftImageIds[i], and selecting it plays soundIds[i],
 * then scale-animates both images. The two players stay separate: the activity's mediaPlayer plays
 * the sounds, while the adapter keeps its own player. onStart installs the page listener, sets the
 * adapter again and starts page 0's sound by hand. When the network is up at creation, an
 * interstitial ad is loaded, reloaded after each close and shown on the confirming second back
 * press.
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

public class animal extends android.support.v7.app.AppCompatActivity
{

	/**
	 * Paired by index with rightImageIds and soundIds; all three arrays hold 16 entries.
	 */
	public int[] leftImageIds = {
			R.drawable.a3, R.drawable.b3, R.drawable.c4,
			R.drawable.d3, R.drawable.d5, R.drawable.z53, R.drawable.z73
			, R.drawable.z84, R.drawable.z85, R.drawable.z94, R.drawable.z113
			, R.drawable.z125, R.drawable.z154, R.drawable.z193, R.drawable.z204
			, R.drawable.z214};

	/**
	 * Inner class, so instantiateItem writes the activity's inflater, letter1View and letter2View
	 * fields.
	 */
	public class LetterPagerAdapter extends PagerAdapter {
		public Context context;
		MediaPlayer mediaPlayer;
		private int currentPosition = -1;

		/**
		 * These fields hide the activity's arrays of the same names; only the constructor
		 * arguments are read.
		 */
		private int[] leftImageIds, rightImageIds, soundIds;

		public LetterPagerAdapter(Context context, int[] rightImageIds, int[] leftImageIds, int[] soundIds) {
			this.context = context;
			this.leftImageIds = leftImageIds;
			this.rightImageIds = rightImageIds;
			this.soundIds = soundIds;
		}


		@Override
		public int getCount() {
			// The page count comes from rightImageIds, so leftImageIds and soundIds must be at
			// least as long or indexing by position fails.
			return rightImageIds.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Casts to ConstraintLayout here and in destroyItem, so the view built in
			// instantiateItem must be one.
			return view == (ConstraintLayout) object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {


			inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.color_adap, container, false);

			// ViewPager also builds neighboring pages, so these activity fields end up pointing at
			// the most recently built page, not the visible one. That is why animateCurrentPage
			// looks views up by tag instead.
			letter1View = view.findViewById(R.id.lett1);
			letter2View = view.findViewById(R.id.lett2);

			// Releases the adapter's previous player before replacing it, so the adapter holds at
			// most one.
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = new MediaPlayer();

			// Loading with the application context keeps Glide's requests independent of the
			// activity's lifecycle.
			com.bumptech.glide.Glide.with(context.getApplicationContext()).
					load(rightImageIds[position]).into(letter1View);

			com.bumptech.glide.Glide.with(context.getApplicationContext()).
					load(leftImageIds[position]).into(letter2View);


			container.addView(view);


			// The tag encodes the position, for example page 3 gets myview3, which
			// animateCurrentPage searches for.
			view.setTag("myview" + position);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((ConstraintLayout) object);
		}


	}

	LayoutInflater inflater;
	private ImageView letter1View;
	private ImageView letter2View;
	ViewPager viewPager;
	Uri[] soundUris;
	private ImageView prevButton, nextButton;
	MediaPlayer mediaPlayer;


	/**
	 * Shown in the first image slot of each page, matched by index to leftImageIds.
	 */
	public int[] rightImageIds = {
			R.drawable.a6, R.drawable.b6, R.drawable.c7,
			R.drawable.d6, R.drawable.d8, R.drawable.z56, R.drawable.z76
			, R.drawable.z87, R.drawable.z88, R.drawable.z97, R.drawable.z116
			, R.drawable.z128, R.drawable.z157, R.drawable.z196, R.drawable.z207
			, R.drawable.z217};



	/**
	 * One sound per page, played when that page is selected; index 0 is also played directly from
	 * onStart.
	 */
	public int[] soundIds = {
			R.raw.rabbit, R.raw.duck, R.raw.crocodile, R.raw.fox, R.raw.snake, R.raw.camel, R.raw.cheep
			, R.raw.cheken, R.raw.dob, R.raw.wolf, R.raw.giraf, R.raw.turtle, R.raw.frog, R.raw.lama
			, R.raw.elephant, R.raw.cat};


	private InterstitialAd interstitialAd;

	/**
	 * Adds the offset to the current page, e.g. page 0 with -1 gives -1. ViewPager clamps the
	 * requested item into 0 to count-1, so the arrows stop at the ends.
	 */
	private int getAdjacentPage(int i) {

		return viewPager.getCurrentItem() + i;
	}

	private void loadAd() {

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("")

				.build();



		// Only reached after interstitialAd was created in the connected branch of onCreate, or
		// from its own close listener.
		interstitialAd.loadAd(adRequest);

	}

	@Override
	protected void onCreate(Bundle b) {

		super.onCreate(b);
		setContentView(R.layout.activity_letter);



		display = getWindowManager().getDefaultDisplay();

		prevButton = findViewById(R.id.lett10);

		nextButton = findViewById(R.id.lett9);

		// Network state is checked once here. Without a connection interstitialAd stays null,
		// which onBackPressed guards against.
		if (isNetworkConnected()) {
			MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

			interstitialAd = new InterstitialAd(this);

			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					// Loading a new ad on every close keeps one ready for the next show.
					loadAd();
				}

			});

			loadAd();
		}

		// An idle player, released and replaced in onStart before any sound plays.
		mediaPlayer = new MediaPlayer();

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// viewPager is assigned below, but the listeners read it only at click time, after
				// onCreate has finished.
				viewPager.setCurrentItem(getAdjacentPage(+1), true);

			}
		});

		prevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				viewPager.setCurrentItem(getAdjacentPage(-1), true);

			}
		});

		viewPager = findViewById(R.id.view_pager);

		adapter = new LetterPagerAdapter(this, rightImageIds, leftImageIds, soundIds);

		viewPager.setAdapter(adapter);

		adapter.notifyDataSetChanged();

	}

	public void playScaleAnimation(ImageView img, int dur, int startOffset) {

		// Both axes grow from 0.1 to 1, so the image expands from a tenth of its size to full
		// size.
		ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(img,
				PropertyValuesHolder.ofFloat(View.SCALE_X, 0.1f, 1f),
				PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.1f, 1f));

		anim.setDuration(dur);

		anim.setStartDelay(startOffset);

		anim.start();

	}

	static Display display;

	LetterPagerAdapter adapter;

	public void animateCurrentPage() {
		// Relies on the tag set in instantiateItem. Callers post this with a 100 ms delay and
		// assume the current page is attached by then.
		View viewAt = viewPager.findViewWithTag("myview" + viewPager.getCurrentItem());

		ImageView iv1 = viewAt.findViewById(R.id.lett1);

		ImageView iv2 = viewAt.findViewById(R.id.lett2);

		// Both images run the same 3000 ms animation with no offset, so they grow in step.
		playScaleAnimation(iv1, 3000, 0);
		playScaleAnimation(iv2, 3000, 0);


	}

	public boolean isNetworkConnected() {

		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();

		// getActiveNetworkInfo gives null when there is no active network, which counts as not
		// connected.
		return ni != null && ni.isConnected();

	}


	@Override
	protected void onPause() {

		try {

			// The player is released only when it is playing, and the field is cleared with it.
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

		// super.onPause runs after the release attempt, whether or not it threw.
		super.onPause();

	}


	@Override
	public void onBackPressed() {

		// Exits only on a second press within 2000 ms. Take a press at t=10000: a second press at
		// 11500 passes, since 12000 > 11500, but one at 12500 shows the toast again. With the
		// initial value 0, the first press always shows the toast.
		if (lastBackPressTime + 2000 > System.currentTimeMillis()) {

			if (isNetworkConnected()) {

				// The ad is shown only if loaded, and super.onBackPressed finishes the activity
				// either way.
				if (interstitialAd != null && interstitialAd.isLoaded())

					interstitialAd.show();

				else
					Log.d("TAG", "The interstitial wasn't loaded yet.");

			}
			// Both the activity's and the adapter's players are released before the activity
			// finishes.
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
			}
			mediaPlayer = null;
			if (adapter.mediaPlayer != null) {
				adapter.mediaPlayer.release();
			}

			super.onBackPressed();
		} else {
			Toast.makeText(getApplicationContext(), "قم بالضغط مرتين للرجوع", Toast.LENGTH_SHORT).show();

		}
		// Updated on both branches, so each press opens a new 2000 ms window for the next one.
		lastBackPressTime = System.currentTimeMillis();

	}

	/**
	 * Boxed Long, unboxed for the arithmetic in onBackPressed.
	 */
	Long lastBackPressTime = 0L;


	@Override
	public void onStart() {
		super.onStart();

		// Installed on every start, replacing any previous listener.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Stops and releases the sound of the page being left before the new page's sound
				// is created.
				if (mediaPlayer != null) {
					mediaPlayer.stop();
					mediaPlayer.release();
				}
				Log.d("activity", "OnPageSelected");


				// MediaPlayer.create returns an already prepared player, so start() can follow at
				// once.
				mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[position]);
				mediaPlayer.start();

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						animateCurrentPage();
					}
				}, 100L);
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}
		});


		// The adapter is set again on every start, so the pager goes back to page 0. Selecting the
		// page that is already current does not report a page change, so page 0's sound and
		// animation are started by hand below.
		viewPager.setAdapter(adapter);

		viewPager.setCurrentItem(0);

		// Builds android.resource URIs for only the first 6 sound ids, for example index 0 appends
		// the id of R.raw.rabbit to the fixed prefix.
		soundUris = new Uri[6];

		for (int index = 0; index < 6; ++index) {
			soundUris[index] = Uri.parse("android.resource://com.ch.lel0u.learning_letter/" + soundIds[index]);
		}

		// Frees the idle player from onCreate, or the one still held from an earlier start, since
		// onPause releases it only while playing.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[0]);

		mediaPlayer.start();

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				animateCurrentPage();
			}
		}, 100L);
		adapter.notifyDataSetChanged();

	}

	/**
	 * Stopping needs no extra cleanup; players are released in onPause, onBackPressed and the page
	 * listener.
	 */
	@Override
	protected void onStop() {
		super.onStop();


	}

	@Override
	protected void onPostResume() {

		super.onPostResume();

	}

	@Override
	protected void onResume() {

		super.onResume();

	}

}
