/*
 * Combines a fill-bar graphic, a SeekBar and a text readout into one slider whose value is a
 * fraction from 0 to 1. Touch drags on the container become SeekBar progress from 0 to 100. The
 * SeekBar listener divides that by 100, passes it to the graphic, stores it in value and rebuilds
 * the readout, and the readout step also forwards the value to the delegate according to
 * seekbarType. While a drag that began near the current fill edge is active, swiping is disabled
 * on MainActivity's two pagers, and it is re-enabled on up, cancel or outside. Until
 * setSeekbarType is called the type is 0, so the readout uses the E format and no delegate
 * callback fires.
 */
package com.garvilia.fuel_it_eth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class FTSeekContainer extends RelativeLayout {

    private TextView valueText;
    private ImageView graphImage;
    private FTSeeker seeker;
    private SeekBar seekBar;
    private View spacerView;
    /**
     * Type 1 shows a fuel-level volume readout, type 2 reports current ethanol and type 3 reports
     * desired ethanol; any other value shows the E readout and notifies no delegate.
     */
    private int seekbarType= 0;
    // Notified of changes to the seekbar value
    private ValueDelegate delegate;


    /**
     * Factor applied after multiplying by tank gallons when the liters unit is in use.
     */
    public double litersPerGallon = 3.785;
    /**
     * Current fraction, kept equal to progress/100 by the listener, or set exactly by setValue.
     */
    private double value = 0;

    private String logTag ="ETH_TAG";

    // X coordinate where a drag on the seeker started, or a negative value when no drag is active
    private float touchStartX = -1;

    @SuppressLint("ClickableViewAccessibility")
    public FTSeekContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Get inflater and setup which layout to use
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup parent =(ViewGroup) inflater.inflate(R.layout.pg3_seeker, this, true);

        // Get the chart image view
        graphImage = parent.findViewById(R.id.pg3_s1);

        // Get the seeker
        seeker = parent.findViewById(R.id.pg3_seeker1);

        spacerView = parent.findViewById(R.id.seeker_text_spacer);

        // Get the text view showing the value
        valueText = parent.findViewById(R.id.seeker_text);
        valueText.setTypeface(Typeface.createFromAsset(MainActivity.instance.getAssets(), "fonts/gothambold.TTF"));



        // Get the seekbar and attach listeners
        seekBar = parent.findViewById(R.id.pg3_seekbar1);
        // Both container drags and setValue reach the slider through setProgress, so this listener
        // is the common path that keeps the graphic, value and readout in step.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // For example, progress 42 gives a fraction of 0.42.
                double v = (double) progress / 100;
                seeker.setFraction(v);
                value = v;
                updateReadout();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Set seekbar to global layout listener and move it to align with the bottom of the results window when the innermost layout has been generated.
        seekBar.setEnabled(false);
        // The SeekBar's height is only known after layout, so repositioning waits for the first
        // global layout pass.
        seekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so later layout passes do not keep replacing
                // the params and re-triggering layout.
                seekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Construct layout and align with the results window taking 1/3 overlap into consideration
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_BOTTOM, graphImage.getId());
                // A negative bottom margin of one third of the bar's height lowers it below the
                // graph's bottom edge; for example, a height of 60 gives a margin of -20.
                params.setMargins(0,0,0, seekBar.getHeight()/-3 );

                seekBar.setLayoutParams(params);

            }
        });

        // Start over-riding scroll touch events when seeker container is touched
        this.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getActionMasked();
                float d = 0.2f; //The amount of error available in touch (0.2 = 20% of view)

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // The touch position is normalised to 0..1 of the view width so it can be
                        // compared with value.
                        float loc = event.getX()/v.getWidth();
                        Log.d(logTag , "Loc : " + loc + " \\ " + value);

                        // For example, with value 0.5, a touch at 0.6 of the width differs by 0.1,
                        // which is below 0.2, so a drag starts; a touch at 0.8 differs by 0.3 and
                        // is rejected.
                        if (Math.abs(loc-value)<d) {
                            touchStartX = event.getX();
                            // Both pagers stop swiping, so a horizontal drag moves the slider
                            // instead of changing page.
                            MainActivity.instance.pagerHolder.pager.setScrollEnabled(false);
                            MainActivity.instance.secondaryPager.setScrollEnabled(false);

                        } else{
                            // -999 marks no active drag; ACTION_MOVE only acts while touchStartX
                            // is positive. Returning false leaves the touch unconsumed.
                            touchStartX = -999;
                            return false;
                        }

                        break;
                    case MotionEvent.ACTION_UP: {
                        Log.d(logTag , "Action was UP");
                        touchStartX = -999;
                        MainActivity.instance.pagerHolder.pager.setScrollEnabled(true);
                        MainActivity.instance.secondaryPager.setScrollEnabled(true);

                        // The desired-ethanol slider reports a final value on release, in addition
                        // to the continuous onDesiredEthanolChanged calls made during the drag.
                        if (seekbarType==3) {
                            if (delegate!=null) {
                                delegate.onDesiredEthanolSet(value);
                            }
                        }
                        break;
                    }

                    // Restores pager swiping as on release, but without the final desired-ethanol
                    // callback.
                    case MotionEvent.ACTION_CANCEL: {
                        Log.d(logTag , "Action was CANCEL");
                        touchStartX = -999;
                        MainActivity.instance.pagerHolder.pager.setScrollEnabled(true);
                        MainActivity.instance.secondaryPager.setScrollEnabled(true);
                        break;
                    }

                    case MotionEvent.ACTION_OUTSIDE: {
                        Log.d(logTag , "Movement occurred outside bounds of current screen element");
                        touchStartX = -999;
                        MainActivity.instance.pagerHolder.pager.setScrollEnabled(true);
                        MainActivity.instance.secondaryPager.setScrollEnabled(true);
                        break;
                    }

                    case MotionEvent.ACTION_MOVE:
                    {
                        // if we have a starting touch coord:
                        if (touchStartX>0) {
                            // For example, x = 150 in a 300-pixel view gives progress 50;
                            // positions past either edge give out-of-range progress, which the
                            // SeekBar clamps to its own range.
                            int progress = (int) (event.getX() / v.getWidth() *100);
                            seekBar.setProgress(progress);
                        } else {
                            return false;
                        }
                    }
                    // A handled move falls through to here and is consumed by returning true.
                    default:
                        return true;
                }
                return true;

            }
        });


    }



    private void updateReadout() {
        boolean isLiters = MainActivity.instance.usesLiters();

        if (seekbarType == 1) {
            if (isLiters) {
                // For example, value 0.5 with 16 tank gallons gives "Gal 8.0", or 8 × 3.785 =
                // 30.28, shown as "Ltr 30.3".
                valueText.setText(String.format(Locale.US, "Ltr %.1f", value * MainActivity.instance.tankGallons * litersPerGallon));
            } else {
                valueText.setText(String.format(Locale.US, "Gal %.1f", value * MainActivity.instance.tankGallons));
            }
        }
        else {
            // Maps 0..1 onto 0..85 and truncates it; for example, 0.5 gives 42.5, shown as "E42".
            valueText.setText(String.format(Locale.US, "E%d",(int) (value * 85)));
        }

        // Each slider type notifies its own delegate method on every readout update, so drags
        // produce a stream of calls.
        if (delegate != null) {
            if (seekbarType == 1) {
                delegate.onFuelLevelChanged(value);
            } else if (seekbarType == 2) {
                delegate.onCurrentEthanolChanged(value);
            } else if (seekbarType == 3) {
                delegate.onDesiredEthanolChanged(value);
            }
        }
    }

    public double getValue() {
        return value;
    }

    /**
     * Re-formats only the type-1 volume text from the stored unit preference, without calling the
     * delegate; other types are left unchanged.
     */
    public void refreshReadout() {
        boolean isLiters = MainActivity.getPrefBoolean("pref_tank_liters",false);

        if (seekbarType == 1) {
            if (isLiters) {
                valueText.setText(String.format(Locale.US, "Ltr %.1f", value * MainActivity.instance.tankGallons * litersPerGallon));
            } else {
                valueText.setText(String.format(Locale.US, "Gal %.1f", value * MainActivity.instance.tankGallons));
            }
        }
    }

    public void setDelegate(SeekerPageDelegate d) {
        // Only the first delegate is kept; later calls are ignored.
        if (delegate==null) delegate = d;
    }

    public void setSeekbarType(int type) {
        switch (type) {
            case 1:
                graphImage.setImageResource(R.drawable.pg3_fuelgaugegraph);
                // Update the layout parameter to shift the text a bit
                LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 3.0f);
                spacerView.setLayoutParams(spacerParams);
                updateReadout();
                break;
            case 2:
                graphImage.setImageResource(R.drawable.pg3_currentethanolcontentgraph);
                break;
            case 3:
                graphImage.setImageResource(R.drawable.pg3_desiredethanolcontentgraph);
                break;
            default:
                break;
        }

        seekbarType = type;
        graphImage.invalidate();

    }

    /**
     * setProgress stores progress/100 through the listener, and the next lines then overwrite it
     * with the exact value; for example, 0.333 gives progress 33, then value becomes 0.333 again.
     */
    public void setValue(double newValue) {


        this.seekBar.setProgress((int) (newValue*100));
        seeker.setFraction(newValue);
        value = newValue;
        updateReadout();
    }
}
