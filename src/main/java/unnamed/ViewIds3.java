/*
 * Holds 90 named int values in public static fields with no methods, read directly by callers.
 * Values strictly increase down the list. Related names often sit on adjacent values, but the list
 * has many gaps, so adjacency is not guaranteed.
 */
package unnamed;

/**
 * The fields are not final, so they are not compile-time constants. A switch cannot use them as
 * case labels, and any assignment changes them for every later reader.
 */
public abstract class ViewIds3 {
    public static int bottom_layout                =     2131296388;
    /**
     * btnBuy and btnSubscribe are distinct, at 2131296405 and 2131296414, nine apart.
     */
    public static int btnBuy                       =     2131296405;
    public static int btnSubscribe                 =     2131296414;
    public static int cardDetail                   =     2131296427;
    public static int cardQa                       =     2131296431;
    public static int cbPayPrivacy                 =     2131296433;
    /**
     * clBottomPay, clCredit and clDetail take three consecutive values, 2131296451 to 2131296453.
     * clPayChannelTips then skips one value to 2131296455.
     */
    public static int clBottomPay                  =     2131296451;
    public static int clCredit                     =     2131296452;
    public static int clDetail                     =     2131296453;
    public static int clPayChannelTips             =     2131296455;
    public static int clQa                         =     2131296456;
    public static int clRoot                       =     2131296458;
    public static int container                    =     2131296478;
    public static int d1                           =     2131296497;
    public static int d2                           =     2131296498;
    public static int fm                           =     2131296576;
    public static int fragment_container           =     2131296579;
    public static int icExtraCredits               =     2131296607;
    public static int indicator                    =     2131296632;
    public static int info                         =     2131296635;
    public static int ivAvatar                     =     2131296642;
    public static int ivBg                         =     2131296644;
    public static int ivClose                      =     2131296645;
    public static int ivCreditLogo                 =     2131296646;
    public static int ivDetailHeadBg               =     2131296647;
    public static int ivIcon                       =     2131296650;
    public static int ivLabelIcon                  =     2131296662;
    public static int ivPayChannelTips             =     2131296664;
    public static int ivPrivilege                  =     2131296669;
    /**
     * ivQa1 to ivQa4 are consecutive, 2131296670 to 2131296673, following the numbered order of
     * their names. tvQa1 to tvQa4 follow the same pattern further down.
     */
    public static int ivQa1                        =     2131296670;
    public static int ivQa2                        =     2131296671;
    public static int ivQa3                        =     2131296672;
    public static int ivQa4                        =     2131296673;
    /**
     * The gap before refresh is wide: the values jump from 2131296673 to 2131296905, leaving 231
     * values unused here.
     */
    public static int refresh                      =     2131296905;
    /**
     * rvCredits and rvEquity are adjacent, at 2131296924 and 2131296925, and differ from tvCredits
     * and tvEquity below, so swapping the prefix picks a different value.
     */
    public static int rvCredits                    =     2131296924;
    public static int rvEquity                     =     2131296925;
    public static int rvOrders                     =     2131296928;
    public static int scroll                       =     2131296936;
    public static int split                        =     2131296987;
    /**
     * Each Title field sits one above its partner: tvBuyTime is 2131297093 and tvBuyTimeTitle is
     * 2131297094. The same holds for tvInvoice, tvOrderNo and tvPayment with their Title fields.
     */
    public static int tvBuyTime                    =     2131297093;
    public static int tvBuyTimeTitle               =     2131297094;
    public static int tvConsent                    =     2131297098;
    public static int tvContent                    =     2131297099;
    /**
     * tvCredit (2131297101) and tvCredits (2131297102) differ by one letter and by one in value.
     */
    public static int tvCredit                     =     2131297101;
    public static int tvCredits                    =     2131297102;
    public static int tvCurrentPlayLabel           =     2131297103;
    public static int tvEquity                     =     2131297106;
    public static int tvExpirationDate             =     2131297107;
    public static int tvExplain                    =     2131297108;
    public static int tvExtraCredits               =     2131297109;
    public static int tvInvoice                    =     2131297114;
    public static int tvInvoiceTitle               =     2131297115;
    public static int tvLabel                      =     2131297116;
    /**
     * From tvName at 2131297126 through tvPriceSymbol at 2131297144 the values are unbroken, 19
     * fields in a row. tvPrivacyPolicy then skips 2131297145.
     */
    public static int tvName                       =     2131297126;
    public static int tvNextPay                    =     2131297127;
    public static int tvNoConsent                  =     2131297128;
    public static int tvOff                        =     2131297129;
    public static int tvOrderName                  =     2131297130;
    public static int tvOrderNo                    =     2131297131;
    public static int tvOrderNoTitle               =     2131297132;
    public static int tvOrders                     =     2131297133;
    public static int tvPaidServiceAgreement       =     2131297134;
    public static int tvPayChannelTips             =     2131297135;
    public static int tvPayment                    =     2131297136;
    public static int tvPaymentTitle               =     2131297137;
    public static int tvPeriod                     =     2131297138;
    public static int tvPlanDesc                   =     2131297139;
    public static int tvPlanDescSubscript          =     2131297140;
    public static int tvPlanName                   =     2131297141;
    public static int tvPrice                      =     2131297142;
    public static int tvPriceCurrency              =     2131297143;
    public static int tvPriceSymbol                =     2131297144;
    public static int tvPrivacyPolicy              =     2131297146;
    public static int tvPurchase                   =     2131297147;
    /**
     * tvQa at 2131297148 comes directly before tvQa1 to tvQa4, which run from 2131297149 to
     * 2131297152.
     */
    public static int tvQa                         =     2131297148;
    public static int tvQa1                        =     2131297149;
    public static int tvQa2                        =     2131297150;
    public static int tvQa3                        =     2131297151;
    public static int tvQa4                        =     2131297152;
    public static int tvTermOfService              =     2131297178;
    public static int tvTips                       =     2131297180;
    public static int tvTitle                      =     2131297181;
    /**
     * Each arrow field is one above its text field: tvViewMore is 2131297192 and its arrow
     * 2131297193, while tvViewPlanDifferent is 2131297194 and its arrow 2131297195.
     */
    public static int tvViewMore                   =     2131297192;
    public static int tvViewMoreArrow              =     2131297193;
    public static int tvViewPlanDifferent          =     2131297194;
    public static int tvViewPlanDifferentArrow     =     2131297195;
    public static int tvVipPrivilege               =     2131297196;
    /**
     * The last values spread out again: viewSplit at 2131297240, vipBg at 2131297251 and
     * vpPlanInfo at 2131297254, the largest value here.
     */
    public static int viewSplit                    =     2131297240;
    public static int vipBg                        =     2131297251;
    public static int vpPlanInfo                   =     2131297254;
}
