package kd.ebg.aqap.common.framework.properties;

import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

/**
 * Stand-in for the gateway platform: one business setting, made by its builder.
 */
public class PropertyConfigItem {
    private String key;
    private MultiLangEnumBridge mlName;
    private List<MultiLangEnumBridge> mlDesc;
    private List<MultiLangEnumBridge> mlSourceNames;
    private List<String> sourceNames;
    private List<String> sourceValues;
    private List<String> defaultValues;
    private boolean mustInput;
    private boolean readonly;
    private boolean hide;
    private String type;
    private String inputType;

    public static Builder builder() {
        return new Builder();
    }

    public String getKey() {
        return key;
    }

    public MultiLangEnumBridge getMlName() {
        return mlName;
    }

    public List<String> getDefaultValues() {
        return defaultValues;
    }

    public boolean isReadonly() {
        return readonly;
    }

    public boolean isHide() {
        return hide;
    }

    public static class Builder {
        private final PropertyConfigItem item = new PropertyConfigItem();

        public Builder key(String key) {
            item.key = key;
            return this;
        }

        public Builder mlName(MultiLangEnumBridge mlName) {
            item.mlName = mlName;
            return this;
        }

        public Builder mlDesc(List<MultiLangEnumBridge> mlDesc) {
            item.mlDesc = mlDesc;
            return this;
        }

        public Builder mlSourceNames(List<MultiLangEnumBridge> mlSourceNames) {
            item.mlSourceNames = mlSourceNames;
            return this;
        }

        public Builder sourceNames(List<String> sourceNames) {
            item.sourceNames = sourceNames;
            return this;
        }

        public Builder sourceValues(List<String> sourceValues) {
            item.sourceValues = sourceValues;
            return this;
        }

        public Builder defaultValues(List<String> defaultValues) {
            item.defaultValues = defaultValues;
            return this;
        }

        public Builder mustInput(boolean mustInput) {
            item.mustInput = mustInput;
            return this;
        }

        public Builder readonly(boolean readonly) {
            item.readonly = readonly;
            return this;
        }

        public Builder isHide(boolean hide) {
            item.hide = hide;
            return this;
        }

        public Builder type(String type) {
            item.type = type;
            return this;
        }

        public Builder inputType(String inputType) {
            item.inputType = inputType;
            return this;
        }

        public PropertyConfigItem build() {
            return item;
        }
    }
}
