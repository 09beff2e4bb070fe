/*
 * Draws a dashed circle with four filled dots at its diagonal points and keeps the whole view
 * spinning. Every constructor calls initPaints. It builds both paints and both rectangles, then
 * creates an endless linear 0–360° animator on the View's own rotation property and starts it.
 * onDraw therefore paints a static picture, and the animator turns the view around it. onMeasure
 * fits the circle into the largest centred square inside the padding. Attaching to a window
 * restarts the animator and detaching cancels it, both through the animationStarted flag.
 */
package com.telronia.ldt.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

public class ActionAniView extends View 
{
    // 视觉配置参数
    private int outerBorderColor = Color.parseColor("#87CEEB"); // 外圈颜色
    /**
     * Width in dp. It is converted to pixels wherever it is applied to strokePaint.
     */
    private int outerBorderWidth = 2;                     // 外圈线宽
    private int segmentCount = 4;    
    private float outerBorderOffset = 12f;  
    private int markerColor = Color.parseColor("#87CEEB");  // 标记点颜色    
    private int defaultColorA = Color.parseColor("#87CEEB");
    private int markerSize = 6;  
    /**
     * Dash and gap lengths in dp, converted in initPaints. At density 2 the pattern is 16 px
     * drawn, 8 px skipped.
     */
    private int dashLength = 8;          // 虚线长度
    private int gapLength = 4;           // 间隔长 
    /**
     * Turns per second. The animator duration is 1000 / speed ms, so 0.3 gives 3333 ms per full
     * turn.
     */
    private float rotationSpeed = 0.3f;   // 旋转速度    
    private Paint strokePaint;                     // 画笔
    private Paint fillPaint; 
    private float rotationAngle = 0;                           // 旋转角度
    /**
     * boundsRect inset by half of markerSize on every side. boundsRect is square, so drawOval
     * renders a circle here.
     */
    private RectF ovalRect;                        // 外圈矩形区域
    private RectF boundsRect;                      // 外接正方形区域
    private ObjectAnimator rotationAnimator;       // 动画控制器
    /**
     * Guards startAnimation so the infinite animator is not started again while it runs.
     */
    private boolean animationStarted = false;   
   // 初始化画笔工具
    private void initPaints() 
    {
        // 初始化画笔设置
    	strokePaint = new Paint();
    	strokePaint.setStyle(Paint.Style.STROKE);
    	strokePaint.setStrokeCap(Paint.Cap.ROUND);
    	strokePaint.setAntiAlias(true);
    	strokePaint.setDither(true);

        // 将DP转换为PX
    	strokePaint.setStrokeWidth(TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        outerBorderWidth,
        getResources().getDisplayMetrics()));

    	strokePaint.setColor(outerBorderColor);
    	strokePaint.setPathEffect(new DashPathEffect(
        new float[]{
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dashLength, getResources().getDisplayMetrics()),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gapLength, getResources().getDisplayMetrics())
        }, 0));

    	fillPaint = new Paint();
    	fillPaint.setStyle(Paint.Style.FILL);
    	fillPaint.setAntiAlias(true);
    	fillPaint.setDither(true);
    	fillPaint.setColor(markerColor);

        // 初始化区域
    	boundsRect = new RectF();
    	ovalRect = new RectF();

      // Animates this view's own rotation property, turning everything onDraw paints around the
      // view's pivot. The rotationAngle field is not touched.
      rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);        
        rotationAnimator.setDuration((long) (1000 / rotationSpeed)); // 根据速度调整
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
        // Paints and rectangles already exist at this point. The flag turns the later call from
        // onAttachedToWindow into a no-op while this animator runs.
        startAnimation();
    }

 // 开始动画
    public void startAnimation() 
    {
      if (!animationStarted) {
        animationStarted = true;    
        rotationAnimator.start();
    }}
    
 // 绘制内容
    @Override
    public void onDraw(Canvas canvas) 
    {
        super.onDraw(canvas);
        canvas.drawOval(ovalRect, strokePaint);// 绘制虚线椭圆        
        drawMarkers(canvas);                  // 绘制标记点
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {
        // Example: measured 300x200 with 10 px padding on each side gives 280x180 available and an
        // 180 px square. Its left edge is 10 + 50 = 60 and its top is 10.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int squareSize = Math.min(availableWidth, availableHeight);

        int left = getPaddingLeft() + (availableWidth - squareSize) / 2;
        int top = getPaddingTop() + (availableHeight - squareSize) / 2;

        boundsRect.set(left, top, left + squareSize, top + squareSize);
        // Integer division happens before the float conversion, so markerSize 6 gives an inset of
        // 3 raw pixels, while drawMarkers uses 6 dp as the dot radius.
        float offset = markerSize / 2;
        ovalRect.set(
        boundsRect.left + offset,
        boundsRect.top + offset,
        boundsRect.right - offset,
        boundsRect.bottom - offset);
    }
    
    public void setMarkerColor(int color) 
    {
      this.markerColor = color;
      // onDraw reads only fillPaint, so the paint must change along with the field.
      fillPaint.setColor(color);
      invalidate();
    }

    public void setMarkerSize(int size) 
    {
      this.markerSize = size;
      invalidate();
    }
    
    public void setOuterBorderColor(int color) 
    {
      this.outerBorderColor = color;
      strokePaint.setColor(color);
      invalidate();
    }

    /**
     * Stores the value in dp and asks for a new measure pass.
     */
    public void setOuterBorderOffset(float offsetDp) 
    {
      this.outerBorderOffset = offsetDp;
      requestLayout();
    }


     public void setOuterBorderWidth(int width) 
     {
      this.outerBorderWidth = width;
      // Uses the same dp-to-pixel conversion as initPaints. The dash intervals stay as first
      // built.
      strokePaint.setStrokeWidth(
        TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        width,
        getResources().getDisplayMetrics()));
      invalidate();
    }    
    
    public void setRotationAngle(float angle) 
    {
      this.rotationAngle = angle;
      invalidate();
    }

       // 设置旋转速度（圈/秒）
    public void setRotationSpeed(float speed) 
    {
        this.rotationSpeed = speed;
        // Only the duration changes. For example, speed 2 gives 500 ms per turn.
        rotationAnimator.setDuration((long) (1000 / speed));
    }

    @Override
    protected void onAttachedToWindow() 
    {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() 
    {
        // Cancelling stops the endless animator. Clearing the flag lets the next
        // onAttachedToWindow start it again.
        rotationAnimator.cancel();
        animationStarted = false;
        super.onDetachedFromWindow();
    }
    
    
    
    
    public ActionAniView(Context context) 
    {
        super(context);
        initPaints();
    }

    public ActionAniView(Context context, @Nullable AttributeSet attrs) 
    {
        super(context, attrs);
        initPaints();
    }

    public ActionAniView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) 
    {
        super(context, attrs, defStyleAttr);
        initPaints();
    }
    
    private void drawMarkers(Canvas canvas) 
    {
      // 获取椭圆边界参数
      float left = ovalRect.left;   
      float right = ovalRect.right;      
      float top = ovalRect.top;  
      float bottom = ovalRect.bottom;
      // 计算椭圆中心和半径
      float centerX = (left + right) / 2;
      float centerY = (top + bottom) / 2;
      // Also used as the vertical radius. ovalRect is square, so the dots sit exactly on the drawn
      // circle.
      float radiusX = (right - left) / 2; 
      // 将标记点尺寸从dp转换为像素
      float markerPixelSize = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,markerSize,getResources().getDisplayMetrics());
    // 在四个斜角位置绘制标记点
      float[] angles = {45, 135, 225, 315};  
      for (int i = 0; i < 4; i++) 
      {
        float angle = (float) Math.toRadians(angles[i]); // 转换为弧度
      // 计算标记点位置
        float x = centerX + (float) (radiusX * Math.cos(angle));
        float y = centerY + (float) (radiusX * Math.sin(angle));
      // 绘制圆形标记点
        canvas.drawCircle(x, y, markerPixelSize, fillPaint);
     }
    }      
}
