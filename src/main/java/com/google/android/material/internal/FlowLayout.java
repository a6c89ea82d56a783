/*
 * Lays out children in rows from the start edge, wrapping a child to a new row when it would cross
 * the end padding, unless single-line mode is set. onMeasure walks the visible children with the
 * same wrapping rule to find the widest row end and the last bottom, then resolves those against
 * the measure specs. onLayout repeats the walk to place each child and stores its zero-based row
 * on the child as a tag, which getRowIndex reads back. itemSpacing separates items within a row
 * and lineSpacing separates rows; both come from styled attributes and default to 0.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;

public class FlowLayout extends ViewGroup {
  /**
   * When true, no child ever wraps, so every visible child goes into one row even past the end
   * edge.
   */
  private boolean singleLine = false;
  private int itemSpacing;
  private int lineSpacing;
  /**
   * Number of rows found by the last onLayout pass: 0 with no children, otherwise at least 1.
   * onMeasure does not update it.
   */
  private int rowCount;

  public FlowLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.readAttributes(context, attrs);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    // Both spacings are read in pixels from the FlowLayout styleable with no default style,
    // falling back to 0, and the TypedArray is recycled once they are read.
    TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FlowLayout, 0, 0);
    this.lineSpacing = array.getDimensionPixelSize(R.styleable.FlowLayout_lineSpacing, 0);
    this.itemSpacing = array.getDimensionPixelSize(R.styleable.FlowLayout_itemSpacing, 0);
    array.recycle();
  }

  // AT_MOST caps the content size, EXACTLY forces the spec size, otherwise the content size is used
  private static int resolveDimension(int size, int mode, int contentSize) {
    // With size 300 and content 420, AT_MOST gives 300, EXACTLY gives 300 and UNSPECIFIED gives
    // 420.
    if(mode != MeasureSpec.AT_MOST) {
      return mode != MeasureSpec.EXACTLY?contentSize:size;
    } else {
      return Math.min(contentSize, size);
    }
  }

  public int getRowIndex(View child) {
    Object tag = child.getTag(R.id.row_index_key);
    // Returns the row stored by onLayout, or -1 if the child has no Integer tag yet, as before the
    // first layout pass; gone children also carry -1.
    return !(tag instanceof Integer)?-1:(Integer)tag;
  }

  public boolean isSingleLine() {
    return this.singleLine;
  }

  protected int getItemSpacing() {
    return this.itemSpacing;
  }

  protected int getLineSpacing() {
    return this.lineSpacing;
  }

  protected int getRowCount() {
    return this.rowCount;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    if(this.getChildCount() == 0) {
      this.rowCount = 0;
      return;
    }

    // Any visible child sits on at least this first row, and each wrap below adds one more.
    this.rowCount = 1;
    // In RTL the start and end paddings swap sides.
    boolean isRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
    int paddingStart;
    if(isRtl) {
      paddingStart = this.getPaddingRight();
    } else {
      paddingStart = this.getPaddingLeft();
    }

    int paddingEnd = isRtl ? this.getPaddingLeft() : this.getPaddingRight();
    int childBottom = this.getPaddingTop();
    // Right limit is measured from this view's own left edge, because child coordinates are
    // relative to the parent.
    int maxChildEnd = right - left - paddingEnd;
    int childStart = paddingStart;
    int childTop = childBottom;

    for(int index = 0; index < this.getChildCount(); ++index) {
      View child = this.getChildAt(index);
      // Gone children take no space and get row -1.
      if(child.getVisibility() == View.GONE) {
        child.setTag(R.id.row_index_key, -1);
        continue;
      }

      int marginStart;
      int marginEnd;
      LayoutParams layoutParams = child.getLayoutParams();
      if(layoutParams instanceof MarginLayoutParams) {
        MarginLayoutParams marginParams = (MarginLayoutParams)layoutParams;
        marginStart = MarginLayoutParamsCompat.getMarginStart(marginParams);
        marginEnd = MarginLayoutParamsCompat.getMarginEnd(marginParams);
      } else {
        marginEnd = 0;
        marginStart = 0;
      }

      int childEnd = childStart + marginStart + child.getMeasuredWidth();
      // wrap to a new row when the child does not fit
      if(!this.singleLine && childEnd > maxChildEnd) {
        // The new row starts lineSpacing below the bottom of the last child placed.
        childTop = this.lineSpacing + childBottom;
        ++this.rowCount;
        childStart = paddingStart;
      }

      child.setTag(R.id.row_index_key, this.rowCount - 1);
      int startX = childStart + marginStart;
      int endX = child.getMeasuredWidth() + startX;
      childBottom = child.getMeasuredHeight() + childTop;
      if(isRtl) {
        // Mirrors the left-to-right span across maxChildEnd: with maxChildEnd 300, childStart 10,
        // no margin and width 50, the LTR span 10..60 becomes 240..290.
        child.layout(maxChildEnd - endX, childTop, maxChildEnd - childStart - marginStart, childBottom);
      } else {
        child.layout(startX, childTop, endX, childBottom);
      }

      // Advances past the child, both of its margins and the item gap, so the next child's start
      // includes itemSpacing.
      childStart += marginStart + marginEnd + child.getMeasuredWidth() + this.itemSpacing;
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    // With an UNSPECIFIED width there is no limit, so no child wraps during measuring.
    int maxWidth = widthMode != MeasureSpec.AT_MOST && widthMode != MeasureSpec.EXACTLY ? Integer.MAX_VALUE : width;

    int childLeft = this.getPaddingLeft();
    int childBottom = this.getPaddingTop();
    int maxRight = maxWidth - this.getPaddingRight();
    int childTop = childBottom;
    int maxChildRight = 0;

    for(int index = 0; index < this.getChildCount(); ++index) {
      View child = this.getChildAt(index);
      if(child.getVisibility() != View.GONE) {
        // measureChild gives each child the parent's specs minus this view's padding; the child's
        // margins are not subtracted.
        this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
        LayoutParams layoutParams = child.getLayoutParams();
        int leftMargin;
        int rightMargin;
        if(layoutParams instanceof MarginLayoutParams) {
          MarginLayoutParams marginParams = (MarginLayoutParams)layoutParams;
          leftMargin = marginParams.leftMargin;
          rightMargin = marginParams.rightMargin;
        } else {
          leftMargin = 0;
          rightMargin = 0;
        }

        int childStart = childLeft + leftMargin;
        // Same wrap test as onLayout, here with left and right margins rather than start and end
        // margins.
        if(childStart + child.getMeasuredWidth() > maxRight && !this.isSingleLine()) {
          childLeft = this.getPaddingLeft();
          childTop = this.lineSpacing + childBottom;
        }

        int childRight = childLeft + leftMargin + child.getMeasuredWidth();
        childBottom = childTop + child.getMeasuredHeight();
        if(childRight > maxChildRight) {
          maxChildRight = childRight;
        }

        childLeft += leftMargin + rightMargin + child.getMeasuredWidth() + this.itemSpacing;
        // The right margin of the child at the last index is added to the content width.
        if(index == this.getChildCount() - 1) {
          maxChildRight += rightMargin;
        }
      }
    }

    // Example: a widest row ending at 280 with right padding 16 gives a content width of 296.
    int contentWidth = maxChildRight + this.getPaddingRight();
    int contentHeight = childBottom + this.getPaddingBottom();
    this.setMeasuredDimension(resolveDimension(width, widthMode, contentWidth), resolveDimension(height, heightMode, contentHeight));
  }

  protected void setItemSpacing(int itemSpacing) {
    this.itemSpacing = itemSpacing;
  }

  protected void setLineSpacing(int lineSpacing) {
    this.lineSpacing = lineSpacing;
  }

  public void setSingleLine(boolean singleLine) {
    this.singleLine = singleLine;
  }
}
