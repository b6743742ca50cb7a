/*
 * Shows saved or shared locations in a vertical RecyclerView and serves as the list view for
 * ListsController. setupViewState stores the shared and link-flow flags, and it must run before
 * setupSavedList, which reads them to build the adapter. After that, refresh, highlight, count and
 * colour calls all go through the same adapter. Item clicks reach either the navigator or the
 * saved-locations controller, depending on the flow.
 */
package com.elnevia.android.ui.shared.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnevia.android.databinding.FragmentSharedListBinding
import com.elnevia.android.ui.main.savedLocations.ListsController
import com.elnevia.android.ui.main.savedLocations.SavedLocationsAdapter
import com.elnevia.android.ui.main.uimodels.W3WLocationUiModel
import com.elnevia.android.ui.shared.ViewSharedListNavigator
import com.elnevia.android.utils.extensions.jumpThenSmoothScroll
import com.elnevia.android.utils.ui.SmoothScroller

class ListFragment : Fragment(), ListsController.ListView {

    private var binding: FragmentSharedListBinding? = null
    private var sharedListNavigator: ViewSharedListNavigator? = null
    private var locations: List<W3WLocationUiModel>? = null
    private var isLinkFlow = false
    private var isSharedList = false
    private lateinit var locationsAdapter: SavedLocationsAdapter
    /**
     * The host sets whichever controller applies; each non-null one gets onViewCreated with this
     * class.
     */
    internal var savedLocationsController: ListsController.SavedLocations? = null
    internal var viewLinkController: ListsController.ViewLink? = null
    private lateinit var smoothScroller: SmoothScroller

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSharedListBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedLocationsController?.onViewCreated(ListFragment::class.java)
        viewLinkController?.onViewCreated(ListFragment::class.java)
        // highlightLocation uses this lateinit scroller, so it depends on onViewCreated having
        // run.
        smoothScroller = SmoothScroller(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once the binding is cleared, the binding?. calls below leave the RecyclerView untouched
        // until a new view is created.
        binding = null
    }

    fun setSharedListNavigator(sharedListNavigator: ViewSharedListNavigator) {
        this.sharedListNavigator = sharedListNavigator
    }

    /**
     * Only item clicks act here; the edit, share, delete and options callbacks are empty and the
     * last flag is true. In the link flow a click opens the map for that location; otherwise it
     * goes to the controller. The parameter decides this, not the isLinkFlow field.
     */
    fun setupViewSharedList(isLinkFlow: Boolean = true) {
        locationsAdapter = SavedLocationsAdapter({
            if (isLinkFlow) sharedListNavigator?.displayMapForSelectedLocation(it)
            else savedLocationsController?.onItemClicked(it)
        }, {

        }, {

        }, {

        }, { _, _ ->

        }, true)
    }

    override fun setupViewState(isSharedList: Boolean, isLinkFlow: Boolean) {
        this.isSharedList = isSharedList
        this.isLinkFlow = isLinkFlow
    }

    override fun setupSavedList() {
        // Shared lists get the click-only adapter with link flow off, so clicks still reach the
        // controller. Owned lists wire every action to the controller.
        if (isSharedList) {
            setupViewSharedList(false)
        } else {
            locationsAdapter = SavedLocationsAdapter(
                { savedLocationsController?.onItemClicked(it) },
                { savedLocationsController?.onEditNoteClicked(it) },
                { savedLocationsController?.onShareClicked(it) },
                { savedLocationsController?.onDeleteClicked(it) },
                { threeWordAddress, isFavouriteList ->
                    savedLocationsController?.onOptionsMenuClicked(
                            threeWordAddress,
                            isFavouriteList
                    )
                },
                isSharedList
            )
        }

        binding?.listRecyclerView?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = locationsAdapter
        }
    }

    fun onSharedLocationsReceived(locations: List<W3WLocationUiModel>?, listColor: String?) {
        this.locations = locations

        // This attaches the adapter already built by setupSavedList or setupViewSharedList and
        // replaces any earlier layout manager.
        binding?.listRecyclerView?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = locationsAdapter
        }

        // A null list leaves the adapter contents as they were; a null colour falls back to
        // "list_color_00".
        locations?.let { locationsAdapter.refreshSavedLocations(it, listColor ?: "list_color_00") }
    }

    override fun refreshLocations(locations: MutableList<W3WLocationUiModel>, listColor: String) {
        locationsAdapter.refreshSavedLocations(locations, listColor)
    }

    /**
     * Looks up the adapter position for the address and scrolls there, asking the adapter to
     * highlight the item in the callback. If the adapter returns null, nothing happens.
     */
    override fun highlightLocation(locationThreeWordAddress: String) {
        // Get to the location
        locationsAdapter.getIndexToScroll(locationThreeWordAddress)?.let { indexToScroll ->
            smoothScroller.setPositionToScroll(indexToScroll)
            binding?.listRecyclerView?.jumpThenSmoothScroll(smoothScroller, indexToScroll) {
                locationsAdapter.setActionPanelHighlight(locationThreeWordAddress)
            }
        }
    }

    override fun getItemCount(): Int = locationsAdapter.getItemCount()

    override fun updateColor(listColor: String) {
        // A colour update can arrive before any adapter exists; the isInitialized check skips it
        // then.
        if (::locationsAdapter.isInitialized)
            locationsAdapter.refreshLabelColor(listColor)
    }
}
