package com.ch.lel0u.teachchildren;

/**
 * Receives brush choices: the seek bar progress as size and the tapped swatch's color.
 */
public interface BrushListener {

	void onBrushSizeChanged(float brushSize);
	void onColorChanged(int color);
}
