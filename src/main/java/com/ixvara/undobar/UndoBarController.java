package com.ixvara.undobar;

import android.view.View;
import android.widget.TextView;

import com.ixvara.indianrailways.R;

/**
 * Shows a message bar (the given view, holding undobar_message and undobar_button); a tap on its
 * button hides the bar and hands the token to the listener.
 */
public class UndoBarController<T> {

    public interface UndoListener<T> {
        void onUndo(T token);
    }

    final View barView;
    final TextView messageView;
    final UndoListener<T> undoListener;
    T token;

    public UndoBarController(View undoBarView, UndoListener<T> undoListener) {
        this.barView = undoBarView;
        this.undoListener = undoListener;
        this.messageView = (TextView) undoBarView.findViewById(R.id.undobar_message);
        undoBarView.findViewById(R.id.undobar_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                barView.setVisibility(View.GONE);
                UndoBarController.this.undoListener.onUndo(token);
            }
        });
    }

    /**
     * Shows the bar with the message, at once or fading in.
     */
    public void show(boolean immediate, CharSequence message, T token) {
        this.token = token;
        messageView.setText(message);
        barView.setVisibility(View.VISIBLE);
        if (immediate) {
            barView.setAlpha(1);
        } else {
            barView.setAlpha(0);
            barView.animate().alpha(1);
        }
    }
}
