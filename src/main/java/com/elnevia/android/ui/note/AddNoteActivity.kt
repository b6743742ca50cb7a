/*
 * Full-screen text entry for a note, a list name or a shared list name, chosen by a mode extra
 * that onCreate checks before building the views. Callers launch it with the companion's intent or
 * bundle helpers, and optional initial text switches it to editing an existing value. Each edit
 * refreshes a character counter and enables confirm only for non-blank text of at most 255
 * characters. Confirming with keyboard Done or the button logs an analytics event and returns the
 * text with RESULT_OK, while tapping the transparent area cancels. A keyboard state listener,
 * attached after a delay in onResume and removed in onPause, closes the screen through its
 * callback.
 */
package com.elnevia.android.ui.note

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.core.widget.TextViewCompat
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityAddNoteBinding
import com.elnevia.mapsearch.ui.search.KeyboardStateListener
import com.fenrera.resources.base.BaseActivity

class AddNoteActivity : BaseActivity() {

    private lateinit var binding: ActivityAddNoteBinding
    /**
     * Holds one of the three INPUT_ constants; checkInputMode sets it before initViews reads it.
     */
    private var inputMode = 0
    private lateinit var keyboardStateListener : KeyboardStateListener
    /**
     * Read from the intent in initViews and sent to analytics, with null sent as an empty string.
     */
    private var sourceListId: String? = null

    companion object {
        const val INPUT_NOTE = 0
        const val INPUT_LIST_NAME = 1
        const val INPUT_SHARED_LIST_NAME = 2

        private const val EXTRA_INPUT_MODE = "AddNoteActivity.EXTRA_INPUT_MODE"
        private const val EXTRA_SOURCE_LIST_ID = "AddNoteActivity.EXTRA_SOURCE_LIST_ID"
        const val EXTRA_INITIAL_TEXT = "AddNoteActivity.EXTRA_INITIAL_TEXT"
        const val EXTRA_FINAL_TEXT = "AddNoteActivity.EXTRA_FINAL_TEXT"
        const val EXTRA_IS_UPDATE = "AddNoteActivity.EXTRA_IS_UPDATE"

        /**
         * Longer text disables confirm, colours the helper text as an error and is refused by
         * setResult.
         */
        private const val MAX_NOTE_LENGTH = 255
        private const val ALPHA_ENABLED = 1.0f
        private const val ALPHA_DISABLED = 0.4f

        /**
         * EXTRA_INITIAL_TEXT is not set here; callers add it to open in update mode, and the mode
         * extra is mandatory because checkInputMode throws without it.
         */
        fun getIntent(context: Context, inputMode: Int, sourceListId: String? = null): Intent {
            val intent = Intent(context, AddNoteActivity::class.java)
            intent.putExtra(EXTRA_INPUT_MODE, inputMode)
            intent.putExtra(EXTRA_SOURCE_LIST_ID, sourceListId)
            return intent
        }

        /**
         * Carries the same extras as getIntent, as a Bundle for callers that build the launch
         * themselves.
         */
        fun getBundle(inputMode: Int, sourceListId: String? = null): Bundle {
            return bundleOf(
                EXTRA_INPUT_MODE to inputMode,
                EXTRA_SOURCE_LIST_ID to sourceListId
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate; this screen applies its own bottom inset in
        // handleEdgeToEdgePadding.
        setEdgeToEdgePaddingEnabled(false)
        // The saved state, or a fresh Bundle when it is null, gets EXTRA_ALLOW_ROTATE set true
        // only on API 26 (O) and later before the base class sees it.
        super.onCreate((savedInstanceState ?: Bundle()).apply {
            putBoolean("EXTRA_ALLOW_ROTATE", Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        })
        binding = ActivityAddNoteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Focus goes to the text field at once.
        binding.addNoteEditText.requestFocus()
        val keyboardHeight = resources.getDimensionPixelSize(R.dimen.keyboard_height)
        // Built here but only registered from onResume; its callback closes the screen.
        keyboardStateListener = KeyboardStateListener(binding.addNoteRootLayout, keyboardHeight) {
            close()
        }
        // Must run before initViews, which reads inputMode for the hint and analytics.
        checkInputMode()
        initViews()

        handleEdgeToEdgePadding()
    }

    private fun handleEdgeToEdgePadding() {
        // The original bottom padding is captured once, so each insets pass adds the keyboard
        // height to that base and not to padding left by an earlier pass.
        val bottomPadding = binding.root.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom

            v.updatePadding(
                top = v.paddingTop,
                left = v.paddingLeft,
                right = v.paddingRight,
                bottom = bottomPadding + if (imeVisible) {
                    imeHeight
                } else {
                    0
                }
            )

            insets
        }
    }

    private fun initViews() {
        // The apply block also loads sourceListId; initialText itself may be null.
        val initialText = intent.getStringExtra(EXTRA_INITIAL_TEXT).apply {
            sourceListId = intent.getStringExtra(EXTRA_SOURCE_LIST_ID)
        }

        // Non-empty initial text means editing an existing value; this picks the hint and is
        // reported with list-name analytics.
        val isUpdate = !TextUtils.isEmpty(initialText)

        if (isUpdate) {
            binding.addNoteEditText.setText(initialText)
            initialText?.let {
                binding.addNoteEditText.setSelection(it.length)   //Set cursor to end.
            }
        }

        binding.addNoteTextInputLayout.apply {
            val hint = getHintText(isUpdate)
            typeface = ResourcesCompat.getFont(this@AddNoteActivity, R.font.sourcesansprosemibold)
            setHint(hint)
        }

        // Replaces any filters from the layout, so no length filter runs here; length is enforced
        // by updateFieldState and setResult.
        binding.addNoteEditText.filters = arrayOf(emojiFilter)

        // Runs once for the initial text so the counter and button match before any edit.
        updateFieldState(binding.addNoteEditText.text?.length ?: 0)

        binding.addNoteEditText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // nothing
            }

            override fun afterTextChanged(s: Editable?) {
                updateFieldState(s?.length ?: 0)
            }
        })

        binding.addNoteEditText.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            // The keyboard's confirm button submits the text
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    // Only note and list-name modes log analytics; shared list names submit
                    // without an event.
                    when(inputMode) {
                        INPUT_NOTE -> AnalyticsEventsFactory.getInstance().addNoteConfirmEvent(
                            "add_note_confirm_enter",
                            binding.addNoteEditText.text.toString(),
                            sourceListId.orEmpty()
                        )
                        INPUT_LIST_NAME -> AnalyticsEventsFactory.getInstance().listNameSubmit(
                            binding.addNoteEditText.text.toString(),
                            isUpdate,
                            sourceListId.orEmpty()
                        )
                    }
                    setResult()
                    // Done counts as handled even when setResult declines blank or over-long text
                    // and the screen stays open.
                    true
                }

                else -> false
            }
        })

        binding.clickableButton.setOnClickListener {
            when(inputMode) {
                INPUT_NOTE -> AnalyticsEventsFactory.getInstance().addNoteConfirmEvent(
                    "add_note_confirm_tick",
                    binding.addNoteEditText.text.toString(),
                    sourceListId.orEmpty()
                )
                INPUT_LIST_NAME -> AnalyticsEventsFactory.getInstance().listNameSubmit(
                    binding.addNoteEditText.text.toString(),
                    isUpdate,
                    sourceListId.orEmpty()
                )
            }
            setResult()
        }

        // Cancels without returning text.
        binding.addNoteTransparentView.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            close()
        }
    }

    /**
     * This no-argument overload is separate from Activity.setResult, which it calls with RESULT_OK
     * once the text passes its checks.
     */
    private fun setResult() {
        val noteText = binding.addNoteEditText.text.toString()
        // Blank or over-long text leaves the screen open; the button is already disabled then, but
        // keyboard Done can still reach this point.
        if (noteText.isBlank() || noteText.length > MAX_NOTE_LENGTH) return  // sanity check
        if (TextUtils.isEmpty(noteText) && (inputMode == INPUT_LIST_NAME || inputMode == INPUT_SHARED_LIST_NAME)) {
            // Empty list names should be treated the same as cancellations.
            close()
            return
        }

        val resultIntent = Intent()
        resultIntent.putExtra(EXTRA_FINAL_TEXT, noteText)
        // Recomputed from the launch intent, matching isUpdate in initViews.
        resultIntent.putExtra(EXTRA_IS_UPDATE, !TextUtils.isEmpty(intent.getStringExtra(EXTRA_INITIAL_TEXT)))
        setResult(Activity.RESULT_OK, resultIntent)

        close()
    }

    private fun updateFieldState(length: Int) {
        // Blankness is read from the field itself, while the length comes from the caller.
        val isEmpty = binding.addNoteEditText.text?.isBlank() ?: true
        val charOutOfRange = length > MAX_NOTE_LENGTH

        val errorColor = ContextCompat.getColor(this, R.color.color_picker_red_brown)
        val helperTextEnabledColour = ContextCompat.getColor(this, R.color.light_black_text)
        val defaultIconColor = ContextCompat.getColor(this, R.color.brandColor)
        val disabledIconColor = ContextCompat.getColor(this, R.color.light_gray)

        binding.addNoteTextInputLayout.apply {
            // For 260 characters the counter shows 260 against 255, charOutOfRange is true, the
            // helper turns red-brown and the icons grey.
            helperText = getString(R.string.saved_list_char_limit, length.toString(), MAX_NOTE_LENGTH.toString())
            setHelperTextColor(
                ColorStateList.valueOf(
                    if (charOutOfRange) errorColor else helperTextEnabledColour
                )
            )
        }

        // Tint the edit text's compound drawables
        TextViewCompat.setCompoundDrawableTintList(
            binding.addNoteEditText,
            ColorStateList.valueOf(
                if (charOutOfRange) disabledIconColor else defaultIconColor
            )
        )

        // Example: three spaces make isEmpty true, so the button is disabled at alpha 0.4 even
        // though the length is only 3.
        val confirmDisabled = isEmpty || charOutOfRange
        binding.clickableButton.isEnabled = confirmDisabled.not()
        binding.clickableButton.alpha = if (confirmDisabled) ALPHA_DISABLED else ALPHA_ENABLED
    }

    private fun close() {
        finish()
        // A fade replaces the default transition after finish.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onResume() {
        super.onResume()
        // Registered again on each resume to pair with the removal in onPause.
        addKeyboardStateListenerDelayed()
    }

    override fun onPause() {
        super.onPause()
        removeKeyboardStateListener()
    }

    private fun addKeyboardStateListenerDelayed() {
        // The listener is attached 250 ms after resume, so layout passes in that window do not
        // reach it.
        binding.addNoteRootLayout.postDelayed({
            binding.addNoteRootLayout.viewTreeObserver?.addOnGlobalLayoutListener(keyboardStateListener)
        }, 250)
    }

    private fun removeKeyboardStateListener() {
        binding.addNoteRootLayout.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardStateListener)
    }

    /**
     * The hint depends on mode and update state; shared list names use one hint either way, and
     * the else branch is unreachable after checkInputMode.
     */
    private fun getHintText(isUpdate: Boolean) : String {
        return when(inputMode) {
            INPUT_NOTE -> {
                if (isUpdate) getString(R.string.keyboard_input_title_edit_note) else getString(R.string.keyboard_input_title_create_note)
            }

            INPUT_LIST_NAME -> {
                if (isUpdate) getString(R.string.rename) else getString(R.string.keyboard_input_title_create_list)
            }

            INPUT_SHARED_LIST_NAME -> {
                getString(R.string.list_sharing_save_new_list_name)
            }

            else -> ""
        }
    }

    /**
     * Missing or out-of-range modes throw and stop the activity in onCreate rather than falling
     * back to a default.
     */
    private fun checkInputMode() {
        if (!intent.hasExtra(EXTRA_INPUT_MODE)) {
            throw RuntimeException("You must specify an $EXTRA_INPUT_MODE extra when starting AddNoteActivity!")
        }
        // The default 0 is not used, since presence was checked above.
        inputMode = intent.getIntExtra(EXTRA_INPUT_MODE, 0)
        if (inputMode != INPUT_NOTE && inputMode != INPUT_LIST_NAME && inputMode != INPUT_SHARED_LIST_NAME) {
            throw RuntimeException("Invalid $EXTRA_INPUT_MODE extra: $inputMode; must be one of 0, 1, 2")
        }
    }

    /**
     * Scans the inserted range: returning the source keeps it, returning an empty string drops the
     * whole insertion, and null accepts it unchanged.
     */
    private val emojiFilter = InputFilter { charSequence, start, end, _, _, _ ->
        for (i in start until end) {
            // Allow Sinhala unicode characters
            if (Character.UnicodeBlock.of(charSequence[i]) == Character.UnicodeBlock.SINHALA) {
                // One Sinhala character accepts the whole inserted text, including any symbols
                // after it.
                return@InputFilter charSequence
            }

            when (Character.getType(charSequence[i])) {
                // Filter other-symbol chars, as most emojis are in this category.
                Character.OTHER_SYMBOL.toInt() -> return@InputFilter ""

                // Filter surrogate chars, which encode characters outside the basic plane.
                Character.SURROGATE.toInt() -> return@InputFilter ""

                // Filter non-spacing marks too.
                Character.NON_SPACING_MARK.toInt() -> return@InputFilter ""
            }
        }

        // No character in the range fell into a rejected category, so the input is kept as typed.
        null
    }
}
