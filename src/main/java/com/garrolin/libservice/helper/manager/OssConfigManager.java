package com.garrolin.libservice.helper.manager;

/**
 * 图片存储配置。Stand-in: the cloud storage service that uploads went to, and the call that gave
 * its settings, are not in the project, so there is no configuration and no image host.
 */
public class OssConfigManager {
    private static volatile OssConfigManager instance;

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
    }

    public String getImageHost() {
        return "";
    }
}
