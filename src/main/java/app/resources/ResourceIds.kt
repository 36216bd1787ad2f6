/*
 * Gives the view ids of the offers row layouts one home, grouped by the list that looks them up:
 * transactions, campaigns with their header and sort sheet, search, offers and surveys. Each entry
 * is the R.id of the same name, so an id renamed in a layout has to be renamed here as well.
 */
package app.resources

import com.imaylike.fd.R

/** The view ids the offers lists look up in their row layouts (app/offers). */
object ResourceIds {
    // transactions
    const val title = R.id.title
    /**
     * const val inlines each Int where it is used, so nothing reads this object at run time.
     */
    const val transactionId = R.id.transactionId
    const val status = R.id.status
    const val payout = R.id.payout
    const val progress = R.id.progress
    const val percent = R.id.percent
    const val transactionImage = R.id.transactionImage
    /**
     * findViewById gives null for an id its layout lacks, so a name listed here does not mean
     * every row of its group has that view.
     */
    const val expandedContainer = R.id.expandedContainer
    const val count = R.id.count
    const val scrollView = R.id.scrollView
    const val name = R.id.name
    const val tick = R.id.tick
    const val date = R.id.date
    const val line = R.id.line

    // campaigns, their header and sort sheet
    const val offerLogo = R.id.offerLogo
    const val offerTitle = R.id.offerTitle
    const val offerSubtitle = R.id.offerSubtitle
    const val offerBonus = R.id.offerBonus
    const val offerCashback = R.id.offerCashback
    const val offerDescription = R.id.offerDescription
    const val offerProgress = R.id.offerProgress
    const val offerCounter = R.id.offerCounter
    const val offerLabel = R.id.offerLabel
    const val platformSpinner = R.id.platformSpinner
    const val tagsLayout = R.id.tagsLayout
    const val offerLimit = R.id.offerLimit
    const val offerBadge = R.id.offerBadge
    const val offerAmount = R.id.offerAmount
    const val offerStatus = R.id.offerStatus
    const val offerCaption = R.id.offerCaption
    const val offerNote = R.id.offerNote
    const val offerIcon = R.id.offerIcon
    const val offerImage = R.id.offerImage
    const val searchCard = R.id.searchCard
    const val sortRadioGroup = R.id.sortRadioGroup
    const val sortDialogClose = R.id.sortDialogClose

    // search
    const val titleText = R.id.titleText
    /**
     * These names differ from title and offerTitle above, so they are separate ids that the search
     * layouts must declare for the lookups to find their views.
     */
    const val subtitleText = R.id.subtitleText
    const val priceText = R.id.priceText
    const val bonusText = R.id.bonusText
    const val expiryText = R.id.expiryText
    const val logoImage = R.id.logoImage
    const val progressView = R.id.progressView
    const val progressLabel = R.id.progressLabel
    const val discountText = R.id.discountText
    const val distanceText = R.id.distanceText
    const val ribbonText = R.id.ribbonText
    const val badgeText = R.id.badgeText
    const val lockedText = R.id.lockedText
    const val textSearch = R.id.textSearch
    const val noResultsText = R.id.noResultsText
    const val noResultsContainer = R.id.noResultsContainer
    const val featuredText = R.id.featuredText
    const val discoverText = R.id.discoverText
    const val closeSearch = R.id.closeSearch
    const val featuredRecycler = R.id.featuredRecycler

    // offers
    const val adTitle = R.id.adTitle
    const val adDescription = R.id.adDescription
    const val adPoints = R.id.adPoints
    const val adOldPoints = R.id.adOldPoints
    const val adCurrency = R.id.adCurrency
    const val adImage = R.id.adImage

    // surveys
    const val surveyTitle = R.id.surveyTitle
    /**
     * R.id only has ids that some resource declares, so an entry added here needs its id in a
     * layout first.
     */
    const val surveyPoints = R.id.surveyPoints
    const val oldSurveyPoints = R.id.oldSurveyPoints
    const val surveyTime = R.id.surveyTime
    const val surveyRewardContainer = R.id.surveyRewardContainer
    const val surveyStarsContainer = R.id.surveyStarsContainer
    const val surveyTimerContainer = R.id.surveyTimerContainer
    const val surveyReward = R.id.surveyReward
    const val surveyCurrency = R.id.surveyCurrency
}
