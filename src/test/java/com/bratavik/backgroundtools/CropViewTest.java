/*
 * Robolectric tests that drive CropView through three helpers. Open writes a generated photo and
 * launches CropView with its URI. Trace draws a fixed rectangle on the FreeCropView and answers
 * the inside/outside dialog. Done taps Done and decodes the file handed to Imageselection. The
 * tests check pixels inside and outside the rectangle, the media store insert, a save target that
 * cannot be written, and the rotate, reset and close buttons. Pixels are compared against
 * CropView.sourceBitmap rather than the generated photo, because that bitmap is expected to be
 * resized for some photo sizes.
 */
package com.bratavik.backgroundtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CropViewTest
{
    /** Writes a photo whose every pixel differs from its neighbours and returns its URI. */
    static String photoUri(int width, int height) throws Exception
    {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++)
                photo.setPixel(x, y, Color.rgb(x % 256, y % 256, 200));
        // Each call overwrites the same cache file, so only the latest photo exists there.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file))
        {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    static CropView open(int width, int height) throws Exception
    {
        Intent intent = new Intent().putExtra("image_Uri", photoUri(width, height));
        CropView crop = Robolectric.buildActivity(CropView.class, intent).setup().get();
        // Runs queued main-looper work so that whatever CropView posts while starting has finished
        // before the test touches it.
        shadowOf(Looper.getMainLooper()).idle();
        return crop;
    }

    /** Traces the rectangle (40,40)-(200,180) and answers the inside/outside question. */
    static void trace(CropView crop, boolean inside)
    {
        int[][] points = {{40, 40}, {200, 40}, {200, 180}, {40, 180}};
        for (int i = 0; i < points.length; i++)
        {
            // The first point is a down, the last an up and the two between are moves; the up
            // makes FreeCropView close the shape back to (40,40) and show its question.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            crop.freeCropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, points[i][0], points[i][1], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog FreeCropView shows on the up event: Inside is its positive button and sets
        // keepInside to true, Outside is its negative button and sets it to false.
        AlertDialog question = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        question.getButton(inside ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps Done, waits for the save and returns the PNG that Imageselection is opened with. */
    static Bitmap done(CropView crop)
    {
        crop.findViewById(R.id.done).performClick();
        // Advances the looper by one second of simulated time so that delayed work posted by Done
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(Imageselection.class.getName(), next.getComponent().getClassName());
        // The extra is decoded straight from the file path inside its URI.
        return BitmapFactory.decodeFile(Uri.parse(next.getStringExtra("image_Uri")).getPath());
    }

    @Test
    public void keepInsideSavesThePhotoInsideTheTraceOnly() throws Exception
    {
        CropView crop = open(400, 300);
        // A 400 by 300 photo is expected to arrive as 291 by 218, so the coordinates below refer
        // to that resized bitmap.
        assertEquals(291, CropView.sourceBitmap.getWidth());
        assertEquals(218, CropView.sourceBitmap.getHeight());
        trace(crop, true);
        Bitmap saved = done(crop);
        // (120,100) lies inside the traced rectangle and keeps its colour, while (250,200) and
        // (20,100) lie outside it and must be fully transparent.
        assertEquals(CropView.sourceBitmap.getPixel(120, 100), saved.getPixel(120, 100));
        assertEquals(0, Color.alpha(saved.getPixel(250, 200)));
        assertEquals(0, Color.alpha(saved.getPixel(20, 100)));
        String registered = shadowOf(crop.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.DATA);
        // The first media store insert must record the saved file's path in its DATA column.
        assertEquals(crop.savedImageUri.getPath(), registered);
    }

    @Test
    public void keepOutsideSavesThePhotoOutsideTheTraceOnly() throws Exception
    {
        CropView crop = open(240, 200);
        trace(crop, false);
        Bitmap saved = done(crop);
        assertEquals(0, Color.alpha(saved.getPixel(120, 100)));
        // The mirror of the inside case: the centre point is cleared, while (220,190), below and
        // right of the rectangle, and (20,100), left of it, keep their colours.
        assertEquals(CropView.sourceBitmap.getPixel(220, 190), saved.getPixel(220, 190));
        assertEquals(CropView.sourceBitmap.getPixel(20, 100), saved.getPixel(20, 100));
    }

    @Test
    public void doneWithNothingTracedSavesTheWholePhoto() throws Exception
    {
        CropView crop = open(200, 120);
        // With no trace at all the whole 200 by 120 image is saved at that same size.
        Bitmap saved = done(crop);
        assertEquals(200, saved.getWidth());
        assertEquals(120, saved.getHeight());
        assertEquals(CropView.sourceBitmap.getPixel(150, 100), saved.getPixel(150, 100));
    }

    @Test
    public void doneThatCannotWriteTheFileRegistersAndOpensNothing() throws Exception
    {
        CropView crop = open(200, 120);
        // A plain file named Temp now takes that name in external storage; assertTrue confirms it
        // did not exist before, so the condition is really in place.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Temp").createNewFile());
        crop.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a failed write, neither the next screen nor a media store insert may follow.
        assertNull(shadowOf(crop).getNextStartedActivity());
        assertEquals(0, shadowOf(crop.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void rotateTurnsThePhotoAndStartsAFreshTrace() throws Exception
    {
        CropView crop = open(200, 120);
        // A lone down event leaves one point in the trace, so the empty list checked afterwards
        // shows the trace was cleared.
        crop.freeCropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        crop.findViewById(R.id.rotate).performClick();
        // Rotation turns 200 by 120 into 120 by 200, and the crop layout's height follows the new
        // bitmap height.
        assertEquals(120, CropView.sourceBitmap.getWidth());
        assertEquals(200, CropView.sourceBitmap.getHeight());
        assertEquals(200, crop.cropLayout.getLayoutParams().height);
        assertEquals(0, FreeCropView.points.size());
    }

    @Test
    public void resetClearsTheTrace() throws Exception
    {
        CropView crop = open(200, 120);
        View traced = crop.freeCropView;
        crop.freeCropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        crop.findViewById(R.id.reset).performClick();
        assertEquals(0, FreeCropView.points.size());
        // The layout keeps exactly one child, and it is a fresh view rather than the traced one.
        assertEquals(1, crop.cropLayout.getChildCount());
        assertNotSame(traced, crop.cropLayout.getChildAt(0));
    }

    @Test
    public void closeHidesTheHint() throws Exception
    {
        CropView crop = open(200, 120);
        // The button's id is CloseView and the hint's is closeView; the two differ only in case.
        crop.findViewById(R.id.CloseView).performClick();
        assertEquals(View.INVISIBLE, crop.findViewById(R.id.closeView).getVisibility());
    }
}
