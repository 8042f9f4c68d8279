package kd.ebg.aqap.business.detail.bank;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.common.model.DetailInfo;

/**
 * Stand-in for the gateway platform: the details that a detail service parsed.
 */
public class EBBankDetailResponse {
    private List<DetailInfo> details = new ArrayList<>();

    public List<DetailInfo> getDetails() {
        return details;
    }

    public void setDetails(List<DetailInfo> details) {
        this.details = details;
    }
}
