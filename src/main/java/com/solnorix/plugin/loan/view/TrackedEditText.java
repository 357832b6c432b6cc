/*
 * Text field that keeps a log of user actions. Every text change is recorded as INPUT, DEL and
 * ENTER key presses are recorded, and so are paste, copy, cut and select-all menu actions.
 * recordEvent merges a new event into the previous one when it is the same kind, or an INPUT right
 * after a DEL, and arrives within one second; otherwise it appends a new event. Each event is
 * tagged with trackId, which comes from the XML attribute or from setTrackId. getEvents hands out
 * a copy of the list.
 */
package com.solnorix.plugin.loan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.solnorix.plugin.loan.R;
import com.solnorix.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 埋点
 */
public class TrackedEditText extends CommonEditText {

    public static class Event {
        public String pageID;
        public String viewId;
        public String eventName;
        public String value;
        public long time;//时间戳
        /**
         * Starts at 0 on a new event and rises once per merged follow-up, so three quick DEL
         * presses leave one event with count 2.
         */
        public int count;//组合事件统计次数  包括：连续输入、连续删除

        @Override
        public String toString() {
            return "EditTextEvent{" +
                    "pageID=" + pageID +
                    "'" +
                    "viewId='" + viewId + '\'' +
                    ", eventName='" + eventName + '\'' +
                    ", value='" + value + '\'' +
                    ", time=" + time + "\"" +
                    ", count=" + count +
                    '}';
        }
    }

    private final List<Event> events = new ArrayList<>();

    public TrackedEditText(Context context) {
        super(context);
        setup(null);
    }

    public TrackedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(attrs);
    }

    public TrackedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(attrs);
    }

    private String trackId;
    private boolean pasted;

    private void setup(final AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TrackedEditText);
            // Reads the first attribute of the styleable. trackId stays null when there are no
            // attrs or the attribute is not set.
            trackId = a.getString(0);
            a.recycle();
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                recordEvent("INPUT");
            }
        });
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    private void recordEvent(String eventName) {
        // Only the most recent event can absorb the new one.
        Event lastEvent = events.isEmpty() ? null : events.get(events.size() - 1);
        final Event newEvent = new Event();
        newEvent.viewId = trackId;
        newEvent.eventName = eventName;
        newEvent.time = System.currentTimeMillis();

        // Stores the whole current text, not just the changed characters.
        newEvent.value = getText().toString();
        //更新上一事件
        if (lastEvent != null && isSameEvent(lastEvent.eventName, newEvent.eventName) && Math.abs(newEvent.time - lastEvent.time) < 1000L) {
            lastEvent.time = newEvent.time;
            lastEvent.value = newEvent.value;
            lastEvent.count++;//累计次数

            LogUtil.logInfo("TrackedEditText", "updateLastEvent " + lastEvent.toString());
        } else {
            events.add(newEvent);
            LogUtil.logInfo("TrackedEditText", "newEvent " + newEvent.toString());
        }
    }

    // 相同事件，或删除后紧接输入，视为同一组合事件
    private boolean isSameEvent(String lastEvent, String newEvent) {
        // TextUtils.equals also treats two null names as equal.
        if (TextUtils.equals(lastEvent, newEvent)) return true;
        if ("DEL".equals(lastEvent) && "INPUT".equals(newEvent)) return true;
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            // Recorded before super handles the key, so the INPUT caused by the deletion arrives
            // next and merges into this DEL.
            recordEvent("DEL");
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            recordEvent("ENTER");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            pasted = true;
            // Recorded before the paste changes the text. The INPUT that follows is a different
            // kind from PASTE, so it becomes its own event.
            recordEvent("PASTE");

        } else if (id == android.R.id.copy) {
            recordEvent("COPY");

        } else if (id == android.R.id.cut) {
            recordEvent("CUT");

        } else if (id == android.R.id.selectAll) {
            recordEvent("SELECT_ALL");

        }
        return super.onTextContextMenuItem(id);
    }

    public List<Event> getEvents() {
        // A new list, but the Event objects inside are the same ones later merges keep updating.
        return new ArrayList<>(events);
    }
}
