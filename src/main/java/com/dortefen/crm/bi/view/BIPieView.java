/*
 * Draws a pie chart with a white hollow centre that shows an amount, an icon and a "总计" caption,
 * and turns a chosen wedge to a fixed side. Values become percentages, start angles and sweep
 * angles; when the given total is larger than their sum, the last entry is replaced by the
 * remainder. onDraw paints the arcs, looking up each colour through colorIndexes into the labels
 * array of colour strings. Touches call select, which notifies PieItemListeners and sets a target
 * rotation. run() then animates that rotation on a Handler and folds it into startAngles, so tap
 * angles keep matching the drawn wedges.
 */
package com.dortefen.crm.bi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dortefen.crm.R;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.FontLoader;
import com.dortefen.crm.util.Offset;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

public class BIPieView extends View implements Runnable {
    /**
     * Per-wedge indexes into labels used for colouring; onDraw reads one entry per slice, so this
     * must hold at least as many entries as values before data is drawn.
     */
    private int[] colorIndexes;
    private float[] rawValues; // 原始数据

    /**
	 * 绘图数据
	 */
    private float[] values;// 绘制用的数据
    /**
     * Degrees each wedge spans, in drawArc's convention (0 at three o'clock, clockwise).
     */
    private float[] sweepAngles; // values的各项对应的角度
    /**
     * Kept in the range 0 to 360 and shifted by every finished rotation, so after a selection the
     * entries need not be ascending.
     */
    private float[] startAngles; // 开始绘制的位置
    private float[] percentages; // 占总数的百分比

    /**
     * 界面数据
     */
    private Context context;
    private String amount; // 显示的金额
    /**
     * Twenty colours; onDraw's "% 20" matches this count.
     */
    public static final String[] PIE_COLORS = { "#f59a82", "#98da73", "#f8a9c6",
		"#55db9a", "#f37eb3", "#4bc7ca", "#e69538", "#80d2f7", "#f66f39",
		"#6dc3ff", "#f0546d", "#6f8bd5", "#ffb745", "#4a538b", "#f7ed4b",
		"#21a878", "#ff5353", "#ff736b", "#bdf200", "#ffe188" };
    private float total;// 总和
    public static final int DEFAULT_MODE = 1;
    /**
     * 0 to 3 choose the side a selected wedge is turned to (see getStartOffset); -1 disables
     * rotation in select.
     */
    private int startPosition = DEFAULT_MODE; // 数据开始绘制位置
    private String label = "";
    private String[] labels; // 各项对应的颜色值
    private String borderColor; // 外圆的边框颜色
    /**
     * True while run() is stepping a rotation; touches are ignored and the selected wedge is not
     * popped out meanwhile.
     */
    private boolean animating;
    private boolean rotatingForward;
    private Handler handler = new Handler();
    /**
     * Index used by touch handling, advanced by taps in the hole and set by taps on a wedge.
     */
    int selectedIndex;
    /**
	 * 控件数据
	 */
    // the scale (or speed) of the rotation during an interaction by the user.
    private float scale = 1.7f;
    private float radius; // 圆半径
    /**
     * Canvas rotation applied in onDraw during an animation; reset to 0 once the rotation is
     * folded into startAngles.
     */
    private float currentAngle = 0f;
    /**
     * Rotation that brings the selected wedge's centre to the chosen side, always in [-180, 180).
     */
    private float targetAngle = 0f;
    private boolean zoomEnabled = true;
    private float borderWidth = 0f; // 外圆的边框的宽度
    private int selectedPosition = -1; // 选中的选区位置
    /**
     * Space between the view edge and the pie; the selected wedge's oval is stretched by this
     * much, so it also leaves room for that pop-out.
     */
    private float padding = 20;
    DecimalFormat formatter = new DecimalFormat("###,###,###");

    private List<PieItemListener> listeners = new LinkedList<PieItemListener>();

    private float iconX;
    private float iconY;

    /**
     * 构造函数
     */
    public BIPieView(Context context, String[] labels, float[] values, float total, int radius, int borderWidth, String borderColor, int startPosition, float padding, float zoomScale) {
	super(context);
	this.context = context;
	this.startPosition = startPosition;
	if (values != null && values.length > 0) {
	    rawValues = values;
	    this.total = total;
	    // 计算扇形占总数的百分比，并设置对应的startAngles和彼此的sweepAngles
	    if (this.total < computeSum()) {
		updateTotal();
	    }
	    computeAngles();
	}
	// A negative radius falls back to 50; a negative border width leaves the field at its initial
	// 0.
	if (radius < 0) {
	    this.radius = 50f;
	} else {
	    this.radius = radius;
	}
	if (borderWidth < 0) {
	} else {
	    this.borderWidth = borderWidth;
	}
	this.borderColor = borderColor;

	// A null array gets colours from PIE_COLORS; a short one is padded with them.
	// fillDefaultLabels needs the values field, which computeAngles has just set.
	if (labels == null) {
	    fillDefaultLabels();
	} else if (labels.length < values.length) {
	    this.labels = labels;
	    extendLabels();
	} else {
	    this.labels = labels;
	}

	/* the padding from the border of the parent view to the piechart. */
	if (padding < 0) {
	    this.padding = 10;
	} else {
	    this.padding = padding;
	}

	/* the rotation speed, limited to the range 0.5 to 10. */
	float minZoom = 0.5f;
	float maxZoom = 10f;
	// Clamps the rotation step to [0.5, 10], e.g. 0.2 becomes 0.5 and 12 becomes 10.
	float defaultZoom = (zoomScale < minZoom) ? minZoom : zoomScale;
	defaultZoom = defaultZoom > maxZoom ? maxZoom : defaultZoom;
	this.scale = defaultZoom;
	invalidate();
    }

    /**
     * 计算按下的位置相对圆心的角度
     * @return 按下的点与圆心的角度
     */
    private float computeAngle(float x2, float y2, float x1, float y1) {
	// The y difference is negated because screen y grows downward, so the maths below works in the
	// usual counter-clockwise frame.
	float relative_x = x1 - x2;
	float relative_y = -(y1 - y2);
	double angle = relative_y / Math.sqrt(relative_x * relative_x + relative_y * relative_y);
	
	double absoluteAngle;
	if (relative_x > 0) {
	    // Turns the sine into a full counter-clockwise angle in radians: the right half uses asin
	    // directly, lifted by 2π below the axis, and the left half uses π minus asin.
	    absoluteAngle = (relative_y > 0) ? Math.asin(angle) : (2 * Math.PI + Math.asin(angle));
	} else {
	    absoluteAngle = (relative_y > 0) ? Math.PI - Math.asin(angle) : Math.PI - Math.asin(angle);
	}
	// The modulo applies only to the degree value, and subtracting from 360 converts to drawArc's
	// clockwise screen convention. A tap straight below the centre gives 3π/2, i.e. 270, which
	// becomes 90.
	return (float) (360 - absoluteAngle * 180 / Math.PI % 360);
    }

	private void drawIcon(Canvas canvas, float centerX, float centerY,
			float wedthOfRadius) {
		Bitmap bmp = ((BitmapDrawable) getResources().getDrawable(R.drawable.wuba_bi_pie_radius_icon)).getBitmap();
		// Centres the bitmap horizontally and puts its top edge half of wedthOfRadius below the
		// centre; onDraw passes radius / 2, so that is a quarter of the radius.
		iconX = centerX - bmp.getWidth() / 2;
		iconY = wedthOfRadius / 2 + centerY;
		// 绘制的左上角
		canvas.drawBitmap(bmp, iconX, iconY, null);
	}

    private void drawAmountText(Canvas canvas, float x, float y, int radius) {
	TextPaint textPaint = new TextPaint();

	textPaint.setColor(context.getResources().getColor(R.color.color_777777));
	textPaint.setTextSize(context.getResources().getDimension(R.dimen.pieview_textsize));
	Typeface face = FontLoader.loadTypeface(context, "font/helveticabold.ttf");
	textPaint.setTypeface(face);
	textPaint.setFakeBoldText(true);
	// 设置字的锯齿
	textPaint.setAntiAlias(true);
	// The leading newline pushes the amount down one line inside the centred layout.
	label = "\n￥" + amount;
	StaticLayout layout = new StaticLayout(label, textPaint, radius * 2, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
	// This translation is not undone before drawTotalText, whose own translation is added on top
	// of it.
	canvas.translate(x - (float) radius / 1.5f, y - 30);
	layout.draw(canvas);

    }

    /**
     * Buckets an angular distance as floor(distance / scale * 30); 36 degrees at scale 1.7 gives
     * floor(635.3) = 635.
     */
    private float toPositionIndex(float Absolutelength) {
	// 平均一共有30个位置，获得与顶部的位置大小
	return (int) Math.floor((double) ((Absolutelength / getScale()) * 30)); 
    }

    private void drawTotalText(Canvas canvas, float x, float y, int radius) {
	TextPaint textPaint = new TextPaint();
	textPaint.setColor(context.getResources().getColor(R.color.color_999999));
	textPaint.setTextSize(context.getResources().getDimension(R.dimen.pieview_textsize));
	textPaint.setFakeBoldText(true);
	// 设置字的锯齿
	textPaint.setAntiAlias(true);
	// The layout is radius * 4 / 3 wide. The x and y arguments are not used: placement comes only
	// from the translate below, relative to where drawAmountText left the canvas.
	StaticLayout layout = new StaticLayout("总计", textPaint, radius + radius / 3, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
	canvas.translate(60, -context.getResources().getDimension(R.dimen.pieview_text_margin));
	layout.draw(canvas);

    }

    /**
     * The last wedge counts as a remainder only while the stored total exceeds the raw values'
     * sum, the case in which computeAngles replaced it.
     */
    private boolean isRemainderItem(int position) {
	return position == values.length - 1 && getTotal() > computeSum();
    }

    private boolean isAscending(float[] a) {
	// Strictly increasing check; equal neighbours return false.
	float pre = a[0];
	for (int i = 0; i < a.length - 1; i++) {
	    if (!(a[i + 1] - pre > 0)) {
		return false;
	    }
	    pre = a[i + 1];
	}
	return true;
    }

    private boolean isDescending(float[] a) {
	float pre = a[0];
	for (int i = 0; i < a.length - 1; i++) {
	    if (!(a[i + 1] - pre < 0)) {
		return false;
	    }
	    pre = a[i + 1];
	}
	return true;
    }

    private int findFirstDescent(float[] a) {
	float pre = a[0];
	for (int i = 0; i < a.length - 1; i++) {
	    if (!(a[i + 1] - pre > 0)) {
		return i;
	    }
	    pre = a[i];
	}
	return 0;
    }

    /**
     * Maps a clockwise screen angle to a wedge index. This works because taps arrive only when
     * currentAngle is 0, so startAngles equal the on-screen positions.
     */
    private int findItemAt(float absoluteAngle) {
	
	for (int i = 0; i < startAngles.length; i++) {
	    if (i != startAngles.length - 1) {
		// Each wedge except the last owns [start, next start).
		if (absoluteAngle >= startAngles[i] && absoluteAngle < startAngles[i + 1]) {
		    return i;
		}
	    } else {

		// The last wedge also owns the gap between the last start and the first one, a gap that
		// exists only once rotation has pushed the first start above the last.
		if (absoluteAngle > startAngles[startAngles.length - 1] && absoluteAngle < startAngles[0]) {
		    return values.length - 1;
		} else {

		    if (isAscending(startAngles) || isDescending(startAngles)) {
			return values.length - 1;
		    } else {
			return findFirstDescent(startAngles);
		    }
		}
	    }
	}
	return 0;
    }

    private float getItemCenterAngle(int position) {
	float itemBeginAngle = startAngles[position];
	// Adds the side offset, then picks the shortest turn that brings the centre to (360 - offset)
	// mod 360. With values {30, 50, 20} and mode 1, wedge 0 has centre 54 + 270 = 324, giving a
	// turn of +36 that lands it at 90 (bottom).
	float itemCenterAngle = startAngles[position] + sweepAngles[position] / 2 + getStartOffset();
	if (itemCenterAngle >= 360) {
	    itemCenterAngle -= 360;
	}
	if (itemCenterAngle <= 180) {
	    return -itemCenterAngle;
	} else {
	    return 360 - itemCenterAngle;
	}
    }

    /**
     * Shifts every start by angle and wraps the result into 0 to 360, e.g. 340 + 36 becomes 16.
     */
    private void rotateAngles(float angle) {
	for (int i = 0; i < startAngles.length; i++) {
	    float temp = startAngles[i] + angle;
	    if (temp < 0) {
		startAngles[i] = temp + 360;
	    } else if (temp > 360) {
		startAngles[i] = temp - 360;
	    } else {
		startAngles[i] = temp;
	    }
	}
    }

    /**
     * 数据处理
     */
    private void computeAngles() {

	if (null != rawValues && rawValues.length > 0) {
	    // With raw {30, 50, 0} and total 100, the sum is 80, so values becomes {30, 50, 20}: the
	    // last raw entry is overwritten by total minus sum.
	    if (getTotal() > computeSum()) {
		AppLogger.logDebugTag("Pie", "用无用的数据");
		values = new float[rawValues.length];
		for (int i = 0; i < rawValues.length; i++) {
		    values[i] = rawValues[i];
		}
		values[values.length - 1] = getTotal() - computeSum();
	    } else {
		values = new float[rawValues.length];
		// Without a remainder, values is the same array as rawValues.
		values = rawValues;
	    }

	    // 得到所有数据占总数的百分比,计算开始/扫描的角度

	    percentages = new float[values.length];
	    startAngles = new float[values.length];
	    sweepAngles = new float[values.length];

	    for (int i = 0; i < values.length; i++) {
		percentages[i] = (float) ((values[i] * 1.0 / getTotal()) * 1.0);
	    }

	    float itemsBeginAngle = 0;
	    // Start angles are running sums of the earlier sweeps. For {30, 50, 20} over 100, the
	    // sweeps are 108, 180 and 72 and the starts 0, 108 and 288.
	    for (int i = 0; i < percentages.length; i++) {

		if (i == 1) {
		    itemsBeginAngle = percentages[i - 1] * 360f;
		} else if (i > 1) {
		    itemsBeginAngle = itemsBeginAngle + percentages[i - 1] * 360f;
		}
		startAngles[i] = itemsBeginAngle;
		sweepAngles[i] = percentages[i] * 360f;
		Log.e("ParBarView", "itemsBeginAngle=" + itemsBeginAngle + "   itemsAngle" + sweepAngles[i]);

	    }

	}
    }

    private void fillDefaultLabels() {
	// Acts only while labels is still null, so an existing array is kept.
	if (values != null && values.length > 0 && labels == null) {
	    labels = new String[values.length];
	    if (labels.length > PIE_COLORS.length) {
		// Repeats PIE_COLORS in whole blocks plus a partial block; 45 entries get two full cycles
		// and then colours 0 to 4.
		int num = labels.length / PIE_COLORS.length;
		int yu = labels.length % PIE_COLORS.length;
		for (int i = 0; i < num; i++) {
		    System.arraycopy(PIE_COLORS, 0, labels, i * (PIE_COLORS.length), PIE_COLORS.length);
		}
		if (yu > 0) {
		    System.arraycopy(PIE_COLORS, 0, labels, num * PIE_COLORS.length, yu);
		}
	    } else {
		System.arraycopy(PIE_COLORS, 0, labels, 0, labels.length);
	    }

	}
    }

    private void extendLabels() {
	if (values != null && values.length > labels.length) {
	    String[] temp = new String[labels.length];
	    temp = labels;
	    int size = values.length - labels.length;
	    this.labels = new String[values.length];
	    System.arraycopy(temp, 0, this.labels, 0, temp.length);
	    if (size > PIE_COLORS.length) {
		int num = (size) / PIE_COLORS.length;
		int yu = (size) % PIE_COLORS.length;
		for (int i = 0; i < num; i++) {
		    System.arraycopy(PIE_COLORS, 0, labels, i * (PIE_COLORS.length), PIE_COLORS.length);
		}
		if (yu > 0) {
		    System.arraycopy(PIE_COLORS, 0, labels, num * PIE_COLORS.length, yu);
		}
	    } else {
		// Keeps the caller's entries and fills the missing tail with PIE_COLORS from its first
		// colour.
		System.arraycopy(PIE_COLORS, 0, labels, temp.length, size);
	    }
	}

    }

    /*
	 * 更新总数
	 */
    private void updateTotal() {

	total = computeSum();
    }

    /**
     * Sums rawValues rather than values, so a remainder written by computeAngles is never counted.
     * Empty or null data gives 0.
     */
    private float computeSum() {
	float sum = 0;
	if (rawValues != null && rawValues.length > 0) {

	    for (float x : rawValues) {
		AppLogger.logDebugTag("itemsize", x + "");
		sum += x;
	    }
	}
	AppLogger.logDebugTag("getAllSizes", sum + "");
	return sum;
    }

    private float getStartOffset() {

	float offset = 0.0f;
	// Offsets used by getItemCenterAngle: mode 1 sends the selected wedge to the bottom, 2 to the
	// left, 3 to the top, and 0 to the right. Other modes use 0.
	switch (startPosition) {

	case 0:
	    break;
	case 1:
	    offset = 270.0f;
	    break;
	case 2:
	    offset = 180.0f;
	    break;
	case 3:
	    offset = 90.0f;
	    break;
	default:
	    break;
	}
	return offset;
    }

    public float getTotal() {
	AppLogger.logDebugTag("Total", total + "");
	return total;
    }

    public float getScale() {
	// Returns 0 when zoom is disabled; run() reads the field directly instead.
	return isZoomEnabled() ? scale : 0f;
    }

    public void setScale(float scale) {

	// Same clamp to [0.5, 10] as the constructor; it does not redraw.
	float minZoom = 0.5f;
	float maxZoom = 10f;
	float defaultZoom = (scale < minZoom) ? minZoom : scale;
	defaultZoom = defaultZoom > maxZoom ? maxZoom : defaultZoom;
	this.scale = defaultZoom;

    }

    public void setRadius(int radius) {
	if (radius < 0) {
	    this.radius = 50f;
	} else {
	    this.radius = radius;
	}
	invalidate();
    }

    public int getSelectedPosition() {
	return selectedPosition;
    }

    protected void notifyListeners(int position, String name, float value, float percentage, boolean auxiliary, float angle) {
	for (PieItemListener r : listeners) {
	    r.onPieSelected(this, position, name, value, percentage, auxiliary, angle);
	}
    }

    /**
     * Indexes outside the current values are ignored.
     */
    public void select(int pos, boolean animate, boolean notify) {
	if (values != null && pos < values.length && pos >= 0) {
	    selectedPosition = pos;
	    if (notify)
		notifyListeners(pos, labels[pos], values[pos], percentages[pos], isRemainderItem(pos), toPositionIndex(Math.abs(targetAngle - currentAngle)));
	    if (startPosition != -1) {
		targetAngle = getItemCenterAngle(pos);
		if (animate) {
		    // Animation always starts from zero canvas rotation and runs toward the sign of the
		    // target.
		    currentAngle = 0f;
		    if (targetAngle > 0) {
			rotatingForward = true;
		    } else {
			rotatingForward = false;
		    }
		    animating = true;
		} else {
		    // Without animation, currentAngle equals the target, so the first run() step already
		    // passes it and commits the rotation in one go, whichever direction is set.
		    currentAngle = targetAngle;
		}
		handler.postDelayed(this, 1);
	    }
	}
    }

    public void addListener(PieItemListener r) {
	listeners.add(r);
    }

    public void setAmount(String amout) {
	this.amount = amout;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
	this.zoomEnabled = zoomEnabled;
	invalidate();
    }

    public boolean isZoomEnabled() {
	return zoomEnabled;
    }

    /**
     * Unlike the constructor, this recomputes the total from the new values, so no remainder wedge
     * is produced. It then re-applies the current labels so that added wedges get colours.
     */
    public void setValues(float[] values) {
	if (values != null && values.length > 0) {
	    this.rawValues = values;
	    updateTotal();
	    computeAngles();
	    setLabels(labels);
	}

	invalidate();
    }

    /**
     * Sets the start position (0 to 3, or -1 for no rotation).
     */
    public void setMode(int mode) {
	this.startPosition = mode;
	invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
	this.borderWidth = strokeWidth;
	invalidate();
    }

    public void setColorIndexes(int[] colorIndexes) {
	this.colorIndexes = colorIndexes;
    }

    public void setLabels(String[] labels) {
	// Does nothing but redraw until values exist.
	if (values != null && values.length > 0) {
	    if (labels == null) {
		fillDefaultLabels();
	    } else if (labels.length < values.length) {
		this.labels = labels;
		extendLabels();
	    } else {
		this.labels = labels;
	    }
	}
	invalidate();
    }

    /**
     * With the angle arrays cleared, onDraw draws only the border, and touches are ignored because
     * values is null.
     */
    public void reset() {
	rawValues = null;
	values = null;
	labels = null;
	sweepAngles = null;
	startAngles = null;
	percentages = null;
	labels = null;
	invalidate();

    }

	/**
	 * 构造函数
	 */
    public BIPieView(Context context, AttributeSet attrs) {
	// Starts with no data; values, colorIndexes and the rest must be supplied through setters
	// before anything but the border is drawn.
	super(context, attrs);
	this.context = context;
	this.borderColor = "#000000";
	invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {

	super.onDetachedFromWindow();
	// Drops any pending animation step so run() stops once the view is detached.
	handler.removeCallbacks(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
	super.onDraw(canvas);

	float boundWidth = radius + borderWidth;
	float x = getWidth() / 2;
	float y = getHeight() / 2;

	float startPadding = padding;
	Paint p = new Paint();
	p.setAntiAlias(true);

	if (borderWidth != 0) {
	    // 外圆
	    p.setStyle(Paint.Style.STROKE);
	    // 边框颜色
	    p.setColor(Color.parseColor(borderColor));
	    p.setStrokeWidth(borderWidth);
	    canvas.drawCircle(x, y, boundWidth, p);
	}

	canvas.save();
	if (sweepAngles != null && startAngles != null) {
	    // The oval spans padding to 2 * (radius + borderWidth) + padding, so its centre matches
	    // the one onTouchEvent and onMeasure assume.
	    float wh = (radius + borderWidth) * 2f + padding;
	    canvas.rotate(currentAngle, x, y);
	    p.setStrokeWidth(1);
	    RectF oval = new RectF(startPadding, startPadding, wh, wh);
	    Offset offset = new Offset();
	    for (int i = 0; i < sweepAngles.length; i++) {

		// The settled selected wedge is drawn with its oval stretched by padding toward the side
		// getStartOffset turned it to, which makes it stand out.
		if (selectedPosition == i && (!animating)) {
		    Log.e("ParBarView", "draw last  " + i);
		    switch (startPosition) {

		    case 0:
			oval = new RectF(startPadding, startPadding, padding + wh, wh);
			break;
		    case 1:
			oval = new RectF(startPadding, startPadding, wh, padding + wh);

			break;
		    case 2:
			oval = new RectF(startPadding - padding, startPadding, wh, wh);

			break;
		    case 3:
			oval = new RectF(startPadding, startPadding - padding, wh, wh);

			break;
		    default:

			break;
		    }

		} else {
		    oval = new RectF(startPadding, startPadding, wh, wh);
		}
		// Colours come from labels through colorIndexes; the modulo keeps the index within the
		// first 20 entries.
		p.setColor(Color.parseColor(labels[colorIndexes[i] % 20]));
		canvas.drawArc(oval, startAngles[i], sweepAngles[i], true, p);

	    }
	    canvas.restore();

	    Paint p1 = new Paint();
	    // A translucent white ring (alpha 130) around the opaque white hole; both are drawn after
	    // restore, so they do not rotate.
	    p1.setARGB(130, 255, 255, 255);

	    // 设置字的锯齿
	    p1.setAntiAlias(true);
	    canvas.drawCircle(x, y, radius / 2 + context.getResources().getDimension(R.dimen.statistics_circle_radius), p1);
	    p1.setColor(Color.WHITE);
	    canvas.drawCircle(x, y, radius / 2, p1);
		drawIcon(canvas, x, y, radius / 2);
		drawAmountText(canvas, x - 60, y - radius / 7, (int) radius / 2);
		drawTotalText(canvas, x, y - radius / 7, (int) radius / 2);

	}
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	// Ignores the measure specs and asks for a square of the pie's full extent; radius 100, border
	// 5 and padding 20 give 250.
	float w = 2 * (radius + borderWidth + padding);

	setMeasuredDimension((int) w, (int) w);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!animating && values != null && values.length > 0) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

		float eventX = event.getX();
		float eventY = event.getY();

		// Equal to the view centre only because onMeasure sizes the view to 2 * (radius +
		// borderWidth + padding).
		float centerX = padding + radius + borderWidth;
		float centerY = padding + radius + borderWidth;
		// Squared distance minus squared outer radius, so the sign tells inside from outside
		// without a square root.
		float distance = (eventX - centerX) * (eventX - centerX) + (eventY - centerY) * (eventY - centerY) - (radius + borderWidth) * (radius + borderWidth);

                // Only taps inside the outer circle, centred at padding plus radius plus border
                // width, are handled.
                if (distance <= 0) {
			// The same test against the hole (radius / 2) around the view centre: taps there cycle
			// to the next item, wrapping at the item count.
			distance = (getWidth() / 2 - eventX) * (getWidth() / 2 - eventX) + (getHeight() / 2 - eventY) * (getHeight() / 2 - eventY) - (radius / 2)
					* (radius / 2);
			if (distance <= 0) {
				selectedIndex++;
				if (selectedIndex == rawValues.length) {
				    selectedIndex = 0;
				}
				AppLogger.logErrorTag("position", selectedIndex + "");
				select(selectedIndex, isZoomEnabled(), true);
				break;
			}
		    // Taps on the ring pick the wedge under the finger; animation follows the zoom flag.
		    selectedIndex = findItemAt(computeAngle(centerX, centerY, eventX, eventY));
		    select(selectedIndex, isZoomEnabled(), true);
                }
                break;

            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void run() {
        if (rotatingForward) {
	    // The next step is posted before the end check; the removeCallbacks below cancels it once
	    // currentAngle has passed the target.
	    currentAngle += scale;
	    invalidate();
	    handler.postDelayed(this, 30);
	    if (currentAngle - targetAngle >= 0f) {
		currentAngle = 0f;
		handler.removeCallbacks(this);
		// Folding the target into startAngles and zeroing currentAngle leaves the wedges where the
		// animation ended while keeping tap angles in screen terms.
		rotateAngles(targetAngle);
		animating = false;
	    }
        } else {
	    currentAngle -= scale;
	    invalidate();
	    handler.postDelayed(this, 30);
	    if (currentAngle - targetAngle <= 0f) {
		currentAngle = 0f;
		handler.removeCallbacks(this);
		rotateAngles(targetAngle);
		animating = false;
	    }
        }
    }
}
