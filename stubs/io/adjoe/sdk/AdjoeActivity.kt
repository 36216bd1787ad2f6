// Stand-in for the adjoe SDK's offerwall screen (see io.adjoe.sdk.Adjoe), which is not served
// here: there are no offers to show, so it opens and closes at once. Needs a manifest entry:
// <activity android:name="io.adjoe.sdk.AdjoeActivity" android:exported="false"/>
package io.adjoe.sdk

import android.app.Activity
import android.os.Bundle

class AdjoeActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
