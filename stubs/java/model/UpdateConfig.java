package model;

/**
 * Stand-in for UpdateAppUtils' update settings (the library is not served). Only force changes the
 * stand-in's dialog; it checks neither the network type nor the apk's signature.
 */
public class UpdateConfig {
    private boolean checkWifi;
    private boolean needCheckMd5;
    private boolean force;

    public void setCheckWifi(boolean checkWifi) {
        this.checkWifi = checkWifi;
    }

    public void setNeedCheckMd5(boolean needCheckMd5) {
        this.needCheckMd5 = needCheckMd5;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isForce() {
        return force;
    }
}
