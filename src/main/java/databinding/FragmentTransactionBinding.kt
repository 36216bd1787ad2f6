/*
 * A binding for fragment_transaction with one observed slot. The views are looked up once, when
 * the binding is built. setViewModel marks everything dirty and asks for a rebind. executeBindings
 * reads the view model's balance LiveData, registers it in slot 0 and copies its value into
 * headerValueText. A later change of that LiveData reaches onFieldChange, which marks the binding
 * dirty again.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.imaylike.fd.R
import viewmodels.TransactionsViewModel

/**
 * The binding of layout fragment_transaction (what data binding generates for it): its views, and
 * the variable viewModel, whose balance is the header value.
 */
class FragmentTransactionBinding(bindingComponent: Any?, root: View) : ViewDataBinding(bindingComponent, root, 1) {

    val pageBackground: ImageView = root.findViewById(R.id.pageBackground)
    val headerLayout: LinearLayout = root.findViewById(R.id.headerLayout)
    val headerIcon: ImageView = root.findViewById(R.id.headerIcon)
    val titleText: TextView = root.findViewById(R.id.titleText)
    val subtitleText: TextView = root.findViewById(R.id.subtitleText)
    val headerTitleText: TextView = root.findViewById(R.id.headerTitleText)
    val headerValueText: TextView = root.findViewById(R.id.headerValueText)
    val backgroundImage: ImageView = root.findViewById(R.id.backgroundImage)
    val filterSpinner: Spinner = root.findViewById(R.id.filterSpinner)
    val labelText: TextView = root.findViewById(R.id.labelText)
    val detailText: TextView = root.findViewById(R.id.detailText)
    val divider: View = root.findViewById(R.id.divider)
    val transactionList: RecyclerView = root.findViewById(R.id.transactionList)

    private var viewModel: TransactionsViewModel? = null
    private var dirty = true

    init {
        // Tags the root view so that DataBindingUtil can find this binding from the view.
        setRootTag(root)
    }

    fun setViewModel(viewModel: TransactionsViewModel?) {
        this.viewModel = viewModel
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // A null value passes this check and clears the view model; a value of any other type is
        // refused with false.
        if (value !is TransactionsViewModel?) return false
        setViewModel(value)
        return true
    }

    /** The balance changed: bind again. */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Slot 0 is the only slot, matching the local field count of 1 given to ViewDataBinding.
        if (localFieldId != 0) return false
        dirty = true
        return true
    }

    override fun executeBindings() {
        dirty = false
        val balance = viewModel?.balance
        // Moves the observer in slot 0 over to the current balance, or removes it when there is no
        // view model.
        updateLiveDataRegistration(0, balance)
        headerValueText.text = balance?.value
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings() = dirty

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTransactionBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_transaction, parent, attachToParent)
    }
}
