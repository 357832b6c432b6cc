package com.solnorix.plugin.loan.repay.certificate.support

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.listener.ViewClickListener
import com.solnorix.plugin.loan.repay.certificate.mode.Management
import com.solnorix.plugin.loan.tracking.PageTracker
import com.solnorix.plugin.loan.utils.LoanRouter

/**
 * Funder rows: company name and the action text; a tap routes the row's forwardUrl.
 */
class PrintManagementListAdapter(private val context: Context, private val pageAlias: () -> String) :
    RecyclerView.Adapter<PrintManagementListAdapter.Holder>() {

    private val data = ArrayList<Management?>()

    fun setData(list: List<Management?>?) {
        data.clear()
        list?.let { data.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_print_management, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.itemView.findViewById<TextView>(R.id.tv_company_name)?.text = item?.companyName
        holder.itemView.findViewById<TextView>(R.id.tv_forward_text)?.text = item?.forwardText
        holder.itemView.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View?) {
                val url = item?.forwardUrl ?: return
                PageTracker.trackTapSimple(pageAlias(), "loan_settlement_certificate_funder_click")
                LoanRouter.routeUri(context, url)
            }
        })
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)
}
