/*
 * Shows an editable nickname in a dialog, submits it to the server and, on success, stores it in
 * the locally saved user and tells the caller. The focus listener and the soft-keyboard listener
 * both switch the input's background between a focused and a normal drawable, so the highlight
 * follows whichever event fires last. Confirm reads the field and passes it to updateName, which
 * checks it, hides the keyboard, shows a loading indicator and starts the request.
 */
package com.seldarel.xtapp_mine.View

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.TextView
import com.seldarel.xtapp_mine.R
import com.seldarel.xtlib_base.loading.LoadingDialog
import com.seldarel.xtlib_base.view.customeView.DLClearEditText
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import com.seldarel.xtlib_utils.utils.KeyboardUtils
import com.seldarel.xtlib_utils.utils.SoftKeyboardStateHelper
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ToastUtils

/**
 * The field starts blank when name is null or empty. The callback runs only after the server
 * reports success, just before the dialog closes.
 */
class ChangeNicknameDialog(context: Context, private val name: String?, private val callback: (() -> Unit)?) :
    Dialog(context) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_change_nickname)
        setCanceledOnTouchOutside(false)
        // Assigning this listener replaces any the edit text set for itself, so the first step
        // passes each event back to its own onFocusChange.
        findViewById<DLClearEditText>(R.id.change_name_et).onFocusChangeListener =
            object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View, hasFocus: Boolean) {
                    findViewById<DLClearEditText>(R.id.change_name_et).onFocusChange(view, hasFocus)
                    // The background changes only when the view reports something focusable;
                    // otherwise focus events leave it as it is.
                    if (view.hasFocusable()) {
                        if (hasFocus) {
                            findViewById<DLClearEditText>(R.id.change_name_et).setBackgroundResource(R.drawable.l_background_edit_f)
                        } else {
                            findViewById<DLClearEditText>(R.id.change_name_et).setBackgroundResource(R.drawable.l_background_edit_n)
                        }
                    }
                }
            }
        // Highlight the input while the soft keyboard is shown, reset it when hidden
        SoftKeyboardStateHelper(findViewById<ConstraintLayout>(R.id.popupwindow)).addSoftKeyboardStateListener(object : SoftKeyboardStateHelper.SoftKeyboardStateListener {
            override fun onSoftKeyboardOpened(height: Int) {
                // When the keyboard opens, the highlight is applied only if the edit text is the
                // focused view. Closing the keyboard always resets it, even if focus stays in the
                // field.
                if (findViewById<DLClearEditText>(R.id.change_name_et).hasFocus() && findViewById<DLClearEditText>(R.id.change_name_et).hasFocusable()) {
                    findViewById<DLClearEditText>(R.id.change_name_et).setBackgroundResource(R.drawable.l_background_edit_f)
                }
            }

            override fun onSoftKeyboardClosed() {
                findViewById<DLClearEditText>(R.id.change_name_et).setBackgroundResource(R.drawable.l_background_edit_n)
            }

        })
        // The text is filled in only when StringUtils.isNotEmpty accepts the name.
        if (StringUtils.isNotEmpty(name))
            findViewById<DLClearEditText>(R.id.change_name_et).setText(name)
        findViewById<TextView>(R.id.change_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.change_confirm).setOnClickListener {
            // The text is taken at click time and passed on as typed, without trimming, so a name
            // of only spaces gets past the empty check.
            val newName = findViewById<DLClearEditText>(R.id.change_name_et).text.toString()
            updateName(newName)
        }
    }


    private fun updateName(newName: String?) {
        // Empty input stops here, with a toast, before the keyboard is hidden or any request
        // starts.
        if (newName.isNullOrEmpty()) {
            ToastUtils.show("请输入昵称")
            return
        }
        KeyboardUtils.hideKeyboard(findViewById<DLClearEditText>(R.id.change_name_et), context)
        LoadingDialog.getInstance().showLoading(context)
        XTApiClient.updateNickname(newName, XTQueryBean::class.java, object : RequestCallback<XTQueryBean>() {
            override fun success(result: XTQueryBean?) {
                super.success(result)
                ToastUtils.show("昵称修改成功！")
                // The saved user is read, renamed and written back so later reads see the new
                // name. Only success is handled here, so on failure the dialog stays open.
                val user = XTSharedPrefsUtil.readUser(context)
                user.name = newName
                XTSharedPrefsUtil.saveUser(context, user)
                callback?.invoke()
                dismiss()
            }
        })
    }
}
