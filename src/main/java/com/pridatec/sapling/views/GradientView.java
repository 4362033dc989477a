/*
 * Draws a vertical bar filled from the bottom with two stacked linear gradients through three
 * colours, with the filled height set by setFillRatio. onDraw splits the height in a 1:2:1 ratio,
 * and drawGradient paints from the fill top down.
 */
package com.pridatec.sapling.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

//自定义渐变柱

public class GradientView extends View {

    private int upperSplitY;
    private int lowerSplitY;
    /**
     * Relative band heights; their sum divides the view height.
     */
    private int[] proportion={1,2,1};//比例(1:2:1)
    private int[] colors={Color.parseColor("#fe7736"),
            Color.parseColor("#fdbe2e"),
            Color.parseColor("#9cff25")
    };

    /**
     * Fraction of the height filled from the bottom; 1.0 fills it all.
     */
    private float fillRatio=1.0f;
    private int total;
    public GradientView(Context context) {
        super(context);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        total=proportion[0]+proportion[1]+proportion[2];

        // Integer division: a height of 203 gives 203/4 = 50, so the upper split is 50, the lower
        // 150, and the midpoint 100.
        upperSplitY=getHeight()/total*proportion[0];
        lowerSplitY=upperSplitY+getHeight()/total*proportion[1];
        drawGradient(canvas);

    }





    public  void  setFillRatio(float fillRatio){
        this.fillRatio=fillRatio;
        // Triggers onDraw with the new fill height.
        invalidate();
    }

    /**
     * 画渐变色
     */
    private void drawGradient(Canvas canvas){
        // Top edge of the fill; a ratio of 0.25 on a height of 200 gives 150.
        float currentY=getHeight()*(1.0f-fillRatio);
        Paint paint0=new Paint();
        // Gradients are fixed to view coordinates, so a short bar shows only the bottom colours.
        LinearGradient linearGradient1=new LinearGradient(getWidth()/2,0,getWidth()/2,(upperSplitY+lowerSplitY)/2,
                colors[0],colors[1],Shader.TileMode.MIRROR);
        paint0.setShader(linearGradient1);
        // Fill reaching above the midpoint: draw the upper gradient from the fill top to the
        // midpoint.
        if (currentY<=(upperSplitY+lowerSplitY)/2){
            canvas.drawRect(0,currentY,getWidth(),(upperSplitY+lowerSplitY)/2,paint0);
        }
        Paint paint1=new Paint();
        LinearGradient linearGradient2=new LinearGradient(getWidth()/2,(lowerSplitY+upperSplitY)/2,getWidth()/2,getHeight(),
                colors[1],colors[2],Shader.TileMode.MIRROR);
        paint1.setShader(linearGradient2);
        if (currentY<=(upperSplitY+lowerSplitY)/2){
            canvas.drawRect(0,(lowerSplitY+upperSplitY)/2,getWidth(),getHeight(),paint1);
        }else {
            // Otherwise only part of the lower gradient, from the fill top down, is drawn.
            canvas.drawRect(0,currentY,getWidth(),getHeight(),paint1);
        }
    }

}
