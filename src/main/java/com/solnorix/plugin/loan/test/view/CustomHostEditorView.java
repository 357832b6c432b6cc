package com.solnorix.plugin.loan.test.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.plugin.loan.http.LoanHost;
import com.solnorix.plugin.loan.http.PluginEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row per LoanHost: its type and an edit field for the custom host of that type.
 */
public class CustomHostEditorView extends LinearLayout {

    private final List<LoanHost> mHosts = new ArrayList<>();
    private final List<EditText> mEditors = new ArrayList<>();

    public CustomHostEditorView(Context context) {
        this(context, null);
    }

    public CustomHostEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHosts(List<LoanHost> hosts) {
        mHosts.clear();
        mHosts.addAll(hosts);
        removeAllViews();
        mEditors.clear();
        for (LoanHost host : mHosts) {
            TextView label = new TextView(getContext());
            label.setText(host.getType());
            addView(label);
            EditText editor = new EditText(getContext());
            editor.setSingleLine();
            addView(editor);
            mEditors.add(editor);
        }
        refresh();
    }

    /**
     * Fills each field with the custom host saved for its type.
     */
    public void refresh() {
        for (int i = 0; i < mHosts.size(); i++) {
            mEditors.get(i).setText(PluginEnv.getCustomHost(mHosts.get(i).getType()));
        }
    }

    /**
     * Type -> host as typed (trimmed); empty fields are left out.
     */
    public Map<String, String> getCustomHostMap() {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < mHosts.size(); i++) {
            String host = mEditors.get(i).getText().toString().trim();
            if (host.length() > 0) {
                map.put(mHosts.get(i).getType(), host);
            }
        }
        return map;
    }
}
