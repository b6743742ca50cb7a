/*
 * Lets the user pick one saved list, or create a new one, and send a batch of addresses to it. The
 * addresses travel into the activity as a JSON string extra built by createIntent, are decoded
 * once in onCreate and handed to BulkAddToListScreen, which passes them to BulkAddToListViewModel
 * in a FetchUserListsAndCacheAddresses intent. After that the screen only renders
 * viewModel.uiState and turns taps into view model intents: SelectList from a row, CreateNewList
 * from the bottom input overlay, and SaveToSelectedList from the top bar, which also closes the
 * activity. The preview functions at the end reuse the same private composables with fixed data
 * and no view model.
 */
package com.elnevia.feature.savedlists.phone.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.core.ui.base.BaseActivityCompose
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Square
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.core.ui.modifier.w3wTestTagsAsResourceId
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.design.library.ui.theme.colors_blue_20
import com.elnevia.feature.savedlists.phone.ui.BulkAddToListViewModel.Intent.CreateNewList
import com.elnevia.feature.savedlists.phone.ui.BulkAddToListViewModel.Intent.FetchUserListsAndCacheAddresses
import com.elnevia.feature.savedlists.phone.ui.BulkAddToListViewModel.Intent.SaveToSelectedList
import com.elnevia.feature.savedlists.phone.ui.BulkAddToListViewModel.Intent.SelectList
import com.elnevia.realmmodule.model.ListType
import com.elnevia.realmmodule.model.LocationListsUtils
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.elnevia.templates.ui.testtags.W3WTestTags
import com.fenrera.resources.R

/**
 * Hilt needs this annotation and the generated Hilt_BulkAddToListActivity parent so that
 * hiltViewModel() inside the composable can supply BulkAddToListViewModel.
 */
@AndroidEntryPoint
class BulkAddToListActivity : Hilt_BulkAddToListActivity() {

    companion object {
        /**
         * Builds the only kind of intent this activity reads: the whole address list is serialized
         * into one string extra under ADDRESS_LIST, so W3WAddress must be serializable by
         * kotlinx.serialization, and the default Json used here matches the default Json that
         * extractAddressListFromIntent decodes with.
         */
        fun createIntent(context: Context, addressList: List<W3WAddress>): Intent {
            return Intent(context, BulkAddToListActivity::class.java).apply {
                putExtra(ADDRESS_LIST, Json.encodeToString(addressList))
            }
        }
        /**
         * Shared extra key; createIntent writes it and extractAddressListFromIntent reads it, so
         * renaming it in one place alone makes every launch arrive with an empty list.
         */
        const val ADDRESS_LIST: String = "ADDRESS_LIST"
    }

    /**
     * The list is decoded before setContentWithTheme so the composable receives a plain value and
     * never touches the intent; both the save callback and the back callback end the activity with
     * finish().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val addressList = extractAddressListFromIntent()

        setContentWithTheme {
            BulkAddToListScreen(
                addressList = addressList,
                onSaveCompleted = { finish() },
                onNavigateBack = { finish() }
            )
        }
    }

    /**
     * Never throws: a missing extra gives null, which the elvis turns into an empty list, and
     * malformed JSON or a type mismatch is caught and also gives an empty list, so the screen
     * still opens and just has no addresses to hand on.
     */
    private fun extractAddressListFromIntent(): List<W3WAddress> {
        return try {
            intent.getStringExtra(ADDRESS_LIST)?.let { json ->
                Json.decodeFromString<List<W3WAddress>>(json)
            } ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }
}

/**
 * Stateful entry point: reads uiState, owns the dialog flag and forwards user actions to the view
 * model as intents; the default hiltViewModel() lets tests or callers pass their own instance.
 */
@Composable
fun BulkAddToListScreen(
    addressList: List<W3WAddress>,
    onNavigateBack: () -> Unit,
    onSaveCompleted: () -> Unit,
    viewModel: BulkAddToListViewModel = hiltViewModel(),
) {
    // collectAsState recomposes this screen each time uiState emits, so lists and selectedList
    // below always reflect the latest state.
    val state = viewModel.uiState.collectAsState()
    // Plain remember, not rememberSaveable, so an activity recreation such as rotation closes an
    // open create dialog.
    val showCreateDialog = remember { mutableStateOf(false) }
    // Keyed on addressList, so the fetch is sent when the screen first enters composition and
    // again only if a different list arrives; after an activity recreation the composition
    // restarts and the retained view model receives the same intent a second time.
    LaunchedEffect(addressList) {
        viewModel.handleIntent(FetchUserListsAndCacheAddresses(addressList))
    }
    // In the top bar, onSave sends SaveToSelectedList and then calls onSaveCompleted in the same
    // click, so the activity finishes right after dispatching the intent without reading any
    // result from uiState; the save button stays disabled while selectedList is null.
    Scaffold(
        modifier = Modifier
            .w3wTestTag("bulkAddToList.root")
            .w3wTestTagsAsResourceId(),
        topBar = {
            BulkAddTopAppBar(
                onNavigateBack = onNavigateBack,
                onSave = {
                    viewModel.handleIntent(SaveToSelectedList)
                    onSaveCompleted()
                },
                saveEnabled = state.value.selectedList != null
            )
        },
        containerColor = MaterialTheme.colorScheme.surfaceContainerLow
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) lets the lazy list take all remaining height under the top bar, so it
            // scrolls inside the Scaffold body instead of measuring unbounded.
            ListSelectionContent(
                lists = state.value.lists,
                selectedList = state.value.selectedList,
                onListSelected = { viewModel.handleIntent(SelectList(it)) },
                onCreateNewList = { showCreateDialog.value = true },
                modifier = Modifier.weight(1f)
            )
        }
    }
    // Create List Dialog
    if (showCreateDialog.value) {
        // Drawn after the Scaffold, so this full-screen overlay sits on top of it; creating a list
        // closes the overlay in the same callback, which also drops the typed name because
        // CreateListDialog leaves composition.
        CreateListDialog(
            onDismiss = { showCreateDialog.value = false },
            onCreateList = {
                viewModel.handleIntent(CreateNewList(it))
                showCreateDialog.value = false
            }
        )
    }
}

/**
 * TopAppBar is marked experimental in Material3, so the opt-in is needed to compile.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
private fun BulkAddTopAppBar(
    onNavigateBack: () -> Unit,
    onSave: () -> Unit,
    saveEnabled: Boolean,
) {
    // Every slot uses onSecondaryContainer on a secondaryContainer background; the disabled save
    // text keeps that colour at 38% alpha so the button still reads as present but inactive.
    TopAppBar(
        title = {
            Text(
                text = stringResource(R.string.bulk_add_title),
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold
            )
        },
        navigationIcon = {
            IconButton(
                onClick = onNavigateBack,
                modifier = Modifier.w3wTestTag("bulkAddToList.back")
            ) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = "Navigate back"
                )
            }
        },
        actions = {
            TextButton(
                onClick = onSave,
                modifier = Modifier.w3wTestTag("bulkAddToList.save"),
                enabled = saveEnabled,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                    disabledContentColor = MaterialTheme.colorScheme.onSecondaryContainer.copy(
                        alpha = 0.38f
                    )
                )
            ) {
                Text(
                    text = stringResource(R.string.bulk_add_save),
                    style = MaterialTheme.typography.labelLarge,
                    fontWeight = FontWeight.Medium
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.secondaryContainer,
            navigationIconContentColor = MaterialTheme.colorScheme.onSecondaryContainer,
            titleContentColor = MaterialTheme.colorScheme.onSecondaryContainer,
            actionIconContentColor = MaterialTheme.colorScheme.onSecondaryContainer,
        )
    )
}

/**
 * Item order is fixed: one header, then one row per list, then the create-new row, so with an
 * empty lists the user still sees the header and the create option.
 */
@Composable
private fun ListSelectionContent(
    lists: List<LocationsListUiModel>,
    selectedList: LocationsListUiModel?,
    onListSelected: (LocationsListUiModel) -> Unit,
    onCreateNewList: () -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyColumn(modifier = modifier.w3wTestTag("bulkAddToList.list")) {
        item {
            ListSectionHeader(
                title = stringResource(R.string.bulk_add_digipad),
                modifier = Modifier
                    .fillMaxWidth()
            )
        }
        // Keys come from list ids, so LazyColumn requires each id in lists to be unique
        // (duplicates make it throw) and keeps scroll position and row state tied to the same list
        // when the data refreshes.
        items(count = lists.size, key = { lists[it].id }) { index ->
            val listModel = lists[index]
            // Selection is matched by id rather than by object equality, so a refreshed list with
            // new instances still shows the same row as selected.
            ListSelectionItem(
                list = listModel,
                isSelected = selectedList?.id == listModel.id,
                onSelected = { onListSelected(listModel) }
            )
        }
        item {
            CreateNewListItem(
                onClick = onCreateNewList
            )
        }
    }
}

/**
 * The caller's modifier is applied first and fillMaxWidth again here, so the background band spans
 * the full width even if the caller omits it.
 */
@Composable
private fun ListSectionHeader(
    title: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = title,
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceContainer)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelLarge,
    )
}

/**
 * Both the whole row and the RadioButton call onSelected, so tapping anywhere on the row selects
 * it, and selecting an already selected list sends SelectList again.
 */
@Composable
private fun ListSelectionItem(
    list: LocationsListUiModel,
    isSelected: Boolean,
    onSelected: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ListItem(
            headlineContent = {
                Text(
                    text = if (list.type == ListType.FAVOURITE.value) {
                        // Lists whose type equals ListType.FAVOURITE.value show this fixed string
                        // resource instead of their stored label, so renaming such a list's label
                        // does not change what appears here.
                        stringResource(R.string.search_bar_notification_default_list)
                    } else {
                        list.label
                    },
                    style = MaterialTheme.typography.titleMedium
                )
            },
            modifier = Modifier
                .w3wTestTag(W3WTestTags.SavedLists.BulkAddToList.listItem(list.id))
                .fillMaxWidth()
                .clickable(onClick = onSelected),
            leadingContent = {
                ListIconComponent(
                    listType = list.type,
                    color = list.color
                )
            },
            trailingContent = {
                RadioButton(
                    selected = isSelected,
                    onClick = onSelected,
                )
            }
        )
        // Each row carries its own divider, so the last list row and the create row are also
        // separated.
        HorizontalDivider(
            color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f)
        )
    }
}

/**
 * Purely decorative, so contentDescription is null; the favourite type gets a heart and every
 * other type a square, tinted with the list's stored colour.
 */
@Composable
private fun ListIconComponent(
    listType: Int,
    color: String,
    modifier: Modifier = Modifier
) {
    // The string returned by LocationListsUtils.parseToRemoteColor must be in a form
    // android.graphics.Color.parseColor accepts, such as "#2196F3" from the previews; parseColor
    // throws IllegalArgumentException otherwise, which surfaces during composition of this row.
    Icon(
        imageVector = if (listType == ListType.FAVOURITE.value) Icons.Default.Favorite else
            Icons.Default.Square,
        contentDescription = null,
        modifier = modifier,
        tint = Color(
            android.graphics.Color.parseColor(
                LocationListsUtils.parseToRemoteColor(color)
            )
        )
    )
}

/**
 * Only opens the overlay through onClick; the list itself is created later by CreateListDialog,
 * not here.
 */
@Composable
private fun CreateNewListItem(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ListItem(
            headlineContent = {
                Text(
                    text = stringResource(R.string.bulk_add_create_new_list),
                    style = MaterialTheme.typography.titleMedium
                )
            },
            modifier = Modifier.w3wTestTag("bulkAddToList.createNew").clickable(onClick = onClick),
            leadingContent = {
                Icon(
                    imageVector = Icons.Default.Add,
                    contentDescription = null
                )
            },
        )
        HorizontalDivider(
            color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f)
        )
    }
}

/**
 * Not a platform Dialog window but a full-screen Box overlay: tapping the tinted area outside the
 * bottom panel calls onDismiss, and the panel holds the only input.
 */
@Composable
private fun CreateListDialog(
    onDismiss: () -> Unit,
    onCreateList: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The typed name lives only while the overlay is composed, so each opening starts with an
    // empty field.
    val listName: MutableState<String> = remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }

    // Runs once when the overlay enters composition, after the focusRequester modifier has been
    // attached to the text field, so focus and usually the keyboard go straight to the input.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    Box(
        modifier = modifier
            .w3wTestTag("bulkAddToList.createDialog")
            .fillMaxSize()
            .background(colors_blue_20.copy(alpha = 0.6f))
            .clickable(
                onClick = onDismiss
            ),
    ) {
        // The panel is pinned to the bottom of the overlay with align(BottomCenter), with extra
        // bottom padding under the field.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                .padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 16.dp)
                .align(Alignment.BottomCenter)
                .clickable(enabled = false, onClick = {})
        ) {
            // onDone guards against blank names itself because the keyboard Done action reaches it
            // even when the check icon is hidden; for example "   " is ignored, while "  Home " is
            // passed on untrimmed with its spaces.
            CreateListTextField(
                value = listName.value,
                onValueChange = { listName.value = it },
                onDone = {
                    if (listName.value.isNotBlank()) {
                        onCreateList(listName.value)
                    }
                },
                focusRequester = focusRequester
            )
        }
    }
}

/**
 * Stateless field: the caller owns the text and the submit rule, and this composable only wires
 * the value, the Done key and the optional check icon to them.
 */
@Composable
private fun CreateListTextField(
    value: String,
    onValueChange: (String) -> Unit,
    onDone: () -> Unit,
    focusRequester: FocusRequester,
    modifier: Modifier = Modifier
) {
    // Container colours are transparent so the field shows the panel's surfaceContainerLowest
    // background instead of its own fill.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .w3wTestTag("bulkAddToList.createDialog.input")
            .fillMaxWidth()
            .focusRequester(focusRequester),
        label = {
            Text(text = stringResource(R.string.create_list_hint))
        },
        trailingIcon = {
            if (value.isNotBlank()) {
                // The check icon appears only once the text is non-blank; tapping it runs the same
                // onDone as the keyboard Done action.
                IconButton(onClick = onDone) {
                    Icon(
                        imageVector = Icons.Default.CheckCircle,
                        contentDescription = "Create list"
                    )
                }
            }
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent
        )
    )
}

/**
 * Each preview builds LocationsListUiModel from an all-default positional instance and then sets
 * only id, label, color and count through copy, so each sample varies just in those fields.
 */
@Preview(name = "1️⃣ Day Mode - Default State", showBackground = true)
@Composable
fun Preview_BulkAddToListScreen_DayMode_DefaultState() {
    W3WTheme(darkTheme = false) {
        BulkAddToListScreenPreview(
            lists = listOf(
                LocationsListUiModel(0, "", 0, 0, 0, "", 0, "", null, null, null, null, false).copy(
                    id = 1,
                    label = "Saved Locations",
                    color = "#2196F3",
                    count = 5
                ),
                LocationsListUiModel(0, "", 0, 0, 0, "", 0, "", null, null, null, null, false).copy(
                    id = 2,
                    label = "Work Locations",
                    color = "#4CAF50",
                    count = 3
                ),
                LocationsListUiModel(0, "", 0, 0, 0, "", 0, "", null, null, null, null, false).copy(
                    id = 3,
                    label = "Travel Spots",
                    color = "#FF9800",
                    count = 8
                )
            ),
            selectedList = null,
            showDialog = false
        )
    }
}

@Preview(name = "2️⃣ Night Mode - Default State", showBackground = true)
@Composable
fun Preview_BulkAddToListScreen_NightMode_DefaultState() {
    W3WTheme(darkTheme = true) {
        BulkAddToListScreenPreview(
            lists = listOf(
                LocationsListUiModel(0, "", 0, 0, 0, "", 0, "", null, null, null, null, false).copy(
                    id = 1,
                    label = "Saved Locations",
                    color = "#2196F3",
                    count = 5
                ),
                LocationsListUiModel(0, "", 0, 0, 0, "", 0, "", null, null, null, null, false).copy(
                    id = 2,
                    label = "Work Locations",
                    color = "#4CAF50",
                    count = 3
                ),
                LocationsListUiModel(0, "", 0, 0, 0, "", 0, "", null, null, null, null, false).copy(
                    id = 3,
                    label = "Travel Spots",
                    color = "#FF9800",
                    count = 8
                )
            ),
            selectedList = null,
            showDialog = false
        )
    }
}

/**
 * Passing list[0] as selectedList shows its radio button checked and enables the save button,
 * since the enabled flag is derived from selectedList being non-null.
 */
@Preview(name = "1️⃣ Day Mode - List Selected", showBackground = true)
@Composable
fun Preview_BulkAddToListScreen_DayMode_SelectedList() {
    W3WTheme(darkTheme = false) {
        val list = listOf(
            LocationsListUiModel(0, "", 0, 0, 0, "", 0, "", null, null, null, null, false).copy(
                id = 1,
                label = "Saved Locations",
                color = "#2196F3",
                count = 5
            ),
            LocationsListUiModel(0, "", 0, 0, 0, "", 0, "", null, null, null, null, false).copy(
                id = 2,
                label = "Work Locations",
                color = "#4CAF50",
                count = 3
            )
        )
        BulkAddToListScreenPreview(
            lists = list,
            selectedList = list[0],
            showDialog = false
        )
    }
}

@Preview(name = "2️⃣ Night Mode - List Selected", showBackground = true)
@Composable
fun Preview_BulkAddToListScreen_NightMode_SelectedList() {
    W3WTheme(darkTheme = true) {
        val list = listOf(
            LocationsListUiModel(0, "", 0, 0, 0, "", 0, "", null, null, null, null, false).copy(
                id = 1,
                label = "Saved Locations",
                color = "#2196F3",
                count = 5
            ),
            LocationsListUiModel(0, "", 0, 0, 0, "", 0, "", null, null, null, null, false).copy(
                id = 2,
                label = "Work Locations",
                color = "#4CAF50",
                count = 3
            )
        )
        BulkAddToListScreenPreview(
            lists = list,
            selectedList = list[0],
            showDialog = false
        )
    }
}

/**
 * With no lists the column still shows the section header and the create-new row, matching the
 * fixed item order in ListSelectionContent.
 */
@Preview(name = "1️⃣ Day Mode - Empty Lists", showBackground = true)
@Composable
fun Preview_BulkAddToListScreen_DayMode_EmptyLists() {
    W3WTheme(darkTheme = false) {
        BulkAddToListScreenPreview(
            lists = emptyList(),
            selectedList = null,
            showDialog = false
        )
    }
}

@Preview(name = "2️⃣ Night Mode - Empty Lists", showBackground = true)
@Composable
fun Preview_BulkAddToListScreen_NightMode_EmptyLists() {
    W3WTheme(darkTheme = true) {
        BulkAddToListScreenPreview(
            lists = emptyList(),
            selectedList = null,
            showDialog = false
        )
    }
}

/**
 * showDialog = true draws the create overlay over the screen, with focus requested on its input as
 * in the real flow.
 */
@Preview(name = "1️⃣ Day Mode - Create List Dialog", showBackground = true)
@Composable
fun Preview_BulkAddToListScreen_DayMode_CreateListDialog() {
    W3WTheme(darkTheme = false) {
        BulkAddToListScreenPreview(
            lists = listOf(
                LocationsListUiModel(0, "", 0, 0, 0, "", 0, "", null, null, null, null, false).copy(
                    id = 1,
                    label = "Saved Locations",
                    color = "#2196F3",
                    count = 5
                )
            ),
            selectedList = null,
            showDialog = true
        )
    }
}

@Preview(name = "2️⃣ Night Mode - Create List Dialog", showBackground = true)
@Composable
fun Preview_BulkAddToListScreen_NightMode_CreateListDialog() {
    W3WTheme(darkTheme = true) {
        BulkAddToListScreenPreview(
            lists = listOf(
                LocationsListUiModel(0, "", 0, 0, 0, "", 0, "", null, null, null, null, false).copy(
                    id = 1,
                    label = "Saved Locations",
                    color = "#2196F3",
                    count = 5
                )
            ),
            selectedList = null,
            showDialog = true
        )
    }
}

/**
 * Mirrors the layout of BulkAddToListScreen without a view model or hiltViewModel, so previews
 * render from the given arguments alone and every callback is a no-op.
 */
@Composable
private fun BulkAddToListScreenPreview(
    lists: List<LocationsListUiModel>,
    selectedList: LocationsListUiModel?,
    showDialog: Boolean
) {
    // Save is enabled here by the same rule as the real screen, a non-null selectedList.
    Scaffold(
        topBar = {
            BulkAddTopAppBar(
                onNavigateBack = {},
                onSave = {},
                saveEnabled = selectedList != null
            )
        },
        containerColor = MaterialTheme.colorScheme.surfaceContainerLow
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ListSelectionContent(
                lists = lists,
                selectedList = selectedList,
                onListSelected = {},
                onCreateNewList = {},
                modifier = Modifier.weight(1f)
            )
        }
    }
    // Drawn after the Scaffold, as in BulkAddToListScreen, so the overlay covers the whole
    // preview.
    if (showDialog) {
        CreateListDialog(
            onDismiss = {},
            onCreateList = { }
        )
    }
}
