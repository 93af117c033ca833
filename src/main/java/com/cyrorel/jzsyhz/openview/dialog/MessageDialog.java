/*
 * Shows a modal message dialog with no title bar, a title, body text and one or two buttons,
 * labelled from constructor arguments. Views are inflated and filled in onCreate, so the public
 * fields are null before the dialog is first created. Button clicks go straight to the delegate.
 * An empty cancel label hides the cancel button, which leaves a single-button notice. Setting a
 * dismiss listener also routes each later dismissal to the delegate's cancel callback.
 */
package com.cyrorel.jzsyhz.openview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cyrorel.jzsyhz.R;

public class MessageDialog extends Dialog implements View.OnClickListener {

    public TextView title, content;

    public Button cancel, ok;

    private Context context;
    private View view;
    private MessageDialogDelegate delegate;

    private String titleStr, contentStr, cancelStr, okStr;

    public interface MessageDialogDelegate {
        void cancelOnClick(MessageDialog messageDialog);

        void okOnClick(MessageDialog messageDialog);
    }

    public MessageDialog(Context context, String titleStr, String contentStr, String cancelStr, String okStr, MessageDialogDelegate delegate) {
        super(context);
        this.context = context;
        this.delegate = delegate;

        this.titleStr = titleStr;
        this.contentStr = contentStr;
        this.cancelStr = cancelStr;
        this.okStr = okStr;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init(context);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);
    }

    private void init(Context context) {

        view = LayoutInflater.from(context).inflate(R.layout.message_dialog, null);
        setContentView(view);

        // Back and outside taps are ignored, so the dialog closes only when code dismisses it,
        // such as a delegate callback.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
        cancel = (Button) findViewById(R.id.cancel);
        ok = (Button) findViewById(R.id.ok);

        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

        title.setText(titleStr);
        content.setText(contentStr);
        cancel.setText(cancelStr);
        ok.setText(okStr);

        // cancelStr must be non-null. An empty string hides the cancel button so only OK remains,
        // and any other value shows it.
        if (cancelStr.equals("")) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        // With a listener set, a dismissal also calls cancelOnClick. delegate must be non-null.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss(dialog);
                }
                // The caller's listener runs before the delegate. A dismissal made from okOnClick
                // also ends up in cancelOnClick here, and a null listener still lets the delegate
                // hear of it.
                delegate.cancelOnClick(MessageDialog.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel: {
                delegate.cancelOnClick(MessageDialog.this);
            }
            break;
            case R.id.ok: {
                delegate.okOnClick(MessageDialog.this);
            }
            break;
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
