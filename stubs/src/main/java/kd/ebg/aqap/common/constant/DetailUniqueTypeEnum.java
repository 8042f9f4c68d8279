package kd.ebg.aqap.common.constant;

/**
 * Stand-in for the gateway platform: how a field of the detail uniqueness rule is compared.
 */
public enum DetailUniqueTypeEnum {
    STRING("string");

    private final String type;

    DetailUniqueTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
