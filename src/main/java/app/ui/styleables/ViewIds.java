/*
 * Collects int view ids in two forms: literal constants, which are compile-time values copied into
 * callers, and fields that mirror the R.id class of org.cocos2dx.javascript. Several mirrors read
 * the same R field under different names, so their values always match. Near-identical R names are
 * separate fields, however, and need not match. The literal ids come in letter series. Within each
 * series the values rise in letter order, and the series occupy disjoint ranges, so no two literal
 * constants are equal. The class has no behavior and only supplies numbers.
 */
package app.ui.styleables;

/**
 * View resource ids.
 */
public final class ViewIds {
    /**
     * Base uppercase series: A through G run consecutively from 2131296293 to 2131296299, directly
     * after lowercase Z at 2131296292.
     */
    public static final int viewIdA   = 2131296293;
    /**
     * The uppercase 0-suffixed series spans 2131296758 for A0 to 2131296920 for Z0, strictly
     * increasing but with gaps.
     */
    public static final int viewIdA0  = 2131296758;
    /**
     * Only A, B and C carry a 1 suffix in uppercase; their values 2131296967, 2131296981 and
     * 2131296982 sit above the whole lowercase 1 series.
     */
    public static final int viewIdA1  = 2131296967;
    public static final int viewIdB   = 2131296294;
    public static final int viewIdB0  = 2131296769;
    public static final int viewIdB1  = 2131296981;
    public static final int viewIdC   = 2131296295;
    public static final int viewIdC0  = 2131296788;
    public static final int viewIdC1  = 2131296982;
    public static final int viewIdD   = 2131296296;
    public static final int viewIdD0  = 2131296794;
    public static final int viewIdE   = 2131296297;
    public static final int viewIdE0  = 2131296802;
    public static final int viewIdF   = 2131296298;
    public static final int viewIdF0  = 2131296812;
    public static final int viewIdG   = 2131296299;
    public static final int viewIdG0  = 2131296813;
    /**
     * From H on, the base series leaves the consecutive run, jumping to 2131296516 and rising with
     * gaps to 2131296576 for Z.
     */
    public static final int viewIdH   = 2131296516;
    public static final int viewIdH0  = 2131296814;
    public static final int viewIdI   = 2131296532;
    public static final int viewIdI0  = 2131296861;
    public static final int viewIdJ   = 2131296537;
    public static final int viewIdJ0  = 2131296862;
    public static final int viewIdK   = 2131296539;
    public static final int viewIdK0  = 2131296863;
    public static final int viewIdL   = 2131296540;
    public static final int viewIdL0  = 2131296864;
    public static final int viewIdM   = 2131296541;
    public static final int viewIdM0  = 2131296868;
    public static final int viewIdN   = 2131296542;
    public static final int viewIdN0  = 2131296878;
    public static final int viewIdO   = 2131296543;
    public static final int viewIdO0  = 2131296883;
    public static final int viewIdP   = 2131296545;
    public static final int viewIdP0  = 2131296887;
    public static final int viewIdQ   = 2131296546;
    public static final int viewIdQ0  = 2131296888;
    public static final int viewIdR   = 2131296547;
    public static final int viewIdR0  = 2131296889;
    public static final int viewIdS   = 2131296548;
    public static final int viewIdS0  = 2131296890;
    public static final int viewIdT   = 2131296549;
    public static final int viewIdT0  = 2131296891;
    public static final int viewIdU   = 2131296550;
    public static final int viewIdU0  = 2131296892;
    public static final int viewIdV   = 2131296554;
    public static final int viewIdV0  = 2131296893;
    public static final int viewIdW   = 2131296558;
    public static final int viewIdW0  = 2131296895;
    public static final int viewIdX   = 2131296565;
    public static final int viewIdX0  = 2131296896;
    public static final int viewIdY   = 2131296572;
    public static final int viewIdY0  = 2131296898;
    public static final int viewIdZ   = 2131296576;
    /**
     * Z0 at 2131296920 is followed numerically by lowercase A1 at 2131296921, so the two ranges
     * meet without overlapping.
     */
    public static final int viewIdZ0  = 2131296920;
    /**
     * The lowercase base series is fully consecutive: A at 2131296267 plus 25 gives Z at
     * 2131296292, and uppercase A continues at the next value.
     */
    public static final int viewIdLowerA  = 2131296267;
    /**
     * The lowercase 0 series runs from 2131296579 to 2131296757, ending one below uppercase A0 at
     * 2131296758.
     */
    public static final int viewIdLowerA0 = 2131296579;
    /**
     * The lowercase 1 series runs from 2131296921 to 2131296965, above every 0-suffixed value and
     * below uppercase A1.
     */
    public static final int viewIdLowerA1 = 2131296921;
    public static final int viewIdLowerB  = 2131296268;
    public static final int viewIdLowerB0 = 2131296586;
    public static final int viewIdLowerB1 = 2131296924;
    public static final int viewIdLowerC  = 2131296269;
    public static final int viewIdLowerC0 = 2131296602;
    public static final int viewIdLowerC1 = 2131296927;
    public static final int viewIdLowerD  = 2131296270;
    public static final int viewIdLowerD0 = 2131296647;
    public static final int viewIdLowerD1 = 2131296929;
    public static final int viewIdLowerE  = 2131296271;
    public static final int viewIdLowerE0 = 2131296648;
    public static final int viewIdLowerE1 = 2131296930;
    public static final int viewIdLowerF  = 2131296272;
    public static final int viewIdLowerF0 = 2131296649;
    public static final int viewIdLowerF1 = 2131296931;
    public static final int viewIdLowerG  = 2131296273;
    public static final int viewIdLowerG0 = 2131296651;
    public static final int viewIdLowerG1 = 2131296932;
    public static final int viewIdLowerH  = 2131296274;
    public static final int viewIdLowerH0 = 2131296653;
    public static final int viewIdLowerH1 = 2131296934;
    public static final int viewIdLowerI  = 2131296275;
    public static final int viewIdLowerI0 = 2131296655;
    public static final int viewIdLowerI1 = 2131296938;
    public static final int viewIdLowerJ  = 2131296276;
    public static final int viewIdLowerJ0 = 2131296686;
    public static final int viewIdLowerJ1 = 2131296939;
    public static final int viewIdLowerK  = 2131296277;
    public static final int viewIdLowerK0 = 2131296704;
    public static final int viewIdLowerK1 = 2131296940;
    public static final int viewIdLowerL  = 2131296278;
    public static final int viewIdLowerL0 = 2131296706;
    public static final int viewIdLowerL1 = 2131296941;
    public static final int viewIdLowerM  = 2131296279;
    public static final int viewIdLowerM0 = 2131296707;
    public static final int viewIdLowerM1 = 2131296943;
    /**
     * An edit to any literal here reaches only code compiled afterwards, because each caller holds
     * its own copy of the value.
     */
    public static final int viewIdLowerN  = 2131296280;
    public static final int viewIdLowerN0 = 2131296708;
    public static final int viewIdLowerN1 = 2131296945;
    public static final int viewIdLowerO  = 2131296281;
    public static final int viewIdLowerO0 = 2131296710;
    public static final int viewIdLowerO1 = 2131296949;
    public static final int viewIdLowerP  = 2131296282;
    public static final int viewIdLowerP0 = 2131296711;
    public static final int viewIdLowerP1 = 2131296950;
    public static final int viewIdLowerQ  = 2131296283;
    public static final int viewIdLowerQ0 = 2131296712;
    public static final int viewIdLowerQ1 = 2131296951;
    public static final int viewIdLowerR  = 2131296284;
    public static final int viewIdLowerR0 = 2131296714;
    public static final int viewIdLowerR1 = 2131296952;
    public static final int viewIdLowerS  = 2131296285;
    public static final int viewIdLowerS0 = 2131296715;
    public static final int viewIdLowerS1 = 2131296953;
    public static final int viewIdLowerT  = 2131296286;
    public static final int viewIdLowerT0 = 2131296725;
    public static final int viewIdLowerT1 = 2131296954;
    public static final int viewIdLowerU  = 2131296287;
    public static final int viewIdLowerU0 = 2131296731;
    public static final int viewIdLowerU1 = 2131296955;
    public static final int viewIdLowerV  = 2131296288;
    public static final int viewIdLowerV0 = 2131296732;
    public static final int viewIdLowerV1 = 2131296956;
    public static final int viewIdLowerW  = 2131296289;
    public static final int viewIdLowerW0 = 2131296736;
    public static final int viewIdLowerW1 = 2131296957;
    public static final int viewIdLowerX  = 2131296290;
    public static final int viewIdLowerX0 = 2131296739;
    public static final int viewIdLowerX1 = 2131296958;
    public static final int viewIdLowerY  = 2131296291;
    public static final int viewIdLowerY0 = 2131296740;
    public static final int viewIdLowerY1 = 2131296963;
    public static final int viewIdLowerZ  = 2131296292;
    public static final int viewIdLowerZ0 = 2131296757;
    /**
     * Last literal constant; every field after this copies an R.id value instead of a number.
     */
    public static final int viewIdLowerZ1 = 2131296965;

    /** Named ids of the coupon banner's item views (resolved through R; the code gives no numbers for them). */
    public static final int PRICE = org.cocos2dx.javascript.R.id.tv_price;
    /**
     * Each R-backed field holds exactly the R.id value it names, so renaming a layout id means
     * editing every field that mirrors it.
     */
    public static final int MONEY = org.cocos2dx.javascript.R.id.tv_money;
    public static final int DEC = org.cocos2dx.javascript.R.id.tv_dec;
    public static final int DISCOUNT_NAME = org.cocos2dx.javascript.R.id.tv_discount_name;
    public static final int DATE = org.cocos2dx.javascript.R.id.tv_date;
    public static final int DESCRIBE = org.cocos2dx.javascript.R.id.tv_describe;
    public static final int USAGE_CONDITION = org.cocos2dx.javascript.R.id.tv_usage_condition;
    public static final int LAYOUT_TITLE = org.cocos2dx.javascript.R.id.layout_title;
    /**
     * DIALOG_TITLE and hwdialogpatternTitle share R.id.game_sdk_hwdialogpattern_title, while title
     * reads the separate R.id.game_sdk_title.
     */
    public static final int DIALOG_TITLE = org.cocos2dx.javascript.R.id.game_sdk_hwdialogpattern_title;
    /**
     * CANCEL_ICON, ivCancel and IV_CANCEL all read R.id.iv_cancel, so the three always hold one
     * value.
     */
    public static final int CANCEL_ICON = org.cocos2dx.javascript.R.id.iv_cancel;
    /**
     * MESSAGE, tvMessage and tv_message all mirror R.id.tv_message and are interchangeable.
     */
    public static final int MESSAGE = org.cocos2dx.javascript.R.id.tv_message;
    public static final int SINGLE_CONFIRM = org.cocos2dx.javascript.R.id.btn_single_confirm;
    /**
     * SCROLL_VIEW and scrollview read R.id.scrollview, a field distinct from R.id.scroll_view,
     * which scrollView and scroll_view read.
     */
    public static final int SCROLL_VIEW = org.cocos2dx.javascript.R.id.scrollview;
    public static final int goSetting = org.cocos2dx.javascript.R.id.go_setting;
    public static final int ivCancel = org.cocos2dx.javascript.R.id.iv_cancel;
    /**
     * btnQuit and BTN_QUIT both read R.id.btn_quit.
     */
    public static final int btnQuit = org.cocos2dx.javascript.R.id.btn_quit;
    public static final int scrollview = org.cocos2dx.javascript.R.id.scrollview;
    public static final int descTitle = org.cocos2dx.javascript.R.id.desc_title;
    public static final int tvPermissionDesc = org.cocos2dx.javascript.R.id.tv_permission_desc;
    public static final int btnGotIt = org.cocos2dx.javascript.R.id.btn_got_it;
    public static final int scrollView = org.cocos2dx.javascript.R.id.scroll_view;
    /**
     * llButtonGradient and buttonGradient share R.id.ll_button_gradient, while
     * llButtonGradientSign reads its own R.id.ll_button_gradient_sign.
     */
    public static final int llButtonGradient = org.cocos2dx.javascript.R.id.ll_button_gradient;
    public static final int tvMessage = org.cocos2dx.javascript.R.id.tv_message;
    public static final int tvProgress = org.cocos2dx.javascript.R.id.tv_progress;
    public static final int tvCancel = org.cocos2dx.javascript.R.id.tv_cancel;
    public static final int progressBar = org.cocos2dx.javascript.R.id.progress_bar;
    public static final int hwdialogpatternTitle = org.cocos2dx.javascript.R.id.game_sdk_hwdialogpattern_title;
    public static final int llButtonGradientSign = org.cocos2dx.javascript.R.id.ll_button_gradient_sign;
    /**
     * scrollViewSign reads R.id.scroll_view_sign, which differs from both the scroll_view and
     * scrollview fields.
     */
    public static final int scrollViewSign = org.cocos2dx.javascript.R.id.scroll_view_sign;
    /**
     * hwdialogpatternSummary reads R.id.hwdialogpattern_summary, which lacks the game_sdk_ prefix
     * that the title id carries.
     */
    public static final int hwdialogpatternSummary = org.cocos2dx.javascript.R.id.hwdialogpattern_summary;
    public static final int btnCancel = org.cocos2dx.javascript.R.id.btn_cancel;
    /**
     * btnConfirm and btn_confirm share R.id.btn_confirm.
     */
    public static final int btnConfirm = org.cocos2dx.javascript.R.id.btn_confirm;
    /**
     * tvSubMessage and subMessage both read R.id.tv_sub_message, while subMessage2 reads
     * R.id.tv_sub_message_2.
     */
    public static final int tvSubMessage = org.cocos2dx.javascript.R.id.tv_sub_message;
    public static final int webView = org.cocos2dx.javascript.R.id.web_view;
    public static final int constraintLayout = org.cocos2dx.javascript.R.id.constraintlayout;
    public static final int recycler_view_banner = org.cocos2dx.javascript.R.id.recycler_view_banner;
    public static final int view_banner_point = org.cocos2dx.javascript.R.id.view_banner_point;
    public static final int btnParticipate = org.cocos2dx.javascript.R.id.btn_participate;
    public static final int ivDialogClose = org.cocos2dx.javascript.R.id.iv_dialog_close;
    public static final int bottomGradation = org.cocos2dx.javascript.R.id.bottom_gradation;
    public static final int tvSubTitle = org.cocos2dx.javascript.R.id.tv_sub_title;
    public static final int btnCustom = org.cocos2dx.javascript.R.id.btn_custom;
    public static final int btnNegative = org.cocos2dx.javascript.R.id.btn_negative;
    public static final int btnPositive = org.cocos2dx.javascript.R.id.btn_positive;
    public static final int ivAvatar = org.cocos2dx.javascript.R.id.iv_avatar;
    public static final int tvToast = org.cocos2dx.javascript.R.id.tv_toast;
    public static final int btnChangeAccount = org.cocos2dx.javascript.R.id.btn_change_account;
    /**
     * A private constructor keeps this constants holder from being instantiated.
     */    public static final int TEXT_TOAST_MESSAGE = org.cocos2dx.javascript.R.id.text_toast_message;
    /**
     * TEXT_TOAST_MESSAGE and TOAST_IMAGE read their own toast ids, separate from R.id.tv_toast
     * behind tvToast.
     */
    public static final int TOAST_IMAGE = org.cocos2dx.javascript.R.id.toast_image;
    public static final int rl_parent_layout = org.cocos2dx.javascript.R.id.rl_parent_layout;
    public static final int tv_title = org.cocos2dx.javascript.R.id.tv_title;
    public static final int tv_message = org.cocos2dx.javascript.R.id.tv_message;
    public static final int line_err_info_name = org.cocos2dx.javascript.R.id.line_err_info_name;
    public static final int line_err_info_id_card = org.cocos2dx.javascript.R.id.line_err_info_id_card;
    public static final int scroll_view = org.cocos2dx.javascript.R.id.scroll_view;
    public static final int tv_explain_message = org.cocos2dx.javascript.R.id.tv_explain_message;
    public static final int tv_name = org.cocos2dx.javascript.R.id.tv_name;
    public static final int iv_del_name_input = org.cocos2dx.javascript.R.id.iv_del_name_input;
    public static final int tv_identity_card = org.cocos2dx.javascript.R.id.tv_identity_card;
    public static final int iv_del_id_card_input = org.cocos2dx.javascript.R.id.iv_del_id_card_input;
    /**
     * iv_cancel_dialog reads a separate R field from iv_cancel, so it need not equal CANCEL_ICON.
     */
    public static final int iv_cancel_dialog = org.cocos2dx.javascript.R.id.iv_cancel_dialog;
    public static final int btn_confirm = org.cocos2dx.javascript.R.id.btn_confirm;
    public static final int title = org.cocos2dx.javascript.R.id.game_sdk_title;
    public static final int subMessage = org.cocos2dx.javascript.R.id.tv_sub_message;
    public static final int subMessage2 = org.cocos2dx.javascript.R.id.tv_sub_message_2;
    public static final int buttonGradient = org.cocos2dx.javascript.R.id.ll_button_gradient;
    public static final int updateInfo = org.cocos2dx.javascript.R.id.cl_update_info;
    /**
     * gotIt reads R.id.got_it, a different field from R.id.btn_got_it, which btnGotIt reads.
     */
    public static final int gotIt = org.cocos2dx.javascript.R.id.got_it;
    /**
     * The four update-log fields pair a title id with a body id, once for the agreement log and
     * once for the privacy log.
     */
    public static final int agreementUpdateLogTitle = org.cocos2dx.javascript.R.id.tv_agreement_update_log_title;
    public static final int agreementUpdateLog = org.cocos2dx.javascript.R.id.tv_agreement_update_log;
    public static final int privacyUpdateLogTitle = org.cocos2dx.javascript.R.id.tv_privacy_update_log_title;
    public static final int privacyUpdateLog = org.cocos2dx.javascript.R.id.tv_privacy_update_log;
    public static final int IV_COVE = org.cocos2dx.javascript.R.id.iv_cove;
    public static final int BTN_MORE = org.cocos2dx.javascript.R.id.btn_more;
    public static final int BTN_QUIT = org.cocos2dx.javascript.R.id.btn_quit;
    public static final int IV_CANCEL = org.cocos2dx.javascript.R.id.iv_cancel;
    public static final int CB_NOT_SHOW = org.cocos2dx.javascript.R.id.cb_not_show;

    /**
     * Only constructor; with the class also final, fields are reached solely as static members of
     * ViewIds.
     */
    private ViewIds() {}
}
