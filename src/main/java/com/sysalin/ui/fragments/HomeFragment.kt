/*
 * Builds a tabbed home screen whose pages and tab look come from two sources: an int array of page
 * ids passed in the fragment arguments, and a theme config stored as JSON in shared preferences.
 * onCreate reads the ids, and onCreateView inflates the layout, loads the config and styles the
 * tab container. onViewCreated then builds titles, binds the pager and lets a TabLayoutMediator
 * style each tab. globalConfig is shared state that must be loaded before any styling step, since
 * each one force-unwraps it to look up the theme.
 */
package com.sysalin.ui.fragments

import app.databinding.HomeBinding
import app.offers.OffersPagerAdapter
import app.resources.DimenResourceIds
import app.resources.TabBackgrounds
import app.resources.MixedResourceIds
import app.theme.AppTheme
import app.theme.ColorPalette
import app.theme.PrefsStore
import app.theme.TextFormatter
import com.sysalin.ui.activities.MainActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.config.GlobalConfig
import com.google.gson.Gson

class HomeFragment : Fragment() {

    private lateinit var binding: HomeBinding
    private var sortedFragments: IntArray? = null
    private lateinit var prefs: SharedPreferences
    private var globalConfig: GlobalConfig? = null
    private var tabTitles: ArrayList<String> = ArrayList()

    /**
     * Rebuilds the list from scratch on each call, keeping only ids that have a title, so it can
     * be shorter than the id array: for ids [2, 5] where only 2 has a title, one title results.
     */
    private fun buildTabTitles() {
        tabTitles = ArrayList()
        sortedFragments?.forEach {
            ColorPalette.titles()[it]?.let {
                tabTitles.add(it)
            }
        }
    }

    /**
     * Called by the mediator once per tab; the font is applied only to text-view children of the
     * tab view, whose text comes from the title at the same position.
     */
    private fun configureTab(tab: TabLayout.Tab, theme: AppTheme, position: Int) {
            tab.text = tabTitles[position]
            tab.view.background = ContextCompat.getDrawable(tab.view.context, theme.style.tabBackground())
            for (view in tab.view.children) {
                if (view is AppCompatTextView) {
                    val typeface = ResourcesCompat.getFont(requireContext(), theme.style.fontRes())
                    view.typeface = typeface
                }
            }
    }

    private fun setupViewPager() {

        val adapter = OffersPagerAdapter(requireActivity() as MainActivity)

        // The theme key from the config must match a theme entry, otherwise this lookup fails
        // before any tab is built.
        val activityTheme = ColorPalette.themes()[globalConfig!!.themeKey]!!

        buildTabTitles()

        adapter.setSortOrder(sortedFragments!!)

        // With a single page the strip is made invisible rather than gone, so it still takes
        // layout space, and its height is set to a dimension.
        if (sortedFragments!!.size == 1){
            binding.monlixTablayout.visibility = View.INVISIBLE
    
            binding.monlixTablayout.layoutParams.height = context?.resources?.getDimensionPixelSize(DimenResourceIds.resourceId13)!!
        }

        binding.viewPager.adapter = adapter

        // TabLayoutMediator requires the pager adapter to be set before attach, which is why the
        // adapter is assigned first.
        TabLayoutMediator(binding.monlixTablayout, binding.viewPager) { tab, position ->
            configureTab(tab, activityTheme, position)
        }.attach()

        // First color is for unselected tabs, second for the selected one.
        binding.monlixTablayout.setTabTextColors(
            ContextCompat.getColor(requireContext(), activityTheme.style.normalTextColor()),
            ContextCompat.getColor(requireContext(), activityTheme.style.selectedTextColor())
        )

        // Only theme key "7" gets per-position tab alignment and backgrounds.
        if (globalConfig!!.themeKey == "7") {
            applyTabStyles()
        }
    }

    /**
     * An empty string is the default when the key is absent; in that case globalConfig keeps its
     * previous value, null on first load.
     */
    fun loadGlobalConfig() {
        prefs = PrefsStore.openPrefs(requireContext(), "MONLIX_SHARED_PREFERENCES")

        val json = prefs.getString("MONLIX_APP_GLOBAL_CONFIG", "")

        if (json != "") {
            globalConfig = Gson().fromJson(prefs.getString("MONLIX_APP_GLOBAL_CONFIG", ""), GlobalConfig::class.java)
        }
    }

    // Gives the first, middle and last tab their own alignment and background
    private fun applyTabStyles() {
        // The first child of a TabLayout is the strip that holds the tab views.
        val tabLayout = binding.monlixTablayout.getChildAt(0) as ViewGroup

        // The range includes childCount, one past the last child; ViewGroup.getChildAt returns
        // null there, which the nullable cast and null check absorb.
        for (i in 0..tabLayout.childCount) {

            val tab = tabLayout.getChildAt(i) as ViewGroup?

            if (tab != null) {
                for (j in 0..tab.childCount) {
                    val tabChild = tab.getChildAt(j)
                    if (tabChild is AppCompatTextView) {

                        (tabChild.parent as TabLayout.TabView).setPadding(0, 0, 0, 0)

                        // Tabs at position 3 or later only get their padding cleared and keep the
                        // background set by configureTab.
                        when (i) {
                            0 -> {
                                (tabChild.parent as TabLayout.TabView).setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                                (tabChild.parent as TabLayout.TabView).setBackground(
                                    ContextCompat.getDrawable(
                                        tabChild.context,
                                        TabBackgrounds.tabBgStart
                                    )
                                )
                            }

                            1 -> {
                                (tabChild.parent as TabLayout.TabView).setGravity(Gravity.CENTER)
                                (tabChild.parent as TabLayout.TabView).setBackground(
                                    ContextCompat.getDrawable(
                                        tabChild.context,
                                        TabBackgrounds.tabBgCenter
                                    )
                                )
                            }

                            2 -> {
                                (tabChild.parent as TabLayout.TabView).setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
                                (tabChild.parent as TabLayout.TabView).setBackground(
                                    ContextCompat.getDrawable(
                                        tabChild.context,
                                        TabBackgrounds.tabBgEnd
                                    )
                                )
                            }

                        }

                    }
                }
            }

        }

    }

    /**
     * Sets the container background from the theme, then optional padding and an optional height
     * value, both in pixels from dimension resources.
     */
    private fun applyTabLayoutStyle () {
        val activityTheme = ColorPalette.themes()[globalConfig!!.themeKey]!!
        
        binding.monlixTablayout.background = ContextCompat.getDrawable(requireContext(), activityTheme.style.containerBackground())

        val height = if (activityTheme.style.heightRes() != null) {
            context?.resources?.getDimensionPixelSize(activityTheme.style.heightRes()!!)
        } else {
            null
        }

        // Horizontal padding uses one dimension and vertical padding another, applied
        // symmetrically on both sides.
        if (activityTheme.style.hasTabPadding()) {
            val padding = context?.resources?.getDimensionPixelSize(DimenResourceIds.resourceId09)
            val verticalPadding = context?.resources?.getDimensionPixelSize(DimenResourceIds.resourceId08)
            TextFormatter.applyPadding(binding.monlixTablayout, padding, verticalPadding, padding, verticalPadding)
        }

        // The height value is passed in the second padding slot only, the same slot that took
        // vertical padding above.
        if (height != null) {
            TextFormatter.applyPadding(binding.monlixTablayout, null, height, null, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the argument is missing, which makes onViewCreated skip pager setup entirely.
        sortedFragments = arguments?.getIntArray("SORTED_FRAGMENTS")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(
            inflater, MixedResourceIds.resourceId098, container, false)

        // Must run before applyTabLayoutStyle, which reads globalConfig.
        loadGlobalConfig()

        applyTabLayoutStyle()

        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps one page on each side of the current one alive.
        binding.viewPager.offscreenPageLimit = 1

        if (sortedFragments != null) {
            setupViewPager()
        }
        
    }

}
