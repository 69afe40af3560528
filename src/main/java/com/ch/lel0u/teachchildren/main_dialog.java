/*
 * A blank page to draw on: a PhotoEditor is bound to the page's editor view and set to draw from
 * the start. The brush button opens BrushDialogFragment with this activity as its BrushListener.
 * The dialog then sends size changes straight to the editor. A colour pick sets the brush colour
 * and closes the dialog, so colour comes after the dialog is opened.
 */
package com.ch.lel0u.teachchildren;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

/**
 * The brush page over the menu: a blank page to draw on, with the same brush dialog as the tracing
 * pages.
 */
public class main_dialog extends android.support.v7.app.AppCompatActivity implements BrushListener {

    /**
     * Public so that tests can read the brush state.
     */
    public PhotoEditor photoEditor;
    BrushDialogFragment brushDialog;
    FloatingActionButton brushButton;

    /**
     * Called as the dialog's size bar moves; the editor applies the size to strokes drawn after
     * it.
     */
    @Override
    public void onBrushSizeChanged(float size) {
        photoEditor.setBrushSize(size);
    }

    /**
     * Uses the dialog saved by the brush button's click, so the button must have opened it first.
     */
    @Override
    public void onColorChanged(int color) {
        photoEditor.setBrushColor(color);
        brushDialog.dismiss();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_dialog);

        PhotoEditorView photoEditorView = (PhotoEditorView) findViewById(R.id.img);
        photoEditor = new PhotoEditor.Builder(getApplicationContext(), photoEditorView).setPinchTextScalable(true).build();
        // Drawing mode is on from creation, so a touch draws at once.
        photoEditor.setBrushDrawingMode(true);

        brushButton = findViewById(R.id.cardView_brush);
        brushButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.w)));
        brushButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The dialog is asked for on each tap and kept in the field that onColorChanged
                // dismisses.
                brushDialog = BrushDialogFragment.getInstance();
                brushDialog.setBrushListener(main_dialog.this);
                brushDialog.show(getSupportFragmentManager(), brushDialog.getTag());
            }
        });
    }
}
