/*
 * Loads three things for the all-bills screen and hands each result to its view: the total
 * unrepaid summary, a paged list of loan bills, and an order number for paying every bill in one
 * go. The summary and the repay order are single requests, while the bill list keeps a page
 * counter that refresh resets and each full page advances. Every failure goes to the view as an
 * error message.
 */
package com.solnorix.plugin.loan.repay.bill;

import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.base.BasePresenter;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import com.solnorix.plugin.loan.repay.bill.model.AllBillInfo;
import com.solnorix.plugin.loan.repay.bill.model.AllBillItem;
import com.solnorix.plugin.loan.repay.bill.model.OrderNoInfo;
import com.solnorix.utils.collect.CollectionUtils;

import java.util.List;

class AllBillPresenter extends BasePresenter<AllBillView> {
    /**
     * The size of each page sent to the server, and also the test for a last page: a response with
     * fewer than 20 items ends paging.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Index of the next list page to request. It starts at 0 and advances only after a full page
     * arrives, so a short, empty or failed page is asked for again with the same number on the
     * next load.
     */
    private int pageNum;

    public AllBillPresenter(AllBillView view) {
        super(view);
    }

    /**
     * 查询全部未还款信息
     */
    public void queryUnrepaid() {
        // Each AppMethodBeat.i has a matching AppMethodBeat.o, closed in reverse order before the
        // method returns, and the callbacks below follow the same pairing.
        AppMethodBeat.i(1435);
        AppMethodBeat.i(664578);

        // The summary does not touch pageNum, and its failure goes to the same onLoadFail as a
        // list failure.
        new RequestBuilder<AllBillInfo>(view.getSelfActivity())
                .path("/app/repay/query-all-unrepay")
                .responseType(AllBillInfo.class)
                .callback(new ResultCallback<AllBillInfo>() {
                    @Override
                    public void onSuccess(AllBillInfo allBill) {
                        AppMethodBeat.i(5487);
                        AppMethodBeat.i(672101);
                        view.onRefreshSuccess(allBill);
                        AppMethodBeat.o(672101);
                        AppMethodBeat.o(5487);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        AppMethodBeat.i(5488);
                        AppMethodBeat.i(672102);
                        view.onLoadFail(errorMessage);
                        AppMethodBeat.o(672102);
                        AppMethodBeat.o(5488);
                    }
                })
                .build()
                .execute();

        AppMethodBeat.o(664578);
        AppMethodBeat.o(1435);
    }

    /**
     * 刷新列表
     */
    public void refresh() {
        AppMethodBeat.i(1436);
        AppMethodBeat.i(664579);

        // Resetting before the request makes the request ask for page 0, and makes the success
        // callback report pageNum == 0 as the first page.
        pageNum = 0;
        loadBillList();

        AppMethodBeat.o(664579);
        AppMethodBeat.o(1436);
    }

    /**
     * 加载账单列表
     */
    public void loadBillList() {
        AppMethodBeat.i(1437);
        AppMethodBeat.i(664580);

        new RequestBuilder<List<AllBillItem>>(view.getSelfActivity())
                .path("/app/repay/query-loan-bill-list")
                .responseType(new TypeToken<List<AllBillItem>>() { }.getType())
                .param("pageNum", pageNum)
                .param("pageSize", PAGE_SIZE)
                .callback(new ResultCallback<List<AllBillItem>>() {
                    @Override
                    public void onSuccess(List<AllBillItem> billList) {
                        AppMethodBeat.i(4704);
                        AppMethodBeat.i(671257);

                        // For example, 20 items gives hasMore true and pageNum goes from 0 to 1,
                        // while 7 items or an empty list gives false and pageNum stays put.
                        boolean hasMore = !CollectionUtils.isEmpty(billList) && billList.size() >= PAGE_SIZE;
                        // The first-page flag is computed before the increment, so it describes
                        // the page that just arrived.
                        view.onLoadSuccess(billList, pageNum == 0, hasMore);
                        if (hasMore) {
                            pageNum++;
                        }
                        AppMethodBeat.o(671257);
                        AppMethodBeat.o(4704);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        AppMethodBeat.i(4705);
                        AppMethodBeat.i(671258);
                        view.onLoadFail(errorMessage);
                        AppMethodBeat.o(671258);
                        AppMethodBeat.o(4705);
                    }
                })
                .build()
                .execute();

        AppMethodBeat.o(664580);
        AppMethodBeat.o(1437);
    }

    /**
     * 请求聚合还款的订单
     */
    public void requestRepayOrder() {
        AppMethodBeat.i(1438);
        AppMethodBeat.i(664581);

        // Both callbacks dismiss the dialog before doing anything else, so it closes whether the
        // request succeeds or fails.
        view.showProgressDialog();
        // Unlike BillDetailPresenter.requestRepay, this sends only type ALL_PAY, with no bill
        // number, title or amount, and passes the returned order to view.repay.
        new RequestBuilder<OrderNoInfo>(view.getSelfActivity())
                .path("/app/repay/bill/request-order-no")
                .param("type", "ALL_PAY")
                .responseType(OrderNoInfo.class)
                .callback(new ResultCallback<OrderNoInfo>() {
                    @Override
                    public void onSuccess(OrderNoInfo orderNo) {
                        AppMethodBeat.i(823);
                        AppMethodBeat.i(656858);
                        view.dismissProgressDialog();
                        view.repay(orderNo);
                        AppMethodBeat.o(656858);
                        AppMethodBeat.o(823);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        AppMethodBeat.i(824);
                        AppMethodBeat.i(656859);
                        view.dismissProgressDialog();
                        view.showToast(errorMessage);
                        AppMethodBeat.o(656859);
                        AppMethodBeat.o(824);
                    }
                })
                .build()
                .execute();

        AppMethodBeat.o(664581);
        AppMethodBeat.o(1438);
    }

}
