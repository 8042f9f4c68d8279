/*
 * Queries the current-day balance of one account with code 05B2EActBalQry. It delegates XML
 * building to TodayBalancePacker and reading the reply to TodayBalanceParser. configFactory sets
 * the URI and header the request is sent with.
 */
package kd.ebg.aqap.banks.zyb.dc.services.balance;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

public class TodayBalanceImpl extends AbstractBalanceImpl implements IBalance {
    /**
     * Both helpers are created once in the constructor and reused across calls. Neither holds
     * per-request state in the code shown.
     */
    TodayBalancePacker todayBalancePacker;// 打包对象
    TodayBalanceParser todayBalanceParser;// 解析对象

    public TodayBalanceImpl() {
        this.todayBalancePacker = new TodayBalancePacker();// 用打包器
        this.todayBalanceParser = new TodayBalanceParser();// 用解析器
    }

    @Override
    public String pack(BankBalanceRequest request) {
        return todayBalancePacker.packTodayBalance(request);
    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest request, String responseStr) {
        return todayBalanceParser.parseTodayBalance(request, responseStr);
    }

    @Override
    public String getDeveloper() {
        return "developer_b";// 改动代码的开发者
    }

    @Override
    public String getBizCode() {
        return "05B2EActBalQry";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("查询当日余额", "TodayBalanceImpl_0", "ebg-aqap-banks-zyb-dc");
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // The URI follows the history query: business code in the path, the bank Password
        // parameter as userPassword, SIGDATA fixed to 0, and a GBK content type.
        StringBuilder sb = new StringBuilder();
        sb.append("/b2e/05B2EActBalQry.do?")
                .append("userPassword=").append(RequestContextUtils.getParameter().getBankParameter("Password"))
                .append("&SIGDATA=").append("0");
        factory.setUri(sb.toString());
        factory.setHttpHeader("content-type", "text/xml; charset=GBK");
    }
}
