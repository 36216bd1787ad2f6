/*
 * Extension properties on any Activity that call findViewById on every read and cache nothing, so
 * they return the sign-in layout's views only after that layout is the activity's content.
 */
package kotlinx.android.synthetic.main.activity_authorize

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.common.SignInButton
import com.imaylike.fd.R

// The views AuthorizeActivity reads by their ids in the sign-in layout.

val Activity.auth_top_icon_iv: ImageView get() = findViewById(R.id.auth_top_icon_iv)

val Activity.auth_account_name_tv: TextView get() = findViewById(R.id.auth_account_name_tv)

val Activity.tv_sign_in_status: TextView get() = findViewById(R.id.tv_sign_in_status)

/**
 * The Google Sign-In button from Play services.
 */
val Activity.sign_in_button: SignInButton get() = findViewById(R.id.sign_in_button)

val Activity.tv_account_not_loged_in: TextView get() = findViewById(R.id.tv_account_not_loged_in)

val Activity.auth_facebook_ll: LinearLayout get() = findViewById(R.id.auth_facebook_ll)
