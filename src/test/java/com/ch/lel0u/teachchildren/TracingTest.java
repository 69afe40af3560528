/*
 * Drives the tracing lessons letter_n and number_n, and the menu's blank drawing page, through
 * Host. For each, it checks the picture shown, that a drag draws a stroke, the brush dialog's size
 * and colour, the wipe button and the page arrows. It also checks that a drawing survives a trip
 * to the background. Choreographer is paused, so animations and delayed work move only with
 * Host.idle. Glide is torn down after each test.
 */
package com.ch.lel0u.teachchildren;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.function.Supplier;

import ja.burhanrashid52.photoeditor.DrawingView;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The tracing pages and the free drawing page, with the brush dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TracingTest {
    @Before
    public void setUp() {
        Host.knowSounds();
        // With frames paused, Host.idle's clock steps alone decide when animations and delays
        // finish.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // Resets Glide's singleton so no decode or cache carries into the next test.
        Glide.tearDown();
    }

    @Test
    public void letterTracingPagesAreDrawnOnAndWiped() throws Exception {
        letter_n lesson = Host.open(R.id.bt2, letter_n.class);
        // The supplier reads the field at each call, so checks see the editor the lesson holds at
        // that moment.
        trace(lesson, 28, lesson.imageIds, () -> lesson.photoEditor);
    }

    @Test
    public void numberTracingPagesAreDrawnOnAndWiped() throws Exception {
        number_n lesson = Host.open(R.id.bt4, number_n.class);
        trace(lesson, 20, lesson.imageIds, () -> lesson.photoEditor);
    }

    @Test
    public void theMenuBrushOpensABlankPageToDrawOn() throws Exception {
        // Opening it from the menu also checks that the brush button starts this page.
        main_dialog page = Host.open(R.id.cardView_brush, main_dialog.class);
        Host.idle(300);
        PhotoEditorView editorView = page.findViewById(R.id.img);
        DrawingView drawing = drawingOf(editorView);
        assertTrue(page.photoEditor.getBrushDrawableMode());
        useBrushDialog(page, () -> page.photoEditor);
        Host.drawFrames(page);
        // Dispatched on the whole window from x 20 to 200 at half height, so it reaches the editor
        // under it.
        Host.drag(page.getWindow().getDecorView(), 20, 200);
        assertEquals(1, drawing.getDrawingPath().first.size());
        Paint stroke = drawing.getDrawingPath().first.peek().getPaint();
        // 30 comes from the bar set to 30 in useBrushDialog, and the colour from swatch 3.
        assertEquals(30f, stroke.getStrokeWidth(), 0f);
        assertEquals(Color.parseColor("#006400"), stroke.getColor());
    }

    /**
     * Each page shows its picture; a moment after it shows, a drag on it draws a stroke and does
     * not turn it; the brush dialog sets the brush; the second button wipes the page; the arrows
     * turn the pages; back from the background, the page and its drawing are still there.
     */
    private static void trace(Activity lesson, int pages, int[] imageIds, Supplier<PhotoEditor> editor)
            throws Exception {
        ViewPager pager = lesson.findViewById(R.id.view_pager);
        assertEquals(pages, pager.getAdapter().getCount());
        Host.idle(100);
        // Tracing pages are tagged from 20 upward: page 0 is myview20 and page 1 is myview21.
        PhotoEditorView editorView = pager.findViewWithTag("myview20").findViewById(R.id.img);
        Host.assertShows(imageIds[0], editorView.getSource());

        // 2.1 seconds passes before drawing mode is checked and the drag is made.
        Host.idle(2100);
        assertTrue(editor.get().getBrushDrawableMode());
        DrawingView drawing = drawingOf(editorView);
        Host.drag(drawing, 20, 200);
        // The first of the drawing path pair holds the strokes; one drag makes one.
        assertEquals(1, drawing.getDrawingPath().first.size());

        useBrushDialog(lesson, editor);

        lesson.findViewById(R.id.cardView_brush2).performClick();
        // The wipe is checked 1.1 seconds after the tap, not at once.
        Host.idle(1100);
        assertEquals(0, drawing.getDrawingPath().first.size());

        // On page 0 the back arrow leaves the pager where it is.
        lesson.findViewById(R.id.lett10).performClick();
        assertEquals(0, pager.getCurrentItem());
        lesson.findViewById(R.id.lett9).performClick();
        assertEquals(1, pager.getCurrentItem());
        PhotoEditorView next = pager.findViewWithTag("myview21").findViewById(R.id.img);
        Host.assertShows(imageIds[1], next.getSource());
        Host.idle(1100);
        // The pager settles on page 1 only as the window is drawn, which must happen before the
        // drag.
        Host.drawFrames(lesson);
        // A near full-width drag that would swipe back a page; the page stays 1 and the drag
        // becomes a stroke.
        Host.drag(pager, 10, pager.getWidth() - 10);
        Host.idle(500);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, drawingOf(next).getDrawingPath().first.size());

        // Pause, stop, restart, start and resume, as on a trip to the background.
        Host.leaveAndReturn(lesson);
        Host.idle(1100);
        assertEquals(1, pager.getCurrentItem());
        // Found again by tag, so the check is on what the pager holds after the return.
        PhotoEditorView back = pager.findViewWithTag("myview21").findViewById(R.id.img);
        assertEquals(1, drawingOf(back).getDrawingPath().first.size());
    }

    /**
     * The brush button opens the dialog over the editor it binds: its bar sets the size, a swatch
     * the colour and closes it.
     */
    private static void useBrushDialog(Activity activity, Supplier<PhotoEditor> editor) {
        activity.findViewById(R.id.cardView_brush).performClick();
        Host.idle(300);
        // The test expects getInstance to give the dialog the button has just shown.
        BrushDialogFragment dialog = BrushDialogFragment.getInstance();
        assertTrue(dialog.getDialog().isShowing());

        ((SeekBar) dialog.getDialog().findViewById(R.id.seek_brushsize)).setProgress(30);
        // Progress 30 gives size 30, so the bar's value reaches the editor unchanged.
        assertEquals(30f, editor.get().getBrushSize(), 0f);

        RecyclerView swatches = dialog.getDialog().findViewById(R.id.recycl_brush);
        assertEquals(19, swatches.getAdapter().getItemCount());
        // The swatch at position 3 gives dark green (#006400); the 300 ms idle above lets the list
        // lay out its holders first.
        swatches.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(Color.parseColor("#006400"), editor.get().getBrushColor());
        // The dismiss takes effect only once the looper runs.
        Host.idle(300);
        assertFalse(dialog.isAdded());
    }

    /**
     * Looks only at the editor view's direct children; with no DrawingView among them the test
     * fails.
     */
    private static DrawingView drawingOf(PhotoEditorView editorView) {
        for (int i = 0; i < editorView.getChildCount(); i++) {
            View child = editorView.getChildAt(i);
            if (child instanceof DrawingView) {
                return (DrawingView) child;
            }
        }
        throw new AssertionError("no drawing view");
    }
}
