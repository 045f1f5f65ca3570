/*
 * Shows a full-width dialog pinned to the bottom of the screen, with a text field and a send
 * button, and passes the trimmed text to the listener given to setListener. onCreate chooses the
 * style, onCreateView builds the views and the click handling, and onStart resizes the window. No
 * call in this class closes the dialog.
 */
package com.sc.qianlian.hanfumen.weiget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.callback.OnImgItemClickListener;

/**
 * Bottom input for a comment or reply. 发送 hands the typed text to the listener; the caller sends
 * it and dismisses the dialog once the server accepts it, so on failure the text stays. Empty
 * text is refused with a toast.
 */
public class CommentDialog extends DialogFragment {

    /**
     * Stays null until setListener is called; until then a send tap with text does nothing after
     * the empty check.
     */
    private OnImgItemClickListener listener;

    public void setListener(OnImgItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.widgets_bottom_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_widgets_comment, container, false);
        final EditText edComment = (EditText) view.findViewById(R.id.ed_widgets_comment);
        TextView tvSend = (TextView) view.findViewById(R.id.tv_widgets_send);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, text made only of spaces counts as empty, so "   " gets the
                // toast and never reaches the listener.
                String content = edComment.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(v.getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (listener != null) {
                    listener.onItemClick(content);
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both null checks skip resizing when the fragment has no dialog or window, such as when
        // it is not shown as a dialog.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }
}
