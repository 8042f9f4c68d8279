package kd.ebg.egf.common.framework.lang;

import kd.bos.dataentity.resource.ResManager;

/**
 * Stand-in for the gateway platform: a text with its resource key.
 */
public class MultiLangEnumBridge {
    private final String description;
    private final String resourceId;
    private final String systemType;

    public MultiLangEnumBridge(String description, String resourceId, String systemType) {
        this.description = description;
        this.resourceId = resourceId;
        this.systemType = systemType;
    }

    public String loadKDString() {
        return ResManager.loadKDString(description, resourceId, systemType);
    }
}
