package com.evdanix.duiba.base_core.divider

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/** A line of heightPx in color under each item of a vertical list. */
class RecyclerViewDividerDecoration(private val heightPx: Int, color: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, heightPx)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + heightPx).toFloat(), paint)
        }
    }
}

/** Space around the items of a grid: half of itemSpace at their sides, lineSpace under each row. */
class SpacesGridLayoutManagerItemDecoration(private val halfSpace: Int, private val lineSpace: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(halfSpace, 0, halfSpace, lineSpace)
    }
}
