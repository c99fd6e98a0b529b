/*
 * Loads the image named by the image_Uri extra into an ImageView and wires two taps. The sticker
 * opens a DialogView_Window tagged "dialog" that is handed the sticker to edit. Font starts
 * FontCategory_withText for a result, and a result code of 101 carries a positionValue that
 * indexes FONTS; that entry's typeface is loaded from assets onto the sticker. When the screen is
 * recreated, onCreate looks up any surviving "dialog" fragment and points it at the new sticker.
 */
package com.bratavik.backgroundtools;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Shows the cut-out with a text sticker over it. Tapping the sticker edits its text in
 * DialogView_Window; Font picks its typeface from FontCategory_withText.
 */
public class ImageEdit_Activity extends AppCompatActivity
{
    /**
     * Request code for the font picker; onActivityResult never compares against it and tests only
     * the result code.
     */
    static final int PICK_FONT = 1;
    // The same order as the chain in FontCategory_withText.getView, so positionValue indexes it.
    static final String[] FONTS = {"fonts/ALGER.TTF", "fonts/arialbd.ttf",
            "fonts/remachinescript_personal_use.ttf", "fonts/arizonia_regular_0.ttf",
            "fonts/bernhc.TTF", "fonts/showg.TTF", "fonts/brushsci.TTF", "fonts/castelar.TTF",
            "fonts/dancingScript-Regular.otf", "fonts/forte.TTF", "fonts/harangton.TTF",
            "fonts/rage.TTF", "fonts/misteral.TTF", "fonts/magnet.TTF", "fonts/showg.TTF",
            "fonts/BOD_B.TTF", "fonts/BOD_BI.TTF", "fonts/BOD_BLAR.TTF", "fonts/BOD_CB.TTF",
            "fonts/BOD_CBI.TTF", "fonts/BOD_CI.TTF", "fonts/BOD_CR.TTF", "fonts/BOD_I.TTF",
            "fonts/BOD_R.TTF", "fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF",
            "fonts/CalendaryHands_PERSONAL_USE_ONLY.ttf", "fonts/GIGI.TTF",
            "fonts/Hugs & Kisses xoxo Demo.ttf", "fonts/Mathlete-Bulky.otf", "fonts/MTCORSVA.TTF",
            "fonts/mtscriptcapitals.ttf", "fonts/NIAGENG.TTF", "fonts/SCRIPTBL.TTF",
            "fonts/SNAP____.TTF", "fonts/Sofia-Regular.otf",
            "fonts/ufonts.com_matura-mt-script-capitals.ttf", "fonts/VINERITC.TTF",
            "fonts/VIVALDII.TTF", "fonts/VLADIMIR.TTF"};
    ImageView editImageView;
    StickerTextView stickerTextView;
    Button fontButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_image_edit);
        editImageView = findViewById(R.id.editImage);
        stickerTextView = findViewById(R.id.stickerText);
        fontButton = findViewById(R.id.font);
        // A text dialog that was open when this screen was recreated comes back without its sticker.
        DialogView_Window openDialog = (DialogView_Window) getSupportFragmentManager().findFragmentByTag("dialog");
        if (openDialog != null)
        {
            // Points the restored dialog at the sticker of this new instance rather than the one
            // that was destroyed.
            openDialog.updatedTextview = stickerTextView;
        }
        editImageView.setImageURI(Uri.parse(getIntent().getStringExtra("image_Uri")));
        stickerTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DialogView_Window dialogView = new DialogView_Window();
                // The sticker is set before show, so the dialog has its target when it appears;
                // the "dialog" tag is what onCreate searches for after recreation.
                dialogView.updatedTextview = stickerTextView;
                dialogView.show(getSupportFragmentManager(), "dialog");
            }
        });
        fontButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The picker's reply comes back through onActivityResult below.
                startActivityForResult(new Intent(ImageEdit_Activity.this, FontCategory_withText.class), PICK_FONT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as the cancel of a back press, leaves the typeface as it
        // was.
        if (resultCode == 101)
        {
            // A missing positionValue defaults to 0, the first font; the value must lie in 0 to 38
            // to index FONTS, so 38, for example, loads its last entry.
            int position = data.getIntExtra("positionValue", 0);
            stickerTextView.setTypeface(Typeface.createFromAsset(getAssets(), FONTS[position]));
        }
    }
}
