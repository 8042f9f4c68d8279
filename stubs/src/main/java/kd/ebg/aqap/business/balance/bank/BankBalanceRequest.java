package kd.ebg.aqap.business.balance.bank;

import java.time.LocalDate;
import java.util.List;

import kd.ebg.egf.common.model.bank.BankAcnt;

/**
 * Stand-in for the gateway platform: a balance query for one account, from the day startDate to
 * the day endDate.
 */
public class BankBalanceRequest {
    private final BankAcnt acnt;
    private final List<BankAcnt> bankAcntList;
    private final LocalDate startDate;
    private final LocalDate endDate;

    public BankBalanceRequest(BankAcnt acnt, List<BankAcnt> bankAcntList, LocalDate startDate, LocalDate endDate) {
        this.acnt = acnt;
        this.bankAcntList = bankAcntList;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public BankAcnt getAcnt() {
        return acnt;
    }

    public List<BankAcnt> getBankAcntList() {
        return bankAcntList;
    }

    public String getBankCurrency() {
        return acnt.getCurrency();
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public LocalDate getEndDate() {
        return endDate;
    }
}
