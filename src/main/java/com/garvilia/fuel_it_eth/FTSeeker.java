package com.garvilia.fuel_it_eth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Fuel bar drawing an empty bitmap with the full bitmap painted over it up to a width snapped to
 * one of 19 blocks.
 */
public class FTSeeker extends RelativeLayout {

    /**
     * Values outside 0-1 are not clamped here; the path width just scales with them.
     */
    double fraction = 0;                // Value between 0-1 representing the RATIO the clip should occupy of the viewable area.
    
    
    Bitmap emptyBar = null;             // Background seeker graphic
    Bitmap fullBar = null;              // Fill seeker graphic

    private Matrix matrix = new Matrix();
    
    // Clip path for the filled portion
    Path clipPath = null;

    private BitmapShader tileShader;
    private Paint fillPaint;

    boolean shaderReady = false;


    private Rect clipBounds;
    private Rect measureRect;
    private Rect drawRect;

    public FTSeeker(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Setup bitmap for later use.
        emptyBar = BitmapFactory.decodeResource(getResources(), R.drawable.assets_bar_0);
        fullBar = BitmapFactory.decodeResource(getResources(), R.drawable.assets_bar_19_alt);

        clipBounds = new Rect();
        drawRect = new Rect();
        measureRect = new Rect();

        // Needed for views that use the default ViewGroup.draw
        setWillNotDraw(false);


        // Setup a basic paint to manipulate
        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);

        // Setup the clip path
        clipPath = new Path();

        // Value between 0-1 to indicate filling level
        fraction = 0;

    }

    // Updating the fraction property
    public void setFraction(double newfraction) {
        fraction = newfraction;
        invalidate();
    }

    // Replaced control method to control drawing
    @Override
    protected void onDraw(Canvas canvas) {

        // On first call setup all shaders. After first call shader is considered ready for subsequent redraws.
        if (!shaderReady) {

            // Scale bitmap to match height/width of current view
            emptyBar = Bitmap.createScaledBitmap(emptyBar,getWidth(),getHeight(),true);
            // Scaled once from the first onDraw size; later size changes keep the first scale
            // because shaderReady stays true.
            fullBar = Bitmap.createScaledBitmap(fullBar,getWidth(),getHeight(),true);

            // Create the image shader and apply it to our paint
            tileShader = new BitmapShader(fullBar, Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
            fillPaint.setShader(tileShader);

            shaderReady = true;
        }

        int w = getWidth();
        int h = getHeight();


        // Now that we have a valid width and height turn "fraction" into evenly distributed tiled blocks.
        // This will insure that regardless of the actual space reserved for drawing the clip remains
        // A fixed size.
        float fsize = w/19f;
        // Rounds the filled width to the nearest whole block, e.g. w=380 gives 20 px blocks and
        // fraction 0.52 fills 10 blocks, 200 px.
        float currentL = ((int) ((float)(w*fraction)/fsize + 0.5))*fsize;


        // This is my actual drawing step. I create a fixed clip and then draw a source bitmap. Only visible where the clip is present will the either bitmap exist.
        clipPath.reset();
        clipPath.moveTo(0,0);
        clipPath.lineTo(currentL,0);
        clipPath.lineTo(currentL,h);
        clipPath.lineTo(0,h);
        clipPath.lineTo(0,0);

        canvas.getClipBounds(clipBounds);
        canvas.drawBitmap(emptyBar,0,0,null);
        // The fill is the full bitmap through the shader, so only the part inside the path shows
        // over the empty bar.
        canvas.drawPath(clipPath,fillPaint);

        // Finally call the onDraw handler of my superclass.
        super.onDraw(canvas);
    }



    // Reshape the layout
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.v("[View name]" + " onMeasure w", View.MeasureSpec.toString(widthMeasureSpec));
        Log.v("[View name]" + " onMeasure h", View.MeasureSpec.toString(heightMeasureSpec));

        // Grab the max width and height constraints that I should adhere to.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);


        // Measured size always keeps width about 19.37 times height.
        double aspectRatio = 19.37; // Base width/height ratio for the actual chart image

        // Fill the width unless the height-limited width is smaller; height always follows the aspect ratio
        int heightBasedW = (int) (maxHeight * aspectRatio);
        int newW = maxWidth;
        int newH = (int) (maxWidth / aspectRatio);

        // When the height limit is tighter, width shrinks to fit it, e.g. max 1000x40 gives 774x39
        // instead of 1000x51.
        if (heightBasedW<maxWidth) {
            newH = (int) (heightBasedW / aspectRatio);
            newW = heightBasedW;
        }

        setMeasuredDimension(newW, newH);

        Log.d("TAG", "wh" + newW + "\t" + newH);
    }

}
