/*
 * Lets the user cut a free-form region out of an image and save it. onCreate decodes the image
 * named by the image_Uri extra into the static sourceBitmap, shrinks it to fit the display, sizes
 * cropLayout to it and places a FreeCropView inside; the rotate and reset buttons rebuild that
 * view. Done saves sourceBitmap unchanged when FreeCropView.points is empty, or masks it with
 * FreeCropView.tracePath() in FinalImage and saves a capture of the root view. Both paths show
 * progressDialog, then call saveBitmap, which sets savedImageUri, and then openSavedImage, which
 * reads it and dismisses the dialog.
 */
package com.bratavik.backgroundtools;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class CropView extends AppCompatActivity
{
    RelativeLayout closeViewLayout,cropLayout;
    FreeCropView freeCropView;
    ImageView imageView,previewView;
    ImageButton resetButton,closeButton,rotateButton,doneButton;
    int screenWidth,screenHeight,imageWidth,imageHeight,rotationAngle=0;
    /**
     * Static, so it is shared by every instance of this activity and outlives each one. onCreate,
     * the scaling step and the rotate handler each replace it with a new bitmap, and FinalImage
     * and the done handler read whichever is current.
     */
    static Bitmap sourceBitmap;
    Uri imageUri,savedImageUri;
    ProgressDialog progressDialog;
    String manufacturer;
    /**
     * createBitmap with a rotation matrix returns a new bitmap whose bounds fit the rotated
     * content, so a 90 degree turn swaps width and height: 1062x795 becomes 795x1062. Filtering is
     * on for smoother edges.
     */
    public static Bitmap RotateBitmap(final Bitmap source, float angle)
    {
        final Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Builds the cut-out on a screen-sized canvas. The traced path is filled first with a default
     * paint, which is opaque black. sourceBitmap is then drawn at the origin with a Porter-Duff
     * mode that combines it with those path pixels. Canvas area outside sourceBitmap stays
     * transparent. The result is shown in imageView so that getScreenShot can capture it.
     */
    public void FinalImage(boolean keepInside)
    {

        System.out.println("ImageCrop=-=-=-=-=-");
        Bitmap mutableBitmap = Bitmap.createBitmap(screenWidth, screenHeight, sourceBitmap.getConfig());
        Canvas c = new Canvas(mutableBitmap);
        Paint p = new Paint();
        Path path = FreeCropView.tracePath();
        p.setAntiAlias(true);
        System.out.println("points" + FreeCropView.points.size());
        c.drawPath(path, p);
        // SRC_IN keeps source pixels only where the path was painted, which is inside the outline.
        // SRC_OUT keeps them only where the canvas is still transparent, which is outside the
        // outline. Anti-aliased path edges give partial alpha along the cut.
        if (keepInside) {
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        } else {
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        }
        c.drawBitmap(sourceBitmap, 0, 0, p);
        imageView.setImageBitmap(mutableBitmap);
    }

    /**
     * Renders the rootRelative view into a new ARGB_8888 bitmap of its measured size. The
     * background is made transparent first, so areas the cut-out does not cover keep alpha 0 in
     * the saved PNG. Any exception, such as a zero measured size rejected by createBitmap, is
     * logged and yields null, which saveBitmap treats as nothing to save.
     */
    public Bitmap getScreenShot()
    {
        Bitmap captureView=null;
        try
        {
            View view = findViewById(R.id.rootRelative);
            view.setBackgroundColor(Color.TRANSPARENT);
            captureView = Bitmap.createBitmap(view.getMeasuredWidth(),view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(captureView);
            view.draw(canvas);
        }
        catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return captureView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_crop_view);
        manufacturer = Build.MANUFACTURER;

        System.out.println("manufacturer"+manufacturer);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        cropLayout = findViewById(R.id.crop_it);
        resetButton = findViewById(R.id.reset);
        rotateButton = findViewById(R.id.rotate);
        doneButton = findViewById(R.id.done);
        closeViewLayout = findViewById(R.id.closeView);
        closeButton = findViewById(R.id.CloseView);
        previewView = findViewById(R.id.show);
        imageView = findViewById(R.id.our_image);
        //setting bitmap image to sourceBitmap
        imageUri = Uri.parse(getIntent().getStringExtra("image_Uri"));
        InputStream inputStream = null;
        try
        {
            inputStream = getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        // If the URI could not be opened, inputStream is null and no bitmap is decoded. The null
        // check below then ends the activity.
        sourceBitmap = BitmapFactory.decodeStream(inputStream);
        try
        {
            if (inputStream != null)
            {
                inputStream.close();
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        // The return after finish() matters, because every later step in onCreate dereferences
        // sourceBitmap.
        if (sourceBitmap == null)
        {
            Toast.makeText(this, "Image can not be opened", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Only a hint for devices that report these manufacturers. The match is exact and
        // case-sensitive, and nothing is rotated automatically.
        if(manufacturer.equals("samsung"))
        {
            Toast.makeText(this, "Check now Rotation Required or not", Toast.LENGTH_SHORT).show();
        }

        else if(manufacturer.equals("Sony"))
        {
            Toast.makeText(this, "Check now Rotation Required or not", Toast.LENGTH_SHORT).show();
        }


        imageWidth = sourceBitmap.getWidth();
        imageHeight = sourceBitmap.getHeight();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Shrinks both sides by 10% per pass, truncating to int, until the image fits. Example on
        // a 1080x1920 screen: 2000x1500 goes to 1800x1350, 1620x1215, 1458x1093, 1312x983,
        // 1180x884 and then 1062x795, which fits. An image exactly the screen size enters this
        // branch but skips the loop and is rescaled to its own size.
        if(imageWidth >= screenWidth || imageHeight >= screenHeight)
        {
            while(imageWidth > screenWidth || imageHeight > screenHeight)
            {
                imageWidth = (int) (imageWidth * 0.9);
                imageHeight = (int) (imageHeight * 0.9);
                System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
            }
            // filter is false, so the downscale uses nearest-neighbour sampling.
            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, imageWidth, imageHeight, false);
        }
        // cropLayout is sized to the bitmap's pixels so that the FreeCropView inside it covers
        // exactly the image. The rotate and reset handlers repeat this, because rotation swaps the
        // dimensions.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cropLayout.getLayoutParams();
        params.height = sourceBitmap.getHeight();
        params.width = sourceBitmap.getWidth();
        cropLayout.setLayoutParams(params);
        rotateButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The old FreeCropView is removed so that its outline is discarded. A fresh one is
                // built on the rotated bitmap.
                cropLayout.removeAllViews();
                //Rotating the Source bitmap
                int angle = rotationAngle + 90;
                // rotationAngle is 0 here, so angle is 90. Each tap turns the current, already
                // rotated bitmap another quarter turn clockwise.
                sourceBitmap=RotateBitmap(sourceBitmap, angle);
                // Clears any cut result from an earlier Done so that only the new crop view is
                // visible.
                imageView.setImageBitmap(null);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cropLayout.getLayoutParams();
                params.height = sourceBitmap.getHeight();
                params.width = sourceBitmap.getWidth();
                cropLayout.setLayoutParams(params);
                freeCropView = new FreeCropView(CropView.this, sourceBitmap);
                cropLayout.addView(freeCropView);
                //Resetting the rotation angle value 0 as it is 360 degree rotation
                if (rotationAngle == 360)
                {
                    rotationAngle = 0;
                }
            }
        });
        // Rebuilds the crop view without rotating. It discards the drawn outline and any shown
        // result, but keeps whatever rotation sourceBitmap already has.
        resetButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                cropLayout.removeAllViews();
                imageView.setImageBitmap(null);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cropLayout.getLayoutParams();
                params.height = sourceBitmap.getHeight();
                params.width = sourceBitmap.getWidth();
                cropLayout.setLayoutParams(params);
                freeCropView = new FreeCropView(CropView.this, sourceBitmap);
                cropLayout.addView(freeCropView);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                closeViewLayout.setVisibility(View.INVISIBLE);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // An empty point list means no outline was drawn. The whole sourceBitmap, as
                // scaled and rotated, is then saved directly instead of a screen capture.
                if (FreeCropView.points.size() == 0)
                {
                    progressDialog = ProgressDialog.show(CropView.this, "Please Wait", "Image is saving");
                    Handler handler = new Handler();
                    // Posting with a delay lets the progress dialog appear before the save work
                    // runs on the main thread.
                    handler.postDelayed(new Runnable()
                    {
                        public void run() {
                            saveBitmap(sourceBitmap);
                            openSavedImage();
                        }
                    }, 1000);
                }

                else
                    {
                    // The flag from FreeCropView selects the blend mode in FinalImage: true keeps
                    // the inside of the outline, false keeps the outside.
                    boolean keepInside=FreeCropView.GetValue();
                    System.out.println("keepInside"+keepInside);
                    FinalImage(keepInside);
                    saveImage();
                }
            }
        });
        // Initial crop view. It is built only after cropLayout has been sized, so both match the
        // bitmap.
        freeCropView = new FreeCropView(CropView.this, sourceBitmap);
        cropLayout.addView(freeCropView);
    }


    /**
     * Fits the bitmap inside newWidth x newHeight while keeping its aspect ratio, using the
     * smaller of the two scale factors. Example: 400x200 into 100x100 gives factors 0.25 and 0.5,
     * so 0.25 is used and the result is 100x50. When the size already matches, it is rescaled to
     * the same size.
     */
    public Bitmap resizeImageToNewSize(Bitmap theBitmap, int newWidth, int newHeight)
    {
        int theBitmapWidth = theBitmap.getWidth();
        int theBitmapHeight = theBitmap.getHeight();
        float scaleWidth = newWidth;
        float scaleHeight = newHeight;
        if (theBitmapHeight != newHeight || theBitmapWidth != newWidth)
        {
            float scaleDifWidth = ((float) newWidth / theBitmapWidth);
            float scaleDifHeight = ((float) newHeight / theBitmapHeight);
            if (scaleDifWidth < scaleDifHeight) {
                scaleHeight = theBitmapHeight * scaleDifWidth;
                scaleWidth = theBitmapWidth * scaleDifWidth;
            } else {
                scaleHeight = theBitmapHeight * scaleDifHeight;
                scaleWidth = theBitmapWidth * scaleDifHeight;
            }
        }
        return Bitmap.createScaledBitmap(theBitmap, (int) scaleWidth, (int) scaleHeight, true);

    }
    /**
     * Writes a PNG named cut_out_N.png (N a random name not yet taken) under Temp on external
     * storage, then registers it with MediaStore and sets savedImageUri. When the file can't be
     * written, savedImageUri is null and nothing is registered.
     */
    public void saveBitmap(Bitmap bitmap)
    {
        // Cleared first so that openSavedImage sees null after every early return below.
        savedImageUri = null;
        if (bitmap == null || bitmap.isRecycled())
        {
            return;
        }
        File storage = new File(Environment.getExternalStorageDirectory()+"/Temp");
        storage.mkdirs();

        FileOutputStream out = null;
        Random randomNumbersGenerator = new Random();
        int num=randomNumbersGenerator .nextInt(Integer.MAX_VALUE);

        File imageFile = new File(storage, String.format("%s_%d.png","cut_out",num));
        // Draws new random numbers, each in 0..Integer.MAX_VALUE-1, until a name is free, so an
        // existing file is never overwritten.
        while (imageFile.exists())
        {
            imageFile = new File(storage, String.format("%s_%d.png","cut_out",randomNumbersGenerator.nextInt(Integer.MAX_VALUE)));
        }

        boolean written = false;
            try {
                out = new FileOutputStream(imageFile);
                // written becomes true only if compress reports success. An exception while
                // opening or writing leaves it false.
                written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
            } finally {
                // The stream is closed on both outcomes. Errors while closing are ignored and do
                // not change written.
                try {
                    if (out != null) {
                        out.flush();
                        out.close();
                    }
                } catch (Throwable ignore) {
                }
            }
            if (!written)
            {
                return;
            }

            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "cut_out");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
            // savedImageUri is a file URI to the new PNG. It is what openSavedImage passes on as
            // image_Uri.
            savedImageUri= Uri.fromFile(imageFile.getAbsoluteFile());

            this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }

    public void saveImage()
    {

        // The dialog must be shown before the post, because openSavedImage dismisses
        // progressDialog on both of its outcomes.
        progressDialog = ProgressDialog.show(this, "Please Wait", "Image is saving");
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Bitmap screenShotImage=getScreenShot();
              saveBitmap(screenShotImage);
                openSavedImage();
            }
        }, 1000);
    }

    /**
     * Runs after saveBitmap: opens Imageselection on the saved file, or, when savedImageUri is
     * null because the file could not be written, says so and stays on this screen.
     */
    void openSavedImage()
    {
        if (savedImageUri == null)
        {
            Toast.makeText(CropView.this, "Image is not saved", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
            return;
        }
        Intent myIntent = new Intent(CropView.this, Imageselection.class);
        myIntent.putExtra("image_Uri", savedImageUri.toString());
        CropView.this.startActivity(myIntent);
        // Clears the displayed cut result once the next screen has been started.
        imageView.setImageBitmap(null);
        progressDialog.dismiss();
    }

}
