package androidx.databinding

import android.view.View
import app.databinding.HomeBinding
import com.imaylike.fd.R
import databinding.FragmentTransactionBinding

/**
 * The app's binding table, which DataBindingUtil looks up by this name (the data-binding compiler
 * writes it in a Gradle build): the binding class of each layout that has one.
 */
class DataBinderMapperImpl : DataBinderMapper() {

    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? = when (layoutId) {
        R.layout.home -> HomeBinding(bindingComponent, view)
        R.layout.fragment_transaction -> FragmentTransactionBinding(bindingComponent, view)
        else -> null
    }

    override fun getDataBinder(bindingComponent: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?) = 0

    override fun convertBrIdToString(localId: Int): String? = null
}
