/*
 * A button version of the clearable text field: a clear icon appears on the right while the label
 * is non-empty, and tapping it blanks the label. It reads the icon from the
 * ClearableAutoCompleteTextView styleable, so the same clearableIcon attribute configures both
 * views. Text changes pass through the view itself to at most one outside TextWatcher set with
 * setTextChangeListener.
 */
package com.solvoza.notificationlist.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.solvoza.notificationlist.R;

public class ClearableButton extends Button implements TextWatcher {

    TextWatcher textWatcher;
    Drawable clearButton = null;

    public ClearableButton(Context context) {
        super(context);
    }

    public ClearableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        getFromAttributes(attrs);
    }

    public ClearableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getFromAttributes(attrs);
    }

    private void getFromAttributes(AttributeSet attrs) {
        if (attrs != null) {
            try {
                TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ClearableAutoCompleteTextView);
                int resourceId = a.getResourceId(R.styleable.ClearableAutoCompleteTextView_clearableIcon, 0);
                // With no clearableIcon the id is 0 and getDrawable throws, so neither the touch
                // listener nor the watcher gets installed.
                clearButton = getContext().getResources().getDrawable(resourceId);
                setClearButton(clearButton);
                a.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setClearButton(final Drawable dClearButton) {
        clearButton = dClearButton;
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                if (getCompoundDrawables()[2] == null) {
                    return false;
                }

                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }

                // Taps to the right of width minus right padding minus icon width hit the icon;
                // width 300, padding 12 and a 40 px icon give any x above 248.
                if (event.getX() > getWidth() - getPaddingRight() - clearButton.getIntrinsicWidth()) {

                    setText("");
                    setCompoundDrawables(null, null, null, null);
                    // Consuming the touch keeps the button's click from firing when the icon
                    // clears the label.
                    return true;
                }
                return false;
            }
        });
        addTextChangedListener(this);
    }


    /**
     * Only one outside watcher is kept; setting another replaces it.
     */
    public void setTextChangeListener(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (textWatcher != null)
            textWatcher.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (textWatcher != null)
            textWatcher.afterTextChanged(s);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The setText("") call above also lands here with length 0, which hides the icon.
        if (s.length() > 0) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, clearButton, null);
        } else {
            setCompoundDrawables(null, null, null, null);
        }
        if (textWatcher != null)
            textWatcher.onTextChanged(s, start, before, count);
    }
}
