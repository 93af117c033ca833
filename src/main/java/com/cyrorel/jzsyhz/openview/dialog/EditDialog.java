/*
 * Shows a modal dialog with no title bar, a text field and two buttons, all labelled from strings
 * given to the constructor. The constructor only stores these values. The views are inflated and
 * filled in onCreate, so the public view fields stay null until the dialog has been created,
 * normally by its first show. Each button click hides the soft keyboard and then hands the dialog
 * to the delegate, which reads edit and decides whether to dismiss.
 */
package com.cyrorel.jzsyhz.openview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrorel.jzsyhz.R;

public class EditDialog extends Dialog implements View.OnClickListener {

    public TextView title;

    public EditText edit;

    public Button cancel, ok;

    private Context context;
    private View view;
    private EditDialogDelegate delegate;

    private String titleStr, editStr, editHintStr, cancelStr, okStr;
    private int inputType;

    public interface EditDialogDelegate {
        void cancelOnClick(EditDialog editDialog);

        void okOnClick(EditDialog editDialog);
    }

    public EditDialog(Context context, int inputType, String titleStr, String editStr, String editHintStr, String cancelStr, String okStr, EditDialogDelegate delegate) {
        super(context);
        this.context = context;
        this.delegate = delegate;

        this.titleStr = titleStr;
        this.editStr = editStr;
        this.editHintStr = editHintStr;
        this.cancelStr = cancelStr;
        this.okStr = okStr;
        this.inputType = inputType;

        // A window feature has to be requested before any content is set, and content is set later
        // in onCreate; requesting it afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init(context);

        // These params are changed after setContentView so the window spans the full width and its
        // height follows the content; onWindowAttributesChanged applies them.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);
    }

    private void init(Context context) {

        view = LayoutInflater.from(context).inflate(R.layout.edit_dialog, null);
        setContentView(view);

        // Neither back nor an outside tap closes the dialog, so closing is left to whoever handles
        // the delegate callbacks.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        title = (TextView) findViewById(R.id.title);
        edit = (EditText) findViewById(R.id.edit);
        cancel = (Button) findViewById(R.id.cancel);
        ok = (Button) findViewById(R.id.ok);

        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

        title.setText(titleStr);
        edit.setHint(editHintStr);
        edit.setText(editStr);
        edit.setInputType(inputType);
        cancel.setText(cancelStr);
        ok.setText(okStr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel: {
                // The keyboard is hidden before the delegate runs because a delegate that
                // dismisses the dialog detaches the view, and then there is no window token left.
                // delegate must be non-null.
                hideSoftInput();
                delegate.cancelOnClick(EditDialog.this);
            }
            break;
            case R.id.ok: {
                hideSoftInput();
                delegate.okOnClick(EditDialog.this);
            }
            break;
        }
    }

    private void hideSoftInput() {
        // A null token means the view is not attached to a window, and then there is no keyboard
        // to hide for it.
        IBinder token = view.getWindowToken();

        if (token != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
