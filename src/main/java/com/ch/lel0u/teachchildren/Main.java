/*
 * Home screen activity with eight image tiles and a brush button. The methods do1 to do8 each
 * start one category activity from the application context, with no extras. The brush button
 * starts the main_dialog activity. onCreate binds the tile views and loads each tile image through
 * Glide. It also loads the background drawable through a custom target, since the background
 * belongs to a LinearLayout rather than an ImageView.
 */
package com.ch.lel0u.teachchildren;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

@SuppressWarnings("unused")
public class Main extends android.support.v7.app.AppCompatActivity
{
	/**
	 * Tile views, filled from ids bt1 to bt8 in onCreate and used only as Glide targets.
	 */
	private ImageView animalImage, numberImage, numberImage2, letterImage, colorImage, fruitImage, letterImage2, shapeImage;
	private LinearLayout backgroundLayout;
	FloatingActionButton brushButton;

	/**
	 * Each of do1 to do8 launches one activity: letter, letter_n, number, number_n, color, shape,
	 * animal and food, in that order.
	 */
	public void do1(View view)
	{
		Intent i = new Intent(getApplicationContext(), letter.class);
		startActivity(i);
	}

	public void do2(View view)
	{
		Intent i = new Intent(getApplicationContext(), letter_n.class);
		startActivity(i);
	}

	public void do3(View view)
	{
		Intent i = new Intent(getApplicationContext(), number.class);
		startActivity(i);
	}

	public void do4(View view)
	{
		Intent i = new Intent(getApplicationContext(), number_n.class);
		startActivity(i);
	}

	public void do5(View view)
	{
		Intent i = new Intent(getApplicationContext(), color.class);
		startActivity(i);
	}

	public void do6(View view)
	{
		Intent i = new Intent(getApplicationContext(), shape.class);
		startActivity(i);
	}

	public void do7(View view)
	{
		Intent i = new Intent(getApplicationContext(), animal.class);
		startActivity(i);
	}

	public void do8(View view)
	{
		Intent i = new Intent(getApplicationContext(), food.class);
		startActivity(i);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);


		fruitImage = findViewById(R.id.bt8);

		animalImage = findViewById(R.id.bt7);

		shapeImage = findViewById(R.id.bt6);

		colorImage = findViewById(R.id.bt5);

		numberImage2 = findViewById(R.id.bt4);

		numberImage = findViewById(R.id.bt3);

		letterImage2 = findViewById(R.id.bt2);

		letterImage = findViewById(R.id.bt1);

		// The view id is spelled bacground in the layout and must stay that way here.
		backgroundLayout = findViewById(R.id.bacground);

		brushButton = findViewById(R.id.cardView_brush);

		// Tints the floating button with the R.color.w resource color through a single-state
		// ColorStateList, so every state shows the same color.
		brushButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.w)));

		brushButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				// The button opens main_dialog as a separate activity, not BrushDialogFragment.
				Intent intent = new Intent(getApplicationContext(), main_dialog.class);

				Main.this.startActivity(intent);
			}
		});


		// Each tile image is loaded through Glide into its view rather than set directly from the
		// resource.
		Glide.with(this).load(R.drawable.letter)
				.into(letterImage);

		Glide.with(this).load(R.drawable.letter2)
				.into(letterImage2);

		Glide.with(this).load(R.drawable.number)
				.into(numberImage);

		Glide.with(this).load(R.drawable.number2)
				.into(numberImage2);


		Glide.with(this).load(R.drawable.colors)
				.into(colorImage);

		Glide.with(this).load(R.drawable.shapes)
				.into(shapeImage);

		Glide.with(this).load(R.drawable.animal)
				.into(animalImage);

		Glide.with(this).load(R.drawable.fruits)
				.into(fruitImage);


		// A SimpleTarget receives the decoded Drawable because Glide's into(ImageView) overload
		// cannot target a LinearLayout's background.
		Glide.with(this).load(R.drawable.background4)
				.into(new SimpleTarget<Drawable>()
				{
					@Override
					public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition)
					{
						// View.setBackground exists from API 16 (JELLY_BEAN) on, so on older
						// devices the background drawable is loaded but never applied.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
						{
							backgroundLayout.setBackground(resource);
						}
					}
				});
	}
}
