package com.networkutilities.util;

import com.esotericsoftware.jsonbeans.Json;
import com.networkutilities.bean.AppVersionStatusBean;

public class AppVersionStatusManager {

    /**
     * Reads the update servlet's answer, a JSON object such as
     * {"pcVersionCode":41,"pcVersionName":"3.5.0"}.
     */
    public static AppVersionStatusBean getVerstionStatus(String status) {
        Json json = new Json();
        json.setIgnoreUnknownFields(true);
        return json.fromJson(AppVersionStatusBean.class, status);
    }

}
