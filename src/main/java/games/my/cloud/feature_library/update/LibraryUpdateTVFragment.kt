/*
 * Shows a full-screen TV prompt asking the user to update the app, with one pre-focused button
 * that opens the store listing for this package. The button first tries the store app's market
 * URI, then the web store page, and shows a long toast if neither can be opened. handleEvents
 * turns each Error event into an error toast. Destroying the fragment outside a configuration
 * change exits the process, so the user cannot get past this screen.
 */
package games.my.cloud.feature_library.update

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import games.my.cloud.R
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.errorToast
import games.my.cloud.base.ui.theme.PrimaryButton
import games.my.cloud.base.ui.theme.SubtitleText
import games.my.cloud.base.ui.theme.TitleText
import kotlin.system.exitProcess

class LibraryUpdateTVFragment : UpdateTVHiltFragment<LibraryUpdateEvent>() {

  lateinit var screenHelper: Navigation2

  /**
   * Lazily created and scoped to this fragment, so the same instance survives configuration
   * changes.
   */
  override val viewModel by viewModels<LibraryUpdateViewModel>()

  @Composable
  override fun renderContent() {
    UpdateScreen(
      onUpdate = {
        val appPackageName = requireContext().packageName
        try {
          // The market URI opens an installed store app straight at this package's listing and
          // throws ActivityNotFoundException when no app handles it.
          startActivity(
            Intent(
              Intent.ACTION_VIEW,
              Uri.parse("market://details?id=$appPackageName"),
            )
          )
        } catch (anfe: ActivityNotFoundException) {
          // No store app installed: fall back to the web page
          try {
            startActivity(
              Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName"),
              )
            )
          } catch (anfe2: ActivityNotFoundException) {
            // Reached only when neither the store app nor any handler for the web link exists.
            Toast.makeText(
              requireContext(),
              "Can't open google play link. Update it manually",
              Toast.LENGTH_LONG
            ).show()
          }
        }
      }
    )
  }

  @Composable
  fun UpdateScreen(
    onUpdate: () -> Unit,
  ) {
    // remember keeps one FocusRequester across recompositions, so the button modifier and the
    // LaunchedEffect refer to the same instance.
    val focusRequester = remember { FocusRequester() }
    Column(
      modifier = Modifier.fillMaxSize(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // weight(1f) gives this box all vertical space left after the button row, which pins the row
      // to the bottom of the column.
      Box(
        modifier = Modifier
          .align(Alignment.CenterHorizontally)
          .weight(1f, fill = true),
        contentAlignment = Alignment.TopStart,
      ) {
        Column(
          modifier = Modifier.align(Alignment.Center),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start,
        ) {
          Image(
            painter = painterResource(R.drawable.img_error_main),
            contentDescription = null,
            modifier = Modifier
              .align(Alignment.CenterHorizontally)
              .size(120.dp)
          )
          TitleText(
            text = stringResource(R.string.library_update_title),
            modifier = Modifier
              .align(Alignment.CenterHorizontally)
              .padding(top = 24.dp),
          )
          SubtitleText(
            text = stringResource(R.string.library_update_subtitle),
            modifier = Modifier
              .align(Alignment.CenterHorizontally)
              .padding(top = 12.dp),
          )
        }
      }
      Row(
        modifier = Modifier
          .align(Alignment.CenterHorizontally)
          .padding(top = 24.dp, bottom = 55.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
      ) {
        // The focusRequester lets the effect below focus this button, so a remote's D-pad can
        // press it without navigating first.
        PrimaryButton(
          text = stringResource(R.string.library_update_action),
          modifier = Modifier
            .width(282.dp)
            .focusRequester(focusRequester),
          onClick = onUpdate,
        )
      }
    }
    // Keyed on Unit, the effect runs once per entry into composition; it starts after the button
    // has been composed, so the requester is attached when requestFocus is called.
    LaunchedEffect(Unit) {
      focusRequester.requestFocus()
    }
  }

  override fun handleEvents(screenEvent: LibraryUpdateEvent) {
    // Error is the only event subclass, so every event becomes an error toast, with the view model
    // passed along.
    when (screenEvent) {
      is LibraryUpdateEvent.Error -> errorToast(screenEvent.throwable, viewModel)
    }
  }

  /**
   * super.onDestroy runs first so normal teardown finishes before the process may end; a null
   * activity also fails the != true check and exits.
   */
  override fun onDestroy() {
    super.onDestroy()
    // Leaving this screen in any way ends the whole process; a configuration change only recreates it.
    if (activity?.isChangingConfigurations != true) exitProcess(0)
  }
}
