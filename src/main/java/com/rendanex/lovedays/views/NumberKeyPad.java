/*
 * A keypad of ten digit keys, a clear key and a reset image that turns every click into a call on
 * one registered KeyPadListener. init inflates the layout into this view and makes the pad itself
 * the click handler of all twelve keys, and onClick then tells the keys apart by id.
 */
package com.rendanex.lovedays.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.rendanex.lovedays.R;

public class NumberKeyPad extends LinearLayout implements View.OnClickListener {

    private KeyPadListener keyPadListener;

    public NumberKeyPad(Context context) {
        super(context);
        init(context);
    }

    public NumberKeyPad(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NumberKeyPad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_key_pad, this, true);

        findViewById(R.id.mTvItem0).setOnClickListener(this);
        findViewById(R.id.mTvItem1).setOnClickListener(this);
        findViewById(R.id.mTvItem2).setOnClickListener(this);
        findViewById(R.id.mTvItem3).setOnClickListener(this);
        findViewById(R.id.mTvItem4).setOnClickListener(this);
        findViewById(R.id.mTvItem5).setOnClickListener(this);
        findViewById(R.id.mTvItem6).setOnClickListener(this);
        findViewById(R.id.mTvItem7).setOnClickListener(this);
        findViewById(R.id.mTvItem8).setOnClickListener(this);
        findViewById(R.id.mTvItem9).setOnClickListener(this);
        findViewById(R.id.mTvItemClear).setOnClickListener(this);
        findViewById(R.id.mImgRest).setOnClickListener(this);

    }

    /**
     * INVISIBLE rather than GONE keeps the reset key's space, so the other keys do not shift when
     * it is hidden.
     */
    public void setRestVisible(boolean visible){
        findViewById(R.id.mImgRest).setVisibility(visible ? VISIBLE : INVISIBLE);
    }


    @Override
    public void onClick(View v) {
        // With no listener registered, key presses are dropped, not queued.
        if (null == keyPadListener) {
            return;
        }

        switch (v.getId()) {
            case R.id.mTvItemClear:
                // The clear key is reported as a delete with null text, so listeners must check
                // isDelete before reading the text.
                keyPadListener.onKeyInput(true, null);
                break;
            case R.id.mImgRest:
                keyPadListener.onReset();
                break;
            default:
                // Every other id reaching here is a digit key, whose trimmed label, such as "7",
                // is passed on as the input.
                AppCompatTextView textView = (AppCompatTextView) v;
                keyPadListener.onKeyInput(false, textView.getText().toString().trim());
                break;
        }
    }


    public void setKeyPadListener(KeyPadListener keyPadListener) {
        this.keyPadListener = keyPadListener;
    }

    public interface KeyPadListener {
        void onKeyInput(boolean isDelete, String text);

        void onReset();
    }
}
