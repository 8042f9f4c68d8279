/*
 * Payment plugin for cross-bank transfers. It accepts only "pay" payments whose payer and payee
 * banks differ. It sends them one at a time: pack delegates to OtherBankPacker, parse to
 * OtherBankParser, and configFactory sets the transfer endpoint and headers. After submission,
 * results are looked up through OtherBankPayQueryImpl, which defaultQueryClass names.
 */
package kd.ebg.aqap.banks.zyb.dc.services.payment.otherbank;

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

/**
 * 实现特定银行特定接口
 */
public class OtherBankPayImpl extends AbstractPayImpl implements IPay {

    /**
     * One packer and one parser are held for each plugin instance. Apart from a logger field,
     * neither keeps any state.
     */
    OtherBankPacker otherBankPacker = new OtherBankPacker();
    OtherBankParser otherBankParser = new OtherBankParser();

    @Override
    public int getBatchSize() {
        // A batch size of 1 keeps each request within the single-payment limit that
        // OtherBankPacker.packPay enforces.
        return 1;
    }

    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        return OtherBankPayQueryImpl.class;
    }

    @Override
    public String getDeveloper() {
        return "dev_author";
    }

    @Override
    public String getBizCode() {

        // This matches the TRANCODE used in the packed head and the path segment in configFactory.
        return "01B2ECrossBankTransfer";
    }

    @Override
    public String getBizDesc() {

        return ResManager.loadKDString("跨行转账", "OtherBankPayImpl_0", "ebg-aqap-banks-zyb-dc");
    }

    /**
     * @param paymentInfo
     * @return
     * @function:判断当前银企直联插件是否匹配paymentInfo型的单据，决定是否由该插件进行发送交易，不匹配则不发送交易
     */
    @Override
    public boolean match(PaymentInfo paymentInfo) {
        // Both conditions must hold. A payment with another sub-business type, or one flagged as
        // same-bank, is not handled by this plugin.
        return "pay".equals(paymentInfo.getSubBizType())
                && !paymentInfo.is2SameBank();
    }

    /**打包 银企联向指定银行发送的交易请求
     * @param request
     * @return
     * @function:针对跨行转帐打包报文体
     */
    @Override
    public String pack(BankPayRequest request) {

        // Utils.listToArray turns the request's payment list into the array form that the packer
        // expects.
        return otherBankPacker.packPay(Utils.listToArray(request.getPaymentInfos()));
    }

    /**解析
     * @param request
     * @param responseStr
     * @return
     * @function:解析跨行转帐的银行响应报文
     */
    @Override
    public EBBankPayResponse parse(BankPayRequest request, String responseStr) {

        return otherBankParser.parsePay(Utils.listToArray(request.getPaymentInfos()), responseStr);
    }


    /**配置
     * @param factory
     * @function: 跨行转帐的请求地址和请求头
     */
    @Override
    public void configFactory(ConnectionFactory factory) {
        StringBuilder sb = new StringBuilder();
        // The URI is the transfer path plus the bank parameter "Password" as userPassword,
        // followed by SIGDATA=1. The query plugin uses SIGDATA=0 instead.
        sb.append("/b2e/01B2ECrossBankTransfer.do?").append("userPassword=").append(
                RequestContextUtils.getParameter().getBankParameter("Password")).append("&SIGDATA=1");
        factory.setUri(sb.toString());
        // The content type declares GBK for the transfer request body.
        factory.setHttpHeader("content-type", "text/xml; charset=GBK");
    }

}
