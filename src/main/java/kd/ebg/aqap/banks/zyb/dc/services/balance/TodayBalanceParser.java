/*
 * Turns a today-balance reply into a single BalanceInfo. It reads the first Body/List/Row and
 * checks its ReturnCode. On success it fills the account, current balance, available balance,
 * currency and a local timestamp. Any other code becomes a service exception carrying the bank's
 * code and message.
 */
package kd.ebg.aqap.banks.zyb.dc.services.balance;

import java.time.LocalDateTime;
import java.util.Collections;

import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.util.BalanceUtil;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class TodayBalanceParser {
    public EBBankBalanceResponse parseTodayBalance(BankBalanceRequest rqst, String rspStr) throws EBServiceException {
        EBBankBalanceResponse balanceRsp = new EBBankBalanceResponse();// 余额查询的响应报文对象
        BalanceInfo balanceInfo = new BalanceInfo();
        String encoding = RequestContextUtils.getCharset();// 获取系统请求编码
        Element ebank_root = JDomUtils.string2Root(rspStr, encoding);// 报文转为标签,这里是银行返回的报文
        Element body = ebank_root.getChild("Body");// 报文体标签
        Element list = body.getChild("List");
        // getChild returns only the first Row, so any further rows in the reply are ignored.
        Element row = list.getChild("Row");

        // Here the return code lives in the row, not in Sys_Head as in the history-balance reply.
        String retcode = row.getChildText("ReturnCode");// 获取返回码
        // The comparison ignores case, but "000000" has no letters, so in effect it is an exact
        // match.
        if ("000000".equalsIgnoreCase(retcode)) {// 返回码成功为：000000
            String accNo = row.getChildText("AcNo");// 银行账号
            String balance = row.getChildText("Balance");// 当前余额
            String availBl = row.getChildText("AvailBal");

            // The account is resolved by matching the reply's AcNo against the request's account
            // list.
            BalanceUtil.setBankAcnt(balanceInfo, rqst.getBankAcntList(), accNo);
            BalanceUtil.setCurrentBalance(balanceInfo, balance);
            BalanceUtil.setAvailableBalance(balanceInfo, availBl);
            balanceInfo.setBankCurrency(rqst.getBankCurrency());
            // The timestamp is the local time of parsing, since none of the reply fields read here
            // carry a time.
            balanceInfo.setBalanceDateTime(LocalDateTime.now());// 返回余额查询时间
            // Exactly one balance is returned on success.
            balanceRsp.setBalances(Collections.singletonList(balanceInfo));
        }else {
            String retMessage = row.getChildText("ReturnMsg");
            String resMsg = ShowTipUtil.getResponseErrorTips(retcode, retMessage);
            throw EBExceiptionUtil.serviceException(resMsg);
        }

        return balanceRsp;
    }

}
