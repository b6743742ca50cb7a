/*
 * A RecyclerView adapter keeps its own mutable list of collaborators and shows each one's email
 * with a delete area. Tapping delete only passes the collaborator id to onDeleteClicked. The
 * caller must then call removeItem to drop the row. Every change to the list triggers a full
 * notifyDataSetChanged. addItem and removeItem report the new size through their callback.
 */
package com.elnevia.android.ui.main.sharelist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnevia.android.databinding.ItemCollaboratorBinding
import com.elnevia.networkmodule.sharedlists.Collaborator

class CollaboratorAdapter(
    private val onDeleteClicked: (Long) -> Unit
) : RecyclerView.Adapter<CollaboratorAdapter.CollaboratorViewHolder>() {

    private val items = mutableListOf<Collaborator>()

    fun refreshItems(newItems: List<Collaborator>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }


    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    fun addItem(collaborator: Collaborator, callback: (Int) -> Unit) {
        // contains compares with equals, so an item already present is skipped and its callback is
        // not called.
        if (items.contains(collaborator)) return
        items.add(collaborator)
        // The callback gets the size after adding, for example 3 when two items were present,
        // before the list refreshes.
        callback.invoke(items.size)
        notifyDataSetChanged()
    }

    fun removeItem(collaboratorId: Long, callback: (Int) -> Unit) {
        // If no id matches, nothing is removed, but the callback still gets the unchanged size (3
        // stays 3) and the list still refreshes.
        items.find { it.id == collaboratorId }?.let {
            items.remove(it)
        }
        callback.invoke(items.size)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollaboratorViewHolder {
        val binding = ItemCollaboratorBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return CollaboratorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CollaboratorViewHolder, position: Int) {
        holder.bindData(items[position], onDeleteClicked)
    }

    inner class CollaboratorViewHolder(val binding: ItemCollaboratorBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(item: Collaborator, onDeleteClicked: (Long) -> Unit) {
            binding.emailTextView.text = item.email
            // The listener is set again on each bind, so a recycled holder reports the id of the
            // item now bound to it.
            binding.deleteLayout.setOnClickListener {
                onDeleteClicked.invoke(item.id)
            }
        }
    }

}
