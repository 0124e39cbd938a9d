// Stand-in for the Easemob helpdesk (kefu) SDK 1.x with kefu-easeui (not served): only the members this app calls.
package com.hyphenate.helpdesk.easeui.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.easeui.widget.MessageList;

/** The chat screen: a message list over an input row; a sent message is added to the list. */
public class ChatFragment extends Fragment {

    public interface EaseChatFragmentListener {

        void onAvatarClick(String username);

        boolean onMessageBubbleClick(Message message);

        void onMessageBubbleLongClick(Message message);

        void onMessageItemClick(Message message, MessageList.ItemAction action);

        boolean onExtendMenuItemClick(int itemId, View view);

        CustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected MessageList messageList;
    protected EditText inputView;
    protected Button sendButton;
    protected String toChatUsername;
    private EaseChatFragmentListener chatFragmentListener;

    public void setChatFragmentListener(EaseChatFragmentListener listener) {
        chatFragmentListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        messageList = new MessageList(requireContext());
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout inputRow = new LinearLayout(requireContext());
        inputView = new EditText(requireContext());
        inputRow.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        sendButton = new Button(requireContext());
        sendButton.setText("发送");
        inputRow.addView(sendButton);
        root.addView(inputRow);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpView();
    }

    protected void setUpView() {
        Bundle args = getArguments();
        toChatUsername = args == null ? null : args.getString(IntentBuilder.EXTRA_SERVICE_IM_NUMBER);
        messageList.init(chatFragmentListener == null ? null : chatFragmentListener.onSetCustomChatRowProvider());
        // Only message taps reach the listener in this stub; the real chat screen also reports
        // avatar taps, long presses and extend-menu taps through the listener's other methods.
        messageList.setOnItemClickListener((parent, row, position, id) -> {
            if (chatFragmentListener != null) {
                chatFragmentListener.onMessageBubbleClick((Message) parent.getItemAtPosition(position));
            }
        });
        sendButton.setOnClickListener(v -> sendTextMessage(inputView.getText().toString()));
    }

    protected void sendTextMessage(String content) {
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        // The message is only added to the list on this screen and goes nowhere else; the real
        // chat screen also sends it to the helpdesk through the SDK.
        messageList.addMessage(Message.createTxtSendMessage(content, toChatUsername));
        inputView.setText("");
    }
}
