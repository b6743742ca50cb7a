/*
 * Shows pending invites and pending requests in one RecyclerView list, with a title row before
 * each section that has entries. refreshItems flattens both input lists into a single list of
 * PendingItem values. getItemViewType maps each item to a view type, onCreateViewHolder inflates
 * the matching binding, and onBindViewHolder casts the holder and passes it the item along with
 * the constructor callbacks. Request rows report accept or reject as a Long code through
 * onRequestClick.
 */
package com.elnevia.android.ui.main.pendingInvites

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnevia.android.R
import com.elnevia.android.databinding.ItemPendingInviteBinding
import com.elnevia.android.databinding.ItemPendingRequestBinding
import com.elnevia.android.databinding.ItemSharedListLabelBinding
import com.elnevia.android.ui.main.locations.ListAccessibilityDelegate
import com.elnevia.android.ui.main.pendingInvites.model.PendingItem
import com.elnevia.realmmodule.model.PendingDataUiModel
import java.util.LinkedList

class PendingInvitesAdapter(
    private val onInviteClick: (PendingItem.Invite) -> Unit,
    private val onRequestClick: (PendingItem.Request, Long) -> Unit,
    private val onOptionsMenuClick: (PendingItem) -> Unit,
    private val listAccessibilityDelegate: ListAccessibilityDelegate
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both title constants lead to the same TitleListLabelViewHolder; they differ only in which
     * string the title binds.
     */
    companion object {
        private const val PENDING_INVITE_TITLE = 1
        private const val PENDING_INVITE_ITEM = 2
        private const val PENDING_REQUEST_TITLE = 3
        private const val PENDING_REQUEST_ITEM = 4
        /**
         * These are the Long values handed to onRequestClick by the accept and reject buttons.
         */
        const val REQUEST_ACCEPTED = 1L
        const val REQUEST_REJECTED = 0L
    }

    private var items: LinkedList<PendingItem> = LinkedList()

    fun refreshItems(inviteItems: List<PendingDataUiModel>, requestItems: List<PendingDataUiModel>) {
        // The list is rebuilt from scratch with invites first, then requests. For example, two
        // invites and no requests give [InviteTitle, Invite, Invite] with a count of 3. Two empty
        // inputs give an empty list with no titles.
        items = LinkedList()
        if (inviteItems.isNotEmpty()) {
            items.add(PendingItem.InviteTitle)
            items.addAll(inviteItems.map { item ->
                PendingItem.Invite(
                    item.id,
                    item.senderUserId,
                    item.listName,
                    item.fullName,
                    item.savedLocationListId,
                    item.savedShareListId,
                    item.collaboratorId,
                    item.shareType
                )
            })
        }
        if (requestItems.isNotEmpty()) {
            items.add(PendingItem.RequestTitle)
            // Request rows take collaboratorFullName and also carry the collaborator's user id and
            // email, while invite rows use fullName.
            items.addAll(requestItems.map { item ->
                PendingItem.Request(
                    item.id,
                    item.senderUserId,
                    item.listName,
                    item.collaboratorFullName,
                    item.savedLocationListId,
                    item.savedShareListId,
                    item.collaboratorId,
                    item.collaboratorUserId,
                    item.collaboratorEmail,
                    item.shareType
                )
            })
        }
        // The whole list is replaced and nothing is diffed, so every row is rebound.
        notifyDataSetChanged()

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // There is no else branch, so this when compiles only because these four cases cover every
        // PendingItem subtype.
        return when (item) {
            is PendingItem.InviteTitle -> PENDING_INVITE_TITLE
            is PendingItem.Invite -> PENDING_INVITE_ITEM
            is PendingItem.RequestTitle -> PENDING_REQUEST_TITLE
            is PendingItem.Request -> PENDING_REQUEST_ITEM
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            // This viewType comes from getItemViewType for the same position, which is what lets
            // the bind helpers cast the holder without a check.
            PENDING_INVITE_TITLE, PENDING_REQUEST_TITLE -> TitleListLabelViewHolder(
                ItemSharedListLabelBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            PENDING_INVITE_ITEM -> InviteItemViewHolder(
                ItemPendingInviteBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> RequestItemViewHolder(
                ItemPendingRequestBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item) {
            is PendingItem.InviteTitle -> bindInviteTitle(viewHolder)
            is PendingItem.Invite -> bindInviteItem(viewHolder, position)
            is PendingItem.RequestTitle -> bindRequestsTitle(viewHolder)
            is PendingItem.Request -> bindRequestItem(viewHolder, position)
        }
    }

    private fun bindInviteTitle(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as TitleListLabelViewHolder).bind(R.string.pending_invites_invitedTo, listAccessibilityDelegate)
    }

    private fun bindRequestsTitle(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as TitleListLabelViewHolder).bind(R.string.pending_invites_requestsFrom, listAccessibilityDelegate)
    }

    /**
     * The item is read again from items[position]; its type already matched in onBindViewHolder,
     * so the cast holds.
     */
    private fun bindInviteItem(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as InviteItemViewHolder).bindData(
                item = items[position] as PendingItem.Invite,
                onItemClick = onInviteClick,
                onOptionsMenuClick = onOptionsMenuClick
        )
    }

    private fun bindRequestItem(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as RequestItemViewHolder).bindData(
                item = items[position] as PendingItem.Request,
                onItemClick = onRequestClick,
                onOptionsMenuClick = onOptionsMenuClick
        )
    }

    inner class TitleListLabelViewHolder(val binding: ItemSharedListLabelBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(stringRes: Int, listAccessibilityDelegate: ListAccessibilityDelegate) {
            binding.itemSharedListsLabel.text = binding.root.context.getString(stringRes)
            // The delegate is given the row's root view so that this row is treated as a section
            // title.
            listAccessibilityDelegate.setListTitle(binding.root)
        }
    }

    inner class InviteItemViewHolder(val binding: ItemPendingInviteBinding) : RecyclerView.ViewHolder(binding.root){
        fun bindData(item: PendingItem.Invite, onItemClick: (PendingItem.Invite) -> Unit, onOptionsMenuClick: (PendingItem) -> Unit){
            binding.invitedToListName.text = item.listName
            binding.invitedToOwnerName.text = item.fullName
            // Listeners are set again on every bind, so a recycled holder calls back with its
            // current item and not an earlier one.
            binding.root.setOnClickListener { onItemClick(item) }
            binding.invitedToItemOptions.setOnClickListener { onOptionsMenuClick(item) }
        }
    }

    inner class RequestItemViewHolder(val binding: ItemPendingRequestBinding) : RecyclerView.ViewHolder(binding.root){
        fun bindData(
                item: PendingItem.Request,
                onItemClick: (PendingItem.Request, Long) -> Unit,
                onOptionsMenuClick: (PendingItem) -> Unit
        ){
            binding.invitedToListName.text = item.listName
            binding.invitedToOwnerName.text = item.displayUserName
            // Rejecting sends 0L and accepting sends 1L. Unlike invite rows, the row itself gets
            // no click listener; only the two buttons and the options icon respond.
            binding.pendingRequestRejectBtn.setOnClickListener { onItemClick(item, REQUEST_REJECTED) }
            binding.pendingRequestAcceptBtn.setOnClickListener { onItemClick(item, REQUEST_ACCEPTED) }
            binding.invitedToItemOptions.setOnClickListener { onOptionsMenuClick(item) }
        }
    }

}
