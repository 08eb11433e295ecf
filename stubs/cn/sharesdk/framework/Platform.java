// Stand-in for ShareSDK (a share and sign-in service that no registry here serves). No WeChat or QQ
// client and no sign-in service are here, so a share or showUser answers onError, unless a test has
// set the next answer with answerComplete or answerCancel.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    private static final int ACTION_USER_INFOR = 8;
    private static final int SHARE = 9;

    /** What a share sends: text, imageUrl, imageData, url, shareType. */
    public static class ShareParams extends HashMap<String, Object> {
        public void setShareType(int shareType) {
            put("shareType", shareType);
        }
    }

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private HashMap<String, Object> nextAccount;
    private boolean nextCancel;
    /** The last share's params, as they would go to the platform's client. */
    public ShareParams lastShared;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isClientValid() {
        return false;
    }

    public boolean isAuthValid() {
        return db.getToken() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.fields.clear();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
    }

    public PlatformDb getDb() {
        return db;
    }

    public void share(ShareParams params) {
        lastShared = params;
        answer(SHARE);
    }

    public void showUser(String account) {
        answer(ACTION_USER_INFOR);
    }

    /** Tests only: the next share or showUser completes, signed in with this account's fields. */
    public void answerComplete(HashMap<String, Object> account) {
        nextAccount = account;
    }

    /** Tests only: the next share or showUser is cancelled. */
    public void answerCancel() {
        nextCancel = true;
    }

    private void answer(int action) {
        HashMap<String, Object> account = nextAccount;
        boolean cancel = nextCancel;
        nextAccount = null;
        nextCancel = false;
        if (listener == null) {
            return;
        }
        if (cancel) {
            listener.onCancel(this, action);
        } else if (account != null) {
            db.fields.putAll(account);
            listener.onComplete(this, action, account);
        } else {
            listener.onError(this, action, new IllegalStateException("no " + name + " client or sign-in service here"));
        }
    }
}
