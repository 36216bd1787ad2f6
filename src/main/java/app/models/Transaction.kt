package app.models

/**
 * A campaign the user started, with its payout, status (pending, credited, rejected) and its steps.
 */
data class Transaction(
    val id: String,
    val title: String,
    val payout: Double,
    val currency: String,
    val status: String,
    val image: String,
    val items: List<TransactionItem>,
)

/** One step of a transaction; status is clicked (started), pending or credited. */
data class TransactionItem(val name: String, val date: String, val status: String)
