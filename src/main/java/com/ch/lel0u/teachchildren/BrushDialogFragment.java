/*
 * Dialog fragment that lets the user pick a brush size with a seek bar and a color from a
 * horizontal swatch list. It reports both choices to a BrushListener. Color taps reach it through
 * ColorAdapter's callback and are forwarded, and seek bar moves are forwarded directly.
 * setBrushListener must be called before the dialog is shown, since both forwards dereference the
 * listener.
 */
package com.ch.lel0u.teachchildren;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

public class BrushDialogFragment extends DialogFragment implements ColorAdapter.OnColorSelectedListener
{

	/**
	 * Shared static instance; getInstance() creates it on the first call and returns that same
	 * object on every later call.
	 */
	public static BrushDialogFragment instance;

	public static BrushDialogFragment getInstance()
	{
		if (instance == null)
		{
			instance = new BrushDialogFragment();
		}

		return instance;
	}

	SeekBar brushSizeBar;

	RecyclerView colorList;

	ColorAdapter colorAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated with a null parent, so the layout's root layout parameters are not applied
		// against the dialog container.
		View view = inflater.inflate(R.layout.fragment_brush, null);

		brushSizeBar = view.findViewById(R.id.seek_brushsize);

		colorList = view.findViewById(R.id.recycl_brush);
		colorList.setHasFixedSize(true);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);

		colorList.setLayoutManager(layoutManager);

		// Passing this as the listener routes swatch taps back into onColorSelected below.
		colorAdapter = new ColorAdapter(getActivity(),this);

		colorList.setAdapter(colorAdapter);

		brushSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int i, boolean b)
			{
				// The progress value is sent as the brush size, widened to float by the listener's
				// signature. The fromUser flag is not checked, so changes made in code are
				// forwarded too.
				brushListener.onBrushSizeChanged(i);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{

			}
		});


		return view;

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	BrushListener brushListener;

	public void setBrushListener(BrushListener brushListener)
	{
		this.brushListener = brushListener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		// A tap outside the dialog dismisses it.
		dialog.setCanceledOnTouchOutside(true);

		// Clears the default dialog window background so that only the inflated layout's own
		// drawing shows.
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		return dialog;
	}

	@Override
	public void onColorSelected(int color)
	{
		// Passes the tapped swatch's color value straight through to the listener.
		brushListener.onColorChanged(color);

	}
}
