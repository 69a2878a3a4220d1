/*
 * Checks three custom views under Robolectric: FTSeeker's measured size and block-snapped fill,
 * FontTextView's typeface, and InnerViewPager's scroll switch. Native graphics mode lets the
 * seeker test read pixels that were really drawn. The pager test attaches the pager to an activity
 * and runs the main looper before the swipe helper feeds it synthetic touches.
 */
package com.garvilia.fuel_it_eth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The controls kept from the older native version. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ControlsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void seekerKeepsItsAspectRatioWhicheverLimitIsTighter() {
        FTSeeker seeker = new FTSeeker(context, null);

        // Width may reach 380 and height 100; the 380 px width binds, so the height follows as 19,
        // a 20 to 1 ratio.
        seeker.measure(MeasureSpec.makeMeasureSpec(380, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST));
        assertEquals(380, seeker.getMeasuredWidth());
        assertEquals(19, seeker.getMeasuredHeight());

        // Now the 40 px height binds: the view measures 39 high and 774 wide, well under the 1000
        // px width limit.
        seeker.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(40, MeasureSpec.AT_MOST));
        assertEquals(774, seeker.getMeasuredWidth());
        assertEquals(39, seeker.getMeasuredHeight());
    }

    @Test
    public void seekerFillsUpToTheNearestBlock() {
        FTSeeker seeker = new FTSeeker(context, null);
        // Laid out at the size the first measurement gave, so the draw covers the whole bitmap.
        seeker.layout(0, 0, 380, 19);
        // 0.52 of 380 px is 197.6 px, snapped to 10 blocks of 20 px.
        seeker.setFraction(0.52);
        Bitmap drawn = Bitmap.createBitmap(380, 19, Bitmap.Config.ARGB_8888);
        seeker.draw(new Canvas(drawn));

        // Row 9 is mid-height of the 19 px view; column 0 lies in the first block and column 379
        // in the last, giving the filled and empty colours.
        int full = drawn.getPixel(0, 9);
        int empty = drawn.getPixel(379, 9);
        assertNotEquals(full, empty);
        // Ten 20 px blocks cover columns 0 to 199, so the edge falls exactly between 199 and 200;
        // an unsnapped fill of 197.6 px would leave 199 empty.
        assertEquals(full, drawn.getPixel(199, 9));
        assertEquals(empty, drawn.getPixel(200, 9));
    }

    @Test
    public void fontTextViewUsesTheBundledFont() {
        Paint bundled = new Paint();
        bundled.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/gothambold.TTF"));
        Paint plain = new Paint();
        Paint view = new Paint();
        view.setTypeface(new FontTextView(context, null).getTypeface());

        // Comparing the measured widths of one string checks the typeface by its effect, with zero
        // tolerance: equal to the bundled font and unlike a default Paint.
        assertEquals(bundled.measureText("FuelIt E85"), view.measureText("FuelIt E85"), 0);
        assertNotEquals(plain.measureText("FuelIt E85"), view.measureText("FuelIt E85"), 0);
    }

    @Test
    public void innerViewPagerSwipesOnlyWhileScrollingIsOn() {
        InnerViewPager pager = new InnerViewPager(context, null);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Pages are made once the pager is in a window.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(pager);
        // Runs the posted work so the adapter's pages exist before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();

        // Each result is intercepted then consumed: both false with scrolling off, both true with
        // it on.
        pager.setScrollEnabled(false);
        assertArrayEquals(new boolean[] {false, false}, swipe(pager));
        pager.setScrollEnabled(true);
        assertArrayEquals(new boolean[] {true, true}, swipe(pager));
    }

    /** Whether the pager intercepts a leftward drag, and whether it consumes a touch. */
    private static boolean[] swipe(InnerViewPager pager) {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 200, 0);
        MotionEvent move = MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 200, 0);
        // A 200 px leftward move in 10 ms; the non-short-circuit | still feeds the move even when
        // the down event was already intercepted.
        boolean intercepted = pager.onInterceptTouchEvent(down) | pager.onInterceptTouchEvent(move);
        return new boolean[] {intercepted, pager.onTouchEvent(down)};
    }
}
