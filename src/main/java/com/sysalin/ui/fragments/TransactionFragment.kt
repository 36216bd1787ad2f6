/*
 * Shows a paged list of transactions whose look comes from a JSON configuration stored in shared
 * preferences. onCreateView opens the preferences, inflates the binding and gets a fragment-scoped
 * TransactionsViewModel through ViewModelFactory. When a config string is stored, it parses that
 * string into appConfig and applies the matching theme to the views. onViewCreated then adds list
 * spacing and scroll paging, the filter spinner, and the LiveData observers. The loading and
 * lastPage flags are written by those observers and read by PaginationScrollListener, and a
 * spinner selection resets paging, sets the filter and reloads.
 */
package com.sysalin.ui.fragments

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.sysalin.ui.activities.MainActivity

import app.offers.TransactionAdapter
import app.theme.AppTheme
import app.theme.ColorPalette
import common.EndlessScrollListener
import app.theme.PrefsStore
import app.theme.TextFormatter
import config.ConfigRepository
import databinding.FragmentTransactionBinding
import app.config.GlobalConfig
import app.resources.DimenResourceIds
import viewmodels.TransactionsViewModel

import kotlin.reflect.KClass

class TransactionFragment : Fragment() {

    private lateinit var prefs:    SharedPreferences
    /**
     * Set in onCreateView and cleared in onDestroyView, so the view tree is not held once the view
     * is gone; code running outside that window sees null.
     */
    private var binding:           FragmentTransactionBinding? = null
    /**
     * Picked from ColorPalette.themes() by appConfig.themeKey in applyTheme; stays null when no
     * config was parsed.
     */
    private var theme:             AppTheme? = null
    /**
     * Parsed from the preference JSON in loadConfig; applyTheme returns early while it is null.
     */
    private var appConfig:         GlobalConfig? = null
    /**
     * Mirrors viewModel.loadingState through observeViewModel and is returned by
     * PaginationScrollListener.isLoading.
     */
    private var loading:           Boolean = false
    /**
     * Mirrors viewModel.lastPageState and is returned by PaginationScrollListener.isLastPage.
     */
    private var lastPage:          Boolean = false
    private lateinit var viewModel: TransactionsViewModel

    /**
     * Connects EndlessScrollListener to the ViewModel: loadMore asks for the next page, and both
     * flags come from fragment fields set by the observers. The layout manager must be a
     * LinearLayoutManager, or the constructor cast throws ClassCastException.
     */
    inner class PaginationScrollListener(layoutManager: RecyclerView.LayoutManager) : EndlessScrollListener(layoutManager as androidx.recyclerview.widget.LinearLayoutManager) {
        override fun loadMore() { viewModel.loadNextPage() }
        override fun isLoading(): Boolean = loading
        override fun isLastPage(): Boolean = lastPage
    }

    /**
     * Hands the user's ConfigRepository and the activity's Application to TransactionsViewModel;
     * requireActivity() needs the fragment attached when create runs.
     */
    inner class ViewModelFactory(
        private val configRepository: ConfigRepository,
        private val fragment: TransactionFragment
    ) : ViewModelProvider.Factory {
        /**
         * Whatever class is requested, a TransactionsViewModel is returned, so this factory must only be
         * used for that type.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(aClass: Class<T>): T = TransactionsViewModel(configRepository, fragment.requireActivity().application) as T
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The host must be a MainActivity, since the cast throws otherwise; prefs is opened first
        // because loadUserConfig and the config read below both use it.
        prefs = PrefsStore.openPrefs(context as MainActivity, "MONLIX_SHARED_PREFERENCES")
        binding  = FragmentTransactionBinding.inflate(inflater, container, false)
        // With the view lifecycle owner set, LiveData expressions bound in the layout update only
        // while this view exists.
        binding!!.lifecycleOwner = viewLifecycleOwner

        val factory = ViewModelFactory(PrefsStore.loadUserConfig(prefs), this)
        // The provider is scoped to this fragment, so the factory runs only when no
        // TransactionsViewModel is stored yet, and the instance survives configuration changes.
        viewModel = ViewModelProvider(this, factory).get(TransactionsViewModel::class.java)
        // The ViewModel is assigned here, before onViewCreated adds the listeners and observers
        // that call it.
        binding!!.setViewModel(viewModel)

        // Typed preference read; the requested type is String, so only the first branch applies
        val valueClass: KClass<*> = String::class
        val json: String? = when (valueClass) {
            String::class -> prefs.getString("MONLIX_APP_GLOBAL_CONFIG", "")
            Int::class -> prefs.getInt("MONLIX_APP_GLOBAL_CONFIG", ("" as? Int) ?: -1) as String?
            Boolean::class -> prefs.getBoolean("MONLIX_APP_GLOBAL_CONFIG", ("" as? Boolean) ?: false) as String?
            Float::class -> prefs.getFloat("MONLIX_APP_GLOBAL_CONFIG", ("" as? Float) ?: -1.0f) as String?
            Long::class -> prefs.getLong("MONLIX_APP_GLOBAL_CONFIG", ("" as? Long) ?: -1L) as String?
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
        // Compared by identity with the "" default
        if (json !== "") {
            // loadConfig must run before applyTheme, which does nothing while appConfig is null.
            loadConfig()
            applyTheme()
        }
        return binding!!.root
    }

    /**
     * Dropping the binding matches the view lifecycle; observers registered with
     * viewLifecycleOwner stop at the same point.
     */
    override fun onDestroyView() { super.onDestroyView(); binding = null }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The spinner's first selection callback calls load(), and LiveData delivers its latest
        // value to observers registered later, so adding observers last still shows that data.
        setupRecyclerView()
        setupSpinner()
        observeViewModel()
    }

    private fun applyTheme() {
        if (appConfig == null) return
        // The !! throws when themeKey has no entry in ColorPalette.themes().
        theme = ColorPalette.themes()[appConfig!!.themeKey]!!
        // Glide loads the drawable into the view and ties the request to this fragment's
        // lifecycle.
        binding?.let { b ->
            Glide.with(this).load(context?.let { ContextCompat.getDrawable(it, theme!!.backgroundRes()) }).into(b.pageBackground)
        }
        binding?.let { b ->
            Glide.with(this).load(ContextCompat.getDrawable(requireContext(), theme!!.style.iconRes())).into(b.headerIcon)
        }
        binding!!.let { b ->
            b.headerLayout.setBackground(ContextCompat.getDrawable(requireContext(), theme!!.style.bgRes()))
            b.headerLayout.setGravity(theme!!.style.gravity())

            b.titleText.setTypeface(ResourcesCompat.getFont(requireContext(), theme!!.style.fontRes()))
            b.titleText.setTextSize(TextFormatter.textSize(resources, theme!!.style.textSizeRes()))
            b.titleText.setTextColor(ContextCompat.getColor(requireContext(), theme!!.style.textColorRes()))

            // Uppercasing rewrites the text already in the view, so it affects only the title text
            // present at this point.
            if (theme!!.style.uppercase()) b.titleText.text = b.titleText.text.toString().uppercase()
            b.subtitleText.setTextColor(ContextCompat.getColor(requireContext(), theme!!.style.secondaryColorRes()))
            b.subtitleText.setTypeface(ResourcesCompat.getFont(requireContext(), theme!!.style.secondaryFontRes()))

            b.headerTitleText.setTypeface(ResourcesCompat.getFont(requireContext(), theme!!.header().fontRes()))
            b.headerTitleText.setTextSize(TextFormatter.textSize(resources, theme!!.header().textSizeRes()))
            b.headerTitleText.setTextColor(ContextCompat.getColor(requireContext(), theme!!.header().textColorRes()))

            b.headerValueText.setTypeface(ResourcesCompat.getFont(requireContext(), theme!!.header().fontBoldRes()))
            b.headerValueText.setTextSize(TextFormatter.textSize(resources, theme!!.header().valueSizeRes()))
            b.headerValueText.setTextColor(ContextCompat.getColor(requireContext(), theme!!.header().valueColorRes()))

            b.filterSpinner.setPopupBackgroundDrawable(ContextCompat.getDrawable(b.filterSpinner.context, theme!!.spinnerStyle.popupBgRes()))
            Glide.with(b.backgroundImage.context).load(ContextCompat.getDrawable(b.backgroundImage.context, theme!!.spinnerStyle.bgRes())).into(b.backgroundImage)

            b.labelText.setTypeface(ResourcesCompat.getFont(requireContext(), theme!!.detail().labelFontRes()))
            b.labelText.setTextColor(ContextCompat.getColor(requireContext(), theme!!.detail().labelColorRes()))
            b.detailText.setTypeface(ResourcesCompat.getFont(requireContext(), theme!!.detail().detailFontRes()))
            b.detailText.setTextColor(ContextCompat.getColor(requireContext(), theme!!.detail().detailColorRes()))

            // Divider colour, divider height and header padding are optional in the theme; a null
            // resource id leaves the layout's own value.
            theme!!.detail().dividerColorRes()?.let { b.divider.setBackgroundColor(ContextCompat.getColor(requireContext(), it)) }
            theme!!.detail().dividerHeightRes()?.let {
                // The cast assumes the divider sits in a LinearLayout; reassigning the params
                // makes the view request a new layout.
                val lp = b.divider.layoutParams as android.widget.LinearLayout.LayoutParams
                lp.height = resources.getDimensionPixelSize(it)
                b.divider.layoutParams = lp
            }
            theme!!.header().paddingRes()?.let {
                // Only the top padding takes the theme value; the other three sides are set to 0.
                val dp = resources.getDimensionPixelSize(it)
                b.headerTitleText.setPadding(0, dp, 0, 0)
            }
        }
    }

    private fun setupSpinner() {
        // The spinner rows use the theme's layout resource, so theme must already have been set by
        // applyTheme.
        binding?.filterSpinner?.adapter = ArrayAdapter(
            requireContext(),
            theme!!.spinnerStyle.layoutRes(),
            ColorPalette.options()
        )
        binding?.filterSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
                val item = adapterView.getItemAtPosition(position).toString()
                // Paging is reset before the filter changes, so the reload starts from the first
                // page of the new filter.
                viewModel.resetPagination()
                viewModel.setFilter(item)
                viewModel.load()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun setupRecyclerView() {
        // Spacing is added only while a context is attached; the dimension resource is converted
        // to pixels.
        context?.resources?.getDimensionPixelSize(DimenResourceIds.listItemSpacing)?.let {
            binding?.transactionList?.addItemDecoration(TextFormatter.SpacingDecoration(it))
        }
        // The RecyclerView must already have a layout manager from the layout, or the !! throws.
        binding?.transactionList?.addOnScrollListener(PaginationScrollListener(binding!!.transactionList.layoutManager!!))
    }

    private fun observeViewModel() {
        // When filterState is "0", a new TransactionAdapter is built with the current theme and
        // config. For any other value, the attached adapter is updated in place, which needs a
        // TransactionAdapter to be attached already. For example, a first emission with filter "0"
        // creates the adapter, and a later one with filter "2" calls updateData on it.
        viewModel.transactionsLiveData.observe(viewLifecycleOwner) { transactions ->
            if (viewModel.filterState.value != "0") {
                (binding?.transactionList?.adapter as TransactionAdapter).updateData(transactions)
            } else {
                binding?.transactionList?.let { it.adapter = TransactionAdapter(transactions, theme!!, appConfig!!) }
            }
        }
        // These two observers keep the fields that PaginationScrollListener reads in step with the
        // ViewModel.
        viewModel.loadingState.observe(viewLifecycleOwner)  { loading  = it }
        viewModel.lastPageState.observe(viewLifecycleOwner) { lastPage = it }
    }

    private fun loadConfig() {
        // Typed preference read; the requested type is String, so only the first branch applies
        val valueClass: KClass<*> = String::class
        val json: String? = when (valueClass) {
            String::class -> prefs.getString("MONLIX_APP_GLOBAL_CONFIG", "")
            Int::class -> prefs.getInt("MONLIX_APP_GLOBAL_CONFIG", ("" as? Int) ?: -1) as String?
            Boolean::class -> prefs.getBoolean("MONLIX_APP_GLOBAL_CONFIG", ("" as? Boolean) ?: false) as String?
            Float::class -> prefs.getFloat("MONLIX_APP_GLOBAL_CONFIG", ("" as? Float) ?: -1.0f) as String?
            Long::class -> prefs.getLong("MONLIX_APP_GLOBAL_CONFIG", ("" as? Long) ?: -1L) as String?
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
        // Gson maps the JSON fields onto GlobalConfig; a null JSON string gives null, which leaves
        // appConfig null.
        appConfig = Gson().fromJson(
            json,
            GlobalConfig::class.java
        )
    }
}
