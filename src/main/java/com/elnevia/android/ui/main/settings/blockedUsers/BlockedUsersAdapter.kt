/*
 * Turns blocked-user records into rows showing a name and an email, or fixed deleted-account texts
 * when the first name matches USER_DELETED. refreshItems replaces the whole backing list and
 * redraws every row. Each row's options button hands its item to the callback given at
 * construction.
 */
package com.elnevia.android.ui.main.settings.blockedUsers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnevia.android.R
import com.elnevia.android.databinding.BlockedUserListItemBinding
import com.elnevia.android.ui.main.settings.blockedUsers.model.BlockedUserItem
import com.elnevia.networkmodule.sharedlists.BlockedUser

class BlockedUsersAdapter(
    private val onOptionsMenuClick: (BlockedUserItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only refreshItems changes this list, and it always rebuilds it in full.
     */
    private var items: MutableList<BlockedUserItem> = mutableListOf()

    inner class BlockedUserViewHolder(private val binding: BlockedUserListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(userItem: BlockedUserItem, onOptionsMenuClick: (BlockedUserItem) -> Unit) {
            // A deleted account is detected by an exact, case-sensitive match of the first name
            // against the sentinel.
            if (userItem.firstName == USER_DELETED) {
                binding.blockedUserName.text = itemView.context.getString(R.string.deleted_account_name)
                binding.blockedUserEmail.text = itemView.context.getString(R.string.deleted_account_details)
            } else {
                binding.blockedUserName.text = userItem.displayName
                binding.blockedUserEmail.text = userItem.email
            }
            // The listener is set again on every bind, so a recycled holder reports its current
            // item rather than an earlier one.
            binding.blockedUserItemOptions.setOnClickListener {
                onOptionsMenuClick.invoke(userItem)
            }
        }

    }

    fun refreshItems(newItems: List<BlockedUser>) {
        // Clearing first means an empty input leaves the list empty.
        items.clear()
        if (newItems.isNotEmpty()) {
            items.addAll(newItems.map {
                BlockedUserItem(
                    id = it.id,
                    firstName = it.blockedUserFirstName,
                    lastName = it.blockedUserLastName,
                    email = it.blockedUserEmail
                )
            })
        }
        // A full refresh is needed because the whole list was replaced without comparing old and
        // new items.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BlockedUserViewHolder(
            BlockedUserListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates BlockedUserViewHolder.
        val userItem = items[position]
        (holder as BlockedUserViewHolder).bindData(userItem, onOptionsMenuClick)
    }

    override fun getItemCount(): Int = items.size
}
