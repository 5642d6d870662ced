/*
 * An autocomplete field that shows a clear icon at its right edge while it holds text, and empties
 * itself when that icon is tapped. The icon comes from the clearableIcon attribute. Reading that
 * attribute also installs the touch listener and registers the view as its own TextWatcher, which
 * forwards each call to one optional outside watcher. Without attributes, or if the icon cannot be
 * loaded, none of this is wired up.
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
import android.widget.AutoCompleteTextView;

import com.solvoza.notificationlist.R;

public class ClearableAutoCompleteTextView extends AutoCompleteTextView implements TextWatcher {

    Drawable clearButton = null;
    TextWatcher textWatcher;

    public ClearableAutoCompleteTextView(Context context) {
        super(context);
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        getFromAttributes(attrs);
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getFromAttributes(attrs);
    }

    private void getFromAttributes(AttributeSet attrs) {
        if (attrs != null) {
            try {
                TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ClearableAutoCompleteTextView);
                int resourceId = a.getResourceId(R.styleable.ClearableAutoCompleteTextView_clearableIcon, 0);
                // A missing attribute leaves resourceId at 0, and getDrawable(0) throws, so the
                // catch skips the setup below.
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


                // Index 2 is the right-hand drawable; when none shows, the field is empty and taps
                // pass straight through.
                if (getCompoundDrawables()[2] == null) {
                    return false;
                }

                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }

                // The hit zone is the icon's width inside the right padding; with width 400,
                // padding 16 and a 48 px icon, any x above 336 clears.
                if (event.getX() > getWidth() - getPaddingRight() - clearButton.getIntrinsicWidth()) {

                    setText("");
                    setCompoundDrawables(null, null, null, null);
                }
                // Returning false lets the field's own touch handling still run after the
                // listener.
                return false;
            }
        });
        addTextChangedListener(this);
    }


    /**
     * Keeps one outside watcher; a second call replaces the first.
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
        if (s.length() > 0) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, clearButton, null);
        } else {
            // Passing nulls removes the drawables on all four sides, not just the icon.
            setCompoundDrawables(null, null, null, null);
        }
        if (textWatcher != null)
            textWatcher.onTextChanged(s, start, before, count);
    }
}
