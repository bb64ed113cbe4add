/*
 * Draws its image clipped to a circle (shape type 1) or a rounded rectangle (type 2), with an
 * optional stroked border and a translucent overlay while pressed; type 0 uses the normal
 * ImageView drawing. init sets defaults from attributes, and onSizeChanged records the size that
 * the drawing methods use. onDraw converts the drawable to a bitmap and draws it through a mask in
 * an offscreen layer. It then draws the press overlay if the view is clickable, then the border.
 * onTouchEvent changes the alpha of the shared fill paint and invalidates, which shows or hides
 * the overlay.
 */
package com.ixrivex.common_data.view.chat.ease;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.sysavia.common_lib.R;

/**
 * 功能：圆角图片框(可显示圆形、圆角矩形等)
 * 类名：EaseImageView
 */
public class EaseImageView extends androidx.appcompat.widget.AppCompatImageView {
	private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
	private static final int SHAPE_CIRCLE = 1;
	/**
	 * Fill paint for the press overlay; it carries pressColor, with alpha 0 at rest and pressAlpha
	 * while pressed.
	 */
	private Paint paint;

	private int borderColor;
	private int borderWidth;
	private int pressAlpha;
	private int pressColor;

	private int radius;
	private int shapeType;
	/**
	 * Set only in onSizeChanged, so both stay zero until the first size change.
	 */
	private int viewHeight;
	private int viewWidth;

	public EaseImageView(Context context) {
		super(context);
		init(context, null);
	}

	public EaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	
	public EaseImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}


	private void drawBorder(Canvas canvas) {
		if (borderWidth > 0) {
			Paint borderPaint = new Paint();
			borderPaint.setStrokeWidth(borderWidth);
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setColor(borderColor);
			borderPaint.setAntiAlias(true);
			if (shapeType == SHAPE_CIRCLE) {
				// The radius comes from the width only, inset by half the stroke so the line stays
				// inside: a 100px wide view with a 4px border gets radius 48 at center 50.
				canvas.drawCircle(viewWidth / 2, viewHeight / 2, (viewWidth - borderWidth) / 2, borderPaint);
				return;
			}
			if (shapeType == 2) {
				// Inset by half the stroke so its outer edge meets the view bounds; borderWidth 6
				// gives the rect (3, 3, w-3, h-3).
				RectF rectF = new RectF(borderWidth / 2, borderWidth / 2, getWidth() - (borderWidth / 2), getHeight() - (borderWidth / 2));
				canvas.drawRoundRect(rectF, radius, radius, borderPaint);
			}
		}
	}

	private void drawImageMasked(Canvas canvas, Bitmap bitmap) {
		Paint paint = new Paint();
		paint.setColor(0xffffffff);
		paint.setAntiAlias(true);
		PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

		// Below API 23 the flag-taking overload is called with all five flags through the
		// reflection helper; from 23 on the flagless overload is used.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			int flags = CanvasSaveLayerCompat.matrixSaveFlag | CanvasSaveLayerCompat.clipSaveFlag | CanvasSaveLayerCompat.hasAlphaLayerSaveFlag
					| CanvasSaveLayerCompat.fullColorLayerSaveFlag | CanvasSaveLayerCompat.clipToLayerSaveFlag;
			// The offscreen layer makes SRC_IN below composite against the mask alone, not against
			// what the canvas already holds.
			CanvasSaveLayerCompat.saveLayer(canvas, 0, 0, viewWidth, viewHeight, null, flags);
		} else {
			canvas.saveLayer(0, 0, viewWidth, viewHeight, null);
		}

		if (shapeType == SHAPE_CIRCLE) {
			canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2 - 1, paint);
		}
		else if (shapeType == 2) {
			// 为了防止周围留下黑色边框，四个方向向内缩进1
			RectF rectF = new RectF(1, 1, getWidth() - 1, getHeight() - 1);
			// 为了防止周围留下黑色边框，圆角半径加1
			canvas.drawRoundRect(rectF, radius + 1, radius + 1, paint);
		}

		// With SRC_IN the bitmap is kept only where the mask shape was drawn.
		paint.setXfermode(xfermode);
		float scaleWidth = ((float) getWidth()) / bitmap.getWidth();
		float scaleHeight = ((float) getHeight()) / bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Each axis is scaled on its own, so a 200x100 bitmap in a 100x100 view is scaled by 0.5
		// and 1.
		matrix.postScale(scaleWidth, scaleHeight);
		// 将图片缩放到控件大小后再绘制
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		// Composites the layer back onto the view's canvas; it pairs with the saveLayer call
		// above.
		canvas.restore();
	}

	private void drawPressOverlay(Canvas canvas) {
		if (shapeType == SHAPE_CIRCLE) {
			// Uses the same shape as the mask so the overlay covers only the visible image; at
			// alpha 0 it shows nothing.
			canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2 - 1, paint);
			return;
		}
		if (shapeType == 2) {
			RectF rectF = new RectF(1, 1, viewWidth - 1, viewHeight - 1);
			canvas.drawRoundRect(rectF, radius + 1, radius + 1, paint);
		}
	}


	private Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		// A bitmap drawable's own bitmap is returned; any other drawable is rendered into a new
		// ARGB_8888 bitmap.
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// A drawable with no intrinsic size reports -1, so the floor of 2 keeps the bitmap size
		// positive.
		int width = Math.max(drawable.getIntrinsicWidth(), 2);
		int height = Math.max(drawable.getIntrinsicHeight(), 2);
		Bitmap originBitmap;
		try {
			originBitmap = Bitmap.createBitmap(width, height, BITMAP_CONFIG);
			Canvas canvas = new Canvas(originBitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);// 绘画到bitmap
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			originBitmap=null;
		}
		// Null if the bitmap could not be created.
		return originBitmap;
	}

	
	/**
	 * 初始化所有特性
	 */
	private void init(Context context, AttributeSet attrs) {
		// These defaults apply when there is no attribute set or an attribute is absent.
		borderWidth = 0;
		borderColor = 0xDDFFFFFF;
		pressAlpha = 66;
		pressColor = 0x42000000;
		radius = 16;
		shapeType = 0;
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EaseImageView);
			borderColor = typedArray.getColor(R.styleable.EaseImageView_ease_border_color, this.borderColor);
			borderWidth = typedArray.getDimensionPixelOffset(R.styleable.EaseImageView_ease_border_width, this.borderWidth);
			pressAlpha = typedArray.getInteger(R.styleable.EaseImageView_ease_press_alpha, this.pressAlpha);
			pressColor = typedArray.getColor(R.styleable.EaseImageView_ease_press_color, this.pressColor);
			radius = typedArray.getDimensionPixelOffset(R.styleable.EaseImageView_ease_radius, this.radius);
			shapeType = typedArray.getInteger(R.styleable.EaseImageView_ease_shape_type, this.shapeType);
			typedArray.recycle();
		}

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(this.pressColor);
		// The overlay starts invisible; only a touch down raises its alpha.
		paint.setAlpha(0);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);// 抗锯齿
		setDrawingCacheEnabled(true);
		setWillNotDraw(false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (shapeType == 0) {//默认图片形状
			super.onDraw(canvas);
			return;
		}
		Drawable drawable = getDrawable();
		if (null == drawable) {
			return;
		} // end of if

		// A view with no size yet is skipped, since the scale factors in drawImageMasked would be
		// zero.
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		} // end of if

		Bitmap bitmap = toBitmap(drawable);

		drawImageMasked(canvas, bitmap);
		if (isClickable()) {
			drawPressOverlay(canvas);
		} // end of if

		// The border is drawn last so it stays above both the image and the overlay.
		drawBorder(canvas);
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		viewWidth = width;
		viewHeight = height;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			paint.setAlpha(pressAlpha);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			paint.setAlpha(0);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		// Cancel and any other action also clear the overlay, while a move leaves it as it is.
		default:
			paint.setAlpha(0);
			invalidate();
			break;
		} // end of switch
		return super.onTouchEvent(event);
	}

	public void setBorderColor(int colorValue) {
		borderColor = colorValue;
		invalidate();
	}

	public void setBorderWidth(int width) {
		borderWidth = width;
	}

	public void setPressAlpha(int alpha) {
		pressAlpha = alpha;
	}

	public void setPressColor(int colorValue) {
		pressColor = colorValue;
		// setColor also replaces the alpha, so the current alpha is put back to keep a press in
		// progress visible.
		int alpha = paint.getAlpha();
		paint.setColor(pressColor);
		paint.setAlpha(alpha);
	}

	public void setRadius(int radius) {
		this.radius = radius;
		invalidate();
	}

	public void setShapeType(int type) {
		shapeType = type;
		invalidate();
	}

}
