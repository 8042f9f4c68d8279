/*
 * Queries an account's balances over a date range with bank transaction code
 * 05B2EActHistoryBalQry. pack builds a Message XML with the shared header and a Body carrying the
 * account number and the begin and end dates. configFactory points the connection at the matching
 * /b2e path with a GBK content type. parse checks the header return code and then turns the reply
 * into one BalanceInfo per List element. Both pack and parse use the request context charset.
 */
package kd.ebg.aqap.banks.zyb.dc.services.balance;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.zyb.dc.utils.GLBPacker;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class HistoryBalanceImpl extends AbstractBalanceImpl implements IHisBalance {

    /**
     * 打包报文
     */
    @Override
    public String pack(BankBalanceRequest bankBalanceRequest) {
        // Only the request's primary account is sent; in parse the reply's account numbers are
        // matched against the request's whole account list.
        BankAcnt acnt = bankBalanceRequest.getAcnt();

        Element bank_root = new Element("Message");

        // 加入报文头节点
        JDomUtils.addChild(bank_root, GLBPacker.getHeadPackerData("05B2EActHistoryBalQry") );

        // The account and dates sit directly under Body, with no List/Row wrapping as in the
        // today-balance request.
        Element body = JDomUtils.addChild(bank_root, "Body");
        // 加入帐号
        JDomUtils.addChild(body, "AcNo", acnt.getAccNo());
        // 开始日期
        JDomUtils.addChild(body, "BeginDate", LocalDateUtil.formatDate(bankBalanceRequest.getStartDate()));
        // 结束日期
        JDomUtils.addChild(body, "EndDate", LocalDateUtil.formatDate(bankBalanceRequest.getEndDate()));

        // 转化xml报文为字符串
        String rqstStr = JDomUtils.root2String(bank_root, RequestContextUtils.getCharset());
        return rqstStr;
    }

    /**
     * 解析报文
     */
    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest bankBalanceRequest, String rspStr) {

        // Capacity 1 is only a starting size; the list grows if the reply has several List
        // elements.
        List<BalanceInfo> result = new ArrayList<>(1);

        String encoding = RequestContextUtils.getCharset();

        Element ebank_root = JDomUtils.string2Root(rspStr, encoding);

        // Unlike the today-balance reply, the return code here sits in Sys_Head and not inside a
        // row.
        Element head = ebank_root.getChild("Sys_Head");

        // 获取返回码
        String returnCode = head.getChildTextTrim("ReturnCode");
        String returnMsg = head.getChildTextTrim("ReturnMsg");
        // 返回码非成功时抛出异常
        if (!"000000".equals(returnCode)) {
            // Any code other than exactly "000000" aborts parsing, so no partial balances are
            // returned.
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(returnCode, returnMsg));
        }
        // 获取标签
        Element body = ebank_root.getChild("Body");
        // 获取子标签信息
        List<Element> list = body.getChildren("List");
        // Each List child yields one balance. A Body with no List children gives an empty response
        // rather than an error.
        for (Element info : list) {
            // 结果输出
            BalanceInfo balanceInfo = new BalanceInfo();
            String baseAcctNo = info.getChildTextTrim("BaseAcctNo");
            // Looks up the reply's BaseAcctNo among the request's accounts to attach the matching
            // account.
            setBankAcnt(balanceInfo, bankBalanceRequest.getBankAcntList(), baseAcctNo);
            // The currency is taken from the request because these reply rows are not read for
            // one.
            balanceInfo.setBankCurrency(bankBalanceRequest.getBankCurrency());
            String balance = info.getChildTextTrim("Balance");
            setCurrentBalance(balanceInfo, balance);
            result.add(balanceInfo);
        }
        return new EBBankBalanceResponse(result);
    }

    @Override
    public LocalDate limitDate() {
        // 查询日期范围
        return null;
    }

    @Override
    public String getDeveloper() {
        return "developer_a";
    }

    @Override
    public String getBizCode() {
        return "05B2EActHistoryBalQry";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("历史余额查询", "HistoryBalance_1", "ebg-aqap-banks-zyb-dc");
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // The path repeats the business code. The query passes the bank's Password parameter as
        // userPassword and a fixed SIGDATA of 0.
        StringBuilder sb = new StringBuilder();
        sb.append("/b2e/05B2EActHistoryBalQry.do?")
                .append("userPassword=").append(RequestContextUtils.getParameter().getBankParameter("Password"))
                .append("&SIGDATA=").append("0");
        factory.setUri(sb.toString());
        factory.setHttpHeader("content-type", "text/xml; charset=GBK");
    }
}
