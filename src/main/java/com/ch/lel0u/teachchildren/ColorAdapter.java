/*
 * Supplies a fixed palette of colors to a RecyclerView, one CardView swatch per color, tinted with
 * that color. The list is built once in the constructor, and its order is the on-screen order.
 * Each view holder's click handler looks up the color at its current adapter position and hands it
 * to the OnColorSelectedListener given at construction.
 */
package com.ch.lel0u.teachchildren;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared with the raw adapter type, so binding casts the holder back to ColorViewHolder.
 */
public class ColorAdapter extends RecyclerView.Adapter {
	Context context;

	List<Integer> colors;

	OnColorSelectedListener listener;


	public ColorAdapter(Context context,OnColorSelectedListener listener) {

		this.context = context;

		// createColors() also assigns the field itself, so both assignments refer to the same
		// list.
		this.colors = createColors();

		this.listener = listener;

	}

	/**
	 * Builds 19 opaque colors from hex strings; index in this list equals adapter position.
	 */
	private List<Integer> createColors() {

		colors = new ArrayList<>();
		colors.add(Color.parseColor("#000000"));
		colors.add(Color.parseColor("#000080"));
		colors.add(Color.parseColor("#0000FF"));
		colors.add(Color.parseColor("#006400"));
		colors.add(Color.parseColor("#00BFFF"));
		colors.add(Color.parseColor("#00FA9A"));
		colors.add(Color.parseColor("#00FF00"));
		colors.add(Color.parseColor("#228B22"));
		colors.add(Color.parseColor("#2F4F4F"));
		colors.add(Color.parseColor("#4B0082"));
		colors.add(Color.parseColor("#800000"));
		colors.add(Color.parseColor("#800080"));
		colors.add(Color.parseColor("#808000"));
		colors.add(Color.parseColor("#D2691E"));
		colors.add(Color.parseColor("#D8BFD8"));
		colors.add(Color.parseColor("#FF0000"));
		colors.add(Color.parseColor("#FFD700"));
		colors.add(Color.parseColor("#FFFAFA"));
		colors.add(Color.parseColor("#F08080"));

		return colors;
	}

	@Override
	public int getItemCount() {
		return colors.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every holder comes from createColorViewHolder, which is what makes the cast in
		// onBindViewHolder hold.
		return createColorViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindColor((ColorViewHolder) holder, position);
	}


	public ColorViewHolder createColorViewHolder(ViewGroup parent, int viewType) {

		// attachToRoot is false because RecyclerView attaches the item view itself; the parent is
		// passed only for layout parameters.
		View view = LayoutInflater.from(context).inflate(R.layout.color_item, parent, false);

		return new ColorViewHolder(view);
	}


	public void bindColor(ColorViewHolder holder, int position) {

		// Only the card's background color changes per position; the rest of the item layout is
		// shared.
		holder.colorCard.setCardBackgroundColor(colors.get(position));

	}

	/**
	 * An inner, non-static class, so the click handler can reach the adapter's colors and
	 * listener.
	 */
	public class ColorViewHolder extends RecyclerView.ViewHolder {

		CardView colorCard;

		public ColorViewHolder(View itemView) {
			super(itemView);

			colorCard = itemView.findViewById(R.id.color_item);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {


					// getAdapterPosition() gives the holder's adapter position, so the color is read from the item
					// tapped at that moment.
					listener.onColorSelected(colors.get(getAdapterPosition()));

				}
			});
		}

	}

	public interface OnColorSelectedListener
	{
		void onColorSelected(int color);
	}


}
