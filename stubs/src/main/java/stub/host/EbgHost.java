package stub.host;

import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.TreeSet;

import com.google.common.collect.Lists;

import kd.ebg.aqap.banks.zyb.dc.ZybMetaDataImpl;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.framework.services.PaymentInfoService;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * Stand-in for the gateway platform's host: loads ZybMetaDataImpl, creates the services it lists
 * and runs one job from the command line against the bank's front-end server, printing what the
 * plug-in parsed. Its settings (stubs/host.properties) give the bank's address, the bank login
 * settings and the company's registered accounts.
 */
public class EbgHost {
    private static final String USAGE = String.join("\n", "commands:", "  info", "  balance ACC",
            "  hisbalance ACC FROM TO", "  detail ACC", "  hisdetail ACC FROM TO",
            "  pay same PAYER PAYEE PAYEE_NAME AMOUNT [REMARK]",
            "  pay other PAYER PAYEE PAYEE_NAME AMOUNT BANK_NAME CNAPS [REMARK]",
            "  pay allocation PAYER PAYEE AMOUNT USE", "  pay salary PAYER PAYEE:NAME:AMOUNT...",
            "dates are yyyy-MM-dd");

    private final Properties settings;
    private final ZybMetaDataImpl metaData = new ZybMetaDataImpl();
    private final List<BankAcnt> accounts = new ArrayList<>();

    public EbgHost(Properties settings) {
        this.settings = settings;
        metaData.baseConfigInit();
        metaData.metaDataInit();
        for (String name : new TreeSet<>(settings.stringPropertyNames())) {
            if (name.startsWith("account.")) {
                String[] fields = settings.getProperty(name).split(",");
                accounts.add(new BankAcnt(name.substring("account.".length()), fields[0].trim(), fields[1].trim()));
            }
        }
    }

    public static Properties load(Path file) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        return properties;
    }

    public static void main(String[] args) throws IOException {
        EbgHost host = new EbgHost(load(Paths.get("stubs/host.properties")));
        try {
            System.exit(host.run(args, System.out));
        } catch (EBServiceException e) {
            System.err.println("error: " + e.getMessage());
            System.exit(1);
        }
    }

    /**
     * Runs one command; 0 when it ran, 2 for a command it doesn't know.
     */
    public int run(String[] args, PrintStream out) {
        String command = args.length == 0 ? "" : args[0];
        if (command.equals("info") && args.length == 1) {
            info(out);
        } else if (command.equals("balance") && args.length == 2) {
            printBalances(balance(args[1]), out);
        } else if (command.equals("hisbalance") && args.length == 4) {
            hisBalance(args[1], LocalDate.parse(args[2]), LocalDate.parse(args[3])).forEach((day, balances) -> {
                out.print(day + " ");
                printBalances(balances, out);
            });
        } else if (command.equals("detail") && args.length == 2) {
            printDetails(detail(args[1]), out);
        } else if (command.equals("hisdetail") && args.length == 4) {
            printDetails(hisDetail(args[1], LocalDate.parse(args[2]), LocalDate.parse(args[3])), out);
        } else if (command.equals("pay") && args.length >= 4) {
            List<PaymentInfo> payments = payments(Arrays.copyOfRange(args, 1, args.length));
            if (payments == null) {
                out.println(USAGE);
                return 2;
            }
            pay(payments, out);
        } else {
            out.println(USAGE);
            return 2;
        }
        return 0;
    }

    private void info(PrintStream out) {
        out.println("bank: " + metaData.getBankName() + " (" + metaData.getBankShortName() + ")");
        out.println("version: " + metaData.getBankVersionID() + " " + metaData.getBankVersionName());
        out.println("protocol: " + metaData.getExchangeProtocol() + ", charset: " + metaData.getCharSet()
                + ", timeout: " + metaData.getTimeOut());
        out.println("login settings:");
        for (BankLoginConfig config : metaData.getBankLoginExtraConfig()) {
            out.println("  " + config.getKey() + " - " + config.getName().loadKDString()
                    + (config.isNullable() ? "" : " [mandatory]") + (config.isPassword() ? " [masked]" : "")
                    + " = " + (config.isPassword() ? "******" : settings.getProperty(config.getKey(), "")));
        }
        out.println("services:");
        for (Class<? extends IBankService> type : metaData.getBizImplClasses()) {
            IBankService service = create(type);
            out.println("  " + type.getSimpleName() + " " + service.getBizCode() + " " + service.getBizDesc());
        }
        out.println("business settings:");
        for (PropertyConfigItem item : metaData.getPropertyConfig().getAllPropertyConfigItems()) {
            out.println("  " + item.getKey() + " - " + item.getMlName().loadKDString() + " = "
                    + item.getDefaultValues() + (item.isReadonly() ? " [readonly]" : "")
                    + (item.isHide() ? " [hidden]" : ""));
        }
        out.println("detail rules: " + metaData.getDetailNoRule() + ", unique by "
                + metaData.getDetailUniqueRule().keySet() + ", multi-currency: "
                + metaData.isDetailSupportMultiCurrency());
        out.println("registered accounts:");
        accounts.forEach(acnt -> out.println("  " + acnt.getAccNo() + " " + acnt.getAccName() + " " + acnt.getCurrency()));
    }

    public List<BalanceInfo> balance(String accNo) {
        BankAcnt acnt = account(accNo);
        newContext();
        AbstractBalanceImpl service = (AbstractBalanceImpl) service(IBalance.class);
        return service.doBiz(new BankBalanceRequest(acnt, accounts, LocalDate.now(), LocalDate.now())).getBalances();
    }

    /**
     * One request a day, as the host asks for past balances.
     */
    public Map<LocalDate, List<BalanceInfo>> hisBalance(String accNo, LocalDate from, LocalDate to) {
        BankAcnt acnt = account(accNo);
        newContext();
        AbstractBalanceImpl service = (AbstractBalanceImpl) service(IHisBalance.class);
        Map<LocalDate, List<BalanceInfo>> balances = new LinkedHashMap<>();
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            balances.put(day, service.doBiz(new BankBalanceRequest(acnt, accounts, day, day)).getBalances());
        }
        return balances;
    }

    public List<DetailInfo> detail(String accNo) {
        BankAcnt acnt = account(accNo);
        newContext();
        return service(IDetail.class).detail(new BankDetailRequest(acnt, LocalDate.now(), LocalDate.now())).getDetails();
    }

    public List<DetailInfo> hisDetail(String accNo, LocalDate from, LocalDate to) {
        BankAcnt acnt = account(accNo);
        newContext();
        return service(IHisDetail.class).hisDetail(new BankDetailRequest(acnt, from, to)).getDetails();
    }

    /**
     * Sends the payments to the payment service whose match takes them, at most its batch size a
     * request, each batch under a serial of its own; then asks that service's query class for their
     * result. Returns the payments with their final states.
     */
    public List<PaymentInfo> pay(List<PaymentInfo> payments, PrintStream out) {
        newContext();
        AbstractPayImpl payService = null;
        for (Class<? extends IBankService> type : metaData.getBizImplClasses()) {
            IBankService service = create(type);
            if (service instanceof IPay && ((IPay) service).match(payments.get(0))) {
                payService = (AbstractPayImpl) service;
            }
        }
        if (payService == null) {
            throw EBExceiptionUtil.serviceException("no payment service takes " + payments.get(0).getSubBizType());
        }
        AbstractQueryPayImpl queryService = (AbstractQueryPayImpl) create(payService.defaultQueryClass());
        List<PaymentInfo> done = new ArrayList<>();
        for (List<PaymentInfo> batch : Lists.partition(payments, payService.getBatchSize())) {
            String serial = Sequence.genSequence();
            batch.forEach(payment -> payment.setBankBatchSeqId(serial));
            PaymentInfoService.getInstance().insert(batch);
            printPayments("submitted", payService.doBiz(new BankPayRequest(new ArrayList<>(batch))).getPaymentInfos(), out);
            for (List<PaymentInfo> part : Lists.partition(batch, queryService.getBatchSize())) {
                List<PaymentInfo> result = queryService.doBiz(new BankPayRequest(new ArrayList<>(part))).getPaymentInfos();
                printPayments("result", result, out);
                done.addAll(result);
            }
        }
        return done;
    }

    /**
     * The payments of a "pay" command's words, or null when they don't fit it.
     */
    public List<PaymentInfo> payments(String[] words) {
        String kind = words[0];
        List<PaymentInfo> payments = new ArrayList<>();
        if (kind.equals("same") && (words.length == 5 || words.length == 6)
                || kind.equals("other") && (words.length == 7 || words.length == 8)) {
            PaymentInfo payment = payment("pay", words[1], words[2], words[3], words[4]);
            payment.setSameBank(kind.equals("same"));
            if (kind.equals("other")) {
                payment.setIncomeBankName(words[5]);
                payment.setIncomeCnaps(words[6]);
            }
            payment.setExplanation(words.length == (kind.equals("same") ? 6 : 8) ? words[words.length - 1] : "");
            payments.add(payment);
        } else if (kind.equals("allocation") && words.length == 5) {
            PaymentInfo payment = payment("pay_for_capital_allocation", words[1], words[2],
                    registered(words[2]).map(BankAcnt::getAccName).orElse(""), words[3]);
            payment.setSameBank(true);
            payment.setUseCn(words[4]);
            payments.add(payment);
        } else if (kind.equals("salary") && words.length >= 3) {
            for (String row : Arrays.copyOfRange(words, 2, words.length)) {
                String[] fields = row.split(":");
                if (fields.length != 3) {
                    return null;
                }
                PaymentInfo payment = payment("pay_for_salary", words[1], fields[0], fields[1], fields[2]);
                payment.setSameBank(true);
                payment.setExplanation("工资");
                payments.add(payment);
            }
        } else {
            return null;
        }
        return payments;
    }

    private PaymentInfo payment(String subBizType, String payer, String payee, String payeeName, String amount) {
        BankAcnt acnt = account(payer);
        PaymentInfo payment = new PaymentInfo();
        payment.setSubBizType(subBizType);
        payment.setAccNo(acnt.getAccNo());
        payment.setAccName(acnt.getAccName());
        payment.setCurrency(acnt.getCurrency());
        payment.setIncomeAccNo(payee);
        payment.setIncomeAccName(payeeName);
        payment.setAmount(new BigDecimal(amount));
        return payment;
    }

    /**
     * A new request context: the charset, protocol and timeout that the metadata set, the bank's
     * address and the login settings. A mandatory login setting that is empty stops the job.
     */
    private void newContext() {
        EBContext context = new EBContext();
        context.setCharset(metaData.getCharSet());
        context.setTimeOut(metaData.getTimeOut());
        context.setBankAddress(metaData.getExchangeProtocol().toLowerCase() + "://" + settings.getProperty("bank.address"));
        for (BankLoginConfig config : metaData.getBankLoginExtraConfig()) {
            String value = settings.getProperty(config.getKey(), config.getDefaultValue());
            if (!config.isNullable() && StringUtils.isEmpty(value)) {
                throw EBExceiptionUtil.serviceException("the mandatory bank login setting " + config.getKey()
                        + " is empty in the settings");
            }
            context.setBankParameter(config.getKey(), value);
        }
        EBContext.setContext(context);
    }

    private Optional<BankAcnt> registered(String accNo) {
        return accounts.stream().filter(acnt -> acnt.getAccNo().equals(accNo)).findFirst();
    }

    private BankAcnt account(String accNo) {
        return registered(accNo).orElseThrow(
                () -> EBExceiptionUtil.serviceException("account " + accNo + " is not registered in the settings"));
    }

    private <T> T service(Class<T> kind) {
        for (Class<? extends IBankService> type : metaData.getBizImplClasses()) {
            if (kind.isAssignableFrom(type)) {
                return kind.cast(create(type));
            }
        }
        throw EBExceiptionUtil.serviceException("no service implements " + kind.getSimpleName());
    }

    private static <T> T create(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void printBalances(List<BalanceInfo> balances, PrintStream out) {
        for (BalanceInfo info : balances) {
            out.println((info.getBankAcnt() == null ? "?" : info.getBankAcnt().getAccNo()) + " "
                    + info.getBankCurrency() + " balance " + info.getCurrentBalance()
                    + (info.getAvailableBalance() == null ? "" : " available " + info.getAvailableBalance())
                    + (info.getBalanceDateTime() == null ? "" : " at " + info.getBalanceDateTime().truncatedTo(ChronoUnit.SECONDS)));
        }
    }

    private static void printDetails(List<DetailInfo> details, PrintStream out) {
        out.println(details.size() + " details");
        for (DetailInfo d : details) {
            boolean debit = d.getDebitAmount().signum() != 0;
            out.println(d.getTransDate() + " " + d.getTransTime().toLocalTime() + " " + (debit ? "D " : "C ")
                    + (debit ? d.getDebitAmount() : d.getCreditAmount()) + " " + d.getCurrency() + " balance "
                    + d.getBalance() + " | " + d.getOppAccNo() + " " + d.getOppAccName() + " " + d.getOppBankName()
                    + " | " + d.getExplanation() + " | receipt " + d.getReceiptNo() + " serial " + d.getBankDetailNo());
        }
    }

    private static void printPayments(String stage, List<PaymentInfo> payments, PrintStream out) {
        for (PaymentInfo p : payments) {
            out.println(stage + ": " + p.getAccNo() + " -> " + p.getIncomeAccNo() + " " + p.getAmount() + " "
                    + p.getState() + " " + StringUtils.catWithSpace(p.getStateMessage(), "[" + p.getBankCode() + "]",
                    p.getBankMessage()));
        }
    }
}
