/*
 * Records how long each page lived and uploads those records with a loan report. On destroy, and
 * before each report, the page's alias, creation time and elapsed milliseconds are stored in
 * RecordCache. reportRiskData then collects the cached records for the requested page names and
 * sends them as JSON under "pageEvent", together with the current alias as "rptScene", through a
 * LoanReporter created on first use.
 */
package com.solnorix.plugin.loan.base;

import android.content.Context;
import android.os.Bundle;

import com.solnorix.deviceinfo.DeviceInfo;
import com.solnorix.plugin.loan.applist.AppListProvider;
import com.solnorix.plugin.loan.cache2.RecordCache;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.report.LoanReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于设置页面类型，缓存当前页面事件，上报时一次性上传
 */
@SuppressWarnings("unused")
public abstract class BaseRiskActivity extends BaseActivity {

    /**
     * Set by setPageType; reportRiskData does not read it and uses getPageAlias for the scene.
     */
    protected String mRptScene;

    private LoanReporter mLoanRiskDataReporter;

    /**
     * Taken before super.onCreate, so the measured lifetime includes the base class's creation
     * work.
     */
    private long mCreatedTime;

    /**
     * Passed unchanged as the loan type of each report; null unless a subclass or caller sets it.
     */
    public String mLoanType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mCreatedTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
    }

    protected void setPageType(String pageType) {
        mRptScene = pageType;
    }

    protected String getPageType() {
        return mRptScene;
    }

    @Override
    protected void onDestroy() {
        cacheRiskData();
        super.onDestroy();
    }

    private void cacheRiskData() {
        // Stores a duration rather than an end time: created at 1000 ms and cached at 4500 ms
        // gives 3500. This runs before each report and again on destroy, so the same alias is
        // written again with a longer duration.
        RecordCache.putRecord(getPageAlias(), mCreatedTime, System.currentTimeMillis() - mCreatedTime);
    }

    protected void reportRiskData(ResultCallback<Void> callback, final String... pageNames) {
        // Caches the current page first, so its own alias can be among pageNames.
        cacheRiskData();
        if (mLoanRiskDataReporter == null) {
            mLoanRiskDataReporter = new LoanReporter();
        }
        mLoanRiskDataReporter.reportLoan(this, "0", callback, mLoanType, getPageAlias(), new AppListProvider() {
            @Override
            public List<DeviceInfo> listApps(Context context) {
                List<DeviceInfo> entries = new ArrayList<>();
                try {
                    List<RecordCache.Record> records = new ArrayList<>();
                    // Names with no cached record are skipped, and a null pageNames gives an empty
                    // array.
                    if (pageNames != null) {
                        for (String name : pageNames) {
                            RecordCache.Record record = RecordCache.getRecord(name);
                            if (record != null) {
                                records.add(record);
                            }
                        }
                    }
                    JSONArray array = new JSONArray();
                    for (RecordCache.Record record : records) {
                        JSONObject obj = new JSONObject();
                        array.put(obj);
                        obj.put("pageID", record.name);
                        obj.put("startTime", record.startTime);
                        obj.put("pageTime", record.endTime);
                    }

                    entries.add(DeviceInfo.of("pageEvent", array.toString()));
                    entries.add(DeviceInfo.of("rptScene", DeviceInfo.valueOrUnknown(getPageAlias())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return entries;
            }
        });
    }

}
