package kd.ebg.egf.common.constant;

/**
 * Stand-in for the gateway platform: how a business setting is entered.
 */
public enum ConfigInputType {
    CLICK_TEXT("click_text");

    private final String inputType;

    ConfigInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getInputType() {
        return inputType;
    }
}
