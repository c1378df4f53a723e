/*
 * Shows a full-width, dimmed confirmation dialog whose two buttons report a choice back to the
 * hosting context. onCreate applies the PauseDialog style and picks up the listener. onCreateView
 * runs after it, inflates the layout, sizes and dims the window and wires both buttons, so the
 * listener field is settled before any click can arrive.
 */
package com.apps.age_calculator_bangla.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.amaderlab.bangla_age_calculator.R;

/**
 * Confirmation dialog with a yes and a cancel button. Each button notifies an optional listener
 * first and then calls dismiss().
 */
public class BackAlertDialog extends DialogFragment {
    private BackAlertListener listener;

    /**
     * Creates the dialog with an empty arguments Bundle, so no values are passed in and every
     * instance behaves the same.
     */
    public static BackAlertDialog newInstance() {
        BackAlertDialog dialog = new BackAlertDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.PauseDialog);

        // The listener is set only when getContext() implements BackAlertListener. Otherwise it stays null
        // and both buttons still run dismiss(), just with no callback.
        if (getContext() instanceof BackAlertListener) {
            this.listener = (BackAlertListener) getContext();
        } else {
            this.listener = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.back_alert_dialog, container, false);
        Button yes = (Button) view.findViewById(R.id.yes);
        Button cancel = (Button) view.findViewById(R.id.cancel);

        // Dimming and sizing are skipped when the dialog has no window.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Darkens whatever lies behind to 70 percent; dimAmount only takes effect because
            // FLAG_DIM_BEHIND is added on the next line.
            windowParams.dimAmount = 0.70f;
            windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(windowParams);
            // The dialog spans the screen width while its height follows the inflated content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The yes button reports onRateClicked; the callback runs before dismiss(), so
                    // the host hears of the choice first.
                    listener.onRateClicked();
                }
                dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClicked();
                }
                dismiss();
            }
        });

        // A touch outside closes the dialog without calling either listener method, because no
        // cancel callback is wired here.
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    public interface BackAlertListener {
        void onCancelClicked();

        void onRateClicked();
    }
}
