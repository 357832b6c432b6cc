package com.solnorix.plugin.loan.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.core.util.Pair;

import com.manbang.biz.router.habit.HcbPluginModuleRouter;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.host.router.RouterCallback;
import com.solnorix.plugin.loan.agreement.AgreementWebActivity;
import com.solnorix.plugin.loan.apply.auth.CheckAccountPreAuthActivity;
import com.solnorix.plugin.loan.apply.auth.DriverAuthActivity;
import com.solnorix.plugin.loan.apply.auth.UploadDriverIDCardActivity;
import com.solnorix.plugin.loan.apply.auth.UploadDriverLicenseActivity;
import com.solnorix.plugin.loan.apply.auth.imageselect.PgnSourceHolder;
import com.solnorix.plugin.loan.apply.credit.LoanCreditActivity;
import com.solnorix.plugin.loan.apply.etc.AbNormalDetailActivity;
import com.solnorix.plugin.loan.apply.etc.EtcHomeActivity;
import com.solnorix.plugin.loan.apply.fourelements.CheckFourElementsActivity;
import com.solnorix.plugin.loan.apply.auth.UploadLoanIDCardActivity;
import com.solnorix.plugin.loan.apply.papers.CertificatesActivity;
import com.solnorix.plugin.loan.apply.promotelimit.AddEmergencyContactActivity;
import com.solnorix.plugin.loan.apply.promotelimit.PromoteLimitActivity;
import com.solnorix.plugin.loan.apply.promotelimit.PromoteLimitGetActivity;
import com.solnorix.plugin.loan.apply.reauth.BindCardActivity;
import com.solnorix.plugin.loan.apply.reauth.DriverReAuthActivity;
import com.solnorix.plugin.loan.apply.reauth.ReAuthActivity;
import com.solnorix.plugin.loan.apply.result.fail.ApplyFailActivity;
import com.solnorix.plugin.loan.apply.result.success.ApplySuccessActivity;
import com.solnorix.plugin.loan.apply.sign.SignContractActivity;
import com.solnorix.plugin.loan.apply.status.ApplyStatusActivity;
import com.solnorix.plugin.loan.aspect.track.SpmManager;
import com.solnorix.plugin.loan.bankcard.BankcardListActivity;
import com.solnorix.plugin.loan.bankcard.bindpaycard.BindPayBankCardActivity;
import com.solnorix.plugin.loan.home.tab.repay.RepayResultActivity;
import com.solnorix.plugin.loan.common.fourelement.CommonFourElementChangeActivity;
import com.solnorix.plugin.loan.debit.DebitListActivity;
import com.solnorix.plugin.loan.home.LoanHomeActivity;
import com.solnorix.plugin.loan.home.topic.FinancialTopicListActivity;
import com.solnorix.plugin.loan.hxbank.agreement.HxAgreementActivity;
import com.solnorix.plugin.loan.hxbank.supplement.HxUploadCertificateActivity;
import com.solnorix.plugin.loan.hxbank.ten.HxAuthPreActivity;
import com.solnorix.plugin.loan.hxbank.ten.HxTenElementActivity;
import com.solnorix.plugin.loan.hxbank.transfer.HxTransferActivity;
import com.solnorix.plugin.loan.liveness.LiveFaceActivity;
import com.solnorix.plugin.loan.osgi.RouterRegistrar;
import com.solnorix.plugin.loan.listener.RouterCallbackWrapper;
import com.solnorix.plugin.loan.pagetransfer.LoanPageTransferActivity;
import com.solnorix.plugin.loan.record.AdvanceRecordActivity;
import com.solnorix.plugin.loan.record.RepayRecordActivity;
import com.solnorix.plugin.loan.repay.OrderDetailActivity;
import com.solnorix.plugin.loan.home.tab.repay.RepayConfirmActivity;
import com.solnorix.plugin.loan.repay.certificate.PrintApplyActivity;
import com.solnorix.plugin.loan.repay.certificate.PrintIDVerifyActivity;
import com.solnorix.plugin.loan.repay.certificate.PrintManagementListActivity;
import com.solnorix.plugin.loan.repay.certificate.SettlementCertificateStatusActivity;
import com.solnorix.plugin.loan.repay.driver.plan.RepaymentPlanActivity;
import com.solnorix.plugin.loan.repay.rollover.RolloverResultActivity;
import com.solnorix.plugin.loan.repay.sign.RepaySignActivity;
import com.solnorix.plugin.loan.unfreezing.UnfreezeIdentifyActivity;
import com.solnorix.plugin.loan.unfreezing.UnfreezeResultActivity;
import com.solnorix.plugin.loan.utils.filter.RouterFilter;
import com.solnorix.plugin.loan.utils.router.AccountStatusRouter;
import com.solnorix.plugin.loan.utils.router.CloseAccountRouter;
import com.solnorix.plugin.loan.utils.router.DriverRecordRouter;
import com.solnorix.plugin.loan.utils.router.EtcBillDetailRouter;
import com.solnorix.plugin.loan.utils.router.EtcDebitCardRepayRouter;
import com.solnorix.plugin.loan.utils.router.WebPageRouter;
import com.solnorix.plugin.loan.utils.router.WhiteRepayAccountRouter;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.base.StringUtil;
import com.lorvonix.lib.xavier.XResponse;
import com.lorvonix.lib.xavier.XRouter;
import com.lorvonix.lib.xavier.XRouterTree;

import java.util.HashMap;
import java.util.Map;

/**
 * 贷款插件路由相关
 */
public final class LoanRouter {

    /**
     * Stays null until initRouter assigns it; registerActivities, addFilters and addSubRouters all
     * call into it, so initRouter assigns it before running them.
     */
    private static HcbPluginModuleRouter moduleRouter;
    /**
     * Maps a short path such as wallet_iou_index to the plugin package and activity class name
     * joined by a slash; rebuilt on each registerActivities run and handed to RouterRegistrar and
     * the module router.
     */
    private static final HashMap<String/*shortPath*/, String/*realPath*/> activityRoutes;

    static {
        // The AppMethodBeat i/o pairs here and throughout bracket a method for Matrix tracing;
        // every exit path closes them in the reverse order of opening.
        AppMethodBeat.i(3041);
        AppMethodBeat.i(669266);
        // Created at class load, so getActivityRoutes returns an empty map rather than null before
        // initRouter runs.
        activityRoutes = new HashMap<>();
        AppMethodBeat.o(669266);
        AppMethodBeat.o(3041);
    }

    public static void initRouter() {
        AppMethodBeat.i(3026);
        AppMethodBeat.i(669248);
        // This package string is the same prefix putActivityRoute writes into every route value.
        moduleRouter = new HcbPluginModuleRouter() {
            @Override
            public String getPluginPackage() {
                return "com.solnorix.phantom.plugin.loan";
            }
        };

        XRouterTree.getBranch("ymm://")
                .addSubRouter("loan", moduleRouter);
        // The module router is attached to the tree before its activities, filter and sub-routers
        // are added; all three steps work on the same moduleRouter instance.
        registerActivities();
        addFilters();
        addSubRouters();
        AppMethodBeat.o(669248);
        AppMethodBeat.o(3026);
    }

    private static void addFilters() {
        AppMethodBeat.i(3027);
        AppMethodBeat.i(669249);
        // A single RouterFilter is added; because of the order in initRouter it is installed after
        // bindActivities and before any sub-router.
        moduleRouter.addFilter(new RouterFilter());
        AppMethodBeat.o(669249);
        AppMethodBeat.o(3027);
    }

    private static void addSubRouters() {
        AppMethodBeat.i(3028);
        AppMethodBeat.i(669250);
        // Each sub-router is keyed by its name under the module router. The six named router
        // classes come first, then anonymous WebPageRouter subclasses that override only
        // getPagePath and, for some, convertParam or appendParams.
        moduleRouter.addSubRouter("loan_etc_debit_card_bill_detail", new EtcBillDetailRouter());
        moduleRouter.addSubRouter("loan_close_account", new CloseAccountRouter());
        moduleRouter.addSubRouter("loan_etc_debit_card_repay", new EtcDebitCardRepayRouter());
        moduleRouter.addSubRouter("loan_driver_record", new DriverRecordRouter());
        moduleRouter.addSubRouter("loan_account_status", new AccountStatusRouter());
        moduleRouter.addSubRouter("loan_white_repay_account_select", new WhiteRepayAccountRouter());

        // The three white-repay bill routes override nothing but getPagePath, so their parameters
        // go through WebPageRouter's default conversion.
        moduleRouter.addSubRouter("loan_white_repay_bill_list", new WebPageRouter() {
            @Override
            public String getPagePath() {
                return "/microweb/#/mw-loan-h5/baitiao/billList/index";
            }
        });

        moduleRouter.addSubRouter("loan_white_repay_all_bills", new WebPageRouter() {
            @Override
            public String getPagePath() {
                return "/microweb/#/mw-loan-h5/baitiao/allBillList/index";
            }
        });

        moduleRouter.addSubRouter("loan_white_repay_bill_detail", new WebPageRouter() {
            @Override
            public String getPagePath() {
                return "/microweb/#/mw-loan-h5/baitiao/billDetail/index";
            }
        });

        moduleRouter.addSubRouter("loan_white_repay_repayment", new WebPageRouter() {
            @Override
            protected Pair<String, String> convertParam(String key, String value) {
                AppMethodBeat.i(2595);
                AppMethodBeat.i(668295);
                // Replaces the repayType key with payAhead and turns its value into a boolean
                // string. repayType=AHEAD_PREPAYMENT gives payAhead=true, and any other value,
                // including null, gives payAhead=false because the constant sits on the left of
                // equals. All other keys fall through to the default conversion.
                if ("repayType".equals(key)) {
                    Pair pair = new Pair("payAhead",
                            Boolean.toString("AHEAD_PREPAYMENT".equals(value)));
                    AppMethodBeat.o(668295);
                    AppMethodBeat.o(2595);
                    return pair;
                } else {
                    Pair<String, String> pair = super.convertParam(key, value);
                    AppMethodBeat.o(668295);
                    AppMethodBeat.o(2595);
                    return pair;
                }
            }

            @Override
            public String getPagePath() {
                // The fixed billType=1 query is part of the page path itself, not added through
                // appendParams.
                return "/microweb/#/mw-loan-h5/payback/repayConfirm/index?billType=1";
            }
        });

        moduleRouter.addSubRouter("loan_driver_repay_detail", new WebPageRouter() {
            @Override
            protected Pair<String, String> convertParam(String key, String value) {
                AppMethodBeat.i(1405);
                AppMethodBeat.i(664523);
                // Only the key is renamed, so loanProjNo=123 becomes projectNo=123; every other
                // key uses the default conversion.
                if ("loanProjNo".equals(key)) {
                    Pair pair = new Pair("projectNo", value);
                    AppMethodBeat.o(664523);
                    AppMethodBeat.o(1405);
                    return pair;
                } else {
                    Pair<String, String> pair = super.convertParam(key, value);
                    AppMethodBeat.o(664523);
                    AppMethodBeat.o(1405);
                    return pair;
                }
            }

            @Override
            public String getPagePath() {
                return "/microweb/#/mw-loan-h5/repay/loanProjectDetail/index";
            }
        });

        moduleRouter.addSubRouter("wallet_iou_repayment", new WebPageRouter() {
            @Override
            public String getPagePath() {
                return "/microweb/#/mw-loan-h5/repay/cashLoanRepayMixed/index";
            }

            @Override
            protected Uri.Builder appendParams(Uri.Builder builder) {
                AppMethodBeat.i(3851);
                AppMethodBeat.i(670275);
                // Adds accountType chosen by PackageHelper.isConsignor(), 130 when true and 60
                // otherwise. The same builder is returned so the caller continues with it.
                if (PackageHelper.isConsignor()) {
                    builder.appendQueryParameter("accountType", "130").build();
                } else {
                    builder.appendQueryParameter("accountType", "60").build();
                }
                AppMethodBeat.o(670275);
                AppMethodBeat.o(3851);
                return builder;
            }
        });

        // Same mixed repay page and the same accountType rule as wallet_iou_repayment, under a
        // second name.
        moduleRouter.addSubRouter("loan_driver_repay", new WebPageRouter() {
            @Override
            public String getPagePath() {
                return "/microweb/#/mw-loan-h5/repay/cashLoanRepayMixed/index";
            }

            @Override
            protected Uri.Builder appendParams(Uri.Builder builder) {
                AppMethodBeat.i(1242);
                AppMethodBeat.i(663876);
                if (PackageHelper.isConsignor()) {
                    builder.appendQueryParameter("accountType", "130").build();
                } else {
                    builder.appendQueryParameter("accountType", "60").build();
                }
                AppMethodBeat.o(663876);
                AppMethodBeat.o(1242);
                return builder;
            }
        });

        // Opens the fixed repay page with no appended parameter, while the transition route below
        // opens the mixed page with the accountType rule.
        moduleRouter.addSubRouter("driver_loan_repayment_main", new WebPageRouter() {
            @Override
            public String getPagePath() {
                return "/microweb/#/mw-loan-h5/repay/cashLoanRepayFixed/index";
            }
        });

        moduleRouter.addSubRouter("driver_loan_repayment_main_transition", new WebPageRouter() {
            @Override
            public String getPagePath() {
                return "/microweb/#/mw-loan-h5/repay/cashLoanRepayMixed/index";
            }

            @Override
            protected Uri.Builder appendParams(Uri.Builder builder) {
                AppMethodBeat.i(2604);
                AppMethodBeat.i(668304);
                if (PackageHelper.isConsignor()) {
                    builder.appendQueryParameter("accountType", "130").build();
                } else {
                    builder.appendQueryParameter("accountType", "60").build();
                }
                AppMethodBeat.o(668304);
                AppMethodBeat.o(2604);
                return builder;
            }
        });

        moduleRouter.addSubRouter("loan_repay_main", new WebPageRouter() {
            @Override
            public String getPagePath() {
                return "/microweb/#/mw-loan-h5/repay/main/index";
            }
        });

        moduleRouter.addSubRouter("loan_coupon_list", new WebPageRouter() {
            @Override
            public String getPagePath() {
                return "/microweb/#/mw-loan-h5/couponList/index?status=20";
            }
        });

        moduleRouter.addSubRouter("loan_collectinfo_calculator", new WebPageRouter() {
            @Override
            public String getPagePath() {
                AppMethodBeat.i(1259);
                AppMethodBeat.i(663969);
                // The path is built on every call, so scene carries PgnSourceHolder's value at
                // routing time; a null from getFromPgn is formatted as the text null.
                String url = String.format("/microweb/#/mw-loan-h5/credit/calculateQuota/index?scene=%s",
                        PgnSourceHolder.INSTANCE.getFromPgn());
                AppMethodBeat.o(663969);
                AppMethodBeat.o(1259);
                return url;
            }
        });
        AppMethodBeat.o(669250);
        AppMethodBeat.o(3028);
    }

    /**
     * Returns the field itself, not a copy. It is empty until initRouter runs and is cleared and
     * refilled on each registerActivities call.
     */
    public static Map<String, String> getActivityRoutes() {
        return activityRoutes;
    }

    /**
     * Fills activityRoutes with every short path and its activity, then publishes the finished map
     * to RouterRegistrar and to the module router. The loan_apply_status entry names its
     * ApplyStatusActivity by full package because the imported ApplyStatusActivity from
     * apply.status is the one used by loan_collectinfo_status.
     */
    private static void registerActivities() {
        AppMethodBeat.i(3029);
        AppMethodBeat.i(669251);

        // Clearing first lets a repeated initRouter rebuild the map without keeping entries from
        // the earlier run.
        activityRoutes.clear();

        // Several short paths share one activity; for example, wallet_iou_index_temp and
        // wallet_iou_index both open LoanHomeActivity. A repeated short path would replace the
        // earlier entry, since put keeps the last value.
        putActivityRoute("loan_page_transfer",
                LoanPageTransferActivity.class);

        // 对外提供的 Loan 主页面
        putActivityRoute("wallet_iou_index_temp", LoanHomeActivity.class);
        putActivityRoute("wallet_iou_index", LoanHomeActivity.class);

        // 绑卡列表页面
        putActivityRoute("iou_oc_bankcard_list", BankcardListActivity.class);

        // 证件信息页面
        putActivityRoute("iou_oc_info", CertificatesActivity.class);

        // 还款主页面
        putActivityRoute("iou_driver_repayment", RepaymentPlanActivity.class);
        // 还款记录列表
        putActivityRoute("wallet_iou_repayment_record", RepayRecordActivity.class);
        //提前还款记录列表
        putActivityRoute("wallet_iou_orders", AdvanceRecordActivity.class);

        // 补充信息 四要素校验
        putActivityRoute("loan_collectinfo_auth", CheckFourElementsActivity.class);
        // 补充信息 签约
        putActivityRoute("loan_collectinfo_sign", SignContractActivity.class);
        // 补充信息 上传身份证
        putActivityRoute("loan_collectinfo_upload", UploadLoanIDCardActivity.class);
        // 补充信息 授信
        putActivityRoute("loan_collectinfo_credit", LoanCreditActivity.class);
        // 补充信息 授信状态
        putActivityRoute("loan_collectinfo_status", ApplyStatusActivity.class);

        //待还款列表页面
        putActivityRoute("loan_debit_list", DebitListActivity.class);

        // 预鉴权
        putActivityRoute("loan_auth", CheckAccountPreAuthActivity.class);
        // 借款申请状态
        putActivityRoute("loan_apply_status", com.solnorix.plugin.loan.apply.result.status.ApplyStatusActivity.class);
        // 借款申请成功
        putActivityRoute("loan_apply_success", ApplySuccessActivity.class);
        // 借款申请失败
        putActivityRoute("loan_apply_fail", ApplyFailActivity.class);

        // 换卡，重新鉴权
        putActivityRoute("loan_re_auth", ReAuthActivity.class);
        // 白条换卡，鉴权后白条换卡
        putActivityRoute("loan_white_re_auth", BindPayBankCardActivity.class);

        putActivityRoute("loan_agreement", AgreementWebActivity.class);

        // 还款签名
        putActivityRoute("loan_repayment_sign", RepaySignActivity.class);

        // 他人代还
        putActivityRoute("loan_other_repay", RepayConfirmActivity.class);
        // 申请展期
        putActivityRoute("loan_rollover", RolloverResultActivity.class);

        // 借款详情页面
        putActivityRoute("loan_order_detail", OrderDetailActivity.class);

        // 银行卡预留手机号修改
        putActivityRoute("loan_bankcard_modify_mobile", CommonFourElementChangeActivity.class);

        putActivityRoute("loan_unfreeze_phonecode", UnfreezeIdentifyActivity.class);
        //活体检测
        putActivityRoute("loan_liveness_detection", LiveFaceActivity.class);

        //理财话题广场页面
        putActivityRoute("loan_bbs_all", FinancialTopicListActivity.class);

        // The ETC home and abnormal-bill pages are activities, while ETC bill detail and debit
        // card repay are handled by sub-routers in addSubRouters.
        putActivityRoute("loan_etc_debit_card_home", EtcHomeActivity.class);
        putActivityRoute("loan_etc_debit_card_abnormal_bill", AbNormalDetailActivity.class);

        // 鉴权广告页面
        putActivityRoute("loan_hxb_auth_ad",HxAuthPreActivity.class);
        // 授信前要素校验页面
        putActivityRoute("loan_hxb_info_confirm",HxTenElementActivity.class);
        // 授信前 收集证件照
        putActivityRoute("loan_hxb_certificate_info",HxUploadCertificateActivity.class);
        // 协议展示页面
        putActivityRoute("loan_hxb_agreement", HxAgreementActivity.class);
        // 授信中页面
        putActivityRoute("loan_hxb_auth_status",HxTransferActivity.class);

        putActivityRoute("loan_unfreeze_result", UnfreezeResultActivity.class);
        // This white-repay route opens an activity, while the other white-repay routes are web
        // pages added in addSubRouters.
        putActivityRoute("loan_white_repay_processing", RepayResultActivity.class);

        // 司机加证鉴权
        putActivityRoute("loan_driver_auth_upload_license", UploadDriverLicenseActivity.class);
        putActivityRoute("loan_driver_auth_upload_idcard", UploadDriverIDCardActivity.class);
        // 司机加证认证
        putActivityRoute("loan_driver_auth", DriverAuthActivity.class);
        // 司机加证预授信
        putActivityRoute("loan_driver_preauth", DriverReAuthActivity.class);
        // 司机加证绑卡
        putActivityRoute("bind_bank_card", BindCardActivity.class);

        // 打印结算证明
        putActivityRoute("loan_settlement_certificate_status", SettlementCertificateStatusActivity.class);
        putActivityRoute("loan_settlement_certificate_list", PrintManagementListActivity.class);
        putActivityRoute("loan_settlement_certificate_history", PrintApplyActivity.class);
        putActivityRoute("loan_settlement_certificate_id_verify", PrintIDVerifyActivity.class);

        // These common routes reuse activities already registered above: the ID-card upload page
        // under loan_collectinfo_upload and the four-element change page under
        // loan_bankcard_modify_mobile.
        putActivityRoute("loan_common_upload_id_card", UploadLoanIDCardActivity.class);
        putActivityRoute("loan_common_bind_bank_card", CommonFourElementChangeActivity.class);

        // 提额
        putActivityRoute("loan_promote_limit", PromoteLimitActivity.class);
        putActivityRoute("loan_promote_limit_receive", PromoteLimitGetActivity.class);
        putActivityRoute("loan_add_emergency_contact", AddEmergencyContactActivity.class);


        // Registration runs only after the map is complete, so both receivers are given every
        // entry.
        RouterRegistrar.registerRoutes(activityRoutes);

        moduleRouter.bindActivities(activityRoutes);
        AppMethodBeat.o(669251);
        AppMethodBeat.o(3029);
    }

    /**
     * Accepts any Activity subclass and stores its fully qualified class name after the same
     * package that getPluginPackage returns; a short path already present is overwritten.
     */
    private static void putActivityRoute(String shortPath, Class<? extends Activity> activityClass) {
        AppMethodBeat.i(3030);
        AppMethodBeat.i(669252);
        // Example: LoanHomeActivity becomes
        // "com.solnorix.phantom.plugin.loan/com.solnorix.plugin.loan.home.LoanHomeActivity".
        activityRoutes.put(shortPath,
                String.format("%s/%s", "com.solnorix.phantom.plugin.loan", activityClass.getName()));
        AppMethodBeat.o(669252);
        AppMethodBeat.o(3030);
    }

    public static XResponse routeUri(Context context, String uri) {
        AppMethodBeat.i(3031);
        AppMethodBeat.i(669253);
        if (isRouterUri(uri)) {
            XResponse response = startRoute(context, uri);
            AppMethodBeat.o(669253);
            AppMethodBeat.o(3031);
            return response;
        } else {
            XResponse response = routeUri(context, UrlBuilder.buildWebUrl(uri));
            AppMethodBeat.o(669253);
            AppMethodBeat.o(3031);
            return response;
        }
    }

    /**
     * Same logic as the Context overload, but it uses AppContextHolder's context. Its fallback
     * branch calls the Context overload rather than itself.
     */
    public static XResponse routeUri(String uri) {
        AppMethodBeat.i(3032);
        AppMethodBeat.i(669254);
        if (isRouterUri(uri)) {
            XResponse response = startRoute(AppContextHolder.getContext(), uri);
            AppMethodBeat.o(669254);
            AppMethodBeat.o(3032);
            return response;
        } else {
            XResponse response = routeUri(AppContextHolder.getContext(), UrlBuilder.buildWebUrl(uri));
            AppMethodBeat.o(669254);
            AppMethodBeat.o(3032);
            return response;
        }
    }

    /**
     * 开启路由，并且在完成的时候回调
     *
     * @param context  the context
     * @param uri      the uri
     * @param callback the callback
     * @deprecated 新代码不应再使用该方法
     */
    @Deprecated
    public static void routeUriWithCallback(Context context, String uri, RouterCallback callback) {
        AppMethodBeat.i(3033);
        AppMethodBeat.i(669255);
        // Unlike routeUri, this skips the isRouterUri check, so a web URL goes to XRouter as is.
        // The callback, if given, receives Success or Failure after the start attempt.
        XResponse response = startRoute(context, uri);
        if (callback != null) {
            callback.callback(response.isSuccessful() ? "Success" : "Failure");
        }
        AppMethodBeat.o(669255);
        AppMethodBeat.o(3033);
    }

    /**
     * Resolution and start are separate steps, so a failed resolution never calls start. The
     * response is still returned so callers can read isSuccessful.
     */
    private static XResponse startRoute(Context context, String uri) {
        AppMethodBeat.i(3034);
        AppMethodBeat.i(669256);
        XResponse response = resolveRoute(context, uri);
        if (response.isSuccessful()) {
            response.start(context);
        }
        AppMethodBeat.o(669256);
        AppMethodBeat.o(3034);
        return response;
    }

    private static XResponse resolveRoute(Context context, String uri) {
        AppMethodBeat.i(3035);
        AppMethodBeat.i(669259);
        // Every routing method in this class resolves through here, so each URI has
        // SpmManager.appendSpmToUrl applied before XRouter sees it.
        XResponse response = XRouter.resolve(context, SpmManager.appendSpmToUrl(uri));
        AppMethodBeat.o(669259);
        AppMethodBeat.o(3035);
        return response;
    }

    public static void startRouteForResult(Activity activity, String uri, int requestCode) {
        AppMethodBeat.i(3036);
        AppMethodBeat.i(669260);
        // Resolves and calls startForResult on the response in one chain, without reading
        // isSuccessful first.
        resolveRoute(activity, uri).startForResult(activity, requestCode);
        AppMethodBeat.o(669260);
        AppMethodBeat.o(3036);
    }

    @Deprecated
    public static void startRouteForResultQuietly(Activity activity,
                                                  String uri,
                                                  int requestCode) {
        AppMethodBeat.i(3037);
        AppMethodBeat.i(669261);
        // Passing a null callback makes this behave like startRouteForResultWithCallback with the
        // callback step skipped.
        startRouteForResultWithCallback(activity, uri, requestCode, null);
        AppMethodBeat.o(669261);
        AppMethodBeat.o(3037);
    }

    /**
     * 开启路由，并且在完成的时候回调
     *
     * @param activity    the activity
     * @param uri         the uri
     * @param requestCode the request code
     * @param callback    the callback
     * @deprecated 新代码不应再使用该方法
     */
    @Deprecated
    public static void startRouteForResultWithCallback(Activity activity,
                                                       String uri,
                                                       int requestCode,
                                                       RouterCallback callback) {
        AppMethodBeat.i(3038);
        AppMethodBeat.i(669262);
        XResponse response = resolveRoute(activity, uri);
        if (response.isSuccessful()) {
            response.startForResult(activity, requestCode);
        }

        // The callback fires on both outcomes, after startForResult has been attempted or skipped.
        // It is wrapped in a RouterCallbackWrapper together with the uri instead of being called
        // directly as in routeUriWithCallback.
        if (callback != null) {
            new RouterCallbackWrapper(uri, callback).callback(response.isSuccessful() ?
                    "Success" :
                    "Failure");
        }
        AppMethodBeat.o(669262);
        AppMethodBeat.o(3038);
    }

    /**
     * 获取url中的Path（去掉开头的 '/'），解析失败时返回 null
     */
    public static String extractPath(String url) {
        AppMethodBeat.i(3039);
        AppMethodBeat.i(669263);
        String path = null;
        try {
            Uri uri = Uri.parse(url);
            String uriPath = uri.getPath();
            path = uriPath.substring(uriPath.indexOf('/') + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(669263);
        AppMethodBeat.o(3039);
        return path;
    }

    public static boolean isRouterUri(String uri) {
        AppMethodBeat.i(3040);
        AppMethodBeat.i(669265);
        boolean isRouterUri = StringUtil.isNotEmpty(uri)
                && (uri.startsWith("wlqq://")
                || uri.startsWith("ymm://"));
        AppMethodBeat.o(669265);
        AppMethodBeat.o(3040);
        return isRouterUri;
    }
}
