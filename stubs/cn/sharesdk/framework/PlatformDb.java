// Stand-in for ShareSDK (a share and sign-in service that no registry here serves): the signed-in
// account's fields, stored under the keys that the real platforms report.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PlatformDb {
    final Map<String, Object> fields = new HashMap<>();

    public String get(String key) {
        Object value = fields.get(key);
        return value == null ? null : value.toString();
    }

    public String getToken() {
        return get("token");
    }

    public String getUserGender() {
        return get("gender");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String exportData() {
        return new JSONObject(fields).toString();
    }
}
