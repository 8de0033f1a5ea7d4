/*
 * Shows a TV promo-code entry screen. A Compose text field and an action button sit in a
 * ComposeView inside a view-binding layout that also holds a side navigation bar. Typed text lives
 * in remembered Compose state, and the button passes it to the view model's checkPromocode.
 * Results come back as PlanCancelScreenEvent values to handleScreenEvent, which either writes an
 * error string into the view model's mutablePromocodeError or navigates to a success, auth or
 * logout destination, while the composable displays whatever promocodeError emits. onCreateView
 * installs the Compose content, and onViewCreated loads the screen, wires focus and clicks, and
 * collects the authorization and user-ID flows while the view is resumed.
 */
package games.my.cloud.feature_settings.promocode.tv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.vk.auth.enterphone.choosecountry.ViewClickListener
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.R
import games.my.cloud.feature_tariff.current.BaseScreenFragment
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.handleAction
import games.my.cloud.base.extentions.setUpViews
import games.my.cloud.base.ui.theme.PrimaryButton
import games.my.cloud.base.ui.theme.StyledText
import games.my.cloud.base.ui.theme.ThemeColors
import games.my.cloud.feature_settings.databinding.FragmentPromocodeTvBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.listeners.MenuClickListener
import app.listeners.SheetClickListener
import kotlin.text.isNotEmpty

@AndroidEntryPoint
class PromocodeTVFragment :
    BaseScreenFragment<FragmentPromocodeTvBinding, PromocodeTVViewModel, PlanCancelScreenEvent>() {

    /**
     * Supplies the generated binding's inflate function; the view returned by super.onCreateView
     * is later searched for contentComposeView, so the inflated layout must contain that
     * ComposeView.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPromocodeTvBinding
        get() = FragmentPromocodeTvBinding::inflate

    override val viewModel: PromocodeTVViewModel by viewModels()

    /**
     * The non-null assertion throws whenever viewBinding is null, so this is only usable while a
     * binding exists; the Compose Back key handler and both flow collectors read it.
     */
    private val binding get() = viewBinding!!

    /**
     * Filled in by Hilt field injection when the fragment attaches, so it must not be read before
     * then; every navigation in handleScreenEvent goes through it.
     */
    @Inject
    lateinit var navigation: Navigation2

    /** The action button's requester (Compose's FocusRequester.Default throws on requestFocus). */
    private val actionFocus = FocusRequester()

    /**
     * Turns each view-model event into either an error message for the Compose field or a
     * navigation call; the when is used as a statement, so an event type with no branch is
     * silently ignored.
     */
    override fun handleScreenEvent(screenEvent: PlanCancelScreenEvent) {
        when (screenEvent) {
            is PlanCancelScreenEvent.ShowAction -> handleAction(
                screenEvent.action,
                viewModel
            )

            is PlanCancelScreenEvent.Error -> {
                // OTHER shows the event's own text, while NOT_FOUND and PC show fixed resource
                // strings; any non-blank value also turns the text field's border to the warning
                // colour.
                when (screenEvent.kind) {
                    PlanCancelScreenEvent.Error.Kind.OTHER -> {
                        viewModel.mutablePromocodeError.value = screenEvent.errorText
                    }

                    PlanCancelScreenEvent.Error.Kind.NOT_FOUND -> {
                        viewModel.mutablePromocodeError.value =
                            resources.getString(R.string.settings_promocode_not_found_error)
                    }

                    PlanCancelScreenEvent.Error.Kind.PC -> {
                        viewModel.mutablePromocodeError.value =
                            resources.getString(R.string.settings_promocode_pc)
                    }


                }
            }
            is PlanCancelScreenEvent.Minutes -> {
                // A positive amount picks the plural form by its count, e.g. amount 3 selects the
                // "other" minute form and formats it with 3; zero or a negative amount falls back
                // to the neutral success text.
                val subTitle = if (screenEvent.amount.toInt() > 0) {
                    resources.getQuantityString(
                        R.plurals.promocode_subtitle_minute,
                        screenEvent.amount.toInt(),
                        screenEvent.amount.toInt()
                    )
                } else resources.getString(R.string.promocode_neutral_success)
                val title = resources.getString(R.string.settings_promocode_activated_message)
                // Opens the success screen with string TITLE and SUBTITLE values and the library
                // action id as an int under NAVIGATION; the keys must match what the success
                // screen reads.
                navigation.navigate(
                    R.id.action_global_SuccessFragment,
                    bundleOf(
                        "TITLE" to title,
                        "SUBTITLE" to subTitle,
                        "NAVIGATION" to R.id.action_global_libraryFragment,
                    )
                )
            }

            is PlanCancelScreenEvent.Days -> {
                // Same choice as the minutes branch but with day plurals, e.g. amount 1 selects
                // the "one" day form; zero or less uses the neutral success text.
                val subTitle = if (screenEvent.amount.toInt() > 0) {
                    resources.getQuantityString(
                        R.plurals.promocode_subtitle_day,
                        screenEvent.amount.toInt(),
                        screenEvent.amount.toInt()
                    )
                } else resources.getString(R.string.promocode_neutral_success)
                val title = resources.getString(R.string.settings_promocode_activated_message)
                navigation.navigate(
                    R.id.action_global_SuccessFragment,
                    bundleOf(
                        "TITLE" to title,
                        "SUBTITLE" to subTitle,
                        "NAVIGATION" to R.id.action_global_libraryFragment,
                    )
                )
            }

            is PlanCancelScreenEvent.Auth -> navigation.navigate(
                R.id.action_global_AuthFragment
            )

            is PlanCancelScreenEvent.Logout -> navigation.navigate(
                R.id.action_global_LogoutTVDialogFragment
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class builds the view, which may be null, so the ComposeView lookup and
        // setContent use safe calls and are skipped in that case.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        val composeView = view?.findViewById<ComposeView>(R.id.contentComposeView)

        composeView?.setContent {
            // remember keeps the typed code across recompositions only; it is not saved across
            // configuration changes or view recreation.
            val promocodeText = remember {
                mutableStateOf("")
            }
            // collectAsState recomposes the content on every new error or failed-code value, which
            // updates the border, the error text and the button's enabled state.
            val promocodeError by viewModel.promocodeError.collectAsState()
            val lastFailedPromocode by viewModel.lastFailedPromocode.collectAsState()
            CompositionContent(promocodeText, promocodeError, lastFailedPromocode)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.loadScreen()

        arrayOf(
                binding.navSettings, binding.navSearch, binding.navLibrary, binding.navPromocode, binding.login
        ).setUpViews()

        // Starts D-pad focus on the promo-code menu item rather than inside the Compose content.
        binding.navPromocode.requestFocus()

        // These two links make D-pad Down from the menu item enter the Compose content and Up from
        // it return to the same item.
        binding.navPromocode.nextFocusDownId = R.id.contentComposeView
        binding.contentComposeView.nextFocusUpId = R.id.navPromocode

        binding.navSettings.setOnClickListener(MenuClickListener(this, 8))
        binding.navSearch.setOnClickListener(SheetClickListener(this, 5))
        binding.navLibrary.setOnClickListener(ViewClickListener(this, 6))
        binding.login.setOnClickListener { viewModel.onLoginClicked() }


        // repeatOnLifecycle on the view lifecycle starts collection each time the view reaches
        // RESUMED and cancels it when it drops below, so binding is never touched after the view
        // is gone.
        lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Each flow gets its own child coroutine because collect suspends until its flow
                // ends; collecting both in one coroutine would never reach the second.
                launch {
                    viewModel.isAuthorized.onEach {
                        // An authorized user sees the logout icon, and anyone else sees the login
                        // icon.
                        binding.login.setImageResource(
                            if (it) {
                                R.drawable.ic_logout_tv
                            } else R.drawable.ic_login_tv
                        )
                    }.collect()
                }
                launch {
                    // Empty IDs are dropped, so the label keeps its layout state until a real ID
                    // arrives; once shown it is never hidden here.
                    viewModel.userId.filter {
                        it.isNotEmpty()
                    }.onEach {
                        binding.userId.text = "ID $it"
                        binding.userId.visibility = View.VISIBLE
                    }.collect()
                }
            }
        }
    }


    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun CompositionContent(
        promocodeText: MutableState<String>,
        promocodeError: String,
        lastFailedPromocode: String
    )  {
        val context = LocalContext.current

        // Read from resources on every recomposition; it bounds what onValueChange accepts.
        val maxLabelLength =
            context.resources.getInteger(R.integer.textfield_max_length)


        Surface(modifier = Modifier.fillMaxSize(), color = ThemeColors.primaryDark) {
            // Reading the state value here subscribes the Surface content to it, so each keystroke
            // recomposes the button's enabled check.
            val promocode = promocodeText.value
            Column(
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    StyledText(
                        stringResource(id = R.string.settings_profile_tv_promocode_header),
                        fontSize = 29.sp,
                        fontWeight = FontWeight.Bold
                    )

                    Spacer(Modifier.height(40.dp))

                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        TextField(
                            value = promocode,
                            onValueChange = { new ->
                                if (new.length <= maxLabelLength) {
                                    promocodeText.value = new
                                }
                            },
                            modifier = Modifier
                                .width(440.dp)
                                .clip(RoundedCornerShape(16.dp))
                                .border(
                                    2.dp,
                                    if (promocodeError.isNotBlank()) ThemeColors.warning else Color.Transparent,
                                    RoundedCornerShape(16.dp)
                                )
                                .background(ThemeColors.disabled)
                                .onKeyEvent { event ->
                                    when (event.key) {
                                        // Enter is consumed so the single-line field does not act
                                        // on it, and focus moves to the action button below.
                                        Key.Enter -> {
                                            actionFocus.requestFocus()
                                            return@onKeyEvent true
                                        }

                                        // Back is consumed so it does not leave the screen; focus
                                        // goes back to the navigation item instead.
                                        Key.Back -> {

                                            binding.navPromocode.requestFocus()
                                            return@onKeyEvent true
                                        }

                                        else -> false
                                    }
                                },
                            placeholder = {
                                Column(
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    StyledText(
                                        text = stringResource(id = R.string.settings_promocode_title),
                                        fontSize = 19.sp,
                                        color = ThemeColors.textVariant
                                    )
                                }
                            },
                            singleLine = true,
                            colors = TextFieldDefaults.textFieldColors(
                                textColor = ThemeColors.textVariant,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent,
                                disabledIndicatorColor = Color.Transparent
                            )
                        )

                        Spacer(Modifier.height(6.dp))

                        // Error messages up to five lines are shown left-aligned under the field,
                        // in the same warning colour as the border.
                        StyledText(
                            promocodeError,
                            modifier = Modifier.align(Alignment.Start),
                            fontSize = 15.sp,
                            color = ThemeColors.warning,
                            maxLines = 5,
                        )
                    }
                }

                Spacer(Modifier.height(70.dp))

                // actionFocus is the target of the field's Enter handler, so this modifier must
                // stay attached or requestFocus there has no node to focus.
                PrimaryButton(
                    text = stringResource(id = R.string.settings_profile_tv_promocode_action),
                    modifier = Modifier
                        .height(50.dp)
                        .width(282.dp)
                        .focusRequester(
                            actionFocus
                        ),
                    enabled = promocode.isNotBlank() && promocode != lastFailedPromocode
                ) {
                    // Reads the current state at click time, so the text submitted is exactly what
                    // is in the field when the button is pressed.
                    viewModel.checkPromocode(promocodeText.value)
                }


                Spacer(Modifier.height(10.dp))
            }
        }
    }
}
