/*
 * ItemTouchHelper callback that allows drags in all four directions and no swipes. Call order
 * matters: attachToRecyclerView only remembers the list, and start then attaches the helper to it
 * and turns on long-press drag. stop detaches the helper and forgets the list, so a later start
 * needs attachToRecyclerView again first. Each drag step is passed to the adapter's moveItem.
 */
package com.elvalia.dialogslib.editaction

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets the user drag the edit actions into another order while started; stop detaches it.
 */
class ContinueEditingActionTouchHelperCallback : ItemTouchHelper.SimpleCallback(
    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, 0
) {
    /**
     * One helper for the life of this callback, reused across start and stop.
     */
    private val itemTouchHelper = ItemTouchHelper(this)
    private var recyclerView: RecyclerView? = null
    private var started = false

    /**
     * Only stores the list; the helper is not attached until start.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /**
     * If no list was stored, this attaches the helper to null, which leaves it detached.
     */
    fun start() {
        started = true
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Clearing the list means the next start attaches nothing unless attachToRecyclerView is
     * called again.
     */
    fun stop() {
        started = false
        itemTouchHelper.attachToRecyclerView(null)
        recyclerView = null
    }

    /**
     * A long press starts a drag only between start and stop.
     */
    override fun isLongPressDragEnabled() = started

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        (recyclerView.adapter as? ContinueEditingActionAdapter)
            ?.moveItem(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        // Returning true tells the helper the move took place.
        return true
    }

    /**
     * The swipe directions are 0, so no swipe ever reaches this.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
}
