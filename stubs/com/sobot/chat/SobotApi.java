// Stand-in for the Sobot chat SDK (a customer-service chat service that no registry here serves):
// opens the SDK's chat screen with the Information, as the SDK does on the app's side.
package com.sobot.chat;

import android.content.Context;
import android.content.Intent;

import com.sobot.chat.api.model.Information;

public class SobotApi {
    public static final String CHAT_ACTIVITY = "com.sobot.chat.activity.SobotChatActivity";
    public static final String EXTRA_INFORMATION = "info";

    public static void startSobotChat(Context context, Information info) {
        Intent intent = new Intent().setClassName(context, CHAT_ACTIVITY);
        intent.putExtra(EXTRA_INFORMATION, info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
