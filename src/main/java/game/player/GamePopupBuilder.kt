/*
 * Builds and shows a full-screen game popup whose layout, texts and buttons change with the
 * GameMessage subtype. Callers chain the setters and then call show(), which needs both an
 * inflater and a type, or it returns without showing anything. show() passes the stored callbacks
 * to showPopup, which inflates the layout, has bindViews wire the views and click listeners, wraps
 * the view in a PopupWindow and starts confetti for success and finish messages. The main button
 * and the restart close icon clear the stored type and callbacks, so the next show() needs setType
 * again; the dismiss callback stays until dismiss(false) or a new setter call.
 */
package game.player

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import android.app.Activity
import com.imaylike.fd.R
import app.function.Function0
import com.imaylike.fd.R.id as ResourceIds
import ImageLoader.Utils
import java.util.concurrent.TimeUnit
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.Rotation
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Size
import nl.dionsegijn.konfetti.xml.KonfettiView
import ResourceText.ResourceHelper.dpToPx
import ResourceText.ResourceHelper.getDrawable as getDrawableRes
import ResourceText.resourceString as getStringRes
import app.ui.setBackgroundTint
import app.ui.setGoneOrInvisible
import app.ui.setVisibilityAll
import app.ui.setVisibilityState

class GamePopupBuilder {
    /**
     * Set by setInflater; its context must be an Activity, because showPopup casts it to reach the
     * window's decor view.
     */
    private var inflater: LayoutInflater? = null
    /**
     * Holds the window only while a popup exists; the dismiss listener set in showPopup resets it
     * to null.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Its result decides whether a tap on the main button closes the popup; see the listener at
     * the end of bindViews.
     */
    private var confirmCallback: Function0<Boolean>? = null
    private var primaryCallback: Function0<Unit>? = null
    private var secondaryCallback: Function0<Unit>? = null
    private var popupType: GameMessage? = null
    /**
     * clearCallbacks does not clear this field, so it carries over to later popups until
     * dismiss(false) or setDismissCallback replaces it.
     */
    private var dismissCallback: Function0<Unit>? = null

    /**
     * Wires every view for one popup in a fixed order: shared visibility and icons first, then a
     * layout block shared by the success and finish kinds, then one branch per type for texts and
     * extra buttons, then the two button listeners. The callbacks come in as parameters, so the
     * listeners keep them even after clearCallbacks nulls the fields.
     */
    private fun bindViews(
        popupType: GameMessage,
        view: View,
        confirmCallback: Function0<Boolean>?,
        primaryCallback: Function0<*>?,
        secondaryCallback: Function0<Unit>?
    ) {
        val imageViewIds = arrayOf(ResourceIds.game_popup_icon, ResourceIds.game_popup_icon_alt)
        val imageViews = imageViewIds.map { view.findViewById<ImageView>(it) }
        // Raises the first icon above its siblings in the parent's drawing order.
        imageViews[0].bringToFront()
        val frequencyValueViews = listOf(
            imageViews[0],
            view.findViewById<TextView>(ResourceIds.game_popup_task_count)
        )
        // Task popups show the first icon and the task count, and the alternate icon's state is
        // set from the same flag.
        val isTaskPopup = popupType is TaskMessage
        frequencyValueViews.setVisibilityAll(isTaskPopup)
        val imageView3 = view.findViewById<ImageView>(ResourceIds.game_popup_icon_alt)
        imageView3.setGoneOrInvisible(isTaskPopup)
        // The progress text and the close icon are shown only for restart popups.
        listOf(
            view.findViewById<TextView>(ResourceIds.game_popup_progress_text),
            view.findViewById<ImageView>(ResourceIds.game_popup_close)
        ).setVisibilityAll(popupType is RestartPopupType)
        val imageView4 = view.findViewById<ImageView>(ResourceIds.game_popup_success_image)
        imageView4.setVisibilityState(popupType is SuccessPopupType || popupType is FinishMessage)
        view.findViewById<ConstraintLayout>(ResourceIds.game_popup_reward_container).setGoneOrInvisible(popupType is FinishMessage)
        // The safe casts yield null when a parent is not a ConstraintLayout, and each branch below
        // then skips that adjustment.
        val clParams1 = view.findViewById<ConstraintLayout>(ResourceIds.game_popup_content).layoutParams
        val clParams2 = clParams1 as? ConstraintLayout.LayoutParams
        val textViewParams = view.findViewById<TextView>(ResourceIds.game_popup_title).layoutParams
        val textViewParamsCl = textViewParams as? ConstraintLayout.LayoutParams
        val titleLayoutParams = view.findViewById<ConstraintLayout>(ResourceIds.game_popup_reward_container).layoutParams
        val titleLayoutParamsCl = titleLayoutParams as? ConstraintLayout.LayoutParams
        // Both icons load the same image from the message's iconUri.
        listOf(
            imageViews[0],
            imageViews[1]
        ).forEach { imageView ->
            Utils.loadImage(imageView, popupType.iconUri)
        }
        val rewardView = view.findViewById<TextView>(ResourceIds.game_popup_reward_value)
        // The reward is truncated toward zero, e.g. 2.9 shows as 2.
        rewardView.text = popupType.reward.toInt().toString()
        // SuccessPopupType gets the frequency reward label, and every other kind gets the plain
        // one.
        view.findViewById<TextView>(ResourceIds.game_popup_reward_label).text =
            if (popupType is SuccessPopupType) {
                getStringRes(R.string.game_popup_frequency_reward_label)
            } else {
                getStringRes(R.string.game_popup_reward_label)
            }
        // Layout shared by the three success and finish kinds; the type branches below run
        // afterwards and set their texts.
        if (popupType is SuccessMessage || popupType is SuccessPopupType || popupType is FinishMessage) {
            if (clParams2 != null) {
                // Each kind sets its own vertical bias: 0.4 here, 0.8 for tasks, 0.2 for restart.
                clParams2.verticalBias = 0.4f
            }
            if (textViewParamsCl != null) {
                val pad = dpToPx(16)
                // setMargins takes left, top, right and bottom, so the title gets 16dp on every
                // side.
                textViewParamsCl.setMargins(pad, pad, pad, pad)
            }
            if (titleLayoutParamsCl != null) {
                val top = dpToPx(8)
                val start = dpToPx(0)
                val bottom = dpToPx(16)
                val end = dpToPx(0)
                // Gives the reward container 8dp above and 16dp below, with no side margins.
                titleLayoutParamsCl.setMargins(start, top, end, bottom)
            }
            view.findViewById<ConstraintLayout>(ResourceIds.game_popup_content).setPaddingRelative(0, 0, 0, 0)
            view.findViewById<Button>(ResourceIds.game_popup_main_btn).text =
                getStringRes(R.string.game_popup_complete_button_text)
            // the close icon only consumes the click here
            view.findViewById<ImageView>(ResourceIds.game_popup_close).setOnClickListener {}
        }
        // Task popups sit lower, add 32dp of top padding and a 32dp top title margin, and show the
        // task count and task text.
        if (popupType is TaskMessage) {
            view.findViewById<TextView>(ResourceIds.game_popup_task_count).text = popupType.taskCount.toString()
            if (clParams2 != null) {
                clParams2.verticalBias = 0.8f
            }
            if (textViewParamsCl != null) {
                val pad16 = dpToPx(16)
                val pad32 = dpToPx(32)
                textViewParamsCl.setMargins(pad16, pad32, pad16, pad16)
            }
            if (titleLayoutParamsCl != null) {
                val top = dpToPx(16)
                val start = dpToPx(0)
                val bottom = dpToPx(16)
                val end = dpToPx(0)
                titleLayoutParamsCl.setMargins(start, top, end, bottom)
            }
            view.findViewById<ConstraintLayout>(ResourceIds.game_popup_content)
                .setPaddingRelative(0, dpToPx(32), 0, 0)
            view.findViewById<Button>(ResourceIds.game_popup_main_btn).text =
                getStringRes(R.string.game_popup_start_button_text)
            view.findViewById<TextView>(ResourceIds.game_popup_title).text = popupType.taskText
            // the close icon only consumes the click here
            view.findViewById<ImageView>(ResourceIds.game_popup_close).setOnClickListener {}
        } else if (popupType is RestartPopupType) {
            if (clParams2 != null) {
                clParams2.verticalBias = 0.2f
            }
            if (textViewParamsCl != null) {
                val pad = dpToPx(32)
                textViewParamsCl.setMargins(pad, pad, pad, pad)
            }
            if (titleLayoutParamsCl != null) {
                val top = dpToPx(8)
                val start = dpToPx(0)
                val bottom = dpToPx(16)
                val end = dpToPx(0)
                titleLayoutParamsCl.setMargins(start, top, end, bottom)
            }
            val contentView = view.findViewById<ConstraintLayout>(ResourceIds.game_popup_content)
            contentView.setPaddingRelative(0, 0, 0, 0)
            view.findViewById<Button>(ResourceIds.game_popup_main_btn).text =
                getStringRes(R.string.game_popup_restart_button_text)
            view.findViewById<TextView>(ResourceIds.game_popup_title).text =
                getStringRes(R.string.game_popup_restart_title)
            view.findViewById<TextView>(ResourceIds.game_popup_progress_text).text = popupType.progressText
            // Only the restart close icon runs the secondary callback; it then closes the popup
            // and clears the stored state.
            view.findViewById<ImageView>(ResourceIds.game_popup_close).setOnClickListener {
                secondaryCallback?.invoke()
                dismiss()
                clearCallbacks()
            }
            // Styles the second button from the restart config; a null config leaves the button as
            // it was inflated.
            val buttonSecondary = view.findViewById<Button>(ResourceIds.game_popup_second_btn)
            bindSecondButton(buttonSecondary, popupType.secondButton)
        } else if (popupType is SuccessMessage) {
            // Sets the title; the layout and the complete button text come from the shared block
            // above.
            view.findViewById<TextView>(ResourceIds.game_popup_title).text = popupType.successText
            val secondaryButton = view.findViewById<Button>(ResourceIds.game_popup_second_btn)
            bindSecondButton(secondaryButton, popupType.callback)
        } else if (popupType is SuccessPopupType) {
            view.findViewById<TextView>(ResourceIds.game_popup_title).text = popupType.successText
        } else if (popupType is FinishMessage) {
            // This runs after the shared block, so for finish messages OK replaces the complete
            // button text set there.
            view.findViewById<Button>(ResourceIds.game_popup_main_btn).text =
                getStringRes(android.R.string.ok)
            view.findViewById<TextView>(ResourceIds.game_popup_title).text = popupType.finishText
            val finalSecondaryButton = view.findViewById<Button>(ResourceIds.game_popup_second_btn)
            bindSecondButton(finalSecondaryButton, popupType.callback)
        }
        // Stored state is cleared after every tap, even when the popup stays open, so a later
        // show() returns early until setType is called again.
        view.findViewById<Button>(ResourceIds.game_popup_main_btn).setOnClickListener {
            // dismiss only when the confirm callback exists and returns true
            val shouldDismiss =
                confirmCallback?.invoke() ?: false
            if (shouldDismiss) {
                dismiss()
            }
            clearCallbacks()
        }
        // The second button runs primaryCallback and leaves the popup open; secondaryCallback is
        // used only by the restart close icon.
        view.findViewById<Button>(ResourceIds.game_popup_second_btn).setOnClickListener {
            primaryCallback?.invoke()
        }
    }

    /**
     * Does nothing for a null config, so the button keeps its inflated text, tint and visibility.
     */
    private fun bindSecondButton(button: Button, buttonConfig: PopupSecondBtnConfig?) {
        buttonConfig?.let {
            button.text = it.text
            button.setBackgroundTint(it.backgroundTintColor)
            // Puts the icon on the left, and the zeros leave the other three sides without a
            // drawable.
            button.setCompoundDrawablesWithIntrinsicBounds(it.iconResId, 0, 0, 0)
            val padding = dpToPx(12)
            // Adds 12dp of horizontal padding and no vertical padding.
            button.setPadding(padding, 0, padding, 0)
            button.setVisibilityState(it.isVisible)
        }
    }

    /**
     * Leaves dismissCallback and inflater in place, so a new type can reuse them.
     */
    private fun clearCallbacks() {
        primaryCallback = null
        secondaryCallback = null
        confirmCallback = null
        popupType = null
    }

    /**
     * Starts two mirrored confetti bursts, only for SuccessMessage and FinishMessage; other kinds
     * show none.
     */
    private fun showConfetti(popupView: View, popupType: GameMessage) {
        if (popupType is SuccessMessage || popupType is FinishMessage) {
            val explodeShapes =
                listOf(Size.SMALL)
            // The !! throws if the star drawable cannot be loaded.
            val drawable = getDrawableRes(R.drawable.game_popup_star)!!
            val shapes =
                listOf(Shape.DrawableShape(drawable, true))
            val colors = listOf(10734318, 11860407, 14064383, 16762741)
            val config = Rotation.enabled()
            val period = Emitter(100L, TimeUnit.MILLISECONDS)
            // Emits at most 100 particles over a 100 ms window.
            val maxParticles = period.max(100)
            val position = Position.Relative(0.0, 0.3)
            // The positional arguments are angle 0 (toward the right), a 180-degree spread, speeds
            // from 0 to 40 and a damping of 0.9, with the burst starting from the left edge at 30%
            // of the height.
            val party = Party(
                0,
                180,
                0f,
                40f,
                0.9f,
                explodeShapes,
                colors,
                shapes,
                position = position,
                rotation = config,
                emitter = maxParticles
            )
            // The copy keeps every other setting but fires at angle 180 from the right edge, at
            // the same height.
            popupView.findViewById<KonfettiView>(ResourceIds.game_popup_konfetti).start(party, party.copy(
                angle = 180,
                position = Position.Relative(1.0, 0.3)
            ))
        }
    }

    fun setInflater(inflater: LayoutInflater): GamePopupBuilder {
        this.inflater = inflater
        return this
    }

    fun setType(popupType: GameMessage): GamePopupBuilder {
        this.popupType = popupType
        return this
    }

    fun setPrimaryCallback(primaryCallback: Function0<Unit>?): GamePopupBuilder {
        this.primaryCallback = primaryCallback
        return this
    }

    fun setSecondaryCallback(secondaryCallback: Function0<Unit>?): GamePopupBuilder {
        this.secondaryCallback = secondaryCallback
        return this
    }

    fun setConfirmCallback(confirmCallback: Function0<Boolean>?): GamePopupBuilder {
        this.confirmCallback = confirmCallback
        return this
    }

    fun setDismissCallback(dismissCallback: Function0<Unit>?): GamePopupBuilder {
        this.dismissCallback = dismissCallback
        return this
    }

    /**
     * With false, the dismiss callback is dropped first, so the listener set in showPopup has
     * nothing to run; it also stays null for later popups.
     */
    fun dismiss(preserveDismissCallback: Boolean = true) {
        dismissCallback =
            if (preserveDismissCallback) dismissCallback else null
        // Does nothing when no window exists.
        popupWindow?.dismiss()
    }

    /**
     * Returns false when no window exists.
     */
    fun isShowing(): Boolean = popupWindow?.isShowing == true

    fun show(): GamePopupBuilder {
        // Without an inflater or a type, returns the builder unchanged and shows nothing.
        val localInflater = inflater ?: return this
        val type = popupType ?: return this
        // Closes an open popup first, and its dismiss listener clears popupWindow and runs
        // dismissCallback.
        if (isShowing()) {
            dismiss()
        }
        showPopup(
            inflater = localInflater,
            confirmCallback = confirmCallback,
            primaryCallback = primaryCallback,
            secondaryCallback = secondaryCallback,
            popupType = type
        )
        return this
    }

    private fun showPopup(
        inflater: LayoutInflater,
        confirmCallback: Function0<Boolean>?,
        primaryCallback: Function0<*>?,
        secondaryCallback: Function0<Unit>?,
        popupType: GameMessage
    ) {
        // Inflated with no parent, so the root takes its size from the full-screen window.
        val popupView = inflater.inflate(R.layout.game_popup, null, false)
        bindViews(popupType, popupView, confirmCallback, primaryCallback, secondaryCallback)
        popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            // Runs for every dismissal of this window, whichever path closed it.
            setOnDismissListener {
                popupWindow = null
                dismissCallback?.invoke()
            }
        }
        // The confetti starts before the window is shown.
        showConfetti(popupView, popupType)
        // Throws ClassCastException if the inflater's context is not an Activity.
        popupWindow?.showAtLocation((inflater.context as Activity).window.decorView, Gravity.CENTER, 0, 0)
    }
}
