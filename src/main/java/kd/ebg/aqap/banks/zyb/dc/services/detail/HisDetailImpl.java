/*
 * Runs the paged transaction-detail query. pack sends the current page value as the record offset.
 * parse converts rows through DetailParser, then processPageTag reads RecordNumber to either mark
 * the last page or advance the offset by 100. The current page and the last-page flag are kept in
 * the base class between calls. hisDetail hands the request to the base class's doBiz.
 */
package kd.ebg.aqap.banks.zyb.dc.services.detail;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class HisDetailImpl extends AbstractDetailImpl implements IHisDetail {

    @Override
    public String pack(BankDetailRequest request) {
        DetailPacker detailPacker = new DetailPacker();
        // getCurrentPage is sent as Current_Num. It is a record offset, not a page index, because
        // processPageTag advances it by the page size.
        String rqstStr = detailPacker.packHisDetail(request, getCurrentPage());
        return rqstStr;
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest request, String responseStr) {
        EBBankDetailResponse bankDetailResponse = new EBBankDetailResponse();
        DetailParser detailParser = new DetailParser();
        List<DetailInfo> detailInfos = detailParser.parseHisDetail(request, responseStr);
        bankDetailResponse.setDetails(detailInfos);
        // Runs after the rows are parsed, so an error reply throws before any paging state
        // changes.
        processPageTag(responseStr);
        return bankDetailResponse;
    }

    private void processPageTag(String responseStr) {
        // The reply is parsed a second time here, since DetailParser returns only the rows and not
        // the record count.
        int pagetag = Integer.parseInt(this.getCurrentPage());
        String encoding = RequestContextUtils.getCharset();
        Element root = JDomUtils.string2Root(responseStr, encoding);
        Element Body = root.getChild("Body");
        String recordNumber = Body.getChildTextTrim("RecordNumber");
        // A missing or empty RecordNumber is treated as the final page.
        if(recordNumber==null || recordNumber.length()<=0){
            this.setLastPage(true);
            return;
        }
        int turnPageShowNum= 100;
        int turnPageTotalNum = Integer.parseInt(recordNumber);
        // Example with 250 records: offset 1 gives 100 < 250, so the next offset is 101; offset
        // 101 gives 200 < 250, so the next is 201; offset 201 gives 300 >= 250, so this is the
        // last page.
        if (pagetag - 1 + turnPageShowNum >= turnPageTotalNum) {
            this.setLastPage(true);
        }else{
            // The step of turnPageShowNum must match the page size sent by DetailPacker.
            this.setCurrentPage(pagetag + turnPageShowNum);
            this.setLastPage(false);
        }
    }

    @Override
    public EBBankDetailResponse hisDetail(BankDetailRequest request) {
        return doBiz(request);
    }

    @Override
    public String getDeveloper() {
        return "developer_b";
    }

    @Override
    public String getBizCode() {
        return "05B2EActTrsQry";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("查询交易明细", "HisDetailImpl_0", "ebg-aqap-banks-zyb-dc");
    }

    @Override
    public boolean isSupportPage() {
        return true;
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // The URI is built the same way as for the balance queries, with this transaction's code
        // in the path.
        StringBuilder sb = new StringBuilder();
        sb.append("/b2e/05B2EActTrsQry.do?")
                .append("userPassword=").append(RequestContextUtils.getParameter().getBankParameter("Password"))
                .append("&SIGDATA=").append("0");
        factory.setUri(sb.toString());
        factory.setHttpHeader("content-type", "text/xml; charset=GBK");
    }
}
