/*
 * Inflates the chatting_footer layout into this RelativeLayout and sends clicks on the image,
 * expression, send and text views to one ChatFooterClickListener. Clicks are dropped until
 * setCharFooterClickListener supplies a listener. The text, selection and length methods pass
 * straight through to the chatting_content_et edit field. The caller owns all click handling, and
 * this view only relays it.
 */
package com.syrotor.activitys.chatting;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;

/**
 * 聊天底部输入布局
 */
public class ChatFooter extends RelativeLayout {
    /**
     * The single receiver for all four click handlers. While it is null, each handler checks for
     * it and does nothing.
     */
    private ChatFooterClickListener chatFooterClickListener;
    public ChatEditText chatting_content_et;
    private boolean isVoice = false;
    private TextView chatting_send_btn;
    Context context;
    private ImageButton btn_chat_image, expression_image;

    public ChatFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children to the footer, so the
        // findViewById lookups below must come after this call.
        inflater.inflate(R.layout.chatting_footer, this);

        btn_chat_image = (ImageButton) findViewById(R.id.btn_chat_image);
        chatting_send_btn = (TextView) findViewById(R.id.send_btn);
        expression_image = (ImageButton) findViewById(R.id.expression_imageBtn);
        chatting_content_et = (ChatEditText) findViewById(R.id.chatting_content_et);

        btn_chat_image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFooterClickListener != null) {
                    chatFooterClickListener.imageBtnOnClickListener();
                }
            }
        });

        expression_image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFooterClickListener != null) {
                    chatFooterClickListener.browBtnOnClickListener();
                }
            }
        });

        // A tap on the text field itself is reported as editClickClearListener.
        chatting_content_et.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFooterClickListener != null) {
                    chatFooterClickListener.editClickClearListener();
                }
            }
        });

        chatting_send_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFooterClickListener != null) {
                    chatFooterClickListener.sentBtnOnClickListener();
                }
            }
        });
    }

    public boolean getVoice() {
        return this.isVoice;
    }

    public void setCharFooterClickListener(ChatFooterClickListener chatFooterClickListener) {
        this.chatFooterClickListener = chatFooterClickListener;
    }

    /**
     * Implemented by the screen that hosts the footer, with one callback per footer control.
     */
    public interface ChatFooterClickListener {
        public void imageBtnOnClickListener();

        public void recordBtnOnClickListener();

        public void browBtnOnClickListener();

        public void sentBtnOnClickListener();

        public void editClickClearListener();
    }

    /**
     * This and the following text helpers act on whatever chatting_content_et currently holds.
     */
    public void setText(CharSequence text) {
        chatting_content_et.setText(text);
    }

    public Editable getText() {
        return chatting_content_et.getText();
    }

    public void append(CharSequence text) {
        chatting_content_et.append(text);
    }

    public int getSelectionStart() {
        return chatting_content_et.getSelectionStart();
    }

    public int getSelectionEnd() {
        return chatting_content_et.getSelectionEnd();
    }

    public void setSelection(int index) {
        chatting_content_et.setSelection(index);
    }

    public int length() {
        return chatting_content_et.length();
    }

    public ChatEditText getChatting_content_et() {
        return chatting_content_et;
    }

    /**
     * Replaces only the field read by the text helpers. The click listener set in the constructor
     * stays on the inflated view.
     */
    public void setChatting_content_et(ChatEditText chatting_content_et) {
        this.chatting_content_et = chatting_content_et;
    }
}
