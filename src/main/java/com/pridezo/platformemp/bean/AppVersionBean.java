package com.pridezo.platformemp.bean;

import java.io.Serializable;

/**
 * 版本更新bean
 */
public class AppVersionBean implements Serializable {
    public String updateDesc; //更新描述
    public String externalVersionNo;//版本号
    public String updateUrl; // 更新url
    /**
     * The flag is a String, so compare it with "0" as text, not as a number.
     */
    public String forceUpdateFlag; // 是否强制更新  0表示不强制
    public String haveNew; // 服务器对于该应用是否存在更新版本
}
