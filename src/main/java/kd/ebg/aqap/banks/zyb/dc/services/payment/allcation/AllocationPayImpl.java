/*
 * Connects the single fund allocation payment to the bank gateway. match picks payments whose sub
 * business type is pay_for_capital_allocation, and pack and parse delegate to AllocationPacker and
 * AllocationParser. configFactory points the request at the manual fund up/down endpoint. Each
 * request carries one payment, and AllocationQueryPayImpl is named as its status query.
 */
package kd.ebg.aqap.banks.zyb.dc.services.payment.allcation;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.zyb.dc.utils.Utils;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;

/**
 * @Description: 归集下拨
 */
public class AllocationPayImpl extends AbstractPayImpl implements IPay {
    EBGLogger log = EBGLogger.getInstance().getLogger(AllocationPayImpl.class);
    /**
     * Packer and parser are created with this instance and hold no state except a logger.
     */
    AllocationPacker allocationPacker = new AllocationPacker();
    AllocationParser allocationParser = new AllocationParser();

    @Override
    public int getBatchSize() {
        // One payment per request, matching the packer, which throws on more than one.
        return 1;
    }

    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        // AllocationParser only sets SUBMITED or UNKNOWN, while the query parser used by this
        // class is what sets SUCCESS or FAIL.
        return AllocationQueryPayImpl.class;
    }

    @Override
    public String getDeveloper() {
        return "dev_user";
    }

    /**
     * Must equal TRANCODE in AllocationPacker and the path in configFactory.
     */
    @Override
    public String getBizCode() {
        return "05B2EManualFundUpDown";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("归集下拨", "AllocationPayImpl_0", "ebg-aqap-banks-zyb-dc");
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        // Comparing from the literal means a null sub business type does not match instead of
        // throwing.
        return "pay_for_capital_allocation".equals(paymentInfo.getSubBizType());
    }

    @Override
    public String pack(BankPayRequest request) {
        return allocationPacker.packPay(Utils.listToArray(request.getPaymentInfos()));
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest request, String responseStr) {
        return allocationParser.parsePay(Utils.listToArray(request.getPaymentInfos()), responseStr);
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        StringBuilder sb = new StringBuilder();
        sb.append("/b2e/05B2EManualFundUpDown.do?").append("userPassword=")
                .append(RequestContextUtils.getParameter().getBankParameter("Password")).append("&SIGDATA=1");
        factory.setUri(sb.toString());
        factory.setHttpHeader("content-type", "text/xml; charset=GBK");
    }
}
