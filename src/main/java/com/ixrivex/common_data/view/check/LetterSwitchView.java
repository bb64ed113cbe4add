/*
 * A vertical index bar that draws the letters A to Z one per row, optionally below an icon row,
 * and reports the entry under the finger while pressed or dragged. Every row is itemHeight tall,
 * so measuring, drawing and hit testing all work in multiples of it. Setting an icon inserts the
 * label "top" as the first entry, so the icon row is hit-tested like a letter. Drawing skips that
 * entry and draws the bitmap instead. The listener fires only when the picked entry differs from
 * the one picked last.
 */
package com.ixrivex.common_data.view.check;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * 类名: LetterSwitchView
 */
public class LetterSwitchView extends View{
    private static final String TAG = "LetterSwitchView";
    /**
     * Entry that stands for the icon row; picking it passes true as the listener's first argument.
     */
    private final String topLabel="top";
    private boolean hasTopIcon=false;
    private Bitmap topIconBitmap;
    private Matrix iconMatrix;
    private Paint iconPaint;

    private ArrayList<String> letters = new ArrayList<>();
    private OnLetterPickListener pickListener;

    private String lastLetter;
    private TextPaint textPaint;
    /**
     * Reused buffer for the width of each single-character letter.
     */
    private float[] textWidths = new float[1];
    private int textSizeDp=12;
    private int horizontalPadding;
    private int verticalPadding;//垂直方向的padding值用来指明letter最后一项底部距离控件bottom的大小
    private int itemHeight;
    public LetterSwitchView(Context context) {
        this(context, null);
    }

    public LetterSwitchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LetterSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        for (char postfix = 'A'; postfix <= 'Z'; postfix++) {
            letters.add(String.valueOf(postfix));
        }

        textPaint=new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(dpToPx(textSizeDp));
        iconPaint=new Paint();
        iconPaint.setStyle(Paint.Style.FILL);
        // The row height is 1.5 times the text size: 12dp at density 2 gives text size 24.5px and
        // itemHeight 36. It is set here and by setTxtSize, and is used for measuring, drawing and
        // hit testing.
        itemHeight = getTextPaddingSize();
    }

    /**
     * px=dp*density+0.5f (四舍五入）
     * @param dp dip或dp
     * @return 像素值
     */
    private float dpToPx(int dp){
        Resources resources = getResources();
        return (resources.getDisplayMetrics().density * dp + 0.5f);
    }

    private int getTextPaddingSize(){
        float textSize = textPaint.getTextSize();
        // Truncated to an int: a 25px text size gives 37.
        return (int) (textSize+textSize/2);
    }
    /**
     * 如果有顶部的Icon，移除该Icon，该操作会改变hasTopIcon
     */
    public void removeTopIcon(){
        if(hasTopIcon){
            // The icon label always sits at index 0, so removing the first entry removes it.
            letters.remove(0);
        }
        this.topIconBitmap = null;
        this.hasTopIcon = false;
        requestLayout();
        postInvalidate();
    }

    /**
     * 设置文字大小
     * @param textSizeDp 文字大小，单位：dp
     */
    public void setTxtSize(int textSizeDp){
        textPaint.setTextSize(dpToPx(textSizeDp));
        itemHeight = getTextPaddingSize();
        requestLayout();
        postInvalidate();
    }

    /**
     * 设置文字颜色
     * @param color 文字颜色
     */
    public void setTxtColor(@ColorRes int color){
        Resources resources = getResources();
        int realColor = resources.getColor(color);
        textPaint.setColor(realColor);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Baselines sit at the bottom of each row: the first letter's is at itemHeight, or at
        // 2*itemHeight below an icon.
        int currentHeight = hasTopIcon?itemHeight:0;//水平线的位置
        currentHeight += itemHeight;//因为水平线位于文字下方
        if (hasTopIcon) {
            canvas.drawBitmap(this.topIconBitmap, iconMatrix, iconPaint);
        }

        int index = hasTopIcon?1:0;
        for (; index < letters.size(); index++) {
            String letter = letters.get(index);
            textPaint.getTextWidths(letter, textWidths);
            // Centers the glyph using half its width, rounded up.
            canvas.drawText(letter, (float) (getWidth()/2f - Math.ceil(textWidths[0]/2f)), currentHeight, textPaint);
            currentHeight+=itemHeight;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Scales the icon to an itemHeight square in the first row; w*wR equals itemHeight, so the
        // left edge is at width/2 - itemHeight/2.
        if (topIconBitmap != null) {
            float w = topIconBitmap.getWidth();
            float h = topIconBitmap.getHeight();
            iconMatrix = new Matrix();
            float wR = itemHeight / w;
            float hR = itemHeight / h;
            iconMatrix.setScale(wR, hR);
            iconMatrix.postTranslate(getWidth() / 2f - w * wR / 2f, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The given measure specs are ignored: with itemHeight 36 and 26 letters, the width is
        // 36+12=48 and the height is 36*26+18=954.
        horizontalPadding = itemHeight / 3;
        verticalPadding = itemHeight / 2;
        int width = MeasureSpec.makeMeasureSpec(itemHeight + horizontalPadding, MeasureSpec.EXACTLY);
        int topIconHeight = hasTopIcon ? itemHeight : 0;
        int height = MeasureSpec.makeMeasureSpec(itemHeight *letters.size() + verticalPadding + topIconHeight, MeasureSpec.EXACTLY);
        super.onMeasure(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // 按下和移动时都选择触摸位置的字母
        switch(action){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                selectLetterAt(y);
                // Returning true on a down keeps the following move events coming to this view.
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置点击某item的监听器，如果hasTopIcon的值为<tt>true</tt>，则可从{@link OnLetterPickListener#onLetterPicked(boolean, String)}
     * 中的参数判断是否pick了topIcon
     * @param pickListener 监听器
     */
    public void setPickLetterTouchListener(OnLetterPickListener pickListener) {
        this.pickListener = pickListener;
    }

    private void selectLetterAt(float y){
        if(y>0){
            // Rows count from the top, with the icon row as index 0 when present: y 80 with
            // itemHeight 36 gives index 2. A touch below the last row is clamped to it, and y at
            // or above 0 selects nothing.
            int index= (int) (y/ itemHeight);
            if (index > letters.size() - 1) {//触摸点为最后一项有内容下方时
                index=letters.size()-1;
            }
            String letter = letters.get(index);
            if (TextUtils.isEmpty(lastLetter) || !lastLetter.equals(letter)) {
                if(pickListener!=null){
                    this.pickListener.onLetterPicked(hasTopIcon && topLabel.equals(letter), letter);
                }
                lastLetter=letter;
            }
        }
    }

    /**
     * 设置该控件顶部的Icon
     * <p>注意：该操作会改变{@link #hasTopIcon}<p/>
     * @param resId 图片的资源ID
     */
    public void setTopIcon(@DrawableRes int resId) {
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            // A resource that is no bitmap (a vector or shape XML) decodes to null; it is not set.
            if (bitmap == null) {
                return;
            }
            topIconBitmap = bitmap;
            if(topIconBitmap !=null && !topIconBitmap.isMutable()){
                // An immutable decoded bitmap is replaced by a mutable copy.
                topIconBitmap = topIconBitmap.copy(topIconBitmap.getConfig(), true);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return;
        }
        // A second call only replaces the bitmap, so the label is inserted once.
        if(hasTopIcon){
            return;
        }
        letters.add(0, topLabel);
        requestLayout();
        hasTopIcon =true;
    }

    public interface OnLetterPickListener {
        /**
         * @param hasTopIcon 是否pick了TopIcon
         * @param letter 被pick的文字
         */
        void onLetterPicked(boolean hasTopIcon, String letter);
    }
}
