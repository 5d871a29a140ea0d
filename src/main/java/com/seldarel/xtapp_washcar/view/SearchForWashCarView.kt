/*
 * Wraps a data-bound search bar that holds an edit field and a cancel control. Every constructor
 * runs initView, which inflates the layout into this view and sets the field to plain text with a
 * search key on the keyboard, so the other methods can dereference binding with !!. Owners then
 * set the hint, the cancel click handler and an OnSearchListener, which receives the typed text
 * when the keyboard search action fires.
 */
package com.seldarel.xtapp_washcar.view

import android.annotation.TargetApi
import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Build
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import com.seldarel.xtapp_washcar.R
import com.seldarel.xtapp_washcar.binding.SearchCityBinding

class SearchForWashCarView : LinearLayout {

    private var context: Context? = null

    private var binding: SearchCityBinding? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int,
                defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context)
    }

    private fun initView(context: Context) {
        this.context = context
        // Passing this with true attaches the inflated layout as a child of this LinearLayout, so
        // callers add only this view to their hierarchy.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.layout_search_view_for_washcar, this, true)
        binding!!.searchCityEdit.inputType = InputType.TYPE_CLASS_TEXT
        binding!!.searchCityEdit.imeOptions = EditorInfo.IME_ACTION_SEARCH
    }

    fun setEditHint(hint: String) {
        binding!!.searchCityEdit.hint = hint
    }

    fun setCancelListenter(cancelListenter: View.OnClickListener) {
        binding!!.searchCancel.setOnClickListener(cancelListenter)
    }

    fun clearSearchText() {
        binding!!.searchCityEdit.text?.clear()
    }

    /**
     * Each call replaces the editor action listener, so only the most recently set
     * OnSearchListener is notified.
     */
    fun setSearchListenter(listener: OnSearchListener) {
        binding!!.searchCityEdit.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            // Only a non-empty query on the search action is reported; the event is never consumed
            if (actionId == EditorInfo.IME_ACTION_SEARCH && binding!!.searchCityEdit.text.toString().isNotEmpty())
                listener.onSearch(binding!!.searchCityEdit.text.toString())
            false
        })
    }

    /**
     * Receives the field text as typed, never empty but not trimmed, so whitespace-only input is
     * passed on.
     */
    interface OnSearchListener {
        fun onSearch(text: String)
    }
}
