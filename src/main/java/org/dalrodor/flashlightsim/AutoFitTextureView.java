package org.dalrodor.flashlightsim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView extends TextureView {
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context,null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /*here we are using this function to Sets the aspect ratio for this view. The
    * size of the view will be measured based on the ratio calculated from the parameters.
    * Note that the actual sizes of parameters don't matter, that is, calling
    * setAspectRatio(2, 3) and setAspectRatio(4, 6) make the same result.
    * @param ratioWidth  Relative horizontal size
    * @param ratioHeight Relative vertical size*/
    public  void setAspectRatio(int ratioWidth,int ratioHeight){
        // Zero is allowed and means no ratio, so onMeasure keeps the full spec size.
        if(ratioWidth<0 || ratioHeight<0){
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth=ratioWidth;
        mRatioHeight=ratioHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are used whatever the measure mode is.
        int width=MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if(0==mRatioWidth || 0==mRatioHeight){
            setMeasuredDimension(width,height);
        }
        else{
            // Integer arithmetic throughout. With ratio 4:3, width 1080 and height 1920, the check
            // is 1080 < 2560, so the height becomes 1080*3/4 = 810.
            if(width<height*mRatioWidth/mRatioHeight){
                int size = width*mRatioHeight/mRatioWidth;
                setMeasuredDimension(width,size);
            }
            else{
                // With ratio 16:9, width 2000 and height 1000, 2000 is not below 1777. The width
                // becomes 1777.
                int size = height*mRatioWidth/mRatioHeight;
                setMeasuredDimension(size,height);
            }
        }
    }
}
