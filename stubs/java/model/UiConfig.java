package model;

/**
 * Stand-in for UpdateAppUtils' dialog style; the stand-in draws one plain dialog whatever the type.
 */
public class UiConfig {
    private String uiType;

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }
}
