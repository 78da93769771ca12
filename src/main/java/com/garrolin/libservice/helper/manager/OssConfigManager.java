/*
 * Resolves the host that uploaded images are appended to and caches it in imageHost. getImageHost
 * resolves it on first use; fetchOssConfig can be called again to re-read the property.
 */
package com.garrolin.libservice.helper.manager;

import com.garrolin.libbase.server.ServerConfig;

/**
 * 图片存储配置：上传图片的图床地址。图床是本机服务的存储，地址取自系统属性 "hot.image"，
 * 没有设置时是 app 服务地址（ServerConfig）下的 oss/。
 */
public class OssConfigManager {
    public static final String KEY_IMAGE_HOST = "hot.image";
    private static volatile OssConfigManager instance;
    private String imageHost = "";

    public static OssConfigManager getInstance() {
        if (instance == null) {
            synchronized (OssConfigManager.class) {
                if (instance == null) {
                    instance = new OssConfigManager();
                }
            }
        }
        return instance;
    }

    public void fetchOssConfig() {
        String host = System.getProperty(KEY_IMAGE_HOST, ServerConfig.get().getBaseUrl() + "oss/");
        imageHost = host.endsWith("/") ? host : host + "/";
    }

    /** The address an uploaded file's path is appended to, ending in "/". */
    public String getImageHost() {
        // fetchOssConfig always stores a non-empty value ending in "/". So once resolved, the
        // cached host is reused, and a later change to the property is seen only after an explicit
        // fetchOssConfig call.
        if (imageHost.isEmpty()) {
            fetchOssConfig();
        }
        return imageHost;
    }
}
