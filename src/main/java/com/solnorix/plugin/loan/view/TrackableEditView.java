/*
 * Records how the user edits the field during each focus session and reports it to PageTracker
 * when focus leaves. Gaining focus starts a new Event with the prior text and a start time, and
 * the delete key and paste menu item set flags on it. Losing focus fills in the name and final
 * text, serialises the Event to JSON and sends it as a tap on the page alias and label. Reporting
 * happens only when both pageAlias and label are non-empty.
 */
package com.solnorix.plugin.loan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.google.gson.annotations.SerializedName;
import com.solnorix.json.JsonHelper;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.tracking.PageTracker;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TrackableEditView extends CommonEditText {
    private String inputName;
    private String pageAlias;
    private String label;
    /**
     * Session in progress: created on focus gain and cleared after reporting. It is null outside a
     * session, which the key and paste hooks check for.
     */
    private Event event;

    /**
     * Reads no attributes, so tracking stays off until setPageAlias and setLabel supply values.
     */
    public TrackableEditView(Context context) {
        super(context, null);
    }

    public TrackableEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public TrackableEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TrackableEditText);
            // Attribute indices: 1 is the name, 2 the page alias, 0 the label.
            this.inputName = typedArray.getString(1);
            this.pageAlias = typedArray.getString(2);
            this.label = typedArray.getString(0);
            typedArray.recycle();
        }
    }

    public void setName(String inputName) {
        this.inputName = inputName;
    }

    public void setPageAlias(String pageAlias) {
        this.pageAlias = pageAlias;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Focus gain always starts an Event, even when the view is not trackable. On focus loss
        // without tracking, the Event is kept and then replaced at the next focus gain.
        if (!focused && isTrackable()) {
            event.name = inputName;
            event.editContent = getTextString();
            Map<String, String> props = new HashMap<>();
            // toString fills in missing times and returns the JSON, which is sent under the key
            // input_box_operation.
            props.put("input_box_operation", event.toString());
            PageTracker.trackTap(pageAlias, label, props);
            event = null;

        } else if (focused) {
            event = new Event();
            event.preValue = getTextString();
            event.beginTime = System.currentTimeMillis();
        }
    }

    boolean isTrackable() {
        return !TextUtils.isEmpty(pageAlias) && !TextUtils.isEmpty(label);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The parameter shadows the field, hence this.event; only DEL key events set the delete
        // flag.
        if (this.event != null && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            this.event.isUseDelete = 1;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Only a paste through this context menu item sets the flag.
        if (this.event != null && id == android.R.id.paste) {
            this.event.isPaste = 1;
        }
        return super.onTextContextMenuItem(id);
    }

    public static class Event implements Serializable {
        @SerializedName("input_box_name")
        String name;//: [string] 输入框名称
        @SerializedName("begin_time")
        long beginTime;//: [number] 开始输入时间戳,精确到毫秒
        @SerializedName("end_time")
        long endTime;//: [number] 结束输入或离开焦点的时间,精确到毫秒
        @SerializedName("event_duration")
        long timeDuration;// 总体用户行为花费的总时长,单位毫秒,计算：结束输入或离开焦点的时间entTime减去开始输入时间(beginTime)
        @SerializedName("delete_or_not")
        int isUseDelete;//: [int] 是否使用了删除键，0为否，1为是
        @SerializedName("whether_to_paste")
        int isPaste;//: [int] 是否使用了粘贴，0为否，1为是
        @SerializedName("input_content")
        String editContent; //更改后的内容
        @SerializedName("previous_value")
        String preValue; //上次内容

        /**
         * Fills zero times as a side effect, so the first call fixes endTime at the moment of
         * reporting. For example, begin 1000 and end 4500 give a duration of 3500 ms. Fields that
         * are already set are kept.
         */
        @Override
        public String toString() {
            if (this.beginTime == 0) {
                this.beginTime = System.currentTimeMillis();
            }

            if (this.endTime == 0) {
                this.endTime = System.currentTimeMillis();
            }

            if (this.timeDuration == 0) {
                this.timeDuration = this.endTime - this.beginTime;
            }

            return JsonHelper.getInstance().toJson(this);
        }
    }
}
