/*
 * Lays out repayment details as one header row followed by one row per installment, all read from
 * the model set on the adapter. Assigning a model redraws every row. getItemViewType marks
 * position 0 as the header and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * shifts later positions down by one to index the installment list.
 */
package com.solnorix.plugin.loan.repay.driver.support

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.ccb.repayment.support.widget.RepayStatus2
import com.solnorix.plugin.loan.repay.driver.model.RepaymentDetailModel

class TermDetailAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var model: RepaymentDetailModel? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Position 0 gets this type; the setter is private, so the value stays 0.
     */
    var TYPE_HEADER = 0  //说明是带有Header的
        private set
    val TYPE_NORMAL = 1  //说明是不带有header的

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position1: Int) {
       if(holder is TermDetailHeaderHolder){
            model?.run {
               holder?.bind(
                       term = this.termContent
                       ,totalAmount = this.principal
                       ,desc = this.submitDateDesc
                       ,state = RepayStatus2.parse(this.status))
            }
       }
        else if(holder is TermDetailHolder){
           // position 0 is the header, so installments start at position 1
           var position = position1 - 1
           // Keeps the index from going negative if an installment row is ever bound at position
           // 0.
           if (position < 0) position = 0
           model?.run{
                this.installmentList?.run {
                    this[position]?.let {
                        // The last row hides its line. For example, with 3 installments, position
                        // 3 maps to index 2, and 3 equals the list size.
                        holder?.bindInStall(model = it,hideLine = position1 == this@TermDetailAdapter.model!!.installmentList!!.size
                        )
                    }
                }
           }
        }
    }

    /**
     * Any view type other than TYPE_NORMAL gets the header layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup,viewType: Int): RecyclerView.ViewHolder {

        val holder: RecyclerView.ViewHolder?
        if(viewType == TYPE_NORMAL){
            var view = LayoutInflater.from(parent.context).inflate(R.layout.item_repayment_driver_term_detail,parent,false)
            holder = TermDetailHolder(view)
            return holder
        }else {
            var view = LayoutInflater.from(parent.context).inflate(R.layout.item_repayment_driver_term_detail_header,parent,false)
            holder = TermDetailHeaderHolder(view)
            return holder
        }
    }
    override fun getItemCount(): Int {
        // A list of 3 installments gives 4 rows, counting the header.
        if(model?.installmentList != null){
            return model!!.installmentList!!.size+1
        }else{
            // Without a list, the count comes from itemsCount, or 0 when there is no model. Rows
            // after the header then bind nothing, because the installment lookup is skipped.
            return model?.itemsCount ?:0
        }
    }

    override  fun getItemViewType(position: Int): Int {
        return if (position==0) TYPE_HEADER else TYPE_NORMAL
    }
}
