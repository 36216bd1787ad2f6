package app.items

import androidx.annotation.DrawableRes

/**
 * A card of the onboarding list: a title and a button, and either a picture (DetailsItem) or an
 * icon with four title and percentage pairs (ActionListItem).
 */
sealed class OnboardingItem(val title: CharSequence, val buttonText: CharSequence)

/**
 * The button runs details(); secondImageRes is the icon kept for the other card kind's info block.
 */
class DetailsItem(
    title: CharSequence,
    @DrawableRes val imageRes: Int,
    @DrawableRes val secondImageRes: Int,
    buttonText: CharSequence,
    val details: () -> Unit
) : OnboardingItem(title, buttonText)

/**
 * details holds the four (title, percentage) pairs in display order; the button runs action().
 */
class ActionListItem(
    title: CharSequence,
    @DrawableRes val imageRes: Int,
    val details: List<Pair<CharSequence, CharSequence>>,
    buttonText: CharSequence,
    val action: () -> Unit
) : OnboardingItem(title, buttonText)
