/*
 * Feeds a spinner of withdrawal options whose rows are either PaySystemItem entries carrying a
 * PaySystemDto or a ServerSelectItem placeholder. getView draws the collapsed selection, where the
 * placeholder shows placeholderText or a default prompt. getDropDownView draws the open list,
 * where the placeholder becomes an invisible zero-height row. Lookups by id scan the rows in order
 * and skip anything that is not a PaySystemItem.
 */
package app.payout.giftcode

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.styles.DefaultStyles
import app.withdrawal.PaySystemItem
import app.withdrawal.ServerSelectItem
import app.withdrawal.WithdrawalItem
import com.imaylike.fd.R
import com.ixritec.common.network.models.withdrawal.PaySystemDto

class PaySystemAdapter(private val context: Activity) : ArrayAdapter<WithdrawalItem>(context, R.layout.paysystem_card) {

/**
 * Scans the rows in order and returns the first matching dto, or null when none matches.
 */
fun findPaySystemById(id: Long): PaySystemDto? {
  for (i in 0..<count) {
    val item = getItem(i) as? PaySystemItem
    val dto= item?.dto
    if (dto != null && dto.id == id) {
      return dto
    }
  }
  return null
}

/**
 * This uses the same scan but returns the row index, or -1 when the id is absent.
 */
fun indexOfPaySystemId(id: Long): Int {
  for (i in 0..<count) {
    val item = getItem(i) as? PaySystemItem
    val dto= item?.dto
    if (dto != null && dto.id == id) {
      return i
    }
  }
  return -1
}
  /**
   * This text shows while the placeholder row is selected; null falls back to "Select server".
   */
  private var placeholderText: String? = null


  fun setPlaceholderText(s: String?) {
    placeholderText = s
  }

  override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
    var convertView = convertView
    val inflater = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)

    // Always inflate a new row view
   convertView =
            inflater.inflate(R.layout.paysystem_card, parent, false)

    val nameView = convertView.findViewById<View>(R.id.paysystemName) as TextView
    val valueView = convertView.findViewById<View>(R.id.paysystemValue) as TextView

    DefaultStyles.textColorStyles.forEach {
      it.onViewCreated(context,convertView, null)
    }
    // Get data item
    val item = getItem(position)

    item?.let {
      when (item) {
        is PaySystemItem -> {
          val dto = item.dto
          // The title must be non-null, since !! throws otherwise. " (" becomes a line break, so
          // "Card (USD)" shows "(USD)" under "Card".
          nameView.text = dto.title!!.replace(" (", "\n(")
          // The value is formatted with no decimals in the default locale, rounding half up, so
          // 99.5 becomes "100".
          val text = "%.0f".format(dto.minPaymentSumInCurrency)

          valueView.text = text
        }

        is ServerSelectItem -> {
          // This view is returned instead of the inflated row, so the placeholder takes no space
          // in the open list.
          val text = TextView(context)
          text.height = 0
          text.visibility = View.GONE
          return text
        }
      }
    }

    return convertView
  }

  /**
   * The row id is the payment system's own id; placeholder rows get -1.
   */
  override fun getItemId(position: Int): Long {
    val item = getItem(position) as? PaySystemItem
    val dto = item?.dto
    if (dto != null) {
      return dto.id
    }
    return -1
  }

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    var convertView = convertView
    val inflater = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)

    // Always inflate a new row view
    convertView =
      inflater.inflate(R.layout.paysystem_card, parent, false)

    val nameView = convertView.findViewById<View>(R.id.paysystemName) as TextView
    val valueView = convertView.findViewById<View>(R.id.paysystemValue) as TextView

    // Each subheader style is first given the parent as bound data and then applied to the new
    // row.
    DefaultStyles.subHeaderStyles.forEach {
      it.onDataBound(listOf(parent))
      it.onViewCreated(context,convertView, null)
    }

    // Get data item
    val item = getItem(position)

    item?.let {
      when (item) {
        is PaySystemItem -> {
          val dto = item.dto
          nameView.text = dto.title!!.replace(" (", "\n(")
          valueView.text = "%.0f".format(dto.minPaymentSumInCurrency)
        }

        is ServerSelectItem -> {
          nameView.text = placeholderText ?: "Select server"
          valueView.text = ""
        }
      }
    }

    return convertView
  }
}
