package com.bratavik.backgroundtools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the photo unscaled at (0,0), so view pixels are bitmap pixels, and records the finger's
 * trace in points. When the finger lifts the shape is closed and the user is asked whether to
 * keep its inside or its outside; further touches are ignored until a new view is made.
 */
public class FreeCropView extends View
{
    /**
     * Static, so the trace outlives a view and can be read without one; the constructor replaces
     * the list, so each new view starts with an empty trace.
     */
    static List<Point> points = new ArrayList<Point>();
    /**
     * Not reset by the constructor: a new view keeps the last answer until the user answers again.
     */
    static boolean keepInside = true;
    Bitmap bitmap;
    Paint paint = new Paint();
    boolean closed;

    public FreeCropView(Context context, Bitmap bitmap)
    {
        super(context);
        this.bitmap = bitmap;
        points = new ArrayList<Point>();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.YELLOW);
    }

    /** True when the user chose to keep the inside of the traced shape. */
    public static boolean GetValue()
    {
        return keepInside;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPath(tracePath(), paint);
    }

    /** The trace as a path: from the first point, a line to each next one. */
    static Path tracePath()
    {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++)
        {
            // With a single point the path has a start but no segment, so nothing is stroked.
            if (i == 0)
            {
                path.moveTo(points.get(i).x, points.get(i).y);
            }
            else
            {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }
        return path;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // After the lift, returning false lets touches pass through instead of extending the
        // trace.
        if (closed)
        {
            return false;
        }
        // Every event adds a point, including down and up; coordinates are truncated to whole
        // pixels.
        points.add(new Point((int) event.getX(), (int) event.getY()));
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            closed = true;
            // The list holds at least the up point just added, so get(0) exists; repeating it
            // draws the closing edge.
            points.add(points.get(0));
            // Not cancelable, so one button always sets keepInside; show() does not wait, so this
            // method returns before the answer.
            new AlertDialog.Builder(getContext())
                    .setMessage("Keep the inside or the outside of the shape?")
                    .setCancelable(false)
                    .setPositiveButton("Inside", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            keepInside = true;
                        }
                    })
                    .setNegativeButton("Outside", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            keepInside = false;
                        }
                    })
                    .show();
        }
        invalidate();
        return true;
    }
}
