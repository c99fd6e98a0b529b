/*
 * Robolectric tests of the screens around cropping. They cover Imageselection forwarding a picked
 * image to CropView and passing a shown result to ImageEdit_Activity, FontCategory_withText
 * listing its styles and returning a tapped row, and ImageEdit_Activity applying a font and
 * editing its sticker through DialogView_Window. The editor is built with a small photo from
 * CropViewTest.photoUri. editText and confirm reach the dialog through its "dialog" fragment tag,
 * and the recreation test relies on onCreate reattaching that fragment to the new sticker.
 */
package com.bratavik.backgroundtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
    /**
     * Returns the controller rather than the activity so that a test can recreate the screen.
     */
    static ActivityController<ImageEdit_Activity> editorController() throws Exception
    {
        Intent intent = new Intent().putExtra("image_Uri", CropViewTest.photoUri(60, 40));
        return Robolectric.buildActivity(ImageEdit_Activity.class, intent).setup();
    }

    static ImageEdit_Activity openEditor() throws Exception
    {
        return editorController().get();
    }

    @Test
    public void pickedImageOpensCropView()
    {
        Imageselection start = Robolectric.buildActivity(Imageselection.class).setup().get();
        // Without an image_Uri extra, Edit starts disabled.
        assertFalse(start.findViewById(R.id.edit).isEnabled());
        start.findViewById(R.id.pick).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The returned URI need not name a real file, since only its string form is checked once
        // it is forwarded to CropView.
        shadowOf(start).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///photo.png")));
        Intent crop = shadowOf(start).getNextStartedActivity();
        assertEquals(CropView.class.getName(), crop.getComponent().getClassName());
        assertEquals("file:///photo.png", crop.getStringExtra("image_Uri"));
    }

    @Test
    public void resultIsShownAndEditOpensIt() throws Exception
    {
        String uri = CropViewTest.photoUri(60, 40);
        Intent intent = new Intent().putExtra("image_Uri", uri);
        Imageselection result = Robolectric.buildActivity(Imageselection.class, intent).setup().get();
        // An intrinsic width of 60 shows the generated 60 by 40 photo was loaded from the extra.
        assertEquals(60, ((ImageView) result.findViewById(R.id.selectedImage)).getDrawable().getIntrinsicWidth());
        result.findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(result).getNextStartedActivity();
        assertEquals(ImageEdit_Activity.class.getName(), edit.getComponent().getClassName());
        assertEquals(uri, edit.getStringExtra("image_Uri"));
    }

    @Test
    public void fontListShowsEveryStyleInItsFontAndReturnsTheTappedRow()
    {
        FontCategory_withText fonts = Robolectric.buildActivity(FontCategory_withText.class).setup().get();
        ListView list = (ListView) fonts.findViewById(R.id.fontsListtext);
        String[] styles = fonts.getResources().getStringArray(R.array.fonts_style);
        // The 39 styles match the count of the FONTS table in ImageEdit_Activity, so each row has
        // an entry at its index.
        assertEquals(39, styles.length);
        assertEquals(styles.length, list.getAdapter().getCount());
        for (int i = 0; i < styles.length; i++)
        {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            assertEquals(styles[i], row.getText().toString());
            // Each row is drawn in a typeface of its own rather than the default.
            assertNotEquals(Typeface.DEFAULT, row.getTypeface());
        }
        // Tapping row 14 must finish the picker with result code 101 and positionValue 14, the
        // pair that ImageEdit_Activity.onActivityResult reads.
        shadowOf(list).performItemClick(14);
        assertEquals(101, shadowOf(fonts).getResultCode());
        assertEquals(14, shadowOf(fonts).getResultIntent().getIntExtra("positionValue", -1));
        assertTrue(fonts.isFinishing());
    }

    @Test
    public void chosenFontIsAppliedToTheSticker() throws Exception
    {
        ImageEdit_Activity editor = openEditor();
        Typeface before = editor.stickerTextView.getTypeface();
        editor.findViewById(R.id.font).performClick();
        ShadowActivity.IntentForResult font = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(FontCategory_withText.class.getName(), font.intent.getComponent().getClassName());
        // 38 is the last valid index into FONTS, and the sticker's typeface must change from its
        // starting one.
        shadowOf(editor).receiveResult(font.intent, 101, new Intent().putExtra("positionValue", 38));
        assertNotNull(editor.stickerTextView.getTypeface());
        assertNotEquals(before, editor.stickerTextView.getTypeface());
    }

    /** Types into the open dialog and presses OK. */
    static void confirm(ImageEdit_Activity editor, String typed)
    {
        Dialog dialog = ((DialogView_Window) editor.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        ((EditText) dialog.findViewById(R.id.textEdit_update)).setText(typed);
        dialog.findViewById(R.id.setText_inStickerView).performClick();
        // Lets the dialog's dismissal and any posted work finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the sticker, types into the dialog and presses OK. */
    static void editText(ImageEdit_Activity editor, String typed)
    {
        editor.stickerTextView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm(editor, typed);
    }

    @Test
    public void dialogSetsTheTrimmedText() throws Exception
    {
        ImageEdit_Activity editor = openEditor();
        editText(editor, "  Hello  ");
        // Surrounding spaces are dropped, and text made only of spaces becomes empty.
        assertEquals("Hello", editor.stickerTextView.getText().toString());
        editText(editor, "   ");
        assertEquals("", editor.stickerTextView.getText().toString());
    }

    @Test
    public void dialogStillEditsTheStickerAfterTheScreenIsRecreated() throws Exception
    {
        ActivityController<ImageEdit_Activity> controller = editorController();
        controller.get().stickerTextView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating destroys the editor while its dialog is open, so the restored fragment must
        // reach the new instance's sticker through the lookup in onCreate.
        ImageEdit_Activity editor = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        confirm(editor, "Turned");
        assertEquals("Turned", editor.stickerTextView.getText().toString());
    }
}
