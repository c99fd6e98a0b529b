/*
 * Serves both as the entry screen and as the result screen, told apart only by whether an
 * image_Uri extra is present. Pick sends an ACTION_GET_CONTENT request for any image type, and a
 * successful reply's URI is forwarded as a string to CropView under the same image_Uri key. Edit
 * passes the stored imageUri on to ImageEdit_Activity under that key as well.
 */
package com.bratavik.backgroundtools;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * The start screen: Pick asks the system for a photo and opens CropView on it. Started with
 * image_Uri (CropView does so after saving), it shows that image and Edit opens it in
 * ImageEdit_Activity.
 */
public class Imageselection extends AppCompatActivity
{
    static final int PICK_IMAGE = 1;
    ImageView selectedImageView;
    Button pickButton,editButton;
    /**
     * Null when launched without an image_Uri extra, as on a fresh start.
     */
    String imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_imageselection);
        selectedImageView = findViewById(R.id.selectedImage);
        pickButton = findViewById(R.id.pick);
        editButton = findViewById(R.id.edit);
        imageUri = getIntent().getStringExtra("image_Uri");
        if (imageUri != null)
        {
            selectedImageView.setImageURI(Uri.parse(imageUri));
        }
        // Edit is enabled only when an image was passed in.
        editButton.setEnabled(imageUri != null);
        pickButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                pickIntent.setType("image/*");
                startActivityForResult(pickIntent, PICK_IMAGE);
            }
        });
        editButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent editIntent = new Intent(Imageselection.this, ImageEdit_Activity.class);
                editIntent.putExtra("image_Uri", imageUri);
                startActivity(editIntent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a reply with no data or no URI, does nothing and the user stays on
        // this screen.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null)
        {
            Intent cropIntent = new Intent(this, CropView.class);
            // The content URI travels in its string form, the same way this screen receives one.
            cropIntent.putExtra("image_Uri", data.getData().toString());
            startActivity(cropIntent);
        }
    }
}
