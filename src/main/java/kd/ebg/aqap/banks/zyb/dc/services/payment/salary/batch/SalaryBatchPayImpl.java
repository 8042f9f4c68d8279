/*
 * Plugs salary batch payment into the AbstractPayImpl framework. Payments whose sub-business type
 * is pay_for_salary are matched, packed by SalaryPacker, posted to the salary endpoint and parsed
 * by SalaryParser. SalaryBatchPayQueryImpl is named as the class for later status queries.
 */
package kd.ebg.aqap.banks.zyb.dc.services.payment.salary.batch;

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

public class SalaryBatchPayImpl extends AbstractPayImpl implements IPay {

    SalaryPacker salaryPacker = new SalaryPacker();
    SalaryParser salaryParser = new SalaryParser();


    @Override
    public int getBatchSize() {
        return 50;
    }

    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        // Status checks for batches sent here go through SalaryBatchPayQueryImpl, which packs a
        // flow-number query and reparses the rows.
        return SalaryBatchPayQueryImpl.class;
    }

    @Override
    public String getDeveloper() {
        return "dev_user";
    }

    @Override
    public String getBizCode() {
        return "05B2EAgentPaySalary";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("工资代发", "SalaryBatchPayImpl_0", "ebg-aqap-banks-zyb-dc");
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        // Only an exact "pay_for_salary" matches; the literal is the receiver, so a null
        // sub-business type simply gives false.
        return "pay_for_salary".equals(paymentInfo.getSubBizType());

    }

    @Override
    public String pack(BankPayRequest request) {
        // The framework passes a list, while the packer and parser take arrays, hence the
        // conversion here and in parse.
        return salaryPacker.packPay(Utils.listToArray(request.getPaymentInfos()));
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest request, String responseStr) {
        return salaryParser.parsePay(Utils.listToArray(request.getPaymentInfos()), responseStr);
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        StringBuilder sb = new StringBuilder();
        // The bank parameter "Password" goes into the query string as userPassword, with
        // SIGDATA=1; the query endpoint sends SIGDATA=0 instead.
        sb.append("/b2e/05B2EAgentPaySalary.do?").append("userPassword=").append(RequestContextUtils.getParameter().getBankParameter("Password")).
                append("&SIGDATA=1");
        factory.setUri(sb.toString());
        // The header always names GBK, independently of the charset the packer takes from
        // RequestContextUtils for the body.
        factory.setHttpHeader("content-type", "text/xml; charset=GBK");
    }
}
