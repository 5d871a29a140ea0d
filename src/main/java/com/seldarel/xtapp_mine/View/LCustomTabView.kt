/*
 * Draws a three-tab header in which exactly one tab is marked as current. A tap on a tab sets
 * currTabIndex, and its setter shows that tab's underline, colours its label golden and the others
 * with minetab, then reports the index. Because tabChangeListener is lateinit, setListener must be
 * called before the first tap or assignment to currTabIndex.
 */
package com.seldarel.xtapp_mine.View

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.seldarel.xtapp_mine.R

class LCustomTabView: LinearLayout, View.OnClickListener {

    /**
     * Used for colour lookups in the setter, and always set by either constructor before any tap
     * can happen.
     */
    private var mContext: Context? = null
    /**
     * The initial 0 skips the setter, so the views show the layout's defaults until the first
     * assignment. An index outside 0 to 2 changes no views but is still reported, and setting the
     * same index again repeats the updates and the report.
     */
    var currTabIndex = 0
        set(value) {
            field = value
            when (currTabIndex){
                0 -> {
                    findViewById<ImageView>(R.id.rl_line1).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.rl_line2).visibility = View.GONE
                    findViewById<ImageView>(R.id.rl_line3).visibility = View.GONE
                    findViewById<TextView>(R.id.rl_text1).setTextColor(ContextCompat.getColor(mContext!!,R.color.g_color_golden_start))
                    findViewById<TextView>(R.id.rl_text2).setTextColor(ContextCompat.getColor(mContext!!,R.color.minetab))
                    findViewById<TextView>(R.id.rl_text3).setTextColor(ContextCompat.getColor(mContext!!,R.color.minetab))
                }
                1 -> {
                    findViewById<ImageView>(R.id.rl_line1).visibility = View.GONE
                    findViewById<ImageView>(R.id.rl_line2).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.rl_line3).visibility = View.GONE
                    findViewById<TextView>(R.id.rl_text1).setTextColor(ContextCompat.getColor(mContext!!,R.color.minetab))
                    findViewById<TextView>(R.id.rl_text2).setTextColor(ContextCompat.getColor(mContext!!,R.color.g_color_golden_start))
                    findViewById<TextView>(R.id.rl_text3).setTextColor(ContextCompat.getColor(mContext!!,R.color.minetab))
                }
                2 -> {
                    findViewById<ImageView>(R.id.rl_line1).visibility = View.GONE
                    findViewById<ImageView>(R.id.rl_line2).visibility = View.GONE
                    findViewById<ImageView>(R.id.rl_line3).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.rl_text1).setTextColor(ContextCompat.getColor(mContext!!,R.color.minetab))
                    findViewById<TextView>(R.id.rl_text2).setTextColor(ContextCompat.getColor(mContext!!,R.color.minetab))
                    findViewById<TextView>(R.id.rl_text3).setTextColor(ContextCompat.getColor(mContext!!,R.color.g_color_golden_start))
                }
            }
            // This throws UninitializedPropertyAccessException if setListener has not been called
            // yet.
            tabChangeListener.invoke(currTabIndex)
        }

    constructor(context: Context):super(context){
        mContext = context
        // The layout is attached to this view before the tab listeners are wired, because
        // setTabClickListeners finds the tabs inside it.
        LayoutInflater.from(context).inflate(com.seldarel.xtapp_mine.R.layout.customtab_l_layout,this,true)
        setTabClickListeners()
    }

    constructor(context: Context,attributeSet: AttributeSet):super(context,attributeSet){
        mContext = context
        LayoutInflater.from(context).inflate(com.seldarel.xtapp_mine.R.layout.customtab_l_layout,this,true)
        setTabClickListeners()
    }

    lateinit var tabChangeListener : (index:Int)->Unit

    fun setListener(listener:(index:Int) ->Unit){
        tabChangeListener = listener
    }

    private fun setTabClickListeners(){
        findViewById<RelativeLayout>(R.id.rl_tab1).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_tab2).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_tab3).setOnClickListener(this)
    }

    /**
     * Each tab id maps to its index. For example, tapping rl_tab2 sets 1, which shows rl_line2,
     * colours rl_text2 golden and reports 1.
     */
    override fun onClick(v: View) {
        when(v.id){
            R.id.rl_tab1 ->{
                currTabIndex = 0
            }
            R.id.rl_tab2 ->{
                currTabIndex = 1
            }
            R.id.rl_tab3 ->{
                currTabIndex = 2
            }
        }
    }
}
