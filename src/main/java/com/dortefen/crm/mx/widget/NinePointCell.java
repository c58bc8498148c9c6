/*
 * Holds one point of the 3x3 gesture grid: its index, where its normal and selected bitmaps are
 * drawn, its selection state, and the index of the cell it links to next. A nextIndex equal to the
 * cell's own index means the cell has no link. NinePointLineView follows these links to draw the
 * path. Hit testing and centre points use the owning view's selected bitmap size.
 */
package com.dortefen.crm.mx.widget;

class NinePointCell {
    private int normalX;
    private int normalY;
    private int hitX;
    private int hitY;
    private boolean selected;

    private int index;

    public NinePointCell(NinePointLineView owner,
                         int index, int x, int y, int hitX, int hitY) {
        this.owner = owner;
        this.index = index;
        this.nextIndex = index;
        this.normalX = x;
        this.normalY = y;
        this.hitX = hitX;
        this.hitY = hitY;
    }

    int nextIndex;

    public void setNextIndex(int nextIndex) {
        this.nextIndex = nextIndex;
    }

    public void setSelected(boolean flag) {
        this.selected = flag;
    }

    public boolean isSelected() {
        return this.selected;
    }

    final NinePointLineView owner;

    public boolean hitTest(int x, int y) {
        // The hit area is a square of side selectedBitmapWidth, with strict bounds. For example,
        // hitX 40 and width 100 accept x from 41 to 139, so a touch exactly on the edge misses.
        return (x > hitX && x < hitX + owner.selectedBitmapWidth && (y > hitY && y < hitY + owner.selectedBitmapWidth));
    }

    public int getIndex() {
        return index;
    }

    public int getNormalX() {
        return normalX;
    }

    public int getNormalY() {
        return normalY;
    }

    public int getHitX() {
        return hitX;
    }

    public int getHitY() {
        return hitY;
    }

    /**
     * Centres are measured from the hit origin, which is where the selected bitmap is drawn.
     */
    public int getCenterX() {
        return hitX + owner.selectedHalfWidth;
    }

    public int getCenterY() {
        return hitY + owner.selectedHalfWidth;
    }

    public boolean isLinked() { // is this cell perform link already.
        return nextIndex == index ? false : true;
    }

    public int getNextIndex() {
        return this.nextIndex;
    }
}
