package com.bratavik.backgroundtools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text sticker shown over the photo in ImageEdit_Activity; DialogView_Window edits its text.
 */
public class StickerTextView extends TextView
{
    /**
     * Layout inflation calls this two-argument constructor, so XML can declare the sticker.
     */
    public StickerTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
