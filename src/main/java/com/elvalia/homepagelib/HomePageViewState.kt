/*
 * Derives what the home page shows from the chosen button layout states, the bottom button config
 * and the mode. Each of the three layouts is visible only while its nullable state is set. Colors
 * come from the mode's resource ids. Each of the five bottom button slots has an icon, a text and
 * a visibility getter; they read that slot's ButtonItemConfig and treat a resource id of 0 as
 * absent. Icons take the mode's tint color unless the button's uri is the subscription deep link.
 */
package com.elvalia.homepagelib

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import buttonconfig.BottomButtonConfig
import buttonconfig.ButtonItemConfig
import com.elvalia.deeplinklib.DeepLinks
import fivebutton.FiveButtonLayoutViewState
import fourbutton.FourButtonLayoutViewState
import twobutton.TwoButtonLayoutViewState

/**
 * The three layout states are var, so they can be swapped after construction; the visibility
 * getters read them at call time.
 */
data class HomePageViewState(
    var fiveButtonLayoutViewState: FiveButtonLayoutViewState?,
    var fourButtonLayoutViewState: FourButtonLayoutViewState?,
    var twoButtonLayoutViewState: TwoButtonLayoutViewState?,
    val bottomButtonConfig: BottomButtonConfig,
    val mode: Mode
) {
    fun getPrimaryColor(context: Context): Int {
        // The mode supplies only a resource id, which is resolved against the given context on
        // every call.
        return ContextCompat.getColor(context, mode.primaryColorRes)
    }

    fun getSecondaryColor(context: Context): Int {
        return ContextCompat.getColor(context, mode.secondaryColorRes)
    }

    fun getTwoButtonLayoutVisibility(): Int {
        // A null state gives GONE, so the layout takes no space rather than leaving a blank area.
        return if (twoButtonLayoutViewState == null) {
            View.GONE
        } else View.VISIBLE
    }

    fun getFiveButtonLayoutVisibility(): Int {
        return if (fiveButtonLayoutViewState == null) {
            View.GONE
        } else View.VISIBLE
    }

    fun getFourButtonLayoutVisibility(): Int {
        return if (fourButtonLayoutViewState == null) {
            View.GONE
        } else View.VISIBLE
    }

    fun getPrimaryIcon(context: Context): Drawable? {
        // An empty slot gives no icon; getPrimaryVisibility reports GONE for the same case.
        val buttonConfig = bottomButtonConfig.primaryButton ?: return null

        if (buttonConfig.iconRes != 0) {
            // mutate() gives this drawable its own state, so the tint below does not change other
            // drawables loaded from the same resource.
            val icon = ContextCompat.getDrawable(context, buttonConfig.iconRes)?.mutate()

            icon?.let {
                // Buttons that open the subscription deep link keep their own colors; every other
                // button takes mode.tintColorRes.
                if (shouldTint(buttonConfig)) {
                    DrawableCompat.setTint(icon, ContextCompat.getColor(context, mode.tintColorRes))
                }
            }

            return icon
        }

        return null
    }

    fun getPrimaryText(context: Context): String? {
        val buttonConfig = bottomButtonConfig.primaryButton ?: return null

        // A textRes of 0 means no label, so null is returned instead of looking up resource 0.
        return if (buttonConfig.textRes != 0) {
            context.getString(buttonConfig.textRes)
        } else null
    }

    fun getPrimaryVisibility(): Int {
        val buttonConfig = bottomButtonConfig.primaryButton ?: return View.GONE

        // Visibility depends only on iconRes. A button with a label but iconRes 0 is still GONE.
        return if (buttonConfig.iconRes != 0) {
            View.VISIBLE
        } else View.GONE
    }

    /**
     * Follows the same steps as getPrimaryIcon, applied to the secondary slot.
     */
    fun getSecondaryIcon(context: Context): Drawable? {
        val buttonConfig = bottomButtonConfig.secondaryButton ?: return null

        if (buttonConfig.iconRes != 0) {
            val icon = ContextCompat.getDrawable(context, buttonConfig.iconRes)

            icon?.let {
                if (shouldTint(buttonConfig)) {
                    DrawableCompat.setTint(icon, ContextCompat.getColor(context, mode.tintColorRes))
                }
            }
            return icon
        }

        return null
    }

    fun getSecondaryText(context: Context): String? {
        // A missing slot or a textRes of 0 both give null.
        val buttonConfig = bottomButtonConfig.secondaryButton ?: return null

        return if (buttonConfig.textRes != 0) {
            context.getString(buttonConfig.textRes)
        } else null
    }

    fun getSecondaryVisibility(): Int {
        // The button is visible only when the slot exists and has a nonzero iconRes.
        val buttonConfig = bottomButtonConfig.secondaryButton ?: return View.GONE

        return if (buttonConfig.iconRes != 0) {
            View.VISIBLE
        } else View.GONE
    }

    /**
     * The tertiary slot follows the same icon rules, with the same subscription tint exception.
     */
    fun getTertiaryIcon(context: Context): Drawable? {
        val buttonConfig = bottomButtonConfig.tertiaryButton ?: return null

        if (buttonConfig.iconRes != 0) {
            val icon = ContextCompat.getDrawable(context, buttonConfig.iconRes)

            icon?.let {
                if (shouldTint(buttonConfig)) {
                    DrawableCompat.setTint(icon, ContextCompat.getColor(context, mode.tintColorRes))
                }
            }
            return icon
        }

        return null
    }

    fun getTertiaryText(context: Context): String? {
        val buttonConfig = bottomButtonConfig.tertiaryButton ?: return null

        return if (buttonConfig.textRes != 0) {
            context.getString(buttonConfig.textRes)
        } else null
    }

    fun getTertiaryVisibility(): Int {
        val buttonConfig = bottomButtonConfig.tertiaryButton ?: return View.GONE

        return if (buttonConfig.iconRes != 0) {
            View.VISIBLE
        } else View.GONE
    }

    /**
     * The quaternary slot follows the same icon rules as the other slots.
     */
    fun getQuaternaryIcon(context: Context): Drawable? {
        val buttonConfig = bottomButtonConfig.quaternaryButton ?: return null

        if (buttonConfig.iconRes != 0) {
            val icon = ContextCompat.getDrawable(context, buttonConfig.iconRes)

            icon?.let {
                if (shouldTint(buttonConfig)) {
                    DrawableCompat.setTint(icon, ContextCompat.getColor(context, mode.tintColorRes))
                }
            }
            return icon
        }

        return null
    }

    fun getQuaternaryText(context: Context): String? {
        val buttonConfig = bottomButtonConfig.quaternaryButton ?: return null

        return if (buttonConfig.textRes != 0) {
            context.getString(buttonConfig.textRes)
        } else null
    }

    fun getQuaternaryVisibility(): Int {
        val buttonConfig = bottomButtonConfig.quaternaryButton ?: return View.GONE

        return if (buttonConfig.iconRes != 0) {
            View.VISIBLE
        } else View.GONE
    }

    /**
     * The quinary slot is the last of the five and follows the same icon rules.
     */
    fun getQuinaryIcon(context: Context): Drawable? {
        val buttonConfig = bottomButtonConfig.quinaryButton ?: return null

        if (buttonConfig.iconRes != 0) {
            val icon = ContextCompat.getDrawable(context, buttonConfig.iconRes)

            icon?.let {
                if (shouldTint(buttonConfig)) {
                    DrawableCompat.setTint(icon, ContextCompat.getColor(context, mode.tintColorRes))
                }
            }
            return icon
        }

        return null
    }

    fun getQuinaryText(context: Context): String? {
        val buttonConfig = bottomButtonConfig.quinaryButton ?: return null

        return if (buttonConfig.textRes != 0) {
            context.getString(buttonConfig.textRes)
        } else null
    }

    fun getQuinaryVisibility(): Int {
        val buttonConfig = bottomButtonConfig.quinaryButton ?: return View.GONE

        return if (buttonConfig.iconRes != 0) {
            View.VISIBLE
        } else View.GONE
    }

    /**
     * Returns true for every button whose uri differs from the subscription deep link's uri, so
     * only that one link skips the tint.
     */
    private fun shouldTint(buttonConfig: ButtonItemConfig): Boolean {
        return buttonConfig.uri != DeepLinks.SUBSCRIPTION.uri
    }
}
