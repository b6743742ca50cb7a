/*
 * Holds fixed composable lambdas that render the blocked-users screen and two icons without a live
 * view model. Each scaffold lambda wraps a Scaffold and passes its inner padding to the matching
 * screen lambda. That screen lambda builds a hard-coded State, either with two users or with an
 * empty list, and wires every callback to a no-op.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.elnevia.android.feature.settings.R
import com.elnevia.android.feature.settings.blockedUsers.ManageBlockedUsersViewModel
import com.elnevia.networkmodule.sharedlists.BlockedUser

/**
 * Static members of this object provide access to composable instances.
 */
internal object ComposableSingletons {
	/**
	 * The icon's content description comes from a string resource, so screen readers announce the
	 * options menu.
	 */
	val moreOptionsIcon: @Composable () -> Unit = {
		Icon(
			painter = painterResource(R.drawable.ic_more_horiz), contentDescription =
				stringResource(R.string.acc_address_options_menu)
		)
	}
	/**
	 * The tint is read from MaterialTheme at composition, so it follows whichever theme wraps the
	 * caller.
	 */
	val unblockIcon: @Composable () -> Unit = {
		Icon(
			painter = painterResource(R.drawable.ic_person_check),
			contentDescription = stringResource(R.string.notifications_settings_unblockUser),
			tint = MaterialTheme.colorScheme.secondary
		)
	}
	/**
	 * The screenWithUsers property declared below is read only when this lambda runs, not when the
	 * object initializes, so the declaration order is harmless.
	 */
	val scaffoldWithUsers: @Composable () -> Unit = {
		Scaffold {
			screenWithUsers.invoke(it)
		}
	}
	/**
	 * Applying the Scaffold's padding keeps the list clear of the bars. Clicks change nothing
	 * because the callbacks are empty.
	 */
	val screenWithUsers: @Composable (innerPadding: PaddingValues) -> Unit = {
		BlockedUsersScreen(
			state = ManageBlockedUsersViewModel.State(
				true,
				listOf(
					BlockedUser(1L, 1L, "Name1", "Surname1", "email1@blockeduser.com"),
					BlockedUser(2L, 2L, "Name2", "Surname2", "email2@blockeduser.com")
				)
			),
			onBack = { },
			onclickMore = { },
			onClickUnblock = { },
			modifier = Modifier.padding(it)
		)
	}
	val scaffoldWithUsersAlt: @Composable () -> Unit = {
		Scaffold {
			screenWithUsersAlt.invoke(it)
		}
	}
	val screenWithUsersAlt: @Composable (innerPadding: PaddingValues) -> Unit = {
		BlockedUsersScreen(
			state = ManageBlockedUsersViewModel.State(
				true,
				listOf(
					BlockedUser(1L, 1L, "Name1", "Surname1", "email1@blockeduser.com"),
					BlockedUser(2L, 2L, "Name2", "Surname2", "email2@blockeduser.com")
				)
			),
			onBack = { },
			onclickMore = { },
			onClickUnblock = { },
			modifier = Modifier.padding(it)
		)
	}
	val scaffoldEmpty: @Composable () -> Unit = {
		Scaffold {
			screenEmpty.invoke(it)
		}
	}
	/**
	 * The empty list drives the screen's no-users case.
	 */
	val screenEmpty: @Composable (innerPadding: PaddingValues) -> Unit = {
		BlockedUsersScreen(
			state = ManageBlockedUsersViewModel.State(true, emptyList()),
			onBack = { },
			onclickMore = { },
			onClickUnblock = { },
			modifier = Modifier.padding(it)
		)
	}
	val scaffoldEmptyAlt: @Composable () -> Unit = {
		Scaffold {
			screenEmptyAlt.invoke(it)
		}
	}
	/**
	 * This builds the same empty State as screenEmpty.
	 */
	val screenEmptyAlt: @Composable (innerPadding: PaddingValues) -> Unit = {
		BlockedUsersScreen(
			state = ManageBlockedUsersViewModel.State(true, emptyList()),
			onBack = { },
			onclickMore = { },
			onClickUnblock = { },
			modifier = Modifier.padding(it)
		)
	}
}
