/*
 * Handles the status query for salary batches: QueryPayPacker builds a request holding only the
 * batch flow number, and the reply is posted to the batch query endpoint. QueryPayParser gets the
 * whole request because it may replace the request's payment list with the stored batch.
 */
package kd.ebg.aqap.banks.zyb.dc.services.payment.salary.batch;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.zyb.dc.utils.Utils;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

public class SalaryBatchPayQueryImpl extends AbstractQueryPayImpl implements IQueryPay {

    QueryPayPacker queryPayPacker = new QueryPayPacker();
    QueryPayParser queryPayParser = new QueryPayParser();


    @Override
    public int getBatchSize() {
        return 50;
    }

    @Override
    public String getDeveloper() {
        return "dev_user";
    }

    @Override
    public String getBizCode() {
        return "";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("工资代发", "SalaryBatchPayQueryImpl_0", "ebg-aqap-banks-zyb-dc");
    }

    @Override
    public boolean match(PaymentInfo info) {
        // Accepts every payment info; no sub-business type is checked here.
        return true;
    }

    @Override
    public String pack(BankPayRequest request) {
        return queryPayPacker.packQueryPay(Utils.listToArray(request.getPaymentInfos()));
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest request, String responseStr) {
        // The request itself is passed rather than an array, so the parser's reloaded payment list
        // reaches the response it returns.
        return queryPayParser.parseQueryPay(request, responseStr);
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        StringBuilder sb = new StringBuilder();
        // Same password parameter as the pay call, but with SIGDATA=0 and the
        // 05B2EBankBatchTransQry path that matches QueryPayPacker's code.
        sb.append("/b2e/05B2EBankBatchTransQry.do?").append("userPassword=").append(RequestContextUtils.getParameter().getBankParameter("Password")).
                append("&SIGDATA=0");
        factory.setUri(sb.toString());
        factory.setHttpHeader("content-type", "text/xml; charset=GBK");
    }
}
