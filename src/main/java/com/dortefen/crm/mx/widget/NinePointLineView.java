/*
 * Custom view that lets the user draw a gesture password over a 3x3 grid and reports it to the
 * hosting GesturePasswordActivity. onMeasure creates nine NinePointCell objects once the size is
 * known. Touches select cells, append their indices as strings to passwordSequence, and link each
 * previous cell to the new one through nextIndex. Each draw first inserts any skipped middle cell
 * lying between two linked cells, then draws the lines and the cell bitmaps. When the finger
 * lifts, the joined indices go to the activity, and the next touch resets the grid.
 */
package com.dortefen.crm.mx.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dortefen.crm.mx.ImageOptions;
import com.dortefen.crm.mx.activity.GesturePasswordActivity;

import java.util.ArrayList;
import java.util.List;

public class NinePointLineView extends View {
    private int width;
    private int height;
    private int touchX;
    private int touchY;
    private int highlightX;
    private int highlightY;
    private Paint linePaint = new Paint();
    private Paint bitmapPaint = new Paint();
    String normalImageUri = "drawable://2130837553";
    /**
     * Loaded synchronously through ImageLoader when the view is constructed; its half width is
     * used to centre it within a cell.
     */
    private Bitmap normalBitmap = ImageLoader.getInstance().loadImageSync(normalImageUri, ImageOptions.uncachedOptions);
    private int normalHalfSize = normalBitmap.getWidth() / 2;
    String selectedImageUri = "drawable://2130837554";
    private Bitmap selectedBitmap = ImageLoader.getInstance().loadImageSync(selectedImageUri, ImageOptions.uncachedOptions);
    /**
     * The selected bitmap's width sets the grid spacing, the hit square and the centre offset for
     * every cell.
     */
    int selectedBitmapWidth = selectedBitmap.getWidth();
    int selectedHalfWidth = selectedBitmapWidth / 2;
    /**
     * Filled by layoutCells. The entries stay null until a measure pass sees a non-zero size,
     * which is why drawAll and reset skip null cells.
     */
    private NinePointCell[] cells = new NinePointCell[9];
    /**
     * Set only on ACTION_DOWN; the drawn path starts from this cell.
     */
    private NinePointCell activeCell = null;
    /**
     * Set when the finger lifts; while it is true, the next touch event only resets the grid.
     */
    private boolean finished = false;
    /**
     * Cell indices as decimal strings in entry order, which can include skipped middle cells
     * inserted later.
     */
    private List<String> passwordSequence = new ArrayList<String>();
    private GesturePasswordActivity activity;

    public NinePointLineView(Context context,
                             AttributeSet attrs) {
        super(context, attrs);
        // The view must live inside a GesturePasswordActivity; any other context throws
        // ClassCastException here.
        activity = (GesturePasswordActivity) context;
        initialize();

    }

    public NinePointLineView(Context context) {
        super(context);
        activity = (GesturePasswordActivity) context;
        initialize();

    }

    /**
     * Returns a copy of passwordSequence with index inserted just after the first occurrence of
     * position. For example, [0, 2] with position 0 and index 1 gives [0, 1, 2]. If position is
     * absent, indexOf returns -1 and the copy is unchanged.
     */
    private List<String> insertSequenceEntry(int position, int index) {
        int insertPosition = passwordSequence.indexOf(new Integer(position)
                .toString());
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < passwordSequence.size(); i++) {
            result.add(passwordSequence.get(i));
            if (i == insertPosition)
                result.add(new Integer(index).toString());
        }
        return result;
    }

    private void drawAll(Canvas canvas) {

        // Each draw pass first selects any unselected middle cell that the path jumped over and
        // inserts it into the sequence, so the sequence can change during drawing.
        for (int index = 0; index < cells.length; index++) {
            tryLinkHorizontal(index, cells); // check if this cell perform
            // horizontal link.
            tryLinkVertical(index, cells); // check if this cell perform
            // vertical link.
            tryLinkCenter(index, cells);
        }

        // Lines are drawn before the bitmaps so the points appear on top of the path.
        if (activeCell != null) {
            drawConnection(canvas, activeCell);
        }

        for (NinePointCell cell : cells) {
            if (cell != null) {
                // Selected cells draw the larger bitmap at the hit origin; the others draw the
                // normal bitmap at an origin shifted to share the same centre.
                if (cell.isSelected()) {
                    canvas.drawBitmap(selectedBitmap,
                            cell.getHitX(), cell.getHitY(), bitmapPaint);
                } else {
                    canvas.drawBitmap(normalBitmap,
                            cell.getNormalX(), cell.getNormalY(), bitmapPaint);
                }
            }
        }

    }

    private void drawLineSegment(Canvas canvas, float sx, float sy,
                                 float ex, float ey) {
        canvas.drawLine(sx, sy, ex, ey, linePaint);
    }

    /**
     * Recursively draws a segment from a cell to the cell named by its nextIndex, stopping at the
     * first cell that has no link.
     */
    private void drawConnection(Canvas canvas, NinePointCell startCell) {

        if (startCell.isLinked()) {
            int next = startCell.getNextIndex();
            drawLineSegment(canvas, startCell.getCenterX(),
                    startCell.getCenterY(), cells[next].getCenterX(),
                    cells[next].getCenterY());
            drawConnection(canvas, cells[next]);
        }

    }

    /**
     * A partly transparent colour (alpha 0x88), with 30-pixel anti-aliased round-capped strokes,
     * so the path ends and joints look rounded.
     */
    private void configurePaint(Paint paint) {
        paint.setColor(0x881A85FF);
        paint.setStrokeWidth(30f);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Only the first cell whose hit square contains the touch is taken. A down outside
                // every cell adds nothing to the sequence.
                for (NinePointCell cell : cells) {
                    if (cell.hitTest(x, y)) {
                        cell.setSelected(true);
                        activeCell = cell;
                        highlightX = cell.getCenterX();
                        highlightY = cell.getCenterY();
                        passwordSequence.add(new Integer(cell.getIndex())
                                .toString());
                        break;
                    }
                }
                // Redraws the full area recorded by the last measure.
                invalidate(0, 0, width, height);
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                for (int i = 0; i < cells.length; i++) {
                    NinePointCell cell = cells[i];
                    if (cell.hitTest(touchX, touchY)) {
                        // Cells already in the path are skipped, so touch input adds each index at
                        // most once.
                        if (cell.isSelected())
                            continue;
                        cell.setSelected(true);
                        highlightX = cell.getCenterX();
                        highlightY = cell.getCenterY();
                        // Links the last sequence entry to the new cell, which drawConnection
                        // later follows. With an empty sequence, the new cell simply starts it.
                        int last = passwordSequence.size();
                        if (last != 0) {
                            String lastnum = passwordSequence.get(last - 1);
                            // The sequence stores strings, so the last entry is parsed back to an
                            // int to find its cell.
                            cells[new Integer(lastnum).intValue()]
                                    .setNextIndex(cell.getIndex());
                        }
                        passwordSequence.add(new Integer(cell.getIndex())
                                .toString());
                        break;
                    }
                }// for
                invalidate(0, 0, width, height);
                break;
            case MotionEvent.ACTION_UP:
                touchX = 0;
                touchY = 0;
                highlightX = 0;
                highlightY = 0;
                // The touch fields are cleared and the gesture is marked finished before
                // reporting; the path stays on screen until the next touch.
                finished = true;

                invalidate();
                // Sends the concatenated indices; if no cell was hit, the string has no digits.
                activity.onPasswordEntered(buildPassword());
                break;
        }
    }

    /**
     * Lays out three rows of three with an equal gap of (width - 3 * selectedBitmapWidth) / 4, so
     * four gaps and three bitmaps span the width. For example, width 720 and bitmap width 120 give
     * a gap of 90, with hit x at 90, 300 and 510. The same gap is used vertically, so only the
     * width decides the grid. Normal origins are shifted by selectedHalfWidth - normalHalfSize so
     * both bitmaps share a centre.
     */
    private void layoutCells(NinePointCell[] cells) {
        int cellCount = cells.length;
        int order = 3;
        int column = 3;
        int paddingTop = (width - column * selectedBitmapWidth) / 4;
        int startX = selectedHalfWidth + paddingTop - normalHalfSize;
        int startY = selectedHalfWidth + paddingTop - normalHalfSize;
        int hitX = paddingTop;
        int hitY = paddingTop;
        for (int i = 0; i < cellCount; i++) {
            // Indices 3 and 6 begin a new row: move down one step and return x to the first
            // column.
            if (i == order || i == 2 * order) {
                hitY += selectedBitmapWidth + paddingTop;
                startX = selectedHalfWidth + paddingTop - normalHalfSize;
                startY += selectedBitmapWidth + paddingTop;
                hitX = paddingTop;
            }
            // Cells are recreated on every measure with a non-zero size, which clears their
            // selection and links.
            cells[i] = new NinePointCell(this, i, startX, startY, hitX, hitY);
            hitX += selectedBitmapWidth + paddingTop;
            startX += selectedBitmapWidth + paddingTop;
        }
    }

    /**
     * Handles a left-right jump over the middle column. The cell must be unselected with index % 3
     * == 1, both side neighbours must be selected, and one neighbour must link straight to the
     * other. The cell is then inserted after the neighbour where the link starts, and it is marked
     * selected. For example, path 3 to 5 turns [3, 5] into [3, 4, 5]. The links stay unchanged, so
     * the line is still drawn from 3 to 5.
     */
    private boolean tryLinkHorizontal(int index, NinePointCell[] cells) {
        boolean changed = false;
        if (cells[index] != null) {
            // The middle-column test comes before the neighbour lookups, so index - 1 and index +
            // 1 are only read when both are in range.
            if (!cells[index].isSelected() && (index + 1) % 3 == 2
                    && ((cells[index - 1].nextIndex == index + 1) || (cells[index + 1].nextIndex == index - 1))) {
                // unselected middle-column cell passed over by a link between
                // its left and right neighbours
                if (cells[index - 1].isSelected()
                        && cells[index + 1].isSelected()) {

                    int change = cells[index - 1].nextIndex == index + 1 ? index - 1
                            : index + 1;
                    passwordSequence = insertSequenceEntry(change,
                            cells[index].getIndex());

                    cells[index].setSelected(true);

                    changed = true;

                }
            }
        }
        return changed;
    }

    private void initialize() {
        configurePaint(this.linePaint);

    }

    /**
     * Vertical counterpart for indices 3 to 5, using the cells directly above (index - 3) and
     * below (index + 3). For example, path 1 to 7 turns [1, 7] into [1, 4, 7].
     */
    private boolean tryLinkVertical(int index, NinePointCell[] cells) {
        boolean changed = false;
        if (index >= 3 && index <= 5) { // middle row
            if (cells[index] != null
                    && !cells[index].isSelected()
                    && ((cells[index - 3].nextIndex == index + 3)
                    || (cells[index + 3].nextIndex == index - 3))) {
                if (cells[index - 3].isSelected()
                        && cells[index + 3].isSelected()) {

                    int change = cells[index - 3].nextIndex == index + 3 ? index - 3
                            : index + 3;
                    passwordSequence = insertSequenceEntry(change,
                            cells[index].getIndex());

                    cells[index].setSelected(true);
                    changed = true;

                }
            }
        }
        return changed;
    }

    /**
     * Joins entries with no separator. Every index is a single digit from 0 to 8, so [2, 4, 6]
     * becomes "246" with no ambiguity.
     */
    private String buildPassword() {
        StringBuffer password = new StringBuffer();
        for (String number : passwordSequence) {
            password.append(number);
        }
        return password.toString();
    }

    /**
     * Handles diagonal jumps over the centre cell 4: 0 and 8 sit at index ∓ 4, and 2 and 6 at
     * index ∓ 2. The outer test accepts a link along either diagonal, and the branches below check
     * which ends are selected.
     */
    private boolean tryLinkCenter(int index, NinePointCell[] cells) {
        boolean changed = false;
        if (index == 4) { // center cell
            if (cells[index] != null
                    && !cells[index].isSelected()
                    && ((cells[index - 4].nextIndex == index + 4)
                    || (cells[index + 4].nextIndex == index - 4)
                    || (cells[index - 2].nextIndex == index + 2) || (cells[index + 2].nextIndex == index - 2))) {
                if (cells[index - 4].isSelected()
                        && cells[index + 4].isSelected()) {

                    int change = 4;
                    // Main diagonal: the centre goes after whichever end links to the other. For
                    // example, [8, 0] becomes [8, 4, 0].
                    if (cells[index - 4].nextIndex == index + 4) {
                        change = index - 4;
                    } else if (cells[index + 4].nextIndex == index - 4) {
                        change = index + 4;
                    } else
                        return changed;
                    passwordSequence = insertSequenceEntry(change,
                            cells[index].getIndex());

                    cells[index].setSelected(true);
                    changed = true;

                } else if (cells[index - 2].isSelected()
                        && cells[index + 2].isSelected()) { // anti-diagonal

                    int change = 4;
                    // Same rule on the anti-diagonal, so [2, 6] becomes [2, 4, 6].
                    if (cells[index - 2].nextIndex == index + 2) {
                        change = index - 2;
                    } else if (cells[index + 2].nextIndex == index - 2) {
                        change = index + 2;
                    } else
                        return changed;
                    passwordSequence = insertSequenceEntry(change,
                            cells[index].getIndex());
                    cells[index].setSelected(true);
                    changed = true;

                }
            }

        }
        return changed;
    }

    /**
     * Clears every cell's selection and link and empties the sequence. onTouchEvent calls it on
     * the first touch after a finished gesture.
     */
    public void reset() {
        for (NinePointCell cell : cells) {
            if (cell != null) {
                cell.setSelected(false);
                cell.setNextIndex(cell.getIndex());
            }
        }
        passwordSequence.clear();
        finished = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (touchX != 0 && touchY != 0 && highlightX != 0) {
        }
        // All drawing goes through drawAll, which also performs the skipped-cell insertion.
        drawAll(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getWidth and getHeight hold the size from the previous layout, so they are 0 before the
        // first layout and the cells only appear on a later measure pass.
        width = getWidth();
        height = getHeight();
        if (width != 0 && height != 0) {
            layoutCells(cells);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // After a finished gesture, the next touch only clears the grid. Returning false
            // declines the rest of that touch stream, so a new gesture needs a fresh ACTION_DOWN.
            if (finished) {
                reset();
                return false;
            } else {
                handleTouch(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
