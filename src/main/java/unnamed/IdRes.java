/*
 * Holds 58 named integer identifiers as public static fields, with no methods. Values rise
 * strictly in declaration order, so every value here is distinct, and the declaration order also
 * follows the case-sensitive order of the names.
 */
package unnamed;

public abstract class IdRes {
    /**
     * The fields are not final, so each read happens at run time rather than being inlined as a
     * constant, and any code can reassign a value that every later reader will then see.
     */
    public static int edSettingEditProfile = 2131296538;
    public static int flContainer = 2131296568;
    /**
     * Values are not contiguous: flUserHead at 2131296573 is followed by ivBack at 2131296643, so
     * no value can be computed from its neighbour's position.
     */
    public static int flUserHead = 2131296573;
    public static int ivBack = 2131296643;
    public static int ivClose = 2131296645;
    public static int ivPickImage = 2131296665;
    public static int ivSelectCamera = 2131296677;
    public static int ivSettingBack = 2131296678;
    public static int ivSettingClose = 2131296679;
    public static int ivSettingEditNameClose = 2131296680;
    public static int ivUserBackground = 2131296683;
    public static int ivUserBackgroundArrow = 2131296684;
    public static int ivUserHead = 2131296685;
    public static int llSettingUnidiffuser = 2131296711;
    public static int llUserBackground = 2131296712;
    public static int settingCancelAccountConfirm = 2131296956;
    public static int settingEditName = 2131296957;
    public static int settingEditProfile = 2131296958;
    public static int shadowLayout = 2131296959;
    public static int slSave = 2131296969;
    public static int statusBarView = 2131297013;
    public static int tvAlbum = 2131297090;
    public static int tvAssociateAccount = 2131297091;
    public static int tvAssociateAccountMark = 2131297092;
    public static int tvCamera = 2131297095;
    public static int tvCancel = 2131297096;
    public static int tvCreationsTitle = 2131297100;
    public static int tvDeregisterAccount = 2131297104;
    public static int tvEditPersonalData = 2131297105;
    public static int tvLogout = 2131297124;
    public static int tvSave = 2131297155;
    public static int tvSettingAccountSetting = 2131297156;
    public static int tvSettingAgreement = 2131297157;
    public static int tvSettingAppVersion = 2131297158;
    public static int tvSettingCancelSubscription = 2131297159;
    public static int tvSettingCommunityAgreement = 2131297160;
    public static int tvSettingCreatorCommunity = 2131297161;
    public static int tvSettingEditName = 2131297162;
    public static int tvSettingEditNameSave = 2131297163;
    public static int tvSettingEditProfileCount = 2131297164;
    public static int tvSettingEditProfileSave = 2131297165;
    public static int tvSettingHelpCenter = 2131297166;
    public static int tvSettingInfoCollectList = 2131297167;
    public static int tvSettingInfoShareList = 2131297168;
    public static int tvSettingLogout = 2131297169;
    public static int tvSettingMyCredit = 2131297170;
    public static int tvSettingPaidServiceAgreement = 2131297171;
    public static int tvSettingPrivacyPolicy = 2131297172;
    public static int tvSettingPrivacySummary = 2131297173;
    public static int tvSettingRelatedAgreement = 2131297174;
    public static int tvSettingSubscriptionPackage = 2131297175;
    public static int tvUserBackgroundTitle = 2131297182;
    public static int tvUserID = 2131297183;
    public static int tvUserIDTitle = 2131297184;
    public static int tvUserIntroduction = 2131297185;
    public static int tvUserIntroductionTitle = 2131297186;
    public static int tvUserName = 2131297187;
    /**
     * A new entry placed where its name sorts keeps both the name order and the rising value order
     * that the list follows now.
     */
    public static int tvUserNameTitle = 2131297188;
}
