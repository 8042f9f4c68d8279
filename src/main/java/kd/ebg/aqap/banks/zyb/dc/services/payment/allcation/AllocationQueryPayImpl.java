/*
 * Queries the result of a fund allocation payment. pack sends the payment's flow number through
 * QueryPayPacker, and parse maps the returned code to SUCCESS, FAIL or UNKNOWN through
 * QueryPayParser. configFactory targets the pay result query endpoint. getBizCode returns the
 * payment's transaction code, while the URI and the packer use the result query code.
 */
package kd.ebg.aqap.banks.zyb.dc.services.payment.allcation;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.zyb.dc.utils.Utils;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;

/**
 * @Description: 单笔支付查询
 */
public class AllocationQueryPayImpl extends AbstractQueryPayImpl implements IQueryPay {
    EBGLogger log = EBGLogger.getInstance().getLogger(AllocationQueryPayImpl.class);
    QueryPayPacker queryPayPacker = new QueryPayPacker();
    QueryPayParser queryPayParser = new QueryPayParser();

    @Override
    public int getBatchSize() {
        // One payment per query, so the request holds a single FlowNo.
        return 1;
    }

    @Override
    public String getDeveloper() {
        return "dev_user";
    }

    @Override
    public String getBizCode() {
        return "05B2EManualFundUpDown";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("归集下拨", "AllocationQueryPayImpl_0", "ebg-aqap-banks-zyb-dc");
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        // Accepts every payment without checking its type.
        return true;
    }

    @Override
    public String pack(BankPayRequest request) {
        return queryPayPacker.packQueryPay(Utils.listToArray(request.getPaymentInfos()));
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest request, String responseStr) {
        return queryPayParser.parseQueryPay(Utils.listToArray(request.getPaymentInfos()), responseStr);
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        StringBuilder sb = new StringBuilder();
        // The path uses the same code as transCode in QueryPayPacker, so the two must change
        // together.
        sb.append("/b2e/05B2EPayResultQry.do?").append("userPassword=")
                .append(RequestContextUtils.getParameter().getBankParameter("Password")).append("&SIGDATA=0");
        factory.setUri(sb.toString());
        factory.setHttpHeader("content-type", "text/xml; charset=GBK");
    }
}
