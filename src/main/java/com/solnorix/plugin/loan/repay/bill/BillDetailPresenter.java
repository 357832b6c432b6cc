/*
 * Drives the detail screen for one month's bill. loadBillDetail fetches the month's summary and,
 * only after accepting it, chains to the first page of repayment records; loadRecordPage then
 * fetches later pages. nextMonth and prevMonth move the selected month and reload. requestRepay
 * asks for an order number for the loaded bill. The fields year, month, pageNum and billDetail are
 * shared by all of these, every request names the month by the same title built from year and
 * month, and setYearMonth must run before the first load.
 */
package com.solnorix.plugin.loan.repay.bill;

import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.BasePresenter;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import com.solnorix.plugin.loan.repay.bill.model.BillDetailInfo;
import com.solnorix.plugin.loan.repay.bill.model.BillOrderItem;
import com.solnorix.plugin.loan.repay.bill.model.OrderNoInfo;
import com.solnorix.utils.collect.CollectionUtils;

import java.math.BigDecimal;
import java.util.List;

class BillDetailPresenter extends BasePresenter<BillDetailView> {
    private static final int PAGE_SIZE = 20;

    /**
     * The selected year and month. nextMonth and prevMonth keep month within 1 to 12, but
     * setYearMonth stores whatever it is given.
     */
    private int year;
    private int month;
    /**
     * Index of the next record page. loadFirstRecordPage resets it to 0, and each full page
     * advances it.
     */
    private int pageNum;
    /**
     * The bill summary last accepted for the current month. It is null until the first successful
     * loadBillDetail, and a month change keeps the old value until the new response is accepted.
     */
    private BillDetailInfo billDetail;

    public BillDetailPresenter(BillDetailView view) {
        super(view);
    }

    /**
     * 设置年-月
     * @param year 年份
     * @param month 月份
     */
    public void setYearMonth(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public BillDetailInfo getBillDetail() {
        return billDetail;
    }

    /**
     * 加载账单详情。
     * 依次调用的接口：1、加载账单信息（账单信息也要伴随显示在账单明细列表中）；2、加载还款记录。
     */
    public void loadBillDetail() {
        AppMethodBeat.i(5272);
        AppMethodBeat.i(671870);
        // The month being requested is captured here, so a response that arrives after the user
        // has moved to another month can be recognised.
        final int requestYear = year;
        final int requestMonth = month;

        new RequestBuilder<BillDetailInfo>(view.getSelfActivity())
                .path("/app/repay/bill-detail-info")
                .param("billTitle", formatBillTitle())
                .responseType(BillDetailInfo.class)
                .callback(new ResultCallback<BillDetailInfo>() {
                    @Override
                    public void onSuccess(BillDetailInfo billDetailInfo) {
                        AppMethodBeat.i(3107);
                        AppMethodBeat.i(669438);
                        // A stale response is dropped. For example, if month 3 is requested and
                        // nextMonth sets month to 4 before the reply, 3 != 4 returns early,
                        // leaving billDetail and the record list untouched. The early return still
                        // closes both AppMethodBeat pairs.
                        if (requestYear != year || requestMonth != month) {
                            AppMethodBeat.o(669438);
                            AppMethodBeat.o(3107);
                            return;
                        }
                        billDetail = billDetailInfo;
                        // The neighbour months wrap without changing any year: month 1 gives
                        // preMonth 12, and month 12 gives nextMonth 1.
                        billDetail.preMonth = month <= 1 ? 12 : month - 1;
                        billDetail.nextMonth = month >= 12 ? 1 : month + 1;
                        billDetail.billDate = view.getContext().getString(R.string.f_year_month_cn, year, month);

                        // Records are requested only after the summary is accepted, so
                        // onRefreshSuccess can deliver both together.
                        loadFirstRecordPage();
                        AppMethodBeat.o(669438);
                        AppMethodBeat.o(3107);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMession) {
                        AppMethodBeat.i(3108);
                        AppMethodBeat.i(669439);
                        // A failure leaves billDetail at its previous value and does not request
                        // any records.
                        view.onLoadFail(errorMession);
                        AppMethodBeat.o(669439);
                        AppMethodBeat.o(3108);
                    }
                })
                .build()
                .execute();

        AppMethodBeat.o(671870);
        AppMethodBeat.o(5272);
    }

    private String formatBillTitle() {
        AppMethodBeat.i(5273);
        AppMethodBeat.i(671871);
        // The bill title is the year followed by a two-digit month, so month 3 ends in "-03". The
        // bill-detail, record and repay-order requests all send this title.
        String eve = String.format("%d-%02d", year, month);
        AppMethodBeat.o(671871);
        AppMethodBeat.o(5273);
        return eve;
    }

    private void loadFirstRecordPage() {
        AppMethodBeat.i(5274);
        AppMethodBeat.i(671872);

        // The reset must come before the builder reads pageNum, so that the request asks for page
        // 0.
        pageNum = 0;
        new RequestBuilder<List<BillOrderItem>>(view.getSelfActivity())
                .path("/app/repay/list/query-bill-record")
                .param("pageSize", PAGE_SIZE)
                .param("billTitle", formatBillTitle())
                .param("pageNum", pageNum)
                .responseType(new TypeToken<List<BillOrderItem>>(){}.getType())
                .callback(new ResultCallback<List<BillOrderItem>>() {
                    @Override
                    public void onSuccess(List<BillOrderItem> billOrderItemList) {
                        AppMethodBeat.i(2111);
                        AppMethodBeat.i(666649);
                        boolean hasMore = !CollectionUtils.isEmpty(billOrderItemList) &&
                                billOrderItemList.size() >= PAGE_SIZE;
                        // getBillDetail returns the summary stored in the success callback of
                        // loadBillDetail, which has just been accepted.
                        view.onRefreshSuccess(formatBillTitle(), getBillDetail(), billOrderItemList, hasMore);
                        if (hasMore) {
                            pageNum++;
                        }
                        AppMethodBeat.o(666649);
                        AppMethodBeat.o(2111);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        AppMethodBeat.i(2112);
                        AppMethodBeat.i(666650);
                        view.onLoadFail(errorMessage);
                        AppMethodBeat.o(666650);
                        AppMethodBeat.o(2112);
                    }
                })
                .build()
                .execute();

        AppMethodBeat.o(671872);
        AppMethodBeat.o(5274);
    }

    /**
     * 加载还款记录
     */
    public void loadRecordPage() {
        AppMethodBeat.i(5275);
        AppMethodBeat.i(671873);

        // Requests whichever page pageNum points to, so it depends on loadFirstRecordPage having
        // succeeded first. Its results go to onLoadSuccess instead of onRefreshSuccess.
        new RequestBuilder<List<BillOrderItem>>(view.getSelfActivity())
                .path("/app/repay/list/query-bill-record")
                .param("pageSize", PAGE_SIZE)
                .param("billTitle", formatBillTitle())
                .param("pageNum", pageNum)
                .responseType(new TypeToken<List<BillOrderItem>>(){}.getType())
                .callback(new ResultCallback<List<BillOrderItem>>() {

                    @Override
                    public void onSuccess(List<BillOrderItem> billOrderItemList) {
                        AppMethodBeat.i(942);
                        AppMethodBeat.i(661196);
                        // This uses the same last-page rule: 20 items advances pageNum, while
                        // fewer items, or an empty list, leaves it as it is.
                        boolean hasMore = !CollectionUtils.isEmpty(billOrderItemList) &&
                                billOrderItemList.size() >= PAGE_SIZE;
                        view.onLoadSuccess(billOrderItemList, hasMore);
                        if (hasMore) {
                            pageNum++;
                        }
                        AppMethodBeat.o(661196);
                        AppMethodBeat.o(942);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        AppMethodBeat.i(943);
                        AppMethodBeat.i(661197);
                        view.onLoadFail(errorMessage);
                        AppMethodBeat.o(661197);
                        AppMethodBeat.o(943);
                    }
                })
                .build()
                .execute();

        AppMethodBeat.o(671873);
        AppMethodBeat.o(5275);
    }

    /**
     * 下一月
     */
    public void nextMonth() {
        AppMethodBeat.i(5276);
        AppMethodBeat.i(671874);
        // December rolls over to January of the next year, and any other month steps forward by
        // one. The reload then requests the new title.
        if (month >= 12) {
            month = 1;
            year ++;
        } else {
            month ++;
        }

        loadBillDetail();
        AppMethodBeat.o(671874);
        AppMethodBeat.o(5276);
    }

    /**
     * 上一月
     */
    public void prevMonth() {
        AppMethodBeat.i(5277);
        AppMethodBeat.i(671875);

        // January rolls back to December of the previous year, and any other month steps back by
        // one.
        if (month <= 1) {
            month = 12;
            year --;
        } else {
            month --;
        }

        loadBillDetail();
        AppMethodBeat.o(671875);
        AppMethodBeat.o(5277);
    }

    /**
     * 请求还款的订单
     * @param repayAmount 还款的金额
     * @param type 还款的类型
     */
    public void requestRepay(BigDecimal repayAmount, String type) {
        AppMethodBeat.i(5278);
        AppMethodBeat.i(671876);

        // The dialog is dismissed in both callbacks, before view.repay or the toast.
        view.showProgressDialog();
        // The billDetail.billNo param is read while the request is built, so a successful
        // loadBillDetail must come first. The amount and type are sent exactly as the caller
        // passes them.
        new RequestBuilder<OrderNoInfo>(view.getSelfActivity())
                .path("/app/repay/bill/request-order-no")
                .param("billNo", billDetail.billNo)
                .param("billTitle", formatBillTitle())
                .param("type", type)
                .param("amount", repayAmount)
                .responseType(OrderNoInfo.class)
                .callback(new ResultCallback<OrderNoInfo>() {
                    @Override
                    public void onSuccess(OrderNoInfo orderNo) {
                        AppMethodBeat.i(2434);
                        AppMethodBeat.i(667861);
                        view.dismissProgressDialog();
                        view.repay(orderNo);
                        AppMethodBeat.o(667861);
                        AppMethodBeat.o(2434);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        AppMethodBeat.i(2435);
                        AppMethodBeat.i(667862);
                        view.dismissProgressDialog();
                        view.showToast(errorMessage);
                        AppMethodBeat.o(667862);
                        AppMethodBeat.o(2435);
                    }
                })
                .build()
                .execute();

        AppMethodBeat.o(671876);
        AppMethodBeat.o(5278);
    }

}
