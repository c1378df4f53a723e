/*
 * Shows a full-width, dimmed two-button dialog that reports a yes or neutral choice to the hosting
 * context. onCreate sets the PauseDialog style and reads the listener from the context before
 * onCreateView runs. onCreateView then inflates the exit layout, adjusts the window and attaches
 * both click handlers.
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
 * Confirmation dialog with a yes and a neutral button. Each button notifies an optional listener
 * first and then calls dismiss().
 */
public class ExitAlertDialog extends DialogFragment {
    private ExitAlertListener listener;

    /**
     * Each instance starts from an empty arguments Bundle, so there is no per-instance
     * configuration.
     */
    public static ExitAlertDialog newInstance() {
        ExitAlertDialog dialog = new ExitAlertDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.PauseDialog);

        // The listener is set only when getContext() implements ExitAlertListener. Otherwise it stays null
        // and the buttons only run dismiss().
        if (getContext() instanceof ExitAlertListener) {
            this.listener = (ExitAlertListener) getContext();
        } else {
            this.listener = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exit_alert_dialog, container, false);
        Button yes = (Button) view.findViewById(R.id.yes);
        Button neutral = (Button) view.findViewById(R.id.neutral);

        // When the dialog has no window, it keeps its default size and dimming.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // The 0.70 dim level applies only together with the FLAG_DIM_BEHIND flag set next.
            windowParams.dimAmount = 0.70f;
            windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(windowParams);
            // Full screen width, with the height wrapping the layout content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Notifies the host before the dialog closes; without a listener the button
                    // only dismisses.
                    listener.onYesClicked();
                }
                dismiss();
            }
        });

        neutral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The neutral button maps to onNeutralClicked and, like yes, always ends in
                    // dismiss().
                    listener.onNeutralClicked();
                }
                dismiss();
            }
        });

        // Tapping outside cancels the dialog with neither onYesClicked nor onNeutralClicked being
        // called.
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    public interface ExitAlertListener {
        void onNeutralClicked();

        void onYesClicked();
    }
}
