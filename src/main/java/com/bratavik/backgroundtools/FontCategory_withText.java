/*
 * Shows a list of font names read from the fonts_style string array, each row drawn in its own
 * typeface loaded from assets/fonts. When the user taps a row, its position is returned to the
 * calling activity as the positionValue extra with result code 101, and this screen finishes.
 * ListAdapter turns the names into Imageclass entries and picks each row's typeface from its
 * position in a chain of checks. The row order therefore has to stay aligned with both the string
 * array and the caller's font list.
 */
package com.bratavik.backgroundtools;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class FontCategory_withText extends AppCompatActivity
{
    ListView fontListView;
    TextView categoryTextView;
    Resources resources;
    /**
     * Sent with every result, so the caller has to check for 101 to know a font was picked.
     */
    int resultCode=101;
    ListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_font_category_with_text);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fontListView=findViewById(R.id.fontsListtext);
        // The adapter gets the application context, but it inflates rows and loads assets through
        // this activity's own methods.
        adapter = new ListAdapter(getApplicationContext());
        fontListView.setAdapter(adapter);
        categoryTextView=findViewById(R.id.fontCategoryIDtext);
        fontListView.setOnItemClickListener
                (new AdapterView.OnItemClickListener()
                {
                    // The tapped position is sent as positionValue, so row order must match the
                    // caller's font indexing.
                    public void onItemClick(AdapterView<?> parent, View view,int position, long id)
                    {
                        // The intent only carries the extra. setResult returns it to whichever
                        // activity started this one for a result, and ImageEdit_Activity is not
                        // started here.
                        Intent myIntent = new Intent(getApplicationContext(), ImageEdit_Activity.class);
                        myIntent.putExtra("positionValue", position);
                        setResult(resultCode, myIntent);
                        finish();

                    }
                });
    }
    /**
     * Builds one Imageclass per font name in the constructor and serves them to the list. The
     * position of each row decides its typeface in getView.
     */
    class ListAdapter extends BaseAdapter {
        ArrayList<Imageclass> items;
        Context context;

        ListAdapter(Context ctx) {
            context = ctx;
            items=new ArrayList<Imageclass>();
            // Also fills the activity's resources field as a side effect.
            resources=ctx.getResources();

             int imagesID[] = {R.drawable.alzer, R.drawable.arialbd, R.drawable.arizonia_dancing,
                    R.drawable.arizoniaregular_0, R.drawable.bernhc, R.drawable.broadw,
                    R.drawable.brushsci, R.drawable.castelar, R.drawable.dancingscript,
                    R.drawable.dancingscriptregular, R.drawable.forte, R.drawable.harangton,
                    R.drawable.magnet, R.drawable.matura_mt, R.drawable.misteral, R.drawable.showg};
            // The row count comes from this string array. If the array has more than 39 names, the
            // extra rows keep the layout's default typeface. If it has fewer, the higher branches
            // in getView are never reached.
            String name[] = resources.getStringArray(R.array.fonts_style);
            for(int i=0;i<name.length;i++)
            {
                items.add(new Imageclass(name[i]));
            }

        }
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        /**
         * The row id is the position itself, so the id passed to onItemClick equals position.
         */
        @Override
        public long getItemId(int id) {
            return id;
        }

        /**
         * Here id is the row position. Each call inflates a new row instead of reusing
         * convertView, and it loads the row's Typeface from assets again, so scrolling repeats
         * both costs for every row that comes into view.
         */
        @Override
        public View getView(int id, View convertView, ViewGroup parent)
        {
            Imageclass entry = items.get(id);
            LayoutInflater layoutInflater = getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.single_rowtext,
                    null);

            System.out.println(id+" = I value is");
            System.out.println(parent+"%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
            TextView fontImage=view.findViewById(R.id.fontTextappear);
            fontImage.setText(entry.getText());
            // Typeface selection is a chain of independent if checks, one per position from 0 to
            // 38. Only the branch equal to id runs. A missing asset name makes createFromAsset
            // throw, so each file named here has to exist under assets/fonts.
            if(id==0)
            {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/ALGER.TTF");
                fontImage.setTypeface(custom_font);
            }
            if(id==1)
            {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/arialbd.ttf");
                fontImage.setTypeface(custom_font);
            }
            if(id==2)
            {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/remachinescript_personal_use.ttf");
                fontImage.setTypeface(custom_font);
            }
            if(id==3)
            {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/arizonia_regular_0.ttf");
                fontImage.setTypeface(custom_font);
            }
            if(id==4)
            {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/bernhc.TTF");
                fontImage.setTypeface(custom_font);
            }
            // Positions 5 and 14 load the same showg file, so those two rows render alike.
            if(id==5) {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/showg.TTF");
                fontImage.setTypeface(custom_font);
            } if(id==6)
        {
            Typeface custom_font = Typeface.createFromAsset(getAssets(),
                    "fonts/brushsci.TTF");
            fontImage.setTypeface(custom_font);
        }

            if(id==7)
            {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/castelar.TTF");
                fontImage.setTypeface(custom_font);
            }
            if(id==8)
            {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/dancingScript-Regular.otf");
                fontImage.setTypeface(custom_font);
            }
            if(id==9) {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/forte.TTF");
                fontImage.setTypeface(custom_font);
            } if(id==10)
        {
            Typeface custom_font = Typeface.createFromAsset(getAssets(),
                    "fonts/harangton.TTF");
            fontImage.setTypeface(custom_font);
        }
            if(id==11)
            {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/rage.TTF");
                fontImage.setTypeface(custom_font);
            }
            if(id==12)
            {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/misteral.TTF");
                fontImage.setTypeface(custom_font);
            }
            if(id==13) {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/magnet.TTF");
                fontImage.setTypeface(custom_font);
            } if(id==14)
        {
            Typeface custom_font = Typeface.createFromAsset(getAssets(),
                    "fonts/showg.TTF");
            fontImage.setTypeface(custom_font);
        }
            if(id==15)
            {
                // Positions 15 to 23 map to the BOD_ family of files, one style per row.
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/BOD_B.TTF");
                fontImage.setTypeface(custom_font);
            }
            if(id==16)
            {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/BOD_BI.TTF");
                fontImage.setTypeface(custom_font);
            }
            if(id==17) {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/BOD_BLAR.TTF");
                fontImage.setTypeface(custom_font);
            } if(id==18)
        {
            Typeface custom_font = Typeface.createFromAsset(getAssets(),
                    "fonts/BOD_CB.TTF");
            fontImage.setTypeface(custom_font);
        }
            if(id==19)
            {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/BOD_CBI.TTF");
                fontImage.setTypeface(custom_font);
            }
            if(id==20)
            {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/BOD_CI.TTF");
                fontImage.setTypeface(custom_font);
            }
            if(id==21) {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/BOD_CR.TTF");
                fontImage.setTypeface(custom_font);
            } if(id==22)
        {
            Typeface custom_font = Typeface.createFromAsset(getAssets(),
                    "fonts/BOD_I.TTF");
            fontImage.setTypeface(custom_font);
        } if(id==23)
        {
            Typeface custom_font = Typeface.createFromAsset(getAssets(),
                    "fonts/BOD_R.TTF");
            fontImage.setTypeface(custom_font);
        }
            if(id==24)
            {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF");
                fontImage.setTypeface(custom_font);
            }
            if(id==25)
            {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/CalendaryHands_PERSONAL_USE_ONLY.ttf");
                fontImage.setTypeface(custom_font);
            }
            if(id==26) {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/GIGI.TTF");
                fontImage.setTypeface(custom_font);
            } if(id==27)
        {
            // Asset paths are matched exactly, including the spaces and ampersand in this file
            // name and the case of each extension.
            Typeface custom_font = Typeface.createFromAsset(getAssets(),
                    "fonts/Hugs & Kisses xoxo Demo.ttf");
            fontImage.setTypeface(custom_font);
        }
            if(id==28)
            {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/Mathlete-Bulky.otf");
                fontImage.setTypeface(custom_font);
            }
            if(id==29)
            {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/MTCORSVA.TTF");
                fontImage.setTypeface(custom_font);
            }
            if(id==30) {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/mtscriptcapitals.ttf");
                fontImage.setTypeface(custom_font);
            } if(id==31)
        {
            Typeface custom_font = Typeface.createFromAsset(getAssets(),
                    "fonts/NIAGENG.TTF");
            fontImage.setTypeface(custom_font);
        }
            if(id==32)
            {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/SCRIPTBL.TTF");
                fontImage.setTypeface(custom_font);
            }
            if(id==33)
            {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/SNAP____.TTF");
                fontImage.setTypeface(custom_font);
            }
            if(id==34) {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/Sofia-Regular.otf");
                fontImage.setTypeface(custom_font);
            } if(id==35)
        {
            Typeface custom_font = Typeface.createFromAsset(getAssets(),
                    "fonts/ufonts.com_matura-mt-script-capitals.ttf");
            fontImage.setTypeface(custom_font);
        }
            if(id==36)
            {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/VINERITC.TTF");
                fontImage.setTypeface(custom_font);
            }
            if(id==37)
            {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/VIVALDII.TTF");
                fontImage.setTypeface(custom_font);
            }
            // Position 38 is the last one with a typeface. Rows beyond it show their name in the
            // layout's default font.
            if(id==38) {
                Typeface custom_font = Typeface.createFromAsset(getAssets(),
                        "fonts/VLADIMIR.TTF");
                fontImage.setTypeface(custom_font);
            }
            // The row is returned with its text set from the entry and, for positions 0 to 38, its
            // typeface applied.
            return view;
        }
}
   /**
    * Holds the name shown on one font row. The adapter only reads it through getText.
    */
   class Imageclass
    {
        private  String text;

        public Imageclass(String text)
        {
            this.text = text;
        }
        public String getText()
        {
            return text;
        }
        public void setText(String text)
        {
            this.text = text;
        }
    }
}
