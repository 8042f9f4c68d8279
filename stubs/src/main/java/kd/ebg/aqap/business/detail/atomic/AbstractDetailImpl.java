package kd.ebg.aqap.business.detail.atomic;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.framework.bank.api.AbstractBankServiceImpl;

/**
 * Stand-in for the gateway platform: the base of a detail service. doBiz starts at page tag "1"
 * and, where the service pages, asks again until its parse marks the last page.
 */
public abstract class AbstractDetailImpl extends AbstractBankServiceImpl<BankDetailRequest, EBBankDetailResponse> {
    private String currentPage = "1";
    private boolean lastPage = true;

    public boolean isSupportPage() {
        return false;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = String.valueOf(currentPage);
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    @Override
    public EBBankDetailResponse doBiz(BankDetailRequest request) {
        List<DetailInfo> details = new ArrayList<>();
        currentPage = "1";
        do {
            // a parse that says nothing of paging ends it
            lastPage = true;
            details.addAll(super.doBiz(request).getDetails());
        } while (isSupportPage() && !lastPage);
        EBBankDetailResponse response = new EBBankDetailResponse();
        response.setDetails(details);
        return response;
    }
}
