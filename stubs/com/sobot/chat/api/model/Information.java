// Stand-in for the Sobot chat SDK (a customer-service chat service that no registry here serves):
// who opens the chat, under which app key.
package com.sobot.chat.api.model;

import java.io.Serializable;

public class Information implements Serializable {
    private String appkey;
    private String uid;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
