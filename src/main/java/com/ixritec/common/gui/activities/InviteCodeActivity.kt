package com.ixritec.common.gui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseActivity

/**
 * Asks a new user for the invite code the server requires. Continue returns RESULT_OK with the
 * code in the extra "refCode"; Skip returns RESULT_CANCELED.
 */
class InviteCodeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_code)
        val codeEdit = findViewById<EditText>(R.id.invite_code_et)
        findViewById<Button>(R.id.invite_code_submit_btn).setOnClickListener {
            val code = codeEdit.text.toString().trim()
            if (code.isEmpty()) {
                codeEdit.error = getString(R.string.enter_code_hint)
            } else {
                setResult(Activity.RESULT_OK, Intent().putExtra("refCode", code))
                finish()
            }
        }
        findViewById<Button>(R.id.invite_code_skip_btn).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }
}
