package app.databinding

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.imaylike.fd.R

/**
 * The binding of layout home (what data binding generates for it): its tab strip and pager. The
 * layout binds no variables. DataBindingUtil makes it through androidx.databinding.DataBinderMapperImpl.
 */
class HomeBinding(bindingComponent: Any?, root: View) : ViewDataBinding(bindingComponent, root, 0) {

    val monlixTablayout: TabLayout = root.findViewById(R.id.monlix_tablayout)
    val viewPager: ViewPager2 = root.findViewById(R.id.view_pager)

    init {
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?) = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings() = false
}
