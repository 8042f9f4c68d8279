/*
 * Query plugin that asks the bank for the result of a submitted cross-bank transfer. pack uses
 * QueryPayPacker to build a request keyed by the payment's bank batch sequence id. parse uses
 * QueryPayParser to map the returned status code to SUCCESS, FAIL or UNKNOWN. configFactory points
 * the connection at the result-query endpoint, with the same password parameter as the transfer.
 */
package kd.ebg.aqap.banks.zyb.dc.services.payment.otherbank;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.zyb.dc.utils.Utils;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

/**
 * 实现特定银行特定接口
 */
public class OtherBankPayQueryImpl extends AbstractQueryPayImpl implements IQueryPay {

    QueryPayPacker queryPayPacker = new QueryPayPacker();
    QueryPayParser queryPayParser = new QueryPayParser();
    @Override
    public int getBatchSize() {
        return 1;
    }

    @Override
    public String getDeveloper() {
        return "dev_author";
    }

	@Override
	public String getBizCode() {
		// The business code is an empty string, unlike the transfer code returned by
		// OtherBankPayImpl.
		return "";
	}
	
	@Override
	public String getBizDesc() {
		
		return ResManager.loadKDString("跨行转账", "OtherBankPayQueryImpl_0", "ebg-aqap-banks-zyb-dc");
	}
	
	
	@Override
	public boolean match(PaymentInfo paymentInfo) {
		// Every PaymentInfo is accepted, and no field of the payment is checked here.
		return true;
	}
	

	/**打包
	 * @param request
	 * @return
	 * @function:打包付款结果查询报文
	 */
	@Override
	public String pack(BankPayRequest request) {
		// QueryPayPacker reads only the first payment, which fits the batch size of 1.
		return queryPayPacker.packQueryPay(Utils.listToArray(request.getPaymentInfos()));
	}
	
	/**解析
	 * @param request @param responseStr @return
	 * @function: 解析付款结果查询的响应报文，设置付款状态
	 */
	@Override
	public EBBankPayResponse parse(BankPayRequest request, String responseStr) {
		return queryPayParser.parseQueryPay(Utils.listToArray(request.getPaymentInfos()), responseStr);
	}

    @Override
    public void configFactory(ConnectionFactory factory) {
        StringBuilder sb = new StringBuilder();
        // The query path uses SIGDATA=0, whereas the transfer request uses SIGDATA=1.
        sb.append("/b2e/05B2EPayResultQry.do?").append("userPassword=").append(
                RequestContextUtils.getParameter().getBankParameter("Password")).append("&SIGDATA=0");
        factory.setUri(sb.toString());
		factory.setHttpHeader("content-type", "text/xml; charset=GBK");
    }

}
