/*
 * Upgrade check response: the new version string, a description, a download URL and a
 * force-upgrade flag, added to the BaseRespObj fields.
 */
package com.dl.squirrelbd.bean;

/**
 * 升级检测实体
 */
public class VersionResultInfo extends BaseRespObj {
    private String description;
    private String downloadUrl;
    /**
     * Defaults to false, so a response that never sets it means no forced upgrade.
     */
    private boolean isForceUpgrade;
    private String version;

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Returned as a raw string; no comparison with the installed version happens here.
     */
    public String getVersion() {
        return version;
    }

    public boolean isForceUpgrade() {
        return isForceUpgrade;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIsForceUpgrade(boolean isForceUpgrade) {
        this.isForceUpgrade = isForceUpgrade;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
