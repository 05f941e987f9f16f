/*
 * Plain holder for an update result: a package download URL and a force flag, null and false until
 * set.
 */
package cn.galnovel.config;

public class UpdateInfo {
    private String apkUrl;
    private boolean force;

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isForce() {
        return force;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
