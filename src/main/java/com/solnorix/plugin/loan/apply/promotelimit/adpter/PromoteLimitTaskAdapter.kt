package com.solnorix.plugin.loan.apply.promotelimit.adpter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.apply.promotelimit.mode.PromoteLimitTask

/**
 * Rows of the limit page: the task name and its state/button text.
 */
class PromoteLimitTaskAdapter(private val context: Context, private val tasks: List<PromoteLimitTask>?) : BaseAdapter() {

    override fun getCount(): Int = tasks?.size ?: 0

    override fun getItem(position: Int): PromoteLimitTask? = tasks?.get(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_promote_limit_task, parent, false)
        val task = getItem(position)
        view.findViewById<TextView>(R.id.tv_task_title).text = task?.title
        view.findViewById<TextView>(R.id.tv_task_status).text = task?.subtitle
        return view
    }
}
