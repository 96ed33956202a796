/*
 * A password entry row whose children are PasswordItemView slots, one per digit. Digits go into a
 * StringBuilder while the first disabled slot is enabled, so the number of enabled slots shows how
 * many digits were entered. When the last slot becomes enabled, the whole string goes to the
 * PasswordListener; clear resets the text and disables every slot.
 */
package com.rendanex.lovedays.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.rendanex.lovedays.R;

import java.util.ArrayList;
import java.util.List;

public class TextPassword extends LinearLayout {
    private List<PasswordItemView> items;
    private StringBuilder password;
    private PasswordListener listener;

    public TextPassword(Context context) {
        super(context);
        init(context);
    }

    public TextPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextPassword(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        items = new ArrayList<>();
        password = new StringBuilder();
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_text_pasword, this, true);
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            item.setEnabled(false);
            // Each child of the inflated row is cast to a slot and starts disabled, so the layout
            // must hold only PasswordItemView children.
            items.add((PasswordItemView) item);
        }
    }

    public void clear() {
        password = new StringBuilder();
        for (PasswordItemView item : items) {
            item.setEnabled(false);
        }
    }

    public void addDigit(String digit) {
        Log.d("ContentValues", "fill: ");
        // The digit is appended even when all slots are already enabled, and the listener is then
        // told again with the longer string.
        password.append(digit);
        for (PasswordItemView item : items) {
            Log.d("ContentValues", "fill: " + item.isEnabled());
            // Slots fill left to right: with two digits entered, slots 0 and 1 are enabled and the
            // next call enables slot 2.
            if (!item.isEnabled()) {
                item.setEnabled(true);
                break;
            }
        }

        if (null != listener && isFull()) {
            listener.onPasswordFilled(password.toString());
        }
    }

    public boolean isFull() {
        // Because slots are enabled in order, the last one being enabled means all are; an empty
        // slot list would throw here.
        return items.get(items.size() - 1).isEnabled();
    }

    public String getPassword() {
        return password.toString();
    }

    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    public interface PasswordListener {
        void onPasswordFilled(String password);
    }
}
