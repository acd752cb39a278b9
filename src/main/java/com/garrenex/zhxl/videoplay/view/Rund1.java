/*
 * Draws a ring gauge whose arc shows the online percentage returned by the server, with that
 * percentage written in the middle. While text is null, onDraw draws nothing and posts a request
 * with an empty map instead. A 200 answer fills the colour, progress, size, text and stroke fields
 * and calls invalidate, so the next onDraw takes the drawing branch. A non-200 status or a network
 * error only shows a toast and leaves text null, so a later draw asks again. All geometry is taken
 * from the measured width, so the ring fits a square of that side.
 */
package com.garrenex.zhxl.videoplay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.garrenex.zhxl.videoplay.ContextAllHelper;
import com.garrenex.zhxl.videoplay.entity.NewModuleResponse;
import com.garrenex.zhxl.videoplay.utils.HttpUtil;
import com.garrenex.zhxl.videoplay.utils.ResultCallback;
import com.garrenex.zhxl.videoplay.utils.ServerAddress;

import java.util.HashMap;

/**
 * 自定义环形进度条
 */
public class Rund1 extends View {

    /**
     * 画笔
     */
    private Paint paint;
    private Rect rect;
    /**
     * Progress value; the sweep drawn is now * 360 / max degrees, so the defaults would give 20 *
     * 360 / 200 = 36 degrees.
     */
    private int now = 20;
    private int max = 200;
    private int color;
    private int color1;
    private int size;
    /**
     * Null until an answer arrives; onDraw uses this to choose between drawing and requesting.
     */
    private String text;
    /**
     * Stroke width in pixels, shared by the track circle and the progress arc.
     */
    private int rundwidth = 10;
    /**
     * Cached in onMeasure and used as the side of the square the ring is drawn in; the measured
     * height is never read.
     */
    private int measuredWidth;

    public Rund1(Context context) {
        this(context, null);
    }

    public Rund1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Rund1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // 初始化画笔
        paint = new Paint();
        // 初始化Rect
        rect = new Rect();

        // 设置点击事件监听器
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // The answer is kept in the fields and drawn here, on the canvas of this draw; until
        // there is one, each draw asks for it.
        if (getText() != null) {
            // The same paint is reused for the ring, the arc and the text, so style, width and
            // colour are set again before each part.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(getRundwidth());
            // The track is drawn first as a full circle, with radius half the width minus half the
            // stroke so the centred stroke stays inside the view: width 200 and stroke 8 give
            // radius 96, outer edge at 100.
            paint.setColor(getColor1());
            // 画出圆圈
            canvas.drawCircle(measuredWidth / 2,
                    measuredWidth / 2,
                    measuredWidth / 2 - getRundwidth() / 2,
                    paint);

            // 画出圆弧
            RectF oval = new RectF(getRundwidth() / 2,
                    getRundwidth() / 2,
                    measuredWidth - getRundwidth() / 2,
                    measuredWidth - getRundwidth() / 2);
            // The oval is inset by half the stroke on each side so the arc lies on the track, e.g.
            // 4 to 196 for width 200 and stroke 8; the arc starts at 3 o'clock and runs clockwise.
            paint.setColor(getColor());
            // Integer arithmetic drops fractions: now 45 and max 100 give 45 * 360 / 100 = 162
            // degrees.
            canvas.drawArc(oval,
                    0,
                    getNow() * 360 / getMax(),
                    false, paint);

            // 在中间写字
            paint.setStrokeWidth(0);
            Rect rr = new Rect();
            // The text bounds give its pixel width and height at this size: x subtracts half the
            // width to centre it, and the baseline adds half the height so the glyphs sit roughly
            // centred vertically.
            paint.setTextSize(getSize());
            // 获取文字的高度和宽度，将其放入rr
            paint.getTextBounds(getText(), 0, getText().length(), rr);
            paint.setColor(Color.BLACK);
            canvas.drawText(getText(),
                    measuredWidth / 2 - rr.width() / 2,
                    measuredWidth / 2 + rr.height() / 2,
                    paint);
            // Returning here keeps a request from being sent once text is set.
            return;
        }

        // The request carries no parameters.
        HashMap<String, String> map1 = new HashMap<>();
        HttpUtil.post(Rund1.this, ServerAddress.EVENTMANAGEPAGE_COUNTLIST, map1, new ResultCallback<NewModuleResponse>() {
            @Override
            public void onDataReceived(NewModuleResponse response) {
                // Only status 200 fills the fields; any other status shows the exception text in a
                // toast and keeps text null.
                if(response.getStatus()==200){
                    setColor1(Color.GRAY);
                    setColor(Color.GREEN);
                    // A value such as "45%" has the sign removed before parsing, giving 45; any
                    // other non-digit character makes parseInt throw NumberFormatException.
                    setNow(Integer.parseInt(response.getBody().getOnLinePercent().replace("%", "")));
                    // max must stay nonzero because it is the divisor of the sweep angle in onDraw.
                    setMax(100);
                    setSize(40);
                    // The text shown keeps the percent sign that was stripped for the arc value.
                    setText(response.getBody().getOnLinePercent()+"");
                    setRundwidth(8);
                    // The next draw paints the answer on its own canvas.
                    invalidate();
                }else{
                    // Concatenating with "" shows "null" when the response carries no exception.
                    Toast.makeText(ContextAllHelper.getAppContext(), response.getException()+"", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int code) {
                super.onError(code);
                // The error code only goes to the superclass; the toast text is fixed.
                Toast.makeText(ContextAllHelper.getAppContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    public int getNow() {
        return now;
    }

    public void setNow(int now) {
        this.now = now;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getColor() {
        return color;
    }

    public int getColor1() {
        return color1;
    }

    public void setColor1(int color1) {
        this.color1 = color1;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getRundwidth() {
        return rundwidth;
    }

    public void setRundwidth(int rundwidth) {
        this.rundwidth = rundwidth;
    }
}
